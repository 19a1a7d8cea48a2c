/*
 * Holds nine string fields for one entry in a serializable bean whose accessors store and return
 * values unchanged.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class Personal implements Serializable {
	private String pid;
	private String pname;
	private String pwork;
	private String pstate;
	private String photopath;
	/**
	 * phPhone is kept exactly as given, with no format or length check.
	 */
	private String phPhone;
	private String pdesc;
	/**
	 * praiseNum is text, so incrementing it means parsing first: Integer.parseInt("41") + 1 gives
	 * 42, and a null or non-numeric value throws NumberFormatException.
	 */
	private String praiseNum;
	/**
	 * isPraise is a String, not a boolean, so it is null until set, and tests must compare text.
	 */
	private String isPraise;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPwork() {
		return pwork;
	}
	public void setPwork(String pwork) {
		this.pwork = pwork;
	}
	public String getPstate() {
		return pstate;
	}
	public void setPstate(String pstate) {
		this.pstate = pstate;
	}
	public String getPhotopath() {
		return photopath;
	}
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}
	public String getPhPhone() {
		return phPhone;
	}
	public void setPhPhone(String phPhone) {
		this.phPhone = phPhone;
	}
	public String getPdesc() {
		return pdesc;
	}
	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}
	public String getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
}
