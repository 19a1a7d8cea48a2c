/*
 * Holds seven string fields for one entry in a serializable bean whose accessors store and return
 * values unchanged.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class MessageTongzhiList implements Serializable {
	private String id;
	private String content;
	/**
	 * status is text, not an enum or boolean, so any value the setter receives is kept, and
	 * comparisons must match strings exactly.
	 */
	private String status;
	private String nickname;
	private String addr;
	/**
	 * aid is a separate string from id, and nothing here links the two.
	 */
	private String aid;
	private String pic;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
