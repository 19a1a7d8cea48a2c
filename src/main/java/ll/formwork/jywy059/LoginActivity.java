/*
 * Shows the login screen, checks the phone number and password lengths, and posts the phone with
 * an MD5-hashed password to the login endpoint through LLAsyTask. Replies come back to showResult,
 * keyed by transaction id. A successful login stores the first returned user record in preferences
 * and in Static flags. It then either logs straight into the chat server or first asks the backend
 * to register a chat account, logging in once that reply is ok. Chat login reloads local groups
 * and conversations, rebuilds the contact list in memory and in the database, and fetches groups;
 * push is set up before the screen goes back and finishes.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ll.formwork.app.TclApplication;
import ll.formwork.chart.model.User;
import ll.formwork.chart.model.UserDao;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.LoginReturn;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class LoginActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	/**
	 * Trimmed phone number from the last login attempt; showResult reads it later to save the user
	 * id, so it must be set before the reply arrives.
	 */
	private String in;
	private Button button_log;
	private Button button_register;
	private Button forget_pass_img;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private EditText editText_name;
	private EditText editText_psw;
	private TextView projectName;
	/**
	 * Trimmed password from the last attempt, kept so showResult can store it after a successful
	 * login.
	 */
	private String psw;
	private LinearLayout back_image_left;

	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		setTitle();
		setContent();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.login));
		textView.setVisibility(View.VISIBLE);

		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		projectName = (TextView) findViewById(R.id.projectName);
		projectName.setText(Static.projectName);
	}

	private void setContent() {
		button_log = (Button) findViewById(R.id.user_login);
		button_log.setOnClickListener(this);
		button_register = (Button) findViewById(R.id.register_btn);
		button_register.setOnClickListener(this);
		forget_pass_img = (Button) findViewById(R.id.forget_pass_img);
		forget_pass_img.setOnClickListener(this);
		editText_name = (EditText) findViewById(R.id.username_input);
		editText_psw = (EditText) findViewById(R.id.pswd_input);
		// Prefills the name box with the user id that showResult saved after the last successful
		// login.
		editText_name.setText(preferencesUtil.getUserId());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.user_login:
			userLogin();
			break;
		case R.id.register_btn:
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			ScreenManager.getScreenManager().StartPage(LoginActivity.this,
					intent, false);
			break;
		case R.id.forget_pass_img:
			Intent intent2 = new Intent(LoginActivity.this,
					ForgetPassActivity.class);
			ScreenManager.getScreenManager().StartPage(LoginActivity.this,
					intent2, false);
			break;
		// The title button and the back area behave the same: return to the previous page and
		// close this one.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
	}

	private void userLogin() {
		in = editText_name.getText().toString().trim();
		psw = editText_psw.getText().toString().trim();
		// Rules: the phone must be exactly 11 characters and the password 6 to 17 characters after
		// trimming; for example, a 5-character or 18-character password is rejected with a toast
		// and no request is sent.
		if (in == null || in.length() != 11 || psw.length() <= 5
				|| psw.length() >= 18) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.login_toast));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", in);
		// Only the MD5 digest of the password goes into the request body; the phone is sent as
		// typed.
		params.put("password", Static.MD5(psw));
		// The reply is delivered to showResult with transID Static.LOGINID; the URL appends fixed
		// userId and channelId values plus the organisation code.
		new LLAsyTask(this, this, true,true)
				.execute(new HttpQry[] { new HttpQry(
						"POST",
						Static.LOGINID,
						Static.urlStringLog + "userId=jpush&channelId="
								+ "jpush&orginCode=" + Static.ORGINCODE,
						null, null, params) });
	}

	@Override
	public void showResult(int transID, Object msg) {
		if (transID == Static.LOGINID) {
			// Every stored field below comes from the first LoginReturn, so an ok reply must carry
			// at least one entry or get(0) throws.
			final Commonality commonality = (Commonality) msg;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.login_succeed));
					preferencesUtil.setUserId(in);
					preferencesUtil.setLogId(commonality.getLoginReturns()
							.get(0).getYhlsh());
					preferencesUtil.setNike(commonality.getLoginReturns()
							.get(0).getYhnc());
					preferencesUtil.setUserImg(Static.getImgUrl(commonality
							.getLoginReturns().get(0).getHead()));
					preferencesUtil.setPhone(commonality.getLoginReturns()
							.get(0).getPhone());
					preferencesUtil.setAddress(commonality.getLoginReturns()
							.get(0).getAddress());
					preferencesUtil.setWphone(commonality.getLoginReturns()
							.get(0).getPnum());
					preferencesUtil.setWphone(commonality.getLoginReturns()
							.get(0).getPnum());
					preferencesUtil.setTime(commonality.getLoginReturns()
							.get(0).getLastlogintime());
					preferencesUtil.setPasswordId(psw.toString());
					preferencesUtil.setISHXUSER(commonality.getLoginReturns().get(0).getIshxuser());
					// Static.userID and Static.isLog mirror the saved preferences for code that
					// reads the globals instead of preferences.
					Static.userID = in;
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
					// Announces the login to any receiver registered for this action.
					Intent intent = new Intent("com.test.broadcast.cloud");
					sendBroadcast(intent);
					if(preferencesUtil.getISHXUSER().equals("1")){
						// The chat password is "P" plus the first five characters of the login id;
						// for example, login id 1234567890 gives P12345. The id must have at least
						// five characters, or substring throws.
						String userid = "P"+preferencesUtil.getLogId().substring(0, 5);
						// The login id is passed as the chat username and the derived string as
						// the chat password.
						chartLogin(preferencesUtil.getLogId(),userid);
						JPushInterface.setDebugMode(true);
						JPushInterface.init(LoginActivity.this);
						// isLog was set true a few lines above, so on this path the push alias
						// becomes the login id.
						if (Static.isLog) {
							JPushInterface.setAliasAndTags(getApplicationContext(),
									preferencesUtil.getLogId(), null);
						} else if (!Static.isLog) {
							Set<String> set = new HashSet<String>();
							set.add(Static.ORGINCODE);
							JPushInterface.setAliasAndTags(getApplicationContext(),
									null, set);
						}
						// The screen closes right away; chat login keeps running through its
						// callback.
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}else{
						// 注册环信用户
						new LLAsyTask(this, this, false,true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.registHXUser,
								Static.urlregistHXUser + "&yhlsh="
										+preferencesUtil.getLogId()+"&orgCode="+Static.ORGINCODE,
								null) });
					}

				} else {
					customizeToast.SetToastShow(commonality.getMsg());
				}

			}
		}
		// Reply to the chat-account registration request sent when the user had no chat account
		// yet.
		if (transID == Static.registHXUser) {
			final Commonality commonality = (Commonality) msg;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// Saves the flag first, so the check just below passes and later logins skip
					// registration.
					preferencesUtil.setISHXUSER("1");
					// 环信登录
					if (preferencesUtil.getISHXUSER().equals("1")) {
						String userid = "P"
								+ preferencesUtil.getLogId().substring(0, 5);
						chartLogin(preferencesUtil.getLogId(), userid);
					}
					
				}
				// Push setup and closing the page run for any non-null reply, even when
				// registration did not return ok, so the user still leaves the login screen
				// without chat.
				JPushInterface.setDebugMode(true);
				JPushInterface.init(LoginActivity.this);
				if (Static.isLog) {
					JPushInterface.setAliasAndTags(getApplicationContext(),
							preferencesUtil.getLogId(), null);
				} else if (!Static.isLog) {
					Set<String> set = new HashSet<String>();
					set.add(Static.ORGINCODE);
					JPushInterface.setAliasAndTags(getApplicationContext(),
							null, set);
				}
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		
		}

	}

	@Override
	public void doQuery() {

	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through the activity's handler instead of directly.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(LoginActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean flag) {

	}

	// 去环信登录
		public void chartLogin(final String username, final String password) {
			// The start time is captured but nothing in this method reads it.
			final long start = System.currentTimeMillis();
			// 调用sdk登陆方法登陆聊天服务器
			EMChatManager.getInstance().login(username, password, new EMCallBack() {

				@Override
				public void onSuccess() {
					// Credentials are kept in the application object only after the server accepts
					// them.
					TclApplication.getInstance().setUserName(username);
					TclApplication.getInstance().setPassword(password);
					runOnUiThread(new Runnable() {
						public void run() {
							System.out
									.println("正在获取好友和群聊列表...");
						}
					});
					// Groups and conversations are loaded before contacts are processed. Any
					// exception here shows a toast and returns, so ifLoginHX stays unset and the
					// nickname update is skipped.
					try {
						// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
						// ** manually load all local groups and
						// conversations in case we are auto login
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						processContactsAndGroups();
						Static.ifLoginHX="yes";
					} catch (Exception e) {
						e.printStackTrace();
						// 取好友或者群聊失败
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getApplicationContext(),
										"获取好友或群聊失败", Toast.LENGTH_LONG)
										.show();
							}
						});
						return;
					}
					// Sends the trimmed TclApplication.currentUserNick as the chat nickname; a
					// false result is only logged.
					boolean updatenick = EMChatManager.getInstance()
							.updateCurrentUserNick(TclApplication.currentUserNick.trim());
					if (!updatenick) {
						Log.e("LoginActivity", "update current user nick fail");
					}
			
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				// Errors are ignored: the posted runnable is empty, and the user sees no message.
				@Override
				public void onError(final int code, final String message) {

					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
				}
			});
		}

		/**
		 * 获取联系人列表并保存
		 * 
		 * @throws EaseMobException
		 */
		private void processContactsAndGroups() throws EaseMobException {
			// 获取好友列表
			List<String> usernames = EMContactManager.getInstance()
					.getContactUserNames();
			EMLog.d("roster", "contacts size: " + usernames.size());
			// A map keyed by username, so a duplicate name from the server keeps only its last
			// User.
			Map<String, User> userlist = new HashMap<String, User>();
			for (String username : usernames) {
				User user = new User();
				user.setUsername(username);
				setUserHearder(username, user);
				userlist.put(username, user);
			}
			// 添加user"申请与通知"
			User newFriends = new User();
			newFriends.setUsername("item_new_friends");
			String strChat = "申请与通知";
			newFriends.setNick(strChat);

			userlist.put("item_new_friends", newFriends);

			// 存入内存
			TclApplication.getInstance().setContactList(userlist);
			System.out.println("----------------"+userlist.values().toString());
			// 存入db
			UserDao dao = new UserDao(LoginActivity.this);
			// The same User objects kept in memory are written to the database.
			List<User> users = new ArrayList<User>(userlist.values());
			dao.saveContactList(users);

			// 获取群聊列表
			EMGroupManager.getInstance().getGroupsFromServer();
		}

		/**
		 * Picks the index letter for a contact from its nick if that is non-empty, otherwise from
		 * its username. A name that starts with a digit gets "#".
		 */
		protected void setUserHearder(String username, User user) {
			String headerName = null;
			if (!TextUtils.isEmpty(user.getNick())) {
				headerName = user.getNick();
			} else {
				headerName = user.getUsername();
			}
			if (username.equals("item_new_friends")) {
				user.setHeader("");
			} else if (Character.isDigit(headerName.charAt(0))) {
				user.setHeader("#");
			} else {
				// Otherwise it takes the first pinyin letter of the first character, uppercased;
				// for example, a name starting with "z" gives "Z". The name must not be empty, or
				// charAt and substring throw.
				user.setHeader(HanziToPinyin.getInstance()
						.get(headerName.substring(0, 1)).get(0).target
						.substring(0, 1).toUpperCase());
				char header = user.getHeader().toLowerCase().charAt(0);
				// Any result outside a to z, such as a symbol, falls back to "#".
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
		}

}
