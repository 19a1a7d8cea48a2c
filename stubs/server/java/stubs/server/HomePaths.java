package stubs.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The server stand-in's paths for the main screen and home. */
public class HomePaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("home.json");
	/** The users (yhlsh) who signed in today. */
	private final Set<String> signed = new HashSet<String>();

	HomePaths(WuyeServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		String path = request.path;
		if (path.equals("ms/address.do")) {
			return WuyeServer.reply("ok", "0", new JSONArray().put(own(request).getJSONObject("address")));
		}
		if (path.equals("ms/image.do")) {
			return WuyeServer.ok(own(request).getJSONArray("images"));
		}
		if (path.equals("ms/weather_getWeatherInfo.do")) {
			// the weather is the seed's; the day it names is the day the server answers
			JSONArray weather = own(request).getJSONArray("weather");
			Date today = new Date();
			for (int i = 0; i < weather.length(); i++) {
				weather.getJSONObject(i).put("times", new SimpleDateFormat("yyyy-MM-dd").format(today))
						.put("weekDay", new SimpleDateFormat("EEEE", Locale.CHINA).format(today))
						.put("dayStr", new SimpleDateFormat("MM月dd日").format(today));
			}
			return WuyeServer.ok(weather);
		}
		if (path.equals("ms/query_propertyServices2.do")) {
			return WuyeServer.ok(own(request).getJSONArray("propertyServices"));
		}
		if (path.equals("ms/query_propertyServices3.do")) {
			return WuyeServer.ok(own(request).getJSONArray("lifeServices"));
		}
		if (path.equals("ms/peopleNumber.do")) {
			int residents = 0, today = 0;
			String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			for (JSONObject account : server.account.all()) {
				if (account.getString("org").equals(request.get("orginCode"))) {
					residents++;
					today += account.optString("regdate").equals(date) ? 1 : 0;
				}
			}
			return WuyeServer.ok(new JSONArray().put(new JSONObject().put("msg", "本小区已有" + residents + "位邻居入住社区管家"))
					.put(new JSONObject().put("msg", "今日新增邻居" + today + "位")));
		}
		if (path.equals("ms/query_footInfo.do")) {
			return WuyeServer.ok(own(request).getJSONArray("footInfo"));
		}
		if (path.equals("ms/redPoint.do")) {
			int more = 0;
			JSONArray entries = seed.getJSONArray("more");
			for (int i = 0; i < entries.length(); i++) {
				more += entries.getJSONObject(i).getString("isRedPoint").equals("1") ? 1 : 0;
			}
			return WuyeServer.ok(new JSONArray().put(server.circles.redPoints(request).put("morehd", more)));
		}
		if (path.equals("ms/getDailySetting.do")) {
			JSONObject setting = seed.getJSONObject("dailySetting");
			JSONObject item = new JSONObject().put("isSigned", signed.contains(request.get("yhlsh")) ? "1" : "0")
					.put("spoint", setting.getString("spoint"));
			return WuyeServer.ok(new JSONArray().put(item)).put("pre_1", setting.getString("pre_1"));
		}
		if (path.equals("ms/signinfo.do")) {
			if (!signed.add(request.get("yhlsh"))) {
				return WuyeServer.error("您今天已经签到过了！");
			}
			server.account.addPoints(request.get("yhlsh"), seed.getJSONObject("dailySetting").getInt("spoint"));
			return WuyeServer.reply("ok", "签到成功，获得" + seed.getJSONObject("dailySetting").getString("spoint") + "积分！",
					new JSONArray());
		}
		if (path.equals("ms/getInviteCode.do")) {
			JSONObject account = server.account.user(request.get("yhlsh"));
			if (account == null) {
				return WuyeServer.error("请您先登录！");
			}
			// the code is the user's phone, which a new resident gives as the inviter when registering
			JSONObject invite = new JSONObject(seed.getJSONObject("invite").toString()).put("yhlsh", request.get("yhlsh"))
					.put("code", account.getString("phone"));
			invite.put("shareURL", invite.getString("shareURL") + "?inviter=" + account.getString("phone"));
			return WuyeServer.ok(new JSONArray().put(invite));
		}
		if (path.equals("ms/more.do")) {
			return WuyeServer.ok(seed.getJSONArray("more"));
		}
		if (path.equals("ms/pushinfo_list.do")) {
			return WuyeServer.html("系统消息", messages(request));
		}
		if (path.equals("ms/pushinfo.do")) {
			JSONObject push = seed.getJSONObject("pushes").optJSONObject(request.get("pid"));
			return push == null ? null : WuyeServer.html(push.getString("nTitle"), "<h3>" + push.getString("nTitle")
					+ "</h3><p>" + push.getString("nContent") + "</p>");
		}
		if (path.equals("ms/push.do")) {
			JSONObject push = seed.getJSONObject("pushes").optJSONObject(request.get("pid"));
			if (push == null) {
				return WuyeServer.error("没有这条消息");
			}
			return WuyeServer.ok(new JSONArray().put(push));
		}
		return null;
	}

	/**
	 * The user's system messages, each a link that MyNoticeActivity's bridge opens by its type: the pushes (5 a
	 * text, 6 a web page), the notices (1), the user's repairs (3) and orders (4).
	 */
	private String messages(WuyeServer.Request request) throws JSONException {
		String user = request.get("yhlsh");
		StringBuilder list = new StringBuilder();
		JSONObject pushes = seed.getJSONObject("pushes");
		for (Iterator<?> pids = pushes.keys(); pids.hasNext();) {
			String pid = (String) pids.next();
			list.append(WuyeServer.link(pushes.getJSONObject(pid).getString("ptype") + "@@" + pid,
					pushes.getJSONObject(pid).getString("nTitle")));
		}
		JSONArray notices = server.property.notices(request);
		for (int i = 0; i < notices.length(); i++) {
			list.append(WuyeServer.link("1@@" + notices.getJSONObject(i).getString("nId"),
					"小区公告：" + notices.getJSONObject(i).getString("nTitle")));
		}
		JSONArray faults = server.property.faults;
		for (int i = faults.length() - 1; i >= 0; i--) {
			if (faults.getJSONObject(i).getString("yhlsh").equals(user)) {
				list.append(WuyeServer.link("3@@" + faults.getJSONObject(i).getString("fid"),
						"您的报修：" + faults.getJSONObject(i).getString("fcontent")));
			}
		}
		for (JSONObject order : server.shop.orders(user)) {
			list.append(WuyeServer.link("4@@" + order.getString("orderId"),
					"您的订单：" + order.getString("orderId") + " " + order.getString("custName")));
		}
		return list.toString();
	}

	/** The seed data that is the own of the community the request names (orginCode). */
	private JSONObject own(WuyeServer.Request request) throws JSONException {
		return seed.getJSONObject("communities").getJSONObject(request.get("orginCode"));
	}
}
