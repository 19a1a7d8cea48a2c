/*
 * Shows the details of one order named by the "oid" intent extra. initView builds the image
 * options and title bar and calls doQuery. showResult, keyed on the request code, then fills the
 * screen through setContent and draws a QR code bitmap. The loaded order in myIndent is read by
 * setContent, the item list adapter, the product dialog and the action requests, so all of them
 * depend on the detail request having succeeded first. The receipt, return and cancel buttons send
 * a request whose reply is matched back to the button kept in clicked, and a separate dialog sends
 * a rating. Tapping an item opens a product dialog with an auto-advancing gallery, and product
 * images or the QR code are shown full screen in one PopupWindow that is created on first use.
 */
package ll.formwork.jywy059;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.MyIndent;
import ll.formwork.mvc.model.MyIndentItem;
import ll.formwork.mvc.model.PicList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.APPDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FlowIndicator;
import ll.formwork.wight.GuideGallery;
import ll.formwork.wight.ScrollListView;
import ll.formwork.wight.ShowProgress;

/**
 * Activity that implements Qry, so every network reply from LLAsyTask comes back through
 * showResult with the request code it was started with (INDENT, CCDD or INDENTDETAIL); clicks from
 * the title bar, retry text and action buttons all go through the single onClick below.
 */
@SuppressLint("ResourceAsColor")
public class IndentDetailActivity extends BaseActivity implements Qry,OnClickListener{
	private TextView text_confirm;
	private TextView text_returngoods;
	private TextView text_chexiaodingdan;
	private TextView text_query;
	private TextView restartTextView;
	private LinearLayout back_image_left;
	private ProgressBar progressBar;
	private TextView goods_addres;
	private EditText eidt_Message;
	private EditText eidt_phone;
	private TextView paymethy;
	private TextView paymethy_state;
	private TextView paymethy_ddh;
	private LinearLayout paymethy_liner_ddh;
	private LinearLayout order_liner;
	private TextView text_name_c;
	private TextView text_time;
	private TextView text_price_c;
	private TextView text_price_c_jifen;
	private TextView text_zprice_c;
	private EditText eidt_address;
	
