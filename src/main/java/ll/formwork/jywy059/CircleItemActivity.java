/*
 * Shows a paged list of posts for one circle, chosen by the "cid" intent extra and fetched with
 * HTTP GET 20 rows at a time. initView sets up image options, the title bar and the list, then
 * doQuery starts an LLAsyTask. Its answer comes back through showResult, or through isSucceed when
 * the request fails. Pull-to-refresh and load-more only send a new query once showResult has
 * received the previous answer. A load-more that fails or comes back empty moves the start offset
 * back by 20. Tapping a row opens a vote or detail page, and a returned "isRefresh" result reloads
 * from offset 0.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.HouseModel;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FaceTextView;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;

public class CircleItemActivity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {
	
	/**
	 * Reads totalArrayList directly, so that list must only change on the UI thread, followed by
	 * notifyDataSetChanged or a new adapter.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Row views are inflated only when there is no recycled view; child lookups are cached
			// in a ViewHolder stored as the tag.
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CircleItemActivity.this).inflate(R.layout.list_item, null);
				viewHolder.img_p = (ImageView) convertView.findViewById(R.id.img_p);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
				viewHolder.text_date = (TextView) convertView.findViewById(R.id.text_date);
				viewHolder.text_content = (FaceTextView) convertView.findViewById(R.id.text_content);
				viewHolder.text_number = (TextView) convertView.findViewById(R.id.text_number);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Static.getImgUrl(Static.getImgUrl(totalArrayList.get(position).getIpic()));
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getIpic()), viewHolder.img_p, options);
			viewHolder.text_name.setText(totalArrayList.get(position).getYhnc());
			viewHolder.text_date.setText(totalArrayList.get(position).getTcreatetime());
			viewHolder.text_content.setFaceText(totalArrayList.get(position).getiDetails());
			// The count arrives as a string, so a non-numeric value throws NumberFormatException
			// here. Counts are capped for display: 150 shows "99条" and 42 shows "42 条".
			if (Integer.parseInt(totalArrayList.get(position).getiCount()) > 99) {
				viewHolder.text_number.setText("99条");
			} else {
				viewHolder.text_number.setText(totalArrayList.get(position).getiCount() + " 条");
			}
			// The listener is rebound on every call so that a recycled row opens the item at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = null;
					// A title of "投票" opens the vote page; any other title opens the detail page.
					// A null title throws at this equals call.
					if (totalArrayList.get(position).getTtitle().equals("投票")) {
						intent = new Intent(CircleItemActivity.this, VotePostedActivity.class);
					} else {
						intent = new Intent(CircleItemActivity.this, CircleDetailsActivity.class);
					}
					intent.putExtra("tid", totalArrayList.get(position).getTid());
					intent.putExtra("name", totalArrayList.get(position).getTtitle());
					intent.putExtra("imgurl", totalArrayList.get(position).getIpic());
					intent.putExtra("yhnc", totalArrayList.get(position).getYhnc());
					intent.putExtra("title", totalArrayList.get(position).getiDetails());
					intent.putExtra("number", Integer.parseInt(totalArrayList.get(position).getiCount()));
					intent.putExtra("type", "1");
					intent.putExtra("delete", "1");
					ScreenManager.getScreenManager().StartPage(CircleItemActivity.this, intent, true);
				}
			});
			return convertView;
		}
		
	}
	public class ViewHolder {
		private ImageView img_p;
		private TextView text_name;
		private TextView text_date;
		private FaceTextView text_content;
		private TextView text_number;
	}

	private TextView restartTextView;
	private RelativeLayout initLayout;
	private ListAdapter listAdapter;
	private XListView mListView;
	private Handler mHandler;
	private Handler handler;
	private LinearLayout back_image_left;
	private Intent intentUp;
	private ProgressBar progressBar;
	private Commonality commonality;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	/**
	 * Offset of the first row requested. It moves in steps of 20, while end stays 20 and is sent
	 * unchanged with every query.
	 */
	private int start = 0;
	private int end = 20;
	private ArrayList<HouseModel> totalArrayList = new ArrayList<HouseModel>();
	/**
	 * True means the next non-empty result replaces the list and installs a new adapter; false
	 * means rows are appended.
	 */
	private boolean isRefresh = true;
	/**
	 * Set when showResult gets a CIRCLEITEM response and cleared when a pull sends a query. Pulls
	 * made before any answer only stop their indicators.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks the pending query as a load-more, so an empty or failed answer can undo its start +=
	 * 20.
	 */
	private boolean isLoadMore = false;
	private DisplayImageOptions options;

	@Override
	public void initView() {
		setContentView(R.layout.activity_circleitem);
		// Every image state falls back to profile_s. RGB_565 stores 2 bytes per pixel instead of 4
		// for ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.profile_s)
		.showImageForEmptyUri(R.drawable.profile_s)
		.showImageOnFail(R.drawable.profile_s).build();
		handler = new Handler();
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		// Must run after intentUp is set, because the title reads the "name" extra.
		setTitle();
		initContent();
		// Relies on initContent having already looked up progressBar and restartTextView.
		doQuery();
	}
	
	private void setTitle() {
		Button rightButton = (Button) findViewById(R.id.item1);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText(intentUp.getStringExtra("name"));
		title.setVisibility(View.VISIBLE);
		Button bottomButton = (Button) findViewById(R.id.item3);
		bottomButton.setVisibility(View.VISIBLE);
		bottomButton.setOnClickListener(this);
		bottomButton.setBackgroundResource(R.drawable.middle);
		bottomButton.setText("发布");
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
	
	/**
	 * A refresh swaps in a fresh adapter; a load-more only notifies the existing one, which must
	 * already exist from an earlier refresh.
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
				// Without an answer since the last query, the pull only stops its indicator, so
				// requests don't overlap and the offset isn't shifted twice.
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
					// Moves the offset to the next page: 0, then 20, then 40.
					start += 20;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}

	/**
	 * Called right after posting, so the indicators stop before the results arrive.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	/**
	 * Hands "isRefresh" true back to the caller so it can reload, just as onActivityResult does
	 * here.
	 */
	private void goBack() {
		ScreenManager.getScreenManager().goBlackPage();
		Intent intent = new Intent();
		intent.putExtra("isRefresh", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		int viewTag = v.getId();
		switch (viewTag) {
		case R.id.item1:
			goBack();
			break;
		case R.id.item3:
			// Only logged-in users can publish; others are sent to the login page with a toast.
			if (Static.isLog) {
				Intent intent = null;
				// The "投票" circle opens poll creation; other circles open PostedActivity with type
				// 1.
				if (intentUp.getStringExtra("name").equals("投票")) {
					intent = new Intent(this, CreatePollsActivity.class);
					intent.putExtra("cid", intentUp.getStringExtra("cid"));
					intent.putExtra("name", intentUp.getStringExtra("name"));
				} else {
					intent = new Intent(this, PostedActivity.class);
					intent.putExtra("cid", intentUp.getStringExtra("cid"));
					intent.putExtra("name", intentUp.getStringExtra("name"));
					intent.putExtra("type", 1);
				}
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
				customizeToast.SetToastShow("请您先登录！");
			}
			break;
		case R.id.back_image_left:
			goBack();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int comID, Object models) {
		// Only CIRCLEITEM answers are handled. A null model leaves isLoadMore set and the list
		// unchanged.
		if (comID == Static.CIRCLEITEM) {
			isSucceed = true;
			commonality = (Commonality) models;
			if (null != commonality) {
				if ("ok".equals(commonality.getCode())) {
					// An empty page during a refresh keeps the old rows and shows the "暂无信息！"
					// message.
					if (0 != commonality.getHouseModels().size()) {
						if (isRefresh) {
							totalArrayList.clear();
						}
						int size = commonality.getHouseModels().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getHouseModels().get(i));
						}
						setContent();
						// After a page is shown, results append until a pull-refresh or
						// onActivityResult sets isRefresh again.
						isRefresh = false;
					} else {
						dataIsEmpty();
						if (isLoadMore) {
							// Example: a load-more moved start from 20 to 40 but got no rows, so
							// it goes back to 20 and the next pull asks for the same page.
							start -= 20;
						}
					}
				} else {
					if (isLoadMore) {
						start -= 20;
					}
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

	@Override
	public void doQuery() {
		// The spinner stays visible and the retry text hidden until showResult or isSucceed
		// reports back.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		// The URL appends cid, the current start, end and orginCode, so each query reflects the
		// offset at the moment it is sent.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.CIRCLEITEM, Static.urlStringCircleItem
						+ intentUp.getStringExtra("cid") + "&start=" + start + "&end=" + end
						+ "&orginCode=" + Static.ORGINCODE, null));
	}
	/**
	 * Shows the retry text on every call, whatever the flag. It does not set the isSucceed field,
	 * so pulls stay ignored until a tap on the retry text gets an answer.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		if (!isSucceed && isLoadMore) {
			start -= 20;
			isLoadMore = false;
		}
		linkDead();
	}
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// Posted to the handler so the dialog is shown from the main thread's message queue.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CircleItemActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A RESULT_OK without a data intent would throw here.
			Boolean isFresh = data.getBooleanExtra("isRefresh", false);
			if (isFresh) {
				isRefresh = true;
				start = 0;
				// Both image caches are cleared before the reload from offset 0, so changed
				// pictures are fetched again rather than served from cache.
				mImagerLoader.clearMemoryCache();
				mImagerLoader.clearDiskCache();
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
						Static.CIRCLEITEM, Static.urlStringCircleItem
						+ intentUp.getStringExtra("cid") + "&start=" + start + "&end=" + end
						+ "&orginCode=" + Static.ORGINCODE, null));
				onLoad();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
