/*
 * Runs a five-page swipeable introduction in which each page plays a chained entrance animation
 * the first time it is shown, then routes the user onward from a tap on the last page. setContent
 * inflates the five page layouts once, hands the same list to ViewPagerAdapter, and starts page 1
 * directly. GuidePageChangeListener calls page2 through page5 as their indexes are selected, each
 * guarded by a public boolean so its setup runs once. Within a page, each stage is started from
 * the previous stage's end listener or from a handler post, so ordering depends on those callbacks
 * rather than on call order. The tap on page 5 picks MainActivity or CommunitySelectListActivity
 * from Static.OrgontionCode and the stored "host" preference, finishes this screen and calls
 * preferencesUtil.setisFirst(true).
 */
package ll.formwork.jywy059;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;

/**
 * 引导页
 * 
 */
public class GuidanceActivity extends BaseActivity implements OnClickListener {
	/**
	 * Preference file "host_ip"; only its "host" entry is read, in onClick, to decide where the
	 * user goes next.
	 */
	private SharedPreferences sp = null;
	private ViewPager viewPager; // viewpager控件
	private ImageView page1_phone, page1_line_bg,page3_rail_bgimage,page3_bg1_image, page4_home_bgimage,
			page4_lansale_image, page4_sale_image, page4_xx1image, page4_xx2image,page4_sffw_bgimage;
	/**
	 * List order fixes the pager index: view1 to view5 sit at 0 to 4, and onPageSelected relies on
	 * that mapping.
	 */
	private ArrayList<View> pageViews; // 存放介绍内容viewpager的子view对象列表
	/**
	 * Each of the five frame animations stays null until its page's setup pulls it from that
	 * page's loading image background, which is why every startN method checks for null.
	 */
	private AnimationDrawable animationDrawable1;
	private AnimationDrawable animationDrawable2;
	private AnimationDrawable animationDrawable3;
	private AnimationDrawable animationDrawable4;
	private AnimationDrawable animationDrawable5;
	private ImageView page1_loading,page2_loading,page3_loading,page4_loading,page4_loadingimage,
					page5_loading;
	private View view1,view2,view3,view4,view5;
	private ViewGroup main, group; // main包含group和viewpager,group为切换的
	private LinearLayout page2_horseimage;
	private ImageView page2_horsebottombg,page2_sunimage,page2_yunimage;
	private FrameLayout page2_sunyunimage;
	/**
	 * Filled only in page2, which reads the display size before posting houseanim, so both values
	 * are set before houseanim or layoutsunanim use them.
	 */
	private int scrheight,scrwidth;
	private ImageView sdm_image,fwry_image,shzs_image,xqgg_image,gzbx_image,zhyy_image,
				wyf_image,wyjy_image,bmdh_image;
	private ImageView zb_image,zb5_image,zb2_image,zb3_image,zb4_image;
	
	/**
	 * Each flag starts true and is cleared right after its page's setup runs, so revisiting a page
	 * never re-runs its animations or view lookups.
	 */
	public boolean page2 = true;
	public boolean page3 = true;
	public boolean page4 = true;
	public boolean page5 = true;
	
	/**
	 * All layout and animation setup happens in setContent, so page 1 starts animating as soon as
	 * the screen is built.
	 */
	@Override
	public void initView() {
		setContent();
	}

