package ll.formwork.jywy059;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.adapter.GridviewAdapter;
import ll.formwork.adapter.GridviewShfwAdapter;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.CommunityFWList;
import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.ImageTitle;
import ll.formwork.mvc.model.WeatherBean;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.DataList;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.NewsRollingView;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements Qry, View.OnClickListener {

	/** 地址：msgType 为 "1" 时按楼层树 lists1，为 "0" 时按 stage/floor/unit/homeNum 列表 */
	public static String msgType = "";
	public static List<FloorInfoBean> lists1 = new ArrayList<FloorInfoBean>();
	/**
	 * Filled by splitting the str* fields on commas; for example, "1,2,3" gives {"1","2","3"}.
	 */
	public static String[] stage, floor, unit, homeNum;
	public static String strFloor, strSlist, strUnit, strHomeNum;

	/** 物业服务：点击后进入的页面 */
	private static final Map<String, Class<?>> SERVICES = new HashMap<String, Class<?>>();
	static {
		SERVICES.put("lostlist.do", AnnouncementActivity.class);
		SERVICES.put("noticelist.do", CommunityBulletinListActivity.class);
		SERVICES.put("suggestlist.do", TenementListActivity.class);
		SERVICES.put("queryFault.do", WarrantyFaultListActivity.class);
		SERVICES.put("expense_android.do", TariffActivity.class);
		SERVICES.put("findSummary.do", IntroductionActivity.class);
		SERVICES.put("findTenementIntro.do", TenementIntroducedActivity.class);
		SERVICES.put("queryPublicPhone.do", PhoneActivity.class);
		SERVICES.put("queryPersonal.do", PersonnelActivity.class);
		SERVICES.put("queryPaymentDetail.do", PropertyQueryActivity.class);
		// Keys must match purl exactly, and these two have no ".do" suffix.
		SERVICES.put("queryWuyefee", WuYeFuWuItemActivity.class);
		SERVICES.put("moreurl", PropertyActivity.class);
	}

	private ViewPager viewPager, viewPagerShfw;
	private LinearLayout dotLayout, dotLayoutShfw;
	private TextView communityMessage;
	private GridView gridView;
	private GridviewAdapter gridviewAdapter;
	private GridviewShfwAdapter shfwAdapter;
	private View weatherView;
	private ImageView[] tiles;
	protected CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_home);
		initHome();
	}

	/** 找到首页各部分并请求数据（MainActivity 把首页放在标签页里时也调用） */
	protected void initHome() {
		customizeToast = new CustomizeToast(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		dotLayout = (LinearLayout) findViewById(R.id.layout);
		viewPagerShfw = (ViewPager) findViewById(R.id.viewpagershfw);
		dotLayoutShfw = (LinearLayout) findViewById(R.id.layoutshfw);
		communityMessage = (TextView) findViewById(R.id.community_message);
		findViewById(R.id.community_gg_more).setOnClickListener(this);
		findViewById(R.id.linerwyff).setOnClickListener(this);
		// weatherView is inflated once. showBanner() places this same View as the weather page,
		// and showWeather() fills it whenever weather arrives, so the IMAGE and weather responses
		// may come in either order.
		weatherView = getLayoutInflater().inflate(R.layout.focus_gallery_item2, null);
		tiles = new ImageView[] { (ImageView) findViewById(R.id.yhh_image1), (ImageView) findViewById(R.id.yhh_image2),
				(ImageView) findViewById(R.id.yhh_image3), (ImageView) findViewById(R.id.yhh_image4) };
		for (ImageView tile : tiles) {
			tile.setOnClickListener(this);
		}
		gridView = (GridView) findViewById(R.id.gridview1);
		gridviewAdapter = new GridviewAdapter(this);
		gridviewAdapter.setAutoPaging(false);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openService(gridviewAdapter.getItem(position), position);
			}
		});
		shfwAdapter = new GridviewShfwAdapter(this);
		// 10 per page fills the 5 columns by 2 rows built in showLifeServices().
		shfwAdapter.setPageSize(10);
		DataList.initPeopleInfoBean();
		doQuery();
	}

	@Override
	public void doQuery() {
		// query() appends "&orginCode=", so every URL here must already contain a query string.
		// The seven responses may arrive in any order and are told apart by id in showResult().
		query(Static.ADDRESS, Static.urlStringAddress, null);
		query(Static.IMAGE, Static.urlImage, null);
		query(Static.weather_getWeatherInfo, Static.urlweather_getWeatherInfo, null);
		query(Static.query_propertyServices2, Static.urlquery_propertyServices2, null);
		query(Static.query_propertyServices3, Static.urlquery_propertyServices3, null);
		query(Static.PEOPLENUMBER, Static.urlPeopleNumber, null);
		query(Static.query_footInfo, Static.urlquery_footInfo, null);
	}

	/** 小区公告未读数：每次回到首页都重新查询 */
	@Override
	protected void onResume() {
		super.onResume();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ntime", preferencesUtil.getXQRedPoint());
		query(Static.NREDPOIONT, Static.urlStringNoticeRed, params);
	}

	protected void query(int id, String url, Map<String, Object> params) {
		new LLAsyTask(this, this, false, false)
				.execute(new HttpQry("GET", id, url + "&orginCode=" + Static.ORGINCODE, params));
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// A null or non-"ok" response is ignored, and the page keeps what it showed before.
		if (commonality == null || !"ok".equals(commonality.getCode())) {
			return;
		}
		if (id == Static.ADDRESS) {
			msgType = commonality.getMsg();
			// Only "0" uses the comma lists. Any other msg, not just "1", fills lists1 from the
			// floor tree.
			if (commonality.getMsg().equals("0")) {
				floor = strFloor.split(",");
				unit = strUnit.split(",");
				homeNum = strHomeNum.split(",");
				stage = strSlist.split(",");
			} else {
				// Clearing first keeps repeated queries from duplicating floors.
				lists1.clear();
				lists1.addAll(commonality.getFloorInfoBean());
			}
		} else if (id == Static.IMAGE) {
			showBanner(commonality.getImageTitles());
		} else if (id == Static.weather_getWeatherInfo) {
			// Only the first weather entry is used. An empty list leaves the weather page
			// unchanged.
			if (commonality.getWeatherBean().size() != 0) {
				showWeather(commonality.getWeatherBean().get(0));
			}
		} else if (id == Static.query_propertyServices2) {
			gridviewAdapter.setData(commonality.getCommunityFWList());
			gridView.setAdapter(gridviewAdapter);
		} else if (id == Static.query_propertyServices3) {
			showLifeServices(commonality.getCommunityFWList());
		} else if (id == Static.NREDPOIONT) {
			// The unread count is read from Static.msgXQNum, not from the response object; 0 hides
			// the badge.
			communityMessage.setText(Static.msgXQNum + "");
			communityMessage.setVisibility(Static.msgXQNum != 0 ? View.VISIBLE : View.GONE);
			gridviewAdapter.notifyDataSetChanged();
		} else if (id == Static.PEOPLENUMBER) {
			DataList.clearPeopleInfoBean();
			DataList.setPeopleInfoBean(commonality.getPeopleInfoBean());
			NewsRollingView.handlerInfo();
		} else if (id == Static.query_footInfo) {
			// Tile i shows goods item i. With fewer than 4 items the rest keep their layout image,
			// and items past 4 are ignored.
			for (int i = 0; i < tiles.length && i < commonality.getGoodsInfoBean().size(); i++) {
				mImagerLoader.displayImage(Static.getImgUrl(commonality.getGoodsInfoBean().get(i).getPic()), tiles[i]);
			}
		}
	}

	/** 轮播图：第 0 页是天气 */
	private void showBanner(final List<ImageTitle> titles) {
		List<View> pages = new ArrayList<View>();
		for (final ImageTitle title : titles) {
			if ("weather**".equals(title.getPtitle())) {
				// Only one banner entry may carry "weather**", since the single weatherView can
				// have only one parent. The weather page appears at that entry's position.
				pages.add(weatherView);
				continue;
			}
			View page = getLayoutInflater().inflate(R.layout.focus_gallery_item, null);
			mImagerLoader.displayImage(Static.getImgUrl(title.getPpic()), (ImageView) page.findViewById(R.id.home_img));
			page.findViewById(R.id.home_img_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty link makes the banner do nothing on tap.
					if (title.getPlinkaddr().length() > 0) {
						Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
						intent.putExtra("name", title.getPtitle());
						intent.putExtra("url", title.getPlinkaddr());
						ScreenManager.getScreenManager().StartPage(HomeActivity.this, intent, true);
					}
				}
			});
			pages.add(page);
		}
		showPages(viewPager, dotLayout, pages);
	}

	private void showWeather(WeatherBean weather) {
		mImagerLoader.displayImage(Static.getImgUrl(weather.getTemp_pic()),
				(ImageView) weatherView.findViewById(R.id.weather_img));
		((TextView) weatherView.findViewById(R.id.weather_wd)).setText(weather.getTemp_num());
		((TextView) weatherView.findViewById(R.id.weather_tq)).setText(weather.getTemp_desc());
		((TextView) weatherView.findViewById(R.id.weather_dd)).setText(weather.getArea());
		((TextView) weatherView.findViewById(R.id.weather_time)).setText(weather.getDayStr() + " " + weather.getWeekDay());
		((TextView) weatherView.findViewById(R.id.weather_wrd)).setText("污染指数：" + weather.getPollute_kpi());
		((TextView) weatherView.findViewById(R.id.weather_wrzt)).setText("空气质量：" + weather.getPollute_desc());
		((TextView) weatherView.findViewById(R.id.weather_xczs)).setText("洗车指数：" + weather.getWash_car_kpi());
		((TextView) weatherView.findViewById(R.id.weather_cyzs)).setText("穿衣指数：" + weather.getDress_kpi());
		((TextView) weatherView.findViewById(R.id.weather_pm10)).setText("PM10：" + weather.getPm10());
		((TextView) weatherView.findViewById(R.id.weather_pm2)).setText("PM2.5：" + weather.getPm2_5());
	}

	/** 生活服务：每页 5 列 2 行 */
	private void showLifeServices(List<CommunityFWList> list) {
		shfwAdapter.setData(list);
		List<View> pages = new ArrayList<View>();
		for (int page = 1; page <= shfwAdapter.getPageCount(); page++) {
			// The page must be set before copyAdapter() so that each grid gets the items of its
			// own page.
			shfwAdapter.setCurrentPage(page);
			GridView grid = new GridView(this);
			grid.setNumColumns(5);
			grid.setAdapter(shfwAdapter.copyAdapter());
			pages.add(grid);
		}
		showPages(viewPagerShfw, dotLayoutShfw, pages);
	}

	private void showPages(ViewPager pager, final LinearLayout dots, final List<View> pages) {
		// Dots are rebuilt on every call so that reloads don't add more. The first dot is white
		// because the pager starts at page 0.
		dots.removeAllViews();
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = new ImageView(this);
			dot.setImageResource(i == 0 ? R.drawable.white_point : R.drawable.gray_point);
			dots.addView(dot);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The pre-built page View is itself the key object returned by instantiateItem.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// This replaces any listener set by an earlier call, so listeners don't stack.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.getChildCount(); i++) {
					((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.white_point
							: R.drawable.gray_point);
				}
			}
		});
	}

	/** 物业服务格子：按 purl 进入各页面，与 PropertyActivity 相同 */
	private void openService(CommunityFWList item, int position) {
		Intent intent;
		// The login check comes first, so a logged-out user is sent to login even for mapped
		// pages. "moreurl" is open without login regardless of islogin.
		if (!item.getIslogin().equals("0") && !item.getPurl().equals("moreurl") && !Static.isLog) {
			customizeToast.SetToastShow("请您先登录！");
			intent = new Intent(this, LoginActivity.class);
		} else if (SERVICES.containsKey(item.getPurl())) {
			intent = new Intent(this, SERVICES.get(item.getPurl()));
			intent.putExtra("name", item.getPname());
			// The fault list gets the grid position as its type, for example "3". Other pages get
			// their purl.
			intent.putExtra("type", item.getPurl().equals("queryFault.do") ? position + "" : item.getPurl());
		} else if (item.getPurl().equals("query_lifeAssistant.do") || item.getIsmodule().equals("1")) {
			intent = new Intent(this, LifeAssistantActivity.class);
			intent.putExtra("name", item.getPname());
			intent.putExtra("urlname", item.getPurl());
		} else {
			intent = new Intent(this, GuideToActivity.class);
			intent.putExtra("name", item.getPname());
			intent.putExtra("url", item.getPurl());
		}
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed return without opening a page.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.community_gg_more:
			intent = new Intent(this, CommunityBulletinListActivity.class);
			intent.putExtra("name", "小区公告");
			intent.putExtra("type", "noticelist.do");
			break;
		case R.id.linerwyff:
			intent = new Intent(this, PropertyActivity.class);
			break;
		case R.id.yhh_image1:
			intent = new Intent(this, HaveGoodActivity.class);
			break;
		case R.id.yhh_image2:
			intent = new Intent(this, GoodSellerActivity.class);
			break;
		case R.id.yhh_image3:
			intent = new Intent(this, CommunityActivity.class);
			break;
		case R.id.yhh_image4:
			intent = new Intent(this, CommunityLifeActivity.class);
			// Type "2" matches the 社区生活 entry in MainActivity's menu.
			intent.putExtra("type", "2");
			break;
		default:
			return;
		}
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
	}
}
