/*
 * Holds one record of string fields in a serializable bean. Most field names match CircleDetails,
 * but it adds ipic and redPoint and leaves out yhlsh, tpic, praise, isPraise, ishxuser and a
 * picture list. Neither type extends the other, so moving data between them means copying each
 * field.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class HouseModel implements Serializable {
	private String tid;
	private String ttitle;
	private String tstate;
	/**
	 * torder is a String, so ordering by it compares text unless it is parsed: "10" sorts before
	 * "2".
	 */
	private String torder;
	private String tower;
	private String tcreatetime;
	private String tcircle;
	private String iDetails;
	private String iCount;
	private String ipic;
	private String yhnc;
	/**
	 * redPoint is text rather than a boolean; it is null until set, and no value of it is
	 * interpreted here.
	 */
	private String redPoint;
	/**
	 * extra1 through extra7 are seven untyped string slots with no meaning assigned in this class;
	 * whatever the producer puts in them is kept as is.
	 */
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	private String extra6;
	private String extra7;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTtitle() {
		return ttitle;
	}
	public void setTtitle(String ttitle) {
		this.ttitle = ttitle;
	}
	public String getTstate() {
		return tstate;
	}
	public void setTstate(String tstate) {
		this.tstate = tstate;
	}
	public String getTorder() {
		return torder;
	}
	public void setTorder(String torder) {
		this.torder = torder;
	}
	public String getTower() {
		return tower;
	}
	public void setTower(String tower) {
		this.tower = tower;
	}
	public String getTcreatetime() {
		return tcreatetime;
	}
	public void setTcreatetime(String tcreatetime) {
		this.tcreatetime = tcreatetime;
	}
	public String getTcircle() {
		return tcircle;
	}
	public void setTcircle(String tcircle) {
		this.tcircle = tcircle;
	}
	/**
	 * The getter keeps the lowercase first letter (getiDetails), so JavaBeans-style tools see the
	 * property as iDetails.
	 */
	public String getiDetails() {
		return iDetails;
	}
	public void setiDetails(String iDetails) {
		this.iDetails = iDetails;
	}
	public String getiCount() {
		return iCount;
	}
	public void setiCount(String iCount) {
		this.iCount = iCount;
	}
	public String getIpic() {
		return ipic;
	}
	public void setIpic(String ipic) {
		this.ipic = ipic;
	}
	public String getYhnc() {
		return yhnc;
	}
	public void setYhnc(String yhnc) {
		this.yhnc = yhnc;
	}
	public String getRedPoint() {
		return redPoint;
	}
	public void setRedPoint(String redPoint) {
		this.redPoint = redPoint;
	}
	public String getExtra1() {
		return extra1;
	}
	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}
	public String getExtra2() {
		return extra2;
	}
	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}
	public String getExtra3() {
		return extra3;
	}
	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}
	public String getExtra4() {
		return extra4;
	}
	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}
	public String getExtra5() {
		return extra5;
	}
	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}
	public String getExtra6() {
		return extra6;
	}
	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}
	public String getExtra7() {
		return extra7;
	}
	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}
}
