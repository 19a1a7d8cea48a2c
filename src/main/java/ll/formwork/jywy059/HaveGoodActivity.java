/*
 * Shows a paged list of goods for one second-level community category, with a horizontal strip of
 * categories above it. initView builds the image options, wires the title and list views, then
 * doQuery asks for the categories. A CIRCLE2 response fills the strip through setContentTwoType,
 * which also requests the first page for the first category. order_product_list responses either
 * replace or extend totalArrayList, depending on isRefresh, and ListAdapter draws that list. Pull
 * gestures reuse circleId and move start in steps of 10, and a tapped row opens the detail page
 * with a bundle of its fields.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.adapter.HomeGridViewAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CLItem;
import ll.formwork.mvc.model.CLdetail;
import ll.formwork.mvc.model.Circle;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.HavaGoodsCLdetail;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.MyGridView;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;

/**
 * @ClassName: HaveGoodActivity
 * @Description: 有好货的Activity
 */

public class HaveGoodActivity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private CLItem clItem;

	private ShowProgress showProgress;
	private CustomizeToast customizeToast;

	/**
	 * start is the offset sent as the start parameter. Pages are requested with size 10, so
	 * load-more adds 10, and an empty or failed load-more takes the 10 back.
	 */
	private int start = 0, end = 20;

	private ListAdapter listAdapter;

	private XListView mListView;
	/**
	 * Rows behind ListAdapter. They are cleared on refresh or on a category change, and appended
	 * to on load-more.
	 */
	private ArrayList<HavaGoodsCLdetail> totalArrayList = new ArrayList<HavaGoodsCLdetail>();

	/**
	 * When true, the next filled list response clears the rows and reattaches the adapter.
	 * showResult sets it false after a filled page, so later pages append until onRefresh sets it
	 * again.
	 */
	private boolean isRefresh = true;

	private Handler mHandler;
	/**
	 * isSucceed becomes true when a list response arrives and gates onRefresh and onLoadMore,
	 * which clear it when they send. isLoadMore marks a pending load-more so showResult can undo
	 * its offset step.
	 */
	private boolean isSucceed = false, isLoadMore = false;

	private DisplayImageOptions options;

	private HorizontalScrollView h_scrollView;// 商品的类别标题

	private GridView gridview;
	/**
	 * Category id used by refresh and load-more. It is set to the first category once categories
	 * load, and to the tapped one on strip clicks.
	 */
	private String circleId = "";

	private boolean isRefreshType = true;

	private int type = 0;
	Commonality commonality;
	private RelativeLayout initLayout;

	private ProgressBar progressBar;

	private TextView restartTextView;

	private TextView item2;

	private HomeGridViewAdapter ga;

	private LinearLayout liner_changdu, liner_goodstype;

	/**
	 * Per-click flags in onItemClick recording that csend or cbespeak was "0".
	 */
	private boolean havegoods0 = false, havegoods = false;

	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	/**
	 * Copied from every non-null list response and passed unchanged to the detail page.
	 */
	private String money = "";
	private int hSpacing = 0, vSpacing = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_havegoods);

		// The loading, empty-URI and failure cases all show the same placeholder image.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.goods_loading)
				.showImageForEmptyUri(R.drawable.goods_loading)
				.showImageOnFail(R.drawable.goods_loading).build();

		handler = new Handler();
		customizeToast = new CustomizeToast(this);
		setTitle();
		// initContent must run before doQuery, because the response path uses progressBar,
		// restartTextView and listAdapter, which are created there.
		initContent();
		doQuery();
	}

	private boolean flag = false;

	private void setTitle() {
		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setOnClickListener(this);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setText("有好货");
		item2.setVisibility(View.VISIBLE);
		h_scrollView = (HorizontalScrollView) findViewById(R.id.h_scrollView);
		gridview = (MyGridView) findViewById(R.id.gridview);
		// Once categories arrive, setContentTwoType replaces this listener. Until then, clicks
		// reach onItemClick, which acts only when the parent is mListView.
		gridview.setOnItemClickListener(this);
		h_scrollView.setFocusable(true);
		h_scrollView.setFocusableInTouchMode(true);
		h_scrollView.requestFocus();
	}

	private void initContent() {
		progressBar = (ProgressBar) this.findViewById(R.id.progress);

		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView_cld);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		mHandler = new Handler();

		// The adapter is only attached to mListView by setContent, on the first filled refresh
		// page.
		listAdapter = new ListAdapter();

	}

	/**
	 * Hides the loading views. On a refresh it sets the adapter again; otherwise it only notifies
	 * the adapter, so appended rows appear.
	 */
	private void setContent() {

		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);

		if (isRefresh) {
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads totalArrayList directly, so every change to that list must be followed by
	 * notifyDataSetChanged or setAdapter. getItemId returns 0 for every row.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates and caches child views only for new rows. Recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(HaveGoodActivity.this)
						.inflate(R.layout.adapter_havagood_item, null);

				viewHolder.img_yhh = (ImageView) convertView
						.findViewById(R.id.img_yhh);
				viewHolder.text_name_yhh = (TextView) convertView
						.findViewById(R.id.text_name_yhh);
				viewHolder.text_detail_yhh = (TextView) convertView
						.findViewById(R.id.text_detail_yhh);
				viewHolder.text_zprice_yhh = (TextView) convertView
						.findViewById(R.id.text_zprice_yhh);
				viewHolder.text_price_yhh = (TextView) convertView
						.findViewById(R.id.text_price_yhh);
				viewHolder.text_yishou_yhh = (TextView) convertView
						.findViewById(R.id.text_yishou_yhh);
				viewHolder.text_kucun_yhh = (TextView) convertView
						.findViewById(R.id.text_kucun_yhh);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.text_name_yhh.setText(totalArrayList.get(position)
					.getPname());
			// pdescribe is rendered as HTML, not plain text.
			viewHolder.text_detail_yhh.setText(Html.fromHtml(totalArrayList
					.get(position).getPdescribe()));

			// text_zprice shows pvip, and text_price shows pgeneral struck through.
			viewHolder.text_zprice_yhh.setText("￥"
					+ totalArrayList.get(position).getPvip());
			viewHolder.text_price_yhh.setText("￥"
					+ totalArrayList.get(position).getPgeneral());
			viewHolder.text_price_yhh.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			/** 已售 */
			viewHolder.text_yishou_yhh.setText("已售: "
					+ totalArrayList.get(position).getpListCount());
			viewHolder.text_kucun_yhh.setText("库存: "
					+ totalArrayList.get(position).getPnumber());

			// The URL comes from Static.getImgUrl applied to ppic, and the placeholder options
			// built in initView are used.
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(
					position).getPpic()), viewHolder.img_yhh, options);

			return convertView;
		}

	}

	public class ViewHolder {
		private ImageView img_yhh;
		private TextView text_name_yhh, text_detail_yhh, text_zprice_yhh,
				text_price_yhh, text_yishou_yhh, text_kucun_yhh;
	}

	@Override
	public void onRefresh() {
		// If no list response has arrived since the last gesture request, nothing is sent, but
		// onLoad still stops the pull header.
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				if (isSucceed) {
					isRefresh = true;
					// A refresh always asks for the first page, with start=0 and size=10, of the
					// remembered circleId.
					start = 0;

					new LLAsyTask(
							HaveGoodActivity.this,
							HaveGoodActivity.this,
							true,
							true)
							.execute(new HttpQry(
									"GET",
									Static.order_product_list,
									Static.urlorder_product_list
											+ "&orginCode=" + Static.ORGINCODE
											+ "&circleId=" + circleId
											+ "&start=" + start + "&size=10",
									null));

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
					// Offsets go 0, 10, 20. If the page comes back empty, showResult turns 20 back
					// into 10.
					start += 10;

					new LLAsyTask(
							HaveGoodActivity.this,
							HaveGoodActivity.this,
							true,
							true)
							.execute(new HttpQry(
									"GET",
									Static.order_product_list,
									Static.urlorder_product_list
											+ "&orginCode=" + Static.ORGINCODE
											+ "&circleId=" + circleId
											+ "&start=" + start + "&size=10",
									null));

					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever gesture started them.
	 */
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
			this.finish();
			break;

		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;

		// Restarts the whole chain from the category request, not just the goods page.
		case R.id.restart_textView:
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == mListView) {
			// The code maps list position 1 to totalArrayList index 0. pnumber must be an integer
			// string, or parseInt throws; zero or less counts as sold out.
			int num = Integer.parseInt(totalArrayList.get(position - 1)
					.getPnumber());
			if (num > 0) {
				// Copies the tapped row into one CLdetail, with a quantity of 1, for the detail
				// page.
				ArrayList<CLdetail> lists = new ArrayList<CLdetail>();
				CLdetail cLdetail = new CLdetail();
				cLdetail.setPid(totalArrayList.get(position - 1).getPid());
				cLdetail.setPname(totalArrayList.get(position - 1).getPname());
				cLdetail.setPpic(totalArrayList.get(position - 1).getPpic());
				cLdetail.setPdescribe(totalArrayList.get(position - 1)
						.getPdescribe());
				cLdetail.setPstate(totalArrayList.get(position - 1).getPstate());
				cLdetail.setPprice(totalArrayList.get(position - 1).getPprice());
				cLdetail.setPower(totalArrayList.get(position - 1).getPower());
				cLdetail.setpListCount(totalArrayList.get(position - 1)
						.getpListCount());

				cLdetail.setPactivity(totalArrayList.get(position - 1)
						.getPactivity());
				cLdetail.setPgeneral(totalArrayList.get(position - 1)
						.getPgeneral());
				cLdetail.setPvip(totalArrayList.get(position - 1).getPvip());
				cLdetail.setPnumber(Integer.parseInt(totalArrayList.get(
						position - 1).getPnumber()));
				cLdetail.setNumber(1);
				cLdetail.setPicList(totalArrayList.get(position - 1)
						.getPicList());
				lists.add(cLdetail);

				if (lists.size() != 0) {

					Intent intent = new Intent(HaveGoodActivity.this,
							HaveGoodsDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("List", lists);
					// type =0 自提 =1 送货上门
					havegoods0 = false;
					// These are fields, so they are reset on each click to keep the previous
					// item's values from carrying over.
					havegoods = false;
					type = 0;
					// Rules: csend "0" gives lpurchase 0 and type 1, and later checks keep that.
					// Otherwise cbespeak "0" gives 2 and type 0, and otherwise cbook "0" gives 1.
					// Example: csend "1", cbespeak "0", cbook "0" puts 2, and cbook's check keeps
					// 2. If none is "0", neither key is put and type stays 0.
					if (totalArrayList.get(position - 1).getCsend().equals("0")) {
						mBundle.putInt("lpurchase", 0);
						type = 1;
						mBundle.putInt("type", 1);
						havegoods0 = true;
					}

					if (totalArrayList.get(position - 1).getCbespeak()
							.equals("0")) {
						if (havegoods0) {
							mBundle.putInt("lpurchase", 0);
							type = 1;
							mBundle.putInt("type", 1);
						} else {
							mBundle.putInt("lpurchase", 2);
							type = 0;
							mBundle.putInt("type", 0);
						}
						havegoods = true;
					}
					if (totalArrayList.get(position - 1).getCbook()
							.equals("0")) {
						if (havegoods0) {
							mBundle.putInt("lpurchase", 0);
							type = 1;
							mBundle.putInt("type", 1);
						} else if (havegoods) {
							mBundle.putInt("lpurchase", 2);
							type = 0;
							mBundle.putInt("type", 0);
						} else {
							mBundle.putInt("lpurchase", 1);
							type = 0;
							mBundle.putInt("type", 0);
						}
					}

					mBundle.putString("cid", totalArrayList.get(position - 1)
							.getCid());
					mBundle.putString("isonline",
							totalArrayList.get(position - 1).getIsOnline());
					mBundle.putString("ishdfk",
							totalArrayList.get(position - 1).getHuodaofukuan());
					mBundle.putString("cnum", totalArrayList.get(position - 1)
							.getCnum());
					mBundle.putString("warning",
							totalArrayList.get(position - 1).getWarning());

					mBundle.putString("money", money);

					mBundle.putString("hasInvoice",
							totalArrayList.get(position - 1).getHasInvoice());// 是否支持发票
					mBundle.putString("isScorePay",
							totalArrayList.get(position - 1).getIsScorePay());// 是否支持积分

					// The delivery fee fields are sent only for type 1, meaning csend was "0".
					if (type == 1) {
						mBundle.putString("deliveryFee",
								totalArrayList.get(position - 1)
										.getDeliveryFee());
						mBundle.putString("exDeliveryFee",
								totalArrayList.get(position - 1)
										.getExDeliveryFee());
						mBundle.putString("hasDelivery",
								totalArrayList.get(position - 1)
										.getHasDelivery());
						mBundle.putString("mitiFee",
								totalArrayList.get(position - 1).getMitiFee());
					}
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							HaveGoodActivity.this, intent, true);

				} else {
					customizeToast.SetToastShow("请您选择商品！");
				}
			} else {
				customizeToast.SetToastShow("该商品已售罄，无法选购！");
			}
		}
	}

	@Override
	public void showResult(int state, Object object) {

		// 获取该小区二级类别;
		if (state == Static.CIRCLE2) {

			// A null object does nothing. A non-"ok" code shows the empty message. An "ok" code
			// with no circles leaves the view as it is.
			commonality = (Commonality) object;

			if (commonality != null) {

				if ("ok".equals(commonality.getCode())) {

					if (commonality.getCircles().size() != 0) {
						setContentTwoType();
					}

				} else {
					dataIsEmpty();
				}

			}
		}

		// 有好货的详情;
		if (state == Static.order_product_list) {

			// Set before any checks, so pull gestures are unlocked even by error or null
			// responses.
			isSucceed = true;

			Commonality commonality = (Commonality) object;

			if (commonality != null) {
				// money is taken even when the code is not "ok".
				money = commonality.getMoney();
				if ("ok".equals(commonality.getCode())) {

					if (commonality.getHavaGoodsCLdetail().size() != 0) {

						// Only a refresh clears the rows. Category clicks clear them before
						// sending, so their first page is appended to an empty list.
						if (isRefresh) {
							totalArrayList.clear();
						}

						int lenth = commonality.getHavaGoodsCLdetail().size();

						for (int i = 0; i < lenth; i++) {
							totalArrayList.add((HavaGoodsCLdetail) commonality.getHavaGoodsCLdetail().get(i));
						}

						setContent();

						isRefresh = false;

					} else {

						// An empty page shows the empty message and, on load-more, returns start
						// to the last loaded page.
						dataIsEmpty();
						if (isLoadMore) {
							start -= 10;
						}
					}
				} else {
					// A non-"ok" code also undoes the load-more step before showing the failure
					// message.
					if (isLoadMore) {
						start -= 10;
					}
					linkDead();
				}
				// Cleared only on a non-null response; a null response leaves it set.
				isLoadMore = false;
			}
		}
	}

	private void setContentTwoType() {
		// The dimen string has "dip" and ".0" stripped before parsing, so "80.0dip" becomes 80.
		// The grid width is count times (hSpacing + cWidth): with 5 categories and hSpacing 0 that
		// is 400.
		String widthh = this.getResources().getString(R.dimen.image_width);
		String wid = widthh.replace("dip", "");
		widthh = wid.replace(".0", "");
		int cWidth = Integer.parseInt(widthh);
		ga = new HomeGridViewAdapter(this, commonality.getCircles());
		gridview.setAdapter(ga);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				commonality.getCircles().size() * (hSpacing + cWidth),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridview.setLayoutParams(params);
		gridview.setColumnWidth(cWidth);
		gridview.setHorizontalSpacing(hSpacing);
		gridview.setVerticalSpacing(vSpacing);
		gridview.setStretchMode(GridView.STRETCH_SPACING);
		// One column per category keeps the strip to a single row that scrolls inside
		// h_scrollView.
		gridview.setNumColumns(ga.getCount());
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The rows are cleared and redrawn at once, so old goods vanish while the tapped
				// category loads. The offset is then reset to its first page, and circleId is kept
				// so later refreshes and load-mores follow it.
				totalArrayList.clear();
				listAdapter.notifyDataSetChanged();
				ga.selectList(position);
				start = 0;
				new LLAsyTask(HaveGoodActivity.this, HaveGoodActivity.this,
						true, true)
						.execute(new HttpQry("GET",
								Static.order_product_list,
								Static.urlorder_product_list + "&orginCode="
										+ Static.ORGINCODE + "&circleId="
										+ ((Circle) commonality.getCircles()
												.get(position)).getCid()
										+ "&start=" + start + "&size=10", null));

				// 记录该小区二级id;
				circleId = ((Circle) commonality.getCircles().get(position)).getCid();

			}
		});

		// The loading spinner is shown and the retry text hidden while the first category's page
		// loads.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);

		// 有好货的详情;

		totalArrayList.clear();
		// The caller checks that circles is not empty, so index 0 exists. The first category is
		// fetched and remembered by default.
		start = 0;

		new LLAsyTask(this, this, true, true)
				.execute(new HttpQry("GET", Static.order_product_list,
						Static.urlorder_product_list + "&orginCode="
								+ Static.ORGINCODE + "&circleId="
								+ ((Circle) commonality.getCircles().get(0)).getCid()
								+ "&start=" + start + "&size=10", null));

		// 记录该小区二级id;
		circleId = ((Circle) commonality.getCircles().get(0)).getCid();
		flag = true;
	}

	/**
	 * Requests the second-level categories. Its CIRCLE2 response drives the rest of the loading
	 * through showResult.
	 */
	@Override
	public void doQuery() {
		// 获取该小区二级类别;
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.CIRCLE2, Static.urlStringCircle + "2" + "&orginCode="
						+ Static.ORGINCODE, null));
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		// Shows the progress dialog through handler, so it runs on that handler's thread rather
		// than the caller's.
		handler.post(new Runnable() {
			@Override
			public void run() {

				showProgress.showProgress(HaveGoodActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean succeed) {
		// Any failed request shows the failure message; success is handled in showResult.
		if (!succeed) {
			linkDead();
		}
	}

	/**
	 * Shown for an empty page or a non-"ok" category response. It notifies the adapter so cleared
	 * rows disappear.
	 */
	private void dataIsEmpty() {
		listAdapter.notifyDataSetChanged();
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Same as dataIsEmpty apart from the message. It is used when a request fails or a list
	 * response has a non-"ok" code.
	 */
	private void linkDead() {
		listAdapter.notifyDataSetChanged();
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

}
