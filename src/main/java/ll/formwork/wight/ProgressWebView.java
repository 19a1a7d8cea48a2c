/*
 * WebView that overlays a thin horizontal progress bar, about 3 dp and at least 1 px high. The bar
 * shows while a page loads and hides at 100. Its own chrome client drives the bar, and
 * setWebChromeClient only stores the caller's client, which receives geolocation prompts and no
 * other callbacks. onScrollChanged moves the bar with the scroll offset so it stays at the visible
 * top.
 */
package ll.formwork.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的 WebView。进度由内部的 WebChromeClient 更新；
 * 外部设置的 WebChromeClient 只收到定位权限的询问。
 */
public class ProgressWebView extends WebView {

	private ProgressBar progressbar;
	private WebChromeClient chromeClient;

	public ProgressWebView(Context context) {
		super(context);
		init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// AbsoluteLayout params place the bar at x, y in content coordinates, which
		// onScrollChanged keeps equal to the scroll offset.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, 1), 0, 0));
		progressbar.setMax(100);
		progressbar.setVisibility(View.GONE);
		addView(progressbar);
		// Goes through super because the overridden setter only stores the client and never
		// installs it.
		super.setWebChromeClient(new ProgressChromeClient());
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// 内部的 ProgressChromeClient 已在 init 中设置，这里只记下外部的
		chromeClient = client;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 进度条跟随滚动停在顶部
		if (progressbar != null && progressbar.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
			lp.x = l;
			lp.y = t;
			progressbar.setLayoutParams(lp);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress of 100 or more ends the load, so the bar is filled and then hidden.
			if (newProgress >= 100) {
				progressbar.setProgress(100);
				progressbar.setVisibility(View.GONE);
			} else {
				if (progressbar.getVisibility() != View.VISIBLE) {
					progressbar.setVisibility(View.VISIBLE);
				}
				progressbar.setProgress(newProgress);
			}
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Without a caller client, the WebChromeClient default handles the prompt.
			if (chromeClient != null) {
				chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
			} else {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		}
	}
}
