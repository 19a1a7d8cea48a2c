/*
 * Shows one order's details and lets the user pay, cancel, confirm receipt, return goods or check
 * the payment status. Each action is sent as a GET request through LLAsyTask, and the reply comes
 * back to showResult under a request id. initView reads the MyIndent and a type string from the
 * intent extras. setTitle then builds the QR code and the item list, findID fills the views and
 * picks which buttons show from the order's state, pay mode and pay state, and a payment-status
 * query is sent at once. The payType field carries the chosen action from a click or broadcast to
 * the confirm dialog, the request URL and the reply handling.
 */
package ll.formwork.jywy059;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.MyIndent;
import ll.formwork.mvc.model.MyIndentItem;
import ll.formwork.mvc.model.PayforUrlModel;
import ll.formwork.mvc.model.PicList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.APPDialog;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FlowIndicator;
import ll.formwork.wight.GuideGallery;
import ll.formwork.wight.RushBuyCountDownTimerView;
import ll.formwork.wight.ShowProgress;

/**
 * 订单详情
 *
 */
public class MyIndentDActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	/**
	 * Return and cancel buttons; together with text_makesuregoods, their visibility decides
	 * whether the bottom bar order_liner shows (see showLin).
	 */
	private TextView text_returngoods, text_chexiaodingdan;

	private TextView text_jxzf, // 立即支付
			text_jfzf, // 积分支付
			text_query, // 主动查询
			paymethy_state, // 支付状态
			paymethy, // 支付方式
			text_name_c, // 取货时间
			text_makesuregoods, // 确认收货
			text_price_c_jifen, // 积分支付 总积分
			paymethy_ddh , // 订单号
			goods_addres; // 机构名字;
	/**
	 * paymethy_liner_ddh is the order-number row; order_liner is the bottom bar of action buttons,
	 * hidden whenever all three action buttons are gone.
	 */
	private LinearLayout paymethy_liner_ddh,order_liner;
	/**
	 * Confirm dialog for receipt, return or cancel, rebuilt on each dialogInfo call; m_updateDlg1
	 * is the payment-query dialog built in dialogInfoTwo.
	 */
	CustomizeDialog m_updateDlg;
	CustomizeDialog m_updateDlg1;
	private APPDialog sharedialog;
	/**
	 * Gallery and dot indicator of the item dialog, looked up again each time an item with several
	 * pictures is shown.
	 */
	private GuideGallery mGallery;
	private FlowIndicator mMyView;
	private LinearLayout pop_layout, // photo 图片显示Layout
			price_text; // 价格View
	private ImageView clode_image;
	private TextView text_pop_name, text_pop_xianjia, text_pop_yuanjia,
			text_pop_detail;
	private ImageView text_pop_image;
	private FrameLayout fram_layout;
	private ImageView imageView_pop, imageView_pop1;
	/**
	 * mPopupWindow is created by whichever initPopuptWindow overload runs first and is then reused
	 * by both, keeping the layout inflated on that first call.
	 */
	private PopupWindow mPopupWindow, mPopupWindow1;
	private TextView text_time; // 取货时间
	private TextView text_zprice_c; // 社区卡支付价格
	private TextView text_price_c; // 总价
	private RushBuyCountDownTimerView text_daojishi; // 倒计时控件
	private LinearLayout text_ordertime_show;
	private LinearLayout back_image_left;
	private ImageView button3;
	private EditText eidt_Message, eidt_phone, eidt_address;
	private Bundle bundle;
	/**
	 * Order shown on this page, taken from the "MyIndent" extra; a QUERY reply that reports
	 * payment sets its pay state to "1".
	 */
	private MyIndent myIndent;
	/**
	 * Created in initView and used by showSuggestMsg to post the progress dialog.
	 */
	public Handler handler;
	/**
	 * options uses goods_loading as the placeholder for gallery pictures; options1 uses loading
	 * for list thumbnails and for the single image in the item dialog.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	private ShowProgress showProgress;

	private String[] itemSex = { "好评  ☆☆☆", "中评  ☆☆", "差评  ☆" };
	private Commonality commonality;
	/**
	 * Cleared and refilled with the first pay URL model of each successful JXFK reply, then read
	 * to start the web view.
	 */
	private List<PayforUrlModel> payforUrl = new ArrayList<PayforUrlModel>();
	private SharedPreferences sp = null;
	private TextView text_confirm;
	private CustomizeToast customizeToastl;
	/**
	 * From the "type" extra. "1" disables text_confirm, shows the order's evaluation text on it,
	 * and stops a later QUERY reply from bringing back the return button.
	 */
	private String type = "";
	/**
	 * Action code sent as the type parameter of the CCDD request: 3 confirm receipt, 4 return, 5
	 * cancel. showResult reads it again to tell which action a CCDD reply answers, so it must not
	 * change while a request is pending.
	 */
	private int payType = 0;
	private String typetime = "";
	int priceTotal;
	int zpriceTotal;
	/**
	 * Stays false until the first QUERY reply arrives, so the automatic query from initView
	 * updates silently while later user queries show a toast.
	 */
	private boolean payFlage = false; // 返回刷新状态，更新支付状态
	/**
	 * Formats the current time and parses the order time; order times must match yyyy-MM-dd
	 * HH:mm:ss or parsing throws ParseException, which findID catches.
	 */
	public DateFormat dforder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private int recLen = 0;
	private Timer timer = new Timer();

	/**
	 * Message code for one gallery step; PHOTO_CHANGE_TIME is the 5000 ms delay between steps.
	 */
	private static final int MSG_CHANGE_PHOTO = 2;
	private static final int PHOTO_CHANGE_TIME = 5 * 1000;
	/**
	 * Drives the gallery loop of the currently open item dialog. It is replaced on each
	 * showGooddialog with several pictures, and its pending steps are removed in onDestroy.
	 */
	private Handler mHandler = null;

	/**
	 * Call order matters: myIndent and type are read before setTitle and findID, which both use
	 * them, and setTitle finds button3 before findID may hide it for points orders.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_myindentd);
		handler = new android.os.Handler(); // 控制时间的Handler
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.goods_loading)
				.showImageForEmptyUri(R.drawable.goods_loading)
				.showImageOnFail(R.drawable.goods_loading).build();
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).build();

		customizeToastl = new CustomizeToast(this); // 自定义toast

		// The intent must carry extras with a MyIndent under "MyIndent" and a "type" string;
		// without a type, the type.equals test in findID throws NullPointerException.
		Intent intent = getIntent();
		bundle = intent.getExtras();
		myIndent = (MyIndent) bundle.get("MyIndent");
		type = bundle.getString("type");
		setTitle();
		findID();
		regiestReceiver();

		// Reset before the first query, so its reply only brings the displayed pay state in line
		// with the server, without a toast.
		payFlage = false;
		new LLAsyTask(this, this, true, true).execute(new HttpQry(
				"GET", Static.QUERY, Static.urlQUERY
						+ "&orginCode=" + Static.ORGINCODE + "&lnum="
						+ myIndent.getOrderId(), null));

	}

	/* 公共的头部返回事件 */
	@SuppressWarnings("deprecation")
	private void setTitle() {
		Button logo = (Button) this.findViewById(R.id.item1);
		logo.setVisibility(View.VISIBLE);
		logo.setOnClickListener(this);
		TextView titleView = (TextView) this.findViewById(R.id.item2);
		titleView.setText("订单详情");
		titleView.setVisibility(View.VISIBLE);
		// button3 first gets this activity as its listener. Create2DCode then replaces it with a
		// listener that opens the QR popup; if encoding throws, taps reach onClick, which has no
		// case for item3.
		button3 = (ImageView) this.findViewById(R.id.item3);
		button3.setVisibility(View.VISIBLE);
		button3.setOnClickListener(this);
		button3.setImageResource(R.drawable.qrcode);
		
		try {
			Create2DCode(myIndent.getQrcode());
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		// Row taps here and thumbnail taps in ListAdapter both open showGooddialog for the same
		// position.
		ListView my_id_listview = (ListView) findViewById(R.id.my_id_listview);
		my_id_listview.setAdapter(new ListAdapter());
		my_id_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showGooddialog(position);
			}
		});
	}

	/************************** 注册广播 ***********************/
	private void regiestReceiver() { // 注册广播

		// Any broadcast with this action cancels the order; the receiver stays registered until
		// onDestroy.
		reBroadcast = new ReBroadcast();
		IntentFilter filter = new IntentFilter("com.test.broadcast.cexiaoorder");
		registerReceiver(reBroadcast, filter);
	}

	/************************** 销毁广播 ***********************/
	@Override
	protected void onDestroy() {
		// Removing MSG_CHANGE_PHOTO stops the self-rescheduling gallery loop from running after
		// the activity is destroyed.
		super.onDestroy();
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
		if (reBroadcast != null) {
			unregisterReceiver(reBroadcast); // 销毁广播
		}
	}

	/**************************************************************
	 * 广播类
	 **************************************************************/

	class ReBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Sets payType to 5 before sending, so showResult handles the CCDD reply as a
			// cancellation; no confirm dialog is shown on this path.
			text_ordertime_show.setVisibility(View.GONE);
			payType = 5;
			typetime = "over";
			new LLAsyTask(MyIndentDActivity.this, MyIndentDActivity.this, true,
					true).execute(new HttpQry(
					"GET",
					Static.CCDD,
					Static.urlCCDD + "&type=" + payType + "&orginCode="
							+ Static.ORGINCODE + "&lnum="
							+ myIndent.getOrderId(), null));
		}

	}

	private ReBroadcast reBroadcast;

	private RelativeLayout relativeLayout;

	@SuppressLint("ResourceAsColor")
	private void findID() {
		goods_addres = (TextView) findViewById(R.id.goods_addres);

		// Hidden at once; nothing else here shows it again.
		relativeLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		relativeLayout.setVisibility(View.GONE);

		// Message, phone and address show order data and are disabled so they cannot be edited.
		eidt_Message = (EditText) findViewById(R.id.eidt_Message);
		eidt_Message.setText(myIndent.getOrderly());
		eidt_Message.setEnabled(false);
		text_time = (TextView) findViewById(R.id.text_time);
		text_time.setText(myIndent.getLfetchtime());

		text_jxzf = (TextView) findViewById(R.id.text_jxzf); // 立即支付
		text_jxzf.setOnClickListener(this);
		text_jfzf = (TextView) findViewById(R.id.text_jfzf); // 积分支付
		text_jfzf.setOnClickListener(this);
		text_query = (TextView) findViewById(R.id.text_query); // 主动查询
		text_query.setOnClickListener(this);
		text_query.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		text_returngoods = (TextView) findViewById(R.id.text_returngoods);
		text_returngoods.setOnClickListener(this);
		text_chexiaodingdan = (TextView) findViewById(R.id.text_chexiaodingdan);
		text_chexiaodingdan.setOnClickListener(this);
		text_makesuregoods = (TextView) findViewById(R.id.text_makesuregoods);
		text_makesuregoods.setOnClickListener(this);

		paymethy_state = (TextView) findViewById(R.id.paymethy_state); // 支付状态
		paymethy = (TextView) findViewById(R.id.paymethy); // 支付方式
		text_name_c = (TextView) findViewById(R.id.text_name_c);
		text_price_c_jifen = (TextView) findViewById(R.id.text_price_c_jifen);
		paymethy_ddh = (TextView) findViewById(R.id.paymethy_ddh);// 订单号
		paymethy_liner_ddh = (LinearLayout) findViewById(R.id.paymethy_liner_ddh);
		text_ordertime_show = (LinearLayout) findViewById(R.id.text_ordertime_show);
		order_liner = (LinearLayout) findViewById(R.id.order_liner);
		text_daojishi = (RushBuyCountDownTimerView) findViewById(R.id.text_daojishi); // 倒计时控件

		

		// 在线支付订单号显示
		paymethy_liner_ddh.setVisibility(View.VISIBLE);
		paymethy_ddh.setText(myIndent.getOrderId());

		eidt_phone = (EditText) findViewById(R.id.eidt_phone);
		eidt_phone.setText(myIndent.getPhone());
		eidt_phone.setEnabled(false);
		eidt_address = (EditText) findViewById(R.id.eidt_address);
		eidt_address.setText(myIndent.getAddress());
		eidt_address.setEnabled(false);

		text_price_c = (TextView) findViewById(R.id.text_price_c);
		// "#.00" always prints two decimals but drops a leading zero: 12.3 gives "12.30", while
		// 0.5 gives ".50". Values below 1 are therefore printed as a plain Double further down.
		DecimalFormat df = new DecimalFormat("#.00");
		text_price_c.setText("总价："
				+ df.format(Double.parseDouble(myIndent.getTotalPrice())) + "元");

		text_zprice_c = (TextView) findViewById(R.id.text_zprice_c);
		
		
		
		// Rounds the card price to cents: "12.346" times 100 is 1234.6, rounded to 1235, so newjg
		// is "12.35". With a total of "15.5", (15.5 - 12.35) * 100 rounds to 315 and newjg2 is
		// "3.15". parseDouble throws on null or non-numeric price strings.
		Double zjg = Double.parseDouble(myIndent.getSqkPrice()) * 100;
		Long num = Math.round(zjg);

		String newjg = num / 100.00 + "";

		Double zjg2 = (Double.parseDouble(myIndent.getTotalPrice()) - Double
				.parseDouble(newjg)) * 100;
		Long num2 = Math.round(zjg2);
		String newjg2 = num2 / 100.00 + "";

		String sqkjg = "";
		// Below 1 the Double text is used, so 0.5 shows as "0.5" rather than ".50", and a zero
		// saving shows as "0.0".
		if (Double.parseDouble(newjg) >= 1) {
			sqkjg = df.format(Double.parseDouble(newjg));
		} else {
			sqkjg = String.valueOf(Double.parseDouble(newjg));
		}
		String jsjg = "";
		if ((Double.parseDouble(newjg2)) >= 1) {
			jsjg = df.format(Double.parseDouble(newjg2));
		} else {
			jsjg = String.valueOf(Double.parseDouble(newjg2));
		}

		text_zprice_c.setText("社区卡支付：" + sqkjg + "元" + " " + "(省"
				+ jsjg + ")");

		
		// Pay mode "2" is online, "4" is points, and any other value, null included, is cash on
		// delivery. Points mode hides the QR button and both cash prices and shows the points paid
		// instead.
		String lpaymodeStr = myIndent.getLpaymode(); // 支付方式
		if ("2".equals(lpaymodeStr)) { // 线上支付
			paymethy.setText("在线支付");
			text_price_c.setVisibility(View.VISIBLE);
			text_zprice_c.setVisibility(View.VISIBLE);

			text_price_c_jifen.setVisibility(View.GONE);

		} else if ("4".equals(lpaymodeStr)) {
			paymethy.setText("积分支付");
			button3.setVisibility(View.GONE);
			text_price_c.setVisibility(View.GONE);
			text_zprice_c.setVisibility(View.GONE);
			text_price_c_jifen.setVisibility(View.VISIBLE);
			text_price_c_jifen.setText("支付积分 " + myIndent.getPayScore());

		} else {
			paymethy.setText("货到付款");
			text_price_c.setVisibility(View.VISIBLE);
			text_zprice_c.setVisibility(View.VISIBLE);
			text_price_c_jifen.setVisibility(View.GONE);
		}
		// Pay state "1" means paid and anything else unpaid; the countdown test below reads back
		// the texts set here.
		String lpaystateStr = myIndent.getLpaystate(); // 支付状态
		if ("1".equals(lpaystateStr)) { // 已支付
			paymethy_state.setText("已支付");

		} else {
			paymethy_state.setText("未支付");
		}
		// Pay and query buttons show only for unpaid online or points orders; the order-state
		// chain below can hide them again.
		if ("2".equals(lpaymodeStr) && !"1".equals(lpaystateStr)) { // 在线支付且未支付
			text_jxzf.setVisibility(View.VISIBLE);
			text_query.setVisibility(View.VISIBLE);

		}
		if ("4".equals(lpaymodeStr) && !"1".equals(lpaystateStr)) { // 积分支付且未支付
			text_jfzf.setVisibility(View.VISIBLE);
			text_query.setVisibility(View.VISIBLE);

		}
		
		// Shows Static.orginName unless Static.OrgontionCode is 1; in that case it shows the host
		// name saved in "host_ip", or an empty string if none was saved.
		sp = getSharedPreferences("host_ip", MODE_PRIVATE);
		String hostname = sp.getString("hostname", "");
		if(Static.OrgontionCode!=1){
			goods_addres.setText(Static.orginName);
		}else{
			goods_addres.setText(hostname);
		}
		
		text_confirm = (TextView) findViewById(R.id.text_confirm);
		text_confirm.setOnClickListener(this);

		// getLpurchase "0" means delivery, "1" pickup and anything else appointment; it only
		// changes the time label, and it must not be null.
		if (myIndent.getLpurchase().equals("0")) {
			text_name_c.setText("送货时间");

		} else if (myIndent.getLpurchase().equals("1")) {
			text_name_c.setText("取货时间");

		} else {
			text_name_c.setText("预约时间");
		}
		// Status label by lstate: 0 placed, 1 delivering, 2 awaiting evaluation (orange and
		// handled in onClick), 3 received, 4 returning, 5 cancelled, 6 returned. Any other state
		// keeps the layout's text.
		if (myIndent.getLstate().equals("0")) {
			text_confirm.setText("已下单");
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);

		} else if (myIndent.getLstate().equals("1")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("正在派送");
			text_jxzf.setVisibility(View.GONE);

		} else if (myIndent.getLstate().equals("4")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("退货中");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);
			text_returngoods.setVisibility(View.GONE);

		} else if (myIndent.getLstate().equals("5")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("已撤销/作废");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);

		} else if (myIndent.getLstate().equals("6")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("已退货");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);

		} else if (myIndent.getLstate().equals("2")) {
			text_confirm.setBackgroundResource(R.color.orange);
			text_confirm.setTextColor(R.color.white);
			text_confirm.setText("评价订单");

			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);
		} else if (myIndent.getLstate().equals("3")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("已确认收货");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);
			text_returngoods.setVisibility(View.VISIBLE);
		}

		// A second pass on lstate chooses the action buttons: cancel only for placed unpaid
		// orders, confirm receipt for delivering orders paid online, and return for received
		// orders.
		String lstate = myIndent.getLstate();
		if ("0".equals(lstate)) { // 未确认
			if (!"1".equals(lpaystateStr)) { // 未支付
				text_chexiaodingdan.setVisibility(View.VISIBLE);
			} else {
				text_chexiaodingdan.setVisibility(View.GONE);
			}

		} else if ("1".equals(lstate)) { // 商家正在送货
			if ("1".equals(lpaystateStr) && "2".equals(lpaymodeStr)) { // 在线支付且已支付
				text_makesuregoods.setVisibility(View.VISIBLE);
			}
		} else if ("3".equals(lstate)) { // 已收货
			text_returngoods.setVisibility(View.VISIBLE);
		} else if ("2".equals(lpaymodeStr) && "0".equals(lstate)) { // 在线支付
			text_returngoods.setVisibility(View.VISIBLE);
		}
		// Online orders that are paid and not in state 3, 4, 5 or 6 always get the return button
		// and the bar.
		if ("2".equals(lpaymodeStr) && "1".equals(lpaystateStr)) { // 在线支付且已支付并且订单中等状态
			if (!myIndent.getLstate().equals("3")
					&& !myIndent.getLstate().equals("4")
					&& !myIndent.getLstate().equals("5")
					&& !myIndent.getLstate().equals("6")) { // 在线支付且已支付并且订单中等状态
				text_returngoods.setVisibility(View.VISIBLE);
				order_liner.setVisibility(View.VISIBLE);
			}
		}

		// type "1" swaps the status for the order's evaluation text and disables it. showLin runs
		// right after and sets order_liner again from the three action buttons.
		if (type.equals("1")) {

			text_confirm.setEnabled(false);

			text_confirm.setText(myIndent.getOrderPj());
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			
			order_liner.setVisibility(View.GONE);

		}
		showLin();

		/******************************************************************************************/
		if (text_confirm.getText().toString().equals("已下单")
				&& paymethy_state.getText().toString().equals("未支付")
				&& !paymethy.getText().toString().equals("货到付款")) {
			// 订单时间
			String ftsj = myIndent.getOrderTime();

			// Reached only while the status, pay-state and pay-mode texts set above read placed,
			// unpaid and not cash on delivery, so editing those strings changes this test.
			Date curDate = new Date(System.currentTimeMillis());
			String systime = dforder.format(curDate); // 系统当前时间转换成字符串
			long diff;
			try {
				Date d2 = dforder.parse(systime);
				// 当前时间

				Date d1 = dforder.parse(ftsj);
				// 购物时间
				diff = d2.getTime() - d1.getTime();// 这样得到的差值是毫秒级别
				// Splits the elapsed milliseconds into whole days, then hours and minutes of the
				// remainder; for example, 90,000,000 ms gives 1 day, 1 hour and 0 minutes.
				long days = diff / (1000 * 60 * 60 * 24);
				long hours = (diff - days * (1000 * 60 * 60 * 24))
						/ (1000 * 60 * 60);
				long l = (diff - days * (1000 * 60 * 60 * 24) - hours
						* (1000 * 60 * 60))
						/ (1000 * 60);

				// An empty or "0" countdown hides the timer. Otherwise the seconds are split into
				// minutes and seconds, so "125" gives 2 minutes and 5 seconds, and the view starts
				// from 0 hours. A non-numeric value throws NumberFormatException, which is not
				// caught here.
				if (myIndent.getCountDown().equals("")
						|| myIndent.getCountDown().equals("0")) {
					text_ordertime_show.setVisibility(View.GONE);
				} else {
					// 剩余多少秒
					int timeqy = Integer.parseInt(myIndent.getCountDown()) % 60;
					// 分
					int timeqz = Integer.parseInt(myIndent.getCountDown()) / 60;
					text_ordertime_show.setVisibility(View.VISIBLE);
					text_daojishi.setTime(0, timeqz, timeqy);
					text_daojishi.start();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			// 不能计时
			text_ordertime_show.setVisibility(View.GONE);
		}
	}

	// 是否隐藏线
	public void showLin(){

		// The bar shows as soon as any of return, cancel or confirm receipt is visible; call this
		// after changing those buttons.
		if (text_returngoods.getVisibility() == View.GONE
				&& text_chexiaodingdan.getVisibility() == View.GONE
				&& text_makesuregoods.getVisibility() == View.GONE) {
			order_liner.setVisibility(View.GONE);
		} else {
			order_liner.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	

	/************************** 提示确认收货/退货/撤销 ***********************/
	public void dialogInfo() {
		// Built fresh on each call. The message follows payType, and a value other than 3, 4 or 5
		// leaves it unset. Confirming sends CCDD with the current payType, so callers set payType
		// first.
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		if (payType == 3) {
			m_updateDlg.setMessage("是否确认收货?");
		} else if (payType == 4) {
			m_updateDlg.setMessage("是否确定退货?");
		} else if (payType == 5) {
			m_updateDlg.setMessage("是否确定撤销订单?");
		}

		m_updateDlg.setLeftButton(R.string.common_ok, new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				new LLAsyTask(MyIndentDActivity.this, MyIndentDActivity.this,
						true, true).execute(new HttpQry("GET",
						Static.CCDD, Static.urlCCDD + "&type=" + payType
								+ "&orginCode=" + Static.ORGINCODE + "&lnum="
								+ myIndent.getOrderId(), null));
			}
		});
		m_updateDlg.setRightButton(R.string.common_cancel,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});

		// Back or outside-touch cancellation only closes the dialog; no request is sent.
		m_updateDlg.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		// Only state "2" opens the evaluation page, passing the order id as listingNum; in other
		// states the tap is ignored.
		case R.id.text_confirm:
			if (myIndent.getLstate().equals("2")) {
				Intent intent = new Intent(this, OrderListPjActivity.class);
				intent.putExtra("listingNum", myIndent.getOrderId());
				ScreenManager.getScreenManager().StartPage(this, intent, false);
			}
			break;
		case R.id.text_jxzf: // 立即支付
			// Both pay buttons send the same JXFK request for this order with empty params; the
			// reply opens the pay URL in WebViewActivity.
			Map<String, Object> params = new HashMap<String, Object>();
			new LLAsyTask(this, this, true, true).execute(new HttpQry(
					"GET", Static.JXFK, Static.urlJiXuFuKuan
							+ "&orginCode=" + Static.ORGINCODE + "&lnum="
							+ myIndent.getOrderId(), params));
			break;
		case R.id.text_jfzf: // 积分支付
			Map<String, Object> params1 = new HashMap<String, Object>();
			new LLAsyTask(this, this, true, true).execute(new HttpQry(
					"GET", Static.JXFK, Static.urlJiXuFuKuan
							+ "&orginCode=" + Static.ORGINCODE + "&lnum="
							+ myIndent.getOrderId(), params1));
			break;
		case R.id.text_query: // 主动查询
			dialogInfoTwo();
			break;
		case R.id.text_makesuregoods: // 确认收货
			// Each action stores its code before opening the dialog, because both the dialog's
			// request and the later reply read payType.
			payType = 3;
			dialogInfo();
			break;
		case R.id.text_returngoods: // 退货
			payType = 4;
			dialogInfo();
			break;
		case R.id.text_chexiaodingdan: // 撤销订单
			payType = 5;
			dialogInfo();
			break;
		case R.id.item1: // 返回
			ScreenManager.getScreenManager().goBlackPage(); // 黑页操作
			// Returns result code 10006 with isRefresh set to true, then finishes.
			Intent intent1 = new Intent();

			intent1.putExtra("isRefresh", true);// 进行更新
			this.setResult(10006, intent1);
			this.finish();
			break;
		}
	}

	/************************** 提示查询 ***********************/
	public void dialogInfoTwo() {
		// Confirming sends the same QUERY request as initView; once the first reply has set
		// payFlage, this reply shows a toast.
		m_updateDlg1 = new CustomizeDialog(this);
		m_updateDlg1.setTitle(R.string.warm_prompt);

		m_updateDlg1.setMessage("是否立即开始查询支付状态?");

		m_updateDlg1.setLeftButton(R.string.common_shi, new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg1.dismiss();
				new LLAsyTask(MyIndentDActivity.this, MyIndentDActivity.this,
						true, true).execute(new HttpQry("GET",
						Static.QUERY, Static.urlQUERY + "&orginCode="
								+ Static.ORGINCODE + "&lnum="
								+ myIndent.getOrderId(), null));
			}
		});
		m_updateDlg1.setRightButton(R.string.common_cancel,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg1.dismiss();
					}
				});

		m_updateDlg1.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		m_updateDlg1.FullWithCostomizeShow();
	}

	private void sendIndent(int pj) {

		// Sends the evaluation score pj with the order id as request params; a successful INDENT
		// reply finishes the page with RESULT_OK and isIndent "1".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oid", myIndent.getOrderId());
		params.put("pj", pj);
		new LLAsyTask(this, this, true, true).execute(new HttpQry(
				"GET", Static.INDENT, Static.urlStringIndent
						+ "&orginCode=" + Static.ORGINCODE, params)); // 评价订单

	}

	@Override
	public void showResult(int id, Object object) {
		// CCDD reply. payType tells which action succeeded; on "ok" the buttons and status text
		// change to match, and the bar is hidden once no action button is left. A null reply
		// changes nothing.
		if (id == Static.CCDD) { // 退货、撤单、确认收货
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (payType == 4) { // 退货
						text_returngoods.setVisibility(View.GONE);
						text_jxzf.setVisibility(View.GONE);
						text_query.setVisibility(View.GONE);
						text_confirm.setText("退货中");
						customizeToastl.SetToastShow("正在进行退货操作！");
					} else if (payType == 5) {
						text_chexiaodingdan.setVisibility(View.GONE);
						text_jxzf.setVisibility(View.GONE);
						text_query.setVisibility(View.GONE);
						text_confirm.setText("已撤销/作废");
						customizeToastl.SetToastShow("该订单已撤销/作废！");
					} else if (payType == 3) {
						text_makesuregoods.setVisibility(View.GONE);
						text_jxzf.setVisibility(View.GONE);
						text_query.setVisibility(View.GONE);
						text_returngoods.setVisibility(View.VISIBLE);

						text_confirm.setText("已确认收货");
						customizeToastl.SetToastShow("已确认收货！");
					}

					// 隐藏最底下按钮基线
			
					if (text_returngoods.getVisibility() == View.GONE
							&& text_chexiaodingdan.getVisibility() == View.GONE
							&& text_makesuregoods.getVisibility() == View.GONE) {
						order_liner.setVisibility(View.GONE);
					}

				} else {
					customizeToastl.SetToastShow("操作失败,请重试！");
				}
			}
		}
		// QUERY reply. msg "1" means the server reports the order paid, so the local model is
		// marked paid and the pay buttons disappear. getMsg must not be null when the code is
		// "ok".
		if (id == Static.QUERY) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getMsg().equals("1")) { // 1为查询到且已支付

						text_jxzf.setVisibility(View.GONE);
						text_query.setVisibility(View.GONE);

						paymethy_state.setText("已支付");

						String lpaymodeStr = myIndent.getLpaymode(); // 支付方式
						myIndent.setLpaystate("1");
						String lpaystateStr = myIndent.getLpaystate();// 支付状态
						// Online orders still in progress get the return button and the bar back,
						// unless type is "1"; every other case hides the bar.
						if ("2".equals(lpaymodeStr) && "1".equals(lpaystateStr)
								&& !myIndent.getLstate().equals("3")
								&& !myIndent.getLstate().equals("4")
								&& !myIndent.getLstate().equals("5")
								&& !myIndent.getLstate().equals("6")
								&& !type.equals("1")) { // 在线支付且已支付并且订单中等状态
							text_returngoods.setVisibility(View.VISIBLE);
							order_liner.setVisibility(View.VISIBLE);
						}else{
							order_liner.setVisibility(View.GONE);
						}
						if (payFlage) {// 防止进入页面_直接消失
							customizeToastl.SetToastShow("支付状态已更正！");
						}
						payFlage = true;

					} else {

						if (payFlage) {
							customizeToastl.SetToastShow("支付状态一致！");
						}
						payFlage = true;

					}

				} else {
					customizeToastl.SetToastShow("查询失败,请重试！");
				}
			}
		}
		// INDENT reply: on success it shows a toast, returns RESULT_OK with isIndent "1" and
		// closes the page.
		if (id == Static.INDENT) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					customizeToastl.SetToastShow("评价订单成功！");

					ScreenManager.getScreenManager().goBlackPage(); // 黑页操作
					Intent intent = new Intent();
					intent.putExtra("isIndent", "1");
					this.setResult(-1, intent);
					this.finish();
				} else {
					customizeToastl.SetToastShow("订单失败,请重试！");
				}

			}
		}
		// JXFK reply: only the first pay URL is used. An empty URL list and a non-ok code show the
		// same failure toast.
		if (id == Static.JXFK) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getPayforUrl().size() > 0) {
						payforUrl.clear();
						payforUrl.add((PayforUrlModel) commonality
								.getPayforUrl().get(0));
						Intent intent = new Intent(this,
								WebViewActivity.class);
						intent.putExtra("payurl", payforUrl.get(0).getText());
						intent.putExtra("type", "jxzf");
						ScreenManager.getScreenManager().StartPage(this, intent,
								false);
					} else {
						customizeToastl.SetToastShow("支付失败,请重试！");
					}

				} else {
					customizeToastl.SetToastShow("支付失败,请重试！");
				}
			}
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// Posts the progress display to handler instead of showing it directly in this method.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));

		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MyIndentDActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	/****************************************
	 * 商品详情弹框数据赋值
	 *****************************************/
	private void showGooddialog(final int position) {

		// Opens a dialog for the item at position, which must be a valid index in
		// getMyIndentItems. It fills prices, name and description, then shows either one image or
		// the gallery, depending on the picture list.
		sharedialog = new APPDialog(this, R.style.DialogStyle);
		sharedialog.setContentView(R.layout.good_show);
		sharedialog.show();

		price_text = (LinearLayout) sharedialog.findViewById(R.id.price_text);
		text_pop_name = (TextView) sharedialog.findViewById(R.id.text_pop_name);
		text_pop_image = (ImageView) sharedialog
				.findViewById(R.id.text_pop_image);
		text_pop_xianjia = (TextView) sharedialog
				.findViewById(R.id.text_pop_xianjia);
		text_pop_yuanjia = (TextView) sharedialog
				.findViewById(R.id.text_pop_yuanjia);
		text_pop_detail = (TextView) sharedialog
				.findViewById(R.id.text_pop_detail);
		clode_image = (ImageView) sharedialog.findViewById(R.id.clode_image);

		fram_layout = (FrameLayout) sharedialog.findViewById(R.id.fram_layout);
		price_text.setVisibility(View.VISIBLE);
		text_pop_xianjia.setText("社区卡价￥"
				+ myIndent.getMyIndentItems().get(position).getPvip());
		text_pop_yuanjia.setText("原价￥"
				+ myIndent.getMyIndentItems().get(position).getPgeneral());
		text_pop_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间画一条线

		fram_layout.setVisibility(View.VISIBLE);
		text_pop_image.setVisibility(View.GONE);

		text_pop_name.setText(myIndent.getMyIndentItems().get(position)
				.getPname());
		text_pop_detail.setText(myIndent.getMyIndentItems().get(position)
				.getPdescribe());

		clode_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sharedialog.cancel();
			}
		});

		// With an empty picture list, the single ppic image takes the place of the gallery frame.
		if (myIndent.getMyIndentItems().get(position).getPicList().size() <= 0) { // 无多图，显示单图
			fram_layout.setVisibility(View.GONE);
			text_pop_image.setVisibility(View.VISIBLE);
			mImagerLoader.displayImage(Static.getImgUrl(myIndent
					.getMyIndentItems().get(position).getPpic()),
					text_pop_image, options1);

		} else {
			mGallery = (GuideGallery) sharedialog.findViewById(R.id.home_gallery);
			mGallery.setVisibility(View.VISIBLE);
			mGallery.setSize(myIndent.getMyIndentItems().get(position)
					.getPicList().size());
			mMyView = (FlowIndicator) sharedialog.findViewById(R.id.myView);

			// 定时切换图片
			if (mHandler != null) {
				mHandler.removeMessages(MSG_CHANGE_PHOTO);
			}
			mHandler = new Handler(getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case MSG_CHANGE_PHOTO:
						// Each step moves the gallery one picture to the right and schedules the
						// next in 5 s; once the dialog is no longer showing, the loop stops
						// rescheduling itself.
						if (myIndent.getMyIndentItems().get(position)
								.getPicList().size() > 0
								&& sharedialog.isShowing()) {
							mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
									null);
							mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
									PHOTO_CHANGE_TIME);
						}
						break;
					}
				}
			};

			GalleryAdapter mGalleryAdapter = new GalleryAdapter(this,
					myIndent.getMyIndentItems().get(position).getPicList());

			mMyView.setCount(myIndent.getMyIndentItems().get(position)
					.getPicList().size());

			// Starts the loop with its first step 5 s after the dialog opens.
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
					PHOTO_CHANGE_TIME);
			mGallery.setAdapter(mGalleryAdapter);
			mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int index, long id) {
					if (myIndent.getMyIndentItems().get(position).getPicList()
							.size() > 0) {
						// Gallery positions run far past the picture count, so the dot index is
						// taken modulo the count: index 7 with 3 pictures selects dot 1.
						mMyView.setSeletion(index
								% myIndent.getMyIndentItems().get(position)
										.getPicList().size());
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			// 弹出大图
			mGallery.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long id) {
					sharedialog.dismiss();
					// The same modulo maps the tapped position to a picture; the item dialog
					// closes before the full-size popup opens.
					String imageUrl = myIndent.getMyIndentItems().get(position)
							.getPicList()
							.get(index
									% myIndent.getMyIndentItems().get(position)
											.getPicList().size()).getPurl();

					initPopuptWindow(imageUrl);

				}
			});
		}
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row per order item; getItem returns that item, and every id is 0.
			return myIndent.getMyIndentItems().size();
		}

		@Override
		public Object getItem(int position) {
			return myIndent.getMyIndentItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Reuses recycled rows through the ViewHolder stored as the view's tag, so only new
			// rows inflate the layout and look up their views.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyIndentDActivity.this)
						.inflate(R.layout.myindentd_list_item, null);

				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.text_name);
				viewHolder.text_num = (TextView) convertView
						.findViewById(R.id.text_num);
				viewHolder.img = (ImageView) convertView
						.findViewById(R.id.img_my_id_img);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.text_name.setText(myIndent.getMyIndentItems()
					.get(position).getPname());
			viewHolder.text_num.setText(myIndent.getMyIndentItems()
					.get(position).getPcount());
			mImagerLoader.displayImage(Static.getImgUrl(myIndent
					.getMyIndentItems().get(position).getPpic()),
					viewHolder.img, options1);
			// Tapping the thumbnail opens the same item dialog as tapping the row.
			viewHolder.img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showGooddialog(position);
				}
			});
			return convertView;
		}

		public class ViewHolder {

			private TextView text_name, text_num;
			private ImageView img;

		}

	}

	/**************************************************************************
	 * 用于显示多图的 Gallery
	 *******************************************************************************/
	class GalleryAdapter extends BaseAdapter {
		LinearLayout.LayoutParams params;
		private Context mContext;
		private List<PicList> picList;

		public GalleryAdapter(Context cnt, List<PicList> picList) {
			this.mContext = cnt;
			this.picList = picList;
		}

		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE items so the gallery can keep scrolling right; getView
			// wraps each position by the list size.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return picList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderFocus hf;
			if (convertView == null) {
				hf = new ViewHolderFocus();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.goods_gallery_item, null);
				hf.imageView = (ImageView) convertView
						.findViewById(R.id.goods_home_img);
				convertView.setTag(hf);
			} else {
				hf = (ViewHolderFocus) convertView.getTag();
			}

			// Each picture is as wide as Static.windos_With_ and 0.56 times as high, so a width of
			// 720 gives a height of 403.
			params = new LinearLayout.LayoutParams(Static.windos_With_,
					(int) (Static.windos_With_ * 0.56));
			if (picList.size() > 0) {
				mImagerLoader.displayImage(
						Static.getImgUrl(picList.get(position % picList.size())
								.getPurl()), hf.imageView, options);
			} else {
				// With an empty list, every position shows the goods_loading drawable.
				hf.imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.goods_loading));
			}
			hf.imageView.setLayoutParams(params);
			return convertView;
		}
	}

	private static class ViewHolderFocus {
		ImageView imageView;
	}

	/****************************** 弹出图片展示页 **************************************/
	private void initPopuptWindow(String imgUrl) {
		// Created once on first use; later calls only swap the image. The same window serves the
		// QR overload, so whichever runs first decides the inflated layout.
		if (mPopupWindow == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.imageview_pop, null);
			imageView_pop = (ImageView) view.findViewById(R.id.img_pop);
			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true); // 设置点击窗口外边窗口消失
			mPopupWindow.update();

			imageView_pop.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					} else {
						mPopupWindow.showAsDropDown(v);
					}
				}
			});
		}
		// Cleared first so an earlier image does not show while the new one loads; a null, "null"
		// or empty URL shows the loading drawable.
		imageView_pop.setImageDrawable(null);
		if (imgUrl == null || imgUrl.equals("null") || imgUrl.equals("")) {
			imageView_pop.setImageDrawable(getResources().getDrawable(
					R.drawable.loading));
		} else {
			mImagerLoader.displayImage(Static.getImgUrl(imgUrl), imageView_pop);
		}
		// Shown full size and centred over the relatively_myindent view.
		mPopupWindow.showAtLocation(
				(View) findViewById(R.id.relatively_myindent), Gravity.CENTER, 0, 0);
	}
	
	
	/** 自动生成二维码
	 * @throws WriterException **/
	public void Create2DCode(String str) throws WriterException {  
		
	    //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败  
	    BitMatrix matrix = new MultiFormatWriter().encode(str,  
	            BarcodeFormat.QR_CODE, 300, 300); 
	    // Width and height are read back from the matrix and used for both the pixel array and the
	    // bitmap.
	    int width = matrix.getWidth();  
	    int height = matrix.getHeight();  
	    //二维矩阵转为一维像素数组,也就是一直横着排了  
	    int[] pixels = new int[width * height];  
	    // Row-major fill: cell (x, y) goes to y * width + x, so x 5, y 2 at width 300 is index
	    // 605. Set cells become opaque black, and the rest stay 0, which is fully transparent in
	    // ARGB_8888.
	    for (int y = 0; y < height; y++) {  
	    for (int x = 0; x < width; x++) {  
	            if(matrix.get(x, y)){  
	                pixels[y * width + x] = 0xff000000;  
	            }  

	        }  
	    }  

	    Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);  
	    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);  
				// The listener captures this bitmap, so every tap shows the code built from the
				// order's QR string in setTitle.
				button3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						initPopuptWindow(bitmap);
					}

				});
	}  
	/****************************** 二维码大图展示页 **************************************/
	private void initPopuptWindow(Bitmap bitmap) {
		// If the window already exists, only its image changes; tapping pop_layout dismisses the
		// window.
		if (mPopupWindow == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.imageview_pop2, null);
			pop_layout = (LinearLayout) view.findViewById(R.id.pop_layout);
			imageView_pop = (ImageView) view.findViewById(R.id.img_pop);
			imageView_pop.setImageBitmap(bitmap);
			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true); // 设置点击窗口外边窗口消失
			mPopupWindow.update();
			pop_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					} else {
						mPopupWindow.showAsDropDown(v);
					}
				}
			});

		} else {
			imageView_pop.setImageBitmap(bitmap);
		}
		mPopupWindow.showAtLocation(
				(View) findViewById(R.id.relatively_myindent), Gravity.CENTER, 0, 0);
	}
	
	
}
