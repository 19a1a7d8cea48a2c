/*
 * Counts down whole seconds held in remain and shows them as six digits for hours, minutes and
 * seconds. A main-thread runnable decrements remain once per second while running is set. setTime
 * loads the total and start begins ticking. Detaching from the window pauses the countdown and
 * reattaching resumes it. At zero it stops and sends a broadcast with a fixed action.
 */
package ll.formwork.wight;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.jywy059.R;

/**
 * 时:分:秒 倒计时控件，每秒减一，到 0 停止
 */
public class RushBuyCountDownTimerView extends LinearLayout {

	private static final long ONE_SECOND = 1000;

	private TextView tv_hour_decade;
	private TextView tv_hour_unit;
	private TextView tv_min_decade;
	private TextView tv_min_unit;
	private TextView tv_sec_decade;
	private TextView tv_sec_unit;

	/** 剩余秒数 */
	private int remain;
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			// A tick that finds remain already zero, e.g. after setTime(0) while running, skips
			// the decrement and ends at once.
			if (remain > 0) {
				remain--;
				showTime();
			}
			if (remain > 0) {
				handler.postDelayed(this, ONE_SECOND);
			} else {
				running = false;
				// 倒计时结束：通知订单页撤销未支付的订单
				getContext().sendBroadcast(new Intent("com.test.broadcast.cexiaoorder"));
			}
		}
	};

	public RushBuyCountDownTimerView(Context context) {
		this(context, null);
	}

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_countdowntimer, this);
		tv_hour_decade = (TextView) findViewById(R.id.tv_hour_decade);
		tv_hour_unit = (TextView) findViewById(R.id.tv_hour_unit);
		tv_min_decade = (TextView) findViewById(R.id.tv_min_decade);
		tv_min_unit = (TextView) findViewById(R.id.tv_min_unit);
		tv_sec_decade = (TextView) findViewById(R.id.tv_sec_decade);
		tv_sec_unit = (TextView) findViewById(R.id.tv_sec_unit);
		showTime();
	}

	/**
	 * 设置倒计时时长；分、秒超过 59 时进位，小时最多显示 99
	 */
	public void setTime(int hour, int min, int sec) {
		// Negative parts count as zero, and the sum is a long so huge inputs don't overflow before
		// clamping. For example, 1 h 90 min 30 s gives 3600 + 5400 + 30 = 9030 s, shown as
		// 02:30:30.
		long total = (long) Math.max(hour, 0) * 3600 + (long) Math.max(min, 0) * 60 + Math.max(sec, 0);
		// 99:59:59 is the largest value the two hour digits can show.
		remain = (int) Math.min(total, 99 * 3600 + 59 * 60 + 59);
		showTime();
	}

	/**
	 * 开始倒计时
	 */
	public void start() {
		handler.removeCallbacks(tick);
		// Restarting cancels any pending tick, so two runnables never count down at once.
		running = remain > 0;
		if (running) {
			handler.postDelayed(tick, ONE_SECOND);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only a countdown that was running; detaching removed its pending tick but left
		// running true.
		if (running) {
			handler.removeCallbacks(tick);
			handler.postDelayed(tick, ONE_SECOND);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开窗口时暂停，回到窗口后继续
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	private void showTime() {
		int hour = remain / 3600;
		int min = remain % 3600 / 60;
		int sec = remain % 60;
		tv_hour_decade.setText(String.valueOf(hour / 10));
		tv_hour_unit.setText(String.valueOf(hour % 10));
		tv_min_decade.setText(String.valueOf(min / 10));
		tv_min_unit.setText(String.valueOf(min % 10));
		tv_sec_decade.setText(String.valueOf(sec / 10));
		tv_sec_unit.setText(String.valueOf(sec % 10));
	}
}
