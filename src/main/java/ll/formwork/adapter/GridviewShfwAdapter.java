/*
 * Shows a grid of life-service entries and sends each tap to the screen that entry names. The
 * constructor sets up the shared ImageLoader singleton and builds two display option sets. getView
 * uses those options for each cell's icon, then picks a corner badge, separator lines and an
 * unread count from the item's fields, its position and Static.msgXQNum. Each cell's click
 * listener matches the item's purl against fixed route strings. For entries whose islogin is not
 * "0", it also checks Static.isLog and, when the user is logged out, shows a toast and opens
 * LoginActivity instead.
 */
package ll.formwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import ll.formwork.jywy059.AnnouncementActivity;
import ll.formwork.jywy059.CircleCarpoolItemActivity;
import ll.formwork.jywy059.CommunityBulletinListActivity;
import ll.formwork.jywy059.GuideToActivity;
import ll.formwork.jywy059.IntroductionActivity;
import ll.formwork.jywy059.LifeAssistantActivity;
import ll.formwork.jywy059.LifeServerActivity;
import ll.formwork.jywy059.LoginActivity;
import ll.formwork.jywy059.PersonnelActivity;
import ll.formwork.jywy059.PhoneActivity;
import ll.formwork.jywy059.R;
import ll.formwork.jywy059.TariffActivity;
import ll.formwork.jywy059.TenementIntroducedActivity;
import ll.formwork.jywy059.TenementListActivity;
import ll.formwork.jywy059.WarrantyFaultListActivity;
import ll.formwork.jywy059.WuYeFuWuItemActivity;
import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

/**
 * 生活服务
 */
public class GridviewShfwAdapter extends CommonSHAdapter<Integer> {
	/**声明ImageLoader对象**/
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();
	/**
	 * Disk cache folder handed to UnlimitedDiscCache; the config below limits it to 1000 files.
	 */
	private File cacheDir;
	/**
	 * options is used for ordinary entries and shows home_main_bg while loading, for an empty URI
	 * and on failure; options2 is used for the "更多" entry and shows life_server_more in those
	 * three cases.
	 */
	private DisplayImageOptions options,options2; // DisplayImageOptions是用于设置图片显示的类
	/**
	 * Built once in the constructor and reused by every click listener for the "please log in"
	 * prompt.
	 */
	private CustomizeToast customizeToast;
	public GridviewShfwAdapter(Context context) {
		super(context);
		
		
		// Universal Image Loader resolves this sub-path to a directory the app owns, and the disk
		// cache below stores its files there.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
		/***UIL**/
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				// default = device screen dimensions
				.threadPoolSize(3)
				// default
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// default
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(
						new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You
																			// can
																			// pass
																			// your
																			// own
																			// memory
																			// cache
																			// implementation
				.memoryCacheSize(2 * 1024 * 1024) // 内存缓存的最大值
				.discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileCount(1000) // 可以缓存的文件数量
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				// default
				.writeDebugLogs().build();
		// ImageLoader is a process-wide singleton; in Universal Image Loader a second init without
		// destroy() keeps the first configuration, so only the first adapter's config (2 MiB
		// frequency-limited memory cache, 3 threads) takes effect.
		mImagerLoader.init(config);
		
		/**
		 * 首页加载图片用到的
		 */
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 内存缓存
				.cacheOnDisc(true) // SD卡缓存
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片缩放方式
				.bitmapConfig(Bitmap.Config.RGB_565)//
				// 图片解析 default = Bitmap.Config.ARGB_8888
				.showImageOnLoading(R.drawable.home_main_bg)//
				.showImageForEmptyUri(R.drawable.home_main_bg)//null
				.showImageOnFail(R.drawable.home_main_bg)//fail
				.build();
		// Same settings as options; only the placeholder drawable differs, so the "更多" cell never
		// falls back to the home background.
		options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true) // 内存缓存
		.cacheOnDisc(true) // SD卡缓存
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		// 设置图片缩放方式
		.bitmapConfig(Bitmap.Config.RGB_565)//
		// 图片解析 default = Bitmap.Config.ARGB_8888
		.showImageOnLoading(R.drawable.life_server_more)//
		.showImageForEmptyUri(R.drawable.life_server_more)//null
		.showImageOnFail(R.drawable.life_server_more)//fail
		.build();
		
		
		
		// The same toast object is reused so repeated taps do not create a new one each time.
		customizeToast = new CustomizeToast(context);

	}

