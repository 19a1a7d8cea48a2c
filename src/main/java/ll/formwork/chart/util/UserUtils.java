/*
 * Builds a User for a chat username and loads its avatar into an ImageView with Picasso. The
 * static preferencesUtil holds the logged-in id and stored image, and setUserAvatar sets it before
 * calling getUserInfo.
 */
package ll.formwork.chart.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ll.formwork.app.TclApplication;
import ll.formwork.chart.model.User;
import ll.formwork.jywy059.R;
import ll.formwork.util.SharedPreferencesUtil;

public class UserUtils {

	/**
	 * Set by setUserAvatar; getUserInfo reads it on every call, so calling getUserInfo first,
	 * while it is still null, fails.
	 */
	public static SharedPreferencesUtil preferencesUtil;

	/**
	 * 根据username获取相应user
	 */
	public static User getUserInfo(String username, String ppic) {
		// Get the user from the contact list in memory
		User user = null;

		// Prefers the in-memory contact entry and otherwise builds a fresh User; the nick is
		// always overwritten with the username.
		user = TclApplication.getInstance().getContactList().get(username);

		// if user is not in your contacts, create one
		if (user == null) {
			user = new User(username);
		}

		if (user != null) {
			user.setNick(username);
			// ppic must be non-null. A non-empty ppic wins for other users, while the logged-in
			// user always gets the stored image; other users with an empty ppic keep their
			// existing avatar.
			if (!ppic.equals("")
					&& !username.equals(preferencesUtil
							.getLogId())) {
				user.setAvatar(ppic);
			} else {
				if (username.equals(preferencesUtil.getLogId())) {
					user.setAvatar(preferencesUtil.getUserImg());

				}
			}
		}
		
		return user;
	}

	/**
	 * 设置用户头像
	 */

	public static void setUserAvatar(Context context, String username,
			ImageView imageView, String ppic) {
		preferencesUtil = new SharedPreferencesUtil(
				context);
		User user = getUserInfo(username, ppic);
		// default_avatar shows until the image loads or if it fails.
		if (user.toString().equals(preferencesUtil.getLogId())) {
			Picasso.with(context).load(preferencesUtil.getUserImg())
					.placeholder(R.drawable.default_avatar).into(imageView);
		} else {
			Picasso.with(context).load(user.getAvatar())
					.placeholder(R.drawable.default_avatar).into(imageView);
		}
	}
}
