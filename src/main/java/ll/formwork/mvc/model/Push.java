/*
 * Serializable pair of string fields with getters and setters whose names keep the lowercase n, as
 * getnTitle and setnContent.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class Push implements Serializable {
	private String nTitle;
	private String nContent;
	public String getnTitle() {
		return nTitle;
	}
	public void setnTitle(String nTitle) {
		this.nTitle = nTitle;
	}
	public String getnContent() {
		return nContent;
	}
	public void setnContent(String nContent) {
		this.nContent = nContent;
	}
}
