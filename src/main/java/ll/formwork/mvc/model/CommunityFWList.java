/*
 * Carries one entry of eleven string fields in a serializable bean whose accessors pass values
 * straight through. The order, login and module fields are all text, so their meaning is decided
 * by the code that reads them.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class CommunityFWList implements Serializable {
	private String operDate;
	private String status;
	private String purl;
	private String pname;
	/**
	 * As a String, porder compares as text: "10" sorts before "9" unless the value is parsed to a
	 * number before sorting.
	 */
	private String porder;
	private String pid;
	private String pic;
	private String islogin;
	private String orginCode;
	private String ismodule;
	/**
	 * cornerSign, like every field here, starts null and is never defaulted, so readers must
	 * handle a missing value.
	 */
	private String cornerSign;
	public String getOperDate() {
		return operDate;
	}
	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPurl() {
		return purl;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPorder() {
		return porder;
	}
	public void setPorder(String porder) {
		this.porder = porder;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getIslogin() {
		return islogin;
	}
	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	public String getIsmodule() {
		return ismodule;
	}
	public void setIsmodule(String ismodule) {
		this.ismodule = ismodule;
	}
	public String getCornerSign() {
		return cornerSign;
	}
	public void setCornerSign(String cornerSign) {
		this.cornerSign = cornerSign;
	}
}
