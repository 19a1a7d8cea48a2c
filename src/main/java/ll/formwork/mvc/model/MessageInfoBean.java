/*
 * Holds four string fields in a serializable bean with pass-through accessors.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class MessageInfoBean implements Serializable {
	/**
	 * The accessors are getNikeName and setNikeName, matching the field, so property-based tools
	 * name it nikeName.
	 */
	private String nikeName;
	private String yhlsh;
	/**
	 * faceUrl is kept without URL validation and is null until set.
	 */
	private String faceUrl;
	private String addr;
	public String getNikeName() {
		return nikeName;
	}
	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}
	public String getYhlsh() {
		return yhlsh;
	}
	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}
	public String getFaceUrl() {
		return faceUrl;
	}
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
}
