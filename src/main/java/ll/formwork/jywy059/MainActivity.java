/*
 * Hosts the main screen: a title bar, bottom tabs whose content is swapped into one frame, a left
 * slide-out menu grid and red-dot badges. initView stores the organisation passed by an incoming
 * intent, or restores its name from shared preferences. It then inflates the home view into the
 * frame, wires the clickable ids to onClick and registers MainBroadcast, which onDestroy
 * unregisters. Two tabs run child activities through a LocalActivityManager, whose lifecycle is
 * forwarded from onResume, onPause and onDestroy, and activity results are handed to the photo
 * tab's page. Server replies reach showResult by request id, and unknown ids go to HomeActivity.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.FriendHelpList;
import ll.formwork.util.Static;

/**
 * 首页框架：标题栏、底部标签（首页在第一个标签里）、左侧菜单
 */
public class MainActivity extends HomeActivity {

	/** 左侧菜单格子：名称、图标、页面、name/type 参数 */
	private static final String[] MENU_NAMES = { "物业服务", "邻里圈子", "周边商家", "社区生活", "社区特惠", "物业费查询" };
	/**
	 * Parallel to MENU_NAMES: index i of MENU_NAMES, MENU_ICONS, MENU_PAGES and MENU_TYPES
	 * describes one grid cell, so all four arrays must keep the same length and order.
	 */
	private static final int[] MENU_ICONS = { R.drawable.home_tenement, R.drawable.home_xcircle, R.drawable.home_personal,
			R.drawable.home_live, R.drawable.home_preference, R.drawable.home_wy_service_ic };
	private static final Class<?>[] MENU_PAGES = { PropertyActivity.class, VillageCommunityActivity.class,
			VillageCommunityActivity.class, CommunityLifeActivity.class, CommunityActivity.class,
			PropertyQueryActivity.class };
	/**
	 * A null entry sends no "type" extra. Positions 1 and 2 both open VillageCommunityActivity and
	 * differ only by type "1" or "2".
	 */
	private static final String[] MENU_TYPES = { null, "1", "2", "2", null, null };

