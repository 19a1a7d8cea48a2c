/*
 * Shows a web page whose title comes from the "name" extra and whose address comes from the "url"
 * extra. setWebView enables scripting, storage and geolocation, then loads the page. Its
 * WebViewClient takes over every navigation: "openapp" links launch another installed app's
 * exported activity or open its download address, "tel:" links go to the dialer, and http(s) links
 * load in place. Geolocation prompts are answered through a dialog handled by DialogOnclick, and
 * downloads are handed to the system. Both back buttons step through the web history before
 * leaving the screen.
 */
package ll.formwork.jywy059;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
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

public class GuideToActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout back_image_left;

    private WebView webview;
    private Intent intent;
    @Override
    public void initView() {
        Log.d("ljl","-------GuideToActivity------");
        setContentView(R.layout.activity_tariff);
        intent=this.getIntent();
        setTitle();
        setWebView();
        // context is read only inside WebViewClient callbacks, which run after initView returns,
        // so setting it after setWebView still sets it before its first use.
        context = this;

    }
    private void setTitle(){

        Button item1_button=(Button)findViewById(R.id.item1);
        item1_button.setVisibility(View.VISIBLE);
        item1_button.setOnClickListener(this);

        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        TextView item2_TextView=(TextView) findViewById(R.id.item2);
        item2_TextView.setText(intent.getStringExtra("name"));
        item2_TextView.setVisibility(View.VISIBLE);
    }

    private void setWebView(){
        // The layout's webview is a ProgressWebView, but it is held as a plain WebView because
        // only WebView methods are used.
        webview=(ProgressWebView)findViewById(R.id.webview);
        //设置WebView属性，能够执行JavaScript脚本
        WebSettings ws = webview.getSettings();
        ws.setBlockNetworkImage(false);
        ws.setBlockNetworkLoads(false);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        // JavaScript, DOM storage and the database API are enabled so that page scripts can run
        // and keep data between loads.
        ws.setJavaScriptEnabled(true);

        ws.setBlockNetworkImage(false);
        ws.setDatabaseEnabled(true);

        //启用定位
        ws.setGeolocationEnabled(true);

        ws.setDomStorageEnabled(true);
        // Geolocation permission decisions are stored in the app's private files directory;
        // geolocation must be enabled for onGeolocationPermissionsShowPrompt to be reached.
        ws.setGeolocationDatabasePath(getFilesDir().getPath());
        webview.setScrollbarFadingEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so the user must press OK or Cancel, and each of
                // these passes a decision to the callback.
                DialogOnclick listener = new DialogOnclick(origin, callback);
                new AlertDialog.Builder(GuideToActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .show();
                Log.d("ljl","---origin---"+origin+"---------callback-----"+callback);
            }
        });

        //用系统的下载功能
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,

                                        String contentDisposition, String mimetype,

                                        long contentLength) {
                // Only http or https download URLs are passed to an external ACTION_VIEW handler;
                // any other scheme is only logged.
                if (URLUtil.isNetworkUrl(url)) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                }
                Log.d("ljl","onDownloadStart---"+url);
            }
        });

        //如果是地址
        if(intent.getStringExtra("url").length()>=4){
            if(intent.getStringExtra("url").substring(0,4).equals("http")){
                webview.loadUrl(intent.getStringExtra("url"));
                Log.d("ljl",intent.getStringExtra("url"));
            }else{
                webview.loadUrl(Static.getURL("ms/" + intent.getStringExtra("url") + "?orginCode=" + Static.ORGINCODE+"&yhlsh="+preferencesUtil.getLogId()));
            }
        }else{
            webview.loadUrl(Static.getURL("ms/" + intent.getStringExtra("url") + "?orginCode=" + Static.ORGINCODE+"&yhlsh="+preferencesUtil.getLogId()));
        }
        webview.setWebViewClient(new WebViewClient() {

            // A single progress instance serves the client; it is shown at each page start and
            // dismissed at each page finish.
            ShowProgress showProgress= ShowProgress.getInstance(GuideToActivity.this,GuideToActivity.this.getResources()
                    .getString(R.string.loading));

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
         final String contain = "openapp";//传递过来的schema地址

                Log.d("ljl", "----url-----" + url);

                if (url.contains(contain) && url.split("##").length >= 4) {

                    String[] str = url.split("##");
                    final String packagename = str[1];
                    final String openurl = str[2];
                    final String activityname = str[3];

                    Log.d("ljl", "----packagename---" + packagename);
                    Log.d("ljl", "----activityname---" + activityname);
                    Log.d("ljl", "----openurl---" + openurl);

                    //判断是否已经安装
                    if (isAppInstalled(context, packagename)) {
                        Intent i = new Intent();
                        ComponentName cn = new ComponentName(packagename, activityname);
                        // Only exported activities are started, since starting a non-exported
                        // activity of another app throws SecurityException; otherwise the attempt
                        // is just logged.
                        if (isExportedActivity(context, cn)) {
                            i.setComponent(cn);
                            GuideToActivity.this.startActivity(i);
                        } else {
                            Log.d("ljl", "----activity not exported---" + activityname);
                        }
                    } else {
                        //未安装时打开下载地址
                        Uri uri;
                        uri = Uri.parse(openurl);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        GuideToActivity.this.startActivity(it);
                    }
                } else if(url.startsWith("tel:")){
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:")|| url.startsWith("https:")){
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates by itself. Any
                // scheme other than the openapp, tel and http(s) cases is dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress.showProgress(GuideToActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showProgress.dismissProgress(GuideToActivity.this);
            }

            @Override
            public void onReceivedSslError(WebView view,

                                           SslErrorHandler handler, SslError error) {

                // Any SSL error cancels that load without prompting, so a page with a certificate
                // problem is not shown.
                handler.cancel();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Log.d("ljl", description);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:

                // The back arrow and item1 act the same: they go back in the web history first and
                // leave the screen only when there is no history left.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();

                }
                break;

            case R.id.back_image_left:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();

                }
                break;
        }
    }



    /**
     * 判读是否安装了某个应用
     * @param context
     * @param packagename
     * @return
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        Log.d("ljl", "----isAppInstalled-----");
        PackageInfo packageInfo;

        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is caught and mapped to false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
            Log.d("ljl", "----packageInfo-----"+packageInfo);

        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean isExportedActivity(Context context, ComponentName cn) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(cn, 0);
            // Reports true only if the activity exists and is marked exported in its app's
            // manifest.
            return info != null && info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Carries the requesting origin and its callback, so one listener instance can serve both
     * dialog buttons.
     */
    private class DialogOnclick implements DialogInterface.OnClickListener {
        String origin;
        GeolocationPermissions.Callback callback;

        private DialogOnclick(String origin,
                              GeolocationPermissions.Callback callback) {
            this.origin = origin;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface arg0, int clickedButton) {
            if (DialogInterface.BUTTON_POSITIVE == clickedButton) {
                // invoke(origin, allow, retain): OK grants access and remembers it for that
                // origin. Cancel denies without remembering, so the origin can prompt again later.
                callback.invoke(origin, true, true);
            } else if (DialogInterface.BUTTON_NEGATIVE == clickedButton) {
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
