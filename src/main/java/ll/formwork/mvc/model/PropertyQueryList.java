package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * price is text, not a number; parse it before any sum.
 */
public class PropertyQueryList implements Serializable {
	private String type;
	private String price;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
