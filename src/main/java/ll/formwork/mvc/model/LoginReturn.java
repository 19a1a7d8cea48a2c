/*
 * Holds ten string fields in a serializable bean; the accessors store and return values unchanged,
 * so nothing is validated here.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * Being Serializable with no declared serialVersionUID, its stream identity follows the class
 * structure, so a stored copy stops deserializing once a field is added, removed or retyped.
 */
public class LoginReturn implements Serializable {
	private String yhlsh;
	private String yhnc;
	private String yhmc;
	private String phone;
	private String head;
	private String sex;
	private String address;
	/**
	 * pnum and lastlogintime are text; any count or time arithmetic needs parsing by the caller,
	 * and their format is not checked here.
	 */
	private String pnum;
	private String lastlogintime;
	private String ishxuser;
	public String getYhlsh() {
		return yhlsh;
	}
	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}
	public String getYhnc() {
		return yhnc;
	}
	public void setYhnc(String yhnc) {
		this.yhnc = yhnc;
	}
	public String getYhmc() {
		return yhmc;
	}
	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPnum() {
		return pnum;
	}
	public void setPnum(String pnum) {
		this.pnum = pnum;
	}
	public String getLastlogintime() {
		return lastlogintime;
	}
	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}
	public String getIshxuser() {
		return ishxuser;
	}
	public void setIshxuser(String ishxuser) {
		this.ishxuser = ishxuser;
	}
}
