/*
 * Shows a page hosted on the server inside a WebView, under a title bar whose two buttons, item1
 * and back_image_left, both close the screen.
 */
package ll.formwork.jywy059;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;

/**
 * 物业费标准：服务端的页面
 */
public class TariffActivity extends BaseActivity implements View.OnClickListener {
	private WebView webview;

	@Override
	public void initView() {
		setContentView(R.layout.activity_tariff);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getPageTitle());
		item2.setVisibility(View.VISIBLE);
		webview = (WebView) findViewById(R.id.webview);
		// JavaScript is turned on because the server page is loaded as is and may need scripts to
		// render.
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links that are followed inside this WebView rather than
		// passing them to an outside browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(Static.getURL(getPageUrl()));
	}

	protected String getPageTitle() {
		return "物业费标准";
	}

	/**
	 * A relative path that initView passes through Static.getURL; like getPageTitle it is
	 * protected, so a subclass can show another page.
	 */
	protected String getPageUrl() {
		return "ms/expense_android.do?orginCode=" + Static.ORGINCODE;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}
}
