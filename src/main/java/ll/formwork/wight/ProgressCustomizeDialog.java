/*
 * Dialog that shows a spinner or a horizontal progress bar with a message; onCreate picks the
 * layout from the style set beforehand. Setters store values in fields and call postUpdate.
 * postUpdate refreshes the views at once on the main thread, or posts a single coalesced refresh
 * from other threads. updateViews reads only the stored fields, so values set before the views
 * exist are applied when onCreate runs. The show helpers size the window to a fraction of the
 * screen width.
 */
package ll.formwork.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ll.formwork.jywy059.R;
import ll.formwork.util.Static;

/**
 * 自定义进度框，用法同 ProgressDialog：
 * 样式 0 为转圈（progress_dialog），样式 1 为水平进度条（alert_dialog_progress）。
 * setMessage、setMax、setProgress 可在子线程中调用。
 */
public class ProgressCustomizeDialog extends Dialog {

	public static final int STYLE_SPINNER = 0;
	public static final int STYLE_HORIZONTAL = 1;

	private int mProgressStyle = STYLE_SPINNER;
	private ProgressBar mProgress;
	private TextView mMessageView;
	private TextView mProgressNumber;
	private TextView mProgressPercent;

	private CharSequence mMessage;
	private boolean mIndeterminate;
	/**
	 * Volatile because setMax and setProgress may write these off the main thread, while
	 * updateViews reads them on it.
	 */
	private volatile int mMax = 100;
	private volatile int mProgressVal;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			updateViews();
		}
	};

	public ProgressCustomizeDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
	}

	/**
	 * 创建转圈样式的进度框（未显示）
	 */
	public static ProgressCustomizeDialog CreatProgressCustomize(Context context, String message,
			boolean indeterminate) {
		ProgressCustomizeDialog dialog = new ProgressCustomizeDialog(context);
		dialog.setProgressStyle(STYLE_SPINNER);
		// mIndeterminate is read only for the horizontal style; the spinner style is always
		// indeterminate.
		dialog.mIndeterminate = indeterminate;
		dialog.setMessage(message);
		return dialog;
	}

	/**
	 * 在显示前调用
	 */
	public void setProgressStyle(int style) {
		mProgressStyle = style;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mProgressStyle == STYLE_HORIZONTAL) {
			setContentView(R.layout.alert_dialog_progress);
			mProgressNumber = (TextView) findViewById(R.id.progress_number);
			mProgressPercent = (TextView) findViewById(R.id.progress_percent);
		} else {
			setContentView(R.layout.progress_dialog);
		}
		mProgress = (ProgressBar) findViewById(R.id.progress);
		mMessageView = (TextView) findViewById(R.id.message);
		updateViews();
	}

	public void setMessage(CharSequence message) {
		mMessage = message;
		postUpdate();
	}

	public void setMax(int max) {
		mMax = max;
		postUpdate();
	}

	public void setProgress(int value) {
		mProgressVal = value;
		postUpdate();
	}

	private void postUpdate() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			updateViews();
		} else {
			// Removing any pending update first keeps at most one queued, so rapid progress
			// reports from a worker collapse into one redraw.
			mHandler.removeCallbacks(mUpdate);
			mHandler.post(mUpdate);
		}
	}

	private void updateViews() {
		if (mMessageView != null) {
			mMessageView.setText(mMessage);
			mMessageView.setVisibility(mMessage == null || mMessage.length() == 0 ? View.GONE : View.VISIBLE);
		}
		if (mProgress == null) {
			return;
		}
		if (mProgressStyle != STYLE_HORIZONTAL) {
			mProgress.setIndeterminate(true);
			return;
		}
		int max = mMax;
		int progress = mProgressVal;
		// A non-positive max forces indeterminate mode, which also keeps the percent division
		// below from dividing by zero.
		boolean unknown = mIndeterminate || max <= 0;
		mProgress.setIndeterminate(unknown);
		if (!unknown) {
			mProgress.setMax(max);
			mProgress.setProgress(Math.min(progress, max));
		}
		if (mProgressNumber != null) {
			mProgressNumber.setText(unknown ? formatSize(progress) : formatSize(progress) + "/" + formatSize(max));
		}
		if (mProgressPercent != null) {
			// Progress is clamped to max and multiplied as a long to avoid int overflow: 3,000,000
			// of 6,000,000 bytes gives 50%.
			mProgressPercent.setText(unknown ? "" : (int) (Math.min(progress, max) * 100L / max) + "%");
		}
	}

	private static String formatSize(int bytes) {
		// Sizes of a mebibyte or more show one decimal, e.g. 1,572,864 gives 1.5M. Kilobyte sizes
		// are truncated, e.g. 1,536 gives 1K.
		if (bytes >= 1024 * 1024) {
			return String.format("%.1fM", bytes / 1024f / 1024f);
		}
		if (bytes >= 1024) {
			return (bytes / 1024) + "K";
		}
		return String.valueOf(bytes);
	}

	private void CustomizeShow(int width, int height) {
		getWindow().setLayout(width, height);
		show();
	}

	public void FullWithCostomizeShow() {
		// Seven eighths of the screen width, e.g. 720 px gives 630 px.
		CustomizeShow(windowWidth() * 7 / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void HalfWithCostomizeShow() {
		CustomizeShow(windowWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 屏幕宽度：BaseActivity 记下的，未记下时取显示宽度 */
	private int windowWidth() {
		int width = Static.windos_With_;
		if (width <= 0) {
			width = getContext().getResources().getDisplayMetrics().widthPixels;
		}
		return width;
	}
}
