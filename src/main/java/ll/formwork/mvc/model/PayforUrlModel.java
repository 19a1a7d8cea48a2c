/*
 * Wraps a single text string in a serializable bean; the setter stores it unchanged, and it is
 * null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class PayforUrlModel implements Serializable {
	private String text;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
