/*
 * Wraps the single picImage string of one entry in CommentItem's photo list, with a getter and
 * setter.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class CommentItemPhoto implements Serializable{
	private String picImage;

	public String getPicImage() {
		return picImage;
	}

	public void setPicImage(String picImage) {
		this.picImage = picImage;
	}
	
}
