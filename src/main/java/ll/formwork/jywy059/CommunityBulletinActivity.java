/*
 * Shows one announcement's detail page in a web view, using the announcement id and title passed
 * in by the launching intent. initView must run setTitle before setWebView, because the request
 * address is built from the id that setTitle reads. While a page loads, a shared loading indicator
 * is shown and then dismissed. Download links go to another app, and both title-bar buttons step
 * back through web history before closing the screen.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.DownloadListener;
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
import ll.formwork.wight.ShowProgress;

public class CommunityBulletinActivity extends BaseActivity implements View.OnClickListener {

	private WebView webview;
	private LinearLayout back_image_left;
	/**
	 * Stays empty until setTitle copies the "nid" extra into it; setWebView appends it to the
	 * detail query unchanged.
	 */
	private String nid = "";  //公告ID
	private Intent intentUp;

	@Override
	public void initView() {

		setContentView(R.layout.activity_communitybulletin);

		intentUp = getIntent();

		setTitle(); // 标题部分

		setWebView();
	}

	// 标题部分
	private void setTitle() {

		nid = intentUp.getStringExtra("nid");

		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(intentUp.getStringExtra("name"));
		item2.setVisibility(View.VISIBLE);

		// 返回
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
	}

	private void setWebView() {

		webview = (ProgressWebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setBackgroundColor(getResources().getColor(R.color.white));

		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				// Only network links (http or https) are handed to an external viewer; any other
				// download link is dropped without notice.
				if (URLUtil.isNetworkUrl(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});

		// With nid 15 the query ends in &orginCode=<code>&nid=15&appVersion=2.1, and it then
		// passes through Static.getURL before loading.
		String announcementDetailUrl = Static.urlStringAnnouncementDetail + "&orginCode=" + Static.ORGINCODE + "&nid=" + nid + "&appVersion=2.1";
		webview.loadUrl(Static.getURL(announcementDetailUrl));

		webview.setWebViewClient(new WebViewClient() {

			// One indicator instance is shared by page start and page finish, so each finish
			// dismisses what the matching start showed.
			ShowProgress showProgress = ShowProgress.getInstance(CommunityBulletinActivity.this,getResources().getString(R.string.loading));

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads inside this same view rather than an outside browser, so it
				// enters the history that goBack walks.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress.showProgress(CommunityBulletinActivity.this);
			}

			//页面加载完成
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				showProgress.dismissProgress(CommunityBulletinActivity.this);
			}

			//证书无效时中止加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.item1:
				goBack();
				break;

			case R.id.back_image_left:
				goBack();
				break;
		}
	}

	private void goBack() {
		// Back walks the web view's history first; only when no earlier page exists does it leave
		// through ScreenManager and finish.
		if(webview.canGoBack()){
			webview.goBack();
		}else{
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}

}
