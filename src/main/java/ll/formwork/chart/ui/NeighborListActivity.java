/*
 * Shows a paged list of neighbours fetched from the server, with pull-to-refresh,
 * pull-to-load-more and a text search that all build the same request URL. Paging state lives in
 * start (the offset) and end (the page size, 20). isRefresh decides whether a response replaces or
 * extends totalArrayList, and isSucceed blocks new pull requests until the previous response or
 * failure callback arrives. Responses come back through showResult or isSucceed, which update the
 * list and the empty or failure text, and undo the start step when a load-more page fails or comes
 * back empty. Each row's add button opens FriendsValidationActivity, and addContact sends a chat
 * contact request on a worker thread.
 */
package ll.formwork.chart.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.app.TclApplication;
import ll.formwork.interfaces.Qry;
import ll.formwork.jywy059.BaseActivity;
import ll.formwork.jywy059.FriendsValidationActivity;
import ll.formwork.jywy059.R;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.NeighborList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyImageTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;

public class NeighborListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, Qry {
	private LinearLayout back_image_left;
	private Button item3;
	private Commonality commonality;
	/**
	 * Offset sent as start; it moves forward by 20 for each load-more and is reset to 0 on
	 * refresh, search or resume.
	 */
	private int start = 0;
	/**
	 * Sent as pageSize. start moves by a literal 20, so changing this value alone would make pages
	 * overlap or leave gaps.
	 */
	private int end = 20;
	private ArrayList<NeighborList> totalArrayList = new ArrayList<NeighborList>();
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private DisplayImageOptions options;
	/**
	 * isRefresh means the next successful page replaces the list and gets a new adapter. isSucceed
	 * is true once the last request has answered, and onRefresh and onLoadMore do nothing while it
	 * is false. isLoadMore means the pending request moved start forward, so an empty or failed
	 * reply must subtract 20 again.
	 */
	private boolean isRefresh = true, isSucceed = false, isOnClick = true,
			isLoadMore = false;
	private XListView mListView;
	private ListAdapter listAdapter;
	private Handler mHandler;
	private ShowProgress showProgress;
	private EditText nerghbor_editview;
	private Button neighbor_text;
	private String type = "1";
	private CustomizeToast customizeToast;

