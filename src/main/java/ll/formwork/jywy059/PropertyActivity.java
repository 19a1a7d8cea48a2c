/*
 * Shows a grid of property-service entries loaded from the server and opens a different screen for
 * each entry that is tapped. initView starts the list request, and each request passes this
 * activity as the callback. showResult routes every response by its tag. The service-list response
 * fills lists, sets the grid adapter and then asks for red-point data. A tap reads the entry's
 * purl and islogin values to pick a target screen, or sends the user to login. Two payment entries
 * first send a CXHJN request and store queryState, which showResult reads later to pick the
 * screen.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.CommunityFWList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class PropertyActivity extends BaseActivity implements Qry, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Holds the grid's data. It is only ever appended to, by the service-list response, and the
	 * adapter reads it live by position.
	 */
	private List<CommunityFWList> lists = new ArrayList<CommunityFWList>();
	private GridView gridView;
	private Handler handler;
	private ShowProgress showProgress;
	private RelativeLayout initLayout;
	private LinearLayout back_image_left;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private Commonality commonality;
	private CustomizeToast customizeToast;
	// 1：物业缴费明细查询，2：物业费缴费
	private int queryState = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_property);
		customizeToast = new CustomizeToast(this);

		// The same loading drawable covers loading, empty URI and failure, so a broken image looks
		// like one still loading. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loading) // 设置图片加载或解码过程中发生错误显示的图片
				.build(); // 构建完成

		// The handler must exist before doInitDate runs, because starting the request can call
		// showSuggestMsg, which posts through this handler.
		handler = new Handler();
		// The request starts before findByID has looked up the grid; the grid is only used when
		// the result reaches setGirdView.
		doInitDate();

		setTitle();
		findByID();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 初始化数据 */
	public void doInitDate() {
		// The parameter map is empty; the only request argument is orginCode, which is appended to
		// the URL.
		Map<String, Object> parmas = new HashMap<String, Object>();
		// The tag query_propertyServices is what showResult uses to treat the response as the
		// service list.
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
				Static.query_propertyServices, Static.urlquery_propertyServices
						+ "&orginCode=" + Static.ORGINCODE, parmas));
	}

	private void setTitle() {
		// Both item1 and the back area send clicks to onClick, which treats them the same way.
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText("物业服务");
		item2.setVisibility(View.VISIBLE);
	}

	private void findByID() {
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		// The initView_layout block is hidden as soon as the views are looked up.
		initLayout.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.grid_gridview);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Builds a new adapter on every call. Because the adapter reads lists directly, each call
	 * redraws the grid from the current contents of lists.
	 */
	private void setGirdView() {
		GridViewAdapter adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);
	}

	/**
	 * Caches the three cell views on the inflated view, so findViewById runs once per inflated
	 * cell instead of on every getView call.
	 */
	public class ViewHolder {
		// GridView 的参数属性
		private ImageView img_p;
		private TextView textView;
		private ImageView my_community_point_iv;
	}

	class GridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so the id passed to onItemClick carries no meaning; that
			// method picks the entry by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The layout is inflated with no parent, so the grid sets the layout params when
				// the cell is added.
				convertView = LayoutInflater.from(PropertyActivity.this).inflate(
						R.layout.night_item_c, null);
				holder.img_p = (ImageView) convertView
						.findViewById(R.id.ItemImage_c);
				holder.textView = (TextView) convertView
						.findViewById(R.id.ItemText_c);
				holder.my_community_point_iv = (ImageView) convertView
						.findViewById(R.id.my_community_point_iv);
				convertView.setTag(holder); // 缓存

			} else {
				holder = (ViewHolder) convertView.getTag(); // 取出
			}
			// The cornerSign value picks the corner badge: "0" hides it, and "1", "2" and "3" show
			// it with one of three drawables. Any other value does not touch the badge, so a
			// reused cell keeps whatever badge it last showed.
			if (lists.get(position).getCornerSign().equals("0")) {
				holder.my_community_point_iv.setVisibility(View.GONE);
			} else if (lists.get(position).getCornerSign().equals("1")) {
				holder.my_community_point_iv.setVisibility(View.VISIBLE);
				holder.my_community_point_iv.setBackgroundResource(R.drawable.new1);
			} else if (lists.get(position).getCornerSign().equals("2")) {
				holder.my_community_point_iv.setVisibility(View.VISIBLE);
				holder.my_community_point_iv.setBackgroundResource(R.drawable.hot1);
			} else if (lists.get(position).getCornerSign().equals("3")) {
				holder.my_community_point_iv.setVisibility(View.VISIBLE);
				holder.my_community_point_iv.setBackgroundResource(R.drawable.red);
			}
			// This count label is not in the holder, so it is looked up on every call. It is
			// hidden first so that reused cells do not carry over a count.
			TextView img_p_p = (TextView) convertView
					.findViewById(R.id.ItemImage_c_p);
			img_p_p.setVisibility(View.GONE);
			// Only the cell at position 2 shows a count. For example, when Static.msgXQNum is 3
			// the label shows "3"; when it is 0 the label stays hidden.
			if (position == 2) {
				if (Static.msgXQNum != 0) {
					img_p_p.setVisibility(View.VISIBLE);
					img_p_p.setText(Static.msgXQNum + "");
				} else {
					img_p_p.setVisibility(View.GONE);
				}
			}
			holder.textView.setText(lists.get(position).getPname());

			// mImagerLoader is not declared in this class, so it comes from the base class. The
			// entry's pic value is turned into a full URL by Static.getImgUrl.
			mImagerLoader.displayImage(
					Static.getImgUrl(lists.get(position).getPic()), holder.img_p,
					options);

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every branch below follows the same gate. If islogin is "0", the entry opens directly.
		// Otherwise it opens only when Static.isLog is set; if not, the user sees a login toast
		// and LoginActivity is started.
		Log.d("PropertyActivity", "----lists.get(position).getPurl()----"
				+ lists.get(position).getPurl());
		// The tap is matched on the entry's purl value, checked in order against fixed names. Any
		// name not listed falls through to the final else branch.
		if (lists.get(position).getPurl().equals("lostlist.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				Intent intent = new Intent(PropertyActivity.this,
						AnnouncementActivity.class);
				intent.putExtra("name", lists.get(position).getPname());
				intent.putExtra("type", "lostlist.do");
				ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
						intent, true);
			} else {
				if (Static.isLog) {
					Intent intent = new Intent(PropertyActivity.this,
							AnnouncementActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("type", "lostlist.do");
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("noticelist.do")) {
			if (lists.get(position).getPurl().equals("noticelist.do")) {
				if (lists.get(position).getIslogin().equals("0")) {
					Intent intent = new Intent(PropertyActivity.this,
							CommunityBulletinListActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("type", "noticelist.do");
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					if (Static.isLog) {
						Intent intent = new Intent(PropertyActivity.this,
								CommunityBulletinListActivity.class);
						intent.putExtra("name", lists.get(position).getPname());
						intent.putExtra("type", "noticelist.do");
						ScreenManager.getScreenManager().StartPage(
								PropertyActivity.this, intent, true);
					} else {
						customizeToast.SetToastShow("请您先登录！");
						Intent intent = new Intent(PropertyActivity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
								intent, true);
					}
				}
			}
		} else if (lists.get(position).getPurl().equals("suggestlist.do")
				|| lists.get(position).getPurl().equals("queryFault.do")) {
			// suggestlist.do and queryFault.do share one login gate, and the inner check on purl
			// then picks the target list screen.
			if (lists.get(position).getIslogin().equals("0")) {
				if (lists.get(position).getPurl().equals("suggestlist.do")) {
					Intent intent = new Intent(PropertyActivity.this,
							TenementListActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("type", "suggestlist.do");
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else if (lists.get(position).getPurl().equals("queryFault.do")) {
					Intent intent = new Intent(PropertyActivity.this,
							WarrantyFaultListActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					// Unlike the other branches, this one passes the grid position as text in
					// "type". For example, a tap on the fifth cell sends "4".
					intent.putExtra("type", position + "");
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				}
			} else {
				if (Static.isLog) {
					if (lists.get(position).getPurl().equals("suggestlist.do")) {
						Intent intent = new Intent(PropertyActivity.this,
								TenementListActivity.class);
						intent.putExtra("name", lists.get(position).getPname());
						intent.putExtra("type", "suggestlist.do");
						ScreenManager.getScreenManager().StartPage(
								PropertyActivity.this, intent, true);
					} else if (lists.get(position).getPurl().equals("queryFault.do")) {
						Intent intent = new Intent(PropertyActivity.this,
								WarrantyFaultListActivity.class);
						intent.putExtra("name", lists.get(position).getPname());
						intent.putExtra("type", position + "");
						ScreenManager.getScreenManager().StartPage(
								PropertyActivity.this, intent, true);
					}
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}

		} else if (lists.get(position).getPurl().equals("expense_android.do")) {
			// The expense, summary, intro, phone and personnel entries open their screens with no
			// extras.
			if (lists.get(position).getIslogin().equals("0")) {
				Intent intent = new Intent(PropertyActivity.this,
						TariffActivity.class);
				ScreenManager.getScreenManager().StartPage(
						PropertyActivity.this, intent, true);
			} else {
				if (Static.isLog) {
					Intent intent = new Intent(PropertyActivity.this,
							TariffActivity.class);
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("findSummary.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				Intent intent = new Intent(PropertyActivity.this,
						IntroductionActivity.class);
				ScreenManager.getScreenManager().StartPage(
						PropertyActivity.this, intent, true);
			} else {
				if (Static.isLog) {
					Intent intent = new Intent(PropertyActivity.this,
							IntroductionActivity.class);
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("findTenementIntro.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				Intent intent = new Intent(PropertyActivity.this,
						TenementIntroducedActivity.class);
				ScreenManager.getScreenManager().StartPage(
						PropertyActivity.this, intent, true);
			} else {
				if (Static.isLog) {
					Intent intent = new Intent(PropertyActivity.this,
							TenementIntroducedActivity.class);
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("queryPublicPhone.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				Intent intent = new Intent(PropertyActivity.this,
						PhoneActivity.class);
				ScreenManager.getScreenManager().StartPage(
						PropertyActivity.this, intent, true);
			} else {
				if (Static.isLog) {
					Intent intent = new Intent(PropertyActivity.this,
							PhoneActivity.class);
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("queryPersonal.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				Intent intent = new Intent(PropertyActivity.this,
						PersonnelActivity.class);
				ScreenManager.getScreenManager().StartPage(
						PropertyActivity.this, intent, true);
			} else {
				if (Static.isLog) {
					Intent intent = new Intent(PropertyActivity.this,
							PersonnelActivity.class);
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("queryPaymentDetail.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				// No screen is opened here. queryState 1 marks the request as a payment-detail
				// query, and the CXHJN response decides in showResult whether to navigate.
				queryState = 1;
				new LLAsyTask(PropertyActivity.this, PropertyActivity.this, true,
						true).execute(new HttpQry("GET", Static.CXHJN,
						Static.urlCXHJN + "&orginCode=" + Static.ORGINCODE, null));
			} else {
				if (Static.isLog) {
					queryState = 1;
					new LLAsyTask(PropertyActivity.this, PropertyActivity.this, true,
							true).execute(new HttpQry("GET", Static.CXHJN,
							Static.urlCXHJN + "&orginCode=" + Static.ORGINCODE, null));
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("queryWuyefee")) {
			// This entry skips both the islogin check and the login check, and always opens its
			// screen.
			Intent intent = new Intent(this, WuYeFuWuItemActivity.class);
			intent.putExtra("name", lists.get(position).getPname());
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		} else if (lists.get(position).getPurl().equals("queryPaymentinfo.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				// Same as the payment-detail branch, except queryState 2 selects the fee-payment
				// screen when the CXHJN result arrives.
				queryState = 2;
				new LLAsyTask(PropertyActivity.this, PropertyActivity.this, true,
						true).execute(new HttpQry("GET", Static.CXHJN,
						Static.urlCXHJN + "&orginCode=" + Static.ORGINCODE, null));
			} else {
				if (Static.isLog) {
					queryState = 2;
					new LLAsyTask(PropertyActivity.this, PropertyActivity.this, true,
							true).execute(new HttpQry("GET", Static.CXHJN,
							Static.urlCXHJN + "&orginCode=" + Static.ORGINCODE, null));
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("guide_list.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				Intent intent = new Intent(PropertyActivity.this,
						GuideToActivity.class);
				intent.putExtra("name", lists.get(position).getPname());
				// GuideToActivity gets the purl under "url", while LifeAssistantActivity below
				// gets it under "urlname".
				intent.putExtra("url", lists.get(position).getPurl());
				ScreenManager.getScreenManager().StartPage(
						PropertyActivity.this, intent, true);
			} else {
				if (Static.isLog) {
					Intent intent = new Intent(PropertyActivity.this,
							GuideToActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("url", lists.get(position).getPurl());
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else if (lists.get(position).getPurl().equals("query_lifeAssistant.do")) {
			if (lists.get(position).getIslogin().equals("0")) {
				Intent intent = new Intent(PropertyActivity.this,
						LifeAssistantActivity.class);
				intent.putExtra("name", lists.get(position).getPname());
				intent.putExtra("urlname", lists.get(position).getPurl());
				ScreenManager.getScreenManager().StartPage(
						PropertyActivity.this, intent, true);
			} else {
				if (Static.isLog) {
					Intent intent = new Intent(PropertyActivity.this,
							LifeAssistantActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("urlname", lists.get(position).getPurl());
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		} else {
			// Handles any purl not matched above. When ismodule is "1" it opens
			// LifeAssistantActivity; for any other value it opens GuideToActivity. Each gets the
			// name and the purl.
			if (lists.get(position).getIslogin().equals("0")) {
				if (lists.get(position).getIsmodule().equals("1")) {
					Intent intent = new Intent(PropertyActivity.this,
							LifeAssistantActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("urlname", lists.get(position).getPurl());
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				} else {
					Intent intent = new Intent(PropertyActivity.this,
							GuideToActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("url", lists.get(position).getPurl());
					ScreenManager.getScreenManager().StartPage(
							PropertyActivity.this, intent, true);
				}
			} else {
				if (Static.isLog) {
					if (lists.get(position).getIsmodule().equals("1")) {
						Intent intent = new Intent(PropertyActivity.this,
								LifeAssistantActivity.class);
						intent.putExtra("name", lists.get(position).getPname());
						intent.putExtra("urlname", lists.get(position).getPurl());
						ScreenManager.getScreenManager().StartPage(
								PropertyActivity.this, intent, true);
					} else {
						Intent intent = new Intent(PropertyActivity.this,
								GuideToActivity.class);
						intent.putExtra("name", lists.get(position).getPname());
						intent.putExtra("url", lists.get(position).getPurl());
						ScreenManager.getScreenManager().StartPage(
								PropertyActivity.this, intent, true);
					}
				} else {
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(PropertyActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(PropertyActivity.this,
							intent, true);
				}
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, Object> parmas = new HashMap<String, Object>();
		// Sends the stored red-point time as "ntime". A successful response replaces that stored
		// time in showResult.
		parmas.put("ntime", preferencesUtil.getXQRedPoint());
		// This is called only after the service list loads with code "ok", so the red-point
		// request always comes after the grid has first been filled.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.NREDPOIONT, Static.urlStringNoticeRed + "&orginCode="
						+ Static.ORGINCODE, parmas));
	}

	@Override
	public void showSuggestMsg() {
		// Nothing is shown while the activity is finishing.
		if (this.isFinishing()) {
		} else {
			showProgress = ShowProgress.getInstance(this,
					getResources().getString(R.string.loading));
			// Showing the progress dialog is posted to the handler made in initView, so it runs on
			// that handler's thread and not on whatever thread called this method.
			handler.post(new Runnable() {

				@Override
				public void run() {
					showProgress.showProgress(PropertyActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int whichTag, Object result) {
		// On an "ok" red-point response, the new update time is stored and the adapter is set
		// again so the grid redraws.
		if (whichTag == Static.NREDPOIONT) {
			commonality = (Commonality) result;
			if (commonality != null && "ok".equals(commonality.getCode())) {
				preferencesUtil.setXQRedPoint(commonality.getUpdatetime());
				setGirdView();
			}
		}
		if (whichTag == Static.query_propertyServices) {
			// This local variable hides the commonality field, so the service-list response is
			// never stored in the field.
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// Items are added to lists as they are and lists is not cleared here, so they
					// join whatever it already holds.
					int size = commonality.getCommunityFWList().size();
					for (int i = 0; i < size; i++) {
						lists.add(commonality.getCommunityFWList().get(i));
					}
					setGirdView();
					doQuery();
				} else {
					// A non-ok code still sets the adapter, showing lists as it stands (possibly
					// empty), and skips the red-point request. A null result does nothing.
					setGirdView();
				}
			}
		}
		if (whichTag == Static.CXHJN) {
			commonality = (Commonality) result;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// Navigation needs code "ok" and msg "1". Otherwise msg other than "1" shows
					// the coming-soon toast, and a non-ok code shows the query-failed toast.
					if (commonality.getMsg().equals("1")) {
						if (queryState == 1) {
							// 物业缴费明细查询
							if (Static.isLog) {
								Intent intent = new Intent(this,
										PropertyCostsQueryActivity.class);
								ScreenManager.getScreenManager().StartPage(this, intent,
										true);
							} else {
								customizeToast.SetToastShow("请您先登录！");
								Intent intent = new Intent(PropertyActivity.this,
										LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(
										PropertyActivity.this, intent, true);
							}
						}else if(queryState==2){
							// 物业费缴费
							if (Static.isLog) {
								Intent intent = new Intent(this,
										PropertyFeePayActivity.class);
								ScreenManager.getScreenManager().StartPage(this, intent,
										true);
							} else {
								customizeToast.SetToastShow("请您先登录！");
								Intent intent = new Intent(PropertyActivity.this,
										LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(
										PropertyActivity.this, intent, true);
							}
						}
					} else {
						customizeToast.SetToastShow("敬请期待!");
					}
				} else {
					customizeToast.SetToastShow("查询失败，请重试!");
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			// Both buttons do the same thing: ScreenManager is told to go back a page, and then
			// this activity finishes.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

}
