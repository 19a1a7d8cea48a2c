package ll.formwork.jywy059;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import ll.formwork.app.TclApplication;
import ll.formwork.chart.model.User;
import ll.formwork.chart.ui.FirendListActivity;
import ll.formwork.chart.ui.MessageHistoryListActivity;
import ll.formwork.chart.ui.NeighborListActivity;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;

public class FriendMessageMainActivity extends TabActivity implements Qry,
		View.OnClickListener, AdapterView.OnItemClickListener {

	boolean isLeftMove;// 移动方向

	private Animation left_in, left_out, right_in, right_out;// 动画

	private ImageView mBut1, mBut2, mBut3;// 底部按钮

	private TextView textView1, textView2, textView3;// 底部按钮文字

	public static TabHost mTabHost;// 选项卡

	private LinearLayout back_image_left;

	private Button item4;

	private ReBroadcast reBroadcast;

	private Button item3;

	private Intent intent, intent1, intent2;// 选项卡

	private TextView unread_msg_number;// 未读消息数

	private TextView textView_title;

	public String openPush;

	public String openPushId;

	public static String TAB_TAG_APPOINTMENT = "appointment",// 即时聊天TAG
			TAB_TAG_PHOTO = "photo",// 好友TAG
			TAB_TAB_NORE = "more";// 邻居TAG

	int mCurTabId = R.id.channel1; // 当前页面的

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frendmessagemain);

		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		button.setBackgroundResource(R.drawable.back);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);

		unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);

		item3 = (Button) findViewById(R.id.item3);

		item4 = (Button) findViewById(R.id.item4);
		item4.setOnClickListener(this);

		prepareAnim();

		prepareIntent();

		setupIntent();

		prepareView();

		mTabHost.setCurrentTabByTag(TAB_TAG_APPOINTMENT);

		mBut1.setImageResource(R.drawable.jslt_c);
		textView1.setTextColor(getResources().getColor(R.color.orange));

		textView_title.setText(this.getResources().getString(R.string.circle1));

		// 注册广播
		regiestReceiver();

	}

	private void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		right_in = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
	}

	private void prepareView() {

		textView1 = (TextView) findViewById(R.id.textview1);// 即时聊天文字
		textView2 = (TextView) findViewById(R.id.textview2);// 好友文字
		textView3 = (TextView) findViewById(R.id.textview3);// 邻居文字

		mBut1 = (ImageView) findViewById(R.id.imageView1);
		mBut2 = (ImageView) findViewById(R.id.imageView2);
		mBut3 = (ImageView) findViewById(R.id.imageView3);

		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		findViewById(R.id.channel3).setOnClickListener(this);

		textView_title = (TextView) findViewById(R.id.item2);
		textView_title.setText("即时聊天");

		textView_title.setVisibility(View.VISIBLE);
	}

	private void prepareIntent() {
		intent = new Intent(this, MessageHistoryListActivity.class);// 消息列表
		intent1 = new Intent(this, FirendListActivity.class);// 好友列表
		intent2 = new Intent(this, NeighborListActivity.class);// 邻居列表
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回按钮
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setupIntent() {

		mTabHost = this.getTabHost();

		mTabHost.addTab(buildTabSpec(TAB_TAG_APPOINTMENT, R.string.circle1,
				R.drawable.jslt, intent));// 即时聊天分组

		mTabHost.addTab(buildTabSpec(TAB_TAG_PHOTO, R.string.myfriend,
				R.drawable.myfriend, intent1));// 我的好友分组

		mTabHost.addTab(buildTabSpec(TAB_TAB_NORE, R.string.mylinju,
				R.drawable.mylinju, intent2));// 我的邻居分组
	}

	/* 设置选项卡 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel,
			int resIcon, Intent content) {
		return mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

	// 按TAG切换选项卡
	public static void setCurrentTabByTag(String tab) {
		mTabHost.setCurrentTabByTag(tab);
	}

	/* 初始化底部按钮 */
	public void initImage() {
		mBut1.setImageResource(R.drawable.jslt);// 即时聊天
		textView1
				.setTextColor(getResources().getColor(R.color.text_black));// 即时聊天

		mBut2.setImageResource(R.drawable.myfriend);// 好友列表
		textView2
				.setTextColor(getResources().getColor(R.color.text_black));// 好友列表

		mBut3.setImageResource(R.drawable.mylinju);// 邻友
		textView3
				.setTextColor(getResources().getColor(R.color.text_black));// 邻友
	}

	int id = 0;

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		// 点击当前选项卡时不处理
		if (id != 2 && mCurTabId == v.getId())
			return;

		int viewId = v.getId();

		switch (viewId) {
		case R.id.channel1: // 消息选项卡

			initImage();

			id = 0;

			beforeInfo(viewId);

			mTabHost.setCurrentTabByTag(TAB_TAG_APPOINTMENT);// 选项卡

			mBut1.setImageResource(R.drawable.jslt_c);
			textView1.setTextColor(getResources().getColor(R.color.orange));

			textView_title.setText(this.getResources().getString(
					R.string.circle1));

			afterInfo(viewId);

			break;

		case R.id.channel2: // 好友选项卡

			initImage();

			id = 0;

			beforeInfo(viewId);

			mTabHost.setCurrentTabByTag(TAB_TAG_PHOTO);// 选项卡

			mBut2.setImageResource(R.drawable.myfriend_c);
			textView2.setTextColor(getResources().getColor(R.color.orange));

			textView_title.setText(this.getResources().getString(
					R.string.myfriend));

			afterInfo(viewId);

			break;

		case R.id.channel3: // 邻友选项卡

			initImage();

			id = 0;

			beforeInfo(viewId);

			mTabHost.setCurrentTabByTag(TAB_TAB_NORE);// 选项卡

			mBut3.setImageResource(R.drawable.mylinju_c);
			textView3.setTextColor(getResources().getColor(R.color.orange));

			textView_title.setText(this.getResources().getString(
					R.string.mylinju));

			afterInfo(viewId);

			break;

		case R.id.item1:// 返回

			ScreenManager.getScreenManager().goBlackPage();

			finish();

			break;

		case R.id.back_image_left:// 返回

			ScreenManager.getScreenManager().goBlackPage();

			finish();

			break;

		default:
			break;
		}

	}

	public void toggleMenu(View v) {

	}

	private void beforeInfo(int viewId) {
		if (mCurTabId < viewId)
			isLeftMove = true;
		else
			isLeftMove = false;
		if (isLeftMove)
			mTabHost.getCurrentView().startAnimation(left_out);
		else
			mTabHost.getCurrentView().startAnimation(right_out);
	}

	private void afterInfo(int viewId) {
		if (isLeftMove)
			mTabHost.getCurrentView().startAnimation(left_in);
		else
			mTabHost.getCurrentView().startAnimation(right_in);
		mCurTabId = viewId;
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void showResult(int method, Object object) {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	// 广播接收器
	class ReBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateUnreadLabel();
		}
	}

	private void regiestReceiver() {
		reBroadcast = new ReBroadcast();

		IntentFilter filter = new IntentFilter("com.test.broadcast");
		filter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());// 新消息

		registerReceiver(reBroadcast, filter);

	}

	/**
	 * 获取未读申请与通知消息
	 * 
	 * @return
	 */
	public int getUnreadAddressCountTotal() {
		int unreadAddressCountTotal = 0;
		if (TclApplication.getInstance()
				.getContactList()
				.get("item_new_friends") != null)
			unreadAddressCountTotal = ((User) TclApplication.getInstance()
					.getContactList()
					.get("item_new_friends")).getUnreadMsgCount();
		return unreadAddressCountTotal;
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUnreadLabel();
	}

	/**
	 * 显示未读消息数
	 */
	private void updateUnreadLabel() {
		int count = getUnreadMsgCountTotal();
		unread_msg_number.setText(String.valueOf(count));
		unread_msg_number.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		return unreadMsgCountTotal;
	}

}
