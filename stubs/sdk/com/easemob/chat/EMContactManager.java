// Stand-in for the Easemob chat SDK's EMContactManager: the signed-in user's
// contacts, kept in memory for each user. A contact added with addContact is
// listed at once; the black list is always empty.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {

	private static final EMContactManager INSTANCE = new EMContactManager();

	/** Each user's contacts. */
	private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	public List<String> getContactUserNames() throws EaseMobException {
		String user = EMChatManager.getInstance().currentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		synchronized (contacts) {
			return new ArrayList<String>(contactsOf(user));
		}
	}

	public List<String> getBlackListUsernames() {
		return Collections.emptyList();
	}

	public void addContact(String username, String reason) throws EaseMobException {
		if (username == null || username.length() == 0) {
			throw new EaseMobException("no user name to add");
		}
		String user = EMChatManager.getInstance().currentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		if (username.equals(user)) {
			throw new EaseMobException("cannot add oneself");
		}
		synchronized (contacts) {
			if (!contactsOf(user).contains(username)) {
				contactsOf(user).add(username);
			}
		}
	}

	private List<String> contactsOf(String user) {
		synchronized (contacts) {
			if (!contacts.containsKey(user)) {
				contacts.put(user, new ArrayList<String>());
			}
			return contacts.get(user);
		}
	}
}
