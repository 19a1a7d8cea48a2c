/*
 * Shows a grid of life-service entries fetched from the server and routes each tap to a screen, a
 * login prompt or a follow-up availability query. initView builds the image options and handler,
 * starts the service-list request, then wires the title bar and grid. The grid adapter is attached
 * only once showResult receives that list. A successful list load chains into doQuery, which
 * fetches a notice red-point time and stores it in preferences. Two payment entries set queryState
 * before sending a CXHJN request, and showResult reads queryState when that reply arrives to pick
 * the destination, dispatching every reply on the id passed as each HttpQry's second argument.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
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

/**
 * 生活服务页
 */
public class LifeServerActivity extends BaseActivity implements
		Qry, View.OnClickListener , AdapterView.OnItemClickListener {
	/**
	 * Grid of service entries; its adapter is set only in setGirdView, after the list reply
	 * arrives.
	 */
	private GridView gridView;
	private CustomizeToast customizeToast;
	/**
	 * Service entries shown by the grid, filled only by appending items from an ok list reply.
	 * Both the adapter and onItemClick index it by grid position, so grid cells and list items
	 * line up one to one.
	 */
	private List<CommunityFWList> lists=new ArrayList<CommunityFWList>();
	/**
	 * Looked up and hidden in findByID; nothing else here touches it.
	 */
	private RelativeLayout initLayout;
	/**
	 * Holds the last parsed reply for the red-point and CXHJN requests; the service-list reply
	 * uses a local variable instead.
	 */
	private Commonality commonality;
	private LinearLayout back_image_left;
	/**
	 * Shared display options for every grid image, built once in initView.
	 */
	private DisplayImageOptions options;
	/**
	 * Replaced on each showSuggestMsg call with the instance returned by ShowProgress.getInstance.
	 */
	private ShowProgress showProgress;
	/**
	 * Created in initView and used by showSuggestMsg to post the progress display as a Runnable.
	 */
	private Handler handler;
	/**
	 * Records which payment entry started the pending CXHJN request: 1 for queryPaymentDetail.do,
	 * 2 for queryPaymentinfo.do, 0 until either is tapped. showResult reads it only when the reply
	 * arrives, so a second tap before then decides the destination of that reply.
	 */
	private int queryState=0;

	@Override
	public void initView() {
		// The lookups in setTitle and findByID below depend on this layout being set first.
		setContentView(R.layout.activity_property);
		customizeToast=new CustomizeToast(this);
		// Caches in memory and on disk, scales with an in-sample integer factor and decodes to
		// RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888. The loading drawable
		// doubles as the placeholder for empty URIs and failed loads.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading).build();
		// Created before doInitDate starts the request, so it already exists whenever
		// showSuggestMsg posts to it.
		handler=new Handler();
		doInitDate();
		setTitle();
		findByID();

	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	//初始化数据
	public void doInitDate(){
		// The organisation code and ptype=2 travel in the URL, so the params map stays empty. The
		// reply comes back to showResult under query_propertyServices4.
		Map<String, Object> parmas = new HashMap<String, Object>();
		HttpQry request = new HttpQry(
				"GET",
				Static.query_propertyServices4,
				Static.urlquery_propertyServices + "&orginCode="
						+ Static.ORGINCODE + "&ptype=2",
				parmas);
		LLAsyTask task = new LLAsyTask(this, this, false,true);
		task.execute(request);
	}

	/**
	 * item1 and back_image_left both route to onClick, which closes the page; item2 gets the fixed
	 * title text.
	 */
	private void setTitle() {
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("生活服务");
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * Registers this activity as the grid's item listener, so taps reach onItemClick.
	 */
	private void findByID() {

	 initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
	 initLayout.setVisibility(View.GONE);
	 gridView = (GridView) findViewById(R.id.grid_gridview);
	 gridView.setOnItemClickListener(this);
	}

	/**
	 * Attaches a new adapter over lists. showResult calls it for both ok and non-ok list replies;
	 * after a non-ok reply the grid shows whatever lists already holds, which is nothing on the
	 * first load.
	 */
	private void setGirdView() {
		GridViewAdapter adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);
	}
	/**
	 * Reads lists directly, so getCount and getView see the list as it stands when the grid asks.
	 */
	class GridViewAdapter extends BaseAdapter{
		public int getCount() {
			return lists.size();
		}

		public Object getItem(int arg0) {
			return lists.get(arg0);
		}

		/**
		 * Ids are not used by this screen; onItemClick works from the position instead.
		 */
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Reuses convertView and the ViewHolder stored in its tag when given one, inflating
		 * lifeserver_item_c and building a holder only for new cells.
		 */
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(
							LifeServerActivity.this).inflate(
							R.layout.lifeserver_item_c, null);
					holder.img_p = (ImageView) convertView
							.findViewById(R.id.ItemImage_c);
					holder.textView = (TextView) convertView
							.findViewById(R.id.ItemText_c);
					holder.ItemImage_c_p_1 = (ImageView) convertView
							.findViewById(R.id.ItemImage_c_p_1);
					convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The count badge is looked up on every call rather than cached in the holder.
			TextView img_p_p = (TextView) convertView
					.findViewById(R.id.ItemImage_c_p);
			// cornerSign picks the corner badge: "0" hides it, while "1", "2" and "3" show new2,
			// hot2 and red in that order.
			if(lists.get(position).getCornerSign().equals("0")){
				holder.ItemImage_c_p_1.setVisibility(View.GONE);
			}else if(lists.get(position).getCornerSign().equals("1")){			   
			    holder.ItemImage_c_p_1.setVisibility(View.VISIBLE);
				holder.ItemImage_c_p_1.setBackgroundResource(R.drawable.new2);
			}else if(lists.get(position).getCornerSign().equals("2")){
				holder.ItemImage_c_p_1.setVisibility(View.VISIBLE);
				holder.ItemImage_c_p_1.setBackgroundResource(R.drawable.hot2);
			}else if(lists.get(position).getCornerSign().equals("3")){
				holder.ItemImage_c_p_1.setVisibility(View.VISIBLE);
				holder.ItemImage_c_p_1.setBackgroundResource(R.drawable.red);
			}
			// Only the cell at position 2 shows the numeric badge, fed from Static.msgXQNum; a
			// value of 3 shows the text "3", while 0 hides it.
			if(position==2){
				if(Static.msgXQNum!=0){
					img_p_p.setVisibility(View.VISIBLE);
					img_p_p.setText(Static.msgXQNum+"");
				}else{
					img_p_p.setVisibility(View.GONE);
				}
			}
			holder.textView.setText(lists.get(position)
					.getPname());
			// The image URL comes from the entry's pic through Static.getImgUrl and loads with the
			// shared options.
			mImagerLoader.displayImage(
					Static.getImgUrl(lists.get(position)
							.getPic()), holder.img_p, options);
					
			return convertView;
		}
		
	}
	/**
	 * Keeps the three per-cell views found at inflation time so recycled cells skip those lookups.
	 */
	public class ViewHolder {
		private ImageView img_p;
		private ImageView ItemImage_c_p_1;
		private TextView textView;
	}

	/**
	 * Routes a tap by the entry's purl string. In nearly every branch, islogin "0" opens the
	 * target at once; any other islogin opens it only when Static.isLog is true, and otherwise
	 * shows a log-in toast and opens LoginActivity. A purl matching none of the named cases falls
	 * to the final branch.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Lost-and-found list: AnnouncementActivity, given the entry name and the purl as type.
		if(lists.get(position).getPurl().equals("lostlist.do")){			
			if(lists.get(position).getIslogin().equals("0")){
				Intent intent=new Intent(LifeServerActivity.this,AnnouncementActivity.class);
				intent.putExtra("name",lists.get(position).getPname());
				intent.putExtra("type", "lostlist.do");
				ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
			}else{
				if(Static.isLog){
					Intent intent=new Intent(LifeServerActivity.this,AnnouncementActivity.class);
					intent.putExtra("name",lists.get(position).getPname());
					intent.putExtra("type", "lostlist.do");
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}		
		}else if(lists.get(position).getPurl().equals("noticelist.do")){//小区公告
			// Bulletin list: CommunityBulletinListActivity, given the same name and type extras as
			// the branch above.
			if(lists.get(position).getPurl().equals("noticelist.do")){
				if(lists.get(position).getIslogin().equals("0")){
					Intent intent=new Intent(LifeServerActivity.this,CommunityBulletinListActivity.class);
					intent.putExtra("name",lists.get(position).getPname());
					intent.putExtra("type", "noticelist.do");
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}else{
					if(Static.isLog){
						Intent intent=new Intent(LifeServerActivity.this,CommunityBulletinListActivity.class);
						intent.putExtra("name",lists.get(position).getPname());
						intent.putExtra("type", "noticelist.do");
						ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
					}else{
						customizeToast.SetToastShow("请您先登录！");
						Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
					}
				}
			}
		}
		else if(lists.get(position).getPurl().equals("suggestlist.do")||
				lists.get(position).getPurl().equals("queryFault.do")){			
			// suggestlist.do opens TenementListActivity with type set to the purl. queryFault.do
			// opens WarrantyFaultListActivity with type set to the grid position as text; for
			// example, a tap at position 4 passes "4".
			if(lists.get(position).getIslogin().equals("0")){
				if(lists.get(position).getPurl().equals("suggestlist.do")){				
					Intent intent=new Intent(LifeServerActivity.this,TenementListActivity.class);
					intent.putExtra("name",lists.get(position).getPname());
					intent.putExtra("type", "suggestlist.do");
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}else if(lists.get(position).getPurl().equals("queryFault.do")){				
					Intent intent=new Intent(LifeServerActivity.this,WarrantyFaultListActivity.class);
					intent.putExtra("name",lists.get(position).getPname());
					intent.putExtra("type", position+"");
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}else{
				if(Static.isLog){
					if(lists.get(position).getPurl().equals("suggestlist.do")){				
						Intent intent=new Intent(LifeServerActivity.this,TenementListActivity.class);
						intent.putExtra("name",lists.get(position).getPname());
						intent.putExtra("type", "suggestlist.do");
						ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
					}else if(lists.get(position).getPurl().equals("queryFault.do")){					
						Intent intent=new Intent(LifeServerActivity.this,WarrantyFaultListActivity.class);
						intent.putExtra("name",lists.get(position).getPname());
						intent.putExtra("type", position+"");
						ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
					}
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}			
		}else if(lists.get(position).getPurl().equals("expense_android.do")){
			// Opens TariffActivity with no extras.
			if(lists.get(position).getIslogin().equals("0")){				
				Intent intent=new Intent(LifeServerActivity.this,TariffActivity.class);
				ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);					
			}else{
				if(Static.isLog){
					Intent intent=new Intent(LifeServerActivity.this,TariffActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);				
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}			
		}else if(lists.get(position).getPurl().equals("toPinche.do")){//拼车	
			// Opens the carpool list with an empty cid and a fixed name rather than the entry's
			// pname.
			if(lists.get(position).getIslogin().equals("0")){
				Intent intent=new Intent(LifeServerActivity.this,CircleCarpoolItemActivity.class);
				intent.putExtra("cid","");
				intent.putExtra("name","拼车");
				ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
			}else{
				if(Static.isLog){
					Intent intent=new Intent(LifeServerActivity.this,CircleCarpoolItemActivity.class);
					intent.putExtra("cid","");
					intent.putExtra("name","拼车");
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}					
		}else if(lists.get(position).getPurl().equals("findSummary.do")){
			// findSummary.do, findTenementIntro.do, queryPublicPhone.do and queryPersonal.do below
			// all follow the same pattern: one fixed activity, started with no extras.
			if(lists.get(position).getIslogin().equals("0")){
				Intent intent=new Intent(LifeServerActivity.this,IntroductionActivity.class);
				ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
			}else{
				if(Static.isLog){
					Intent intent=new Intent(LifeServerActivity.this,IntroductionActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}			
		}else if(lists.get(position).getPurl().equals("findTenementIntro.do")){			
				if(lists.get(position).getIslogin().equals("0")){
					Intent intent=new Intent(LifeServerActivity.this,TenementIntroducedActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}else{
					if(Static.isLog){
						Intent intent=new Intent(LifeServerActivity.this,TenementIntroducedActivity.class);
						ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
					}else{
						customizeToast.SetToastShow("请您先登录！");
						Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
					}
				}		
		}else if(lists.get(position).getPurl().equals("queryPublicPhone.do")){
			if(lists.get(position).getIslogin().equals("0")){
				Intent intent=new Intent(LifeServerActivity.this,PhoneActivity.class);
				ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);				
			}else{
				if(Static.isLog){
					Intent intent=new Intent(LifeServerActivity.this,PhoneActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}			
		}else if(lists.get(position).getPurl().equals("queryPersonal.do")){
			if(lists.get(position).getIslogin().equals("0")){
				Intent intent=new Intent(LifeServerActivity.this,PersonnelActivity.class);
				ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);				
			}else{
				if(Static.isLog){
					Intent intent=new Intent(LifeServerActivity.this,PersonnelActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}			
		}else if(lists.get(position).getPurl().equals("queryPaymentDetail.do")){			
			// Opens no screen yet: sets queryState to 1 and sends the CXHJN request. showResult
			// then opens PropertyCostsQueryActivity only if the reply is ok with msg "1".
			if(lists.get(position).getIslogin().equals("0")){
				queryState=1;
				LLAsyTask task = new LLAsyTask(this, this, true,true);
				task.execute(new HttpQry("GET",
						Static.CXHJN, Static.urlCXHJN + "&orginCode="
								+ Static.ORGINCODE, null));
			}else{
				if(Static.isLog){
				queryState=1;
				LLAsyTask task = new LLAsyTask(this, this, true,true);
				task.execute(new HttpQry("GET",
						Static.CXHJN, Static.urlCXHJN + "&orginCode="
								+ Static.ORGINCODE, null));
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}				
		}else if(lists.get(position).getPurl().equals("queryWuyefee")){
			// The one branch with no islogin or Static.isLog check; it passes only the entry name.
			Intent intent=new Intent(LifeServerActivity.this,WuYeFuWuItemActivity.class);
			intent.putExtra("name", lists.get(position).getPname());
			ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
		}else if(lists.get(position).getPurl().equals("queryPaymentinfo.do")){
			if(lists.get(position).getIslogin().equals("0")){
				// Same CXHJN request as the payment-detail entry, but with queryState 2, so an ok
				// reply with msg "1" leads to PropertyFeePayActivity instead.
				queryState=2;
				LLAsyTask task = new LLAsyTask(this, this, true, true);
				task.execute(new HttpQry("GET", Static.CXHJN,
						Static.urlCXHJN + "&orginCode=" + Static.ORGINCODE,
						null));
			}else{
				if(Static.isLog){
					queryState=2;
					LLAsyTask task = new LLAsyTask(this, this, true, true);
					task.execute(new HttpQry("GET", Static.CXHJN,
							Static.urlCXHJN + "&orginCode=" + Static.ORGINCODE,
							null));
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent = new Intent(LifeServerActivity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(
							LifeServerActivity.this, intent, true);
				}
			}					
		}else if(lists.get(position).getPurl().equals("guide_list.do")){//物业指南			
			// GuideToActivity receives the purl under the key "url".
			if(lists.get(position).getIslogin().equals("0")){
				Intent intent=new Intent(LifeServerActivity.this,GuideToActivity.class);
				intent.putExtra("name", lists.get(position).getPname());
				intent.putExtra("url", lists.get(position).getPurl());
				ScreenManager.getScreenManager().StartPage(LifeServerActivity.this,intent, true);
			}else{
				if(Static.isLog){
					Intent intent=new Intent(LifeServerActivity.this,GuideToActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("url", lists.get(position).getPurl());
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this,intent, true);
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}				
		}else if(lists.get(position).getPurl().equals("query_lifeAssistant.do")){//生活助手	
			// LifeAssistantActivity receives the purl under the key "urlname", not "url".
			if(lists.get(position).getIslogin().equals("0")){
				Intent intent=new Intent(LifeServerActivity.this,LifeAssistantActivity.class);
				intent.putExtra("name", lists.get(position).getPname());
				intent.putExtra("urlname", lists.get(position).getPurl());
				ScreenManager.getScreenManager().StartPage(LifeServerActivity.this,intent, true);
			}else{
				if(Static.isLog){
					Intent intent=new Intent(LifeServerActivity.this,LifeAssistantActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("urlname", lists.get(position).getPurl());
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this,intent, true);
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}							
		}else{	
			// For any other purl, ismodule "1" sends it as urlname to LifeAssistantActivity, and
			// every other ismodule value sends it as url to GuideToActivity. Each branch matches
			// the extras of the named guide and assistant cases above.
			if(lists.get(position).getIslogin().equals("0")){
				if(lists.get(position).getIsmodule().equals("1")){
					Intent intent=new Intent(LifeServerActivity.this,LifeAssistantActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("urlname", lists.get(position).getPurl());
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this,intent, true);
				}else{					
					Intent intent=new Intent(LifeServerActivity.this,GuideToActivity.class);
					intent.putExtra("name", lists.get(position).getPname());
					intent.putExtra("url", lists.get(position).getPurl());
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this,intent, true);
				}
			}else{
				if(Static.isLog){
					if(lists.get(position).getIsmodule().equals("1")){
						Intent intent=new Intent(LifeServerActivity.this,LifeAssistantActivity.class);
						intent.putExtra("name", lists.get(position).getPname());
						intent.putExtra("urlname", lists.get(position).getPurl());
						ScreenManager.getScreenManager().StartPage(LifeServerActivity.this,intent, true);
					}else{					
						Intent intent=new Intent(LifeServerActivity.this,GuideToActivity.class);
						intent.putExtra("name", lists.get(position).getPname());
						intent.putExtra("url", lists.get(position).getPurl());
						ScreenManager.getScreenManager().StartPage(LifeServerActivity.this,intent, true);
					}
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
				}
			}					
		}	
	}

	/**
	 * Sends the stored red-point time as ntime, with the organisation code in the URL. It is
	 * started only from an ok list reply, and its reply updates the stored time in showResult.
	 */
	@Override
	public void doQuery() {
		Map<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("ntime", preferencesUtil.getXQRedPoint());
		HttpQry request = new HttpQry("GET", Static.NREDPOIONT,
				Static.urlStringNoticeRed + "&orginCode=" + Static.ORGINCODE,
				parmas);
		LLAsyTask task = new LLAsyTask(this, this, false, true);
		task.execute(request);
	}

	/**
	 * Skips when the activity is finishing, so no dialog is shown on a closing screen; the display
	 * itself is posted through handler as a Runnable.
	 */
	@Override
	public void showSuggestMsg() {
		if (!this.isFinishing()) {
			showProgress = ShowProgress.getInstance(this, getResources()
					.getString(R.string.loading));
			handler.post(new Runnable() {
				public void run() {
					showProgress.showProgress(LifeServerActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	/**
	 * Each id is tested in its own if block, and the object is cast to Commonality in every
	 * branch.
	 */
	@Override
	public void showResult(int id, Object object) {
		// Saves the server's updatetime only when the code is ok. A null reply or any other code
		// leaves the stored time as it was, so the next doQuery sends the old value again.
		if (id == Static.NREDPOIONT) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					preferencesUtil.setXQRedPoint(commonality.getUpdatetime());
				}
			}
		}
		// On ok, entries are appended to lists, the adapter is attached and doQuery starts, so the
		// red-point request always follows a successful list load. On another code the grid is
		// attached but doQuery is skipped; a null reply does neither.
		if(id==Static.query_propertyServices4){
			Commonality commonality1 = (Commonality) object;
		 if (commonality1 != null) {
			if ("ok".equals(commonality1.getCode())) {
				int size = commonality1.getCommunityFWList().size();
				for (int i = 0; i < size; i++) {
					lists.add(commonality1.getCommunityFWList().get(i));
				}
				setGirdView();
				doQuery();
			} else {
				setGirdView();
			}
		  }
		}
		// msg "1" leads to the screen chosen by queryState: 1 for the costs query, 2 for fee
		// payment. Any other msg shows a coming-soon toast, and a non-ok code shows a retry toast.
		// Static.isLog is checked again here, so a reply can still redirect to LoginActivity.
		if(id==Static.CXHJN){
			commonality=(Commonality) object;
			if(commonality!=null){
				if ("ok".equals(commonality.getCode())) {
					if(commonality.getMsg().equals("1")){
						if(queryState==1){
							if(Static.isLog){
								Intent intent = new Intent(LifeServerActivity.this,PropertyCostsQueryActivity.class);
								ScreenManager.getScreenManager().StartPage(
										LifeServerActivity.this, intent, true);								
							}else{
								customizeToast.SetToastShow("请您先登录！");
								Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
							}
						}else if(queryState==2){
							if(Static.isLog){
								Intent intent = new Intent(LifeServerActivity.this,
										PropertyFeePayActivity.class);
								ScreenManager.getScreenManager().StartPage(
										LifeServerActivity.this, intent, true);							
							}else{
								customizeToast.SetToastShow("请您先登录！");
								Intent intent=new Intent(LifeServerActivity.this,LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(LifeServerActivity.this, intent, true);
							}
						}
						
					}else{
						customizeToast.SetToastShow("敬请期待!");
					}	
				}else{
					customizeToast.SetToastShow("查询失败，请重试!");
				}
			}
		}		
	}

	/**
	 * item1 and back_image_left behave the same: goBlackPage on the screen manager, then finish;
	 * any other id is ignored.
	 */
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
		default:
			break;
		}		
	}

}
