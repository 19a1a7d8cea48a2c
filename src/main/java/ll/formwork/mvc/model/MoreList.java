/*
 * Holds nine string fields for one entry in a serializable bean whose accessors pass values
 * through unchanged.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class MoreList implements Serializable {
	private String id;
	private String title;
	/**
	 * url is stored without any format check, so null or empty values reach its readers unchanged.
	 */
	private String url;
	private String isRedPoint;
	private String operDate;
	private String status;
	/**
	 * orginCode and orgName are independent strings; setting one does not update the other, so
	 * keeping them consistent is left to the caller.
	 */
	private String orginCode;
	private String orgName;
	/**
	 * islogin is text like isRedPoint, so an unset value is null rather than false.
	 */
	private String islogin;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIsRedPoint() {
		return isRedPoint;
	}
	public void setIsRedPoint(String isRedPoint) {
		this.isRedPoint = isRedPoint;
	}
	public String getOperDate() {
		return operDate;
	}
	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getIslogin() {
		return islogin;
	}
	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}
}
