/*
 * Holds one sign-in rule for an organisation (the streak length, points and prize with a title)
 * plus an isSigned flag, all stored as unchecked strings.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * ClassName: ifSignTable 
 * Description: 签到信息对象
 */
public class ifSignTable implements Serializable{
	
	private String sid;	//id主键
	/**
	 * The point, day and prize figures are text; parse them before comparing a streak with sdays,
	 * since "10" sorts below "9" as a string.
	 */
	private String spoint;	//连续签到积分
	private String orginCode;	//组织代码
	private String sdays;	//连续签到天
	private String sprize;	//连续签到奖励积分
	private String stitle;	//连续签到活动内容
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSpoint() {
		return spoint;
	}
	public void setSpoint(String spoint) {
		this.spoint = spoint;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	public String getSdays() {
		return sdays;
	}
	public void setSdays(String sdays) {
		this.sdays = sdays;
	}
	public String getSprize() {
		return sprize;
	}
	public void setSprize(String sprize) {
		this.sprize = sprize;
	}
	public String getStitle() {
		return stitle;
	}
	public void setStitle(String stitle) {
		this.stitle = stitle;
	}
	private String isSigned;	//是否签到

	public String getIsSigned() {
		return isSigned;
	}
	public void setIsSigned(String isSigned) {
		this.isSigned = isSigned;
	}
}
