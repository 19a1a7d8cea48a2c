/*
 * Serializable holder for three string fields with snake_case names whose accessors keep the
 * underscores, as getType_code and setKind_name; values pass through unchecked and stay null until
 * set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class WarrantyFaultTimeLocation implements Serializable {
	private String type_code;
	private String type_name;
	private String kind_name;
	public String getType_code() {
		return type_code;
	}
	public void setType_code(String type_code) {
		this.type_code = type_code;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getKind_name() {
		return kind_name;
	}
	public void setKind_name(String kind_name) {
		this.kind_name = kind_name;
	}
}