	private View leftMenu;
	private Button item4;
	/** 当前标签：R.id.channel1 / channel2 / channel_photo */
	private int currentTab = R.id.channel1;
	private MainBroadcast mainBroadcast;
	/** 圈子、拍照标签的页面，显示在标题栏下 */
	private LocalActivityManager tabs = new LocalActivityManager(this, true);
	/**
	 * The home layout's root, kept so showTab can put it back into the frame after a tab page has
	 * replaced it.
	 */
	private View home;

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		Intent intent = getIntent();
		// An orginCode extra switches the organisation: it replaces the global code and name and
		// saves them as "host" and "hostname" in the "host_ip" preferences. Without that extra,
		// the name is reloaded from preferences only when it is empty.
		if (intent.hasExtra("orginCode")) {
			Static.ORGINCODE = intent.getStringExtra("orginCode");
			Static.orginName = intent.getStringExtra("orginName");
			getSharedPreferences("host_ip", MODE_PRIVATE).edit().putString("host", Static.ORGINCODE)
					.putString("hostname", Static.orginName).commit();
		} else if (Static.orginName.length() == 0) {
			Static.orginName = getSharedPreferences("host_ip", MODE_PRIVATE).getString("hostname", "");
		}
		// Inflating with the frame as root attaches the home layout to the frame; the frame's
		// first child is then the home view itself.
		home = ((ViewGroup) getLayoutInflater().inflate(R.layout.activity_home,
				(ViewGroup) findViewById(R.id.more_fragment_frameLayout))).getChildAt(0);
		initHome();
		leftMenu = findViewById(R.id.layout_left);
		item4 = (Button) findViewById(R.id.item4);
		((TextView) findViewById(R.id.sign_info)).setText(Static.orginName);
		// Each id here is routed to onClick below, and ids not matched in its switch fall through
		// to HomeActivity.onClick.
		int[] clickable = { R.id.back_image_left, R.id.liner_goodstype, R.id.menu_image_right, R.id.item4,
				R.id.channel1, R.id.channel2, R.id.channel_photo, R.id.channel3, R.id.channel4, R.id.login_liner,
				R.id.update_password, R.id.img_head_mycenter_enter, R.id.myself_friendyq, R.id.myself_daydayqiandao,
				R.id.jfsc, R.id.right_more };
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
		GridView menuGrid = (GridView) findViewById(R.id.mycenter_gridview);
		menuGrid.setAdapter(new MenuAdapter());
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes the parallel MENU arrays directly. For example,
				// position 2 opens VillageCommunityActivity with name "周边商家" and type "2".
				Intent intent = new Intent(MainActivity.this, MENU_PAGES[position]);
				intent.putExtra("name", MENU_NAMES[position]);
				if (MENU_TYPES[position] != null) {
					intent.putExtra("type", MENU_TYPES[position]);
				}
				ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
			}
		});
		mainBroadcast = new MainBroadcast();
		// One receiver covers login-state changes, circle display-mode changes and a successful
		// post; MainBroadcast picks the action by its name.
		IntentFilter filter = new IntentFilter("com.test.broadcast.cloud");
		filter.addAction("com.test.broadcast.item4");
		filter.addAction("success_posted");
		registerReceiver(mainBroadcast, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Child tab activities receive lifecycle callbacks only through these dispatch calls.
		tabs.dispatchResume();
		// The menu is refreshed on every resume, so it reflects a login or logout done on another
		// page.
		showLeftMenu();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("yhlsh", preferencesUtil.getLogId());
		params.put("ctime", preferencesUtil.getPointTime());
		params.put("ttime", preferencesUtil.getTZPointTime());
		params.put("rtime", preferencesUtil.getPLPointTime());
		// The red-dot request sends the user id and three stored timestamps. Its reply only makes
		// showResult redraw the badges from static counters.
		query(Static.REDPOINT, Static.urlRedPoint, params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		tabs.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		tabs.dispatchDestroy(isFinishing());
		// Unregisters the receiver registered in initView; this must stay paired with the
		// registration.
		unregisterReceiver(mainBroadcast);
		super.onDestroy();
	}

	/** 左侧菜单随登录状态变化 */
	private void showLeftMenu() {
		findViewById(R.id.login_liner).setVisibility(Static.isLog ? View.GONE : View.VISIBLE);
		findViewById(R.id.update_password).setVisibility(Static.isLog ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.mycenter_phone)).setText(Static.isLog ? preferencesUtil.getPhone() : "未登录");
		((TextView) findViewById(R.id.mycenter_time)).setText(Static.isLog ? "上次登录：" + preferencesUtil.getTime() : "");
	}

	private void showRedPoints() {
		// Each badge is visible only while its counter is above zero. The chat badge uses the chat
		// SDK's unread count, and three badges share moreHfNum.
		findViewById(R.id.imageView2_point).setVisibility(Static.msgNum > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.imageView3_point).setVisibility(
				EMChatManager.getInstance().getUnreadMsgsCount() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.imageView4_point).setVisibility(Static.moreHfNum > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.my_more_point).setVisibility(Static.moreHfNum > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.message_redpoint).setVisibility(Static.moreHfNum > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.imageViewmycenter_point).setVisibility(
				Static.msgTzNum + Static.msgHfNum > 0 ? View.VISIBLE : View.GONE);
	}

	/** 标题栏下显示首页，或标签的页面（每次重新打开，同时只有一个） */
	private void showTab(int tab, Class<?> page) {
		// currentTab has to be set before showItem4, which reads it to choose the button label.
		currentTab = tab;
		showItem4();
		ViewGroup frame = (ViewGroup) findViewById(R.id.more_fragment_frameLayout);
		// Removing all views detaches the previous tab page or the home view, so the frame holds
		// only one at a time.
		frame.removeAllViews();
		// A null page puts the home view back. Otherwise the LocalActivityManager starts the page
		// with its class name as id, and that page's window decor view is shown.
		frame.addView(page == null ? home : tabs.startActivity(page.getName(),
				new Intent(this, page).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
	}

	/** 标签页面打开的页面由首页打开，其结果（拍照标签选的图片）再交给拍照页面 */
	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		// Starting a child's request from this activity sends the result to this activity's
		// onActivityResult rather than to the child.
		startActivityForResult(intent, requestCode, options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only while the current tab page is a NewTitleActivity; otherwise
		// they are dropped.
		if (tabs.getCurrentActivity() instanceof NewTitleActivity) {
			((NewTitleActivity) tabs.getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
		}
	}

	/** 圈子标签的列表/瀑布流切换按钮，拍照标签的发表按钮 */
	private void showItem4() {
		// The button is hidden on the home tab. On the photo tab it reads "发表"; elsewhere its
		// label depends on whether the stored display format is "0".
		item4.setVisibility(currentTab == R.id.channel1 ? View.GONE : View.VISIBLE);
		if (currentTab == R.id.channel_photo) {
			item4.setText("发表");
		} else {
			item4.setText(preferencesUtil.getSETGESHI().equals("0") ? "列表" : "瀑布流");
		}
	}

	@Override
	public void onClick(View v) {
		// Each case either acts and returns, or picks a page and a login requirement for the
		// shared code after the switch.
		Class<?> page = null;
		boolean needLogin = false;
		switch (v.getId()) {
		case R.id.back_image_left:
			leftMenu.setVisibility(leftMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return;
		case R.id.item4:
			// item4 only broadcasts: "posted" on the photo tab, otherwise the circle display-type
			// switch.
			sendBroadcast(new Intent(currentTab == R.id.channel_photo ? "posted" : "com.test.broadcast.circletype"));
			return;
		case R.id.channel1:
			leftMenu.setVisibility(View.GONE);
			showTab(R.id.channel1, null);
			return;
		case R.id.channel2:
			page = WaterFallFragmentActivity.class;
			break;
		case R.id.channel_photo:
			page = NewTitleActivity.class;
			needLogin = true;
			break;
		case R.id.channel3:
			page = FriendMessageMainActivity.class;
			needLogin = true;
			break;
		case R.id.channel4:
		case R.id.right_more:
			page = MoreActivity.class;
			break;
		case R.id.liner_goodstype:// 切换小区，同"我的"里的切换小区
			if (Static.isLog) {
				ScreenManager.getScreenManager().StartPage(this, new Intent(this, CommunitySelectListActivity.class)
						.putExtra("switmechan", "qhjg").putExtra("jigoucode", Static.ORGINCODE)
						.putExtra("yhlsh", preferencesUtil.getLogId()), true);
				return;
			}
			needLogin = true;
			break;
		case R.id.menu_image_right:
		case R.id.img_head_mycenter_enter:
			page = MyCenterActivity.class;
			break;
		case R.id.login_liner:
			page = LoginActivity.class;
			break;
		case R.id.update_password:
			page = CenterPassActivity.class;
			needLogin = true;
			break;
		case R.id.jfsc:
			page = MyselfIntegralActivity.class;
			needLogin = true;
			break;
		case R.id.myself_friendyq:
		case R.id.myself_daydayqiandao:
			if (Static.isLog) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("yhlsh", preferencesUtil.getLogId());
				if (v.getId() == R.id.myself_friendyq) {
					query(Static.getInviteCode, Static.urlgetInviteCode, params);
				} else {
					query(Static.getDailySetting, Static.urlgetDailySetting, params);
				}
				return;
			}
			needLogin = true;
			break;
		default:
			super.onClick(v);
			return;
		}
		// A page that needs login is replaced by LoginActivity while logged out. For example,
		// tapping channel3 while logged out shows a toast and opens LoginActivity.
		if (needLogin && !Static.isLog) {
			customizeToast.SetToastShow("请您先登录！");
			page = LoginActivity.class;
		}
		// Only the circle and photo pages are shown inside the frame. If needLogin already
		// replaced the photo page with LoginActivity, it opens as a normal page instead.
		if (page == WaterFallFragmentActivity.class || page == NewTitleActivity.class) {
			showTab(v.getId(), page);
			return;
		}
		// Every other page opens as a separate activity through ScreenManager.
		ScreenManager.getScreenManager().StartPage(this, new Intent(this, page), true);
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// A REDPOINT reply only redraws the badges; the reply object is not read here.
		if (id == Static.REDPOINT) {
			showRedPoints();
		} else if (id == Static.getDailySetting) {
			// Daily check-in takes two steps. getDailySetting checks whether today's sign-in is
			// done ("1" in the first row), and only if it is not does signinfo run, whose message
			// is then toasted.
			if (commonality != null && "ok".equals(commonality.getCode())) {
				if (commonality.getIfSignTable().size() != 0
						&& commonality.getIfSignTable().get(0).getIsSigned().equals("1")) {
					customizeToast.SetToastShow("您今天已经签到过了！");
				} else {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("yhlsh", preferencesUtil.getLogId());
					query(Static.signinfo, Static.urlsigninfo, params);
				}
			}
		} else if (id == Static.signinfo) {
			if (commonality != null) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		} else if (id == Static.getInviteCode) {
			// The invite reply's first entry supplies the share text followed by the link, which
			// is sent through the system share chooser.
			if (commonality != null && "ok".equals(commonality.getCode()) && commonality.getFriendHelpList().size() != 0) {
				FriendHelpList invite = commonality.getFriendHelpList().get(0);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, invite.getShareContent() + invite.getShardurl());
				startActivity(Intent.createChooser(share, "邀请好友"));
			}
		} else {
			super.showResult(id, object);
		}
	}

	/** 登录状态、圈子显示方式变化和发表成功的广播 */
	class MainBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any action other than the two named ones, which is "success_posted" given the
			// filter, reopens the circle tab page.
			if ("com.test.broadcast.cloud".equals(intent.getAction())) {
				showLeftMenu();
			} else if ("com.test.broadcast.item4".equals(intent.getAction())) {
				showItem4();
			} else {
				showTab(R.id.channel2, WaterFallFragmentActivity.class);
			}
		}
	}

	/**
	 * Supplies one grid cell per MENU_NAMES entry. Recycled views are reused, and only the icon
	 * and text are reset.
	 */
	class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return MENU_NAMES.length;
		}

		@Override
		public Object getItem(int position) {
			return MENU_NAMES[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.adapter_left_menu, null);
			}
			((ImageView) convertView.findViewById(R.id.imageview)).setImageResource(MENU_ICONS[position]);
			((TextView) convertView.findViewById(R.id.textview)).setText(MENU_NAMES[position]);
			return convertView;
		}
	}
}