    int zpriceTotal;
	 int priceTotal;
	private PopupWindow mPopupWindow;
	private PopupWindow mPopupWindow1;
	private ImageView imageView_pop;
	private ImageView imageView_pop1;
	private LinearLayout pop_layout;
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	private Intent intentUp;
	private ShowProgress showProgress;
	private MyIndent myIndent;
	private Commonality commonality;
	private CustomizeToast customizeToastl;
	private int type;
	/**
	 * Rating choices shown in the dialog; the chosen index 0, 1 or 2 is sent as rating value 1, 2
	 * or 3.
	 */
	private String itemSex[] = {"好评  ☆☆☆", "中评  ☆☆", "差评  ☆", };
	/**
	 * Becomes true after a rating succeeds, so further taps on text_confirm return early and the
	 * order cannot be rated twice from this screen.
	 */
	private boolean isEvaluate = false;
	private ImageView button3;
	/**
	 * QR code bitmap made by Create2DCode; this activity owns it and recycles it in onDestroy.
	 */
	private Bitmap bitmap;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myindentd);
		// Used by the product gallery; the goods_loading drawable stands in while loading, for an
		// empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.goods_loading)
				.showImageForEmptyUri(R.drawable.goods_loading)
				.showImageOnFail(R.drawable.goods_loading)
				.build();
		// Same settings as options but with the loading drawable; used for the item list
		// thumbnails and the single-image case of the product dialog.
		options1 = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.loading)
		.showImageOnFail(R.drawable.loading)
		.build();
		customizeToastl = new CustomizeToast(this);
		// Kept so the "oid" and "payfor" extras can be read again by doQuery and setContent.
		intentUp = getIntent();
		setTitle();
		// The order is requested as soon as the views exist; setTitle must run first because
		// doQuery touches progressBar and restartTextView.
		doQuery();
	}
	/**
	 * Wires the title bar (item1 goes back, item3 shows the QR icon) and the action views; they
	 * all report to this activity's onClick.
	 */
	private void setTitle() {
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("订单详情");
		textView.setVisibility(View.VISIBLE);
		// The QR icon has no click handler yet; Create2DCode attaches one once the bitmap exists,
		// and setContent hides the icon for points payment.
		button3 = (ImageView) findViewById(R.id.item3);
		button3.setVisibility(View.VISIBLE);
		button3.setImageResource(R.drawable.qrcode);	
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		text_confirm = (TextView) findViewById(R.id.text_confirm);
		text_confirm.setText("已下单");
		text_confirm.setBackgroundResource(R.color.gray);
		text_confirm.setTextColor(R.color.black);
		text_confirm.setOnClickListener(this);
		text_returngoods = (TextView) findViewById(R.id.text_returngoods);
		text_returngoods.setOnClickListener(this);
		text_chexiaodingdan = (TextView) findViewById(R.id.text_chexiaodingdan);
		text_chexiaodingdan.setOnClickListener(this);
		text_makesuregoods = (TextView) findViewById(R.id.text_makesuregoods);
		text_makesuregoods.setOnClickListener(this);
		

	}
	private TextView text_makesuregoods;
	/**
	 * The action button whose request is in flight; showResult compares against it to decide which
	 * buttons to change and which message to show.
	 */
	private TextView clicked;
	private SharedPreferences sp = null; 
	/**
	 * Called only after the detail reply has set myIndent; it fills every order field, chooses
	 * which action buttons are visible, and ends with showLin to show or hide their row.
	 */
	private void setContent() {
		goods_addres = (TextView) findViewById(R.id.goods_addres);
		restartTextView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		ScrollListView listView = (ScrollListView) findViewById(R.id.my_id_listview);
		listView.setAdapter(new ListAdapter());
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				showGooddialog(position);
			}
			
		});
		eidt_Message = (EditText) findViewById(R.id.eidt_Message);
		eidt_Message.setText(myIndent.getOrderly());
		eidt_Message.setEnabled(false);
		eidt_phone = (EditText) findViewById(R.id.eidt_phone);
		eidt_phone.setText(myIndent.getPhone());
		eidt_phone.setEnabled(false);
		
		
		
		paymethy = (TextView) findViewById(R.id.paymethy);
		paymethy_state = (TextView) findViewById(R.id.paymethy_state);
		paymethy_ddh = (TextView) findViewById(R.id.paymethy_ddh);
		paymethy_liner_ddh = (LinearLayout) findViewById(R.id.paymethy_liner_ddh);
		order_liner = (LinearLayout) findViewById(R.id.order_liner);
		text_time = (TextView) findViewById(R.id.text_time);
		text_name_c = (TextView) findViewById(R.id.text_name_c);
		text_price_c_jifen = (TextView) findViewById(R.id.text_price_c_jifen);
		text_zprice_c = (TextView) findViewById(R.id.text_zprice_c);
		text_price_c = (TextView) findViewById(R.id.text_price_c);
		eidt_address = (EditText) findViewById(R.id.eidt_address);
		paymethy_liner_ddh.setVisibility(View.VISIBLE);
		// The order number is taken from the intent extra rather than from the loaded order.
		paymethy_ddh.setText(intentUp.getStringExtra("oid"));
		 // The "hostname" preference defaults to an empty string, so the pickup place is blank
		 // when nothing was saved.
		 sp = getSharedPreferences("host_ip", Context.MODE_PRIVATE);  
		String hostname = sp.getString("hostname", "");
		// When Static.OrgontionCode is not 1 the organisation name is shown; only code 1 uses the
		// saved host name.
		if (Static.OrgontionCode != 1) {
			goods_addres.setText(Static.orginName);
		} else {
			goods_addres.setText(hostname);
		}
		// The payment mode comes from the intent, not from the reply: "2" is online, "4" is
		// points, and any other value, null included, is treated as cash on delivery.
		String lpaymodeStr = intentUp.getStringExtra("payfor");
		if ("2".equals(lpaymodeStr)) {
			paymethy.setText("在线支付");
			text_price_c.setVisibility(View.VISIBLE);
			text_zprice_c.setVisibility(View.VISIBLE);
			text_price_c_jifen.setVisibility(View.GONE);
		} else if("4".equals(lpaymodeStr)){
			paymethy.setText("积分支付");
			button3.setVisibility(View.GONE);
			text_price_c.setVisibility(View.GONE);
			text_zprice_c.setVisibility(View.GONE);
			text_price_c_jifen.setVisibility(View.VISIBLE);
			text_price_c_jifen.setText("支付积分 "+myIndent.getPayScore());
		}else {
			paymethy.setText("货到付款");
			text_price_c.setVisibility(View.VISIBLE);
			text_zprice_c.setVisibility(View.VISIBLE);
			text_price_c_jifen.setVisibility(View.GONE);
		}
		// Only "1" counts as paid; any other value, null included, shows unpaid.
		String lpaystateStr = myIndent.getLpaystate();
		if ("1".equals(lpaystateStr)) {
			paymethy_state.setText("已支付");
		} else {
			paymethy_state.setText("未支付");
		}
		// Order state decides the actions: state "0" lets the user cancel only while unpaid, state
		// "1" offers confirm receipt only for paid online orders, and state "3" offers a return.
		String lstate = myIndent.getLstate();
		if ("0".equals(lstate)) {
			if ("1".equals(lpaystateStr)) {
				text_chexiaodingdan.setVisibility(View.GONE);
			} else {
				text_chexiaodingdan.setVisibility(View.VISIBLE);
			}
		}else if("1".equals(lstate)){
			if("1".equals(lpaystateStr) && "2".equals(lpaymodeStr)){
				text_makesuregoods.setVisibility(View.VISIBLE);
			}
		}else if("3".equals(lstate)){
			text_returngoods.setVisibility(View.VISIBLE);
		}else if("2".equals(lpaymodeStr) && "0".equals(lstate)){
			text_returngoods.setVisibility(View.VISIBLE);
		}
		text_time.setText(myIndent.getLfetchtime());
		text_time.setEnabled(false);
		eidt_address.setText(myIndent.getAddress());
		eidt_address.setEnabled(false);
		 // "#.00" always keeps two decimals but drops the leading zero, so 0.5 would print as
		 // ".50"; that is why values below 1 are formatted separately below.
		 DecimalFormat df=new DecimalFormat("#.00");
		 text_price_c.setText("总价：" + df.format(Double.parseDouble(myIndent.getTotalPrice())) + "元");
		 Long num;
			// Rounds the card price to cents: for "12.345", 1234.5 rounds to 1235 and newjg
			// becomes "12.35".
			num =Math.round(Double.valueOf(Double.parseDouble(myIndent.getSqkPrice())*100));
	 String newjg = num/100.0 + "";
	 // The saving is total minus rounded card price, rounded to cents the same way: a total of
	 // "15" gives (15 - 12.35) * 100 = 265, so newjg2 is "2.65".
	 Double price2 =  (Double.parseDouble(myIndent.getTotalPrice()) - Double.parseDouble(newjg))*100;
	 Long num2;
	 num2 =Math.round(price2);
	 String newjg2 = num2/100.0 + "";
	 String sqkjg ;
	 // Amounts of 1 or more use two decimals ("12.35"); smaller ones use Double's own text, so 0.5
	 // shows as "0.5" and not ".50".
	 if(Double.parseDouble(newjg) >= 1){
		  sqkjg = df.format(Double.parseDouble(newjg));
	 }else {
		  sqkjg = String.valueOf(Double.parseDouble(newjg));
	 }
	 String jsjg ;
	 if(Double.parseDouble(newjg2) >= 1){
		  jsjg = df.format(Double.parseDouble(newjg2));
	 }else {
		  jsjg = String.valueOf(Double.parseDouble(newjg2));
	 }
	 text_zprice_c.setText("社区卡支付：" + sqkjg + "元"+" (省"+jsjg+")");
		
		// Only "0" (delivery) and "1" (pickup) have their own label; any other value gets the
		// appointment label.
		if (myIndent.getLpurchase().equals("0")) {
			text_name_c.setText("送货时间");
		} else if (myIndent.getLpurchase().equals("1")){
			text_name_c.setText("取货时间");
		}else {
           text_name_c.setText("预约时间");
		}
		showLin();
	}

	/**
	 * Hides the action row when all three action buttons are GONE, so an empty bar is not shown;
	 * call it again after changing any of their visibilities.
	 */
	public void showLin(){
		if(text_returngoods.getVisibility()==View.GONE && text_chexiaodingdan.getVisibility()==View.GONE && text_makesuregoods.getVisibility() == View.GONE){
			order_liner.setVisibility(View.GONE);
		}else{
			order_liner.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 单击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		// A single listener serves every clickable view, so the view id picks the action.
		switch (v.getId()) {
		case R.id.text_confirm:
			// Once a rating has succeeded the dialog is not shown again.
			if (isEvaluate) {
				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("请选择评价")
					.setItems(itemSex, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// type is stored next to the request so showResult can label
							// text_confirm with the chosen rating when the reply arrives.
							switch (which) {
							case 0:
								sendIndent(1);
								type = 1;
								break;
							case 1:
								sendIndent(2);
								type = 2;
								break;
							case 2:
								sendIndent(3);
								type = 3;
								break;
							}
						}
					}).show();
			break;
		// Both back controls pop the screen from ScreenManager's stack and then finish this
		// activity.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		// The three order actions share one request and differ only in the type parameter: 3
		// confirms receipt, 4 returns, 5 cancels.
		case R.id.text_makesuregoods:
		case R.id.text_returngoods:
		case R.id.text_chexiaodingdan:
			// Stored before the request so the reply can be matched to this button.
			clicked = (TextView) v;
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.CCDD, Static.urlCCDD + "&type=" + (v == text_makesuregoods ? 3 : v == text_returngoods ? 4 : 5)
					+ "&orginCode=" + Static.ORGINCODE + "&lnum=" + myIndent.getOrderId(), null));
			break;
		}
	}

	/**
	 * Sends the chosen rating (1 to 3) for the loaded order; the reply arrives in showResult under
	 * Static.INDENT.
	 */
	private void sendIndent(int evaluation) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oid", myIndent.getOrderId());
		params.put("pj", evaluation);
		LLAsyTask mLLAsyTask = new LLAsyTask(this, this, true, true);
		mLLAsyTask.execute(new HttpQry("GET", Static.INDENT, Static.urlStringIndent + "&orginCode=" + Static.ORGINCODE, params));
	}

	/**
	 * Each branch casts the result to Commonality; a null result is ignored without any message,
	 * and only a code of "ok" counts as success.
	 */
	@Override
	public void showResult(int method, Object resultModel) {
		if (method == Static.INDENT) {
			commonality = (Commonality) resultModel;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					customizeToastl.SetToastShow("评价订单成功！");
					isEvaluate = true;
					if (type == 1) {
						text_confirm.setText("好评");
					} else if (type == 2) {
						text_confirm.setText("中评");

					} else {
						text_confirm.setText("差评");
					}
				} else {
					customizeToastl.SetToastShow("订单失败,请重试！");
				}

			}
		}
		// On success the pressed button is hidden; confirming receipt also reveals the return
		// button, so a received order can be returned next.
		if (method == Static.CCDD) {
			commonality = (Commonality) resultModel;
			if (commonality != null && "ok".equals(commonality.getCode())) {
				clicked.setVisibility(View.GONE);
				if (clicked == text_makesuregoods) {
					text_returngoods.setVisibility(View.VISIBLE);
				}
				showLin();
				customizeToastl.SetToastShow(clicked == text_makesuregoods ? "已确认收货！" : clicked == text_returngoods ? "正在进行退货操作！" : "该订单已撤销/作废！");
			} else if (commonality != null) {
				customizeToastl.SetToastShow("操作失败,请重试！");
			}
		}
		// The detail reply is where myIndent is set; only its first order is used, and setContent
		// must run before the QR code because the QR button's visibility is set there.
		if (method == Static.INDENTDETAIL) {
			commonality = (Commonality) resultModel;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					myIndent = commonality.getMyIndents().get(0);
					setContent();
					try {
						// If encoding fails, the stack trace is printed and the QR button keeps no
						// click handler.
						Create2DCode(myIndent.getQrcode());
					} catch (WriterException e) {
						e.printStackTrace();
					}
					
				} else {
					linkDead();
				}

			}
		}
	}

	/**
	 * Also used as the retry action for restartTextView: it shows the spinner, hides the retry
	 * text and requests the order again by its "oid".
	 */
	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oid", intentUp.getStringExtra("oid"));
		LLAsyTask mLLAsyTask = new LLAsyTask(this, this, false, true);
		mLLAsyTask.execute(new HttpQry("GET", Static.INDENTDETAIL, Static.urlStringIndentDetail + "&orginCode=" + Static.ORGINCODE, params));
	}

	/**
	 * Posts to handler so that showing the progress dialog runs on whatever thread that handler
	 * belongs to.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(IndentDetailActivity.this);
			}
		});

	}

	@Override
	public void isSucceed(boolean is) {
	}

	/**
	 * Item list for the order; every call reads myIndent directly, so it must only be attached
	 * after myIndent is loaded.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return myIndent.getMyIndentItems().size();
		}

		@Override
		public Object getItem(int arg0) {
			return myIndent.getMyIndentItems().get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			// Standard holder reuse: a new row is inflated only when no recycled view is given;
			// otherwise the cached child views come from its tag.
			if (arg1 == null) {
				viewHolder = new ViewHolder();
				arg1 = LayoutInflater.from(IndentDetailActivity.this).inflate(
						R.layout.myindentd_list_item, null);
				viewHolder.text_name = (TextView) arg1.findViewById(R.id.text_name);
				viewHolder.text_num = (TextView) arg1.findViewById(R.id.text_num);
				viewHolder.img = (ImageView) arg1.findViewById(R.id.img_my_id_img);
				arg1.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) arg1.getTag();
			}
			viewHolder.text_name.setText(myIndent.getMyIndentItems().get(arg0).getPname());
			viewHolder.text_num.setText(myIndent.getMyIndentItems().get(arg0)
					.getPcount());
			// Item thumbnails use options1, so the loading drawable is shown while they load.
			mImagerLoader.displayImage(Static.getImgUrl(myIndent.getMyIndentItems().get(arg0).getPpic()), viewHolder.img,
					options1);
			return arg1;
		}

		public class ViewHolder {
			private TextView text_name;
			private TextView text_num;
			private ImageView img;
		}

	}
	private ImageView text_pop_image;
	private TextView text_pop_name;
	private TextView text_pop_xianjia;
	private TextView text_pop_yuanjia;
	private TextView text_pop_detail;
	private ImageView clode_image;
	private APPDialog sharedialog;
	private LinearLayout price_text;
	private GuideGallery mGallery;
	private FlowIndicator mMyView;
	private FrameLayout fram_layout;
	private WebView webview;

/**
 * Builds a new dialog for the tapped item on each call: prices, name, description, a WebView with
 * the product intro page, and either one image or a sliding gallery.
 */
