/*
 * Shows the full detail of one order and lets the user act on it: continue an online payment,
 * query the payment state, confirm receipt, return goods, cancel, or open the rating screen.
 * initView reads the order id ("pid") and calls doQuery, and every network reply comes back
 * through showResult, which branches on the request's sign code. The INDENTDETAIL reply stores the
 * first returned order in myIndentOrderOrderOrder and then runs setTitle, findID and Create2DCode
 * in that order, because the list adapter and all view filling read that field. The action links
 * store a code in payType before dialogInfo sends the CCDD request, and the CCDD branch of
 * showResult reads payType again to decide which views to update.
 */
package ll.formwork.jywy059;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import ll.formwork.wight.ShowProgress;

/**
 * Serves as its own Qry callback and as the click listener for the title bar and action links, so
 * each LLAsyTask below passes this twice and every reply arrives in showResult.
 */
public class PushMyIndentDActivity extends BaseActivity implements Qry, OnClickListener {
	private LinearLayout back_image_left;
	private ImageView button3;
	private MyIndent myIndentOrderOrderOrder;
	private android.os.Handler handler;
	private Bundle bundle;
	private TextView paymethy;
	private TextView paymethy_ddh;
	private LinearLayout paymethy_liner_ddh;

	private EditText eidt_address;
	private EditText eidt_Message;
	private EditText eidt_phone;

	private TextView text_query;
	private TextView text_jxzf;
	private LinearLayout order_liner;
	private String type = "";
	private String pid = "";

	private LinearLayout price_text;
	private TextView text_pop_name;
	private ImageView text_pop_image;
	private TextView text_pop_xianjia;
	private TextView text_pop_yuanjia;
	private TextView text_pop_detail;
	private ImageView clode_image;
	private TextView text_time;
	private APPDialog sharedialog;
	private GuideGallery mGallery;
	private ImageView imageView_pop1;
	private TextView goods_addres;
	private ShowProgress showProgress;
	private TextView text_name_c;
	private TextView text_price_c;
	private TextView text_zprice_c;
	private TextView text_confirm;
	private PopupWindow mPopupWindow1;
	private TextView text_returngoods;
	private TextView text_chexiaodingdan;
	private TextView text_makesuregoods;
	private TextView paymethy_state;
	private RelativeLayout relativeLayout;
	private String[] itemSex = new String[] { "好评  ☆☆☆", "中评  ☆☆", "差评  ☆" };
	private FrameLayout fram_layout;
	int priceTotal;
	int zpriceTotal;
	/**
	 * Holds at most one entry, which is the first pay URL from the latest JXFK reply; it is
	 * cleared before each add.
	 */
	private List<PayforUrlModel> payforUrl = new ArrayList<PayforUrlModel>();
	private SharedPreferences sp = null;
	private Commonality commonality;
	/**
	 * What identifies the gallery auto-advance message, and its delay in milliseconds (5000, so
	 * one step every five seconds).
	 */
	private final static int MSG_CHANGE_PHOTO = 2;
	private final static int PHOTO_CHANGE_TIME = 5000;
	private FlowIndicator mMyView;
	private CustomizeToast customizeToastl;
	/**
	 * Stays null until a product dialog with pictures is opened, and is replaced each time one
	 * opens; onDestroy and the dismiss listener check for null before removing messages.
	 */
	private Handler mHandler = null;
	private ImageView imageView_pop;
	/**
	 * Is shared by both initPopuptWindow overloads and built only once, by whichever overload runs
	 * first; later calls reuse its view.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Holds 3 for confirm receipt, 4 for return goods and 5 for cancel order. onClick sets it,
	 * dialogInfo puts it in the CCDD URL, and the CCDD branch of showResult reads it, so it must
	 * not change while that request is in flight.
	 */
	private int payType = 0;
	/**
	 * Stays false until the first QUERY reply with code "ok" arrives, so that reply shows no
	 * toast; later replies do.
	 */
	private boolean payFlage = false;
	private LinearLayout pop_layout;
	
	private DisplayImageOptions options; // DisplayImageOption是用于设置图片显示的类
	private DisplayImageOptions options1;

