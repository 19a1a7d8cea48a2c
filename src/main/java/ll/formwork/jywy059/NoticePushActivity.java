/*
 * Shows one notice page in a WebView, identified by the "pid" extra and titled with the "name"
 * extra. Links open inside the same view, a progress indicator is shown while each page loads, and
 * pages with certificate errors are not loaded. Download links with a network URL are handed to an
 * outside app. The two back buttons step back through page history first and close the screen only
 * when there is no history left.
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

/**
 * 使用WebView的中间页面。 
 */
public class NoticePushActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Header text, taken from the "name" extra; if the extra is missing it stays null.
	 */
	private String title;
	/**
	 * Notice id, taken from the "pid" extra and sent as the nid query parameter.
	 */
	private String pid;
	private ProgressWebView webview;
	private String version;
	private LinearLayout back_image_left;
	@Override
	public void initView() {
		setContentView(R.layout.activity_noticepush);
		Intent intent = getIntent();
		if (intent.hasExtra("name")) {
			title = intent.getStringExtra("name");
		}
		if (intent.hasExtra("pid")) {
			pid = intent.getStringExtra("pid");
		}
		setTitle();
		setWebView();
	}


	private void setTitle() {
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView content = (TextView) findViewById(R.id.item2);
		content.setText(title);
		content.setVisibility(View.VISIBLE);
	}

	private void setWebView() {
		
		webview = (ProgressWebView) findViewById(R.id.webview);
		// 启用javascript
		webview.getSettings().setJavaScriptEnabled(true);
		
		webview.setDownloadListener(new DownloadListener() {
			  @Override
			  public void onDownloadStart(String url, String userAgent,
			    String contentDisposition, String mimetype, long contentLength) {
			  // Only http or https download links are opened, through an ACTION_VIEW intent that
			  // lets another app handle them.
			  if (URLUtil.isNetworkUrl(url)) {
		         startActivity(new Intent(Intent.ACTION_VIEW, 
		            Uri.parse(url)));
		  }
		 }
		});
		
		webview.loadUrl(Static.getURL(Static.urlNoticePush + "?orginCode=" + Static.ORGINCODE+"&nid="+pid));
		webview.setWebViewClient(new WebViewClient() {
			// One progress instance is shared by onPageStarted and onPageFinished, so each load
			// shows and then hides the same indicator.
			ShowProgress showProgress = ShowProgress
					.getInstance(NoticePushActivity.this,
							getResources().getString(R.string.loading));
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress.showProgress(NoticePushActivity.this);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				showProgress.dismissProgress(NoticePushActivity.this);
			}
			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载页面
            }
		});
	}

	
	
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			// Both buttons act the same: first go back in the page history, and only leave when
			// there is none.
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		case R.id.item1:
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;

		}

	}
}
