/*
 * Walks the shopping side of the app under Robolectric: browsing shops and goods, building an
 * order, and paying on delivery, online or with points. It also covers cancelling, receiving,
 * returning, reviewing and sharing, with stock, points and order states checked in the test
 * server's shop records. newUser logs a fresh user in through preferences and gives them 500
 * points before each test. The helpers chain the usual path from the shop list to a shop's goods
 * page, the order confirmation and the placed order, waiting for the server's data to show before
 * going on. List rows are built straight from a list's adapter, so a row's texts and buttons can
 * be checked and tapped.
 */
package ll.formwork.jywy059;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ll.formwork.mvc.model.CLItem;
import ll.formwork.mvc.model.Circle;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

public class ShopTest extends AppTestCase {

	/**
	 * Counts the users made in this class. Together with System.nanoTime it makes each test's user
	 * id distinct, so one test's orders and points do not mix with another's.
	 */
	private static int users = 0;
	private String user;

	@Before
	public void newUser() {
		Static.ORGINCODE = "1001";
		Static.OrgontionCode = 0;
		Static.orginName = "阳光花园";
		user = "shop-user-" + (++users) + "-" + System.nanoTime();
		logIn(user);
		// Each new user starts with 500 points, the balance that the confirmation screens expect.
		server.account.addPoints(user, 500);
	}

	private static void logIn(String user) {
		// Logs in by writing the flag and preferences that the screens read, without using the
		// login screen. Passing null logs out by clearing the flag and the log id, while the
		// address and phone stay set.
		Static.isLog = user != null;
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setLogId(user == null ? "" : user);
		prefs.setAddress("阳光花园1栋101室");
		prefs.setPhone("13800000001");
	}

	/** A list's row for item i, made the way the list makes it (header rows skipped). */
	private static View row(ListView list, int i) {
		// A null convertView makes the adapter build a fresh row. Header rows come first in the
		// adapter, so item 0 sits at the header count.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static View rowOf(ListView list, String text) {
		// Only data rows are searched, since the count drops headers and footers. A missing row
		// fails the test at once instead of returning null.
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			View row = row(list, i);
			if (texts(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static void click(View view, int id) {
		view.findViewById(id).performClick();
		// Idles the main looper so that work posted by the click runs before the caller checks the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks tomorrow at the time the pickers offer, as a user taps through them. */
	private static void pickTime(Activity confirm) {
		click(confirm.getWindow().getDecorView(), R.id.text_time);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Moves the date one day on from what the picker shows. The time dialog opens only after
		// the date is accepted, and its own default time is kept.
		date.updateDate(date.getDatePicker().getYear(), date.getDatePicker().getMonth(), date.getDatePicker().getDayOfMonth() + 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the first shop category's shops from the community-life page, as home opens it. */
	private Activity openShops() throws Exception {
		// Type 2 opens the community-life page. Its categories load asynchronously, so the test
		// waits for the grid's adapter before tapping the second tile.
		final Activity life = open(new Intent(RuntimeEnvironment.getApplication(), CommunityLifeActivity.class).putExtra("type", "2"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((AdapterView<?>) life.findViewById(R.id.lift_grid_gridview)).getAdapter() != null;
			}
		});
		click(life.getWindow().getDecorView(), R.id.sqsh_image2);
		Intent shops = next(life);
		assertEquals("超市便利", shops.getStringExtra("name"));
		Activity list = open(shops);
		waitFor(list, "惠民超市");
		return list;
	}

	/** Chooses a shop's delivery from the shop list, and returns its goods page. */
	private Activity openGoods(Activity shops, String shop) throws Exception {
		// text_out_cl is the delivery button in the shop's row. The goods page is ready once a
		// known good shows.
		click(rowOf((ListView) shops.findViewById(R.id.xListView), shop), R.id.text_out_cl);
		Activity goods = open(next(shops));
		waitFor(goods, "鲜牛奶");
		return goods;
	}

	/** Every shop, as the community-life page's first tile lists them. */
	private Activity allShops() throws Exception {
		Activity shops = open(new Intent(RuntimeEnvironment.getApplication(), CLItemActivity.class)
				.putExtra("name", "全部").putExtra("cid", "").putExtra("type", "1"));
		waitFor(shops, "惠民超市");
		return shops;
	}

	/** Chooses n of a good on a shop's goods page and goes on to the order confirmation. */
	private Activity confirmOf(String shop, String good, int n) throws Exception {
		Activity goods = openGoods(allShops(), shop);
		View row = rowOf((ListView) goods.findViewById(R.id.xListView_cld), good);
		for (int i = 0; i < n; i++) {
			// Each tap on the add button puts one more of the good into the cart.
			click(row, R.id.text_add_cld);
		}
		click(goods.getWindow().getDecorView(), R.id.text_gm_cld);
		Activity confirm = open(next(goods));
		// Waiting for the user's current score from the server makes sure the confirmation has
		// loaded the balance that the points check uses.
		waitFor(confirm, "我有" + server.shop.score(user) + "积分");
		return confirm;
	}

	/** Places the order with the pay button given, and returns where the app goes next. */
	private Intent place(Activity confirm, int payButton) throws Exception {
		// A time is picked first, because the confirmation refuses an empty time. Then the pay
		// method and the confirm button are tapped, and the wait ends when the next screen is
		// started.
		pickTime(confirm);
		click(confirm.getWindow().getDecorView(), payButton);
		click(confirm.getWindow().getDecorView(), R.id.text_confirm);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(confirm).peekNextStartedActivity() != null;
			}
		});
		return next(confirm);
	}

	/** Opens my orders, and from them the order of the shop given. */
	private Activity myOrder(String shop) throws Exception {
		// The pjok extra set to pj opens my orders. The shop's row opens the order's detail, which
		// is ready once 订单详情 shows.
		final Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyIndentActivity.class).putExtra("pjok", "pj"));
		waitFor(mine, shop);
		rowOf((ListView) mine.findViewById(R.id.xListView_myindent), shop).performClick();
		Activity order = open(next(mine));
		waitFor(order, "订单详情");
		return order;
	}

