/*
 * Lists the user's suggestions from the server 20 rows at a time in an XListView that supports
 * pull-to-refresh and load-more. Tapping a row fetches that suggestion's detail and shows it in a
 * dialog that is reused, with a praise toggle. Three flags work together: isSucceed lets a gesture
 * start a request only after a list reply has arrived, isRefresh picks between replacing and
 * appending rows, and isLoadMore marks a page request so that an empty or failed reply moves start
 * back by 20.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.TenementD;
import ll.formwork.mvc.model.TenementList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListView.IXListViewListener;

/**
 * 我的建议：列表、建议详情及回复、点赞
 */
public class TenementListActivity extends BaseActivity implements Qry, OnClickListener, IXListViewListener {
	private LinearLayout back_image_left;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private XListView mListView;
	private Handler mHandler;
	/**
	 * Row offset of the next page request: 0 for a refresh, then 20, 40 and so on for each
	 * load-more.
	 */
	private int start = 0;
	/**
	 * Sent as "&end=" with every page request and not changed anywhere in this class.
	 */
	private int end = 20;
	/**
	 * Rows from every page loaded so far; it is cleared only when a reply arrives while isRefresh
	 * is true.
	 */
	private ArrayList<TenementList> totalArrayList = new ArrayList<TenementList>();
	private ListAdapter listAdapter;
	/**
	 * Starts true so that the first reply builds the adapter in setContent.
	 */
	private boolean isRefresh = true;
	/**
	 * Stays false until the first list reply, so pull gestures made before then only stop the
	 * XListView indicators.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private Intent intentUp;
	private CustomizeToast customizeToast;
	/**
	 * The detail shown in the dialog; praise clicks use its sid, and so does the detail reload
	 * after a praise.
	 */
	private TenementD tenementD;
	private Dialog detailDialog;

	@Override
	public void initView() {
		setContentView(R.layout.activity_tenementlist);
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		setTitle();
		// initContent must run before doQuery, because doQuery uses progressBar and
		// restartTextView.
		initContent();
		doQuery();
	}

	/**
	 * 标题栏
	 */
	private void setTitle() {
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView textView1 = (TextView) findViewById(R.id.item2);
		textView1.setText(intentUp.getStringExtra("name"));
		textView1.setVisibility(View.VISIBLE);
		Button item3 = (Button) findViewById(R.id.item3);
		item3.setText("建议");
		item3.setVisibility(View.VISIBLE);
		item3.setOnClickListener(this);
	}

