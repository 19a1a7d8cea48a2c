// Stand-in for the Easemob chat SDK's EMContactManager: the signed-in user's
// contacts. A contact added with addContact is listed at once; the black list
// is always empty.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {

	private static final EMContactManager INSTANCE = new EMContactManager();

	private final List<String> contacts = new ArrayList<String>();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	public List<String> getContactUserNames() throws EaseMobException {
		if (EMChatManager.getInstance().currentUser() == null) {
			throw new EaseMobException("not logged in");
		}
		synchronized (contacts) {
			return new ArrayList<String>(contacts);
		}
	}

	public List<String> getBlackListUsernames() {
		return Collections.emptyList();
	}

	public void addContact(String username, String reason) throws EaseMobException {
		if (username == null || username.length() == 0) {
			throw new EaseMobException("no user name to add");
		}
		if (username.equals(EMChatManager.getInstance().currentUser())) {
			throw new EaseMobException("cannot add oneself");
		}
		synchronized (contacts) {
			if (!contacts.contains(username)) {
				contacts.add(username);
			}
		}
	}
}
