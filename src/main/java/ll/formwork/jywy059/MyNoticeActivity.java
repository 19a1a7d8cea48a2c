/*
 * Shows the signed-in user's system notices as a web page, with header buttons that close the
 * screen. initView sets the layout, wires the header through setTitle, then calls setWebView.
 * setWebView configures the view and loads the notice list. Its client keeps same-host links
 * inside the view and sends other links and downloads to outside apps. The page calls back through
 * the "android" JavaScript object: each call is posted to the main thread, stored in result, and
 * parsed to open a native detail screen.
 */
package ll.formwork.jywy059;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;
import ll.formwork.wight.ProgressWebView;
import ll.formwork.wight.ShowProgress;

public class MyNoticeActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private ProgressWebView webview;

	private Handler mHandler = new Handler();
	private String version;

	/**
	 * Last message passed in by the page through clickOnAndroid; it is only written inside the
	 * runnable posted to mHandler, so on the main thread.
	 */
	public String result;

	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		getIntent();
		setTitle();
		setWebView();
	}

	/**
	 * 
	 * @方法名: setTitle
	 * @功能描述: 设置初始状态头部标题栏，这里只针对状态部分判断，具体显示形式可在方法后自定义。
	 * @输入参数: @return void 返回类型
	 * @异常
	 */
	private void setTitle() {
		// 调整头部效果（返回、标题、按钮）
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText("系统消息");
		title.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

	}

	private void setWebView() {
		webview = (ProgressWebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// 支持中文解码
		webview.getSettings().setDefaultTextEncodingName("UTF-8");

		// 支持屏幕缩放
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WebChromeClient());

		webview.getSettings().setDomStorageEnabled(true);
		// This cache mode is later overwritten twice; the LOAD_NO_CACHE call just before the
		// download listener is the one in force when the page loads.
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webview.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);// 20MB
		// 设置允许访问文件数据
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(false);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setAllowFileAccess(true);
		// 保存表单数据和密码
		webview.getSettings().setSaveFormData(true);
		WebSettings settings = webview.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);

		// 启用javascript
		settings.setJavaScriptEnabled(true);

		// 设置定位的数据库路径geolocation
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		// 启用DOM存储
		settings.setDomStorageEnabled(true);

		webview.requestFocus();
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// The page receives "WZ-ANDROID" as the whole User-Agent, in place of the WebView default.
		webview.getSettings().setUserAgentString("WZ-ANDROID");
		webview.setTag(true);
		// 优先使用缓存
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Page scripts see DemoJavaScriptInterface as window.android and can call
		// android.clickOnAndroid(msg).
		webview.addJavascriptInterface(new DemoJavaScriptInterface(), "android");

		// 只从网络获取数据, java代码里面使用一个专门用来设置WebView属性的WebSettings类
		// 设置 缓存模式 设置cachemode为不使用缓存
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// isNetworkUrl accepts only http and https, so downloads with other schemes are
				// dropped; network ones are handed to whatever app handles ACTION_VIEW.
				if (URLUtil.isNetworkUrl(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
				}
			}
		});
		// The URL carries the organisation code and the login id from preferences as yhlsh;
		// pageUrl is final so shouldOverrideUrlLoading can compare each link against it.
		final String pageUrl = Static.getURL(Static.urlpushinfo_list + "orginCode="
				+ Static.ORGINCODE + "&yhlsh="
				+ preferencesUtil.getLogId());
		webview.loadUrl(pageUrl);
		webview.setWebViewClient(new WebViewClient() {
			// One progress dialog serves the whole client: it is shown on every page start and
			// dismissed on every page finish.
			ShowProgress showProgress = ShowProgress.getInstance(
					MyNoticeActivity.this,
					getResources().getString(R.string.loading));;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every branch returns true, so WebView never navigates by itself. Same-host
				// http(s) links are loaded into this view explicitly. Any other non-null URL goes
				// to an external app, and if none can handle it the exception is logged and the
				// page stays put. A null URL is ignored.
				if (isSameSite(pageUrl, url)) {
					view.loadUrl(url);
				} else if (url != null) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				showProgress.showProgress(MyNoticeActivity.this);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				showProgress.dismissProgress(MyNoticeActivity.this);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling leaves the page unloaded on any certificate error; the user gets no
				// prompt to continue.
				handler.cancel(); // 证书错误时停止加载页面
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

		default:
			break;
		}
	}

	/**
	 * 设置回退
	 * 
	 * @方法名: goBack
	 * @功能描述: 覆盖默认的后退方式
	 * @输入参数: @return void 返回类型
	 * @异常
	 */
	private void goBack() {
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}

	private static boolean isSameSite(String baseUrl, String url) {
		if (baseUrl == null || url == null) {
			return false;
		}
		Uri base = Uri.parse(baseUrl);
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		if (scheme == null
				|| !("http".equalsIgnoreCase(scheme) || "https"
						.equalsIgnoreCase(scheme))) {
			return false;
		}
		String host = base.getHost();
		return host != null && host.equalsIgnoreCase(target.getHost())
				&& base.getPort() == target.getPort();
	}

	final class DemoJavaScriptInterface {

		@JavascriptInterface
		public void clickOnAndroid(final String msg) {
			// Page scripts call this off the main thread; posting to mHandler moves the WebView
			// call and the activity launches onto the main thread.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					result = msg;
					// Asks the page to run its getAllTextarea function; this happens before
					// parsing, even when the message is then rejected.
					webview.loadUrl("javascript:getAllTextarea()");
					System.out.println("页面获取信息,获取验收信息==   " + msg);

					// Spaces are stripped and the text split on "@@". For example, "3 @@ 105"
					// becomes ["3","105"] and opens the repair detail with faultId 105. Text
					// without "@@" gives one part and returns here.
					String[] str = result.toString().replace(" ", "")
							.split("@@");
					if (str.length < 2) {
						return;
					}
					String ptype = str[0].toString(); // 推送类型
					String pid = str[1].toString(); // 编号
					// Codes 1 to 4 and 6 each pick a specific screen. Any other code, including 5,
					// falls through to PushInfoActivity with the id as pid.
					if (ptype.equals("1")) {
						Intent aIntent = new Intent();
						// The intent is started from the application context, which Android only
						// allows with FLAG_ACTIVITY_NEW_TASK set.
						aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						aIntent.setClass(context.getApplicationContext(),
								NoticePushActivity.class);
						aIntent.putExtra("name", "小区公告");
						aIntent.putExtra("pid", pid);
						context.getApplicationContext().startActivity(aIntent);
					} else if (ptype.equals("2")) {
						Intent aIntent = new Intent();
						aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						aIntent.setClass(context.getApplicationContext(),
								CircleDetailsActivity.class);
						aIntent.putExtra("tid", pid);
						aIntent.putExtra("type", "1");
						aIntent.putExtra("delete", "1");
						context.getApplicationContext().startActivity(aIntent);

					} else if (ptype.equals("3")) { // 报修
						// 跳转到详情页面
						Intent aIntent = new Intent();
						aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						aIntent.setClass(context.getApplicationContext(),
								WarrantyFaultDetailActivity.class);
						aIntent.putExtra("faultId", pid);
						context.getApplicationContext().startActivity(aIntent);
					} else if (ptype.equals("4")) { // 订单
						Intent aIntent = new Intent();
						aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						aIntent.setClass(context.getApplicationContext(),
								PushMyIndentDActivity.class);
						aIntent.putExtra("pid", pid);
						context.getApplicationContext().startActivity(aIntent);
					} else if (ptype.equals("6")) { // 消息推送
						Intent aIntent = new Intent();
						aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						aIntent.setClass(context.getApplicationContext(),
								PushHttpInfoActivity.class);
						aIntent.putExtra("name", "消息推送");
						aIntent.putExtra("pid", pid);
						context.getApplicationContext().startActivity(aIntent);
					} else {
						Intent aIntent = new Intent();
						aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						aIntent.setClass(context.getApplicationContext(),
								PushInfoActivity.class);
						aIntent.putExtra("pid", pid);
						context.getApplicationContext().startActivity(aIntent);
					}
				}
			});
		}
	}
}
