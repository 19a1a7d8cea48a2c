package ll.formwork.jywy059;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.CommunitySelectList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.util.StringUtil;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListView.IXListViewListener;

/**
 * 小区选择页面
 */
public class CommunitySelectListActivity extends BaseActivity implements Qry,
		OnClickListener, IXListViewListener {

	private int start = 0;
	/**
	 * This is the page size sent as the size parameter, not an end offset.
	 */
	private int end = 20;
	private Handler mHandler;
	private Commonality commonality;
	private XListView mListView;
	private RelativeLayout initLayout;
	private ListAdapter listAdapter;
	private TextView restartTextView;
	private ProgressBar progressBar;
	private ArrayList<CommunitySelectList> communitySelectList = new ArrayList<CommunitySelectList>();
	private boolean isRefresh = true;
	private boolean isSucceed = false; // 判断是否查询成功
	private boolean isLoadMore = false;// 判断是否为加载更多
	private LinearLayout back_image_left;
	private Intent intentUp;
	private int[] image = { R.drawable.community_image1,
			R.drawable.community_image2, R.drawable.community_image3,
			R.drawable.community_image4, R.drawable.community_image5,
			R.drawable.community_image6, R.drawable.community_image7,
			R.drawable.community_image8, R.drawable.community_image9,
			R.drawable.community_image10 };
	private int positionnew = 0;
	private Button item1;
	private Button item3;
	private String yhlsh;
	private String jigoucode;// 当前所属机构编码
	private String switmechan;// 切换模式
	private String selectjigoucode;// 选择的机构编码
	private String selectjigouname; // 选择的机构名称
	private CustomizeToast customizeToast;

	/**
	 * 初始化界面数据
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_communityselectlist);
		setTitle();
		initContent();
		doQuery();
		customizeToast = new CustomizeToast(CommunitySelectListActivity.this);
		Intent intent = getIntent();
		if (intent.hasExtra("switmechan")) {
			switmechan = intent.getStringExtra("switmechan");
		}

		if (intent.hasExtra("yhlsh")) {
			yhlsh = intent.getStringExtra("yhlsh");
		}
		if (intent.hasExtra("jigoucode")) {
			jigoucode = intent.getStringExtra("jigoucode");
		}

	}

	/**
	 * 初始化标题栏
	 */
	private void setTitle() {
		item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("切换小区");
		textView.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.INVISIBLE);
		item3.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
	}

	/**
	 * 初始化界面组件
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * 设置界面内容
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// isSucceed is set by the COMMUNITYSELECT reply and cleared here. While a request
				// is outstanding, further pulls send nothing, and the pull indicator is stopped
				// either way.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// Paging moves start forward by one page of 20. showResult moves it back by 20
					// if that page comes back empty or with a non-ok code, so the next attempt
					// requests the same offset again.
					start = start + 20;
					doQuery();
					isSucceed = false;
					// isLoadMore tells showResult to roll start back if this page fails.
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		}
	}

	/**
	 * listview 适配器
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return communitySelectList.size();// 行数
		}

		@Override
		public Object getItem(int arg0) {
			return communitySelectList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(CommunitySelectListActivity.this)
						.inflate(R.layout.adapter_communityselectlist, null);
				viewHolder.communiti_jigouname = (TextView) view
						.findViewById(R.id.communiti_jigouname);
				viewHolder.community_orgdescribe = (TextView) view
						.findViewById(R.id.community_orgdescribe);
				viewHolder.img_imageselect = (ImageView) view
						.findViewById(R.id.img_imageselect);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.communiti_jigouname.setText(StringUtil
					.handlingEmptyString(communitySelectList.get(arg0)
							.getOrgName()));
			viewHolder.community_orgdescribe.setText(StringUtil
					.handlingEmptyString(communitySelectList.get(arg0)
							.getOrgDescribe()));
			// 按位置末位数字循环使用十张背景图
			if (arg0 <= 9) {
				viewHolder.img_imageselect.setBackgroundResource(image[arg0]);
			} else {
				String str = String.valueOf(arg0);
				String item = str.substring(str.length() - 1);
				int strint = Integer.valueOf(item);
				viewHolder.img_imageselect.setBackgroundResource(image[strint]);
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// In qhjg mode the organization switch is first sent to the server with the
					// old and new codes, and the reply arrives in showResult as JGQH. Otherwise
					// the chosen code and name go straight to MainActivity.
					if ("qhjg".equals(switmechan)) {// 切换机构
						// These are kept in fields because the JGQH reply handler needs them to
						// open MainActivity.
						selectjigoucode = StringUtil
								.handlingEmptyString(communitySelectList.get(
										arg0).getOrginCode());
						selectjigouname = StringUtil
								.handlingEmptyString(communitySelectList.get(
										arg0).getOrgName());
						LLAsyTask asyTask = new LLAsyTask(
								CommunitySelectListActivity.this,
								CommunitySelectListActivity.this, false, true);
						@SuppressWarnings("rawtypes")
						Map jgqhSignMap = null;
						HttpQry jigouqiehsignInfo = new HttpQry("GET",
								Static.JGQH, Static.urlJgqh + "&yhlsh="
										+ yhlsh + "&oldOrg=" + jigoucode
										+ "&newOrg="
										+ StringUtil.handlingEmptyString(communitySelectList.get(
										arg0).getOrginCode()),
								jgqhSignMap);
						asyTask.execute(jigouqiehsignInfo);

					} else {// 切换小区
						Intent intent = new Intent(
								CommunitySelectListActivity.this, MainActivity.class);
						intent.putExtra("orginCode",
								StringUtil.handlingEmptyString(communitySelectList
										.get(arg0).getOrginCode()));
						intent.putExtra("orginName",
								StringUtil.handlingEmptyString(communitySelectList
										.get(arg0).getOrgName()));

						ScreenManager.getScreenManager().StartPage(
								CommunitySelectListActivity.this, intent, false);

					}

				}
			});
			return view;
		}

	}

	/**
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView communiti_jigouname, community_orgdescribe;
		private ImageView img_imageselect;
	}

	/**
	 * 查询社区
	 */
	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		LLAsyTask asyTask = new LLAsyTask(CommunitySelectListActivity.this,
				CommunitySelectListActivity.this, false, true);
		Map<String, Object> communitySelectMap = new HashMap<String, Object>();
		// This lists communities under Static.ORGINCODE, not the jigoucode extra. For example, the
		// third page sends start=40&size=20.
		HttpQry lifeHttpQry = new HttpQry("GET", Static.COMMUNITYSELECT,
				Static.urlCommunitySelect + "&orginCode=" + Static.ORGINCODE
						+ "&start=" + start + "&size=" + end,
				communitySelectMap);
		asyTask.execute(lifeHttpQry);

	}

	/**
	 * 显示加载过程对话框
	 */
	@Override
	public void showSuggestMsg() {

	}

	/**
	 * 根据网络访问判断是否查询成功
	 */
	@Override
	public void isSucceed(boolean b) {
		// The flag is not consulted, and the retry hint is shown every time this is called.
		linkDead();
	}

	/**
	 * 显示查询返回数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int action, Object object) {
		if (action == Static.COMMUNITYSELECT) {
			// This is set for any reply of this action, errors included, so the user can pull
			// again to retry.
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getCommunitySelectList().size() != 0) {
						// A refresh replaces the list, while a load-more appends the new page to
						// it.
						if (isRefresh) {
							communitySelectList.clear();
						}
						int size = commonality.getCommunitySelectList().size();
						for (int i = 0; i < size; i++) {
							communitySelectList.add((CommunitySelectList) commonality
									.getCommunitySelectList().get(i));
						}
						setContent();
						// After the first filled page the adapter exists, so later pages only
						// notify it instead of setting a new one.
						isRefresh = false;
					} else {
						dataIsEmpty();
						if (isLoadMore) {
							start = start - 20;
						}
					}
				} else {
					if (isLoadMore) {
						start = start - 20;
					}
					linkDead();
				}
				// This is reached only for a non-null reply. A null reply leaves start and
				// isLoadMore as they were.
				isLoadMore = false;
			}
		}

		if (action == Static.JGQH) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("ok")) {

					// After a confirmed switch, the login flag and the stored profile fields are
					// cleared before MainActivity opens with the new organization.
					Static.isLog = false;
					preferencesUtil.setIsLog(Static.isLog);
					preferencesUtil.setUserId("");
					preferencesUtil.setLogId("");
					preferencesUtil.setNike("");
					preferencesUtil.setUserImg("");
					preferencesUtil.setPhone("");
					preferencesUtil.setAddress("");
					preferencesUtil.setWphone("");

					Intent intent = new Intent(CommunitySelectListActivity.this,
							MainActivity.class);
					intent.putExtra("orginCode", selectjigoucode);
					intent.putExtra("orginName", selectjigouname);
					ScreenManager.getScreenManager().StartPage(
							CommunitySelectListActivity.this, intent, false);
					finish();
				} else {
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
	}

	/**
	 * 暂无数据提示
	 */
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 网络连接失败提示
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child page that returns RESULT_OK with isRefresh true makes the list reload from the
		// first page.
		if (resultCode == RESULT_OK
				&& data.getBooleanExtra("isRefresh", false)) {
			isRefresh = true;
			start = 0;
			doQuery();
			onLoad();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
