/*
 * Every request goes through answer, which picks a branch by request.path and returns null for a
 * path it does not handle. The state lives only in this object's maps. Accounts and points are
 * read from account.json at construction, and any later change is made in memory. authcode stores
 * a six-digit code per phone. checkCode removes that code once register or forgetpass accepts it,
 * so each code works once. register gives out yhlsh values counting up from 20150100. The public
 * methods are synchronized on this instance, so answer and the lookups the server calls directly
 * share one lock.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ll.formwork.util.Static;

/**
 * The server stand-in's paths for the resident's account: it keeps the accounts (phone, MD5 password,
 * nickname, address, yhlsh id), and the verification codes it "sends" by SMS or voice, as a gateway
 * would.
 */
public class AccountPaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("account.json");
	/** The accounts by yhlsh. */
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	/** Each user's points: the one balance that signing in adds to, 我的积分 shows and paying with points spends. */
	private final Map<String, Integer> points = new HashMap<String, Integer>();
	/** The last code sent to each phone. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();
	private int nextId = 20150100;
	private int heads;

	AccountPaths(WuyeServer server) throws JSONException {
		this.server = server;
		JSONArray list = seed.getJSONArray("accounts");
		for (int i = 0; i < list.length(); i++) {
			JSONObject account = list.getJSONObject(i);
			accounts.put(account.getString("yhlsh"), account);
			points.put(account.getString("yhlsh"), account.getInt("points"));
		}
		JSONObject version = seed.getJSONObject("version");
		server.files.put(version.getString("file"), ("社区管家 " + version.getString("bbh")).getBytes());
	}

	/** The code the server last sent to a phone (the SMS the user reads), or null. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** The account with this yhlsh, or null. */
	public synchronized JSONObject user(String yhlsh) {
		return accounts.get(yhlsh);
	}

	public synchronized int points(String yhlsh) {
		return points.containsKey(yhlsh) ? points.get(yhlsh) : 0;
	}

	public synchronized void addPoints(String yhlsh, int more) {
		points.put(yhlsh, points(yhlsh) + more);
	}

	/** Every account. */
	public synchronized List<JSONObject> all() {
		return new ArrayList<JSONObject>(accounts.values());
	}

	/** The account with this phone, or null. */
	public synchronized JSONObject byPhone(String phone) {
		for (JSONObject account : accounts.values()) {
			if (phone.equals(account.optString("phone"))) {
				return account;
			}
		}
		return null;
	}

	@Override
	public synchronized JSONObject answer(WuyeServer.Request request) throws JSONException {
		String path = request.path;
		if (path.equals("ms/authcode.do")) {
			return authcode(request);
		}
		if (path.equals("ms/checkIsVerify.do")) {
			return WuyeServer.reply("ok", seed.getJSONObject("verify").optString(request.get("orginCode"), "0"),
					new JSONArray());
		}
		if (path.equals("ms/register.do")) {
			return register(request);
		}
		if (path.equals("ms/login.do")) {
			JSONObject account = byPhone(request.get("phone"));
			if (account == null) {
				return WuyeServer.error("该手机号尚未注册");
			}
			if (!account.getString("password").equals(request.get("password"))) {
				return WuyeServer.error("密码错误，请重新输入");
			}
			JSONObject item = loginItem(account);
			account.put("lastlogintime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return WuyeServer.ok(new JSONArray().put(item));
		}
		if (path.equals("ms/registHXUser.do")) {
			JSONObject account = accounts.get(request.get("yhlsh"));
			if (account == null) {
				return WuyeServer.error("用户不存在");
			}
			account.put("ishxuser", "1");
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/forgetpass.do")) {
			JSONObject account = byPhone(request.get("phone"));
			if (account == null) {
				return WuyeServer.error("该手机号尚未注册");
			}
			if (!checkCode(request)) {
				return WuyeServer.error("验证码错误");
			}
			account.put("password", request.get("password"));
			return WuyeServer.reply("ok", "密码重置成功，请用新密码登录", new JSONArray());
		}
		if (path.equals("ms/alterpass.do")) {
			JSONObject account = accounts.get(request.get("yhlsh"));
			if (account == null) {
				return WuyeServer.error("用户不存在");
			}
			if (!account.getString("password").equals(request.get("ymm"))) {
				return WuyeServer.error("原密码错误");
			}
			account.put("password", request.get("yhmm"));
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/getUser.do")) {
			JSONObject account = accounts.get(request.get("yhlsh"));
			if (account == null) {
				return WuyeServer.error("用户不存在");
			}
			return WuyeServer.ok(new JSONArray().put(copy(account, "yhlsh", "yhnc", "yhmc", "phone", "head", "sex",
					"address")));
		}
		if (path.equals("ms/updateUser.do")) {
			return updateUser(request);
		}
		if (path.equals("ms/myPoint.do")) {
			JSONObject account = accounts.get(request.get("yhlsh"));
			if (account == null) {
				return WuyeServer.error("请您先登录！");
			}
			return WuyeServer.ok(new JSONArray().put(points(account.getString("yhlsh"))));
		}
		if (path.equals("ms/update.do")) {
			JSONObject version = seed.getJSONObject("version");
			JSONObject item = copy(version, "bbh", "bbgxrq", "pcontent");
			item.put("xzdz", Static.SERVER + version.getString("file"));
			return WuyeServer.ok(new JSONArray().put(item));
		}
		if (path.equals("ms/switchCommunity.do")) {
			JSONObject account = accounts.get(request.get("yhlsh"));
			if (account == null) {
				return WuyeServer.error("请您先登录！");
			}
			if (!account.getString("org").equals(request.get("oldOrg"))) {
				return WuyeServer.error("您不在当前小区，无法切换");
			}
			account.put("org", request.get("newOrg"));
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/checkPayOnline.do")) {
			return WuyeServer.reply("ok", seed.getJSONObject("payOnline").optString(request.get("orginCode"), "0"),
					new JSONArray());
		}
		return null;
	}

	/** AUTH (type 1: registration, 2: forgotten password) and AUTHYY (isVoiceCode=true). */
	private JSONObject authcode(WuyeServer.Request request) throws JSONException {
		String phone = request.get("phone");
		if (!phone.matches("1[0-9]{10}")) {
			return WuyeServer.error("手机号格式不正确");
		}
		boolean known = byPhone(phone) != null;
		if ("1".equals(request.get("type")) && known) {
			return WuyeServer.error("该手机号已注册，请直接登录");
		}
		if ("2".equals(request.get("type")) && !known) {
			return WuyeServer.error("该手机号尚未注册");
		}
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return WuyeServer.ok(new JSONArray());
	}

	private boolean checkCode(WuyeServer.Request request) {
		String code = codes.get(request.get("phone"));
		if (code == null || !code.equals(request.get("authcode"))) {
			return false;
		}
		codes.remove(request.get("phone"));
		return true;
	}

	private JSONObject register(WuyeServer.Request request) throws JSONException {
		String phone = request.get("phone");
		if (byPhone(phone) != null) {
			return WuyeServer.error("该手机号已注册，请直接登录");
		}
		if (!checkCode(request)) {
			return WuyeServer.error("验证码错误");
		}
		JSONObject account = new JSONObject();
		account.put("yhlsh", String.valueOf(nextId++));
		account.put("phone", phone);
		account.put("password", request.get("password"));
		account.put("yhmc", request.get("yhmc"));
		account.put("yhnc", request.get("yhmc").length() > 0 ? request.get("yhmc")
				: "业主" + phone.substring(phone.length() - 4));
		account.put("sex", "");
		account.put("address", request.get("wyfaddress"));
		account.put("head", "");
		account.put("pnum", "");
		account.put("org", request.get("orginCode"));
		account.put("ishxuser", "0");
		account.put("inviter", request.get("inviter"));
		account.put("regdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		accounts.put(account.getString("yhlsh"), account);
		return WuyeServer.ok(new JSONArray().put(loginItem(account)));
	}

	/** UPDATEINFO: a GET with the fields, or a multipart POST with the picture as the part "head". */
	private JSONObject updateUser(WuyeServer.Request request) throws JSONException {
		JSONObject account = accounts.get(request.get("yhlsh"));
		if (account == null) {
			return WuyeServer.error("用户不存在");
		}
		JSONObject other = byPhone(request.get("phone"));
		if (other != null && other != account) {
			return WuyeServer.error("该手机号已被其他用户使用");
		}
		account.put("yhnc", request.get("yhnc"));
		account.put("sex", request.get("sex"));
		account.put("phone", request.get("phone"));
		account.put("address", request.get("address"));
		List<byte[]> pictures = request.files.get("head");
		if (pictures != null && !pictures.isEmpty()) {
			String head = "upload/head/" + account.getString("yhlsh") + "-" + (++heads) + ".jpg";
			server.files.put(head, pictures.get(0));
			account.put("head", head);
		}
		return WuyeServer.ok(new JSONArray().put(copy(account, "yhlsh", "yhnc", "yhmc", "phone", "head", "address",
				"pnum")));
	}

	private static JSONObject loginItem(JSONObject account) throws JSONException {
		return copy(account, "yhlsh", "yhnc", "yhmc", "phone", "head", "address", "pnum", "lastlogintime", "ishxuser");
	}

	private static JSONObject copy(JSONObject from, String... names) throws JSONException {
		JSONObject to = new JSONObject();
		for (String name : names) {
			to.put(name, from.optString(name));
		}
		return to;
	}
}
