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
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.HouseModel;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.FaceTextView;
import ll.formwork.wight.XListView;

public class MyInvitationActivity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {

	private ProgressBar progressBar;
	private LinearLayout back_image_left;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	private TextView restartTextView;
	private RelativeLayout initLayout;
	private Commonality commonality; // 结果集

	private ListAdapter listAdapter;

	private Handler mHandler;

	private int start = 0;
	private int end = 20;

	private XListView mListView;
	private ArrayList<HouseModel> totalArrayList = new ArrayList<HouseModel>();

	// 刷新标记,true刷新。显示第一页数据
	private boolean isRefresh = true;
	// 刷新判断标记，关键
	private boolean isSucceed = false;
	// 是否是上拉加载 true
	private boolean isLoadMore = false;

	// 已点击的坐标集合
	private ArrayList<Integer> isONClickList;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myinvitation);
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.profile_s) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.profile_s)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.profile_s) // 设置图片加载/解码过程中错误时候显示的图片
				.build();
		setTitle();
		initContent();
		doQuery();

		isONClickList = new ArrayList<Integer>();
	}

	private void setTitle() {
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.item2);
		title.setText("我的评论");
		title.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * @方法名称: initContent
	 * @功能描述: 初始化UI控件
	 * @return void
	 */
	private void initContent() {
		// 查询框part
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListView) findViewById(R.id.xListView_myi);

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * 
	 * @方法名称: setContent
	 * @功能描述:显示搜索结果数据
	 * @return void
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh == true) {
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
				// 如果加载成功，否则用户下载操作一次不操作此项
				if (isSucceed == true) {
					// 刷新标记置为true
					isRefresh = true;
					// 当前页码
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
				if (isSucceed == true) {
					// 刷新标记置为false
					isRefresh = false;
					// 当前页码增加一页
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
		default:
			break;
		}

	}

	/**
	 * 
	 * @方法名称: showResult
	 * @功能描述: 返回
	 * @param id
	 *            action的id
	 * @param object
	 *            处理结果
	 * @return void
	 */
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.MYINVITATION) {
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// 判断查询结果是否为空
					if (commonality.getHouseModels().size() != 0) {
						// 如果是刷新，清空总结合
						if (isRefresh == true) {
							totalArrayList.clear();
						}
						// 获取当前请求结果集并加入总结果集
						int size = commonality.getHouseModels().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getHouseModels()
									.get(i));
						}
						setContent();
						isRefresh = false;

						preferencesUtil.setPLPointTime(commonality
								.getUpdatetime());
					} else {
						// 没有更多数据，页码-1
						dataIsEmpty();
						if (isLoadMore == true) {
							start -= 20;
						}
					}
				} else {
					// 系统异常，页码-1
					if (isLoadMore == true) {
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
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("rtime", preferencesUtil.getPLPointTime());

		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.MYINVITATION, Static.urlStringMyInvitation
						+ "&orginCode=" + Static.ORGINCODE + "&start=" + start
						+ "&end=" + end + "&yhlsh="
						+ preferencesUtil.getLogId(), parmas));
	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		if (!isSucceed && isLoadMore) {
			start -= 20;
			isLoadMore = false;
		}
		linkDead();
	}

	/**
	 * @类功能描述:列表适配器
	 */
	class ListAdapter extends BaseAdapter {

		/**
		 * 总数
		 */
		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		/**
		 * 根据索引获取某条数据
		 */
		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		/**
		 * 某条数据的id
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = LayoutInflater.from(MyInvitationActivity.this)
						.inflate(R.layout.list_item, null);

				viewHolder.img_p = ((ImageView) convertView
						.findViewById(R.id.img_p));
				viewHolder.text_name = ((TextView) convertView
						.findViewById(R.id.text_name));
				viewHolder.text_date = ((TextView) convertView
						.findViewById(R.id.text_date));
				viewHolder.text_content = ((FaceTextView) convertView
						.findViewById(R.id.text_content));
				viewHolder.text_number = ((TextView) convertView
						.findViewById(R.id.text_number));

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final TextView text_redPoint = (TextView) convertView
					.findViewById(R.id.red_point_c);
			viewHolder.text_name.setText(totalArrayList.get(position).getYhnc());
			viewHolder.text_date.setText(totalArrayList.get(position)
					.getTcreatetime());
			viewHolder.text_content.setFaceText(totalArrayList.get(position)
					.getiDetails());
			if (Integer.parseInt(totalArrayList.get(position).getiCount()) > 99) {
				viewHolder.text_number.setText("99+条");
			} else {
				viewHolder.text_number.setText(totalArrayList.get(position)
						.getiCount() + "条");
			}

			if (totalArrayList.get(position).getRedPoint().equals("0")) {
				text_redPoint.setVisibility(View.GONE);
			} else {
				if (isONClickList.contains(position)) {
					text_redPoint.setVisibility(View.GONE);
				} else {
					text_redPoint.setVisibility(View.VISIBLE);
					text_redPoint.setText(totalArrayList.get(position)
							.getRedPoint());
				}

			}

			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList
					.get(position).getIpic()), viewHolder.img_p, options);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (totalArrayList.size() > 0) {
						text_redPoint.setVisibility(View.GONE);
						if (!isONClickList.contains(position)) {
							isONClickList.add(position);
						}
						Intent intent = new Intent(MyInvitationActivity.this,
								CircleDetailsActivity.class);
						intent.putExtra("tid",
								totalArrayList.get(position).getTid());
						intent.putExtra("imgurl", totalArrayList.get(position)
								.getIpic());
						intent.putExtra("number",
								Integer.parseInt(totalArrayList.get(position)
										.getiCount()));
						intent.putExtra("yhnc", totalArrayList.get(position)
								.getYhnc());
						intent.putExtra("title", totalArrayList.get(position)
								.getiDetails());
						intent.putExtra("type", "0");
						intent.putExtra("delete", "1");
						ScreenManager.getScreenManager().StartPage(
								MyInvitationActivity.this, intent, true);
					}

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

}
