/*
 * Drives the account screens of the app under Robolectric: registering with an SMS code, logging
 * in, resetting and changing the password, editing the profile, switching community, logging out
 * and updating the app. Each flow is checked on screen and in the test server's records. Each test
 * taps views and types into fields through small helpers, and the helpers let the main looper run
 * so posted work finishes. The test then waits for a screen to finish, a toast or a started
 * intent. setUp replaces HomeActivity's static address arrays and sets the login flags that the
 * screens read, and restoreAddresses puts the arrays back after each test.
 */
package ll.formwork.jywy059;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import ll.formwork.util.Static;

public class AccountTest extends AppTestCase {

	/**
	 * Hold HomeActivity's static values as they were before setUp, so that restoreAddresses can
	 * put them back once the test is done.
	 */
	private String msgType;
	private String[] stage, floor, unit, homeNum;

	/**
	 * A resident who has chosen 阳光花园 and is not logged in; the home screen has loaded the community's
	 * addresses.
	 */
	@Before
	public void setUp() {
		// Sets the current community code to 1001, which matches the host saved in preferences
		// below, and clears the login flags so each test starts as a guest.
		Static.ORGINCODE = "1001";
		Static.OrgontionCode = 1;
		Static.isLog = false;
		Static.ifLoginHX = "";
		msgType = HomeActivity.msgType;
		stage = HomeActivity.stage;
		floor = HomeActivity.floor;
		unit = HomeActivity.unit;
		homeNum = HomeActivity.homeNum;
		// Fixed two-entry address lists give the address picker known choices without the home
		// screen loading them. A test that opens the main screen replaces them, and
		// registerWithTheSmsCodeThenLogIn waits for that.
		HomeActivity.msgType = "0";
		HomeActivity.stage = new String[] { "1期", "2期" };
		HomeActivity.floor = new String[] { "1栋", "2栋" };
		HomeActivity.unit = new String[] { "1单元", "2单元" };
		HomeActivity.homeNum = new String[] { "101", "102" };
		// commit, unlike apply, writes the preferences synchronously, so the community is saved
		// before any screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("host_ip", 0).edit().putString("host", "1001")
				.putString("hostname", "阳光花园").commit();
	}

