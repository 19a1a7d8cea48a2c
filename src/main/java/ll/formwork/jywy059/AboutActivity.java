/*
 * Titled web page screen: the title comes from the name extra and the address from the url extra,
 * in a progress web view with JavaScript on and UTF-8 as the default encoding. Both back buttons
 * step back through the page's history first and leave the screen only when there is none.
 */
package ll.formwork.jywy059;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;
import ll.formwork.wight.ProgressWebView;

/**
 * 带标题的网页：关于我们、帮助中心、轮播图和悬浮菜单的链接
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	protected ProgressWebView webview;

	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText(getIntent().getStringExtra("name"));
		title.setVisibility(View.VISIBLE);
		webview = (ProgressWebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		// A plain WebViewClient keeps link navigation inside this view, so canGoBack has history
		// to walk.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(pageUrl());
	}

	/** http 开头的地址直接打开，否则是服务器上的页面 */
	protected String pageUrl() {
		String url = getIntent().getStringExtra("url");
		// Any address starting with http, including https, is opened unchanged.
		if (url.startsWith("http")) {
			return url;
		}
		// Appends the organisation code with ? or &: "help.html" becomes "help.html?orginCode=X"
		// and "a?b=1" becomes "a?b=1&orginCode=X" before getURL expands it.
		return Static.getURL(url + (url.contains("?") ? "&" : "?") + "orginCode=" + Static.ORGINCODE);
	}

	@Override
	public void onClick(View v) {
		// Both back controls share this handler: first they go back in the page history, then they
		// close the screen.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}
}
