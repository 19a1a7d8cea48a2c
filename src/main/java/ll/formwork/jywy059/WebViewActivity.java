/*
 * Hosts a WebView that loads the URL passed in the "payurl" extra. JavaScript is bridged through
 * NativePlugin via WebSetting, and page alerts appear as native dialogs. initView inflates the
 * layout, initGui wires the title bar and WebView, and initData configures the WebView again with
 * a plugin tied to the title bar layout before loading the URL. The back area and item1 both
 * return to the previous screen.
 */
package ll.formwork.jywy059;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.com.brinevik.pay.plugin.NativePlugin;
import ll.formwork.com.brinevik.pay.utils.WebSetting;
import ll.formwork.manager.ScreenManager;

/**
 * 功能：支付接口使用
 */
public class WebViewActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
	private String tag = "WebViewActivity";
	private LinearLayout titleBarLayout;
	private WebView webView;
	private LinearLayout liner_changdu;
	private NativePlugin plugin;
	
	//title
	private LinearLayout back_image_left;
	
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_webview);
		initGui();
	}

	protected void initGui() {
		//title
		TextView tvTitle = (TextView) findViewById(R.id.item2);
		tvTitle.setText(this.getResources().getString(R.string.login_payfor));
		tvTitle.setVisibility(View.VISIBLE);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);
		titleBarLayout = (LinearLayout) findViewById(R.id.for_web_titleLayout);
		webView = (WebView) findViewById(R.id.wv);
		// Form and password saving are disabled and the scrollbars hidden before any plugin is
		// attached.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		// This first plugin gets no title bar layout; initData then calls setWebView again with a
		// second plugin that has one, and that call runs last.
		nativPlugin = new NativePlugin(this, webView, null);
		WebSetting webSetting = new WebSetting();
		webSetting.setWebView(webView, this, nativPlugin, null);
		initData();
	}
       
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：初始动作
	 */
	protected void initAction() {

	}

	/**
	 * 功能：初始基本数据
	 */
	protected void initData() {
		String url=getIntent().getStringExtra("payurl");
		WebSetting webSetting = new WebSetting();
		plugin = new NativePlugin(this, webView, titleBarLayout);
		webSetting.setWebView(webView, this, plugin, null);
		// Runs after setWebView, so this chrome client replaces any that WebSetting may have set.
		setSupportJsAlert(true);
		webView.loadUrl(url);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}

	private NativePlugin nativPlugin;

	/**
	 * 功能：页面出现提示的操作
	 */
	public void setSupportJsAlert(boolean isSupport) {

		// false removes the chrome client, so page alerts get the WebView's default handling.
		if (!isSupport) {
			webView.setWebChromeClient(null);
		} else {

			webView.setWebChromeClient(new WebChromeClient()

			{
				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					AlertDialog.Builder b2 = new AlertDialog.Builder(WebViewActivity.this)
							.setTitle("提示：").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							});
					b2.setCancelable(false);
					b2.create();
					b2.show();
					return true;
				}
			});
		}
	}

}
