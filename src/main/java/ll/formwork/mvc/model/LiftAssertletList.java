/*
 * Holds one list entry as nine string fields in a serializable bean whose accessors pass values
 * through without checks.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class LiftAssertletList implements Serializable {
	private String operDate;
	/**
	 * laorder is a String, so sorting by it compares text: "10" sorts before "9" unless it is
	 * parsed first.
	 */
	private String laorder;
	private String status;
	private String laname;
	private String laid;
	private String pic;
	private String orginCode;
	/**
	 * laurl and islogin are stored as given, with no URL check and no set of allowed flag values,
	 * so null or empty strings reach whatever reads them.
	 */
	private String laurl;
	private String islogin;
	public String getOperDate() {
		return operDate;
	}
	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}
	public String getLaorder() {
		return laorder;
	}
	public void setLaorder(String laorder) {
		this.laorder = laorder;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLaname() {
		return laname;
	}
	public void setLaname(String laname) {
		this.laname = laname;
	}
	public String getLaid() {
		return laid;
	}
	public void setLaid(String laid) {
		this.laid = laid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	public String getLaurl() {
		return laurl;
	}
	public void setLaurl(String laurl) {
		this.laurl = laurl;
	}
	public String getIslogin() {
		return islogin;
	}
	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}
}
