/*
 * Holds three string fields in a serializable bean; isRedPoint is text rather than a boolean, so
 * an unset value is null, not false, and readers compare strings.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class MoreInfoList implements Serializable {
	private String title;
	private String isRedPoint;
	private String operDate;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIsRedPoint() {
		return isRedPoint;
	}
	public void setIsRedPoint(String isRedPoint) {
		this.isRedPoint = isRedPoint;
	}
	public String getOperDate() {
		return operDate;
	}
	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}
}
