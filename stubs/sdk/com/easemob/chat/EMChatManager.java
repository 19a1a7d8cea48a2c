// Stand-in for the Easemob chat SDK's EMChatManager: signs a user in to the chat
// service and keeps one-to-one conversations. There is no chat server here: the
// accounts and conversations are kept in memory. A user's first sign-in makes
// the account; later sign-ins need the same password. Callbacks run on the
// caller's thread. A message sent to a user is put in the sender's conversation
// with that user and, unread, in the receiver's conversation with the sender; then,
// as the SDK does on the receiver's phone, an ordered broadcast announces it to the
// app (every user here signs in on this one app), with the sender's name in "from".
package com.easemob.chat;

import android.app.ActivityThread;
import android.content.Intent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import com.easemob.EMCallBack;

public class EMChatManager {

	/** Error code given to EMCallBack.onError when the user name or password is empty or wrong. */
	static final int ERROR_INVALID_CREDENTIALS = 1;

	/** Error code given to EMCallBack.onError when a message can't be sent. */
	static final int ERROR_SEND_FAILED = 2;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, String> accounts = new HashMap<String, String>();
	/** Each user's conversations, by the other user's name. */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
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
			String known = accounts.get(username);
			if (known != null && !known.equals(password)) {
				callback.onError(ERROR_INVALID_CREDENTIALS, "wrong password");
				return;
			}
			accounts.put(username, password);
			currentUser = username;
			currentUserNick = null;
		}
		callback.onSuccess();
	}

	/**
	 * This does nothing in this stub; the real SDK loads the saved conversations into memory here,
	 * while this stub's conversations exist only in memory.
	 */
	public void loadAllConversations() {
	}

	/**
	 * This always returns true here without sending the nick anywhere; in the real SDK the nick
	 * goes to the server and the result reports whether that worked.
	 */
	public synchronized boolean updateCurrentUserNick(String nick) {
		currentUserNick = nick;
		return true;
	}

	/** The signed-in user's conversation with a user, made empty when there is none. */
	public synchronized EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	/** The signed-in user's conversations that hold messages, by the other user's name. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
		if (currentUser != null && conversations.containsKey(currentUser)) {
			for (EMConversation conversation : conversations.get(currentUser).values()) {
				if (conversation.getMsgCount() > 0) {
					all.put(conversation.getUserName(), conversation);
				}
			}
		}
		return all;
	}

	/** Sends a message from the signed-in user to its recipient. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		Intent announce = new Intent(getNewMessageBroadcastAction());
		synchronized (this) {
			if (currentUser == null || isEmpty(message.getTo())) {
				callback.onError(ERROR_SEND_FAILED, "not logged in or no receiver");
				return;
			}
			conversation(currentUser, message.getTo()).add(message, false);
			conversation(message.getTo(), currentUser).add(message.received(), true);
			announce.putExtra("from", currentUser);
		}
		callback.onSuccess();
		ActivityThread.currentApplication().sendOrderedBroadcast(announce, null);
	}

	/** The action of the ordered broadcast that announces a new message. */
	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** The user signed in by login, or null. */
	synchronized String currentUser() {
		return currentUser;
	}

	private EMConversation conversation(String owner, String username) {
		if (!conversations.containsKey(owner)) {
			conversations.put(owner, new HashMap<String, EMConversation>());
		}
		EMConversation conversation = conversations.get(owner).get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.get(owner).put(username, conversation);
		}
		return conversation;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
