package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ll.formwork.util.Static;

/**
 * The server stand-in's paths for property services: the service grids, notices, lost and found, phone
 * book, staff, repair requests, suggestions, introductions and fees. It keeps the suggestions, repair
 * requests, evaluations, praise and fee payments that the app sends.
 */
public class PropertyPaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("property.json");
	/** Repair requests and suggestions, newest last. */
	public final JSONArray faults = seed.getJSONArray("faults");
	public final JSONArray suggestions = seed.getJSONArray("suggestions");
	/** Who has praised what: "staff:pid", "fault:fid", "suggest:sid" with the user's yhlsh. */
	private final Set<String> praise = new HashSet<String>();
	/** Fee payments asked for (yhlsh:wyId); the payment page answers each unpaid. */
	public final List<String> feePayments = new ArrayList<String>();

	PropertyPaths(WuyeServer server) throws JSONException {
		this.server = server;
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		String path = request.path;
		String user = request.get("yhlsh");
		int start = request.getInt("start", 0);
		int end = request.getInt("end", 20);
		if (path.equals("ms/query_propertyServices.do")) {
			return WuyeServer.ok(own(request).getJSONArray(request.get("ptype").equals("2") ? "lifeServices" : "services"));
		}
		if (path.equals("ms/query_lifeAssistant.do")) {
			return WuyeServer.ok(own(request).getJSONArray("lifeAssistant"));
		}
		if (path.equals("ms/housekeeping.do")) {
			return WuyeServer.ok(own(request).getJSONArray("housekeeping"));
		}
		if (path.equals("ms/noticeRed.do")) {
			int unread = 0;
			JSONArray notices = own(request).getJSONArray("notices");
			for (int i = 0; i < notices.length(); i++) {
				if (notices.getJSONObject(i).getString("nCreateTime").compareTo(request.get("ntime")) > 0) {
					unread++;
				}
			}
			return WuyeServer.ok(new JSONArray().put(new JSONObject().put("xqhd", unread)));
		}
		if (path.equals("ms/noticelist.do")) {
			JSONArray notices = WuyeServer.page(own(request).getJSONArray("notices"), start, end);
			for (int i = 0; i < notices.length(); i++) {
				JSONObject notice = new JSONObject(notices.getJSONObject(i).toString());
				if (notice.getString("nUrl").startsWith("ms/")) {
					notice.put("nUrl", Static.getURL(notice.getString("nUrl")));
				}
				notices.put(i, notice);
			}
			return WuyeServer.ok(notices);
		}
		if (path.equals("ms/noticeDetail.do") || path.equals("ms/noticePush.do")) {
			JSONObject notice = find(own(request).getJSONArray("notices"), "nId", request.get("nid"));
			return notice == null ? null : WuyeServer.html(notice.getString("nTitle"), "<h3>" + notice.getString("nTitle")
					+ "</h3><p>" + notice.getString("nCreateTime") + "</p><p>" + notice.getString("nContent") + "</p>");
		}
		if (path.equals("ms/lostlist.do")) {
			return WuyeServer.ok(WuyeServer.page(own(request).getJSONArray("lost"), start, end));
		}
		if (path.equals("ms/queryPublicPhone.do")) {
			return WuyeServer.ok(WuyeServer.page(own(request).getJSONArray("phones"), start, end));
		}
		if (path.equals("ms/queryPersonalType.do")) {
			return WuyeServer.ok(own(request).getJSONArray("staffTypes"));
		}
		if (path.equals("ms/queryPersonal.do")) {
			JSONArray staff = new JSONArray();
			JSONArray all = own(request).getJSONArray("staff");
			for (int i = 0; i < all.length(); i++) {
				JSONObject one = new JSONObject(all.getJSONObject(i).toString());
				if (request.get("ptid").length() == 0 || request.get("ptid").equals(one.getString("ptid"))) {
					one.put("isPraise", praise.contains("staff:" + one.getString("pid") + ":" + user) ? "1" : "0");
					staff.put(one);
				}
			}
			return WuyeServer.ok(WuyeServer.page(staff, start, end));
		}
		if (path.equals("ms/personalPraise.do")) {
			JSONObject one = find(own(request).getJSONArray("staff"), "pid", request.get("pid"));
			if (one == null || user.length() == 0) {
				return WuyeServer.error("请您先登录！");
			}
			if (!praise.add("staff:" + one.getString("pid") + ":" + user)) {
				return WuyeServer.error("您已经赞过了！");
			}
			one.put("praiseNum", String.valueOf(one.getInt("praiseNum") + 1));
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/faultType.do")) {
			return WuyeServer.ok(seed.getJSONArray("faultTypes"));
		}
		if (path.equals("ms/faultTime.do")) {
			return WuyeServer.ok(seed.getJSONArray("faultTimes"));
		}
		if (path.equals("ms/malfunction.do")) {
			JSONObject type = find(seed.getJSONArray("faultTypes"), "ftid", request.get("ftid"));
			if (type == null || request.get("fcontent").length() == 0 || request.get("faddress").length() == 0
					|| request.get("disposetime").length() == 0) {
				return WuyeServer.error("报修信息不完整！");
			}
			String fid = String.valueOf(faults.length() + 1);
			JSONObject fault = new JSONObject().put("fid", fid).put("ftid", type.getString("ftid"))
					.put("ftname", type.getString("ftname")).put("ftitle", type.getString("ftname"))
					.put("fcontent", request.get("fcontent")).put("fcreatetime", now()).put("fstate", "0")
					.put("faddress", request.get("faddress")).put("disposetime", request.get("disposetime"))
					.put("yhlsh", user).put("orginCode", request.get("orginCode")).put("fpic", pictures(request, "fault_" + fid)).put("dealDesc", "")
					.put("completetime", "").put("evaluation", "").put("star", "").put("evaluationtime", "");
			faults.put(fault);
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/queryFault.do")) {
			JSONArray list = new JSONArray();
			for (int i = faults.length() - 1; i >= 0; i--) {
				if ((!request.fields.containsKey("yhlsh") || user.equals(faults.getJSONObject(i).getString("yhlsh")))
						&& request.get("orginCode").equals(faults.getJSONObject(i).getString("orginCode"))) {
					list.put(faults.getJSONObject(i));
				}
			}
			return WuyeServer.ok(WuyeServer.page(list, start, request.getInt("size", 20)));
		}
		if (path.equals("ms/faultDetail.do")) {
			JSONObject fault = find(faults, "fid", request.get("fid"));
			if (fault == null) {
				return WuyeServer.error("没有该报修！");
			}
			JSONObject detail = new JSONObject(fault.toString());
			detail.put("praise", String.valueOf(count("fault:" + fault.getString("fid") + ":")));
			detail.put("isPraise", praise.contains("fault:" + fault.getString("fid") + ":" + user) ? "1" : "0");
			detail.put("icount", fault.getString("evaluation").length() > 0 ? "1" : "0");
			return object(detail);
		}
		if (path.equals("ms/faultPraise.do") || path.equals("ms/faultCancelPraise.do")) {
			return praise(path.equals("ms/faultPraise.do"), "fault:" + request.get("fid") + ":" + user,
					find(faults, "fid", request.get("fid")) != null && user.length() > 0);
		}
		if (path.equals("ms/faultEvaluate.do")) {
			JSONObject fault = find(faults, "fid", request.get("faultId"));
			if (fault == null || !fault.getString("fstate").equals("3")) {
				return WuyeServer.error("报修尚未完成，不能评价！");
			}
			if (fault.getString("evaluation").length() > 0) {
				return WuyeServer.error("您已经评价过了！");
			}
			if (request.get("evaluation").length() == 0) {
				return WuyeServer.error("评价内容不能为空！");
			}
			fault.put("evaluation", request.get("evaluation")).put("evaluationtime", now())
					.put("star", request.get("starNum").length() == 0 ? "0" : request.get("starNum"));
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/suggest.do")) {
			if (request.get("iDetails").length() == 0 || user.length() == 0) {
				return WuyeServer.error("内容不能为空！");
			}
			String sid = String.valueOf(suggestions.length() + 1);
			String text = request.get("iDetails");
			suggestions.put(new JSONObject().put("sid", sid).put("stitle", text.length() > 12 ? text.substring(0, 12) : text)
					.put("scontent", text).put("sstate", "0").put("screatetime", now()).put("sname", "业主")
					.put("yhlsh", user).put("orginCode", request.get("orginCode")).put("phone", "").put("replyContent", "").put("replyTime", "")
					.put("pic", pictures(request, "suggest_" + sid)));
			return WuyeServer.ok(new JSONArray());
		}
		if (path.equals("ms/suggestlist.do")) {
			JSONArray list = new JSONArray();
			for (int i = suggestions.length() - 1; i >= 0; i--) {
				if (user.equals(suggestions.getJSONObject(i).getString("yhlsh"))
						&& request.get("orginCode").equals(suggestions.getJSONObject(i).getString("orginCode"))) {
					list.put(suggestions.getJSONObject(i));
				}
			}
			return WuyeServer.ok(WuyeServer.page(list, start, end));
		}
		if (path.equals("ms/suggestDetail.do")) {
			JSONObject one = find(suggestions, "sid", request.get("sid"));
			if (one == null) {
				return WuyeServer.error("没有该建议！");
			}
			JSONObject detail = new JSONObject(one.toString());
			detail.put("praise", String.valueOf(count("suggest:" + one.getString("sid") + ":")));
			detail.put("isPraise", praise.contains("suggest:" + one.getString("sid") + ":" + user) ? "1" : "0");
			detail.put("icount", one.getString("replyContent").length() > 0 ? "1" : "0");
			return object(detail);
		}
		if (path.equals("ms/suggestPraise.do") || path.equals("ms/suggestCancelPraise.do")) {
			return praise(path.equals("ms/suggestPraise.do"), "suggest:" + request.get("sid") + ":" + user,
					find(suggestions, "sid", request.get("sid")) != null && user.length() > 0);
		}
		if (path.equals("ms/findSummary.do")) {
			return WuyeServer.ok(own(request).getJSONArray("introduction"));
		}
		if (path.equals("ms/findTenementIntro.do")) {
			return WuyeServer.ok(own(request).getJSONArray("tenementIntro"));
		}
		if (path.equals("ms/propertyQuery.do")) {
			JSONObject house = find(own(request).getJSONArray("houses"), "house", request.get("hhouseCord"));
			if (house == null || !house.getString("hname").equals(request.get("hname"))
					|| !house.getString("hIDCord").equals(request.get("hIDCord"))) {
				return WuyeServer.ok(JSONObject.NULL);
			}
			return WuyeServer.ok(house.getJSONArray("records"));
		}
		if (path.equals("ms/expense_android.do")) {
			return WuyeServer.html("物业费标准", own(request).getString("tariff"));
		}
		if (path.equals("ms/propertyWithholding.do")) {
			return WuyeServer.html("物业代扣", own(request).getString("withholding"));
		}
		if (path.equals("ms/payPropertyFee.do")) {
			JSONObject record = null;
			JSONArray houses = own(request).getJSONArray("houses");
			for (int i = 0; i < houses.length() && record == null; i++) {
				record = find(houses.getJSONObject(i).getJSONArray("records"), "wyId", request.get("wyId"));
			}
			if (record == null) {
				return WuyeServer.html("物业费缴纳", "<p>没有该缴费记录</p>");
			}
			feePayments.add(user + ":" + record.getString("wyId"));
			return WuyeServer.html("物业费缴纳", "<p>" + record.getString("datetime") + " 物业费 ¥" + record.getString("totalfee")
					+ "</p><p>银行支付未完成，订单未支付。</p>");
		}
		if (path.equals("ms/propertyFeeOrder.do")) {
			StringBuilder body = new StringBuilder();
			for (String payment : feePayments) {
				if (payment.startsWith(user + ":")) {
					body.append("<p>缴费单 ").append(payment.substring(user.length() + 1)).append(" 未支付</p>");
				}
			}
			return WuyeServer.html("物业缴费订单", body.length() == 0 ? "<p>暂无缴费订单</p>" : body.toString());
		}
		JSONObject pages = seed.getJSONObject("pages");
		if (path.startsWith("ms/") && pages.has(path.substring(3))) {
			JSONObject page = pages.getJSONObject(path.substring(3));
			return WuyeServer.html(page.getString("title"), page.getString("body"));
		}
		return null;
	}

	/** The notices of the community the request names. */
	public JSONArray notices(WuyeServer.Request request) throws JSONException {
		return own(request).getJSONArray("notices");
	}

	/** The seed data that is the own of the community the request names (orginCode). */
	private JSONObject own(WuyeServer.Request request) throws JSONException {
		return seed.getJSONObject("communities").getJSONObject(request.get("orginCode"));
	}

	private JSONObject praise(boolean on, String key, boolean known) throws JSONException {
		if (!known) {
			return WuyeServer.error("操作失败！");
		}
		if (on ? !praise.add(key) : !praise.remove(key)) {
			return WuyeServer.error(on ? "您已经赞过了！" : "您还没有赞过！");
		}
		return WuyeServer.ok(new JSONArray());
	}

	private int count(String prefix) {
		int n = 0;
		for (String key : praise) {
			if (key.startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}

	/** The reply whose "object" key holds the one item, as the detail replies are read. */
	private static JSONObject object(JSONObject item) throws JSONException {
		JSONObject reply = WuyeServer.ok(new JSONArray());
		reply.put("object", new JSONArray().put(item));
		return reply;
	}

	/** Keeps the uploaded photos, to be served at their names; returns the names, comma separated. */
	private String pictures(WuyeServer.Request request, String name) {
		List<byte[]> files = request.files.get("attachmentFile");
		StringBuilder pics = new StringBuilder();
		for (int i = 0; files != null && i < files.size(); i++) {
			String pic = "upload/" + name + "_" + (i + 1) + ".jpg";
			server.files.put(pic, files.get(i));
			pics.append(i == 0 ? "" : ",").append(pic);
		}
		return pics.toString();
	}

	private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