	/**
	 * Used only for postDelayed; it is created while the activity is constructed on the UI thread,
	 * so posted runnables run there and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	

	/**
	 * 设置内容
	 */
	private void setContent() {
		// All pages are inflated up front with no parent; the pager attaches and detaches these
		// same View objects rather than recreating them.
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		view1 = getLayoutInflater().inflate(R.layout.guidance_view1, null);
		view2 = getLayoutInflater().inflate(R.layout.guidance_view2, null);
		view3 = getLayoutInflater().inflate(R.layout.guidance_view3, null);
		view4 = getLayoutInflater().inflate(R.layout.guidance_view4, null);
		view5 = getLayoutInflater().inflate(R.layout.guidance_view5, null);
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		pageViews.add(view4);
		pageViews.add(view5);
		main = (ViewGroup) inflater.inflate(R.layout.activit_guidance, null);
		group = (ViewGroup) main.findViewById(R.id.viewGroup);
		// Opened here but only read in onClick, which opens it again before use.
		sp = getSharedPreferences("host_ip", MODE_PRIVATE);

		viewPager = (ViewPager) main.findViewById(R.id.guidePages);
		group.setVisibility(View.GONE); // 隐藏了指点栏
		setContentView(main);
		// ViewPager does not report onPageSelected for the initial page 0, so page 1's animations
		// are started from here instead of from the listener.
		viewPager.setAdapter(new ViewPagerAdapter(this, pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		page1_loading = (ImageView) view1.findViewById(R.id.page1_loading);
		// The cast on the next line only succeeds if frame_animation is an animation-list
		// resource, since getBackground returns the drawable built from it.
		page1_loading.setBackgroundResource(R.anim.frame_animation);
		animationDrawable1 = (AnimationDrawable) page1_loading.getBackground();
		
		page1();
		
		start1(false);
	}
	
	/**
	 * AnimationDrawable.start does nothing while already running, so a running drawable is stopped
	 * first to make the restart and the new one-shot setting take effect; every caller passes
	 * false, so it loops.
	 */
	public void start1(boolean isOneShot) {
		//设置开始逐帧动画 
		if (animationDrawable1 != null) {
			if (animationDrawable1.isRunning()) {
				animationDrawable1.stop();
			}
			animationDrawable1.setOneShot(isOneShot);
			animationDrawable1.start();
		}
	
	}
	
	/** 第一页 */
	private void page1(){
		// Looks up page 1's views, then waits 500 ms before the phone → line → icon grid chain
		// begins.
		page1_phone = (ImageView)view1.findViewById(R.id.page1_phone);
		page1_line_bg = (ImageView)view1.findViewById(R.id.page1_line_bg);
		
		shzs_image = (ImageView)view1.findViewById(R.id.shzs_image);
		xqgg_image = (ImageView)view1.findViewById(R.id.xqgg_image);
		fwry_image = (ImageView)view1.findViewById(R.id.fwry_image);
		
		sdm_image = (ImageView)view1.findViewById(R.id.sdm_image);
		wyjy_image = (ImageView)view1.findViewById(R.id.wyjy_image);
		wyf_image = (ImageView)view1.findViewById(R.id.wyf_image);
		
		gzbx_image = (ImageView)view1.findViewById(R.id.gzbx_image);
		zhyy_image = (ImageView)view1.findViewById(R.id.zhyy_image);
		bmdh_image = (ImageView)view1.findViewById(R.id.bmdh_image);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				pagePhone();
			}
		}, 500);
		
	}
	
	/**
	 * First stage of page 1: shows the phone image, and only when its animation ends does
	 * page1Line run.
	 */
	private void pagePhone(){
		page1_phone.setVisibility(View.VISIBLE);
		Animation anim_page1 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		page1_phone.startAnimation(anim_page1);
		// The listener is attached in the same UI-thread turn as startAnimation, before the first
		// frame is drawn, so onAnimationEnd still fires.
		anim_page1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				page1Line();
			}
		});
	}
	
	private void page1Line(){
		page1_line_bg.setVisibility(View.VISIBLE);
		Animation anim_page2 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		// Overrides the resource's duration, so the line stage always lasts 500 ms whatever
		// page1_sj declares.
		anim_page2.setDuration(500);
		page1_line_bg.startAnimation(anim_page2);
		anim_page2.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				page1Qery();
			}
		});
	}
	
	/**
	 * Last stage of page 1: one Animation instance is shared by all nine icons, so they become
	 * visible together and animate in step; nothing follows it.
	 */
	private void page1Qery(){
		Animation anim_page3 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		anim_page3.setDuration(500);
		
		shzs_image.setVisibility(View.VISIBLE);
		xqgg_image.setVisibility(View.VISIBLE);
		fwry_image.setVisibility(View.VISIBLE);
		
		sdm_image.setVisibility(View.VISIBLE);
		wyjy_image.setVisibility(View.VISIBLE);
		wyf_image.setVisibility(View.VISIBLE);
		
		gzbx_image.setVisibility(View.VISIBLE);
		zhyy_image.setVisibility(View.VISIBLE);
		bmdh_image.setVisibility(View.VISIBLE);
		
		shzs_image.startAnimation(anim_page3);
		xqgg_image.startAnimation(anim_page3);
		fwry_image.startAnimation(anim_page3);
		
		sdm_image.startAnimation(anim_page3);
		wyjy_image.startAnimation(anim_page3);
		wyf_image.startAnimation(anim_page3);
		
		gzbx_image.startAnimation(anim_page3);
		zhyy_image.startAnimation(anim_page3);
		bmdh_image.startAnimation(anim_page3);
		
		
	}
	
	private void page2(){
		// Screen size must be read before houseanim runs, because its target Y is derived from
		// scrheight.
		scrheight = getWindowManager().getDefaultDisplay().getHeight();
		scrwidth = getWindowManager().getDefaultDisplay().getWidth();
		
		page2_horseimage = (LinearLayout)view2.findViewById(R.id.page2_horseimage);
		page2_horsebottombg = (ImageView)view2.findViewById(R.id.page2_horsebottombg);
		
		page2_sunyunimage = (FrameLayout)view2.findViewById(R.id.page2_sunyunimage);
		page2_yunimage = (ImageView)view2.findViewById(R.id.page2_yunimage);
		page2_sunimage = (ImageView)view2.findViewById(R.id.page2_sunimage);
		
		// Gives the page 500 ms after selection before the horse layout starts moving.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				houseanim(page2_horseimage);
			}
		}, 500);
		
		
		// The loading drawable starts at once, independent of the delayed horse and sun chain.
		page2_loading = (ImageView) view2.findViewById(R.id.page2_loading);
		page2_loading.setBackgroundResource(R.anim.frame_animation);
		animationDrawable2 = (AnimationDrawable) page2_loading.getBackground();
		
		start2(false);
	}
	
	/**
	 * Same restart logic as start1, applied to page 2's loading drawable.
	 */
	private void start2(boolean isOneShot) {
		//设置开始逐帧动画 
		if (animationDrawable2 != null) {
			if (animationDrawable2.isRunning()) {
				animationDrawable2.stop();
			}
			animationDrawable2.setOneShot(isOneShot);
			animationDrawable2.start();
		}
	
	}
	
	public void houseanim(final LinearLayout view){
		// Moves the layout from its current Y to a quarter of the screen height; with a 1920 px
		// screen the integer division gives a target of 480 px.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.Y,view.getY(),scrheight/4);
		objectAnimator.setDuration(500);
		objectAnimator.start();
		// Added after start, but the end callback still arrives because the animation finishes on
		// a later frame.
		objectAnimator.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				// The bottom background is revealed only once the horse layout reaches its target,
				// and the sun and cloud slide starts at the same moment.
				page2_horsebottombg.setVisibility(View.VISIBLE);
				layoutsunanim();
				
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
	}
	
	/**
	 * Plays both moves together for 500 ms: the sun and cloud frame slides to x = 0 while the
	 * cloud slides to the right edge less its width and 60 px, e.g. 1080 − 200 − 60 = 820 for a
	 * 200 px wide cloud.
	 */
	public void layoutsunanim(){
		
		AnimatorSet animatorSet = new AnimatorSet(); 
		//当前view对象
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(page2_sunyunimage, View.X, page2_sunyunimage.getX(), 0);
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(page2_yunimage, View.X, page2_yunimage.getX(), scrwidth-page2_yunimage.getWidth()-60);
		
		animatorSet.play(objectAnimator).with(objectAnimator1);
		animatorSet.setDuration(500);
        animatorSet.start();
        
	}
	
	
	private void page3(){
		// Chain for page 3 is rail background → second background → the five zb icons, each step
		// started from the previous one's end.
		page3_rail_bgimage = (ImageView)view3.findViewById(R.id.page3_rail_bgimage);
		page3_bg1_image = (ImageView)view3.findViewById(R.id.page3_bg1_image);
		
		zb_image = (ImageView)view3.findViewById(R.id.zb_image);
		zb5_image = (ImageView)view3.findViewById(R.id.zb5_image);
		zb2_image = (ImageView)view3.findViewById(R.id.zb2_image);
		zb3_image = (ImageView)view3.findViewById(R.id.zb3_image);
		zb4_image = (ImageView)view3.findViewById(R.id.zb4_image);
		
		// A zero delay still defers page3Yuan until after page3 and onPageSelected return, so the
		// loading drawable below is started first.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				page3Yuan();
			}
		}, 0);
		
		
		page3_loading = (ImageView) view3.findViewById(R.id.page3_loading);
		page3_loading.setBackgroundResource(R.anim.frame_animation);
		animationDrawable3 = (AnimationDrawable) page3_loading.getBackground();
		
		start3(false);
	}
	
	/**
	 * Same restart logic as start1, applied to page 3's loading drawable.
	 */
	private void start3(boolean isOneShot) {
		     //设置开始逐帧动画 
				if (animationDrawable3 != null) {
					if (animationDrawable3.isRunning()) {
						animationDrawable3.stop();
					}
					animationDrawable3.setOneShot(isOneShot);
					animationDrawable3.start();
				}
	
	}
	
	/**
	 * First stage of page 3; page3Bg runs only when this animation ends.
	 */
	private void page3Yuan(){
		page3_rail_bgimage.setVisibility(View.VISIBLE);
		Animation anim_page1 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		page3_rail_bgimage.startAnimation(anim_page1);
		anim_page1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				page3Bg();
			}
		});
	}
	
	/**
	 * Second stage of page 3; ends by calling page3Info.
	 */
	private void page3Bg(){
		page3_bg1_image.setVisibility(View.VISIBLE);
		Animation anim_page1 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		page3_bg1_image.startAnimation(anim_page1);
		anim_page1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				page3Info();
			}
		});
	}
	
	/**
	 * Final stage of page 3: a single shared Animation makes all five icons appear and animate
	 * together.
	 */
	private void page3Info(){
		zb_image.setVisibility(View.VISIBLE);
		zb5_image.setVisibility(View.VISIBLE);
		zb2_image.setVisibility(View.VISIBLE);
		
		zb3_image.setVisibility(View.VISIBLE);
		zb4_image.setVisibility(View.VISIBLE);
		
		Animation anim_page1 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		zb_image.startAnimation(anim_page1);
		zb5_image.startAnimation(anim_page1);
		zb2_image.startAnimation(anim_page1);
		
		zb3_image.startAnimation(anim_page1);
		zb4_image.startAnimation(anim_page1);
		
	}
	
	
	// 第四页
	public void page4() {
		// Chain for page 4 is home background → both sale images fading in together → page4_sky,
		// while the loading drawable at the bottom starts immediately.
		page4_home_bgimage = (ImageView)view4.findViewById(R.id.page4_home_bgimage);
		page4_sale_image = (ImageView)view4.findViewById(R.id.page4_sale_image);
		page4_lansale_image = (ImageView)view4.findViewById(R.id.page4_lansale_image);
		page4_xx1image = (ImageView)view4.findViewById(R.id.page4_xx1image);
		page4_xx2image = (ImageView)view4.findViewById(R.id.page4_xx2image);
		
		page4_home_bgimage.setVisibility(View.VISIBLE);
		Animation anim_page1 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		page4_home_bgimage.startAnimation(anim_page1);
		anim_page1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				AnimatorSet anSet = new AnimatorSet();
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(page4_sale_image,
						View.ALPHA, 0f,2f);
				
				ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(page4_lansale_image,
						View.ALPHA, 0f,2f);
				
				// Both alpha animators run side by side for 1000 ms, and page4_sky starts only
				// after the whole set ends.
				anSet.playTogether(objectAnimator,objectAnimator1);
				anSet.setDuration(1000); // 设置变换时间
				anSet.start();
				anSet.addListener(new AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						page4_sky();
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
			}
		});
		
		// Page 4's loading drawable does not wait for the chain above; it starts as soon as page4
		// is called.
		page4_loading = (ImageView) view4.findViewById(R.id.page4_loading);
		page4_loading.setBackgroundResource(R.anim.frame_animation);
		animationDrawable4 = (AnimationDrawable) page4_loading.getBackground();
		
		start4(false);
	}
	
	// 第五页
	public void page5() {
		// Starts the page 5 background animation and, without waiting for it, the page51 → page52
		// → page53 icon chain, then attaches the click handler that leaves this screen.
		page4_sffw_bgimage = (ImageView)view5.findViewById(R.id.page4_sffw_bgimage);
		Animation anim_page3 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		anim_page3.setDuration(500);
		page4_sffw_bgimage.setVisibility(View.VISIBLE);
		page4_sffw_bgimage.startAnimation(anim_page3);
		
		page51();
		
		page4_loadingimage = (ImageView)view5.findViewById(R.id.page4_loadingimage);
		// The exit tap is wired only when page 5 is first selected, so onClick cannot see this
		// view earlier.
		page4_loadingimage.setOnClickListener(this);
		
	}
	
	public void page51(){
		// These locals shadow the fields of the same names, so the page 4 views held in those
		// fields are left untouched.
		ImageView page4_xx1image = (ImageView)view5.findViewById(R.id.page4_xx1image);
		ImageView page4_jfsc_image = (ImageView)view5.findViewById(R.id.page4_jfsc_image);
		ImageView page4_sale_image = (ImageView)view5.findViewById(R.id.page4_sale_image);
		ImageView page4_qmlw_image = (ImageView)view5.findViewById(R.id.page4_qmlw_image);
		
		AnimationUtils.loadAnimation(this, R.anim.page1_sj).setDuration(500);
		
		page4_xx1image.setVisibility(View.VISIBLE);
		page4_jfsc_image.setVisibility(View.VISIBLE);
		page4_sale_image.setVisibility(View.VISIBLE);
		page4_qmlw_image.setVisibility(View.VISIBLE);
		
		// One shared Animation drives all four icons, and its single end listener triggers page52
		// once.
		Animation anim_page1 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		page4_xx1image.startAnimation(anim_page1);
		page4_jfsc_image.startAnimation(anim_page1);
		page4_sale_image.startAnimation(anim_page1);
		page4_qmlw_image.startAnimation(anim_page1);
		
		anim_page1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				page52();
			}
		});
	}
	
	public void page52(){
		// Second icon group of page 5; like page51 it reveals the group together and hands off to
		// page53 when the shared animation ends.
		ImageView page4_cpgm_image = (ImageView)view5.findViewById(R.id.page4_cpgm_image);
		ImageView page4_llpc_image = (ImageView)view5.findViewById(R.id.page4_llpc_image);
		ImageView page4_wdfj_image = (ImageView)view5.findViewById(R.id.page4_wdfj_image);
		ImageView page4_wzcx_image = (ImageView)view5.findViewById(R.id.page4_wzcx_image);
		ImageView page4_zhyy_image = (ImageView)view5.findViewById(R.id.page4_zhyy_image);
		
		AnimationUtils.loadAnimation(this, R.anim.page1_sj).setDuration(500);
		
		page4_cpgm_image.setVisibility(View.VISIBLE);
		page4_llpc_image.setVisibility(View.VISIBLE);
		page4_wdfj_image.setVisibility(View.VISIBLE);
		page4_wzcx_image.setVisibility(View.VISIBLE);
		page4_zhyy_image.setVisibility(View.VISIBLE);
		
		Animation anim_page1 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		page4_cpgm_image.startAnimation(anim_page1);
		page4_llpc_image.startAnimation(anim_page1);
		page4_wdfj_image.startAnimation(anim_page1);
		page4_wzcx_image.startAnimation(anim_page1);
		page4_zhyy_image.startAnimation(anim_page1);
		
		anim_page1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				page53();
			}
		});
	}
	
	public void page53(){
		// Last icon group of page 5; it also starts page 5's loading drawable, so that indicator
		// appears only after two earlier stages have finished.
		ImageView page4_bjdc_image = (ImageView)view5.findViewById(R.id.page4_bjdc_image);
		ImageView page4_kdcx_image = (ImageView)view5.findViewById(R.id.page4_kdcx_image);
		ImageView page4_smgx_image = (ImageView)view5.findViewById(R.id.page4_smgx_image);
		ImageView page4_zdj_image = (ImageView)view5.findViewById(R.id.page4_zdj_image);
		ImageView page4_zxxz_image = (ImageView)view5.findViewById(R.id.page4_zxxz_image);
		
		Animation anim_page3 = AnimationUtils.loadAnimation(this, R.anim.page1_sj);
		anim_page3.setDuration(500);
		
		page4_bjdc_image.setVisibility(View.VISIBLE);
		page4_kdcx_image.setVisibility(View.VISIBLE);
		page4_smgx_image.setVisibility(View.VISIBLE);
		page4_zdj_image.setVisibility(View.VISIBLE);
		page4_zxxz_image.setVisibility(View.VISIBLE);
		
		page4_bjdc_image.startAnimation(anim_page3);
		page4_kdcx_image.startAnimation(anim_page3);
		page4_smgx_image.startAnimation(anim_page3);
		page4_zdj_image.startAnimation(anim_page3);
		page4_zxxz_image.startAnimation(anim_page3);
		
		page5_loading = (ImageView) view5.findViewById(R.id.page5_loading);
		page5_loading.setBackgroundResource(R.anim.frame_animation);
		animationDrawable5 = (AnimationDrawable) page5_loading.getBackground();
		
		start5(false);
	}
	
	/**
	 * Same restart logic as start1, applied to page 5's loading drawable.
	 */
	private void start5(boolean isOneShot) {
		     //设置开始逐帧动画 
				if (animationDrawable5 != null) {
					if (animationDrawable5.isRunning()) {
						animationDrawable5.stop();
					}
					animationDrawable5.setOneShot(isOneShot);
					animationDrawable5.start();
				}
	
	}
	
	
	/** 第四页动画 */
	private void page4_sky() {
		// Fades both star images from 0 to 1 together over 500 ms, then spins the rail image one
		// full turn over 1100 ms.
		AnimatorSet anSet = new AnimatorSet();
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(page4_xx1image,
				View.ALPHA, 0f,1f);
		
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(page4_xx2image,
				View.ALPHA, 0f,1f);
		
		anSet.playTogether(objectAnimator,objectAnimator1);
		anSet.setDuration(500);
		anSet.start();
		anSet.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The rail image is looked up through the activity's content hierarchy rather than
				// through view4.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						findViewById(R.id.page4_rail_bgimage), View.ROTATION, 0, 360);

				objectAnimator.setDuration(1100);
				objectAnimator.start();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	/**
	 * Same restart logic as start1, applied to page 4's loading drawable.
	 */
	private void start4(boolean isOneShot) {
	     //设置开始逐帧动画 
			if (animationDrawable4 != null) {
				if (animationDrawable4.isRunning()) {
					animationDrawable4.stop();
				}
				animationDrawable4.setOneShot(isOneShot);
				animationDrawable4.start();
			}
	}

	/** 指引页面Adapter */
	public class ViewPagerAdapter extends PagerAdapter {
		// 界面列表
		List<View> ViewList;
		TextView tv;
		LayoutInflater inflater;

		/**
		 * Stores the caller's list itself, so the pager shows the exact View objects the activity
		 * keeps referring to.
		 */
		public ViewPagerAdapter(Context c, List<View> ViewList) {
			this.ViewList = ViewList;
			inflater = LayoutInflater.from(c);
		}

		/**
		 * Detaches the page when it leaves the pager's kept range; the View stays in the list, so
		 * re-adding it later brings back the same views as they were left.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(ViewList.get(position));

		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return ViewList.size();
		}

		/**
		 * The View itself serves as the page key, which is what isViewFromObject's identity check
		 * expects.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(ViewList.get(position));
			
			return ViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null means no adapter state is saved or restored across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/** 指引页面更改事件监听器 */
	class GuidePageChangeListener implements OnPageChangeListener {

		/**
		 * Only logs the scroll state to standard output.
		 */
		public void onPageScrollStateChanged(int arg0) {
			System.out.println(""+arg0);
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * arg0 is the zero-based page index; index 0 has no branch because setContent already
		 * started page 1. For swipes 0 → 1 → 0 → 1, page2 runs only on the first arrival, since
		 * its flag is cleared after that first call.
		 */
		public void onPageSelected(int arg0) {
			System.out.println(""+arg0);
			
			if(arg0 == 1 && page2){
				page2();
				page2 = false;
			}
			
			if(arg0 == 2 && page3){
				page3();
				page3 = false;
			}
			
			if(arg0 == 3 && page4){
				page4();
				page4 = false;
			}
			
			if(arg0 == 4 && page5){
				page5();
				page5 = false;
			}

		}
	}

	/**
	 * Only the page 5 enter image is handled; any other id falls through the switch and does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.page4_loadingimage://进入app
			Intent intent;

			// When OrgontionCode is 1, the route depends on a stored host; any other value goes
			// straight to MainActivity.
			if (Static.OrgontionCode==1) {


				sp = getSharedPreferences("host_ip", MODE_PRIVATE);
				String spLocation = sp.getString("host", "");
				System.out.println(""+spLocation);
				// A non-empty stored host is copied into Static.ORGINCODE before opening
				// MainActivity; an empty or missing one opens the community list with extra
				// "switmechan" = "enter".
				if (!spLocation.equals("")) {
					// 再次登录时，若未退出，则直接进入首页，并且当前的ip、小区未改变；
					Static.ORGINCODE = sp.getString("host", "");
					intent = new Intent(this, MainActivity.class);
				} else {
					intent = new Intent(this, CommunitySelectListActivity.class);
					intent.putExtra("switmechan", "enter");
				}
			} else {
				intent = new Intent(this, MainActivity.class);
			}

			ScreenManager.getScreenManager().StartPage(this, intent, false);

			// Finishing removes this screen from the back stack, so Back from the next screen does
			// not return to the introduction.
			finish();
			// 将引导页设置为已经加载过
			// 在此处将引导页缓存起来
			preferencesUtil.setisFirst(true);
			break;

		}
	}

}
