package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The server stand-in's paths for neighbourhood circles: circles, topics with their pictures, comments,
 * praise, reports, polls and votes, carpool rides, the photo wall and applications for circles and shops.
 * It keeps what the app sends and lists it back newest first.
 */
public class CirclePaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("circles.json");
	/** Every topic, oldest first; a topic keeps its pictures, comments, praisers, reports and poll. */
	public final List<JSONObject> topics = new ArrayList<JSONObject>();
	/** Applications for new circles and from merchants. */
	public final List<JSONObject> applications = new ArrayList<JSONObject>();
	private int nextId = 1;
	/** Numbers for pictures, comments and poll options. */
	private int nextPart = 1001;

	CirclePaths(WuyeServer server) {
		this.server = server;
		try {
			JSONArray list = seed.getJSONArray("topics");
			for (int i = 0; i < list.length(); i++) {
				JSONObject seeded = list.getJSONObject(i);
				JSONObject topic = newTopic(seeded.getString("yhlsh"), seeded.getString("tcircle"), seeded.getString("ttitle"),
						seeded.getString("iDetails"));
				topic.put("tcreatetime", seeded.getString("tcreatetime"));
				for (int e = 1; e <= 7; e++) {
					topic.put("extra" + e, seeded.optString("extra" + e));
				}
				JSONArray pics = seeded.optJSONArray("pics");
				for (int p = 0; pics != null && p < pics.length(); p++) {
					addPic(topic, pics.getJSONObject(p).getString("purl"), pics.getJSONObject(p).getString("pwidth"),
							pics.getJSONObject(p).getString("pheight"));
				}
				JSONArray options = seeded.optJSONArray("options");
				for (int o = 0; options != null && o < options.length(); o++) {
					addOption(topic, options.getString(o));
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		String path = request.path;
		if (path.equals("ms/circle.do") && !request.get("type").equals("2") || path.equals("ms/circleList.do")) {
			return circles(request);
		}
		if (path.equals("ms/circleItem.do")) {
			return circleItem(request);
		}
		if (path.equals("ms/circleDetails.do")) {
			JSONObject topic = topic(request.get("tid"));
			if (topic == null) {
				return WuyeServer.error("该话题已删除！");
			}
			topic.put("hitnumber", topic.getInt("hitnumber") + 1);
			JSONObject item = row(topic);
			item.put("yhlsh", topic.getString("yhlsh"));
			item.put("praise", String.valueOf(topic.getJSONArray("praisers").length()));
			item.put("isPraise", has(topic.getJSONArray("praisers"), request.get("yhlsh")) ? "1" : "0");
			item.put("ishxuser", user(topic.getString("yhlsh")).optString("ishxuser", "1"));
			item.put("picchild", topic.getJSONArray("pics"));
			return WuyeServer.ok(new JSONArray().put(item));
		}
		if (path.equals("ms/clickZan.do") || path.equals("ms/cancelZan.do")) {
			JSONObject topic = topic(request.get("tid"));
			if (topic == null || request.get("yhlsh").length() == 0) {
				return WuyeServer.error(topic == null ? "该话题已删除！" : "请您先登录！");
			}
			JSONArray praisers = topic.getJSONArray("praisers");
			boolean praised = has(praisers, request.get("yhlsh"));
			if (path.equals("ms/clickZan.do")) {
				if (praised) {
					return WuyeServer.error("您已经赞过了！");
				}
				praisers.put(request.get("yhlsh"));
			} else {
				if (!praised) {
					return WuyeServer.error("您还没有赞过！");
				}
				for (int i = 0; i < praisers.length(); i++) {
					if (praisers.getString(i).equals(request.get("yhlsh"))) {
						praisers.remove(i);
					}
				}
			}
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/deleteTheme.do")) {
			JSONObject topic = topic(request.get("tid"));
			if (topic == null) {
				return WuyeServer.error("该话题已删除！");
			}
			if (!topic.getString("yhlsh").equals(request.get("yhlsh"))) {
				return WuyeServer.error("只能删除自己的话题！");
			}
			topics.remove(topic);
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/jubao.do")) {
			JSONObject topic = topic(request.get("tid"));
			if (topic == null) {
				return WuyeServer.error("该话题已删除！");
			}
			topic.getJSONArray("reports").put(new JSONObject().put("yhlsh", request.get("yhlsh"))
					.put("content", request.get("content")));
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/comment.do")) {
			JSONObject topic = topic(request.get("tid"));
			JSONArray list = new JSONArray();
			JSONArray comments = topic == null ? new JSONArray() : topic.getJSONArray("comments");
			for (int i = comments.length() - 1; i >= 0; i--) {
				list.put(comments.get(i));
			}
			return WuyeServer.ok(WuyeServer.page(list, request.getInt("start", 0), request.getInt("end", 20)));
		}
		if (path.equals("ms/commentSubmit.do")) {
			JSONObject topic = topic(request.get("rower"));
			if (topic == null) {
				return WuyeServer.error("该话题已删除！");
			}
			if (request.get("yhlsh").length() == 0) {
				return WuyeServer.error("请您先登录！");
			}
			if (request.get("rcontent").trim().length() == 0) {
				return WuyeServer.error("内容不能为空！");
			}
			JSONArray comments = topic.getJSONArray("comments");
			JSONObject comment = new JSONObject();
			comment.put("rid", String.valueOf(nextPart++));
			comment.put("rfloor", String.valueOf(comments.length() + 1));
			comment.put("rower", topic.getString("tid"));
			comment.put("yhlsh", request.get("yhlsh"));
			comment.put("rname", user(request.get("yhlsh")).getString("yhnc"));
			comment.put("rpic", user(request.get("yhlsh")).getString("head"));
			comment.put("ishxuser", "1");
			comment.put("rstate", "1");
			comment.put("rcontent", request.get("rcontent"));
			comment.put("rcreatetime", now());
			comment.put("pList", new JSONArray());
			comments.put(comment);
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/theme.do") || path.equals("ms/createVoteOptionInfo.do") || path.equals("ms/save_theme.do")) {
			if (request.get("yhlsh").length() == 0) {
				return WuyeServer.error("请您先登录！");
			}
			if (circle(request.get("tcircle")) == null) {
				return WuyeServer.error("请选择圈子！");
			}
			String[] options = request.get("optionName").split(",");
			if (path.equals("ms/createVoteOptionInfo.do") && options.length < 2) {
				return WuyeServer.error("至少需要两个选项！");
			}
			if (!path.equals("ms/save_theme.do") && request.get("iDetails").trim().length() == 0) {
				return WuyeServer.error("内容不能为空！");
			}
			String title = request.get("ttitle").length() > 0 ? request.get("ttitle")
					: circle(request.get("tcircle")).getString("cname");
			JSONObject topic = newTopic(request.get("yhlsh"), request.get("tcircle"), title, request.get("iDetails"));
			for (int e = 1; e <= 7; e++) {
				topic.put("extra" + e, request.get("extra" + e));
			}
			List<byte[]> files = request.files.get("attachmentFile");
			for (int i = 0; files != null && i < files.size(); i++) {
				String pic = "upload/theme/" + topic.getString("tid") + "_" + (i + 1) + ".png";
				server.files.put(pic, files.get(i));
				addPic(topic, pic, "480", "480");
			}
			for (int o = 0; path.equals("ms/createVoteOptionInfo.do") && o < options.length; o++) {
				addOption(topic, options[o]);
			}
			return WuyeServer.reply("ok", topic.getString("tid"), new JSONArray());
		}
		if (path.equals("ms/themeImg.do")) {
			JSONObject topic = topic(request.get("themeId"));
			if (topic == null || !request.files.containsKey("attachmentFile")) {
				return WuyeServer.error("图片上传失败！");
			}
			String pic = "upload/theme/" + topic.getString("tid") + "_" + request.get("orderId") + ".png";
			server.files.put(pic, request.files.get("attachmentFile").get(0));
			addPic(topic, pic, "480", "480");
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/myComment.do") || path.equals("ms/myInvitation.do")) {
			boolean mine = path.equals("ms/myComment.do");
			String yhlsh = mine ? request.get("owner") : request.get("yhlsh");
			JSONArray list = new JSONArray();
			for (int i = topics.size() - 1; i >= 0; i--) {
				JSONObject topic = topics.get(i);
				if (mine ? topic.getString("yhlsh").equals(yhlsh) : commented(topic, yhlsh)) {
					list.put(row(topic).put("redPoint", String.valueOf(replies(topic, yhlsh, request.get(mine ? "ttime" : "rtime")))));
				}
			}
			return WuyeServer.ok(WuyeServer.page(list, request.getInt("start", 0), request.getInt("end", 20)));
		}
		if (path.equals("ms/pictureWell.do")) {
			JSONArray list = new JSONArray();
			for (int i = topics.size() - 1; i >= 0; i--) {
				JSONObject topic = topics.get(i);
				if (request.get("cid").length() > 0 && !topic.getString("tcircle").equals(request.get("cid"))) {
					continue;
				}
				JSONObject circle = circle(topic.getString("tcircle"));
				JSONObject item = new JSONObject();
				item.put("themeId", topic.getString("tid"));
				item.put("iDetails", topic.getString("iDetails"));
				item.put("iCount", String.valueOf(topic.getJSONArray("comments").length()));
				item.put("circleId", topic.getString("tcircle"));
				item.put("circleName", circle.getString("cname"));
				item.put("cmoudle", circle.getString("cmoudle"));
				item.put("tCreateTime", topic.getString("tcreatetime"));
				item.put("head", user(topic.getString("yhlsh")).getString("head"));
				item.put("yhnc", user(topic.getString("yhlsh")).getString("yhnc"));
				item.put("isTop", "0");
				item.put("praise", String.valueOf(topic.getJSONArray("praisers").length()));
				item.put("hitnumber", String.valueOf(topic.getInt("hitnumber")));
				JSONArray pics = topic.getJSONArray("pics");
				item.put("pic", (pics.length() > 0 ? pics.getJSONObject(0)
						: new JSONObject().put("purl", "").put("pwidth", "0").put("pheight", "0")).toString());
				list.put(item);
			}
			return WuyeServer.ok(WuyeServer.page(list, request.getInt("start", 0), request.getInt("end", 20)));
		}
		if (path.equals("ms/voteInfoList.do")) {
			JSONArray list = new JSONArray();
			for (int i = topics.size() - 1; i >= 0; i--) {
				JSONObject topic = topics.get(i);
				if (!topic.has("options") || request.get("tid").length() > 0 && !topic.getString("tid").equals(request.get("tid"))) {
					continue;
				}
				JSONObject info = new JSONObject();
				info.put("tid", topic.getString("tid"));
				info.put("ttitle", topic.getString("iDetails"));
				info.put("tcreatetime", topic.getString("tcreatetime"));
				info.put("hitNumber", String.valueOf(topic.getJSONArray("voters").length()));
				info.put("iCount", String.valueOf(topic.getJSONArray("comments").length()));
				info.put("voteOptions", topic.getJSONArray("options"));
				list.put(info);
			}
			JSONObject reply = WuyeServer.ok(new JSONArray());
			reply.put("object", WuyeServer.page(list, request.getInt("start", 0), request.getInt("end", 20)));
			return reply;
		}
		if (path.equals("ms/vote.do")) {
			JSONObject topic = topic(request.get("tid"));
			if (topic == null || !topic.has("options")) {
				return WuyeServer.error("该投票已删除！");
			}
			if (request.get("yhlsh").length() == 0) {
				return WuyeServer.error("请您先登录！");
			}
			if (has(topic.getJSONArray("voters"), request.get("yhlsh"))) {
				return WuyeServer.error("您已经投过票了！");
			}
			JSONArray options = topic.getJSONArray("options");
			for (int i = 0; i < options.length(); i++) {
				JSONObject option = options.getJSONObject(i);
				if (option.getString("vid").equals(request.get("vid"))) {
					option.put("optionPoll", String.valueOf(Integer.parseInt(option.getString("optionPoll")) + 1));
					topic.getJSONArray("voters").put(request.get("yhlsh"));
					return WuyeServer.ok(new JSONArray());
				}
			}
			return WuyeServer.error("请选择一个选项！");
		}
		if (path.equals("ms/applyCircle.do") || path.equals("ms/applyTenants.do")) {
			if (request.get("yhlsh").length() == 0) {
				return WuyeServer.error("请您先登录！");
			}
			JSONObject application = new JSONObject(request.fields);
			application.put("kind", path.equals("ms/applyCircle.do") ? "circle" : "tenants");
			application.put("time", now());
			applications.add(application);
			return WuyeServer.ok(new JSONArray());
		}
		return null;
	}

	/**
	 * The red points for the user: the topics newer than ctime (the circle tab), the replies to the user's topics
	 * newer than ttime (my topics), and the replies newer than rtime on the topics the user commented (my comments).
	 */
	public JSONObject redPoints(WuyeServer.Request request) throws JSONException {
		String yhlsh = request.get("yhlsh");
		int fresh = 0, mine = 0, commented = 0;
		for (JSONObject topic : topics) {
			fresh += topic.getString("tcreatetime").compareTo(request.get("ctime")) > 0 ? 1 : 0;
			mine += topic.getString("yhlsh").equals(yhlsh) ? replies(topic, yhlsh, request.get("ttime")) : 0;
			commented += commented(topic, yhlsh) ? replies(topic, yhlsh, request.get("rtime")) : 0;
		}
		return new JSONObject().put("redPoint", fresh).put("tzhd", mine).put("hfhd", commented);
	}

	/** The replies to a topic by others than the user, newer than the time. */
	private static int replies(JSONObject topic, String yhlsh, String time) throws JSONException {
		int replies = 0;
		JSONArray comments = topic.getJSONArray("comments");
		for (int c = 0; c < comments.length(); c++) {
			if (!comments.getJSONObject(c).getString("yhlsh").equals(yhlsh)
					&& comments.getJSONObject(c).getString("rcreatetime").compareTo(time) > 0) {
				replies++;
			}
		}
		return replies;
	}

	private static boolean commented(JSONObject topic, String yhlsh) throws JSONException {
		JSONArray comments = topic.getJSONArray("comments");
		for (int c = 0; c < comments.length(); c++) {
			if (comments.getJSONObject(c).getString("yhlsh").equals(yhlsh)) {
				return true;
			}
		}
		return false;
	}

	/** Circles of one type, each with the number of its topics newer than ctime. */
	private JSONObject circles(WuyeServer.Request request) throws JSONException {
		JSONArray all = seed.getJSONArray("circles");
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject circle = new JSONObject(all.getJSONObject(i).toString());
			if (!circle.getString("ctype").equals(request.get("type"))) {
				continue;
			}
			int fresh = 0;
			for (JSONObject topic : topics) {
				if (topic.getString("tcircle").equals(circle.getString("cid")) && request.get("ctime").length() > 0
						&& topic.getString("tcreatetime").compareTo(request.get("ctime")) > 0) {
					fresh++;
				}
			}
			circle.put("redPoint", String.valueOf(fresh));
			circle.put("cstate", "1");
			circle.put("corder", String.valueOf(i));
			list.put(circle);
		}
		return WuyeServer.ok(list);
	}

	/** The topics of one circle (all circles when cid is empty), or the carpool rides. */
	private JSONObject circleItem(WuyeServer.Request request) throws JSONException {
		String cid = request.get("cid");
		String carpool = "";
		JSONArray all = seed.getJSONArray("circles");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("cmoudle").contains("pinche")) {
				carpool = all.getJSONObject(i).getString("cid");
			}
		}
		if (cid.length() == 0 && request.get("cmoudle").equals("pinche")) {
			cid = carpool;
		}
		JSONArray list = new JSONArray();
		for (int i = topics.size() - 1; i >= 0; i--) {
			JSONObject topic = topics.get(i);
			if (cid.length() > 0 && !topic.getString("tcircle").equals(cid)
					|| request.get("owner").length() > 0 && !topic.getString("yhlsh").equals(request.get("owner"))) {
				continue;
			}
			list.put(row(topic));
		}
		JSONObject reply = WuyeServer.ok(WuyeServer.page(list, request.getInt("start", 0), request.getInt("end", 20)));
		reply.put("pre_1", carpool);
		return reply;
	}

	/** A topic as the lists show it. */
	private JSONObject row(JSONObject topic) throws JSONException {
		JSONObject item = new JSONObject();
		for (String key : new String[] { "tid", "ttitle", "tstate", "torder", "tcreatetime", "tcircle", "iDetails",
				"extra1", "extra2", "extra3", "extra4", "extra5", "extra6", "extra7" }) {
			item.put(key, topic.getString(key));
		}
		item.put("tower", topic.getString("yhlsh"));
		item.put("iCount", String.valueOf(topic.getJSONArray("comments").length()));
		item.put("yhnc", user(topic.getString("yhlsh")).getString("yhnc"));
		item.put("tpic", user(topic.getString("yhlsh")).getString("head"));
		return item;
	}

	private JSONObject newTopic(String yhlsh, String cid, String title, String text) throws JSONException {
		JSONObject topic = new JSONObject();
		topic.put("tid", String.valueOf(nextId++));
		topic.put("yhlsh", yhlsh);
		topic.put("tcircle", cid);
		topic.put("ttitle", title);
		topic.put("iDetails", text);
		topic.put("tstate", "1");
		topic.put("torder", "0");
		topic.put("tcreatetime", now());
		for (int e = 1; e <= 7; e++) {
			topic.put("extra" + e, "");
		}
		topic.put("hitnumber", 0);
		topic.put("pics", new JSONArray());
		topic.put("comments", new JSONArray());
		topic.put("praisers", new JSONArray());
		topic.put("reports", new JSONArray());
		topics.add(topic);
		return topic;
	}

	private void addPic(JSONObject topic, String url, String width, String height) throws JSONException {
		JSONArray pics = topic.getJSONArray("pics");
		pics.put(new JSONObject().put("pid", String.valueOf(nextPart++)).put("purl", url)
				.put("pfkid", topic.getString("tid")).put("pwidth", width).put("pheight", height));
	}

	private void addOption(JSONObject topic, String name) throws JSONException {
		if (!topic.has("options")) {
			topic.put("options", new JSONArray());
			topic.put("voters", new JSONArray());
		}
		topic.getJSONArray("options").put(new JSONObject().put("vid", String.valueOf(nextPart++))
				.put("optionName", name).put("optionPoll", "0"));
	}

	public JSONObject topic(String tid) throws JSONException {
		for (JSONObject topic : topics) {
			if (topic.getString("tid").equals(tid)) {
				return topic;
			}
		}
		return null;
	}

	private JSONObject circle(String cid) throws JSONException {
		JSONArray all = seed.getJSONArray("circles");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("cid").equals(cid)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** A resident's nickname and picture, from the seed or the accounts; one that neither knows is a plain neighbour. */
	private JSONObject user(String yhlsh) throws JSONException {
		JSONObject user = seed.getJSONObject("users").optJSONObject(yhlsh);
		if (user == null) {
			user = server.account.user(yhlsh);
		}
		return user != null ? user : new JSONObject().put("yhnc", "邻居" + yhlsh).put("head", "").put("ishxuser", "1");
	}

	private static boolean has(JSONArray list, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
