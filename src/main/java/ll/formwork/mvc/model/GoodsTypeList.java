/*
 * Holds one goods type as five string fields in a serializable bean with pass-through accessors.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class GoodsTypeList implements Serializable {
	private String ptid;
	private String ptname;
	private String state;
	/**
	 * createTime is stored as a String and never parsed here, so its format is whatever the
	 * producer supplied, and ordering by it compares text.
	 */
	private String createTime;
	private String orginCode;
	public String getPtid() {
		return ptid;
	}
	public void setPtid(String ptid) {
		this.ptid = ptid;
	}
	public String getPtname() {
		return ptname;
	}
	public void setPtname(String ptname) {
		this.ptname = ptname;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
}
