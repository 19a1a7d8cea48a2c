/*
 * Shows one convenience-store product and starts its purchase. It reads order settings and a
 * serialized product list from the launching Intent. It fills the title, price, image and quantity
 * views from the list's first item and loads that product's description page into a WebView. The
 * plus and minus buttons change the quantity stored on that same first item, so the list the buy
 * button forwards carries the chosen count. Buying forwards the list and every order setting to
 * ConfirmIndentActivity when the user is logged in; otherwise it opens LoginActivity.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CLdetail;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.PayforUrlModel;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 便利商品详情页面
 * 
 */
public class HaveGoodsDetailActivity extends BaseActivity implements Qry,
		View.OnClickListener{
	private TextView text_number_cld, text_subtract_cld, text_add_cld,text_gm_cld;
	private TextView text_name_cld,text_price_cld,text_zprice_cld; 
	private DisplayImageOptions options;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private WebView webview;
	private LinearLayout back_image_left;
	private ImageView img_cld;
	/**
	 * Replaced in initView by the "List" extra. Every method reads only element 0, so the
	 * launching Intent must supply a non-empty list.
	 */
	private ArrayList<CLdetail> selectArrayList=new ArrayList<>();
	/**
	 * Order settings copied from the Intent and passed unchanged to the confirm page. Each stays
	 * an empty string when its extra is absent.
	 */
	private String payfor="",isonline="",ishdfk="",cnum="",money="";
	private List<PayforUrlModel> payforUrl=new ArrayList<>();
	/**
	 * Delivery-fee settings; the buy button forwards these four only when type is 1.
	 */
	private String deliveryFee = "";
	private String exDeliveryFee = "";
	private String hasDelivery = "";
	private String mitiFee = "";
	private String cid ="";
	private String warning = "";
	private String hasInvoice = "";
	private String isScorePay = "";
	private int lpurchase;
	/**
	 * Order type from the Intent, 0 when absent. The value 1 makes the buy button also forward the
	 * delivery-fee settings.
	 */
	private int type = 0;
	@Override
	public void initView() {
		setContentView(R.layout.activity_havegoodsdetail);
		// Image options for the product picture: cache in memory and on disk, decode as RGB_565,
		// and show the loading drawable while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
			      .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			      .bitmapConfig(Bitmap.Config.RGB_565)
			      .showImageOnLoading(R.drawable.goods_loading)
			      .showImageForEmptyUri(R.drawable.goods_loading)
			      .showImageOnFail(
			        R.drawable.goods_loading).build();
		// Handler created here on the thread running initView; showSuggestMsg posts the progress
		// dialog through it.
		handler = new Handler();
		Intent intnet = getIntent();
		// Each optional extra is read only when present, so an absent key keeps the field's
		// default instead of replacing it with null.
		if(intnet.hasExtra("isonline")) {
			isonline = intnet.getStringExtra("isonline");
		}
		if(intnet.hasExtra("ishdfk")) {
			ishdfk = intnet.getStringExtra("ishdfk");
		}
		if(intnet.hasExtra("cnum")) {
			cnum = intnet.getStringExtra("cnum");
		}
		if(intnet.hasExtra("money")) {
			money = intnet.getStringExtra("money");
		}
		if(intnet.hasExtra("warning")) {
			warning = intnet.getStringExtra("warning");
		}
		if(intnet.hasExtra("hasInvoice")) {
			hasInvoice = intnet.getStringExtra("hasInvoice");
		}
		if(intnet.hasExtra("isScorePay")) {
			isScorePay = intnet.getStringExtra("isScorePay");
		}
		if(intnet.hasExtra("cid")) {
			cid = intnet.getStringExtra("cid");
		}
		if(intnet.hasExtra("lpurchase")) {
			lpurchase = intnet.getIntExtra("lpurchase", 0);
		}
		if(intnet.hasExtra("type")) {
			type = intnet.getIntExtra("type", 0);
		}
		if(intnet.hasExtra("deliveryFee")){
			deliveryFee =intnet.getStringExtra("deliveryFee");
		}
		if(intnet.hasExtra("exDeliveryFee")){
			exDeliveryFee = intnet.getStringExtra("exDeliveryFee");
		}
		if(intnet.hasExtra("hasDelivery")){
			hasDelivery = intnet.getStringExtra("hasDelivery");
		}
		if(intnet.hasExtra("mitiFee")){
			mitiFee = intnet.getStringExtra("mitiFee");
		}
		// The launcher must pass this extra, because setTitle and setContent call get(0) on it
		// straight away.
		selectArrayList = (ArrayList<CLdetail>) getIntent().getSerializableExtra("List");
		// setTitle runs first because it creates the toast that the click handlers use.
		setTitle();
		setContent();

	}
	/**
	 * Shows both back controls and uses the first product's name as the screen title.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);	
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(selectArrayList.get(0).getPname());
		item2.setVisibility(View.VISIBLE);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
	}
	private void setContent() {
		text_gm_cld = (TextView) findViewById(R.id.text_gm_cld);
		text_gm_cld.setOnClickListener(this);
		text_subtract_cld = (TextView) findViewById(R.id.text_subtract_cld);
		text_number_cld = (TextView) findViewById(R.id.text_number_cld);
		text_add_cld = (TextView) findViewById(R.id.text_add_cld);
		text_subtract_cld.setOnClickListener(this);
		text_number_cld.setOnClickListener(this);
		text_add_cld.setOnClickListener(this);
		
		text_name_cld = (TextView) findViewById(R.id.text_name_cld);
		text_zprice_cld = (TextView) findViewById(R.id.text_zprice_cld);
		text_price_cld = (TextView) findViewById(R.id.text_price_cld);
		img_cld = (ImageView) findViewById(R.id.img_cld);
		
		text_name_cld.setText(selectArrayList.get(0).getPname());
		// The member price goes in the main price field, and the general price is shown with a
		// strike-through. Both are prefixed with the yuan sign.
		text_zprice_cld.setText("￥"+selectArrayList.get(0).getPvip());
		text_price_cld.setText("￥"+selectArrayList.get(0).getPgeneral());
		text_price_cld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ); //中划线
		
		mImagerLoader.displayImage(Static.getImgUrl(selectArrayList.get(0).getPpic()), img_cld,
				options);
		// Starts from the quantity already stored on the item; the plus and minus buttons then
		// change it in place.
		text_number_cld.setText(selectArrayList.get(0).getNumber()+"");

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);

		WebSettings s = webview.getSettings();
		// A wide viewport plus overview mode scale the description page to fit the view's width.
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		/***************webview保存密码*********************/
		s.setSavePassword(true);
		s.setSaveFormData(true);
		s.setJavaScriptEnabled(true);
		// enable navigator.geolocation
		s.setGeolocationEnabled(true);
		s.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		// enable Web Storage: localStorage, sessionStorage
		s.setDomStorageEnabled(true);
		webview.requestFocus();
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		// 不使用缓存
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setJavaScriptEnabled(true);

		// 在webview中做更新，在对应的webview中下载
		webview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				// Only http or https download links are handed to an external app through
				// ACTION_VIEW; other download URLs are ignored.
				if (URLUtil.isNetworkUrl(url)) {
					Intent dataIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(dataIntent);

				}
			}
		});
		webview.setWebViewClient(new WebViewClient() {

			// 证书校验失败时取消加载
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {

				handler.cancel();
			}
		});
		/**
		 * 加载商品详情url
		 */
		String url = Static
				.getURL(Static.urlSPJIANJIEFWB+selectArrayList.get(0).getPid());
		// The description URL is the fixed path plus the first product's pid, passed through
		// Static.getURL before loading.
		webview.loadUrl(url);

	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		//购买数量减再操作
		case R.id.text_subtract_cld:
			// Decrements only while the count is positive and not above the stock. Example: with
			// stock 5, a count of 3 becomes 2, and a count of 0 stays 0 with no message. A count
			// of 6 against stock 5 shows the shortage toast and is left unchanged.
			int pnumber = selectArrayList.get(0).getPnumber();//商品数量
			int _val = selectArrayList.get(0).getNumber();
			if(_val<=pnumber){ //当前值小于或等于原值可以进行
				if(_val>0){
					_val-=1;
					text_number_cld.setText(_val+"");
					selectArrayList.get(0).setNumber(_val);
				}
			}else{
				customizeToast.SetToastShow("商品数量不足!");				
			}	
			break;
		//购买数量加再操作
		case R.id.text_add_cld:
			int pnumber1 = selectArrayList.get(0).getPnumber();//商品数量
			int _val1 = selectArrayList.get(0).getNumber();
			// Increments only while the count is below both the stock and 99. Example: with stock
			// 5, a count of 4 becomes 5, and the next tap shows the shortage toast. With stock
			// 200, a count of 99 stops without any message.
			if(_val1<pnumber1){ //当前值小于原值可以进行
				   if(_val1<99){
					   _val1+=1;   
					text_number_cld.setText(_val1+"");
					selectArrayList.get(0).setNumber(_val1);
				   }
			}else{
				customizeToast.SetToastShow("商品数量不足!");						
			}			
			break;
			/** 立即购买 ***/
		case R.id.text_gm_cld:
			if(Static.isLog){
				// The list sent on is the same one whose first item holds the edited count.
				if(selectArrayList.get(0).getNumber()>0){ //0个商品，无法购买
					Intent intent = new Intent(this, ConfirmIndentActivity.class);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("List",selectArrayList);
					mBundle.putInt("lpurchase",lpurchase);
					mBundle.putString("cid", cid);
					mBundle.putString("isonline",isonline);
					mBundle.putString("ishdfk", ishdfk);
					mBundle.putString("cnum", cnum);
					mBundle.putString("warning", warning);
					mBundle.putString("money", money);
					mBundle.putString("hasInvoice",hasInvoice);
					mBundle.putString("isScorePay",isScorePay);
					mBundle.putInt("type",type);
					// The delivery-fee extras are added only for type 1; for any other type the
					// confirm page receives none of them.
					if(type==1){
						mBundle.putString("deliveryFee",deliveryFee);
						mBundle.putString("exDeliveryFee",exDeliveryFee);
						mBundle.putString("hasDelivery",hasDelivery);
						mBundle.putString("mitiFee",mitiFee);
					}
	                intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}else{
					customizeToast.SetToastShow("请您选择商品！");
				}
			}else{
				// When the user is not logged in, shows a prompt and opens the login page instead
				// of the confirm page.
				customizeToast.SetToastShow("请你先登录！");
				Intent intent = new Intent(this, LoginActivity.class);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
			break;
		case R.id.item1://返回按钮
			// Both back controls pop the screen manager's record of this page before finishing.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left://系统返回按钮
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {

	}


	private void userLogin() {
	}
	@Override
	public void showResult(int id, Object object) {
			// Only the login result is handled. A null result is ignored, code "ok" closes this
			// page, and any other code shows the server's message.
			if(id==Static.LOGINID){
				Commonality commonality=(Commonality) object;
				if(commonality!=null){
					if("ok".equals(commonality.getCode())){
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}else{
						customizeToast.SetToastShow(commonality.getMsg());
					}
				}
			}
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));

		// Posts to the handler created in initView, so the dialog is shown on that thread rather
		// than on the caller's.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(HaveGoodsDetailActivity.this);
			}
		});

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

}
