package ll.formwork.jywy059;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;

/**
 * 社区生活轮播图的站内页面
 */
public class HomeImageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_tariff);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getIntent().getStringExtra("name"));
		item2.setVisibility(View.VISIBLE);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(Static.getURL(getIntent().getStringExtra("url")));
	}

	@Override
	public void onClick(View v) {
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}
}