	@After
	public void restoreAddresses() {
		HomeActivity.msgType = msgType;
		HomeActivity.stage = stage;
		HomeActivity.floor = floor;
		HomeActivity.unit = unit;
		HomeActivity.homeNum = homeNum;
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		// a new resident of 金桂苑: its main screen loads the community's addresses
		open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("orginCode", "1003")
				.putExtra("orginName", "金桂苑"));
		// The main screen for community 1003 loads its addresses asynchronously. Once
		// HomeActivity.floor holds that community's buildings, the address picker below offers
		// them instead of setUp's lists.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Arrays.asList("1座", "2座").equals(Arrays.asList(HomeActivity.floor));
			}
		});
		final Activity reg = open(next(tap(myCenter(), R.id.mycenter_reg)));
		assertEquals(RegisterActivity.class, reg.getClass());
		// Waits for the register screen's loading layout to go away before the form is used.
		waitForCheckIsVerify(reg);
		type(reg, R.id.reg_user_phone, "13912345678");
		tap(reg, R.id.reg_btn_auth);
		waitForToast("验证码已发送,请注意查收!");
		TextView auth = (TextView) reg.findViewById(R.id.reg_btn_auth);
		assertTrue(auth.getText().toString().endsWith("秒后重试"));
		assertFalse(auth.isEnabled());
		// Advancing the main looper's clock by 60 seconds runs the whole countdown. After that the
		// button is enabled again with its first label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(auth.isEnabled());
		assertEquals("获取验证码", auth.getText().toString());
		// The code is taken from the server's record of what it sent to this phone, as the
		// resident would read it from the SMS.
		type(reg, R.id.reg_auth_input, server.account.codeFor("13912345678"));
		type(reg, R.id.reg_pswd_input, "abc123");
		type(reg, R.id.reg_pswd_input_two, "abc123");
		// The picker's first entries now come from community 1003, giving the address that is
		// checked on the next line and again in the server's user record.
		pickAddress(reg, R.id.info_address);
		assertEquals("一期1座1单元101", text(reg, R.id.info_address));
		tap(reg, R.id.regist_butn);
		// Registration succeeds when the screen finishes. The server record is then looked up by
		// phone to get the new user's id for the checks below.
		waitUntil(finishing(reg));
		String yhlsh = server.account.byPhone("13912345678").getString("yhlsh");
		assertEquals("注册成功!", toast());
		assertFalse(server.lastRequest("ms/register.do").query.contains("password")); // sent in the body, not the address
		// The server holds the MD5 digest of the typed password, as computed by Static.MD5.
		assertEquals(Static.MD5("abc123"), server.account.user(yhlsh).getString("password"));
		assertEquals("一期1座1单元101", server.account.user(yhlsh).getString("address"));
		assertEquals("1003", server.account.user(yhlsh).getString("org"));
		assertEquals("1", server.account.user(yhlsh).getString("ishxuser"));
		assertEquals(yhlsh, JPushInterface.getAlias());
		assertEquals("yes", Static.ifLoginHX);

		Static.isLog = false;
		logIn("13912345678", "abc123");
		assertEquals("登录成功！", toast());
		assertFalse(server.lastRequest("ms/login.do").query.contains("password"));
		assertTrue(Static.isLog);
		// The greeting ends with the last four digits of the phone: 13912345678 gives 5678.
		assertTrue(texts(myCenter()).contains("你好，业主5678"));
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		// 13800138000 is an existing account. The server answers a wrong password with its own
		// message, the screen shows it unchanged, and the screen stays open.
		Activity login = open(next(tap(myCenter(), R.id.mycenter_log)));
		type(login, R.id.username_input, "13800138000");
		type(login, R.id.pswd_input, "abc999");
		tap(login, R.id.user_login);
		waitForToast("密码错误，请重新输入");
		assertFalse(login.isFinishing());
		assertFalse(Static.isLog);
	}

	@Test
	public void loginChecksPhoneAndPasswordLength() throws Exception {
		Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		String rule = "请输入11位手机号和6至17位密码！";
		// Each case breaks one rule: a 10-digit phone, a 5-character password or an 18-character
		// password. All three give the same message from the screen itself.
		for (String[] input : new String[][] { { "1380013800", "abc123" }, { "13800138000", "ab123" },
				{ "13800138000", "abc123abc123abc123" } }) {
			// Clears the toasts of the previous case so that a stale message cannot pass the
			// check.
			ShadowToast.reset();
			type(login, R.id.username_input, input[0]);
			type(login, R.id.pswd_input, input[1]);
			tap(login, R.id.user_login);
			assertEquals(rule, toast());
		}
	}

	@Test
	public void registerChecksItsInput() throws Exception {
		// In community 1002 the register form shows its user-name row, as the next assertion
		// checks, so the user-name step below applies.
		Static.ORGINCODE = "1002";
		Activity reg = open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		waitForCheckIsVerify(reg);
		assertEquals(View.VISIBLE, reg.findViewById(R.id.username_liner).getVisibility());
		// The checks run in a fixed order, and each is reached by filling only the fields before
		// it: phone, code, password length, match, letters with digits, user name, address.
		expect(reg, R.id.reg_btn_auth, "请输入正确的11位手机号！");
		type(reg, R.id.reg_user_phone, "13800138000");
		// 13800138000 is already registered, so the server refuses to send it a code.
		tap(reg, R.id.reg_btn_auth);
		waitForToast("该手机号已注册，请直接登录");
		type(reg, R.id.reg_user_phone, "13912340000");
		expect(reg, R.id.regist_butn, "请输入6位验证码！");
		type(reg, R.id.reg_auth_input, "123456");
		expect(reg, R.id.regist_butn, "密码不能少于6位！");
		type(reg, R.id.reg_pswd_input, "abc123");
		expect(reg, R.id.regist_butn, "密码不能少于6位！");
		type(reg, R.id.reg_pswd_input_two, "abc124");
		expect(reg, R.id.regist_butn, "两次输入的密码不一致！");
		// A password of all digits and one of all letters are both refused, because a password
		// needs at least one of each.
		type(reg, R.id.reg_pswd_input, "123456");
		type(reg, R.id.reg_pswd_input_two, "123456");
		expect(reg, R.id.regist_butn, "密码必须为数字和字母组合！");
		type(reg, R.id.reg_pswd_input, "abcdef");
		type(reg, R.id.reg_pswd_input_two, "abcdef");
		expect(reg, R.id.regist_butn, "密码必须为数字和字母组合！");
		type(reg, R.id.reg_pswd_input, "abc123");
		type(reg, R.id.reg_pswd_input_two, "abc123");
		expect(reg, R.id.regist_butn, "请输入用户名!");
		type(reg, R.id.reg_username_input_two, "周小川");
		expect(reg, R.id.regist_butn, "请选择地址!");
		pickAddress(reg, R.id.info_address);
		tap(reg, R.id.regist_butn);
		// Every check on the screen passes, but no code was requested for this phone. The server
		// therefore refuses, and no account is created.
		waitForToast("验证码错误");
		assertFalse(reg.isFinishing());
		assertEquals(null, server.account.byPhone("13912340000"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheVoiceCodeThenLogsIn() throws Exception {
		Activity login = open(next(tap(myCenter(), R.id.mycenter_log)));
		Activity forget = open(next(tap(login, R.id.forget_pass_img)));
		type(forget, R.id.forget_user_phone, "13800138004");
		tap(forget, R.id.forget_btn_auth);
		waitForToast("验证码已发送,请注意查收!");
		assertEquals(View.GONE, forget.findViewById(R.id.reg_auth_message).getVisibility());
		// After 30 seconds of the countdown the voice-code link appears. Tapping it sends a
		// further code request with isVoiceCode set to true.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(View.VISIBLE, forget.findViewById(R.id.reg_auth_message).getVisibility());
		tap(forget, R.id.reg_auth_message);
		waitForToast("语音验证码处理中,请注意接听!");
		assertTrue(text(forget, R.id.reg_auth_messagedjs).endsWith("秒后重试"));
		assertEquals("true", server.lastRequest("ms/authcode.do").get("isVoiceCode"));
		type(forget, R.id.forget_auth_input, server.account.codeFor("13800138004"));
		type(forget, R.id.forget_pswd_input, "xyz789");
		type(forget, R.id.forget_pswd_input_two, "xyz789");
		tap(forget, R.id.forgetpass_submit);
		waitUntil(finishing(forget));
		assertEquals("密码重置成功，请用新密码登录", toast());
		assertFalse(server.lastRequest("ms/forgetpass.do").query.contains("password"));
		// Logging in with the new password loads the account's nickname into preferences.
		logIn("13800138004", "xyz789");
		assertEquals("陈女士", BaseActivity.preferencesUtil.getNike());
	}

	@Test
	public void forgetPassChecksItsInput() throws Exception {
		Activity forget = open(new Intent(RuntimeEnvironment.getApplication(), ForgetPassActivity.class));
		// With no phone typed, both the code button and submit stop at the phone check.
		expect(forget, R.id.forget_btn_auth, "请输入正确的11位手机号！");
		expect(forget, R.id.forgetpass_submit, "请输入正确的11位手机号！");
		type(forget, R.id.forget_user_phone, "13912349999");
		// 13912349999 has no account, so the server refuses to send a reset code.
		tap(forget, R.id.forget_btn_auth);
		waitForToast("发送失败!");
		type(forget, R.id.forget_user_phone, "13800138000");
		expect(forget, R.id.forgetpass_submit, "请输入6位验证码！");
		type(forget, R.id.forget_auth_input, "000000");
		// The checks follow the registration order without the user-name and address steps. A
		// 5-character second entry fails on length before the two entries are compared.
		expect(forget, R.id.forgetpass_submit, "密码不能少于6位！");
		type(forget, R.id.forget_pswd_input, "abc123");
		expect(forget, R.id.forgetpass_submit, "密码不能少于6位！");
		type(forget, R.id.forget_pswd_input_two, "abc12");
		expect(forget, R.id.forgetpass_submit, "密码不能少于6位！");
		type(forget, R.id.forget_pswd_input_two, "abc124");
		expect(forget, R.id.forgetpass_submit, "两次输入的密码不一致！");
		type(forget, R.id.forget_pswd_input, "654321");
		type(forget, R.id.forget_pswd_input_two, "654321");
		expect(forget, R.id.forgetpass_submit, "密码必须为数字和字母组合！");
		type(forget, R.id.forget_pswd_input, "abc123");
		type(forget, R.id.forget_pswd_input_two, "abc123");
		tap(forget, R.id.forgetpass_submit);
		waitForToast("验证码错误");
		assertFalse(forget.isFinishing());
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		// Changing the password needs a logged-in user, since a guest is sent to the login screen,
		// as the last test shows.
		logIn("13800138001", "abc123");
		Activity pass = open(next(tap(myCenter(), R.id.mycenter_center_pass)));
		assertEquals(CenterPassActivity.class, pass.getClass());
		type(pass, R.id.old_pass, "abc123");
		type(pass, R.id.new_pass, "new456");
		type(pass, R.id.affirm_pass, "new456");
		tap(pass, R.id.item3);
		waitUntil(finishing(pass));
		assertEquals("密码修改成功，请重新登录！", toast());
		assertFalse(server.lastRequest("ms/alterpass.do").query.contains("yhmm"));
		// A successful change logs the user out, and the old password then fails at the server.
		assertFalse(Static.isLog);

		Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		type(login, R.id.username_input, "13800138001");
		type(login, R.id.pswd_input, "abc123");
		tap(login, R.id.user_login);
		waitForToast("密码错误，请重新输入");
		logIn("13800138001", "new456");
		assertTrue(Static.isLog);
	}

	@Test
	public void centerPassChecksItsInput() throws Exception {
		logIn("13800138000", "abc123");
		Activity pass = open(new Intent(RuntimeEnvironment.getApplication(), CenterPassActivity.class));
		// The checks run in order: old password, new password length, confirmation length, match,
		// new differing from old, letters with digits. Only then is the server asked.
		expect(pass, R.id.item3, "请输入原密码！");
		type(pass, R.id.old_pass, "abc999");
		expect(pass, R.id.item3, "请输入新密码，不少于6位！");
		type(pass, R.id.new_pass, "abc12");
		expect(pass, R.id.item3, "请输入新密码，不少于6位！");
		type(pass, R.id.new_pass, "abc999");
		expect(pass, R.id.item3, "请再次输入新密码，不少于6位！");
		type(pass, R.id.affirm_pass, "abc998");
		expect(pass, R.id.item3, "两次输入的密码不一致！");
		type(pass, R.id.affirm_pass, "abc999");
		// With abc999 as both the old and the new password, the change is refused on the screen
		// before the server could find that the old password is wrong.
		expect(pass, R.id.item3, "原始密码和新密码一样!");
		type(pass, R.id.new_pass, "999999");
		type(pass, R.id.affirm_pass, "999999");
		expect(pass, R.id.item3, "密码必须为数字和字母组合！");
		type(pass, R.id.new_pass, "abc777");
		type(pass, R.id.affirm_pass, "abc777");
		tap(pass, R.id.item3);
		// abc999 is not the account's password, so the server refuses, and the stored digest stays
		// that of abc123.
		waitForToast("原密码错误");
		assertFalse(pass.isFinishing());
		assertEquals(Static.MD5("abc123"), server.account.user("20150001").getString("password"));
	}

	@Test
	public void editProfileWithSexAddressAndAPicture() throws Exception {
		logIn("13800138002", "abc123");
		final Activity center = myCenter();
		// The profile entry starts its screen only after work that one idle of the looper does not
		// finish, hence the wait for a started activity.
		tap(center, R.id.mycenter_data_update);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(center).peekNextStartedActivity() != null;
			}
		});
		Activity info = open(next(center));
		assertEquals(CenterInfoActivity.class, info.getClass());
		assertEquals("王阿姨", text(info, R.id.info_nike));
		assertEquals("阳光花园", text(info, R.id.center_info_addres));
		// Saving with no sex chosen is stopped on the screen.
		expect(info, R.id.item3, "请您选择性别！");

		type(info, R.id.info_nike, "王老师");
		tap(info, R.id.info_sex);
		AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the sex dialog is its second choice, shown as 女 in the field.
		shadowOf(sex).clickOnItem(1);
		assertEquals("女", text(info, R.id.info_sex));
		pickAddress(info, R.id.info_address);
		// Here the picker uses setUp's lists, giving 1期1栋1单元101.
		assertEquals("1期1栋1单元101", text(info, R.id.info_address));

		Intent select = next(tap(info, R.id.info_img_head));
		assertEquals(SelectPicActivity.class.getName(), select.getComponent().getClassName());
		// The profile screen asks the picture chooser for type 1.
		assertEquals(1, select.getIntExtra("type", 0));
		Activity pic = open(select);
		Intent gallery = next(tap(pic, R.id.btn_pick_photo));
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Writes a real 8 by 8 PNG into the cache directory and returns its file URI as the
		// gallery's result, so the chooser reads an actual image.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(pic).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(pic.isFinishing());
		// The chooser finishes with the file path in photo_path. That result is handed back to the
		// profile screen by hand, since Robolectric does not deliver it between activities.
		assertEquals(photo.getPath(), shadowOf(pic).getResultIntent().getStringExtra("photo_path"));
		shadowOf(info).receiveResult(select, Activity.RESULT_OK, shadowOf(pic).getResultIntent());

		tap(info, R.id.item3);
		waitUntil(finishing(info));
		assertEquals("修改成功！", toast());
		org.json.JSONObject user = server.account.user("20150003");
		assertEquals("王老师", user.getString("yhnc"));
		assertEquals("女", user.getString("sex"));
		assertEquals("1期1栋1单元101", user.getString("address"));
		// The uploaded bytes equal the file's bytes, and the saved head-image URL is built from
		// the server's head key by Static.getImgUrl.
		assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), server.files.get(user.getString("head"))));
		assertEquals(Static.getImgUrl(user.getString("head")), BaseActivity.preferencesUtil.getUserImg());
		assertTrue(texts(myCenter()).contains("你好，王老师"));
	}

	@Test
	public void switchCommunityLogsOutAndOpensTheNewOne() throws Exception {
		logIn("13800138003", "abc123");
		// The picker gets the mode qhjg and the current community code 1001.
		Intent picker = next(tap(myCenter(), R.id.switching_mechanism));
		assertEquals("qhjg", picker.getStringExtra("switmechan"));
		assertEquals("1001", picker.getStringExtra("jigoucode"));
		Activity list = open(picker);
		waitFor(list, "翠湖小区");
		// Taps the list row that contains the community's name, found by row below.
		row(list.getWindow().getDecorView(), "翠湖小区").performClick();
		waitUntil(finishing(list));
		Intent main = next(list);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("1002", main.getStringExtra("orginCode"));
		assertEquals("翠湖小区", main.getStringExtra("orginName"));
		// Switching logs the user out and moves the account to community 1002 on the server.
		assertFalse(Static.isLog);
		assertEquals("1002", server.account.user("20150004").getString("org"));
	}

	@Test
	public void logInAsNotYetAChatUserThenLogOut() throws Exception {
		logIn("13800138005", "abc123");
		// After login the server record has ishxuser set to 1, and the push alias is the user id.
		assertEquals("1", server.account.user("20150006").getString("ishxuser"));
		assertEquals("20150006", JPushInterface.getAlias());
		Activity center = myCenter();
		assertTrue(texts(center).contains("你好，刘师傅"));
		tap(center, R.id.mycenter_cancel);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("您是否要注销此账户?"));
		// Confirming logout clears the log id in preferences. The same center screen, not a new
		// one, redraws for a guest.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(Static.isLog);
		assertEquals("", BaseActivity.preferencesUtil.getLogId());
		assertTrue(texts(center).contains("海内存知己,天涯若比邻"));
		assertTrue(texts(center).contains("登录"));
		// A freshly opened center has no logout entry.
		assertFalse(texts(myCenter()).contains("注销"));
	}

	@Test
	public void updateCheckDownloadsTheNewVersionAndOpensItsInstaller() throws Exception {
		// The download needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Activity center = myCenter();
		tap(center, R.id.version_update);
		final Dialog[] update = new Dialog[1];
		// Searches the shown dialogs for one still showing with the update button, because
		// getShownDialogs lists every dialog shown so far and not only the current one.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("立即更新")) {
						update[0] = dialog;
						return true;
					}
				}
				return false;
			}
		});
		Dialog dialog = update[0];
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本2.0：小区切换更方便，个人资料可上传头像。"));
		// Confirming starts the download. The installer intent starts only afterwards, so the test
		// waits for it.
		dialog.findViewById(R.id.positiveButton).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(center).peekNextStartedActivity() != null;
			}
		});
		Intent install = next(center);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's file URI points to the downloaded APK, whose bytes must match the
		// server's download/jywy059-2.0.apk.
		byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
		assertTrue(Arrays.equals(server.files.get("download/jywy059-2.0.apk"), apk));
	}

	@Test
	public void pointsShowTheServersBalance() throws Exception {
		logIn("13800138000", "abc123");
		// The spaces around 120 match the balance as the screen writes it, not 120 inside a longer
		// number.
		waitFor(open(next(tap(myCenter(), R.id.myself_jifen))), " 120 ");
	}

	@Test
	public void myCenterEntriesOpenTheirScreensAndAskToLogInFirst() throws Exception {
		Activity center = myCenter();
		// A guest who taps change-password is sent to the login screen with a prompt.
		assertEquals(LoginActivity.class.getName(), next(tap(center, R.id.mycenter_center_pass)).getComponent()
				.getClassName());
		assertEquals("请您先登录！", toast());

		logIn("13800138000", "abc123");
		center = myCenter();
		// Each entry pairs a center view id with the activity that its tap must start once the
		// user is logged in.
		Object[][] entries = { { R.id.mycenter_center_notice, MyNoticeActivity.class },
				{ R.id.mycenter_indent, MyIndentActivity.class }, { R.id.mycenter_invitation, MyCommentActivity.class },
				{ R.id.mycenter_comment, MyInvitationActivity.class }, { R.id.mycenter_collect, MyCollectActivity.class },
				{ R.id.myself_jifen, MyselfIntegralActivity.class },
				{ R.id.mycenter_center_pass, CenterPassActivity.class },
				{ R.id.switching_mechanism, CommunitySelectListActivity.class } };
		for (Object[] entry : entries) {
			Intent intent = next(tap(center, (Integer) entry[0]));
			assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
		}
		final Activity me = center;
		// Unlike the entries above, the property-fee orders entry starts its screen
		// asynchronously.
		tap(center, R.id.mycenter_wyjfdd);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(me).peekNextStartedActivity() != null;
			}
		});
		assertEquals(PropertyFeeOrderActivity.class.getName(), next(center).getComponent().getClassName());
	}

	// ---- helpers: what a user does on a screen

	private Activity myCenter() throws Exception {
		// Opens a new MyCenterActivity on each call, so what it shows reflects the login state at
		// that moment.
		return open(new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class));
	}

	/** Logs in on the login screen that "me" opens. */
	private void logIn(String phone, String password) throws Exception {
		// Clearing the flag makes the center offer its login entry. Success is judged by the login
		// screen finishing, not by a toast.
		Static.isLog = false;
		Activity login = open(next(tap(myCenter(), R.id.mycenter_log)));
		type(login, R.id.username_input, phone);
		type(login, R.id.pswd_input, password);
		tap(login, R.id.user_login);
		waitUntil(finishing(login));
	}

	/** Opens the address picker and takes the first address. */
	private static void pickAddress(Activity activity, int id) {
		tap(activity, id);
		// The picker is the application's latest popup window. d_submit accepts its default
		// selection, the first entry of each list.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.d_submit).performClick();
	}

	private static void waitForCheckIsVerify(final Activity reg) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return reg.findViewById(R.id.initView_layout).getVisibility() == View.GONE;
			}
		});
	}

	private static Activity tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs everything the click posted to the main thread before returning, and returning the
		// activity lets calls chain into next.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps and checks the screen's own message, shown without asking the server. */
	private static void expect(Activity activity, int id, String message) {
		// expect does not wait, so it only suits messages that the screen shows at once on the
		// main thread.
		ShadowToast.reset();
		tap(activity, id);
		assertEquals(message, toast());
	}

	/**
	 * Used with waitUntil, since these flows signal success by finishing the screen.
	 */
	private static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	/** The list row that shows the text. */
	private static View row(View view, String text) {
		// Searches depth-first over the view tree. Only a direct child of a ListView whose texts
		// contain the text counts as a row, and null comes back when none does.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				if (view instanceof android.widget.ListView && texts(child).contains(text)) {
					return child;
				}
				View found = row(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
