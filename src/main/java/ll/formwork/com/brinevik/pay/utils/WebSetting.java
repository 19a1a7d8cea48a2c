/*
 * Sets up a WebView for plugin-driven pages: JavaScript and DOM storage on, caching off, long
 * presses swallowed, and touch focus requested. It then exposes the plugin to page scripts as
 * SysClientJs and installs a BankWebViewClient for navigation and the wait panel. The settings
 * take effect for loads started after setWebView runs.
 */
package ll.formwork.com.brinevik.pay.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;

import ll.formwork.com.brinevik.pay.plugin.NativePlugin;

import org.apache.http.cookie.Cookie;

public class WebSetting {


    public void setWebView(WebView webView, Activity activity, NativePlugin plugin,
                                  List<Cookie> cookies) {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings setting = webView.getSettings();
        setting.setDomStorageEnabled(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        setting.setNeedInitialFocus(false);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached copies.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLongClickable(true);

        // 屏蔽长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });


        webView.requestFocusFromTouch();
        webView.setFocusable(true);

        // Page scripts reach the plugin's exposed methods through the global name SysClientJs, so
        // pages must use exactly this name.
        webView.addJavascriptInterface(plugin, "SysClientJs");
        webView.setWebViewClient(new BankWebViewClient(activity, plugin, cookies));
    }

}
