/*
 * Serializable holder of six string fields for one returned item, set and read through plain
 * accessors with no validation, so each stays null until its setter runs.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 返回好友 和 居委会的 数据的 json的 json对象
 *
 */
public class FriendHelpList implements Serializable{
	private String id;
	private String yhlsh;
	/**
	 * This code belongs to each item and is distinct from the top-level code field of Commonality.
	 */
	private String code;
	private String updatedate;
	private String shareContent;
	/**
	 * Independent of shareContent: setting one leaves the other as it was.
	 */
	private String shardurl;
	public String getShardurl() {
		return shardurl;
	}
	public void setShardurl(String shardurl) {
		this.shardurl = shardurl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getYhlsh() {
		return yhlsh;
	}
	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getUpdatedate() {
		return updatedate;
	}
	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

}
