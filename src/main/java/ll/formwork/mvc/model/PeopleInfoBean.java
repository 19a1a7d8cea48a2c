/*
 * Holds three strings, orgName, status and msg, in a serializable bean; status is text, so checks
 * compare strings, and an unset value is null.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class PeopleInfoBean implements Serializable {
	private String orgName;
	private String status;
	private String msg;
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