	private static void answer(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
		// Confirms the dialog that the tap opened, taken as the latest dialog shown.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.positiveButton);
	}

	@Test
	public void aNewUserPicksAShopChoosesGoodsOrdersSeesTheOrderInMyOrdersAndCancelsIt() throws Exception {
		// This is the stock of good 1001 before ordering. Placing the order takes 2 and cancelling
		// puts them back.
		int stock = server.shop.stock("1001");
		Activity goods = openGoods(allShops(), "惠民超市");
		ListView list = (ListView) goods.findViewById(R.id.xListView_cld);
		View milk = rowOf(list, "鲜牛奶");
		click(milk, R.id.text_add_cld);
		click(milk, R.id.text_add_cld);
		// Two milks at the same price make 共2件 and ￥20.00, so one milk costs ￥10.00.
		assertTrue(texts(goods).contains("共2件  合计：￥20.00"));
		click(goods.getWindow().getDecorView(), R.id.text_gm_cld);

		Activity confirm = open(next(goods));
		waitFor(confirm, "我有500积分");
		assertTrue(texts(confirm).contains("社区卡支付：25.00元 (省7.00元)"));
		pickTime(confirm);
		click(confirm.getWindow().getDecorView(), R.id.info_huodao);
		click(confirm.getWindow().getDecorView(), R.id.text_confirm);
		// Cash on delivery through info_huodao places the order at once and opens its detail, with
		// the order id in the oid extra.
		waitForToast("恭喜您下单成功！支付时请点击右上角出示二维码进行支付！");
		Intent placed = next(confirm);
		assertEquals(IndentDetailActivity.class.getName(), placed.getComponent().getClassName());
		assertEquals(stock - 2, server.shop.stock("1001"));
		final Activity detail = open(placed);
		waitFor(detail, placed.getStringExtra("oid"));

		final Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyIndentActivity.class).putExtra("pjok", "pj"));
		waitFor(mine, "惠民超市");
		// The unpaid tab's badge counts this one order.
		assertEquals("1", ((TextView) mine.findViewById(R.id.fukuan_invitation_point)).getText().toString());
		rowOf((ListView) mine.findViewById(R.id.xListView_myindent), "惠民超市").performClick();
		Activity order = open(next(mine));
		waitFor(order, "货到付款");
		assertTrue(texts(order).contains("社区卡支付：25.00元 (省7.00)"));
		// Unlike online orders, cash-on-delivery orders show no payment countdown.
		assertFalse(order.findViewById(R.id.text_daojishi).isShown());
		click(order.getWindow().getDecorView(), R.id.item3);
		// item3 shows the order's code as an image in a popup.
		android.widget.PopupWindow code = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(code.isShowing());
		assertTrue(((android.widget.ImageView) code.getContentView().findViewById(R.id.img_pop)).getDrawable() != null);
		code.dismiss();
		click(order.getWindow().getDecorView(), R.id.text_chexiaodingdan);
		Dialog ask = ShadowDialog.getLatestDialog();
		click(ask.getWindow().getDecorView(), R.id.positiveButton);
		waitForToast("该订单已撤销/作废！");
		assertEquals(stock, server.shop.stock("1001"));
		click(order.getWindow().getDecorView(), R.id.item1);
		// The detail screen's result is fed back to my orders as request code 10006. After that,
		// the return-goods tab counts one order.
		shadowOf(mine).receiveResult(new Intent(mine, MyIndentDActivity.class), 10006, shadowOf(order).getResultIntent());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(((TextView) mine.findViewById(R.id.tuihuo_invitation_point)).getText().toString());
			}
		});
		click(mine.getWindow().getDecorView(), R.id.text_tuihuo);
		waitFor(mine, "惠民超市");
	}

	@Test
	public void anOrderJustPlacedIsCancelledFromItsOwnScreen() throws Exception {
		int stock = server.shop.stock("1001");
		Intent placed = place(confirmOf("惠民超市", "鲜牛奶", 1), R.id.info_huodao);
		Activity detail = open(placed);
		waitFor(detail, "撤销订单");
		click(detail.getWindow().getDecorView(), R.id.text_chexiaodingdan);
		waitForToast("该订单已撤销/作废！");
		// lstate 5 is the state the server gives a cancelled order, and cancelling puts the one
		// milk back into stock.
		assertEquals("5", server.shop.order(placed.getStringExtra("oid")).getString("lstate"));
		assertEquals(stock, server.shop.stock("1001"));
		// The cancel button disappears from the detail once the order is cancelled.
		assertFalse(texts(detail).contains("撤销订单"));
	}

	@Test
	public void onlinePaymentGoesToTheBankPageAndStaysUnpaidUntilTheBillingServiceSaysPaidThenTheGoodsCanBeReturned() throws Exception {
		int stock = server.shop.stock("1001");
		Activity confirm = confirmOf("惠民超市", "鲜牛奶", 1);
		// Asks for an invoice and edits its title on InvoiceInfoActivity. That screen's result
		// code and data are passed back by hand, since Robolectric does not deliver results
		// between activities.
		click(confirm.getWindow().getDecorView(), R.id.info_iffapiao);
		click(confirm.getWindow().getDecorView(), R.id.info_invotel_updateinfo);
		Activity invoice = open(next(confirm));
		((TextView) invoice.findViewById(R.id.myself_invitel)).setText("阳光花园物业");
		click(invoice.getWindow().getDecorView(), R.id.item3);
		shadowOf(confirm).receiveResult(new Intent(confirm, InvoiceInfoActivity.class), shadowOf(invoice).getResultCode(),
				shadowOf(invoice).getResultIntent());
		assertTrue(texts(confirm).contains("阳光花园物业"));

		Intent pay = place(confirm, R.id.info_zaixianzhifu);
		// Online payment opens WebViewActivity in mode dqzf with the bank-pay URL, which carries
		// the order number as lnum.
		assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("dqzf", pay.getStringExtra("type"));
		assertTrue(pay.getStringExtra("payurl").startsWith(Static.SERVER + "ms/bankPay.do?lnum="));
		Activity bank = open(pay);
		assertTrue(texts(bank).contains("在线支付"));
		android.webkit.WebView page = (android.webkit.WebView) bank.findViewById(R.id.wv);
		assertEquals(pay.getStringExtra("payurl"), shadowOf(page).getLastLoadedUrl());
		((ll.formwork.com.brinevik.pay.plugin.NativePlugin) shadowOf(page).getJavascriptInterface("SysClientJs"))
				.updateTitleInfo("{title:'银行卡支付',leftButton:{exist:true},rightButton:{exist:false}}");
		// The title that the bank page's script sets through the SysClientJs bridge shows once the
		// main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(bank).contains("银行卡支付"));
		// A link to another site goes to the system's viewer, and the web view keeps the pay URL
		// loaded.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.com/");
		assertEquals(Intent.ACTION_VIEW, next(bank).getAction()); // another site's page opens outside the bridge
		assertEquals(pay.getStringExtra("payurl"), shadowOf(page).getLastLoadedUrl());
		// The confirm request carried the shop's customer id 101 and the invoice title typed
		// above.
		assertEquals("101", server.lastRequest("ms/confirm.do").get("lcustomer"));
		assertEquals("阳光花园物业", server.lastRequest("ms/confirm.do").get("invoicetitle"));
		assertEquals(stock - 1, server.shop.stock("1001"));

		Activity order = myOrder("惠民超市");
		assertTrue(texts(order).contains("未支付"));
		// Continue-payment through text_jxzf reopens the pay page asynchronously, in mode jxzf.
		click(order.getWindow().getDecorView(), R.id.text_jxzf);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(order).peekNextStartedActivity() != null;
			}
		});
		assertEquals("jxzf", next(order).getStringExtra("type"));
		// Querying an unpaid order leaves it unpaid with 支付状态一致. Once the server marks paid the
		// order number sent by that query, a second query corrects the screen to paid.
		answer(order, R.id.text_query);
		waitForToast("支付状态一致！");
		assertTrue(texts(order).contains("未支付"));

		server.shop.markPaid(server.lastRequest("ms/query.do").get("lnum"));
		answer(order, R.id.text_query);
		waitForToast("支付状态已更正！");
		assertTrue(texts(order).contains("已支付"));
		// Returning goods from a paid order puts the milk back into stock.
		answer(order, R.id.text_returngoods);
		waitForToast("正在进行退货操作！");
		assertTrue(texts(order).contains("退货中"));
		assertEquals(stock, server.shop.stock("1001"));
	}

	@Test
	public void payingWithPointsTakesThePointsAndTheRatingShowsInTheShopsReviews() throws Exception {
		// This test uses an existing account instead of the fresh user, and its points are topped
		// up by 500 before the balance is read.
		user = "20150005"; // 陈女士, a resident with an account
		logIn(user);
		server.account.addPoints(user, 500);
		int points = server.shop.score(user);
		Activity confirm = confirmOf("惠民超市", "鲜牛奶", 2);
		Intent placed = place(confirm, R.id.info_jifenpayfor);
		assertEquals("4", placed.getStringExtra("payfor"));
		// Two milks cost 250 points, taken from the balance at once, and payfor 4 marks a points
		// payment.
		assertEquals(points - 250, server.shop.score(user));
		Activity detail = open(placed);
		waitFor(detail, "支付积分 250");
		assertTrue(texts(detail).contains("已支付"));
		click(detail.getWindow().getDecorView(), R.id.text_confirm);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// Item 0 of the rating dialog gives 好评, which the server accepts and the detail then
		// shows.
		waitForToast("评价订单成功！");
		assertTrue(texts(detail).contains("好评"));

		// The shop's review list opens from the review button in the shop list's row. The review
		// text checked there was not written in this test, so the list also holds reviews the
		// server already had.
		Activity shops = openShops();
		click(rowOf((ListView) shops.findViewById(R.id.xListView), "惠民超市"), R.id.text_name_imagenumber);
		Intent reviews = next(shops);
		assertEquals(HostoryPjListActivity.class.getName(), reviews.getComponent().getClassName());
		Activity list = open(reviews);
		waitFor(list, "送货很快，牛奶新鲜");
		assertTrue(texts(list).contains("陈女士"));
		assertTrue(texts(list).contains("好评"));
	}

	@Test
	public void pointsShortOfTheTotalAreRefusedAndTheConfirmationChecksTimeAddressAndPhone() throws Exception {
		// Six milks would cost 750 points at 250 for two, more than the 500 given, so the points
		// button is refused.
		Activity confirm = confirmOf("惠民超市", "鲜牛奶", 6);
		View screen = confirm.getWindow().getDecorView();
		click(screen, R.id.info_jifenpayfor);
		assertEquals("您的积分不足，请选择其它支付方式!", toast());
		// The confirm button checks the time, then the address, then the phone. Each field is
		// filled or emptied to reach the next check, and no order reaches the server.
		click(screen, R.id.text_confirm);
		assertEquals("时间不能为空！", toast());
		pickTime(confirm);
		((TextView) confirm.findViewById(R.id.info_address)).setText("");
		click(screen, R.id.text_confirm);
		assertEquals("收货地址不能为空！", toast());
		((TextView) confirm.findViewById(R.id.info_address)).setText("阳光花园1栋101室");
		((TextView) confirm.findViewById(R.id.eidt_phone)).setText("");
		click(screen, R.id.text_confirm);
		assertEquals("电话不能为空！", toast());
		assertEquals(0, server.shop.ordersOf(user));
	}

	@Test
	public void theGoodsPageFiltersByCategoryKeepsWithinTheStockAndWantsGoodsAndALogin() throws Exception {
		Activity goods = openGoods(allShops(), "惠民超市");
		final ListView list = (ListView) goods.findViewById(R.id.xListView_cld);
		assertTrue(texts(goods).contains("饮料乳品"));
		// Buying with an empty cart is refused on the screen.
		click(goods.getWindow().getDecorView(), R.id.text_gm_cld);
		assertEquals("请您选择商品！", toast());
		View rice = rowOf(list, "东北大米");
		click(rice, R.id.text_add_cld);
		click(rice, R.id.text_add_cld);
		click(rice, R.id.text_add_cld);
		// The third add of rice is refused because only two can be had. Two make ￥84.00, so the
		// rice costs ￥42.00 each.
		assertEquals("商品数量不足!", toast());
		assertTrue(texts(goods).contains("共2件  合计：￥84.00"));

		ListView types = (ListView) goods.findViewById(R.id.type_listview);
		// Position 2 of the category list narrows the goods to one row, the milk. The cart of 2
		// rice for ￥84.00 is kept across the filter.
		types.performItemClick(null, 2, 2);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
			}
		});
		assertTrue(texts(row(list, 0)).contains("鲜牛奶"));
		assertTrue(texts(goods).contains("共2件  合计：￥84.00"));

		// After logging out with goods in the cart, the buy button sends the user to the login
		// screen.
		logIn(null);
		click(goods.getWindow().getDecorView(), R.id.text_gm_cld);
		assertEquals("请你先登录！", toast());
		assertEquals(LoginActivity.class.getName(), next(goods).getComponent().getClassName());
	}

	@Test
	public void aFavouriteShopShowsInMyFavouritesAndOpensItsGoodsAndAShopCanBeShared() throws Exception {
		Activity goods = openGoods(allShops(), "惠民超市");
		// Collecting marks the shop as collected on its goods page.
		click(goods.getWindow().getDecorView(), R.id.sh_collection_but);
		waitForToast("收藏成功！");
		assertTrue(texts(goods).contains("已收藏"));
		click(goods.getWindow().getDecorView(), R.id.sh_share_but);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(goods).peekNextStartedActivity() != null;
			}
		});
		// Sharing starts a chooser whose wrapped intent carries text beginning with the shop's
		// name.
		Intent share = next(goods).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("惠民超市："));

		Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
		waitFor(mine, "惠民超市");
		click(rowOf((ListView) mine.findViewById(R.id.xListView), "惠民超市"), R.id.text_reserve_cl);
		Intent again = next(mine);
		// From favourites, the shop's reserve button reopens the goods page with lpurchase 1 and
		// the shop's item marked online.
		assertEquals(1, again.getIntExtra("lpurchase", -1));
		assertEquals("1", ((CLItem) again.getExtras().getSerializable("CLItem")).getIsOnline());
		Activity reopened = open(again);
		waitFor(reopened, "鲜牛奶");
		assertTrue(texts(reopened).contains("已收藏"));

		CLItem closed = (CLItem) again.getExtras().getSerializable("CLItem");
		// With cid 999, a shop the server does not know, sharing is refused and nothing is
		// started.
		closed.setCid("999");
		Activity gone = open(new Intent(again).putExtra("CLItem", closed));
		click(gone.getWindow().getDecorView(), R.id.sh_share_but);
		waitForToast("没有该商户");
		assertNull(next(gone));
	}

	@Test
	public void aShopListShowsHoursRatingsAndWhatEachShopOffersAndAsksAGuestToLogInBeforeOrdering() throws Exception {
		// A guest can see the lists but must log in before ordering.
		logIn(null);
		final Activity life = open(new Intent(RuntimeEnvironment.getApplication(), CommunityLifeActivity.class).putExtra("type", "2"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((AdapterView<?>) life.findViewById(R.id.lift_grid_gridview)).getAdapter() != null;
			}
		});
		click(life.getWindow().getDecorView(), R.id.sqsh_image1);
		Activity all = open(next(life));
		final ListView list = (ListView) all.findViewById(R.id.xListView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the list is loaded, when its count minus 2 leaves three shops.
				return list.getAdapter() != null && list.getAdapter().getCount() - 2 == 3;
			}
		});
		View open = rowOf(list, "惠民超市"), closed = rowOf(list, "老街面馆");
		// An all-day shop shows 00:00-24:00 and a rating of 4.5, and its row offers delivery and
		// booking but not appointments. A closed shop shows the closed image and offers neither.
		assertTrue(texts(open).contains("营业时间: 00:00-24:00"));
		assertEquals(4.5f, ((android.widget.RatingBar) open.findViewById(R.id.atingbars)).getRating(), 0.01);
		assertEquals(4f, ((android.widget.RatingBar) rowOf(list, "鲜果园水果店").findViewById(R.id.atingbars)).getRating(), 0.01);
		assertTrue(texts(open).contains("外送") && texts(open).contains("预订") && !texts(open).contains("预约"));
		assertEquals(View.VISIBLE, closed.findViewById(R.id.text_out_image).getVisibility());
		assertTrue(!texts(closed).contains("外送") && !texts(closed).contains("预约"));

		Activity shops = openShops();
		// The shop list shows the shop's review count of 2.
		assertTrue(texts(shops).contains("查看评论(2)"));
		click(rowOf((ListView) shops.findViewById(R.id.xListView), "惠民超市"), R.id.text_out_cl);
		// A guest who taps delivery is told to log in and is sent to the login screen.
		assertEquals("请你先登录！", toast());
		assertEquals(LoginActivity.class.getName(), next(shops).getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void goodSellersListTheShopsOfEachCategoryTab() throws Exception {
		final Activity sellers = open(new Intent(RuntimeEnvironment.getApplication(), GoodSellerActivity.class));
		waitFor(sellers, "惠民超市");
		View fruit = rowOf((ListView) sellers.findViewById(R.id.xListView), "鲜果园水果店");
		assertEquals(4f, ((android.widget.RatingBar) fruit.findViewById(R.id.atingbars)).getRating(), 0.01);
		AdapterView<?> tabs = (AdapterView<?>) sellers.findViewById(R.id.gridview);
		waitForWhole(tabs, R.id.product_name);
		// Tab 2 keeps only the fruit shop. Its appointment button opens the shop's goods with
		// lpurchase 2.
		tabs.performItemClick(null, 2, 2);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !texts(sellers).contains("惠民超市") && texts(sellers).contains("鲜果园水果店");
			}
		});
		click(rowOf((ListView) sellers.findViewById(R.id.xListView), "鲜果园水果店"), R.id.text_out_yy);
		Intent goods = next(sellers);
		assertEquals(CLDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(2, goods.getIntExtra("lpurchase", -1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void featuredGoodsOpenTheirDetailWhoseBuyGoesToTheConfirmationButSoldOutGoodsDoNot() throws Exception {
		Activity featured = open(new Intent(RuntimeEnvironment.getApplication(), HaveGoodActivity.class));
		final ListView list = (ListView) featured.findViewById(R.id.xListView_cld);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 5;
			}
		});
		assertTrue(texts(row(list, 2)).contains("花生油"));
		waitForWhole(featured.findViewById(R.id.gridview), R.id.product_name);
		// Position 3 is a sold-out good, which is refused. Position 1 opens that good's detail
		// with a one-item List.
		list.performItemClick(null, 3, 3);
		assertEquals("该商品已售罄，无法选购！", toast());
		list.performItemClick(null, 1, 1);
		Intent detail = next(featured);
		assertEquals(1, ((ArrayList<?>) detail.getSerializableExtra("List")).size());
		Activity good = open(detail);
		assertTrue(texts(good).contains("鲜牛奶"));
		click(good.getWindow().getDecorView(), R.id.text_add_cld);
		// The count starts at 1, so one add makes 2, and the confirmation shows the same card
		// price as two milks bought from the shop.
		assertEquals("2", ((TextView) good.findViewById(R.id.text_number_cld)).getText().toString());
		click(good.getWindow().getDecorView(), R.id.text_gm_cld);
		Activity confirm = open(next(good));
		waitFor(confirm, "我有500积分");
		assertTrue(texts(confirm).contains("社区卡支付：25.00元 (省7.00元)"));
	}

	@Test
	public void communityOffersListTheShopsOffersWhoseLinksOpenTheOfferTheCategoryAndThePage() throws Exception {
		Activity offers = open(new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class));
		WebView web = (WebView) offers.findViewById(R.id.webview);
		String goods = Static.getURL("ms/goodsIntro.do?pid=1001");
		String home = shadowOf(web).getLastLoadedUrl();
		// The home page's links are strings joined by @@, here a shop offer, a goods page with its
		// URL and a category.
		assertTrue(links(page(home)).containsAll(Arrays.asList("101@@惠民超市@@1",
				"0@@鲜牛奶社区团购@@2@@" + goods, "11@@超市便利@@0")));
		Object bridge = shadowOf(web).getJavascriptInterface("android");
		// The bridge method on the page's android interface is called by reflection, as the page's
		// script would call it. setAccessible lets the call reach it whatever the class's access.
		Method click = bridge.getClass().getMethod("clickOnAndroid", String.class);
		click.setAccessible(true);

		click.invoke(bridge, "101@@惠民超市@@1");
		shadowOf(Looper.getMainLooper()).idle();
		// A shop link opens the shop's offer page.
		Activity offer = open(next(offers));
		assertTrue(texts(offer).contains("惠民超市"));
		assertTrue(page(shadowOf((WebView) offer.findViewById(R.id.webview)).getLastLoadedUrl()).contains("满100元减10元"));
		// on a device the bridge's javascript: call leaves the page where it is; Robolectric's WebView takes it as the page
		web.loadUrl(home);
		click.invoke(bridge, "11@@超市便利@@0");
		shadowOf(Looper.getMainLooper()).idle();
		// A category link opens its shop list, and a goods link opens a page that loads the goods
		// URL.
		waitFor(open(next(offers)), "惠民超市");
		web.loadUrl(home);
		click.invoke(bridge, "0@@鲜牛奶社区团购@@2@@" + goods);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(goods, shadowOf((WebView) open(next(offers)).findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theCommunityLifeBannerAndTheMoreCategoriesOpenTheirPages() throws Exception {
		final Activity life = open(new Intent(RuntimeEnvironment.getApplication(), CommunityLifeActivity.class).putExtra("type", "2"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((AdapterView<?>) life.findViewById(R.id.home_gallery)).getAdapter() != null;
			}
		});
		((AdapterView<?>) life.findViewById(R.id.home_gallery)).performItemClick(null, 0, 0);
		// The first banner item opens HomeImageActivity with id 1.
		Intent banner = next(life);
		assertEquals(HomeImageActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("1", banner.getStringExtra("id"));
		assertTrue(texts(open(banner)).contains("社区团购"));

		// The more-categories screen gets its list as an extra. One category with cid 14 and no
		// shops is enough to check that a tile opens the shop list for its cid and shows the empty
		// message.
		ArrayList<Circle> more = new ArrayList<Circle>();
		Circle cleaning = new Circle();
		cleaning.setCid("14");
		cleaning.setCname("家政服务");
		more.add(cleaning);
		Activity moreCategories = open(new Intent(RuntimeEnvironment.getApplication(), CommunityLifeMoreActivity.class).putExtra("List", more));
		AdapterView<?> grid = (AdapterView<?>) moreCategories.findViewById(R.id.grid_gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent shops = next(moreCategories);
		assertEquals("14", shops.getStringExtra("cid"));
		waitFor(open(shops), "暂无商户,敬请期待！");
	}

	@Test
	public void anOnlineOrderOpenedFromItsPushMessageOffersPaymentAndCanBeCancelled() throws Exception {
		Activity confirm = confirmOf("惠民超市", "东北大米", 1);
		String first = place(confirm, R.id.info_zaixianzhifu).getStringExtra("payurl");
		// Placing twice from the same confirmation creates two orders with different pay URLs.
		Intent pay = place(confirm, R.id.info_zaixianzhifu);
		assertNotEquals(first, pay.getStringExtra("payurl"));
		// Takes the digits after lnum= as the order id.
		String id = pay.getStringExtra("payurl").replaceAll(".*lnum=([0-9]+).*", "$1");
		// The push screen opens the order by the id given in pid.
		Activity order = open(new Intent(RuntimeEnvironment.getApplication(), PushMyIndentDActivity.class).putExtra("pid", id));
		waitFor(order, id);
		assertTrue(texts(order).contains("在线支付"));
		assertTrue(texts(order).contains("立即支付"));
		answer(order, R.id.text_chexiaodingdan);
		waitForToast("该订单已撤销/作废！");
		assertEquals("5", server.shop.order(id).getString("lstate"));
	}

	@Test
	public void anUnpaidOnlineOrderIsCancelledWhenItsTimeToPayRunsOutAndAPaidOrderOnItsWayCanBeReceived() throws Exception {
		int stock = server.shop.stock("1001");
		place(confirmOf("惠民超市", "鲜牛奶", 1), R.id.info_zaixianzhifu);
		Activity order = myOrder("惠民超市");
		assertTrue(order.findViewById(R.id.text_daojishi).isShown());
		// Advancing the clock 16 minutes runs out the unpaid order's pay countdown, which cancels
		// the order and returns its stock.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(16));
		waitForToast("该订单已撤销/作废！");
		assertEquals(stock, server.shop.stock("1001"));

		Intent pay = place(confirmOf("惠民超市", "鲜牛奶", 1), R.id.info_zaixianzhifu);
		String id = pay.getStringExtra("payurl").replaceAll(".*lnum=([0-9]+).*", "$1");
		// The second order is marked paid and dispatched on the server, so it shows under the
		// waiting-for-receipt tab as being delivered.
		server.shop.markPaid(id);
		server.shop.dispatch(id);
		final Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyIndentActivity.class).putExtra("pjok", "pj"));
		click(mine.getWindow().getDecorView(), R.id.text_daishouhuo);
		waitFor(mine, "惠民超市");
		rowOf((ListView) mine.findViewById(R.id.xListView_myindent), "惠民超市").performClick();
		Activity sent = open(next(mine));
		waitFor(sent, "正在派送");
		answer(sent, R.id.text_makesuregoods);
		waitForToast("已确认收货！");
		// lstate 3 is the state after the user confirms receipt.
		assertEquals("3", server.shop.order(id).getString("lstate"));
	}

	@Test
	public void aReceivedOrderWhoseTimeToReturnHasRunOutIsReviewedFromMyOrdersOnTheReviewPage() throws Exception {
		// Places an order for good 2001 of shop 102 straight through the confirm request, without
		// the screens, and the response's msg is the order id. %5B0%5D is the URL-encoded [0] of
		// the order array.
		String id = new JSONObject(page(Static.getURL("ms/confirm.do?lower=" + user + "&lcustomer=102&laddress=1&lphone=1"
				+ "&lpaymode=1&lpurchase=1&orderAry%5B0%5D.pid=2001&orderAry%5B0%5D.pcount=1"))).getString("msg");
		server.shop.dispatch(id);
		// payOrder with type 3, together with a received time of 0, puts the order under the
		// review tab with its time to return already over.
		page(Static.getURL("ms/payOrder.do?type=3&lnum=" + id));
		server.shop.order(id).put("received", 0L); // received long ago
		Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyIndentActivity.class).putExtra("pjok", "pj"));
		click(mine.getWindow().getDecorView(), R.id.text_pingjia);
		waitFor(mine, "鲜果园水果店");
		rowOf((ListView) mine.findViewById(R.id.xListView_myindent), "鲜果园水果店").performClick();
		Activity order = open(next(mine));
		waitFor(order, "评价订单");
		click(order.getWindow().getDecorView(), R.id.text_confirm);
		Activity review = open(next(order));
		WebView page = (WebView) review.findViewById(R.id.webview);
		String form = page(shadowOf(page).getLastLoadedUrl());
		assertTrue(form.contains("<form action=\"assess.do\">"));
		// the user picks 好评, writes a line and submits the form, as the page's browser does
		String done = page(Static.getURL("ms/assess.do?listingNum=" + id + "&userId=" + user + "&pj=1&content="
				+ URLEncoder.encode("送货及时", "UTF-8")));
		// The response calls the page's demo bridge. Invoking clickOnAndroid by reflection does
		// what that script would do and moves on to my orders with pjok.
		assertTrue(done.contains("demo.clickOnAndroid();"));
		Object demo = shadowOf(page).getJavascriptInterface("demo");
		Method callback = demo.getClass().getDeclaredMethod("clickOnAndroid");
		callback.setAccessible(true);
		callback.invoke(demo);
		Intent reviewed = next(review);
		assertEquals("pjok", reviewed.getStringExtra("pjok"));
		waitFor(open(reviewed), "鲜果园水果店");
		// The shop's review list now holds the new 好评 with its text.
		assertTrue(page(Static.getURL("ms/sellerEvaluateList.do?customerId=102")).contains("好评：送货及时"));
	}
}
