/*
 * Shows a paged list of personnel fetched over HTTP. From it the user can filter by a personnel
 * type picked from a popup, dial a working person, open their photo full screen, and send a
 * praise. Every request runs through LLAsyTask with this activity as the Qry callback, and
 * showResult routes each reply by its request id. PERSONNERL replies fill totalArrayList,
 * PERSONNERLTYPE replies fill goodsTypelists and open the type popup, and personalPraise replies
 * bump one row's count. The flags start, isRefresh, isRefreshType, isLoadMore and more together
 * decide whether a PERSONNERL reply replaces or extends the list. isSucceed lets pull-to-refresh
 * and load-more send a request only after the previous PERSONNERL reply has arrived.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.adapter.GoodsListAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.GoodsTypeList;
import ll.formwork.mvc.model.Personal;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.util.StringUtil;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListView.IXListViewListener;

public class PersonnelActivity extends BaseActivity implements Qry, OnClickListener,IXListViewListener {
	// 控件
	private LinearLayout back_image_left;
	private TextView textView;
	private LinearLayout liner_goodstype, liner_changdu ;
	private Handler handler;
	private ProgressBar progressBar,progressBar1;
	private TextView restartTextView,restartTextView1,all_personal;
	private XListView mListView;
	private RelativeLayout initLayout;
	private ListAdapter listAdapter;
	
	/**
	 * Offset of the requested page; load-more moves it in steps of 20, and a failed or empty
	 * load-more moves it back.
	 */
	private int start = 0;
	/**
	 * Never changed in the shown code, so every list query carries end=20, e.g. the second
	 * load-more sends start=40&end=20.
	 */
	private int end = 20;
	/**
	 * Backing data for ListAdapter; only showResult clears it or appends to it, and the adapter
	 * must be notified afterwards.
	 */
	private ArrayList<Personal> totalArrayList = new ArrayList<Personal>();
	/**
	 * When true, the next non-empty PERSONNERL reply clears the list and setContent installs a
	 * fresh adapter; it is set back to false after each non-empty reply.
	 */
	private boolean isRefresh = true;
	/**
	 * False means the next non-empty PERSONNERL reply clears the list once before adding rows,
	 * then resets this to true.
	 */
	private boolean isRefreshType = true;
	/**
	 * Set true on each PERSONNERL reply and cleared when refresh or load-more sends a request, so
	 * overlapping pulls send nothing.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks a load-more in flight: its reply is appended instead of replacing the list, and start
	 * is rolled back if that reply is empty or fails.
	 */
	private boolean isLoadMore = false;
	private int type = 0;
	private CustomizeToast customizeToast;
	private List<GoodsTypeList> goodsTypelists = new ArrayList<GoodsTypeList>();
	private Commonality commonality;
	// 图片
	private PopupWindow mPopupWindow;
	private DisplayImageOptions options;
	private ImageView imageView_pop,praiseimage,image_down;
	private TextView praisenumber;
	private Handler mHandler;
	private ShowProgress showProgress;
	private PopupWindow popupWindow;
	private int state_height;
	private LinearLayout layout;
	/**
	 * 0 until the type list has been requested once; only that first request clears isRefreshType.
	 */
	private int i = 0;
	/**
	 * True while the unfiltered list is shown; false after a type is picked, so refresh and
	 * load-more resend the ptid query instead of doQuery.
	 */
	private boolean more = true;
	String ptid;
	/**
	 * Praise count of the tapped row at tap time; a successful reply writes praisenum + 1 back
	 * into that row.
	 */
	private int praisenum = 0;
	/**
	 * Row index of the pending praise request, read by showResult.
	 */
	private int position = 0;
	
	@Override
	public void initView() {
		// setTitle and initContent bind the views that doQuery and showResult use, so the first
		// query is sent only after both.
		setContentView(R.layout.activity_circleitem1);

		handler = new Handler();
		customizeToast = new CustomizeToast(this);
		// 加载图片
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).build();
		setTitle();
		initContent();
		doQuery();
	}

	private void setTitle() {
		Button button1 = (Button)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		image_down = (ImageView) findViewById(R.id.image_down);
		image_down.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		textView = (TextView) findViewById(R.id.item2);
		textView.setText("物业人员");
		textView.setVisibility(View.VISIBLE);
		liner_changdu  = (LinearLayout) findViewById(R.id.liner_changdu);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setOnClickListener(this);
		// This listener replaces the one set on the line above.
		liner_goodstype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getStateHeight();
				// The popup's top edge is the bottom of liner_changdu plus the status bar height,
				// e.g. a bottom of 96 with a 50 px bar gives y = 146.
				int y = liner_changdu.getBottom()+ state_height;
				// With no types cached, the tap only requests them and showResult opens the popup
				// once they arrive; otherwise the cached list is shown at once.
				if (goodsTypelists.size() <= 0) {
					new LLAsyTask(PersonnelActivity.this,
							PersonnelActivity.this, true, true).execute(new HttpQry(
							"GET",
							Static.PERSONNERLTYPE,
							Static.urlStringPersonnelType + "&orginCode="
									+ Static.ORGINCODE, null));
					// Only the first request clears isRefreshType, so the next non-empty list
					// reply replaces the rows instead of appending.
					if (i == 0) {
						isRefreshType = false;
					}
					i = 1;
				} else {
					isRefreshType = false;
					dialog_communitys(0, y, goodsTypelists);
				}
			}
		});
	}

	private void initContent() {
		// 控件
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		// Enables the pull-up footer; this activity receives both the refresh and the load-more
		// callbacks.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A refresh installs a new adapter; any other reply only notifies the existing one.
		// isRefresh starts true, so the adapter exists before any notify.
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
				// Sends nothing until the last PERSONNERL reply has arrived. The request restarts
				// at offset 0 using whichever query matches the current filter: doQuery for all
				// personnel, the ptid query for a chosen type.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					if (more) {
						doQuery();
					}else {
						new LLAsyTask(PersonnelActivity.this,
								PersonnelActivity.this, false, true)
								.execute(new HttpQry(
										"GET",
										Static.PERSONNERL,
										Static.urlStringPersonnel
												+ "&ptid=" + ptid +"&orginCode="+Static.ORGINCODE+"&start="
												+ start + "&end="
												+ end, null));
					}
					isSucceed = false;
				}
				// Runs even when no request was sent, so the pull header and footer always stop
				// spinning.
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
					// Advances one page, e.g. from 20 to 40; showResult or isSucceed subtracts 20
					// again if that page is empty or fails, so a retry asks for the same offset.
					start += 20;
					if (more) {
						doQuery();
					}else {
						new LLAsyTask(PersonnelActivity.this,
								PersonnelActivity.this, false, true)
								.execute(new HttpQry(
										"GET",
										Static.PERSONNERL,
										Static.urlStringPersonnel
												+ "&ptid=" + ptid +"&orginCode="+Static.ORGINCODE+"&start="
												+ start + "&end="
												+ end, null));
					}
					isSucceed = false;
					// Makes showResult append this page and keep the rows already shown.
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

	/**
	 * Rows are read straight from totalArrayList, so every change to that list needs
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
		public View getView(final int position,View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows inflate the layout and look up their children once; recycled rows get the
			// same holder back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(PersonnelActivity.this)
						.inflate(R.layout.personal_listitem, null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.p_l_name);
				viewHolder.text_work = (TextView) convertView.findViewById(R.id.p_l_work);
				viewHolder.text_phone = (LinearLayout) convertView.findViewById(R.id.p_l_phone);
				viewHolder.praise_click_liner = (LinearLayout) convertView.findViewById(R.id.praise_click_liner);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.per_l_img);
				viewHolder.praise_image = (ImageView) convertView.findViewById(R.id.praise_image);
				viewHolder.p_l_people = (TextView) convertView.findViewById(R.id.p_l_people);
				viewHolder.praise_number = (TextView) convertView.findViewById(R.id.praise_number);
				viewHolder.imageView_point = (ImageView) convertView.findViewById(R.id.per_l_img_point);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.zhiwei = (TextView) convertView.findViewById(R.id.zhiwei);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// These fields end up pointing at the views of whichever row was bound last.
			praiseimage = viewHolder.praise_image;
			praisenumber = viewHolder.praise_number;

			viewHolder.text_name.setText(totalArrayList.get(position).getPname());
			viewHolder.text_work.setText(totalArrayList.get(position).getPwork());
			viewHolder.praise_number.setText(totalArrayList.get(position).getPraiseNum());
			// An isPraise of "1" gets the pressed icon and any other value the normal one.
			// isPraise and pstate must be non-null, since equals is called on them.
			if (totalArrayList.get(position).getIsPraise().equals("1")) {
				viewHolder.praise_image.setBackgroundResource(R.drawable.fwry_pressed_image);
			}else {
				viewHolder.praise_image.setBackgroundResource(R.drawable.fwry_normal_image);
			}
			viewHolder.p_l_people.setText("服务项目: "+ StringUtil.handlingEmptyString(totalArrayList.get(position).getPdesc()));
			
			// A pstate of "0" gets the work marker with black text; every other value gets the
			// rest marker with text_1.
			if (totalArrayList.get(position).getPstate().equals("0")) {
				viewHolder.imageView_point.setBackgroundResource(R.drawable.work);
				viewHolder.name.setTextColor(getResources().getColor(R.color.black));
				viewHolder.text_name.setTextColor(getResources().getColor(R.color.black));
				viewHolder.zhiwei.setTextColor(getResources().getColor(R.color.black));
				viewHolder.text_work.setTextColor(getResources().getColor(R.color.black));
				viewHolder.p_l_people.setTextColor(getResources().getColor(R.color.black));
				Drawable drawable = getResources().getDrawable(R.drawable.call_tel_icon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				viewHolder.text_name.setCompoundDrawables(null, null, null, null);
			}else {
				viewHolder.imageView_point.setBackgroundResource(R.drawable.rest);
				viewHolder.name.setTextColor(getResources().getColor(R.color.text_1));
				viewHolder.text_name.setTextColor(getResources().getColor(R.color.text_1));
				viewHolder.zhiwei.setTextColor(getResources().getColor(R.color.text_1));
				viewHolder.text_work.setTextColor(getResources().getColor(R.color.text_1));
				viewHolder.p_l_people.setTextColor(getResources().getColor(R.color.text_1));
				Drawable drawable = getResources().getDrawable(R.drawable.call_tel_icon_n);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				Drawable drawable1 = getResources().getDrawable(R.drawable.close_down_icon);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			}
			
			// Only rows whose pstate is "0" react to a tap; ACTION_DIAL opens the dialer with the
			// number filled in and does not place the call.
			viewHolder.text_phone.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (totalArrayList.get(position).getPstate().equals("0")) {//0工作 。1休息
						//点击打电话
						Intent intent_ = new Intent();
						intent_.setAction("android.intent.action.DIAL");
						intent_.setData(Uri.parse("tel:"+totalArrayList.get(position).getPhPhone()));
						startActivity(intent_);
					}
				}
			});
			
			// The photo path is turned into a full URL by Static.getImgUrl and loaded with the
			// shared options.
			mImagerLoader.displayImage(
					Static.getImgUrl(totalArrayList.get(position).getPhotopath()),
					viewHolder.imageView, options);
			
			viewHolder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					initPopuptWindow(totalArrayList.get(position).getPhotopath());
				}
			});
			// Reset on every bind; the real count is read again when the praise area is tapped.
			praisenum = 0;
			viewHolder.praise_click_liner.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saves this row's index and current count so showResult updates the right
					// row, e.g. a count of "7" becomes "8" after an ok reply.
					PersonnelActivity.this.position = position;
					praisenum = Integer.parseInt(totalArrayList.get(position).getPraiseNum());
					new LLAsyTask(PersonnelActivity.this, PersonnelActivity.this, true, true)
					.execute(new HttpQry("GET", Static.personalPraise, 
							Static.urlpersonalPraise+"&pid=" + totalArrayList.get(position).getPid()+"&yhlsh="+preferencesUtil.getLogId()+"&orginCode="+Static.ORGINCODE, null));
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds one row's child views and is stored as that row's tag so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		private TextView text_name;
		private LinearLayout text_phone;
		private TextView text_work;
		private ImageView imageView;
		private ImageView praise_image;
		private TextView p_l_people;
		private LinearLayout praise_click_liner;
		private TextView praise_number;
		private ImageView imageView_point;
		private TextView name;
		private TextView zhiwei;
	}

	@Override
	public void onClick(View v) {
		// Both back controls call goBlackPage and then finish; the retry text reruns doQuery with
		// the current start.
		int id = v.getId();
		switch (id) {
		case R.id.item1://返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left://返回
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
		// isSucceed is set before any checks, so even a failed reply lets the next refresh or
		// load-more go out.
		if (id == Static.PERSONNERL) {
			isSucceed = true;
			commonality =(Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// In unfiltered mode a first-page reply clears the list before its size is
					// checked, so an empty refresh also empties the screen.
					if (more && !isLoadMore) {
						totalArrayList.clear();
					}
					// A non-empty page is appended after the clears. E.g. a load-more in
					// unfiltered mode with 20 rows shown, isRefresh false and isRefreshType true
					// adds 20 rows for 40 in total.
					if (commonality.getPersonals().size() != 0) {
						if (isRefresh) {
							totalArrayList.clear();
						}
						if (!isRefreshType) {
							totalArrayList.clear();
							isRefreshType = true;
						}
						int size = commonality.getPersonals().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getPersonals().get(i));
						}
						setContent();
						// Later replies append until a refresh sets isRefresh again.
						isRefresh = false;
					} else {
						// An empty first page clears the rows and shows initLayout; an empty
						// load-more keeps the rows and rolls start back, e.g. from 40 to 20.
						if (!isLoadMore) {
							totalArrayList.clear();
							if (listAdapter != null) {
								listAdapter.notifyDataSetChanged();
							}
							initLayout.setVisibility(View.VISIBLE);
						}
						dataIsEmpty();
						if (isLoadMore) {
							start -= 20;
						}
					}

				} else {
					// A non-ok code rolls back a pending load-more offset and shows the failure
					// text.
					if (isLoadMore) {
						start -= 20;
					}
					linkDead();
				}
				// Reached for every non-null reply, so the next reply is treated as a first page
				// unless load-more sets the flag again.
				isLoadMore = false;
			}
		}
		if (id == Static.PERSONNERLTYPE) {
			commonality =(Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// The cached type list is replaced as a whole, and the popup opens at the same
					// y as in the tap handler.
					if (commonality.getGoodsTypeList().size() != 0) {
						goodsTypelists.clear();
						int size = commonality.getGoodsTypeList().size();
						for (int i = 0; i < size; i++) {
							goodsTypelists.add(commonality.getGoodsTypeList().get(i));
						}
						getStateHeight();
						int y = liner_changdu.getBottom()+ state_height;
						dialog_communitys(0, y, goodsTypelists);
					}else {
						customizeToast.SetToastShow("无人员分类！");
					}
				}else {
					customizeToast.SetToastShow("无人员分类！");
				}
			}
		}
		if (id == Static.personalPraise) {
			Commonality commonality =(Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// The count is stored as a string of praisenum + 1, using the row index saved
					// when the praise area was tapped.
					totalArrayList.get(position).setPraiseNum(""+ (praisenum+1));
					totalArrayList.get(position).setIsPraise("1");
					listAdapter.notifyDataSetChanged();
				}else {
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
		
		
	}




	/**
	 * Shows the retry text with a message and hides the spinner; tapping that text reruns doQuery.
	 */
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Same as dataIsEmpty but with its own message; called for non-ok replies and from the
	 * isSucceed callback.
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void doQuery() {
		// Always asks for the unfiltered list with the login id and the current start and end,
		// showing the spinner until a reply comes.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		new LLAsyTask(PersonnelActivity.this, PersonnelActivity.this, false, true)
				.execute(new HttpQry("GET", Static.PERSONNERL,
						Static.urlStringPersonnel + "&yhlsh=" + preferencesUtil.getLogId() +"&orginCode="+Static.ORGINCODE+"&start=" + start + "&end="
								+ end, null));
	}

	@Override
	public void showSuggestMsg() {
		// The ShowProgress instance is fetched each time and shown through a post to the handler.
		showProgress = ShowProgress.getInstance(this, this.getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(PersonnelActivity.this);
			}
		});

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Only a failed load-more rolls start back by one page; linkDead runs whatever the flag
		// is.
		if (!isSucceed && isLoadMore) {
			start -= 20;
			isLoadMore = false;
		}
		linkDead();
	}

	
	/**
	 * 显示图片的PopupWindow
	 */
	private void initPopuptWindow(String imageUrl) {
		// The popup and its click handling are built once and reused for later photos.
		if (mPopupWindow == null) {
			View popupWindow_view = LayoutInflater.from(PersonnelActivity.this).inflate(R.layout.imageview_pop, null,
					false);
			imageView_pop = (ImageView) popupWindow_view
					.findViewById(R.id.img_pop);// 查找控件
			mImagerLoader.displayImage(Static.getImgUrl(imageUrl), imageView_pop,
					options);
			mPopupWindow = new PopupWindow(popupWindow_view,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);// 设置显示对话框参数
			mPopupWindow.setFocusable(true);// 响应键盘
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 窗体背景
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			// Tapping the enlarged image dismisses the popup while it is showing.
			imageView_pop.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPopupWindow.isShowing()) {// 当前显示就关闭
						mPopupWindow.dismiss();
					} else {
						mPopupWindow.showAsDropDown(v);
					}
				}
			});
		}
		// Clears the previous picture so it is not shown while the new one loads.
		imageView_pop.setImageDrawable(null);
		// A null path, the text "null" or an empty string shows the loading drawable and skips the
		// network.
		if (imageUrl == null || imageUrl.equals("null") || imageUrl.equals("")) {
			imageView_pop.setImageDrawable(getResources().getDrawable(R.drawable.loading));
		}else {
			mImagerLoader.displayImage(Static.getImgUrl(imageUrl), imageView_pop);
		}
		
		// Opens full screen, centred over the activity's root layout.
		mPopupWindow.showAtLocation(
				(View) findViewById(R.id.layout_circleitem1),
				Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Builds a new popup on each call, half the screen width wide, e.g. 540 px on a 1080 px
	 * display, placed at the given offset.
	 */
	private void dialog_communitys(int x, int y, final List<GoodsTypeList> goodsTypelists) {
		layout = (LinearLayout) LayoutInflater.from(PersonnelActivity.this)
				.inflate(R.layout.dialog_goods_type, null);
		ListView communityList = (ListView) layout.findViewById(R.id.lv_dialog);
		//全部物业人员
		LinearLayout text_dialog = (LinearLayout) layout.findViewById(R.id.text_dialog);
		// Binds the same progress and retry views as initContent, and routes the retry text to
		// onClick again.
		progressBar1 = (ProgressBar) findViewById(R.id.progress);
		restartTextView1 = (TextView) findViewById(R.id.restart_textView);
		all_personal = (TextView) layout.findViewById(R.id.all_personal);
		all_personal.setText("全部物业人员");
		restartTextView1.setOnClickListener(this);
		GoodsListAdapter goodsListAdapter = new GoodsListAdapter(PersonnelActivity.this, goodsTypelists);
		communityList.setAdapter(goodsListAdapter);
		popupWindow = new PopupWindow(PersonnelActivity.this);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth()/2);
		popupWindow.setOutsideTouchable(true); // 设置可允许在外点击消失
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
		communityList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a type restarts at offset 0, queries by ptid, shows the type name as the
				// title and sets more false so refresh and load-more keep this filter.
				ptid = goodsTypelists.get(position).getPtid();
				start = 0;
				
				new LLAsyTask(PersonnelActivity.this,
						PersonnelActivity.this, false, true).execute(new HttpQry(
						"GET",
						Static.PERSONNERL,
						Static.urlStringPersonnel
								+ "&ptid=" + ptid + "&orginCode="
								+ Static.ORGINCODE + "&start=" + start + "&end="
								+ end, null));
				textView.setText(goodsTypelists.get(position).getPtname());
				more = false;
				popupWindow.dismiss();
			}
		});
		
		// The all-personnel entry restarts at offset 0 without ptid and, unlike doQuery, without
		// yhlsh. It restores the title and sets more true.
		text_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start = 0;
				new LLAsyTask(PersonnelActivity.this,
						PersonnelActivity.this, false, true).execute(new HttpQry(
						"GET",
						Static.PERSONNERL,
						Static.urlStringPersonnel
								 + "&orginCode="
								+ Static.ORGINCODE + "&start=" + start + "&end="
								+ end, null));
				textView.setText("物业人员");
				// Set true here, so the reply does not take the type-switch clear; the list is
				// cleared instead by the unfiltered first-page rule in showResult.
				isRefreshType = true;
				more = true;
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * The top of the window's visible frame is the status bar height; it is stored in
	 * state_height, which the callers read.
	 */
	private int getStateHeight() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		state_height = frame.top;
		return state_height;
	}

}