	/**
	 * 内容区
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
	 * On a refresh, a new adapter is set; otherwise the existing one is notified. The else branch
	 * needs listAdapter to have been built by an earlier refresh.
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
		// Posted to mHandler so the work runs after the XListView callback returns.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Clearing isSucceed blocks further requests until showResult sets it again;
				// onLoad stops the indicators right away rather than when the data arrives.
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
					// For example, start goes from 20 to 40, so the request asks for
					// start=40&end=20.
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
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			Intent intent = new Intent(this, SuggestActivity.class);
			intent.putExtra("name", intentUp.getStringExtra("name"));
			intent.putExtra("type", "suggestlist.do");
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child screen that returns RESULT_OK with isRefresh true, such as SuggestActivity
		// opened with startActivityForResult, causes a reload from the first page.
		if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("isRefresh", false)) {
			isRefresh = true;
			start = 0;
			doQuery();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void doQuery() {
		// Also runs when restartTextView is tapped, reusing the current start and isRefresh.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.TENEMENT,
				Static.urlStringTenement + "&orginCode=" + Static.ORGINCODE + "&start=" + start + "&end=" + end
						+ "&yhlsh=" + preferencesUtil.getLogId(), null));
	}

	/**
	 * 建议详情
	 */
	private void doQueryDetail(String sid) {
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.TENEMENTD,
				Static.urlStringTenementD + "&orginCode=" + Static.ORGINCODE + "&sid=" + sid + "&yhlsh="
						+ preferencesUtil.getLogId(), null));
	}

	@Override
	public void showResult(int what, Object obj) {
		Commonality commonality = (Commonality) obj;
		if (what == Static.TENEMENT) {
			// Set even when the reply is null, so the refresh and load-more gestures become usable
			// again.
			isSucceed = true;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getTenementLists() != null && commonality.getTenementLists().size() != 0) {
						if (isRefresh) {
							// Because of the clear on refresh, a pull-to-refresh replaces the rows
							// instead of adding them a second time.
							totalArrayList.clear();
						}
						totalArrayList.addAll(commonality.getTenementLists());
						setContent();
						// Later pages are then appended, until onRefresh or onActivityResult sets
						// isRefresh again.
						isRefresh = false;
					} else {
						if (isLoadMore) {
							// For example, an empty page at start 40 moves start back to 20, so
							// the next load-more asks for offset 40 again.
							start = start - 20;
						} else {
							// An empty first load shows "暂无信息！" in place of the list.
							dataIsEmpty();
						}
					}
				} else {
					if (isLoadMore) {
						start = start - 20;
					}
					linkDead();
				}
				// Reset only when a reply was received; failed requests reset it in isSucceed.
				isLoadMore = false;
			}
		}
		if (what == Static.TENEMENTD) {
			if (commonality != null && "ok".equals(commonality.getCode()) && commonality.getTenementDs() != null
					&& commonality.getTenementDs().size() > 0) {
				// Only the first detail record is used.
				tenementD = commonality.getTenementDs().get(0);
				showDetail();
			} else if (commonality != null) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
		if (what == Static.urlsuggestPraiseCode || what == Static.urlsuggestPraiseCode1) {
			if (commonality != null && "ok".equals(commonality.getCode())) {
				// A successful praise or cancel reloads the same detail, so the count and icon in
				// the dialog update.
				doQueryDetail(tenementD.getSid());
			} else if (commonality != null) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}

	/**
	 * 显示建议及物业回复
	 */
	private void showDetail() {
		// The dialog is built once; later calls only refill its views and replace the praise
		// listener.
		if (detailDialog == null) {
			detailDialog = new Dialog(this);
			detailDialog.setTitle("建议详情");
			detailDialog.setContentView(R.layout.activity_tenementd);
		}
		((TextView) detailDialog.findViewById(R.id.td_txt_submittime)).setText(tenementD.getScreatetime());
		((TextView) detailDialog.findViewById(R.id.t_d_txt_content)).setText(tenementD.getScontent());
		WarrantyFaultDetailActivity.showPictures((LinearLayout) detailDialog.findViewById(R.id.t_d_gridview), tenementD.getPic());
		TextView over = (TextView) detailDialog.findViewById(R.id.t_d_over);
		// A non-empty reply text counts as replied and shows the reply block; getReplyContent must
		// not be null.
		if (tenementD.getReplyContent().length() > 0) {
			over.setText("物业已回复");
			detailDialog.findViewById(R.id.td_layout_huifu).setVisibility(View.VISIBLE);
			((TextView) detailDialog.findViewById(R.id.t_d_txt_date)).setText(tenementD.getReplyTime());
			((TextView) detailDialog.findViewById(R.id.t_d_over_content)).setText(tenementD.getReplyContent());
		} else {
			over.setText("等待物业回复");
			detailDialog.findViewById(R.id.td_layout_huifu).setVisibility(View.GONE);
		}
		((TextView) detailDialog.findViewById(R.id.show_detail_zannumber)).setText("赞 " + tenementD.getPraise());
		detailDialog.findViewById(R.id.show_detail_zanimage).setBackgroundResource(
				"1".equals(tenementD.getIsPraise()) ? R.drawable.zan_pressed_image : R.drawable.zan_normal_image);
		detailDialog.findViewById(R.id.show_detail_zan).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current isPraise value decides the request: "1" sends urlsuggestCancelPraise
				// with code urlsuggestPraiseCode1, and any other value sends urlsuggestPraise with
				// urlsuggestPraiseCode.
				boolean praised = "1".equals(tenementD.getIsPraise());
				new LLAsyTask(TenementListActivity.this, TenementListActivity.this, true, true).execute(new HttpQry(
						"GET", praised ? Static.urlsuggestPraiseCode1 : Static.urlsuggestPraiseCode,
						(praised ? Static.urlsuggestCancelPraise : Static.urlsuggestPraise) + "&orginCode="
								+ Static.ORGINCODE + "&sid=" + tenementD.getSid() + "&yhlsh="
								+ preferencesUtil.getLogId(), null));
			}
		});
		detailDialog.show();
	}

	/**
	 * Shown when the server answers "ok" with no rows.
	 */
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shown when the server returns a code other than "ok", or when the request fails.
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSuccess) {
		if (!isSuccess) {
			if (isLoadMore) {
				start = start - 20;
			}
			isLoadMore = false;
			linkDead();
		}
	}

	/**
	 * 适配器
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
			ViewHolder hold;
			if (convertView == null) {
				hold = new ViewHolder();
				convertView = LayoutInflater.from(TenementListActivity.this).inflate(R.layout.adapter_tenementlist, null);
				hold.text_title = (TextView) convertView.findViewById(R.id.text_title);
				hold.text_content = (TextView) convertView.findViewById(R.id.text_content);
				hold.text_date = (TextView) convertView.findViewById(R.id.text_date_d);
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			TenementList tenement = totalArrayList.get(position);
			hold.text_title.setText(tenement.getStitle());
			hold.text_content.setText(tenement.getScontent());
			// sstate "1" appends "  已回复"; any other value, including null, appends "  待回复".
			hold.text_date.setText(tenement.getScreatetime() + ("1".equals(tenement.getSstate()) ? "  已回复" : "  待回复"));
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doQueryDetail(totalArrayList.get(position).getSid());
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds a row's three TextViews as the tag of that row, so findViewById runs only when the row
	 * is first inflated.
	 */
	public class ViewHolder {
		private TextView text_title;
		private TextView text_content;
		private TextView text_date;
	}
}
