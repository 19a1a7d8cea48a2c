/*
 * Carries one selectable organisation entry as twelve serializable string fields. They run from
 * identifiers, name, state, description, creation time and number to parallel Android and iOS
 * version and content values and an app name. Every value is set and read through plain accessors
 * with no parsing or checks, so each field stays null until its setter runs.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class CommunitySelectList implements Serializable {
	/**
	 * orgId and orginCode are separate fields. Nothing here links them or checks one against the
	 * other.
	 */
	private String orgId;
	private String orginCode;
	private String orgName;
	private String orgState;
	private String orgDescribe;
	private String orgCreatetime;
	private String orgNumber;
	/**
	 * Android and iOS values are held in parallel pairs with no shared field, so updating one
	 * platform's version or content leaves the other platform's unchanged.
	 */
	private String orgAndroidVersion;
	private String orgAndroidContent;
	private String orgIosVersion;
	private String orgIosContent;
	private String orgAppName;
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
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
	public String getOrgState() {
		return orgState;
	}
	public void setOrgState(String orgState) {
		this.orgState = orgState;
	}
	public String getOrgDescribe() {
		return orgDescribe;
	}
	public void setOrgDescribe(String orgDescribe) {
		this.orgDescribe = orgDescribe;
	}
	public String getOrgCreatetime() {
		return orgCreatetime;
	}
	public void setOrgCreatetime(String orgCreatetime) {
		this.orgCreatetime = orgCreatetime;
	}
	public String getOrgNumber() {
		return orgNumber;
	}
	public void setOrgNumber(String orgNumber) {
		this.orgNumber = orgNumber;
	}
	public String getOrgAndroidVersion() {
		return orgAndroidVersion;
	}
	public void setOrgAndroidVersion(String orgAndroidVersion) {
		this.orgAndroidVersion = orgAndroidVersion;
	}
	public String getOrgAndroidContent() {
		return orgAndroidContent;
	}
	public void setOrgAndroidContent(String orgAndroidContent) {
		this.orgAndroidContent = orgAndroidContent;
	}
	public String getOrgIosVersion() {
		return orgIosVersion;
	}
	public void setOrgIosVersion(String orgIosVersion) {
		this.orgIosVersion = orgIosVersion;
	}
	public String getOrgIosContent() {
		return orgIosContent;
	}
	public void setOrgIosContent(String orgIosContent) {
		this.orgIosContent = orgIosContent;
	}
	public String getOrgAppName() {
		return orgAppName;
	}
	public void setOrgAppName(String orgAppName) {
		this.orgAppName = orgAppName;
	}
	@Override
	public String toString() {
		// Prints all twelve fields in declaration order, with null for any unset one. A field
		// added later appears here only if it is appended by hand.
		return "CommunitySelectList [orgId=" + orgId + ", orginCode=" + orginCode + ", orgName=" + orgName
				+ ", orgState=" + orgState + ", orgDescribe=" + orgDescribe + ", orgCreatetime=" + orgCreatetime
				+ ", orgNumber=" + orgNumber + ", orgAndroidVersion=" + orgAndroidVersion + ", orgAndroidContent="
				+ orgAndroidContent + ", orgIosVersion=" + orgIosVersion + ", orgIosContent=" + orgIosContent
				+ ", orgAppName=" + orgAppName + "]";
	}
	 
	 

}