	@Override
	public void initView() {
		// The views stay unfilled here; they are filled only once the INDENTDETAIL reply arrives.
		setContentView(R.layout.activity_myindentdpush);
		handler = new android.os.Handler();
		// Sets the gallery picture options, which use the goods_loading placeholder for the
		// loading, empty-URI and failed states; options1 below does the same with the loading
		// drawable for list thumbnails and the single product image.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.goods_loading)
				.showImageForEmptyUri(R.drawable.goods_loading)
				.showImageOnFail(R.drawable.goods_loading).build();
		options1 = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.loading)
		.showImageOnFail(R.drawable.loading).build();
		customizeToastl = new CustomizeToast(PushMyIndentDActivity.this);
		Intent intent = getIntent();
		// getExtras is assumed non-null, because "type" is read without a check; "pid" is optional
		// and stays "" when absent.
		bundle = intent.getExtras();
		type = bundle.getString("type");
		if (intent.hasExtra("pid")) {
			pid = intent.getStringExtra("pid");
		}

		// Requests the order detail; the reply reaches showResult with sign INDENTDETAIL.
		doQuery();

	};

	/**
	 * Sets up the title bar and the item list; it must run after myIndentOrderOrderOrder is set,
	 * since ListAdapter reads its items on every call.
	 */
	private void setTitle() {
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("订单详情");
		textView.setVisibility(View.VISIBLE);
		button3 = (ImageView) findViewById(R.id.item3);
		button3.setVisibility(View.VISIBLE);
		button3.setOnClickListener(this);
		// The activity's onClick has no case for item3, so this button does nothing until
		// Create2DCode installs its own listener that shows the QR bitmap.
		button3.setImageResource(R.drawable.qrcode);
		ListView listView = (ListView) findViewById(R.id.my_id_listview);
		listView.setAdapter(new ListAdapter());
		// A row tap and a thumbnail tap open the same product dialog for that position.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showGooddialog(position);

			}
		});

	}

	/**
	 * Fills every order field from myIndentOrderOrderOrder and decides, in two passes, the status
	 * label and which action links show; showLin at the end sets the action row from the final
	 * link visibility.
	 */
	@SuppressLint("ResourceAsColor")
	private void findID() {
		try {
			// Builds the QR code first; if encoding fails, the trace is printed and button3 keeps
			// its earlier, inert listener.
			Create2DCode(myIndentOrderOrderOrder.getQrcode());
		} catch (WriterException e) {
			e.printStackTrace();
		}
		goods_addres = (TextView) this.findViewById(R.id.goods_addres);
		relativeLayout = (RelativeLayout) this
				.findViewById(R.id.initView_layout);
		// Hides the initView_layout block now that the data is present.
		relativeLayout.setVisibility(View.GONE);
		
		eidt_Message = (EditText) findViewById(R.id.eidt_Message);
		eidt_Message.setText(myIndentOrderOrderOrder.getOrderly());
		eidt_Message.setEnabled(false);

		text_time = (TextView) findViewById(R.id.text_time);
		text_time.setText(myIndentOrderOrderOrder.getLfetchtime());

		text_jxzf = (TextView) findViewById(R.id.text_jxzf);
		text_jxzf.setOnClickListener(this);

		text_query = (TextView) findViewById(R.id.text_query);
		text_query.setOnClickListener(this);
		// 下划线
		text_query.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		text_returngoods = (TextView) this.findViewById(R.id.text_returngoods);
		text_returngoods.setOnClickListener(this);
		text_chexiaodingdan = (TextView) this
				.findViewById(R.id.text_chexiaodingdan);
		text_chexiaodingdan.setOnClickListener(this);
		text_makesuregoods = (TextView) this
				.findViewById(R.id.text_makesuregoods);
		text_makesuregoods.setOnClickListener(this);
		order_liner = (LinearLayout) this.findViewById(R.id.order_liner);
		paymethy_state = (TextView) this.findViewById(R.id.paymethy_state);
		paymethy = (TextView) this.findViewById(R.id.paymethy);
		text_name_c = (TextView) this.findViewById(R.id.text_name_c);

		paymethy_ddh = (TextView) this.findViewById(R.id.paymethy_ddh);
		paymethy_liner_ddh = (LinearLayout) this
				.findViewById(R.id.paymethy_liner_ddh);
		paymethy_liner_ddh.setVisibility(View.VISIBLE);
		paymethy_ddh.setText(myIndentOrderOrderOrder.getOrderId());

		eidt_phone = (EditText) findViewById(R.id.eidt_phone);
		eidt_phone.setText(myIndentOrderOrderOrder.getPhone());
		eidt_phone.setEnabled(false);

		eidt_address = (EditText) findViewById(R.id.eidt_address);
		eidt_address.setText(myIndentOrderOrderOrder.getAddress());
		eidt_address.setEnabled(false);

		text_price_c = (TextView) this.findViewById(R.id.text_price_c);
		// "#.00" always gives two decimals but no leading zero below 1 (0.5 becomes ".50"), which
		// is why amounts under 1 take the String.valueOf branches further down.
		DecimalFormat df = new DecimalFormat("#.00");
		text_price_c.setText("总价：" + df.format(Double.parseDouble(myIndentOrderOrderOrder.getTotalPrice())) + "元");
		text_zprice_c = (TextView) this.findViewById(R.id.text_zprice_c);

		// Rounds the community-card price to cents and then takes the saving as total minus that
		// rounded price, again in cents. Example: sqk "12.345" gives 1234.5, which rounds to 1235
		// and becomes "12.35"; with total "15", 2.65×100 rounds to 265 and becomes "2.65".
		Double zjg = Double.parseDouble(myIndentOrderOrderOrder.getSqkPrice())*100;
		Long num = Math.round(zjg);
		String newjg = num / 100.0 + "";
		Double  zjg2 = (Double.parseDouble(myIndentOrderOrderOrder.getTotalPrice())-Double.parseDouble(newjg))*100;		
		Long num2 =Math.round(zjg2);
		String newjg2 = num2/ 100.0 + "";

		final String sqkjg;
		final String jsjg;
		// Amounts of 1 or more use the two-decimal format (3.5 shows as "3.50"); smaller amounts
		// print as plain doubles (0.5 shows as "0.5").
		if (Double.parseDouble(newjg)>=1) {
			sqkjg = df.format(Double.parseDouble(newjg));
		} else{
			double newjg3 = Double.parseDouble(newjg);
			sqkjg = String.valueOf(newjg3);
		}
		
		if (Double.parseDouble(newjg2) >= 1) {
			jsjg = df.format(Double.parseDouble(newjg2));
		} else{
			double newjg4 = Double.parseDouble(newjg2);
			jsjg = String.valueOf(newjg4);
		}
		
		text_zprice_c.setText("社区卡支付：" + sqkjg + "元" + " (省" + jsjg + ")");
		final String lpaymodeStr = myIndentOrderOrderOrder.getLpaymode();
		// lpaymode "2" means online payment and "4" means points payment, which also shows the
		// points paid; any other value is shown as cash on delivery.
		if ("2".equals(lpaymodeStr)) {
			paymethy.setText("在线支付");
		} else if("4".equals(lpaymodeStr)) {
			paymethy.setText("积分支付 (支付:"+myIndentOrderOrderOrder.getPayScore() + ")");	
		} else {
			paymethy.setText("货到付款");
		}
		final String lpaystateStr = myIndentOrderOrderOrder.getLpaystate();
		// Only lpaystate "1" counts as paid.
		if ("1".equals(lpaystateStr)) {
			paymethy_state.setText("已支付");
		} else {
			paymethy_state.setText("未支付");
		}

		// Only an unpaid online order gets the continue-pay and payment-query links; the lstate
		// branches below can hide them again.
		if ("2".equals(lpaymodeStr) && !"1".equals(lpaystateStr)) {
			text_jxzf.setVisibility(View.VISIBLE);
			text_query.setVisibility(View.VISIBLE);
		}

		sp = getSharedPreferences("host_ip", 0);
		String hostname = sp.getString("hostname", "");
		// When Static.OrgontionCode is not 1, the organisation name is shown; otherwise the
		// hostname saved in the "host_ip" preferences is shown, or "" if none was saved.
		if(Static.OrgontionCode!=1){
			goods_addres.setText(Static.orginName);
		}else{
			goods_addres.setText(hostname);
		}
		

		text_confirm = (TextView) this.findViewById(R.id.text_confirm);
		text_confirm.setOnClickListener(this);
		
		// lpurchase "0" labels the time as delivery time, "1" as pickup time, and any other value
		// as appointment time.
		if(myIndentOrderOrderOrder.getLpurchase().equals("0")){
			text_name_c.setText("送货时间");
			
		}else if(myIndentOrderOrderOrder.getLpurchase().equals("1")){
			text_name_c.setText("取货时间");
		}else{
			text_name_c.setText("预约时间");
		}

		// First pass sets the status label per lstate: 0 ordered, 1 delivering, 2 awaiting rating
		// (orange and the only clickable state), 3 receipt confirmed, 4 returning, 5 cancelled or
		// void, 6 returned.
		if (myIndentOrderOrderOrder.getLstate().equals("0")) {
			text_confirm.setText("已下单");
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
		} else if (myIndentOrderOrderOrder.getLstate().equals("1")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("正在派送");
			text_jxzf.setVisibility(View.GONE);
		} else if (myIndentOrderOrderOrder.getLstate().equals("4")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("退货中");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);
			text_returngoods.setVisibility(View.GONE);
		} else if (myIndentOrderOrderOrder.getLstate().equals("5")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("已撤销/作废");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);
		} else if (myIndentOrderOrderOrder.getLstate().equals("6")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("已退货");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);
		} else if (myIndentOrderOrderOrder.getLstate().equals("2")) {
			text_confirm.setBackgroundResource(R.color.orange);
			text_confirm.setTextColor(R.color.white);
			text_confirm.setText("评价订单");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);
		} else if (myIndentOrderOrderOrder.getLstate().equals("3")) {
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			text_confirm.setText("已确认收货");
			text_jxzf.setVisibility(View.GONE);
			text_query.setVisibility(View.GONE);
			text_returngoods.setVisibility(View.VISIBLE);
		}

		// Second pass picks the action links. State 0 and unpaid shows cancel; state 1, paid and
		// online shows confirm receipt; state 3 shows return.
		final String lstate = myIndentOrderOrderOrder.getLstate();
		if("0".equals(lstate)){
			if(!"1".equals(lpaystateStr)){
				text_chexiaodingdan.setVisibility(View.VISIBLE);
			}else{
				text_chexiaodingdan.setVisibility(View.GONE);
			}
		}else if("1".equals(lstate)){
			if("1".equals(lpaystateStr)&&"2".equals(lpaymodeStr)){
				text_makesuregoods.setVisibility(View.VISIBLE);
			}
		}else if("3".equals(lstate)){
			text_returngoods.setVisibility(View.VISIBLE);
		}else{
			if("2".equals(lpaymodeStr)&&"0".equals(lstate)){
				text_returngoods.setVisibility(View.VISIBLE);
			}
		}
		// Any paid online order outside states 3 to 6 also gets the return link. Example: lstate
		// "1", lpaymode "2", lpaystate "1" ends with both confirm-receipt and return visible.
		if ("2".equals(lpaymodeStr) && "1".equals(lpaystateStr)
				&& !myIndentOrderOrderOrder.getLstate().equals("3")
				&& !myIndentOrderOrderOrder.getLstate().equals("4")
				&& !myIndentOrderOrderOrder.getLstate().equals("5")
				&& !myIndentOrderOrderOrder.getLstate().equals("6")) {
			text_returngoods.setVisibility(View.VISIBLE);
			order_liner.setVisibility(View.VISIBLE);
		}
		// For every state except 2, the confirm label is disabled and shows getOrderPj instead;
		// the row hidden here is recomputed by showLin right after.
		if (!myIndentOrderOrderOrder.getLstate().equals("2")) {
			text_confirm.setEnabled(false);
			text_confirm.setText(myIndentOrderOrderOrder.getOrderPj());
			text_confirm.setBackgroundResource(R.color.gray);
			text_confirm.setTextColor(R.color.black);
			order_liner.setVisibility(View.GONE);
		}
		// Must run last, because the block above may have hidden order_liner even though links are
		// visible.
		showLin();
	}

	/**
	 * Shows the action row when at least one of the return, cancel or confirm-receipt links is
	 * visible, and hides it otherwise.
	 */
	public void showLin() {
		if (text_returngoods.getVisibility() == View.GONE
				&& text_chexiaodingdan.getVisibility() == View.GONE
				&& text_makesuregoods.getVisibility() == View.GONE) {
			order_liner.setVisibility(View.GONE);
		} else {
			order_liner.setVisibility(View.VISIBLE);
		}
	}

	CustomizeDialog m_updateDlg, m_updateDlg1;

	/**
	 * Asks the user to confirm the action chosen by payType, then sends a CCDD GET carrying type,
	 * orginCode and the order id as lnum; for payType values other than 3, 4 or 5 no message is
	 * set.
	 */
	public void dialogInfo() {
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		if (payType == 3) {
			m_updateDlg.setMessage("是否确认收货?");
		} else if (payType == 4) {
			m_updateDlg.setMessage("是否确定退货?");
		} else if (payType == 5) {
			m_updateDlg.setMessage("是否确定撤销订单?");
		}
		m_updateDlg.setLeftButton(R.string.common_ok,
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						m_updateDlg.dismiss();
						new LLAsyTask(PushMyIndentDActivity.this,
								PushMyIndentDActivity.this, true, true)
								.execute(new HttpQry[] { 
										new HttpQry("GET",
														Static.CCDD,
														Static.urlCCDD + "&type="
																+ payType
																+ "&orginCode="
																+ Static.ORGINCODE
																+ "&lnum="
																+ myIndentOrderOrderOrder
																		.getOrderId(),
														null) });
					}

				});

		m_updateDlg.setRightButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dlg) {
				dlg.dismiss();
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The confirm label acts only in state 2, where it opens the rating screen with the order
		// id as "listingNum".
		case R.id.text_confirm:
			if (myIndentOrderOrderOrder.getLstate().equals("2")) {
				Intent intent = new Intent(this,
						OrderListPjActivity.class);
				intent.putExtra("listingNum",
						myIndentOrderOrderOrder.getOrderId());
				ScreenManager.getScreenManager().StartPage(this,
						intent, false);
			}

			break;
		case R.id.text_jxzf:
			// The params map is empty; the JXFK reply supplies the pay URL that showResult opens.
			Map<String, Object> params = new HashMap<String, Object>();
			new LLAsyTask(this, this, true, true)
					.execute(new HttpQry[] { new HttpQry(
							"GET",
							Static.JXFK,
							Static.urlJiXuFuKuan
									+ "&orginCode="
									+ Static.ORGINCODE
									+ "&lnum="
									+ myIndentOrderOrderOrder
											.getOrderId(),
							params) });
			break;
		case R.id.text_query:
			dialogInfoTwo();
			break;

		case R.id.text_makesuregoods:
			// Each action link records its code in payType before dialogInfo, which builds the
			// message and URL from it.
			payType = 3;
			dialogInfo();
			break;
		case R.id.text_returngoods:
			payType = 4;
			dialogInfo();
			break;
		case R.id.text_chexiaodingdan:
			payType = 5;
			dialogInfo();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks before sending a QUERY request for this order's payment state; the reply is handled in
	 * the QUERY branch of showResult.
	 */
	public void dialogInfoTwo() {
		m_updateDlg1 = new CustomizeDialog(this);
		m_updateDlg1.setTitle(R.string.warm_prompt);
		m_updateDlg1.setMessage("是否立即开始查询支付状态?");
		m_updateDlg1.setLeftButton(R.string.common_shi,
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						m_updateDlg1.dismiss();
						new LLAsyTask(PushMyIndentDActivity.this,
								PushMyIndentDActivity.this, true, true)
								.execute(new HttpQry[] { 
										new HttpQry("GET",
														Static.QUERY,
														Static.urlQUERY + "&orginCode="
																+ Static.ORGINCODE + "&lnum="
																+ myIndentOrderOrderOrder.getOrderId(),
														null) });
					}

				});

		m_updateDlg1.setRightButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg1.dismiss();
					}

				});
		m_updateDlg1.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dlg) {
				dlg.dismiss();
			}
		});
		m_updateDlg1.FullWithCostomizeShow();
	}

	/**
	 * Sends the rating score with the order id as "oid"; the INDENT branch of showResult handles
	 * the reply.
	 */
	private void sendIndent(int score) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oid", myIndentOrderOrderOrder.getOrderId());
		params.put("pj", score);
		new LLAsyTask(this, this, true, true)
				.execute(new HttpQry[] {
						new HttpQry("GET", Static.INDENT,
								Static.urlStringIndent + "&orginCode="
										+ Static.ORGINCODE, params) });
	}

	/**
	 * Dispatches on the request sign. Each branch casts the result to Commonality and does nothing
	 * when it is null; any code other than "ok" shows a retry toast, except in the INDENTDETAIL
	 * branch, which shows nothing.
	 */
	@Override
	public void showResult(int sign, Object result) {
		if (sign == Static.CCDD) {
			commonality = (Commonality) result;
			if (null != commonality) {
				if ("ok".equals(commonality.getCode())) {
					// Mirrors locally what the server just applied, for the payType that was sent,
					// without fetching the order again.
					if (payType == 4) {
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
					// Only ever hides the row here; the confirm-receipt case keeps it visible
					// because it turns the return link on.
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
		if (sign == Static.QUERY) {
			commonality = (Commonality) result;
			if (null != commonality) {
				if ("ok".equals(commonality.getCode())) {
					// A msg of "1" means the server reports the order paid, so the local lpaystate
					// is set to "1" and the pay links are hidden.
					if (commonality.getMsg().equals("1")) {
						text_jxzf.setVisibility(View.GONE);
						text_query.setVisibility(View.GONE);
						paymethy_state.setText("已支付");
						final String lpaymodeStr = myIndentOrderOrderOrder
								.getLpaymode();
						myIndentOrderOrderOrder.setLpaystate("1");
						final String lpaystateStr = myIndentOrderOrderOrder
								.getLpaystate();
						// Because && binds tighter than ||, this reads as (paid online and state
						// not 3 to 6) or state is 2.
						if ("2".equals(lpaymodeStr) && "1".equals(lpaystateStr)
								&& !myIndentOrderOrderOrder.getLstate().equals("3")
								&& !myIndentOrderOrderOrder.getLstate().equals("4")
								&& !myIndentOrderOrderOrder.getLstate().equals("5")
								&& !myIndentOrderOrderOrder.getLstate().equals("6")
								|| myIndentOrderOrderOrder.getLstate().equals("2")) {
							text_returngoods.setVisibility(View.VISIBLE);
							order_liner.setVisibility(View.VISIBLE);
						} else {
							order_liner.setVisibility(View.GONE);
						}
						if (payFlage) {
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
		// Only the first order in the reply is used, and setTitle must run before findID because
		// the list and fields both read it.
		if (sign == Static.INDENTDETAIL) {
			commonality = (Commonality) result;

			if (null != commonality) {

				if ("ok".equals(commonality.getCode())) {
					myIndentOrderOrderOrder = commonality.getMyIndents().get(0);
					setTitle();
					findID();
					try {
						// findID already ran Create2DCode; this second run rebuilds the bitmap and
						// replaces button3's listener with an equal one.
						Create2DCode(myIndentOrderOrderOrder.getQrcode());
					} catch (WriterException e) {
						e.printStackTrace();
					}

				}
			}

		}
		if (sign == Static.INDENT) {

			commonality = (Commonality) result;
			if (null != commonality) {
				// On success, returns "isIndent" = "1" to the caller with RESULT_OK and closes
				// this screen.
				if ("ok".equals(commonality.getCode())) {
					customizeToastl.SetToastShow("评价订单成功！");
					ScreenManager.getScreenManager().goBlackPage();
					Intent intent = new Intent();
					intent.putExtra("isIndent", "1");
					this.setResult(RESULT_OK, intent);
					this.finish();
				} else {
					customizeToastl.SetToastShow("订单失败,请重试！");
				}

			}
		}
		if (sign == Static.JXFK) {

			commonality = (Commonality) result;
			if (null != commonality) {
				if ("ok".equals(commonality.getCode())) {

					// Opens the first returned pay URL in WebViewActivity with type "jxzf"; an
					// empty list is treated as a failure.
					if (commonality.getPayforUrl().size() > 0) {
						payforUrl.clear();
						payforUrl.add(commonality.getPayforUrl().get(0));
						Intent intent = new Intent(this,
								WebViewActivity.class);
						intent.putExtra("payurl", payforUrl.get(0).getText());
						intent.putExtra("type", "jxzf");
						ScreenManager.getScreenManager().StartPage(this,
								intent, false);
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

		// Sends the order id taken from the "pid" extra as "oid"; pid is "" when the extra was
		// missing.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oid", pid);
		new LLAsyTask(this, this, false, true)
				.execute(new HttpQry[] { new HttpQry(
						"GET", Static.INDENTDETAIL,
						Static.urlStringIndentDetail + "&orginCode="
								+ Static.ORGINCODE, params) });
	}

	@Override
	public void showSuggestMsg() {
		// The show is posted through handler, which initView created on its own thread's looper,
		// so the progress dialog is shown there.
		showProgress = ShowProgress.getInstance(PushMyIndentDActivity.this,
				this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {

				showProgress.showProgress(PushMyIndentDActivity.this);
			}

		});

	}

	@Override
	public void isSucceed(boolean b) {

	}

	@Override
	protected void onDestroy() {
		// Removes pending gallery auto-advance messages, so none is handled after the activity is
		// gone.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
		super.onDestroy();
	}

	/**
	 * Builds the product dialog for the item at position. Items with no pictures show one image;
	 * otherwise a gallery auto-advances until the dialog is dismissed.
	 */
	private void showGooddialog(final int position) {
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
		// pvip is shown as the community-card price and pgeneral as the struck-through original
		// price.
		text_pop_xianjia
				.setText("社区卡价￥"
						+ myIndentOrderOrderOrder.getMyIndentItems().get(position)
								.getPvip());
		text_pop_yuanjia
				.setText("原价￥"
						+ myIndentOrderOrderOrder.getMyIndentItems().get(position)
								.getPgeneral());

		// 中划线
		text_pop_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		fram_layout.setVisibility(View.VISIBLE);
		text_pop_image.setVisibility(View.GONE);
		text_pop_name.setText(myIndentOrderOrderOrder.getMyIndentItems()
				.get(position).getPname());
		text_pop_detail.setText(myIndentOrderOrderOrder.getMyIndentItems()
				.get(position).getPdescribe());
		clode_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharedialog.cancel();
			}
		});
		// An empty picture list falls back to the single ppic image and skips all gallery setup,
		// including the handler.
		if (myIndentOrderOrderOrder.getMyIndentItems().get(position)
				.getPicList().size() <= 0) {
			fram_layout.setVisibility(View.GONE);
			text_pop_image.setVisibility(View.VISIBLE);
			mImagerLoader
			.displayImage(
					Static.getImgUrl(myIndentOrderOrderOrder
							.getMyIndentItems().get(position)
							.getPpic()),
							text_pop_image, options1);
		} else {
			mGallery = (GuideGallery) sharedialog.findViewById(R.id.home_gallery);
			mGallery.setVisibility(View.VISIBLE);
			mGallery.setSize(myIndentOrderOrderOrder.getMyIndentItems()
					.get(position).getPicList().size());
			mMyView = (FlowIndicator) sharedialog.findViewById(R.id.myView);
			// Each MSG_CHANGE_PHOTO simulates a right key press to move the gallery and schedules
			// the next one five seconds later, forming a loop that only removeMessages stops.
			mHandler = new Handler(this.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case MSG_CHANGE_PHOTO:

						if (myIndentOrderOrderOrder.getMyIndentItems().get(position)
								.getPicList().size() > 0) {
							mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
							mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
									PHOTO_CHANGE_TIME);
						}
						break;
					}
				}
			};

			GalleryAdapter mGalleryAdapter = new GalleryAdapter(this,
					myIndentOrderOrderOrder.getMyIndentItems().get(position)
							.getPicList());
			mMyView.setCount(myIndentOrderOrderOrder
					.getMyIndentItems().get(position).getPicList().size());
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
			// Cancelling through the close icon also dismisses the dialog, so this listener stops
			// the loop on either path.
			sharedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (mHandler != null) {
						mHandler.removeMessages(MSG_CHANGE_PHOTO);
					}
				}
			});
			mGallery.setAdapter(mGalleryAdapter);

			mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if (myIndentOrderOrderOrder.getMyIndentItems().get(position)
							.getPicList().size() > 0) {
						// Gallery positions are unbounded, so the modulo maps them to a real
						// picture: with 3 pictures, position 7 selects dot 1.
						mMyView.setSeletion(arg2
								% myIndentOrderOrderOrder.getMyIndentItems()
										.get(position).getPicList().size());
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			mGallery.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Closes the dialog, which stops the auto-advance, then opens picture arg2
					// modulo size full screen.
					sharedialog.dismiss();
					String imageUrl = myIndentOrderOrderOrder.getMyIndentItems()
							.get(position).getPicList()
							.get(arg2% myIndentOrderOrderOrder.getMyIndentItems()
										.get(position).getPicList().size())
							.getPurl();
					initPopuptWindow(imageUrl);
				}
			});
		}

	}

	/**
	 * Reports Integer.MAX_VALUE items so the gallery scrolls endlessly, and maps each position
	 * back onto picList in getView by modulo.
	 */
	class GalleryAdapter extends BaseAdapter {

		private Context mContext;
		private List<PicList> picList;
		LinearLayout.LayoutParams params;

		public GalleryAdapter(Context cnt, List<PicList> picList) {
			mContext = cnt;
			this.picList = picList;
		}

		@Override
		public int getCount() {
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
			ViewHolderFocus holder;
			if (convertView == null) {
				holder = new ViewHolderFocus();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.goods_gallery_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.goods_home_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}
			// Height is 0.56 of the stored window width, truncated to int: a width of 1080 gives
			// 604.
			params = new LinearLayout.LayoutParams(Static.windos_With_, (int)(Static.windos_With_*0.56));
			// An empty list shows the goods_loading drawable instead of loading a URL.
			if (picList.size() > 0) {
				mImagerLoader.displayImage(
						Static.getImgUrl(picList.get(position % picList.size())
								.getPurl()), holder.imageView, options);
			} else {
				holder.imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.goods_loading));
			}
			holder.imageView.setLayoutParams(params);
			return convertView;
		}
	}

	private static class ViewHolderFocus {
		ImageView imageView;
	}

	/**
	 * Reads the item list live from myIndentOrderOrderOrder on each call, so it reflects whatever
	 * order is stored at that moment.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myIndentOrderOrderOrder.getMyIndentItems().size();
		}

		@Override
		public Object getItem(int position) {
			return myIndentOrderOrderOrder.getMyIndentItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(PushMyIndentDActivity.this).inflate(
						R.layout.myindentd_list_item, null);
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
			viewHolder.text_name.setText(myIndentOrderOrderOrder
					.getMyIndentItems().get(position).getPname());
			viewHolder.text_num.setText(myIndentOrderOrderOrder
					.getMyIndentItems().get(position).getPcount());

			// Each bind reloads the thumbnail into the reused ImageView, replacing any image left
			// from the row it showed before.
			mImagerLoader.displayImage(
					Static.getImgUrl(myIndentOrderOrderOrder
							.getMyIndentItems().get(position).getPpic()),
					viewHolder.img, options1);
			viewHolder.img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showGooddialog(position);
				}
			});
			return convertView;
		}

		public class ViewHolder {
			private TextView text_name;
			private TextView text_num;
			private ImageView img;
		}
	}

	/**
	 * Shows a full-screen popup with the picture at imgUrl; the window and its tap-to-dismiss
	 * listener are created only on first use.
	 */
	private void initPopuptWindow(String imgUrl) {
		if (mPopupWindow == null) {
			View view = LayoutInflater.from(PushMyIndentDActivity.this).inflate(
					R.layout.imageview_pop, null);

			imageView_pop = (ImageView) view.findViewById(R.id.img_pop);

			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			imageView_pop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					} else
						mPopupWindow.showAsDropDown(arg0);
				}
			});
		}
		// Clears the old image first so the previous picture does not show while the new one
		// loads.
		imageView_pop.setImageDrawable(null);
		// A null, empty or literal "null" URL shows the loading drawable instead.
		if (imgUrl == null || imgUrl.equals("null") || imgUrl.equals("")) {
			imageView_pop.setImageDrawable(getResources().getDrawable(
					R.drawable.loading));
		} else {
			mImagerLoader.displayImage(Static.getImgUrl(imgUrl), imageView_pop);
		}

		// Shows the popup centred over relatively_myindent.
		mPopupWindow.showAtLocation(
				(View) findViewById(R.id.relatively_myindent),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * 生成二维码 要转换的地址或字符串,可以是中文
	 * */
	public void Create2DCode(String str) throws WriterException {
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, 300, 300);
		// The size comes from the matrix rather than the 300×300 request.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		// Fills the pixel array row by row: for width 300, module (x=5, y=2) lands at index
		// 2×300+5 = 605.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Only set modules become opaque black; the rest keep the array's default 0, which
				// is fully transparent.
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}

			}
		}

		// ARGB_8888 keeps the alpha channel, so the unset pixels stay transparent.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		// 通过像素数组生成bitmap
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// Replaces button3's listener so a tap shows this bitmap in the shared popup.
		button3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				initPopuptWindow(bitmap);
			}
		});
	}

	/**
	 * Shows the QR bitmap in the shared popup; when the window already exists, only the image is
	 * swapped.
	 */
	private void initPopuptWindow(Bitmap bitmap) {
		if (mPopupWindow == null) {
			View view = LayoutInflater.from(PushMyIndentDActivity.this).inflate(
					R.layout.imageview_pop2, null);

			pop_layout = (LinearLayout) view.findViewById(R.id.pop_layout);
			imageView_pop = (ImageView) view.findViewById(R.id.img_pop);
			imageView_pop.setImageBitmap(bitmap);
			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			// A tap anywhere on the popup layout dismisses it while it is showing.
			pop_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					} else
						mPopupWindow.showAsDropDown(arg0);
				}
			});
		} else {
			imageView_pop.setImageBitmap(bitmap);
		}
		mPopupWindow.showAtLocation(
				(View) findViewById(R.id.relatively_myindent),
				Gravity.CENTER, 0, 0);
	}

}
