/*
 * Runs bank pages inside a WebView: links to the current page's host load in place, and links to
 * other hosts open in an outside app. Each page start shows the plugin's wait panel. Each page
 * finish or load error hides it. On an error the view steps back in history, or shows a short
 * message page if it has none.
 */
package ll.formwork.com.brinevik.pay.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import ll.formwork.com.brinevik.pay.plugin.NativePlugin;

import org.apache.commons.lang.StringUtils;
import org.apache.http.cookie.Cookie;

public class BankWebViewClient extends WebViewClient {
    private NativePlugin plugin;
    private List<Cookie> cookies;
    private ProgressDialog progressBar;
    private Activity activity;
    private Cookie sessionCookie;

    /**
     * 带会话 Cookie 的构造器
     *
     * @param activity    应用界面
     * @param plugin      plugin
     * @param sessionCookie sessionCookie
     */
    public BankWebViewClient(Activity activity, NativePlugin plugin, Cookie sessionCookie) {
        this(activity);
        this.plugin = plugin;
        this.sessionCookie = sessionCookie;
    }

    /**
     * BankWebVIewClient自己的构造器
     *
     * @param activity 应用界面
     */
    public BankWebViewClient(Activity activity) {
        // Other constructors call this first, so the dialog and activity exist before the plugin
        // and cookies are set.
        progressBar = new ProgressDialog(activity);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setIndeterminate(false);
        this.activity = activity;
    }

    /**
     * 带 Cookie 列表的构造器
     *
     * @param activity 应用界面
     * @param plugin   plugin
     * @param cookies  cookies
     */
    public BankWebViewClient(Activity activity, NativePlugin plugin, List<Cookie> cookies) {
        this(activity);
        this.plugin = plugin;
        this.cookies = cookies;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 其他站点的页面不带 SysClientJs 接口，交给浏览器打开
        String current = view.getUrl();
        // Hosts are compared ignoring case, so host A and host a count as the same site and load
        // here, while a link to host B leaves the app. On the first load the current URL is null,
        // so the link always loads in place.
        if (current != null && !StringUtils.equalsIgnoreCase(Uri.parse(current).getHost(), Uri.parse(url).getHost())) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // If no app can open the link, the error is only printed; the link still counts as
                // handled.
                e.printStackTrace();
            }
            return true;
        }
        CookieSyncManager.createInstance(activity);
        view.requestFocus();
        view.loadUrl(url);
        // Returning true tells the WebView this client loaded the URL itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (errorCode) {
            default:
                // Every error code takes this one path.
                plugin.hideWaitPanel();
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadDataWithBaseURL("about:blank", "<html><head></head><body>网络联接有问题</body></html>", "text/html", "utf-8", null);
                }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The wait panel is hidden again in onPageFinished or onReceivedError.
        plugin.showWaitPanel("");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (StringUtils.equals(url, "about:blank")) {
            plugin.hideWaitPanel();
        }
        plugin.hideWaitPanel();
    }

}
