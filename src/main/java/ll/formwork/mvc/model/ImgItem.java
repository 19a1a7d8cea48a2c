/*
 * Describes one image as six string fields in a serializable bean; ImageTitle and Introduction
 * each hold an ArrayList of these.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class ImgItem implements Serializable {
	private String pid;
	private String purl;
	private String pfkid;
	/**
	 * pwidth and pheight are text, so sizing code must parse them: Integer.parseInt("640") gives
	 * 640, while null or an empty string throws NumberFormatException.
	 */
	private String pwidth;
	private String porder;
	private String pheight;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPurl() {
		return purl;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
	public String getPfkid() {
		return pfkid;
	}
	public void setPfkid(String pfkid) {
		this.pfkid = pfkid;
	}
	public String getPwidth() {
		return pwidth;
	}
	public void setPwidth(String pwidth) {
		this.pwidth = pwidth;
	}
	public String getPorder() {
		return porder;
	}
	public void setPorder(String porder) {
		this.porder = porder;
	}
	public String getPheight() {
		return pheight;
	}
	public void setPheight(String pheight) {
		this.pheight = pheight;
	}
}
