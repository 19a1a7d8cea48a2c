/*
 * Opens the order-evaluation web page for one order, built from the "listingNum" extra and the
 * logged-in user id, with JavaScript on. The page can call back into the app through an object
 * named "demo" to open the order list marked as evaluated. Back buttons step back through page
 * history, and when none is left they close the screen with RESULT_OK and isRefresh set to true.
 * Certificate errors cancel the load, and network download links go to an outside app.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;
import ll.formwork.wight.ProgressWebView;

public class OrderListPjActivity extends BaseActivity implements View.OnClickListener{
	private ProgressWebView webview;
	private LinearLayout back_image_left;
	private Handler mHandler = new Handler();
	/**
	 * Defaults to an empty string, so a missing extra still yields a usable URL with an empty
	 * listingNum.
	 */
	private String listingNum = "";
	@Override
	public void initView() {
		setContentView(R.layout.activity_tariff);
		Intent intent=getIntent();		
		if (intent.hasExtra("listingNum")) {
			listingNum = intent.getStringExtra("listingNum");
		}
		setTitle();	
		setWebView();
	}

	private void setTitle(){
		Button item1 = (Button)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView content = (TextView)findViewById(R.id.item2);
		content.setText("评价订单");
		content.setVisibility(View.VISIBLE);
	}
	
	private void setWebView(){
		webview = (ProgressWebView)findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDownloadListener(new DownloadListener() {
			  @Override
			  public void onDownloadStart(String url, String userAgent,
			    String contentDisposition, String mimetype, long contentLength) {
			  if (URLUtil.isNetworkUrl(url)) {
		         startActivity(new Intent(Intent.ACTION_VIEW, 
		            Uri.parse(url)));
		  }
		 }
		});
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载页面
            }
		});
		// Page scripts reach the method below as demo.clickOnAndroid(); only methods marked
		// @JavascriptInterface are exposed.
		webview.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
		// The interface is added before loadUrl, so it is already there when the page's scripts
		// run.
		webview.loadUrl(Static.getURL(Static.urlTOASSESS + "&flag=" + 1 + "&listingNum=" + listingNum+"&userId="+preferencesUtil.getLogId()));
	}
	
	final class DemoJavaScriptInterface {
		  @JavascriptInterface
		  public void clickOnAndroid() {
			  Intent intent = new Intent(OrderListPjActivity.this,MyIndentActivity.class);
			  // The "pjok" extra tells MyIndentActivity that it was opened after an evaluation was
			  // submitted.
			  intent.putExtra("pjok", "pjok");
			  ScreenManager.getScreenManager().StartPage(OrderListPjActivity.this, intent, false);
		  }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				// The result tells the caller to reload its data when this screen closes with no
				// page history left.
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.item1:
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		default:
			break;
		}
	}
}
