/*
 * Holds one entry's seven string fields in a serializable bean whose accessors copy values in and
 * out unchanged.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class HomePhone implements Serializable {
	private String status;
	private String purl;
	private String pname;
	private String pic;
	private String pid;
	/**
	 * skipwhere and islogin are plain text with no set of allowed values enforced here, so any
	 * value the setter receives is kept and must be interpreted by the reader.
	 */
	private String skipwhere;
	private String islogin;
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
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getSkipwhere() {
		return skipwhere;
	}
	public void setSkipwhere(String skipwhere) {
		this.skipwhere = skipwhere;
	}
	public String getIslogin() {
		return islogin;
	}
	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}
}
