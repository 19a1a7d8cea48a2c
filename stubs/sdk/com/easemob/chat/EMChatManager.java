// Stand-in for the Easemob chat SDK's EMChatManager: signs a user in to the chat
// service. There is no chat server here: any non-empty user name and password
// sign in, the callback runs on the caller's thread, and there are no messages.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {

	/** Error code given to EMCallBack.onError when the user name or password is empty. */
	static final int ERROR_INVALID_CREDENTIALS = 1;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private String currentUser;
	private String currentUserNick;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public void login(String username, String password, EMCallBack callback) {
		if (isEmpty(username) || isEmpty(password)) {
			callback.onError(ERROR_INVALID_CREDENTIALS, "user name and password must not be empty");
			return;
		}
		synchronized (this) {
			currentUser = username;
			currentUserNick = null;
		}
		callback.onSuccess();
	}

	public void loadAllConversations() {
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		currentUserNick = nick;
		return true;
	}

	public int getUnreadMsgsCount() {
		return 0;
	}

	/** The user signed in by login, or null. */
	synchronized String currentUser() {
		return currentUser;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
