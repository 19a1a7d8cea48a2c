// Stand-in for the Easemob chat SDK's EMGroupManager: group chats. There are no
// groups here, so loading them does nothing.
package com.easemob.chat;

public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	public void loadAllGroups() {
	}

	public void getGroupsFromServer() {
	}
}