	@Override
	protected void onResume() {
		// Every return to this screen reloads from offset 0 with the current search text, so
		// changes made on a page started from here, such as FriendsValidationActivity, show up.
		isRefresh = true;
		start = 0;
		doQuery();
		super.onResume();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_neighborlist);
		// Avatars are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
		// pixel instead of 4. default_avatar is shown while loading, for an empty URL and on
		// failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		type = "1";
	}

	// 初始化 标题
	private void setTitle() {
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText("我的邻居");
		item2.setVisibility(View.VISIBLE);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.INVISIBLE);
		item3.setOnClickListener(this);
	}

	// 初始化内容
	private void initContent() {
		// 加载栏
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// 重新加载、或者 暂无信息
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// The Handler is created on the UI thread, so the pull callbacks below post their work to
		// the main looper and it runs after the current callback returns.
		mHandler = new Handler();
		nerghbor_editview = (EditText) findViewById(R.id.nerghbor_editview);
		neighbor_text = (Button) findViewById(R.id.neighbor_text);
		neighbor_text.setOnClickListener(this);
	}

	// 数据不空通知界面
	private void setContent() {
		// Must run before showResult clears isRefresh. On a refresh it attaches a fresh adapter;
		// otherwise it only notifies the existing one, which relies on an earlier refresh having
		// set it.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only one request runs at a time. isSucceed is cleared here and set again by
				// showResult or by a failed isSucceed callback, and the header and footer are
				// stopped either way.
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

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// Example: after the first page start is 0. One load-more makes it 20 and a
					// second makes it 40; if that page is empty or fails, start is rolled back to
					// 20.
					start += 20;
					doQuery();
					isSucceed = false;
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
		case R.id.item1:// 标题内的返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:// 重新请求
			// Repeats the request with whatever start and isRefresh are current at the time.
			doQuery();
			break;
		case R.id.back_image_left:// 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.neighbor_text:// 搜索
			// An empty search box just reloads the first page through doQuery. Otherwise the text
			// is escaped with Uri.encode and the first page is requested through LLAsyImageTask
			// with the flags (true, true) instead of doQuery's (false, true).
			if (nerghbor_editview.getText().toString().equals("")) {
				isRefresh = true;
				start = 0;
				doQuery();
			} else {
				isRefresh = true;
				start = 0;
				new LLAsyImageTask(
						this,
						this,
						true,
						true).execute(new HttpQry[] { new HttpQry("POST",
						Static.queryUserNeighborList, Static.urlqueryUserNeighborList
								+ "&orginCode=" + Static.ORGINCODE + "&yhlsh="
								+ preferencesUtil.getLogId() + "&text="
								+ Uri.encode(nerghbor_editview.getText().toString())
								+ "&start=" + start + "&pageSize=" + end, null) });
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 数据加载完毕时的回传值
	 */
	public void showResult(int bizId, Object result) {
		// Any other bizId, or a null result, is ignored.
		if (bizId == Static.queryUserNeighborList) { // 社区邻居列表
			isSucceed = true;
			this.commonality = (Commonality) result;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getNeighborList().size() != 0) {
						// A refresh replaces the rows and a load-more appends them, so paging
						// relies on the server returning the rows that follow start.
						if (isRefresh)
							totalArrayList.clear();
						int count = commonality.getNeighborList().size();
						for (int i = 0; i < count; i++) {
							NeighborList userInfoBean = commonality
									.getNeighborList().get(i);
							totalArrayList.add(userInfoBean);
						}
						setContent();
						// Later pages append until the next refresh, search or resume sets
						// isRefresh again.
						isRefresh = false;
					} else {
						// An empty first page empties the list and shows initLayout with the
						// no-info text. An empty later page keeps the rows already loaded.
						if (isRefresh) {// 搜索无结果时清空列表
							totalArrayList.clear();
							setContent();
							initLayout.setVisibility(View.VISIBLE);
						}
						dataIsEmpty();
						if (isLoadMore)
							start -= 20;// 之前加了Start值，在此恢复
					}
				} else {
					// A non-ok code undoes the load-more step, so the next pull asks for the same
					// page.
					if (isLoadMore)
						start -= 20;
					linkDead();
				}
				isLoadMore = false;
				isOnClick = true;
			}
		}
	}

	// 暂无数据
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	// 请求失败时的提示
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 请求数据
	 */
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		new LLAsyImageTask(this, this, false, true).execute(new HttpQry[] { new HttpQry(
				"POST", Static.queryUserNeighborList, Static.urlqueryUserNeighborList
				+ "&orginCode=" + Static.ORGINCODE + "&yhlsh="
				+ preferencesUtil.getLogId() + "&start=" + start
				+ "&pageSize=" + end + "&text="
				+ Uri.encode(nerghbor_editview.getText().toString()), null) });
	}

	/**
	 * 获取数据过程中的回传值，网络信息,如“正在加载中”“数据获取中”等
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(NeighborListActivity.this);
			}
		});
	}

	// 网络请求状态回传，显示暂无数据
	@Override
	public void isSucceed(boolean isSucceed) {
		// Failure callback: a failed request re-enables pulls and undoes a pending load-more step.
		// linkDead then runs whatever the flag is.
		if (!isSucceed) {
			this.isSucceed = true;
			if (isLoadMore)
				start -= 20;
			isLoadMore = false;
		}
		linkDead();
	}


	/**
	 * 自定义ListView适配器
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {// 集合的长度
			// Reads totalArrayList directly, so the list must change only just before setContent
			// notifies or replaces the adapter.
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {// 每个Item所指向的对象
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {// Item的ID
			return 0L;
		}

		@Override
		public View getView(final int position, View arg1ConvertView, // 每一个ITem的显示
				ViewGroup arg2) {
			final ViewHolder holder;
			View convertView = arg1ConvertView;
			// Rows are recycled. Views are looked up once and cached in ViewHolder through setTag,
			// and every field and listener is rebound below for the new position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(NeighborListActivity.this)
						.inflate(R.layout.adapter_neighborlist, null);
				holder.neighbor_name = (TextView) convertView
						.findViewById(R.id.neighbor_name);
				holder.neighbor_add = (TextView) convertView
						.findViewById(R.id.neighbor_add);
				holder.neighbor_overadd = (TextView) convertView
						.findViewById(R.id.neighbor_overadd);
				holder.neighbor_addres = (TextView) convertView
						.findViewById(R.id.neighbor_addres);
				holder.neighbor_shenke = (TextView) convertView
						.findViewById(R.id.neighbor_shenke);
				holder.img_arrows = (ImageView) convertView
						.findViewById(R.id.img_arrows);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.neighbor_name.setText(totalArrayList.get(position)
					.getNickname());
			holder.neighbor_addres.setText(totalArrayList.get(position)
					.getAddr());
			// isFriend "0" shows the add button, "1" the neighbor_overadd label, and any other
			// value the neighbor_shenke label; exactly one of the three is visible.
			if (totalArrayList.get(position).getIsFriend().equals("0")) {
				holder.neighbor_overadd.setVisibility(View.GONE);
				holder.neighbor_shenke.setVisibility(View.GONE);
				holder.neighbor_add.setVisibility(View.VISIBLE);
			} else if (totalArrayList.get(position).getIsFriend().equals("1")) {
				holder.neighbor_overadd.setVisibility(View.VISIBLE);
				holder.neighbor_shenke.setVisibility(View.GONE);
				holder.neighbor_add.setVisibility(View.GONE);
			} else {
				holder.neighbor_overadd.setVisibility(View.GONE);
				holder.neighbor_shenke.setVisibility(View.VISIBLE);
				holder.neighbor_add.setVisibility(View.GONE);
			}
			// Bound again on each bind so that a recycled row opens the page for the neighbour id
			// at its current position.
			holder.neighbor_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NeighborListActivity.this,
							FriendsValidationActivity.class);
					intent.putExtra("neighborid", totalArrayList.get(position)
							.getId());
					ScreenManager.getScreenManager().StartPage(NeighborListActivity.this,
							intent, true);
				}
			});
			mImagerLoader.displayImage(
					Static.getImgUrl(totalArrayList.get(position).getPic()),
					holder.img_arrows, options);
			return convertView;
		}

	}

	public class ViewHolder {
		private TextView neighbor_name;
		private TextView neighbor_add;
		private TextView neighbor_overadd;
		private TextView neighbor_shenke;
		private TextView neighbor_addres;
		private ImageView img_arrows;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			data.getBooleanExtra("isRefresh", false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Refuses the signed-in user's own id and any id already in the application's contact list,
	 * with a separate message when that id is on the chat blacklist. Otherwise it shows a progress
	 * dialog and sends the request on a new thread.
	 */
	public void addContact(final String userid) {
		if (preferencesUtil.getUserId().equals(userid)) {
			customizeToast.SetToastShow("不能添加自己");
			return;
		}

		if (TclApplication.getInstance().getContactList().containsKey(userid)) {
			// 提示已在好友列表中(在黑名单列表里)，无需添加
			if (EMContactManager.getInstance().getBlackListUsernames()
					.contains(userid)) {
				customizeToast.SetToastShow("此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可");
				return;
			}
			customizeToast.SetToastShow("此用户已是你的好友");
			return;
		}
		showProgress = ShowProgress.getInstance(this, "正在发送请求...");
		showProgress.showProgress(this);
		// The EMContactManager call blocks and may throw, so it runs off the UI thread. Both
		// outcomes return to the UI thread through runOnUiThread to close the dialog and show a
		// toast.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().addContact(userid, "加个好友呗");
					runOnUiThread(new Runnable() {
						public void run() {
							showProgress.dismissProgress(NeighborListActivity.this);
							customizeToast.SetToastShow("申请已发出,等待对方同意");
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							showProgress.dismissProgress(NeighborListActivity.this);
							customizeToast.SetToastShow("请求添加好友失败,请重新添加");
						}
					});
				}
			}
		}).start();
	}
}
