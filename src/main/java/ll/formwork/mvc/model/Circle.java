/*
 * Holds one circle entry as string fields with plain getters and setters and no other logic. Every
 * field is null until set, and there is no toString override, so printing an instance shows only
 * Object's default text.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class Circle implements Serializable{
	private String cid;
	private String cname;
	private String cstate;
	private String corder;
	private String cower;
	private String ctype;
	private String cpic;
	private String andro;
	/**
	 * Stored as a string, not a boolean, and passed through unchanged.
	 */
	private String redPoint;
	private String cmoudle;//第三方需要的位置标签,m10001
	
	
	
	public String getCmoudle() {
		return cmoudle;
	}
	public void setCmoudle(String cmoudle) {
		this.cmoudle = cmoudle;
	}
	public String getAndro() {
		return andro;
	}
	public void setAndro(String andro) {
		this.andro = andro;
	}
	public String getCpic() {
		return cpic;
	}
	public void setCpic(String cpic) {
		this.cpic = cpic;
	}
	public String getRedPoint() {
		return redPoint;
	}
	public void setRedPoint(String redPoint) {
		this.redPoint = redPoint;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getCstate() {
		return cstate;
	}
	public void setCstate(String cstate) {
		this.cstate = cstate;
	}
	public String getCorder() {
		return corder;
	}
	public void setCorder(String corder) {
		this.corder = corder;
	}
	public String getCower() {
		return cower;
	}
	public void setCower(String cower) {
		this.cower = cower;
	}
	public String getCtype() {
		return ctype;
	}
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}
	
	
}
