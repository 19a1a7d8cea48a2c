/*
 * Loads a paged list of announcements from the server and shows their titles and dates in a
 * pull-to-refresh list. doQuery sends the request through LLAsyTask, and the answer comes back in
 * showResult, which merges it into totalArrayList and then either builds or refreshes the adapter.
 * Refresh and load-more start a new request only after an earlier answer has set isSucceed.
 * Load-more rolls its offset back when the answer is empty or the request fails. Tapping a row
 * opens either the detail screen or a page screen, depending on the item's sign.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Announcement;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.XListView;

/**
 * 公告列表
 */
public class CommunityBulletinListActivity extends BaseActivity implements Qry, View.OnClickListener,XListView.IXListViewListener {

	private LinearLayout back_image_left, menu_image_right;

	private Intent intentUp;
	private Static staticUtil;
	private Commonality commonality;

	// ---提示---
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	// ---提示---

	// ---控制下拉刷新及上拉---
	private XListView mListView;
	private Handler mHandler;
	private ListAdapter listAdapter;

	// ---分页---
	private int start = 0;
	/**
	 * Sent unchanged as end on every request; paging moves only start.
	 */
	private int end = 20;
	// ---分页---

	private ArrayList<Announcement> totalArrayList = new ArrayList<Announcement>();

	/**
	 * Starts true, so the first successful answer builds the adapter.
	 */
	private boolean isRefresh = true;       //判断是否是刷新  true -->刷新  false -->否
	/**
	 * Starts false, so any pull made before the first answer only closes the pull animation.
	 */
	private boolean isSucceed = false;      //判断是否可以刷新或加载更多
	private boolean isLoadMore = false;     //判断是否是加载更多

	@Override
	public void initView() {
		setContentView(R.layout.activity_circleitem);

		staticUtil = new Static();

		intentUp = getIntent();

		setTitle();

		initContent();

		doQuery();
	}

	private void setTitle() {

		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(intentUp.getStringExtra("name"));
		item2.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);

		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
	}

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
				// The request is sent and isSucceed is cleared right away, so a second pull before
				// the answer arrives sends nothing.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}

				// Runs right after the request is sent, so the pull header closes without waiting
				// for the answer.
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
					start += 20;
					doQuery();
					isSucceed = false;
					// Marks this request as a load-more, so showResult or isSucceed can undo the
					// +20 if the page turns out empty or fails.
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

	@Override
	public void showResult(int id, Object object) {

		if (id == Static.ANNOUNCEMENT) {
			// Set before any checks, so even a null or failed answer re-enables refresh and
			// load-more.
			isSucceed = true;

			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getAnnouncements().size() != 0) {

						// Only a refresh drops the old rows; on load-more the new page is appended
						// after them.
						if (isRefresh) {
							totalArrayList.clear();
						}

						for (int i = 0, len = commonality.getAnnouncements()
								.size(); i < len; i++) {

							totalArrayList.add(commonality.getAnnouncements().get(i));
						}
						setContent();
						// From here on, setContent only notifies the existing adapter, until a
						// pull sets isRefresh again.
						isRefresh = false;
					} else {
						dataIsEmpty();
						// An empty page during load-more undoes the earlier +20, so the next
						// load-more asks for the same offset again.
						if (isLoadMore)
							start -= 20;
					}
				} else {
					if (isLoadMore)
						start -= 20;
					linkDead();
				}
				isLoadMore = false;
			}
		}
	}

	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public class ViewHolder {
		private TextView text_name;
		private TextView text_date;
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CommunityBulletinListActivity.this).inflate(R.layout.department_childs3, null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.department_childs);
				viewHolder.text_date = (TextView) convertView.findViewById(R.id.department_childs_date);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.text_name.setText(totalArrayList.get(position).getnTitle());
			viewHolder.text_date.setText(totalArrayList.get(position).getnCreateTime());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sign "1" opens CommunityBulletinActivity with the item's title and id. Sign
					// "2" opens AboutActivity with its title and url. Any other sign ignores the
					// tap.
					String type = totalArrayList.get(position).getShopsign();
					if(type.equals("1")){

						Intent intent = new Intent(CommunityBulletinListActivity.this,CommunityBulletinActivity.class);
						intent.putExtra("name", totalArrayList.get(position).getnTitle());
						intent.putExtra("nid", totalArrayList.get(position).getnId());
						ScreenManager.getScreenManager().StartPage(CommunityBulletinListActivity.this,
								intent, true);
					}else if(type.equals("2")){
						Intent intent = new Intent(CommunityBulletinListActivity.this,AboutActivity.class);
						intent.putExtra("name", totalArrayList.get(position).getnTitle());
						intent.putExtra("url",totalArrayList.get(position).getnUrl());
						ScreenManager.getScreenManager().StartPage(CommunityBulletinListActivity.this,
								intent, true);
					}

				}
			});
			return convertView;
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed load-more undoes its +20. The error text is shown whatever the outcome, and the
		// isSucceed field is left as it was.
		if (!isSucceed && isLoadMore) {
			start -= 20;
			isLoadMore = false;
		}
		linkDead();
	}

	@Override
	public void doQuery() {

		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);

		// A request is sent only when the "type" extra is "noticelist.do"; for any other type the
		// spinner shown above stays visible.
		if (intentUp.getStringExtra("type").equals("noticelist.do")) {

			Map<String, Object> map = new HashMap<String, Object>();
			// The current coordinates held in Static travel as request parameters next to the
			// query string.
			map.put("longitude", Static.mLongitude);
			map.put("latitude", Static.mLatitude);

			LLAsyTask llAsyTask = new LLAsyTask(
					CommunityBulletinListActivity.this, this, false, true);
			// At start 40 the address ends in &orginCode=<code>&start=40&end=20, and the answer is
			// delivered to showResult under the Static.ANNOUNCEMENT id.
			llAsyTask.execute(new HttpQry(
					"GET",
					Static.ANNOUNCEMENT,
					Static.urlStringAnnouncement + "&orginCode="
							+ Static.ORGINCODE + "&start=" + start + "&end="
							+ end, map));

		}
	}

	@Override
	public void showSuggestMsg() {

	}
}