private void showGooddialog(final int position) {
	sharedialog = new APPDialog(IndentDetailActivity.this, R.style.DialogStyle);
	sharedialog.setContentView(R.layout.good_show);
	sharedialog.show();
	price_text = (LinearLayout) sharedialog.findViewById(R.id.price_text);
	text_pop_name = (TextView) sharedialog.findViewById(R.id.text_pop_name);
	text_pop_image = (ImageView) sharedialog.findViewById(R.id.text_pop_image);
	text_pop_xianjia = (TextView) sharedialog.findViewById(R.id.text_pop_xianjia);
	text_pop_yuanjia = (TextView) sharedialog.findViewById(R.id.text_pop_yuanjia);
	text_pop_detail = (TextView) sharedialog.findViewById(R.id.text_pop_detail);
	clode_image = (ImageView) sharedialog.findViewById(R.id.clode_image);
	fram_layout = (FrameLayout) sharedialog.findViewById(R.id.fram_layout);
	webview = (WebView) sharedialog.findViewById(R.id.webview);
	price_text.setVisibility(View.VISIBLE);
	text_pop_xianjia.setText("社区卡价￥"+myIndent.getMyIndentItems().get(position).getPvip());
	text_pop_yuanjia.setText("原价￥"+myIndent.getMyIndentItems().get(position).getPgeneral());
	// Draws a line through the original price so it reads as crossed out next to the card price.
	text_pop_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
	text_pop_name.setText(myIndent.getMyIndentItems().get(position).getPname());
	fram_layout.setVisibility(View.VISIBLE);
	text_pop_image.setVisibility(View.GONE);

	text_pop_detail.setText(myIndent.getMyIndentItems().get(position).getPdescribe());
	webview.setDownloadListener(new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent,
        		String contentDisposition, String mimetype,
        		long contentLength) {
        	// Downloads started inside the page are passed to another app, but only for http or
        	// https URLs; others are ignored.
        	if (URLUtil.isNetworkUrl(url)){
        		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        	}
		}

	});
	webview.setWebViewClient(new WebViewClient()
    {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
        {
            // Any SSL error cancels the load, so the page is not shown.
            handler.cancel() ;
        }
    });
	// The intro page URL is the fixed path with the item's pid appended.
	webview.loadUrl(Static.getURL(Static.urlSPJIANJIEFWB+myIndent.getMyIndentItems().get(position).getPid()));
	clode_image.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		sharedialog.cancel();
			
		}
	});
	// With no gallery pictures the single product picture is shown and no timer is started.
	if(myIndent.getMyIndentItems().get(position).getPicList().size() <= 0){
		fram_layout.setVisibility(View.GONE);
		text_pop_image.setVisibility(View.VISIBLE);
		mImagerLoader.displayImage(Static.getImgUrl(myIndent.getMyIndentItems().get(position).getPpic()), text_pop_image,options1);
	}else {
		mGallery = (GuideGallery) sharedialog.findViewById(R.id.home_gallery);
		mGallery.setVisibility(View.VISIBLE);
		// The gallery is told the real picture count, while GalleryAdapter reports an almost
		// endless count.
		mGallery.setSize(myIndent.getMyIndentItems().get(position).getPicList().size());
		mMyView = (FlowIndicator) sharedialog.findViewById(R.id.myView);
		// 定时自动切换到下一张图片
		mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each MSG_CHANGE_PHOTO moves the gallery one step right by faking a D-pad key and
				// schedules the next step PHOTO_CHANGE_TIME (5000 ms) later, so the pictures keep
				// advancing until the messages are removed.
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					if(myIndent.getMyIndentItems().get(position).getPicList().size() > 0){
						mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
						mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,	PHOTO_CHANGE_TIME);
					}
					break;
				}
			}
		};
		GalleryAdapter mGalleryAdapter = new GalleryAdapter(IndentDetailActivity.this, myIndent.getMyIndentItems().get(position).getPicList());
		mMyView.setCount(myIndent.getMyIndentItems().get(position).getPicList().size());
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		// mHandler is replaced each time a dialog opens, so the dismiss listener keeps its own
		// reference and stops the timer of this dialog, not of a later one.
		final Handler dialogHandler = mHandler;
		sharedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogHandler.removeMessages(MSG_CHANGE_PHOTO);
			}
		});
		mGallery.setAdapter(mGalleryAdapter);
		mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position1, long id) {
				// The gallery position grows without limit; with 3 pictures, position 7 maps to
				// indicator dot 7 % 3 = 1.
				if(myIndent.getMyIndentItems().get(position).getPicList().size() > 0){
					mMyView.setSeletion(position1 % myIndent.getMyIndentItems().get(position).getPicList().size());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positionImg, long id) {
				// The dialog is closed first, which also stops its timer, and the picked picture
				// then opens full screen.
				sharedialog.dismiss();
				String imageUrl = myIndent.getMyIndentItems().get(position).getPicList()
						.get(positionImg % myIndent.getMyIndentItems().get(position).getPicList().size())
						.getPurl();
				initPopuptWindow(imageUrl);
			}
		});
	}
	
	
}

	/**
	 * Shows one image URL in the shared full-screen popup, creating the popup on first use and
	 * reusing it afterwards.
	 */
	private void initPopuptWindow(String imgUrl) {
		// Both overloads share mPopupWindow and imageView_pop, so whichever runs first decides
		// which layout the popup uses for the rest of the activity.
		if (mPopupWindow == null) {
			// 获取自定义布局文件的视图
			View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.imageview_pop, null);
			// 创建PopupWindow实例
			imageView_pop = (ImageView) popupWindow_view.findViewById(R.id.img_pop);
			mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
			// 点击空白处时，隐藏掉pop窗口
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			// 刷新状态
			mPopupWindow.update();
			imageView_pop.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mPopupWindow.isShowing()) {
						// 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
						mPopupWindow.dismiss();
					} else {
						// 显示窗口
						mPopupWindow.showAsDropDown(v);
					}
				}
			});
		}
		// Cleared first so that the image from a previous opening is not shown while the new one
		// loads.
		imageView_pop.setImageDrawable(null);
		// A null URL, the literal text "null" or an empty string shows the loading drawable
		// instead of starting a load.
		if (imgUrl != null && !imgUrl.equals("null") && !imgUrl.equals("")) {
			mImagerLoader.displayImage(Static.getImgUrl(imgUrl), imageView_pop);
		} else {
			imageView_pop.setImageDrawable(getResources().getDrawable(R.drawable.loading));

		}
		mPopupWindow.showAtLocation((View) findViewById(R.id.relatively_myindent), Gravity.CENTER, 0, 0);
	}

	/**
	 * Shows the QR bitmap in the shared popup; on first use the bitmap is set while building it,
	 * and on later calls only the image is replaced.
	 */
	private void initPopuptWindow(Bitmap bitmap) {
		if (mPopupWindow == null) {
			// 获取自定义布局文件的视图
			View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.imageview_pop2, null);
			// 创建PopupWindow实例
			pop_layout = (LinearLayout) popupWindow_view.findViewById(R.id.pop_layout);// 背景
			imageView_pop = (ImageView) popupWindow_view.findViewById(R.id.img_pop);
			imageView_pop.setImageBitmap(bitmap);
			mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
			// 点击空白处时，隐藏掉pop窗口
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			// 刷新状态
			mPopupWindow.update();
			pop_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mPopupWindow.isShowing()) {
						// 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
						mPopupWindow.dismiss();
					} else {
						// 显示窗口
						mPopupWindow.showAsDropDown(v);
					}
				}
			});
		} else {
			// Also runs when the popup was first built by the URL overload, which puts the bitmap
			// into that layout's image view.
			imageView_pop.setImageBitmap(bitmap);
		}
		mPopupWindow.showAtLocation((View) findViewById(R.id.relatively_myindent), Gravity.CENTER, 0, 0);
	}
	/**
	 * Message code for the gallery auto-advance; it is removed both on dialog dismiss and in
	 * onDestroy.
	 */
	private static final int MSG_CHANGE_PHOTO = 2;
	private static final int PHOTO_CHANGE_TIME = 5000;
	/**
	 * Handler of the most recently opened product dialog, or null if no dialog with pictures has
	 * been opened.
	 */
	private Handler mHandler = null;
	/**
	 * Gallery adapter that appears endless: positions run up to Integer.MAX_VALUE and are wrapped
	 * onto the picture list by modulo.
	 */
	class GalleryAdapter extends BaseAdapter {
		LinearLayout.LayoutParams params;
		private Context mContext;
		private List<PicList> statlist=null;
		public GalleryAdapter(Context cnt, List<PicList> picList) {
			mContext = cnt;
			statlist =picList;
		}

		/**
		 * The near-endless count lets the gallery keep scrolling right; every position is wrapped
		 * by modulo in getView.
		 */
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return statlist.get(position);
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
				convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_gallery_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.goods_home_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}
			// Each picture fills the stored window width and is 0.56 times as tall; a width of
			// 1080 gives a height of 604.
			params = new LinearLayout.LayoutParams(Static.windos_With_, (int) (Static.windos_With_*.56));
			// Wraps the position onto the list: with 4 pictures, position 9 shows picture 9 % 4 =
			// 1.
			mImagerLoader.displayImage(Static.getImgUrl(statlist.get(position % statlist.size()).getPurl()), holder.imageView,options);
			holder.imageView.setLayoutParams(params);
			return convertView;
		}
	}
	/**
	 * Holds the gallery image view so recycled rows need no new lookup.
	 */
	private static class ViewHolderFocus {
		ImageView imageView;

	}

	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * Shown when the detail reply is not "ok"; the text stays clickable and calls doQuery again.
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Cleans up before the activity goes away so that no timer message fires into views that are
	 * being torn down.
	 */
	@Override
	protected void onDestroy() {
		// Stops the auto-advance of the last opened dialog if it is still scheduled.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
		// Frees the QR bitmap's pixel memory; the popup must not show it after this.
		if (bitmap!= null) {
			bitmap.recycle();
		}
		
		super.onDestroy();
	}

	/**
	 * Encodes str as a 300 by 300 QR code into the bitmap field, then makes the title bar QR icon
	 * open it full screen.
	 */
	public void Create2DCode(String str) throws WriterException {
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, 300, 300);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		// Writes the matrix row by row into a flat array, so cell (x, y) goes to index y * width +
		// x; with width 300, cell (5, 2) lands at 605.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Dark cells become opaque black; the rest keep the array's default 0, which in
				// ARGB is fully transparent.
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}
			}

		}
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// Attached only after a successful encode, so the icon does nothing until a QR bitmap
		// exists.
		button3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initPopuptWindow(bitmap);
			}
		});
		// 通过BitMatrix对象可以方便获得每个像素的状态,调用matrix.get(x, y)方法返回true时表示黑色色块
	}

}
