/*
 * Shows a paged list of reviews for the customer id passed in the "cid" extra. initView builds the
 * views and sends the first request. LLAsyTask performs the GET and calls showResult, which
 * appends the page to totalArrayList and then either attaches a new adapter or refreshes the
 * current one. Pull-to-refresh and load-more arrive through the XListView callbacks, which move
 * the offset start and re-query only after the previous response has arrived. The flags isRefresh,
 * isLoadMore and isSucceed are shared by those callbacks and showResult. They decide whether a
 * page replaces or extends the list and whether start is rolled back.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.OrderPjList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.XListView;

public class HostoryPjListActivity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {
	private XListView mListView;
	private Handler mHandler;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private Commonality commonality;
	private ListAdapter listAdapter;
	private Intent intentUp;
	private LinearLayout back_image_left;
	private CustomizeToast customizeToast;
	/**
	 * Offset sent as pageNum. It is 0 for the first page, advances by 20 with each load-more, and
	 * moves back by 20 when that load returns an empty page or a non-ok code.
	 */
	private int start = 0;
	private int end = 20;
	private ArrayList<OrderPjList> totalArrayList = new ArrayList<>();
	/**
	 * True until the first page is shown and again after each refresh. While true, showResult
	 * clears the list and setContent attaches a new adapter.
	 */
	private boolean isRefresh = true;
	/**
	 * Set by showResult on each response for the review list, and cleared when a pull sends a new
	 * query. Pulls made before a response arrives therefore send nothing.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks the pending request as a load-more, so an empty or rejected page can undo its offset
	 * step.
	 */
	private boolean isLoadMore = false;
	private String cid = "";
	private ImageView imageView_pop;
	private PopupWindow mPopupWindow;
	private DisplayImageOptions options;

	@Override
	public void initView() {
		setContentView(R.layout.activity_circleitem);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.loading)
		.showImageOnFail(
				R.drawable.loading).build();		
		intentUp = getIntent();
		if (intentUp.hasExtra("cid")) {
			cid = intentUp.getStringExtra("cid");
		}
		customizeToast = new CustomizeToast(HostoryPjListActivity.this);
		setTitle();
		initContent();
		// Requests the first page, at offset 0, straight away.
		doQuery();
	}

	private void setTitle() {
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText("历史评价");
		item2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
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
		// The first page or a refresh attaches a new adapter; later pages only notify the existing
		// one.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Re-queries from offset 0 only if the previous response has arrived. onLoad always stops
		// the indicator, even when no query is sent.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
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
				// Example: after the first page, start is 0. One load-more asks for pageNum 20; if
				// that page comes back empty, showResult returns start to 0.
				if (isSucceed) {
					isRefresh = false;
					start = start + 20;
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
		int id = v.getId();
		switch (id) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			// Retries with whatever value start currently holds.
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.SHANGHUPINGJIALIST) {
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// An empty page shows the empty message and keeps the list as it was.
					if (commonality.getOrderPjList().size() != 0) {
						if (isRefresh) {
							totalArrayList.clear();
						}
						int size = commonality.getOrderPjList().size();
						for (int i = 0; i < size; i++) {
							totalArrayList
									.add(commonality.getOrderPjList().get(i));
						}
						setContent();
						// After a page is shown, later responses append to the list unless a
						// refresh sets this back to true.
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
				// Reset for each non-null response, whatever its outcome.
				isLoadMore = false;
			}
		}
	}

	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		HashMap<String, Object> localHashMap = new HashMap<>();
		// pageNum carries the offset start rather than a page index, and customerId carries the
		// cid from the Intent.
		new LLAsyTask(HostoryPjListActivity.this,
				HostoryPjListActivity.this, false, true)
				.execute(new HttpQry("GET",Static.SHANGHUPINGJIALIST,Static.urlShPJList
						+ "&pageNum=" + start + "&customerId=" + cid, null));
	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed request only shows the no-data message; start and the flags keep their values.
		if (!isSucceed) {
			linkDead();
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

	/**
	 * Rows are read straight from totalArrayList, so appended items appear only after
	 * notifyDataSetChanged.
	 */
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
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Each row is inflated once and its views are cached in a ViewHolder tag; recycled
			// rows reuse those references.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(HostoryPjListActivity.this)
						.inflate(R.layout.pj_listview_ietm, null);
				viewHolder.img_cl_pj_list = (ImageView) convertView
						.findViewById(R.id.img_cl_pj_list);
				viewHolder.text_name_pj_list = (TextView) convertView
						.findViewById(R.id.text_name_pj_list);
				viewHolder.text_time_pj_list = (TextView) convertView
						.findViewById(R.id.text_time_pj_list);
				viewHolder.text_content_pj_list = (TextView) convertView
						.findViewById(R.id.text_content_pj_list);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.text_content_pj_list.setText(totalArrayList.get(position)
					.getListingAssess());
			viewHolder.text_name_pj_list.setText(totalArrayList.get(position)
					.getListingUserName());
			viewHolder.text_time_pj_list.setText(totalArrayList.get(position)
					.getListingTime());
			mImagerLoader.displayImage(
					Static.getImgUrl(totalArrayList.get(position)
							.getListingUserPic()), viewHolder.img_cl_pj_list,
					options);
			return convertView;
		}

	}

	public class ViewHolder {
		private ImageView img_cl_pj_list;
		private TextView text_content_pj_list, text_name_pj_list,
				text_time_pj_list;
	}

}
