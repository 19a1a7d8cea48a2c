/*
 * Shop goods screen: it loads the shop's goods categories and a paged goods list, lets the user
 * change quantities per item, shows a running count and total, and hands the chosen goods to the
 * order page. Category choice, pull-to-refresh and load-more all go through doQuery with the
 * shared start and ptid. Every reply arrives in showResult, which dispatches on the request id.
 * goodsMap keeps every goods item fetched so far, keyed by pid, so quantities survive category
 * changes and reloads. The total and the order list are both built from goodsMap, not from the
 * rows on screen. Collect and share ask for login first and send their own requests.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.adapter.GoodsListAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CLItem;
import ll.formwork.mvc.model.CLdetail;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.GoodsTypeList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyShareTask;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.APPDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListView.IXListViewListener;

/**
 * 商户商品：按分类选商品、加减数量、合计，收藏、分享，去下单
 */
public class CLDetailsActivity extends BaseActivity implements Qry,
		OnClickListener, IXListViewListener {

	private CLItem clItem;
	/**
	 * 0 titles the page 外送, 1 titles it 预订, and any other value 预约; it is also passed on to the
	 * order page.
	 */
	private int lpurchase;
	/**
	 * When it is 1, the delivery fee fields are added to the order extras.
	 */
	private int type = 0;// 0 预留 1 外带
	private String ptid = "";
	private String money = "";
	/**
	 * start is the paging offset and moves in steps of 20; end is always sent as 20.
	 */
	private int start = 0, end = 20;
	/**
	 * True when the next goods reply should replace the visible list instead of being appended to
	 * it.
	 */
	private boolean isRefresh = true;
	/**
	 * Becomes true when any goods reply arrives; pull-to-refresh and load-more only send a request
	 * while it is true, so only one paged request is out at a time.
	 */
	private boolean isSucceed = false;
	/** 已取到的商品，换分类后仍保留所选数量 */
	private Map<String, CLdetail> goodsMap = new LinkedHashMap<String, CLdetail>();
	/**
	 * Rows shown in the goods list; it is cleared on refresh while goodsMap is kept.
	 */
	private ArrayList<CLdetail> totalArrayList = new ArrayList<CLdetail>();
	/**
	 * Starts with a 全部 entry whose empty ptid asks for every category; the fetched categories are
	 * appended after it.
	 */
	private List<GoodsTypeList> typeList = new ArrayList<GoodsTypeList>();
	private XListView mListView;
	private ListAdapter listAdapter;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private TextView text_zprice_cld;
	private Button sh_collection_but;
	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	private APPDialog sharedialog;

	@Override
	public void initView() {
		setContentView(R.layout.activity_cldeatials);
		// Image options must be built before any row or dialog loads a picture.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.goods_loading)
				.showImageForEmptyUri(R.drawable.goods_loading)
				.showImageOnFail(R.drawable.goods_loading).build();
		customizeToast = new CustomizeToast(this);
		Bundle bundle = getIntent().getExtras();
		clItem = (CLItem) bundle.getSerializable("CLItem");
		lpurchase = bundle.getInt("lpurchase");
		type = bundle.getInt("type", 0);
		// setTitle reads lpurchase, so the extras must be read first.
		setTitle();
		initContent();
		// The category request and the goods request run at the same time; showResult tells them
		// apart by id.
		new LLAsyTask(this, this, false, false).execute(new HttpQry("GET",
				Static.GOODSTYPE, Static.urlGoodsType + "&orginCode="
						+ Static.ORGINCODE + "&cid=" + clItem.getCid(), null));
		// Runs after initContent, because doQuery shows the progress bar that initContent finds.
		doQuery();
	}

	private void setTitle() {
		Button mButton = (Button) findViewById(R.id.item1);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(lpurchase == 0 ? "外送" : lpurchase == 1 ? "预订" : "预约");
		textView.setVisibility(View.VISIBLE);
		findViewById(R.id.back_image_left).setOnClickListener(this);
	}

	private void initContent() {
		((TextView) findViewById(R.id.text_name_cld)).setText(text(clItem.getActualname()));
		((TextView) findViewById(R.id.text_address_cld)).setText("地址：" + text(clItem.getCaddress()));
		((TextView) findViewById(R.id.text_phone_cld)).setText("电话：" + text(clItem.getCphone()));
		((TextView) findViewById(R.id.text_time_cld)).setText("营业时间：" + text(clItem.getCworkingtime()));
		sh_collection_but = (Button) findViewById(R.id.sh_collection_but);
		sh_collection_but.setText("1".equals(clItem.getEnshrine()) ? "已收藏" : "收藏");
		sh_collection_but.setOnClickListener(this);
		findViewById(R.id.sh_share_but).setOnClickListener(this);
		findViewById(R.id.text_gm_cld).setOnClickListener(this);
		text_zprice_cld = (TextView) findViewById(R.id.text_zprice_cld);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView_cld);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);

		ListView type_listview = (ListView) findViewById(R.id.type_listview);
		// The local 全部 entry stays first, so position 0 always selects every category.
		GoodsTypeList all = new GoodsTypeList();
		all.setPtid("");
		all.setPtname("全部");
		typeList.add(all);
		type_listview.setAdapter(new GoodsListAdapter(this, typeList));
		type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A category change restarts paging at 0 and replaces the list, while quantities
				// already chosen stay in goodsMap.
				ptid = typeList.get(position).getPtid();
				start = 0;
				isRefresh = true;
				doQuery();
			}
		});
		setTotal();
	}

	/**
	 * Maps null to an empty string, so missing shop fields show as blank and go into extras as "".
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}

	/** 合计：所选商品按社区卡价 */
	private void setTotal() {
		// Adds pvip times quantity over every item in goodsMap, across all categories: items at
		// 3.5 with quantity 2 and at 1 with quantity 1 give 共3件 and ￥8.00.
		BigDecimal total = BigDecimal.ZERO;
		int count = 0;
		for (CLdetail cLdetail : goodsMap.values()) {
			if (cLdetail.getNumber() > 0) {
				count += cLdetail.getNumber();
				total = total.add(new BigDecimal(cLdetail.getPvip()).multiply(new BigDecimal(cLdetail.getNumber())));
			}
		}
		// Rounded half up to two decimals for display.
		text_zprice_cld.setText("共" + count + "件  合计：￥" + total.setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	@Override
	public void doQuery() {
		// Each query shows the loading indicator and hides the retry text; linkDead or a
		// successful reply changes them back.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cid", clItem.getCid());
		params.put("ptid", ptid);
		params.put("yhlsh", preferencesUtil.getLogId());
		// The category id, shop id and user id go as parameters, and the paging window goes in the
		// URL.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.CLDETAIL, Static.urlStringCLDetail + "&orginCode="
						+ Static.ORGINCODE + "&start=" + start + "&end=" + end, params));
	}

	@Override
	public void onRefresh() {
		// Ignored until the previous goods reply has arrived; the pull animation stops in either
		// case.
		if (isSucceed) {
			isRefresh = true;
			start = 0;
			doQuery();
			isSucceed = false;
		}
		// The refresh and load-more indicators stop at once instead of waiting for the reply.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		if (isSucceed) {
			isRefresh = false;
			// Moves to the next page of 20; a failed reply moves start back.
			start += 20;
			doQuery();
			isSucceed = false;
		}
		onLoad();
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
		case R.id.restart_textView:
			// Retry repeats the last query with the current start and category.
			doQuery();
			break;
		case R.id.sh_collection_but:// 收藏
		case R.id.sh_share_but:// 分享
			// Collect and share both need login; without it the user is sent to the login page and
			// nothing is sent.
			if (!Static.isLog) {
				customizeToast.SetToastShow("请你先登录！");
				ScreenManager.getScreenManager().StartPage(this,
						new Intent(this, LoginActivity.class), true);
				break;
			}
			// Collect is a GET that switches the shop's collected state; its reply updates the
			// button in showResult.
			if (v.getId() == R.id.sh_collection_but) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("cid", clItem.getCid());
				params.put("yhlsh", preferencesUtil.getLogId());
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.COLLECT,
						Static.urlCollect + "&orginCode=" + Static.ORGINCODE, params));
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("cid", clItem.getCid());
				params.put("yhlsh", preferencesUtil.getLogId());
				// Share uses the share task with a POST; on success showResult opens the system
				// share chooser.
				new LLAsyShareTask(this, this, true, true).execute(new HttpQry("POST", Static.SHSHAREIMAGE,
						Static.urlShShareImage + "&orginCode=" + Static.ORGINCODE, null, null, params));
			}
			break;
		case R.id.text_gm_cld:// 去下单
			if (!Static.isLog) {
				customizeToast.SetToastShow("请你先登录！");
				ScreenManager.getScreenManager().StartPage(this,
						new Intent(this, LoginActivity.class), true);
				break;
			}
			ArrayList<CLdetail> selectArrayList = new ArrayList<CLdetail>();
			// Only items with a quantity above 0 are ordered, taken from goodsMap in first-fetched
			// order, so chosen goods from other categories are included.
			for (CLdetail cLdetail : goodsMap.values()) {
				if (cLdetail.getNumber() > 0) {
					selectArrayList.add(cLdetail);
				}
			}
			// Nothing chosen: a prompt is shown and the order page is not opened.
			if (selectArrayList.size() == 0) {
				customizeToast.SetToastShow("请您选择商品！");
				break;
			}
			Intent intent = new Intent(this, ConfirmIndentActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("List", selectArrayList);
			mBundle.putInt("lpurchase", lpurchase);
			mBundle.putString("cid", clItem.getCid());
			mBundle.putString("isonline", text(clItem.getIsOnline()));
			mBundle.putString("ishdfk", text(clItem.getIshdfk()));
			mBundle.putString("cnum", text(clItem.getCnum()));
			mBundle.putString("warning", text(clItem.getWarning()));
			mBundle.putString("money", money);
			mBundle.putString("hasInvoice", text(clItem.getHasInvoice()));
			mBundle.putString("isScorePay", text(clItem.getIsScorePay()));
			mBundle.putInt("type", type);
			// Delivery fee fields are only sent for type 1.
			if (type == 1) {
				mBundle.putString("deliveryFee", text(clItem.getDeliveryFee()));
				mBundle.putString("exDeliveryFee", text(clItem.getExDeliveryFee()));
				mBundle.putString("hasDelivery", text(clItem.getHasDelivery()));
				mBundle.putString("mitiFee", text(clItem.getMitiFee()));
			}
			intent.putExtras(mBundle);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (id == Static.CLDETAIL) {
			// Set on any goods reply, failed ones included, so refresh and load-more are unblocked
			// even after an error.
			isSucceed = true;
			if (commonality != null && "ok".equals(commonality.getCode())) {
				money = commonality.getMoney();
				// A refresh or a category change drops the visible rows before the new page is
				// added.
				if (isRefresh) {
					totalArrayList.clear();
				}
				for (CLdetail cLdetail : commonality.getcLdetails()) {
					// A fresh copy of an item takes over the quantity chosen earlier, then
					// replaces the old copy in goodsMap.
					CLdetail old = goodsMap.get(cLdetail.getPid());
					if (old != null) {
						cLdetail.setNumber(old.getNumber());
					}
					goodsMap.put(cLdetail.getPid(), cLdetail);
					totalArrayList.add(cLdetail);
				}
				// Later replies append unless a refresh or a category change sets this back to
				// true.
				isRefresh = false;
				// An empty list after merging shows the no-goods notice; an empty page added to
				// earlier rows only hides the indicators.
				if (totalArrayList.size() == 0) {
					linkDead("该商户暂无商品！");
				} else {
					progressBar.setVisibility(View.GONE);
					initLayout.setVisibility(View.GONE);
				}
				listAdapter.notifyDataSetChanged();
				setTotal();
			} else {
				// A failed load-more moves start back by 20, so the next try asks for the same
				// page again.
				if (!isRefresh) {
					start -= 20;
				}
				linkDead("暂无数据！");
			}
		} else if (id == Static.GOODSTYPE) {
			if (commonality != null && "ok".equals(commonality.getCode())
					&& commonality.getGoodsTypeList() != null) {
				// Categories are appended after the 全部 entry, and the existing adapter is notified
				// rather than replaced.
				typeList.addAll(commonality.getGoodsTypeList());
				ListView type_listview = (ListView) findViewById(R.id.type_listview);
				((BaseAdapter) type_listview.getAdapter()).notifyDataSetChanged();
			}
		} else if (id == Static.COLLECT) {
			if (commonality != null && "ok".equals(commonality.getCode())) {
				// The server message is the new collected state: "1" means collected, and any
				// other value means not collected.
				clItem.setEnshrine(commonality.getMsg());
				sh_collection_but.setText("1".equals(commonality.getMsg()) ? "已收藏" : "收藏");
				customizeToast.SetToastShow("1".equals(commonality.getMsg()) ? "收藏成功！" : "已取消收藏！");
			} else if (commonality != null) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		} else if (id == Static.SHSHAREIMAGE) {
			if (commonality != null && "ok".equals(commonality.getCode())) {
				// The shared text is the shop name followed by the shop's introduction page URL.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, text(clItem.getActualname()) + "："
						+ Static.getURL(Static.urlSHJIANJIEFWB + clItem.getCid()));
				startActivity(Intent.createChooser(share, "分享到"));
			} else if (commonality != null) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}

	/**
	 * Shows the overlay with a message that can be clicked to retry, and hides the progress bar.
	 */
	private void linkDead(String msg) {
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setText(msg);
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so each bind below sets every field and listener again for the
			// item at this position.
			if (convertView == null) {
				convertView = LayoutInflater.from(CLDetailsActivity.this)
						.inflate(R.layout.cldetail_listitem, null);
			}
			final CLdetail cLdetail = totalArrayList.get(position);
			((TextView) convertView.findViewById(R.id.text_name_cld)).setText(cLdetail.getPname());
			((TextView) convertView.findViewById(R.id.text_zprice_cld)).setText("￥" + cLdetail.getPvip());
			TextView text_price = (TextView) convertView.findViewById(R.id.text_price_cld);
			text_price.setText("￥" + cLdetail.getPgeneral());
			text_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			((TextView) convertView.findViewById(R.id.text_number)).setText("已售" + cLdetail.getpListCount());
			((TextView) convertView.findViewById(R.id.text_stnumber)).setText("库存" + cLdetail.getPnumber());
			// Final so the plus and minus listeners of this bind update this row's counter
			// directly.
			final TextView text_number = (TextView) convertView.findViewById(R.id.text_number_cld);
			text_number.setText(cLdetail.getNumber() + "");
			ImageView img_cld = (ImageView) convertView.findViewById(R.id.img_cld);
			mImagerLoader.displayImage(Static.getImgUrl(cLdetail.getPpic()), img_cld, options);
			// A tap on the picture opens the item's detail dialog.
			img_cld.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showGooddialog(cLdetail);
				}
			});
			// Listeners are attached on every bind so that a recycled row changes the item it now
			// shows, not the one it showed before.
			convertView.findViewById(R.id.text_subtract_cld).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Quantity never goes below 0.
					if (cLdetail.getNumber() > 0) {
						cLdetail.setNumber(cLdetail.getNumber() - 1);
						text_number.setText(cLdetail.getNumber() + "");
						setTotal();
					}
				}
			});
			convertView.findViewById(R.id.text_add_cld).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cap is the lower of stock and 99: with stock 5 the limit is 5, with
					// stock 200 it is 99, and the toast shows once the cap is reached.
					if (cLdetail.getNumber() < cLdetail.getPnumber() && cLdetail.getNumber() < 99) {
						cLdetail.setNumber(cLdetail.getNumber() + 1);
						text_number.setText(cLdetail.getNumber() + "");
						setTotal();
					} else {
						customizeToast.SetToastShow("商品数量不足!");
					}
				}
			});
			return convertView;
		}
	}

	/** 商品详情弹出层 */
	private void showGooddialog(CLdetail cLdetail) {
		// A new dialog is made on each tap, and the field keeps only the latest one for the close
		// button to cancel.
		sharedialog = new APPDialog(this, R.style.DialogStyle);
		sharedialog.setContentView(R.layout.good_show);
		sharedialog.setCanceledOnTouchOutside(true);
		sharedialog.show();
		((TextView) sharedialog.findViewById(R.id.text_pop_name)).setText(cLdetail.getPname());
		((TextView) sharedialog.findViewById(R.id.text_pop_xianjia)).setText("￥" + cLdetail.getPvip());
		TextView yuanjia = (TextView) sharedialog.findViewById(R.id.text_pop_yuanjia);
		yuanjia.setText("￥" + cLdetail.getPgeneral());
		yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) sharedialog.findViewById(R.id.text_pop_kucun)).setText("库存:" + cLdetail.getPnumber());
		((TextView) sharedialog.findViewById(R.id.text_pop_detail)).setText(cLdetail.getPdescribe());
		// The frame layout in the detail dialog stays hidden.
		sharedialog.findViewById(R.id.fram_layout).setVisibility(View.GONE);
		mImagerLoader.displayImage(Static.getImgUrl(cLdetail.getPpic()),
				(ImageView) sharedialog.findViewById(R.id.text_pop_image), options);
		((WebView) sharedialog.findViewById(R.id.webview)).loadUrl(Static.getURL(Static.urlSPJIANJIEFWB + cLdetail.getPid()));
		// The close image and a touch outside both dismiss the dialog.
		sharedialog.findViewById(R.id.clode_image).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedialog.cancel();
			}
		});
	}
}
