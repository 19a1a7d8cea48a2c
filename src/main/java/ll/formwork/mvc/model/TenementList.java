/*
 * Serializable holder for six string fields, each reached through a getter and setter with no
 * validation; screatetime is plain text, so ordering or comparing by it depends on whatever format
 * the caller stored.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, adding or removing a field changes the derived one and older
 * serialized copies stop loading.
 */
public class TenementList implements Serializable {
	private String sid;
	private String stitle;
	private String scontent;
	private String sstate;
	private String screatetime;
	private String sname;
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getStitle() {
		return stitle;
	}
	public void setStitle(String stitle) {
		this.stitle = stitle;
	}
	public String getScontent() {
		return scontent;
	}
	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
	public String getSstate() {
		return sstate;
	}
	public void setSstate(String sstate) {
		this.sstate = sstate;
	}
	public String getScreatetime() {
		return screatetime;
	}
	public void setScreatetime(String screatetime) {
		this.screatetime = screatetime;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
}
