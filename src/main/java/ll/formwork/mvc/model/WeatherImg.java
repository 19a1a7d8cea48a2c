/*
 * Holds one preview or content image of a weather entry as strings: its key, URL, parent weather
 * id, size and position. Each field sits just before its own getter and setter.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 存储天气预报预览图、内容图对象
 * @TableName weatherImg
 */
public class WeatherImg implements Serializable {
	
	private String pid;//预览ID

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}

	private String purl;//预览图片url
	public String getPurl() {
		return purl;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}

	private String pfkid;//天气编号id
	public String getPfkid() {
		return pfkid;
	}
	public void setPfkid(String pfkid) {
		this.pfkid = pfkid;
	}

	private String pwidth;//图片宽度

	public String getPwidth() {
		return pwidth;
	}
	public void setPwidth(String pwidth) {
		this.pwidth = pwidth;
	}

	/**
	 * The order is a string, so sorting on it directly puts "10" before "2"; parse it first for
	 * numeric order.
	 */
	private String porder;//排列顺序
	
	public String getPorder() {
		return porder;
	}
	public void setPorder(String porder) {
		this.porder = porder;
	}
	private String pheight;//图片高度

	public String getPheight() {
		return pheight;
	}
	public void setPheight(String pheight) {
		this.pheight = pheight;
	}
	/**
	 * Prints under the name ImgItem and shows each field twice, directly and through its getter.
	 * It also appends the class, the identity hash code and Object.toString, so two images with
	 * equal fields print differently.
	 */
	@Override
	public String toString() {
		return "ImgItem [pid=" + pid + ", purl=" + purl + ", pfkid=" + pfkid
				+ ", pwidth=" + pwidth + ", porder=" + porder + ", pheight="
				+ pheight + ", getPid()=" + getPid() + ", getPurl()=" + getPurl() + ", getPfkid()="
				+ getPfkid() + ", getPwidth()=" + getPwidth() + ", getPorder()="
				+ getPorder() + ", getPheight()=" + getPheight() + ", getClass()="+getClass()+", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	

}