	/**
	 * Rebinds a cell for one position and attaches a fresh click listener that captures that
	 * position; every getItem call on the item assumes pname, cornerSign, purl, islogin and
	 * ismodule are non-null, since equals is called on them directly.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null)//用LayoutInflater.from为当前传入的Context构造生成一个LayoutInflater对象。
		{	//从资源文件中的xml布局文件加载View对象.作为getView的返回值.还多了一个inflate()函数需要传入当前布局文件的id。
			// Inflates only when the grid hands over no recycled view; a recycled view keeps
			// whatever visibility and layout params its previous item left on it.
			convertView = LayoutInflater.from(context).inflate(R.layout.life_item, null);
		}
		
		
		// Views are looked up by id on every bind rather than cached in a holder.
		TextView my_community_point = (TextView) convertView.findViewById(R.id.my_community_point);
		ImageView imageview = (ImageView) convertView.findViewById(R.id.imageview);
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		TextView bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);
		TextView right_line = (TextView) convertView.findViewById(R.id.right_line);
		//角标
		ImageView my_community_point_iv = (ImageView) convertView.findViewById(R.id.my_community_point_iv);
		
		// The name is set here but the label is hidden a few lines below, so the cell shows only
		// the icon.
		textView.setText(getItem(position).getPname());
		// The literal name "更多" selects options2; both branches pass pic through Static.getImgUrl
		// before loading.
		if(!getItem(position).getPname().equals("更多")){
			//请求其他项目
			mImagerLoader.displayImage(Static.getImgUrl(getItem(position).getPic()), imageview, options);
		}else {//如果是更多
			mImagerLoader.displayImage(Static.getImgUrl(getItem(position).getPic()), imageview, options2);
		}
		textView.setVisibility(View.GONE);
		// A cornerSign outside "0"–"3" matches no branch and leaves the badge exactly as the
		// recycled view had it.
		if(getItem(position).getCornerSign().equals("0")){
			// 0 不显示角标   1.new 2.hot 3数字
			my_community_point_iv.setVisibility(View.GONE);
		}else if (getItem(position).getCornerSign().equals("1")) {
			my_community_point_iv.setVisibility(View.VISIBLE);
			my_community_point_iv.setBackgroundResource(R.drawable.new2);
		}else if (getItem(position).getCornerSign().equals("2")) {
			my_community_point_iv.setVisibility(View.VISIBLE);
			my_community_point_iv.setBackgroundResource(R.drawable.hot2);
		}else if (getItem(position).getCornerSign().equals("3")) {
			// The dot badge gets its own params: wrap_content size, 30 px top and 15 px right
			// margins (LayoutParams margins are pixels), aligned right.
			FrameLayout.LayoutParams fm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fm.topMargin =30;
			fm.rightMargin=15;
			fm.gravity =Gravity.RIGHT;
			my_community_point_iv.setLayoutParams(fm);
			my_community_point_iv.setVisibility(View.VISIBLE);
			my_community_point_iv.setBackgroundResource(R.drawable.red);
			
		}
		
		// The bottom line is hidden for positions 5–10 and 15–20 and shown everywhere else; for
		// example position 7 hides it, 12 shows it, 20 hides it, 21 shows it.
		if(position>4&&position<=10){
			bottom_line.setVisibility(View.GONE);
		}else {
			if(position>14&&position<=20){
				bottom_line.setVisibility(View.GONE);
			}else {
				bottom_line.setVisibility(View.VISIBLE);
			}
		}
		//右边的线
		if(position==4||position==9||position==14||position==19){
			
			// Right line hidden only at positions 4, 9, 14 and 19 (the last of each group of five
			// up to 19); position 24 would still show it.
			right_line.setVisibility(View.GONE);
		}else {
			right_line.setVisibility(View.VISIBLE);
		}
		// Only the "小区公告" entry shows the unread count kept in Static.msgXQNum; a count of 0 hides
		// the badge.
		if(getItem(position).getPname().equals("小区公告")){
			if(Static.msgXQNum!=0){
				my_community_point.setVisibility(View.VISIBLE);
				// Appending "" makes the argument a String; passing the int directly would call
				// setText(int) and be treated as a string resource id.
				my_community_point.setText(Static.msgXQNum+"");
			}else {
				my_community_point.setVisibility(View.GONE);
			}
		}
		
		
		
		
		
		
		// The listener is rebuilt on each bind and re-reads getItem(position) when tapped, so it
		// acts on whatever item sits at that position at click time.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Logs the route string before dispatch.
				Log.d("lll", "GridviewShfwAdapter----onitemclick---"+getItem(position).getPurl());
				
				// Dispatch goes by purl and each matched branch returns. Inside each branch,
				// islogin "0" opens the target directly, any other value needs Static.isLog, and a
				// logged-out user gets the toast plus LoginActivity. A purl equal to the text
				// "null" matches nothing, so the tap does nothing.
				if (getItem(position).getPurl().equals("lostlist.do")) {//拾物告示
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context,AnnouncementActivity.class);
						intent.putExtra("name", getItem(position).getPname());
						intent.putExtra("type", "lostlist.do");
						ScreenManager.getScreenManager().StartPage((Activity) context, intent, true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context,AnnouncementActivity.class);
							intent.putExtra("name", getItem(position).getPname());
							intent.putExtra("type", "lostlist.do");
							ScreenManager.getScreenManager().StartPage((Activity) context, intent, true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}
				if (getItem(position).getPurl().equals("noticelist.do")){//社区公告
					getItem(position).getPurl().equals("noticelist.do");
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context,
								CommunityBulletinListActivity.class);
						intent.putExtra("name", getItem(position).getPname());
						intent.putExtra("type", "noticelist.do");
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context,
									CommunityBulletinListActivity.class);
							intent.putExtra("name", getItem(position).getPname());
							intent.putExtra("type", "noticelist.do");
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}
				// Both routes share one login check and are only split inside it, which is why the
				// purl is compared again in each inner branch.
				if(getItem(position).getPurl().equals("suggestlist.do")||getItem(position).getPurl().equals("queryFault.do")){
					//房产报事    
					//保修报障
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						if(getItem(position).getPurl().equals("suggestlist.do")){
							Intent intent = new Intent(context, TenementListActivity.class);
							intent.putExtra("name", getItem(position).getPname());
							intent.putExtra("type", "suggestlist.do");
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else if (getItem(position).getPurl().equals("queryFault.do")) {
							Intent intent = new Intent(context,WarrantyFaultListActivity.class);
							intent.putExtra("name", getItem(position).getPname());
							// Unlike suggestlist, which passes the route name, this passes the
							// grid position as text; a tap at position 3 sends "3".
							intent.putExtra("type", position+"");
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
						
					}else {//需要登录
						if(Static.isLog){
							if(getItem(position).getPurl().equals("suggestlist.do")){
								Intent intent = new Intent(context, TenementListActivity.class);
								intent.putExtra("name", getItem(position).getPname());
								intent.putExtra("type", "suggestlist.do");
								ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
							}else if (getItem(position).getPurl().equals("queryFault.do")) {
								Intent intent = new Intent(context,WarrantyFaultListActivity.class);
								intent.putExtra("name", getItem(position).getPname());
								intent.putExtra("type",position+"" );
								ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
							}
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}if(getItem(position).getPurl().equals("expense_android.do")){//物业收费
					if(getItem(position).getIslogin().equals("0")){
						Intent intent = new Intent(context, TariffActivity.class);
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context, TariffActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}else if (getItem(position).getPurl().equals("toPinche.do")) {//拼车
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context,CircleCarpoolItemActivity.class);
						intent.putExtra("cid", "");
						intent.putExtra("name", "拼车");
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context,CircleCarpoolItemActivity.class);
							intent.putExtra("cid", "");
							intent.putExtra("name", "拼车");
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}else if (getItem(position).getPurl().equals("findSummary.do")) {//社区简介
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context, IntroductionActivity.class);
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context, IntroductionActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}else if (getItem(position).getPurl().equals("findTenementIntro.do")) {//公司介绍
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context, TenementIntroducedActivity.class);
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context, TenementIntroducedActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}else if (getItem(position).getPurl().equals("queryPublicPhone.do")) {//常用电话
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context, PhoneActivity.class);
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context, PhoneActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}else if (getItem(position).getPurl().equals("queryPersonal.do")) {
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context, PersonnelActivity.class);
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context, PersonnelActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}else if (getItem(position).getPurl().equals("guide_list.do")) {//指南
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context, GuideToActivity.class);
						intent.putExtra("name", getItem(position).getPname());
						intent.putExtra("url", getItem(position).getPurl());
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context, GuideToActivity.class);
							intent.putExtra("name", getItem(position).getPname());
							intent.putExtra("url", getItem(position).getPurl());
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}else if (getItem(position).getPurl().equals("query_lifeAssistant.do")) {//生活助手
					if(getItem(position).getIslogin().equals("0")){//不需要登录
						Intent intent = new Intent(context, LifeAssistantActivity.class);
						intent.putExtra("name", getItem(position).getPname());
						intent.putExtra("urlname", getItem(position).getPurl());
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {//需要登录
						if(Static.isLog){
							Intent intent = new Intent(context, LifeAssistantActivity.class);
							intent.putExtra("name", getItem(position).getPname());
							intent.putExtra("urlname", getItem(position).getPurl());
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(context, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
						}
					}
					return;
				}else if (getItem(position).getPurl().equals("moreurl")) {//更多url
					Intent intent = new Intent(context, LifeServerActivity.class);
					ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					return;
				}else if(!getItem(position).getPurl().equals("null")){
					if (getItem(position).getPurl().equals("queryWuyefee")) {//在线物业缴费
						Intent intent = new Intent(context,WuYeFuWuItemActivity.class);
						intent.putExtra("name", getItem(position).getPname());
						ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
					}else {
					
						if(getItem(position).getIslogin().equals("0")){//不需要登录
							if (getItem(position).getIsmodule().equals("1")) {//ismodule(是否模块？“1”：“0”) 是模块 调用模块功能，url是接口名
								Intent intent = new Intent(context, LifeAssistantActivity.class);
								intent.putExtra("name", getItem(position).getPname());
								intent.putExtra("urlname", getItem(position).getPurl());
								ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
								
							}else {//不是模块 url是一个图文url，调用H5
								Intent intent = new Intent(context, GuideToActivity.class);
								intent.putExtra("name", getItem(position).getPname());
								intent.putExtra("url", getItem(position).getPurl());
								ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
							}
						}else {//需要登录
							if(Static.isLog){
								if (getItem(position).getIsmodule().equals("1")) {//ismodule(是否模块？“1”：“0”) 是模块 调用模块功能，url是接口名
									Intent intent = new Intent(context, LifeAssistantActivity.class);
									intent.putExtra("name", getItem(position).getPname());
									intent.putExtra("urlname", getItem(position).getPurl());
									ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
								}else {//不是模块 url是一个图文url，调用H5
									Intent intent = new Intent(context, GuideToActivity.class);
									intent.putExtra("name", getItem(position).getPname());
									intent.putExtra("url", getItem(position).getPurl());
									ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
									
									// Logs position, ismodule, name and url for the non-module
									// logged-in path only.
									Log.d("ljl", "position----"+position+"Ismodule----" +getItem(position).getIsmodule()+"name---"+getItem(position).getPname()+"-----url---"+getItem(position).getPurl());
									
								}
							}else {
								customizeToast.SetToastShow("请您先登录！");
								Intent intent = new Intent(context, LoginActivity.class);
								ScreenManager.getScreenManager().StartPage((Activity) context, intent,true);
							}
						}
					}
					return;
				}
				 
			}
		});
		// The same view is returned whether it was inflated or recycled, now carrying this
		// position's bindings and listener.
		return convertView;
	}

	
	public class ViewHolder{
		private ImageView imageview;
		private LinearLayout liner_bg;
		private TextView my_community_point;
	}
	
}
