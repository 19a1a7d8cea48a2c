/*
 * Shows a paged list of vote entries for one circle, whose name and id come from the launching
 * intent, with pull-to-refresh and pull-up paging. doQuery sends a GET for the window given by
 * start and end through LLAsyTask, and the reply comes back in showResult. showResult either
 * replaces or extends totalArrayList, depending on isRefresh, and then redraws through setContent.
 * The isSucceed field lets a new refresh or load-more start only after a reply has arrived. When a
 * load-more page comes back empty or fails, start is stepped back by 20. Tapping a row opens
 * VotePostedActivity, and the right title button opens a create screen or the login page.
 */
package ll.formwork.jywy059;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.VoteInfo;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FaceTextView;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListView.IXListViewListener;

public class VoteCircleItemActivity extends BaseActivity implements
		Qry, OnClickListener, IXListViewListener
{
	private RelativeLayout initLayout;// 加载动画
	private TextView restartTextView;// 重新加载
	private ProgressBar progressBar;// 加载动画
	
	private ListAdapter listAdapter;
	private XListView mListView;
	private Handler mHandler;
	private Commonality commonality;

	/**
	 * Built here but applied by no call in this class; it uses one placeholder drawable for
	 * loading, empty URI and failure, and RGB_565 bitmaps.
	 */
	private DisplayImageOptions options;
	/**
	 * Offset of the page to request; it moves in steps of 20 and is rolled back when a load-more
	 * gets no data.
	 */
	private int start = 0;
	/**
	 * Never changed in this class, so every request sends end=20 while start moves: 0, then 20,
	 * then 40.
	 */
	private int end = 20;
	private ArrayList<VoteInfo> totalArrayList = new ArrayList<VoteInfo>();

	/**
	 * When true, the next successful reply clears the list and a new adapter is built. It is
	 * cleared after each successful page, so later pages append.
	 */
	private boolean isRefresh = true;// 是否刷新
	/**
	 * Starts false and is set only by showResult for the list request, so pull gestures do nothing
	 * until the first reply arrives.
	 */
	private boolean isSucceed = false;// 是否加载成功
	/**
	 * Marks a pending load-more so that a failed or empty reply can undo the start += 20.
	 */
	private boolean isLoadMore = false;

	private Intent intentUp;// 上个界面传过来的数据

	private LinearLayout back_image_left;
	
	private Handler handler;
	private ShowProgress showProgress;
	
	private CustomizeToast customizeToast;

	@Override
	public void initView()
	{
		setContentView(R.layout.activity_circleitem);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.profile_s)
				.showImageForEmptyUri(R.drawable.profile_s)
				.showImageOnFail(R.drawable.profile_s).build();
		
		//初始化Handler
		handler = new Handler();
		// 上一个界面传过来的数据
		intentUp = getIntent();
		
		customizeToast = new  CustomizeToast(this);
		setTitle();
		initContent();
		// doQuery only starts the async request. setContent therefore runs first with isRefresh
		// true and attaches an empty adapter, which the reply fills later.
		doQuery();
		setContent();
	}

	private void setTitle()
	{
		Button button_left = (Button) findViewById(R.id.item1);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(intentUp.getStringExtra("name"));
		textView.setVisibility(View.VISIBLE);

		Button button_right = (Button) findViewById(R.id.item3);
		button_right.setVisibility(View.VISIBLE);
		button_right.setOnClickListener(this);
		button_right.setBackgroundResource(R.drawable.middle);
		button_right.setText("发布");

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
	}

	private void initContent()
	{
		progressBar = (ProgressBar) findViewById(R.id.progress);// 加载动画

		restartTextView = (TextView) findViewById(R.id.restart_textView);// 重新加载
		restartTextView.setOnClickListener(this);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);// 加载动画->整个页面结果根目录

		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);// 开启上拉加载
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	private void setContent()
	{
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);

		// On the first load or a refresh, a fresh adapter is attached. For appended pages, the
		// existing adapter is notified so the list keeps its scroll position.
		if (isRefresh)
		{
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else
		{
			listAdapter.notifyDataSetChanged();
		}
	}

	// //////////////////////////XListView刷新和加载begin//////////////////////////

	@Override
	public void onRefresh()
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Ignored while a request is still outstanding. The header is still stopped below,
				// so the gesture never hangs.
				if (isSucceed)
				{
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
	public void onLoadMore()
	{
		mHandler.post(new Runnable()
		{

			@Override
			public void run()
			{
				if (isSucceed)
				{
					isRefresh = false;
					// For example, after the first page start goes from 0 to 20, and the request
					// asks for start=20&end=20.
					start += 20;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});

	}

	// 停止刷新或者加载 停止之后 显示 刷新那的时间信息
	private void onLoad()
	{
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	// //////////////////////////XListView刷新和加载end//////////////////////////
	private void goBack()
	{
		// The result carries isRefresh=true so that a caller using the same onActivityResult
		// pattern reloads its list.
		ScreenManager.getScreenManager().goBlackPage();

		Intent data = new Intent();
		data.putExtra("isRefresh", true);
		setResult(RESULT_OK, data);
		finish();
	}

	// //////////////////////////适配器begin////////////////////////////
	class ListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			ViewHolder vh;
			View v;
			if (convertView == null)
			{
				vh = new ViewHolder();
				v = LayoutInflater.from(VoteCircleItemActivity.this).inflate(
						R.layout.votecircleieem_life_item, null);

				vh.img_p = (ImageView) v.findViewById(R.id.img_p);
				vh.text_name = (TextView) v.findViewById(R.id.text_name);
				vh.text_date = (TextView) v.findViewById(R.id.text_date);
				vh.text_content = (FaceTextView) v
						.findViewById(R.id.text_content);
				vh.text_number = (TextView) v.findViewById(R.id.text_number);
				v.setTag(vh);
			} else
			{
				v = convertView;
				vh = (ViewHolder) v.getTag();
			}
			// Every row shows the circle name from the launching intent, not a per-entry author.
			vh.text_name.setText(intentUp.getStringExtra("name"));
			vh.text_date.setText(totalArrayList.get(position).getTcreatetime());
			vh.text_content.setFaceText(totalArrayList.get(position).getTtitle());
			vh.text_number.setText(totalArrayList.get(position).getHitNumber() + "人参与");

			v.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(VoteCircleItemActivity.this,
							VotePostedActivity.class);
					intent.putExtra("tid",
							totalArrayList.get(position).getTid());
					intent.putExtra("name", totalArrayList.get(position)
							.getTtitle());
					intent.putExtra("title", totalArrayList.get(position)
							.getTtitle());
					// Integer.parseInt throws NumberFormatException if getiCount is not a decimal
					// integer string.
					intent.putExtra("number", Integer.parseInt(totalArrayList
							.get(position).getiCount()));
					intent.putExtra("type", "1");
					intent.putExtra("delete", "1");
					ScreenManager.getScreenManager().StartPage(
							VoteCircleItemActivity.this, intent, true);
				}

			});

			return v;
		}
	}

	public class ViewHolder
	{
		private TextView text_time;// 时间
		private ImageView img_p; // 图片
		private TextView text_name;// 用户名
		private TextView text_date; // 时间
		private FaceTextView text_content; // 内容
		private TextView text_number; // 回复数量
	}

	// ////////////////////////////////适配器end////////////////////////////////

	// 数据处理
	@Override
	public void showResult(int type, Object result)
	{
		if (type == Static.getVoteInfoListCode)
		{
			isSucceed = true;

			commonality = (Commonality) result;
			if (commonality != null)
			{
				if ("ok".equals(commonality.getCode()))
				{
					// A null or empty page is treated as "no data". On a load-more, start 20 goes
					// back to 0, so the next pull asks for 20 again.
					if (commonality.getVoteInfos() != null && commonality.getVoteInfos().size() != 0)
					{
						if (isRefresh)
							totalArrayList.clear();
						for (int i = 0, size = commonality.getVoteInfos()
								.size(); i < size; i++)
						{
							// 将从网络中获取的数据添加到全局变量中
							totalArrayList
									.add((VoteInfo) commonality
											.getVoteInfos().get(i));
						}
						setContent();
						// Switched off so that later replies append instead of clearing.
						isRefresh = false;
					} else
					{
						if (isLoadMore)
							start -= 20;
						dataIsEmpty();
					}

				} else
				{
					if (isLoadMore)
						start -= 20;
					linkDead();
				}
				// Reset after any non-null reply, whether it held data or not. A null result
				// leaves every flag unchanged.
				isLoadMore = false;
			}
		}
	}

	private void dataIsEmpty()
	{
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	// 网络连接失效
	private void linkDead()
	{
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	// 请求数据
	@Override
	public void doQuery()
	{
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		new LLAsyTask(this, this, false, true)
				.execute(new HttpQry(
						"GET",
						Static.getVoteInfoListCode,
						Static.getVoteInfoList + "&start=" + start + "&end="
								+ end + "&orginCode=" + Static.ORGINCODE,
						null));

	}

	@Override
	public void isSucceed(boolean isSucceed)
	{
		// Only a failed load-more undoes the offset. linkDead is shown whatever the flag is.
		if (!isSucceed && isLoadMore)
		{
			start -= 20;
			isLoadMore = false;
		}
		linkDead();
	}

	@Override
	public void onClick(View v)
	{
		
		switch (v.getId())
		{
		case R.id.back_image_left:
			goBack();
			break;
			
		case R.id.item1:
			goBack();
			break;
			
		case R.id.item3:
			// 发起投票或发帖
			if(Static.isLog)
			{
				Intent intent1;
				// The circle named "投票" gets the poll creator; any other circle gets the post
				// editor with type 1. Both screens receive cid and name from this screen's intent.
				if (intentUp.getStringExtra("name").equals("投票"))
				{
									
					intent1 = new Intent(this,
							CreatePollsActivity.class);
					intent1.putExtra("cid",
							intentUp.getStringExtra("cid"));
					intent1.putExtra("name",
							intentUp.getStringExtra("name"));
				} 
				
				else
				{
					intent1 = new Intent(this, PostedActivity.class);// 跳转到发表帖子
					intent1.putExtra("cid",
							intentUp.getStringExtra("cid"));
					intent1.putExtra("name",
							intentUp.getStringExtra("name"));
					intent1.putExtra("type", 1);
				}
				ScreenManager.getScreenManager().StartPage(this, intent1, true);
			}
			else
			{
				Intent intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent,true);
				customizeToast.SetToastShow("请您先登录！");
			}
			break;
		case R.id.restart_textView://重新加载
			doQuery();
			break;
		}
	}
	
	//弹出进度条
	@Override
	public void showSuggestMsg()
	{
		// The dialog is shown through handler, which is created on the main thread in initView, so
		// this callback may come from the async task.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable()
		{
			
			@Override
			public void run()
			{
				showProgress.showProgress(VoteCircleItemActivity.this);
			}
		});
	}
	
	
	// 返回值处理
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			// Runs when a child screen returns RESULT_OK with isRefresh set. It reloads page 0 and
			// clears both image caches so changed pictures are fetched again.
			if (resultCode == Activity.RESULT_OK
					&& data.getBooleanExtra("isRefresh", false))
			{
				isRefresh = true;
				start = 0;
				mImagerLoader.clearMemoryCache();
				mImagerLoader.clearDiskCache();
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry(
								"GET",
								Static.getVoteInfoListCode,
								Static.getVoteInfoList
										+ "&start=" + start + "&end=" + end+"&orginCode="+Static.ORGINCODE, null));
				onLoad();
			}
	
			super.onActivityResult(requestCode, resultCode, data);
		}
}
