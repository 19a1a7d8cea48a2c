/*
 * Holds five string fields for one list entry in a serializable bean whose accessors store and
 * return values unchanged.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class FirendsList implements Serializable {
	private String id;
	private String nickname;
	private String pic;
	private String addr;
	/**
	 * sortletter is kept exactly as set; nothing here normalizes its case or length, so grouping
	 * by it depends on the value supplied.
	 */
	private String sortletter;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getSortletter() {
		return sortletter;
	}
	public void setSortletter(String sortletter) {
		this.sortletter = sortletter;
	}
}
