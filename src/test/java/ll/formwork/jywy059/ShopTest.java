package ll.formwork.jywy059;

import static org.junit.Assert.assertEquals;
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

public class ShopTest extends AppTestCase {

	private static int users = 0;
	private String user;

	@Before
	public void newUser() {
		Static.ORGINCODE = "1001";
		Static.OrgontionCode = 0;
		Static.orginName = "阳光花园";
		user = "shop-user-" + (++users) + "-" + System.nanoTime();
		logIn(user);
	}

	private static void logIn(String user) {
		Static.isLog = user != null;
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setLogId(user == null ? "" : user);
		prefs.setAddress("阳光花园1栋101室");
		prefs.setPhone("13800000001");
	}

	/** The text of the last toast the app showed (its toasts carry their text in a view). */
	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static void waitFor(final Activity activity, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity).contains(text);
			}
		});
	}

	private static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null && toast().equals(text);
			}
		});
	}

	/** A list's row for item i, made the way the list makes it (header rows skipped). */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static View rowOf(ListView list, String text) {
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
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks tomorrow at the time the pickers offer, as a user taps through them. */
	private static void pickTime(Activity confirm) {
		click(confirm.getWindow().getDecorView(), R.id.text_time);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(date.getDatePicker().getYear(), date.getDatePicker().getMonth(), date.getDatePicker().getDayOfMonth() + 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the first shop category's shops from the community-life page, as home opens it. */
	private Activity openShops() throws Exception {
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
		click(rowOf((ListView) shops.findViewById(R.id.xListView), shop), R.id.text_out_cl);
		Activity goods = open(next(shops));
		waitFor(goods, "鲜牛奶");
		return goods;
	}

	@Test
	public void aNewUserPicksAShopChoosesGoodsOrdersSeesTheOrderInMyOrdersAndCancelsIt() throws Exception {
		int stock = server.shop.stock("1001");
		Activity goods = openGoods(openShops(), "惠民超市");
		ListView list = (ListView) goods.findViewById(R.id.xListView_cld);
		View milk = rowOf(list, "鲜牛奶");
		click(milk, R.id.text_add_cld);
		click(milk, R.id.text_add_cld);
		assertTrue(texts(goods).contains("共2件  合计：￥20.00"));
		click(goods.getWindow().getDecorView(), R.id.text_gm_cld);

		Activity confirm = open(next(goods));
		waitFor(confirm, "我有500积分");
		assertTrue(texts(confirm).contains("社区卡支付：25.00元 (省7.00元)"));
		pickTime(confirm);
		click(confirm.getWindow().getDecorView(), R.id.info_huodao);
		click(confirm.getWindow().getDecorView(), R.id.text_confirm);
		waitForToast("恭喜您下单成功！支付时请点击右上角出示二维码进行支付！");
		Intent placed = next(confirm);
		assertEquals(IndentDetailActivity.class.getName(), placed.getComponent().getClassName());
		assertEquals(stock - 2, server.shop.stock("1001"));
		final Activity detail = open(placed);
		waitFor(detail, placed.getStringExtra("oid"));

		final Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyIndentActivity.class).putExtra("pjok", "pj"));
		waitFor(mine, "惠民超市");
		rowOf((ListView) mine.findViewById(R.id.xListView_myindent), "惠民超市").performClick();
		Activity order = open(next(mine));
		waitFor(order, "货到付款");
		assertTrue(texts(order).contains("社区卡支付：25.00元 (省7.00)"));
		click(order.getWindow().getDecorView(), R.id.text_chexiaodingdan);
		Dialog ask = ShadowDialog.getLatestDialog();
		click(ask.getWindow().getDecorView(), R.id.positiveButton);
		waitForToast("该订单已撤销/作废！");
		assertEquals(stock, server.shop.stock("1001"));
	}
}
