/*
 * Serializable chat contact identified by username, with a nickname, a header, an avatar and an
 * unread-message count.
 */
package ll.formwork.chart.model;

import java.io.Serializable;

public class User implements Serializable {
	private String username;
	private String nick;
	private String header;
	private String avatar;
	/**
	 * Kept only in memory; UserDao persists username, nick, header and avatar but not this count.
	 */
	private int unreadMsgCount;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}
	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	/**
	 * Returns the username, which is null for an instance built with the no-argument constructor
	 * until setUsername is called.
	 */
	@Override
	public String toString() {
		return username;
	}
}
