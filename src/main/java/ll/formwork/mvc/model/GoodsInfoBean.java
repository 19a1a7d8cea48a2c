/*
 * Serializable holder of seven string fields for one item, set and read through plain accessors
 * with no parsing or checks, so each value stays null until its setter runs.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class GoodsInfoBean implements Serializable{
	/**
	 * A date kept as an unparsed string, so no format is enforced when it is stored.
	 */
	private String operDate;
	private String fiurl;
	private String fiid;
	/**
	 * Held as text, so ordering by it without parsing compares characters, not numbers: "10" sorts
	 * before "9".
	 */
	private String fiorder;
	private String pic;
	private String status;
	/**
	 * Same field name as in CommunitySelectList, but the two classes share no code and each keeps
	 * its own value.
	 */
	private String orginCode;
	public String getOperDate() {
		return operDate;
	}
	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}
	public String getFiurl() {
		return fiurl;
	}
	public void setFiurl(String fiurl) {
		this.fiurl = fiurl;
	}
	public String getFiid() {
		return fiid;
	}
	public void setFiid(String fiid) {
		this.fiid = fiid;
	}
	public String getFiorder() {
		return fiorder;
	}
	public void setFiorder(String fiorder) {
		this.fiorder = fiorder;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	

}
