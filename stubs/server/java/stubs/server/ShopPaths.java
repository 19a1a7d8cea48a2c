package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ll.formwork.util.Static;

/**
 * The server stand-in's paths for the community shop: shop categories and banners, shops, goods with
 * stock, favourites, reviews, points and orders. An order's total is worked out here from the goods'
 * prices and the quantities; ordering takes the goods from stock, cancelling or returning gives them
 * back. Online payment is a billing service: an order stays unpaid until a test calls markPaid.
 */
public class ShopPaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("shop.json");
	/** Goods by pid, with their stock (pnumber) as it stands. */
	private final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> reviews = new ArrayList<JSONObject>();
	/** Orders by order id, oldest first. */
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private int nextOrder = 1;

	ShopPaths(WuyeServer server) throws JSONException {
		this.server = server;
		JSONArray list = seed.getJSONArray("shops");
		for (int i = 0; i < list.length(); i++) {
			shops.put(list.getJSONObject(i).getString("cid"), new JSONObject(list.getJSONObject(i).toString()));
		}
		list = seed.getJSONArray("goods");
		for (int i = 0; i < list.length(); i++) {
			goods.put(list.getJSONObject(i).getString("pid"), new JSONObject(list.getJSONObject(i).toString()));
		}
		list = seed.getJSONArray("reviews");
		for (int i = 0; i < list.length(); i++) {
			reviews.add(list.getJSONObject(i));
		}
	}

	/** The billing service's answer for an order paid online: only a test calls this. */
	public synchronized void markPaid(String orderId) throws JSONException {
		orders.get(orderId).put("lpaystate", "1");
	}

	/** The shop sends an order's goods on their way: only a test calls this. */
	public synchronized void dispatch(String orderId) throws JSONException {
		orders.get(orderId).put("lstate", "1");
	}

	public synchronized JSONObject order(String orderId) {
		return orders.get(orderId);
	}

	public synchronized int ordersOf(String user) throws JSONException {
		return orders(user).size();
	}

	/** The user's orders, newest first. */
	public synchronized List<JSONObject> orders(String user) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject order : orders.values()) {
			if (order.getString("yhlsh").equals(user)) {
				moveAlong(order);
				mine.add(0, order);
			}
		}
		return mine;
	}

	public synchronized int stock(String pid) throws JSONException {
		return goods.get(pid).getInt("pnumber");
	}

	public synchronized int score(String user) throws JSONException {
		return server.account.points(user);
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		String path = request.path;
		if (path.equals("ms/query_communityLifePicture.do")) {
			return WuyeServer.ok(seed.getJSONArray("banners"));
		}
		if (path.equals("ms/circle.do") && request.get("type").equals("2")) {
			return WuyeServer.ok(seed.getJSONArray("categories"));
		}
		if (path.equals("ms/sellerItem.do") || path.equals("ms/sellerCollect.do")) {
			return WuyeServer.ok(WuyeServer.page(shopsOf(request.get("cid"), request.get("yhlsh")),
					request.getInt("start", 0), request.getInt("end", 20)));
		}
		if (path.equals("ms/order_customer_list.do")) {
			return WuyeServer.ok(WuyeServer.page(shopsOf(request.get("circleId"), request.get("yhlsh")),
					request.getInt("start", 0), request.getInt("end", 20)));
		}
		if (path.equals("ms/order_product_list.do")) {
			JSONArray list = new JSONArray();
			for (JSONObject good : goods.values()) {
				JSONObject shop = shops.get(good.getString("cid"));
				if (request.get("circleId").length() == 0 || shop.getString("category").equals(request.get("circleId"))) {
					JSONObject item = goodJson(good);
					for (String key : new String[] { "hasInvoice", "exDeliveryFee", "mitiFee", "hasDelivery", "isOnline",
							"huodaofukuan", "cnum", "warning", "deliveryFee", "csend", "cbespeak", "cbook", "isScorePay" }) {
						item.put(key, shop.getString(key));
					}
					list.put(item);
				}
			}
			JSONObject reply = WuyeServer.ok(WuyeServer.page(list, request.getInt("start", 0), request.getInt("size", 10)));
			reply.put("money", "500");
			return reply;
		}
		if (path.equals("ms/sellerGoods.do")) {
			JSONObject shop = shops.get(request.get("cid"));
			if (shop == null) {
				return WuyeServer.error("没有该商户");
			}
			JSONArray list = new JSONArray();
			for (JSONObject good : goods.values()) {
				if (good.getString("cid").equals(shop.getString("cid"))
						&& (request.get("ptid").length() == 0 || good.getString("ptid").equals(request.get("ptid")))) {
					list.put(goodJson(good));
				}
			}
			JSONObject reply = WuyeServer.ok(WuyeServer.page(list, request.getInt("start", 0), request.getInt("end", 20)));
			reply.put("money", shop.getString("money"));
			return reply;
		}
		if (path.equals("ms/goodsType.do")) {
			JSONArray list = new JSONArray();
			JSONArray types = seed.getJSONArray("goodsTypes");
			for (int i = 0; i < types.length(); i++) {
				if (types.getJSONObject(i).getString("cid").equals(request.get("cid"))) {
					list.put(types.getJSONObject(i));
				}
			}
			return WuyeServer.ok(list);
		}
		if (path.equals("ms/collect.do")) {
			if (request.get("yhlsh").length() == 0) {
				return WuyeServer.error("请先登录");
			}
			Set<String> mine = favouritesOf(request.get("yhlsh"));
			String cid = request.get("cid");
			if (mine.remove(cid)) {
				return WuyeServer.reply("ok", "0", new JSONArray());
			}
			mine.add(cid);
			return WuyeServer.reply("ok", "1", new JSONArray());
		}
		if (path.equals("ms/shareImage.do")) {
			return shops.containsKey(request.get("cid")) ? WuyeServer.ok(new JSONArray()) : WuyeServer.error("没有该商户");
		}
		if (path.equals("ms/myCollect.do")) {
			JSONArray list = new JSONArray();
			for (String cid : favouritesOf(request.get("yhlsh"))) {
				list.put(shopJson(shops.get(cid), request.get("yhlsh")));
			}
			return WuyeServer.ok(WuyeServer.page(list, request.getInt("start", 0), request.getInt("end", 20)));
		}
		if (path.equals("ms/sellerEvaluateList.do")) {
			JSONArray list = new JSONArray();
			for (int i = reviews.size() - 1; i >= 0; i--) {
				if (reviews.get(i).getString("cid").equals(request.get("customerId"))) {
					list.put(reviews.get(i));
				}
			}
			return WuyeServer.ok(WuyeServer.page(list, request.getInt("pageNum", 0), 20));
		}
		if (path.equals("ms/getUserScoreAndConvertRate.do")) {
			JSONObject score = seed.getJSONObject("score");
			JSONObject item = new JSONObject();
			item.put("score", String.valueOf(server.account.points(request.get("yhlsh"))));
			item.put("scoreRate", score.getString("scoreRate"));
			item.put("convertRate", score.getString("convertRate"));
			return WuyeServer.ok(new JSONArray().put(item));
		}
		if (path.equals("ms/confirm.do")) {
			return confirm(request);
		}
		if (path.equals("ms/sellerIntro.do")) {
			JSONObject shop = shops.get(request.get("cid"));
			return shop == null ? null : WuyeServer.html(shop.getString("cname"), "<h3>" + shop.getString("cname")
					+ "</h3><p>" + shop.getString("cintro") + "</p><p>地址：" + shop.getString("caddress") + "</p><p>电话："
					+ shop.getString("cphone") + "</p><p>营业时间：" + shop.getString("cworkingtime") + "</p>");
		}
		if (path.equals("ms/goodsIntro.do")) {
			JSONObject item = goods.get(request.get("pid"));
			return item == null ? null : WuyeServer.html(item.getString("pname"), "<h3>" + item.getString("pname")
					+ "</h3><p>" + item.getString("pdescribe") + "</p><p>价格：¥" + item.getString("pprice") + "</p>");
		}
		if (path.equals("ms/to_trivilege.do")) {
			return offers(request);
		}
		if (path.equals("ms/myIndent.do")) {
			return myOrders(request);
		}
		JSONObject order = orders.get(request.get(path.equals("ms/indentDetail.do") || path.equals("ms/indent.do") ? "oid" : "lnum"));
		if (path.equals("ms/indentDetail.do")) {
			return order == null ? WuyeServer.error("没有该订单") : WuyeServer.ok(new JSONArray().put(orderJson(order)));
		}
		if (path.equals("ms/indent.do")) {
			return rate(order, request.getInt("pj", 0), "");
		}
		if (path.equals("ms/query.do")) {
			return order == null ? WuyeServer.error("没有该订单") : WuyeServer.reply("ok", order.getString("lpaystate"), new JSONArray());
		}
		if (path.equals("ms/payOrder.do")) {
			return change(order, request.getInt("type", 0));
		}
		if (path.equals("ms/continuePay.do")) {
			if (order == null || order.getString("lpaystate").equals("1") || !order.getString("lstate").equals("0")) {
				return WuyeServer.error("该订单无需支付");
			}
			return WuyeServer.ok(new JSONArray().put(new JSONObject().put("text", payUrl(order))));
		}
		if (path.equals("ms/bankPay.do")) {
			return WuyeServer.html("网上支付", order == null ? "<p>没有该订单</p>" : "<p>订单号：" + order.getString("orderId")
					+ "</p><p>金额：¥" + request.get("amount") + "</p><p>" + ("1".equals(order.getString("lpaystate")) ? "已支付" : "订单未支付")
					+ "</p>");
		}
		if (path.equals("ms/toAssess.do") || path.equals("ms/assess.do")) {
			return assess(orders.get(request.get("listingNum")), request);
		}
		return null;
	}

	/**
	 * Community offers: the list, whose links CommunityActivity's bridge reads (a category's shops 0, a shop's
	 * offer 1, a web page 2), or one shop's offer page for customerId.
	 */
	private JSONObject offers(WuyeServer.Request request) throws JSONException {
		JSONArray offers = seed.getJSONArray("offers");
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < offers.length(); i++) {
			JSONObject offer = offers.getJSONObject(i);
			JSONObject shop = shops.get(offer.optString("cid"));
			if (shop != null && shop.getString("cid").equals(request.get("customerId"))) {
				return WuyeServer.html(shop.getString("cname"), "<h3>" + shop.getString("cname") + " " + offer.getString("title")
						+ "</h3><p>" + offer.getString("detail") + "</p><p>地址：" + shop.getString("caddress") + "</p>");
			}
			list.append(WuyeServer.link(shop == null ? "0@@" + offer.getString("title") + "@@2@@" + Static.getURL(offer.getString("url"))
					: shop.getString("cid") + "@@" + shop.getString("cname") + "@@1", offer.getString("title")));
		}
		JSONArray categories = seed.getJSONArray("categories");
		for (int i = 0; i < categories.length(); i++) {
			list.append(WuyeServer.link(categories.getJSONObject(i).getString("cid") + "@@"
					+ categories.getJSONObject(i).getString("cname") + "@@0", categories.getJSONObject(i).getString("cname")));
		}
		return request.fields.containsKey("customerId") ? null : WuyeServer.html("社区特惠", list.toString());
	}

	private JSONArray shopsOf(String category, String user) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject shop : shops.values()) {
			if (category.length() == 0 || shop.getString("category").equals(category)) {
				list.put(shopJson(shop, user));
			}
		}
		return list;
	}

	private JSONObject shopJson(JSONObject shop, String user) throws JSONException {
		JSONObject item = new JSONObject(shop.toString());
		int count = 0;
		for (JSONObject order : orders.values()) {
			if (order.getString("cid").equals(shop.getString("cid")) && !order.getString("lstate").equals("5")) {
				count++;
			}
		}
		int evaluations = 0;
		for (JSONObject review : reviews) {
			if (review.getString("cid").equals(shop.getString("cid"))) {
				evaluations++;
			}
		}
		item.put("cListCount", String.valueOf(count));
		item.put("evaluateCount", String.valueOf(evaluations));
		item.put("enshrine", favouritesOf(user).contains(shop.getString("cid")) ? "1" : "0");
		return item;
	}

	private JSONObject goodJson(JSONObject good) throws JSONException {
		JSONObject item = new JSONObject(good.toString());
		item.put("pstate", "1");
		item.put("porder", "");
		item.put("power", "");
		item.put("pactivity", "");
		item.put("pcreatetime", "2026-11-01 08:00:00");
		item.put("picList", new JSONArray().put(new JSONObject().put("purl", good.getString("ppic")).put("pfkid", good.getString("pid"))));
		return item;
	}

	private Set<String> favouritesOf(String user) {
		if (!favourites.containsKey(user)) {
			favourites.put(user, new HashSet<String>());
		}
		return favourites.get(user);
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** Places an order: the goods and quantities the app sends, priced here, taken from stock. */
	private JSONObject confirm(WuyeServer.Request request) throws JSONException {
		String user = request.get("lower");
		JSONObject shop = shops.get(request.get("lcustomer"));
		if (user.length() == 0) {
			return WuyeServer.error("请先登录");
		}
		if (shop == null) {
			return WuyeServer.error("没有该商户");
		}
		if (request.get("laddress").length() == 0 || request.get("lphone").length() == 0) {
			return WuyeServer.error("请填写收货地址和电话");
		}
		String payMode = request.get("lpaymode");
		if (!payMode.equals("1") && !payMode.equals("2") && !payMode.equals("4")) {
			return WuyeServer.error("请选择支付方式");
		}
		JSONArray products = new JSONArray();
		BigDecimal total = BigDecimal.ZERO, card = BigDecimal.ZERO;
		for (int i = 0; request.fields.containsKey("orderAry[" + i + "].pid"); i++) {
			JSONObject good = goods.get(request.get("orderAry[" + i + "].pid"));
			int count = request.getInt("orderAry[" + i + "].pcount", 0);
			if (good == null || !good.getString("cid").equals(shop.getString("cid"))) {
				return WuyeServer.error("商品不存在");
			}
			if (count < 1) {
				return WuyeServer.error("请选择商品");
			}
			if (count > good.getInt("pnumber")) {
				return WuyeServer.error(good.getString("pname") + "库存不足");
			}
			JSONObject product = goodJson(good);
			product.put("pkId", good.getString("pid"));
			product.put("lfkid", "");
			product.put("pcount", String.valueOf(count));
			products.put(product);
			total = total.add(new BigDecimal(good.getString("pgeneral")).multiply(new BigDecimal(count)));
			card = card.add(new BigDecimal(good.getString("pvip")).multiply(new BigDecimal(count)));
		}
		if (products.length() == 0) {
			return WuyeServer.error("请选择商品");
		}
		if (request.get("lpurchase").equals("0")) {
			// delivered: the fee is added, and a community-card payment of 100 or more goes without it
			BigDecimal fee = new BigDecimal(shop.getString("deliveryFee"));
			total = total.add(fee);
			if (shop.getString("hasDelivery").equals("0") || card.compareTo(new BigDecimal(100)) < 0) {
				card = card.add(fee);
			}
		}
		int payScore = 0;
		if (payMode.equals("4")) {
			JSONObject rate = seed.getJSONObject("score");
			payScore = card.multiply(new BigDecimal(rate.getString("scoreRate")))
					.divide(new BigDecimal(rate.getString("convertRate")), 0, BigDecimal.ROUND_UP).intValue();
			if (payScore > server.account.points(user)) {
				return WuyeServer.error("您的积分不足，请选择其它支付方式!");
			}
			server.account.addPoints(user, -payScore);
		}
		for (int i = 0; i < products.length(); i++) {
			JSONObject good = goods.get(products.getJSONObject(i).getString("pid"));
			good.put("pnumber", good.getInt("pnumber") - products.getJSONObject(i).getInt("pcount"));
		}
		JSONObject order = new JSONObject();
		String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextOrder++);
		order.put("orderId", id);
		order.put("yhlsh", user);
		order.put("cid", shop.getString("cid"));
		order.put("custName", shop.getString("actualname"));
		order.put("opic", shop.getString("cpic"));
		order.put("cintro", shop.getString("cintro"));
		order.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("placed", System.currentTimeMillis());
		order.put("orderly", request.get("lmessage"));
		order.put("phone", request.get("lphone"));
		order.put("address", request.get("laddress"));
		order.put("lfetchtime", request.get("lfetchtime"));
		order.put("lpurchase", request.get("lpurchase"));
		order.put("totalPrice", money(total));
		order.put("sqkPrice", money(card));
		order.put("lpaymode", payMode);
		order.put("lpaystate", payMode.equals("4") ? "1" : "0");
		order.put("payScore", payMode.equals("4") ? String.valueOf(payScore) : "");
		order.put("lstate", "0");
		order.put("orderPj", "");
		order.put("qrcode", id);
		order.put("invoicetitle", request.get("invoicetitle"));
		order.put("listproduct", products);
		orders.put(id, order);
		return WuyeServer.reply("ok", id, new JSONArray().put(new JSONObject().put("text", payUrl(order))));
	}

	private String payUrl(JSONObject order) throws JSONException {
		return Static.getURL("ms/bankPay.do?lnum=" + order.getString("orderId") + "&amount=" + order.getString("sqkPrice"));
	}

	/** The order as the app reads it, with the seconds left to pay an unpaid online order. */
	private JSONObject orderJson(JSONObject order) throws JSONException {
		moveAlong(order);
		JSONObject item = new JSONObject(order.toString());
		long left = seed.getInt("payMinutes") * 60L - (System.currentTimeMillis() - order.getLong("placed")) / 1000;
		item.put("countDown", String.valueOf(Math.max(0, left)));
		item.remove("placed");
		item.remove("received");
		return item;
	}

	/** The tab of my orders an order shows in: 0 open, 1 reviewed, 2 on its way, 3 received, 4 to review, 5 returned or cancelled. */
	private static int flag(JSONObject order) throws JSONException {
		String state = order.getString("lstate");
		if (state.equals("4") || state.equals("5") || state.equals("6")) {
			return 5;
		}
		if (order.getString("orderPj").length() > 0) {
			return 1;
		}
		return state.equals("0") ? 0 : state.equals("1") ? 2 : state.equals("3") ? 3 : 4;
	}

	private JSONObject myOrders(WuyeServer.Request request) throws JSONException {
		int[] counts = new int[6];
		JSONArray list = new JSONArray();
		for (JSONObject order : orders(request.get("yhlsh"))) {
			counts[flag(order)]++;
			if (String.valueOf(flag(order)).equals(request.get("flag"))) {
				list.put(orderJson(order));
			}
		}
		JSONArray part = WuyeServer.page(list, request.getInt("start", 0), request.getInt("end", 20));
		JSONObject reply = WuyeServer.reply("ok", part.length() == 0 ? "暂无订单！" : "", part);
		JSONObject map = new JSONObject();
		for (int i = 0; i < counts.length; i++) {
			map.put("count_" + i, counts[i]);
		}
		reply.put("map", map);
		return reply;
	}

	/** Gives an order's goods back to stock, and its points back to the user. */
	private void giveBack(JSONObject order) throws JSONException {
		JSONArray products = order.getJSONArray("listproduct");
		for (int i = 0; i < products.length(); i++) {
			JSONObject good = goods.get(products.getJSONObject(i).getString("pid"));
			good.put("pnumber", good.getInt("pnumber") + products.getJSONObject(i).getInt("pcount"));
		}
		if (order.getString("payScore").length() > 0) {
			server.account.addPoints(order.getString("yhlsh"), Integer.parseInt(order.getString("payScore")));
		}
	}

	/** 3 confirms receipt, 4 returns the goods, 5 cancels an unpaid order. */
	private JSONObject change(JSONObject order, int type) throws JSONException {
		if (order == null) {
			return WuyeServer.error("没有该订单");
		}
		String state = order.getString("lstate");
		boolean paid = order.getString("lpaystate").equals("1");
		if (type == 5 && state.equals("0") && !paid) {
			order.put("lstate", "5");
			giveBack(order);
			return WuyeServer.ok(new JSONArray());
		}
		if (type == 4 && (state.equals("1") || state.equals("2") || state.equals("3") || state.equals("0") && paid)) {
			order.put("lstate", "4");
			giveBack(order);
			return WuyeServer.ok(new JSONArray());
		}
		if (type == 3 && (state.equals("0") || state.equals("1"))) {
			order.put("lstate", "3").put("received", System.currentTimeMillis());
			return WuyeServer.ok(new JSONArray());
		}
		return WuyeServer.error("该订单当前不能进行此操作");
	}

	/**
	 * The review page of an order (toAssess.do): a done order (2) not yet reviewed gets a form, which posts the
	 * review (assess.do); the answer then calls the app's JavaScript callback ("demo").
	 */
	private JSONObject assess(JSONObject order, WuyeServer.Request request) throws JSONException {
		if (order == null || !order.getString("yhlsh").equals(request.get("userId"))) {
			return WuyeServer.html("订单评价", "<p>没有该订单</p>");
		}
		moveAlong(order);
		String about = "<p>订单号：" + order.getString("orderId") + "</p><p>" + order.getString("custName") + "</p>";
		if (order.getString("orderPj").length() > 0) {
			return WuyeServer.html("订单评价", about + "<p>评价：" + order.getString("orderPj") + "</p>");
		}
		if (!order.getString("lstate").equals("2")) {
			return WuyeServer.html("订单评价", about + "<p>订单完成后才能评价</p>");
		}
		if (request.path.equals("ms/assess.do")) {
			JSONObject rated = rate(order, request.getInt("pj", 0), request.get("content"));
			return WuyeServer.html("订单评价", about + ("ok".equals(rated.getString("code"))
					? "<p>评价成功！</p><script>demo.clickOnAndroid();</script>" : "<p>" + rated.getString("msg") + "</p>"));
		}
		return WuyeServer.html("订单评价", about + "<form action=\"assess.do\"><input type=\"hidden\" name=\"listingNum\" value=\""
				+ order.getString("orderId") + "\"><input type=\"hidden\" name=\"userId\" value=\"" + request.get("userId")
				+ "\"><input type=\"radio\" name=\"pj\" value=\"1\" checked>好评 <input type=\"radio\" name=\"pj\" value=\"2\">中评 "
				+ "<input type=\"radio\" name=\"pj\" value=\"3\">差评<textarea name=\"content\"></textarea>"
				+ "<input type=\"submit\" value=\"提交评价\"></form>");
	}

	/** A received order whose time to return its goods has run out is done, and waits for its review (2). */
	private void moveAlong(JSONObject order) throws JSONException {
		if (order.getString("lstate").equals("3")
				&& System.currentTimeMillis() - order.getLong("received") > seed.getInt("returnMinutes") * 60000L) {
			order.put("lstate", "2");
		}
	}

	private JSONObject rate(JSONObject order, int pj, String content) throws JSONException {
		if (order == null) {
			return WuyeServer.error("没有该订单");
		}
		if (pj < 1 || pj > 3 || order.getString("orderPj").length() > 0) {
			return WuyeServer.error("评价失败");
		}
		String text = new String[] { "好评", "中评", "差评" }[pj - 1];
		order.put("orderPj", text);
		JSONObject review = new JSONObject();
		review.put("cid", order.getString("cid"));
		JSONObject account = server.account.user(order.getString("yhlsh"));
		review.put("listingUserName", account != null ? account.getString("yhnc") : order.getString("yhlsh"));
		review.put("listingUserPic", account != null ? account.getString("head") : "");
		review.put("listingAssess", content.length() > 0 ? text + "：" + content : text);
		review.put("listingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		reviews.add(review);
		return WuyeServer.ok(new JSONArray());
	}
}
