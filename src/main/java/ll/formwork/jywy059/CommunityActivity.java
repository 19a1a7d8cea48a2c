/*
 * Hosts a community-offers web page in a ProgressWebView and lets that page's script open native
 * screens. setWebView configures the WebView, loads a URL built from Static.urlto_trivilege and
 * ORGINCODE, and records that URL's host. The page calls clickOnAndroid on the bridge registered
 * as "android". The call is moved to the UI thread and ignored unless the current page is on the
 * recorded host. It then splits an "@@"-separated message to choose a detail activity, or sends
 * the user to login when Static.isLog is false.
 */
package ll.formwork.jywy059;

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
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ProgressWebView;
import ll.formwork.wight.ShowProgress;

public class CommunityActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private ProgressWebView webview;
    private CustomizeToast customizeToast;
    private String version;
    private Handler mHandler = new Handler();
    /**
     * Host of the first URL loaded. isHomePage compares against it to decide whether bridge calls
     * are accepted.
     */
    private String homeHost;

    @Override
    public void initView() {
        setContentView(R.layout.activity_communitith);
        customizeToast = new CustomizeToast(this);
        getIntent();
        setTitle();
        setWebView();
    }


    private void setTitle() {
        Button lfetButton = (Button) findViewById(R.id.item1);
        lfetButton.setVisibility(View.VISIBLE);
        lfetButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.item2);
        titleView.setText("社区特惠");
        titleView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setVisibility(View.VISIBLE);
        back_image_left.setOnClickListener(this);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
    }

    @SuppressWarnings("deprecation")
    private void setWebView() {
        webview = (ProgressWebView) findViewById(R.id.webview);
        // Several settings below are applied more than once. For each setting, the last call
        // before the page loads is the one in effect.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings webSettings = webview.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true); // 允许脚本执行
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient());
        // 使WebView使用启用HTML5应用程序的API
        webview.getSettings().setDomStorageEnabled(true);
        // 适应内容缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置缓存
        webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 20);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setSaveFormData(true);
        WebSettings setting = webview.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置页面适应屏幕宽度方法。
        // 自适应屏幕大小
        setting.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。
        setting.setLoadWithOverviewMode(true);
        setting.setSavePassword(true);
        setting.setSaveFormData(true);
        setting.setJavaScriptEnabled(true);
        // 页面支持 HTML5 Geolocation API
        setting.setGeolocationEnabled(true);
        // 设置地理位置数据库路径
        setting.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        setting.setDomStorageEnabled(true);
        webview.requestFocus();
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Replaces the whole default user-agent with this fixed string for every request the
        // WebView makes.
        webview.getSettings().setUserAgentString("WZ-ANDROID");
        webview.setTag(true);
        //javascript调用android总方法
        webview.addJavascriptInterface(new DemoJavaScriptInterface(), "android");
        // Overrides the LOAD_DEFAULT mode set earlier, so pages are loaded from the network rather
        // than the cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new HelloWebViewClient());
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only http(s)-style URLs are handed to an external viewer through ACTION_VIEW.
                // Other download links are dropped.
                if (URLUtil.isNetworkUrl(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        String homeUrl = Static.getURL(Static.urlto_trivilege + "orginCode=" + Static.ORGINCODE);
        homeHost = Uri.parse(homeUrl).getHost();
        webview.loadUrl(homeUrl);
        // This client replaces the HelloWebViewClient set just above, so the progress dialog and
        // these callbacks are the ones in effect. Every link is loaded inside this WebView.
        webview.setWebViewClient(new WebViewClient() {

            ShowProgress showProgress = ShowProgress.getInstance(CommunityActivity.this, getResources().getString(
                    R.string.loading));

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress.showProgress(CommunityActivity.this);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showProgress.dismissProgress(CommunityActivity.this);
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the page load on any certificate error instead of
                // continuing.
                handler.cancel();
            }
        });

    }


    final class DemoJavaScriptInterface {
        @JavascriptInterface
        public void clickOnAndroid(final String msg) {
            // Bridge methods run on a WebView background thread. WebView calls and activity starts
            // must happen on the UI thread, so the work is posted to mHandler.
            mHandler.post(new Runnable() {
                public void run() {
                    // Messages from any page whose host differs from homeHost are ignored.
                    if (!isHomePage()) {
                        return;
                    }
                    result = msg;
                    webview.loadUrl("javascript:getAllTextarea()");
                    System.out.println("页面获取信息,获取验收信息==   " + msg);
                    // Spaces are removed and then split on "@@". For example "12@@Shop A@@1" gives
                    // pid "12", pname "ShopA" and ptype "1", which opens
                    // CommunityPreferDetailsActivity with customerId 12. Messages with fewer than
                    // three fields are ignored.
                    String[] phoneSegAry = result.toString().replace(" ", "").split("@@");
                    if (phoneSegAry.length < 3) {
                        return;
                    }
                    String pid = phoneSegAry[0].toString();
                    String pname = phoneSegAry[1].toString();
                    String ptype = phoneSegAry[2].toString();
                    if (Static.isLog) {
                        if (ptype.equals("0")) {
                            Intent intent = new Intent(CommunityActivity.this, CLItemActivity.class);
                            intent.putExtra("name", "社区特惠");
                            intent.putExtra("cid", pid);
                            intent.putExtra("type", "2");
                            ScreenManager.getScreenManager().StartPage(CommunityActivity.this, intent, true);
                        } else if (ptype.equals("1")) {
                            Intent intent = new Intent(CommunityActivity.this,
                                    CommunityPreferDetailsActivity.class);
                            intent.putExtra("name", pname);
                            intent.putExtra("customerId", pid);
                            ScreenManager.getScreenManager().StartPage(CommunityActivity.this, intent, true);
                        } else if (ptype.equals("2") && phoneSegAry.length > 3) {
                            String wlUrl = phoneSegAry[3].toString();
                            Intent intent = new Intent(CommunityActivity.this, PushHttpInfoActivity.class);
                            intent.putExtra("name", pname);
                            intent.putExtra("pid", wlUrl);
                            ScreenManager.getScreenManager().StartPage(CommunityActivity.this, intent, true);
                        }
                    } else {
                        customizeToast.SetToastShow("请你先登录！");
                        Intent intent = new Intent(CommunityActivity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(CommunityActivity.this, intent, true);
                    }
                }
            });
        }
    }

    /**
     * Holds the raw text of the most recent message accepted from the bridge.
     */
    public String result;

    private boolean isHomePage() {
        String current = webview.getUrl();
        // Returns false before any page has loaded or if the home URL had no host.
        if (current == null || homeHost == null) {
            return false;
        }
        return homeHost.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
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
        ScreenManager.getScreenManager().goBlackPage();
        finish();
    }

}
