/*
 * Serializable bean describing one door record: a numeric id, a secret key, a device name and key,
 * an organisation code and name, and create and update dates. It only holds values through getters
 * and setters, and being Serializable lets it travel as a Bundle or Intent extra.
 */
package ll.formwork.chart.model;

import java.io.Serializable;

public class OpenDoor implements Serializable {
	private int aid;
	private String secrectkey;
	private String deviceName;
	private String deviceKey;
	private String orginCode;
	/**
	 * Both dates are plain strings; nothing in this class parses or checks their format.
	 */
	private String createdate;
	private String updatedate;
	private String orginName;
	public int getAid() {
		return aid;
	}
	public void setAid(int aid) {
		this.aid = aid;
	}
	public String getSecrectkey() {
		return secrectkey;
	}
	public void setSecrectkey(String secrectkey) {
		this.secrectkey = secrectkey;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceKey() {
		return deviceKey;
	}
	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getUpdatedate() {
		return updatedate;
	}
	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
	public String getOrginName() {
		return orginName;
	}
	public void setOrginName(String orginName) {
		this.orginName = orginName;
	}
}
