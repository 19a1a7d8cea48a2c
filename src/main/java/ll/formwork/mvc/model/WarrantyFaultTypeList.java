/*
 * Describes one repair category keyed by ftid, the same field name the repair order classes use
 * for their type, and scoped by orginCode; all five fields are strings with unchecked getters and
 * setters, and toString prints each of them.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * ClassName: WarrantyFaultTypeList 
 * Description: 保修类型信息对象
 */
public class WarrantyFaultTypeList implements Serializable {
	private String ftid;// 保修category
	private String ftname;// 名称
	private String fcontent;// 内容描述
	/**
	 * The state is text, so a created category is matched with "2".equals(fstate); other values
	 * are stored without checks.
	 */
	private String fstate;// 创建状态（2是创建）
	private String orginCode;// 学校编码
	public String getFtid() {
		return ftid;
	}
	public void setFtid(String ftid) {
		this.ftid = ftid;
	}
	public String getFtname() {
		return ftname;
	}
	public void setFtname(String ftname) {
		this.ftname = ftname;
	}
	public String getFcontent() {
		return fcontent;
	}
	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}
	public String getFstate() {
		return fstate;
	}
	public void setFstate(String fstate) {
		this.fstate = fstate;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	@Override
	public String toString() {
		return "WarrantyFaultTypeList [ftid=" + ftid + ", ftname=" + ftname
				+ ", fcontent=" + fcontent + ", fstate=" + fstate
				+ ", orginCode=" + orginCode + "]";
	}
	
}
