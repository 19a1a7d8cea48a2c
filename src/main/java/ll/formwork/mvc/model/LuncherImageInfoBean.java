/*
 * Holds six string fields in a serializable bean whose accessors copy values in and out without
 * checks.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class LuncherImageInfoBean implements Serializable {
	private String spurl;
	private String bstatus;
	/**
	 * picurl, spurl and burl are separate strings with no relation enforced between them, and
	 * bstatus and ismodule are text values left for readers to interpret.
	 */
	private String picurl;
	private String burl;
	private String bname;
	private String ismodule;
	public String getSpurl() {
		return spurl;
	}
	public void setSpurl(String spurl) {
		this.spurl = spurl;
	}
	public String getBstatus() {
		return bstatus;
	}
	public void setBstatus(String bstatus) {
		this.bstatus = bstatus;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getBurl() {
		return burl;
	}
	public void setBurl(String burl) {
		this.burl = burl;
	}
	public String getBname() {
		return bname;
	}
	public void setBname(String bname) {
		this.bname = bname;
	}
	public String getIsmodule() {
		return ismodule;
	}
	public void setIsmodule(String ismodule) {
		this.ismodule = ismodule;
	}
}
