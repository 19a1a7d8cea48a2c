/*
 * Shows a vertical ticker of message texts from DataList's PeopleInfoBean list inside a
 * ViewFlipper. Construction inflates the layout, adds a loading placeholder and posts a delayed
 * message to a static handler. A later handlerInfo call posts message 160, which rebuilds the
 * flipper from the current list. The context and flipper are static, so only the most recently
 * attached instance is updated. Detaching that instance clears them, and later rebinds then do
 * nothing.
 */
package ll.formwork.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ll.formwork.jywy059.R;
import ll.formwork.mvc.model.PeopleInfoBean;
import ll.formwork.util.DataList;

public class NewsRollingView extends LinearLayout {

	/**
	 * Static and shared by all instances; it is reset on attach and cleared on detach by the
	 * instance that owns viewFlipper.
	 */
	private  static  Context mContext;
	
	private static ViewFlipper viewFlipper;
	private String userNumber;
	
	/**
	 * userID and handler are not stored, so this constructor behaves like the XML one.
	 */
	public NewsRollingView(Context context, String userID, Handler handler) {
		super(context);
		mContext =  context;
		init();
	}
	
	public NewsRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Static handler bound to the thread that first loads this class; what 160 rebinds the notices
	 * and what 1 runs getPublicNotices.
	 */
	static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 160:
				bindNotices();
	            break;
			case 1:
				getPublicNotices();
				break;
			}
		}
	};
	
	protected static void bindNotices() {
		if (viewFlipper == null) {
			return;
		}
		// Removes the loading placeholder and any earlier items before new ones are added.
		viewFlipper.removeAllViews();
		int dataflag = DataList.getPeopleInfoBean().size();
		// With two or more items, each gets a TextView and the flipper cycles through them. With
		// exactly one, it is shown without flipping. With zero, the flipper stays empty.
		if (dataflag > 1) {
			for(int i=0; i<dataflag; i++){
				final String noticeTitle1 = ((PeopleInfoBean) DataList.getPeopleInfoBean().get(i)).getMsg();
				
				TextView noticeTitle = new TextView(mContext);
				noticeTitle.setText(noticeTitle1);
				noticeTitle.setTextAppearance(mContext,R.style.style_bodytext);
				noticeTitle.setTextSize(14);
				noticeTitle.setGravity(Gravity.CENTER_VERTICAL);
				noticeTitle.setSingleLine();
				noticeTitle.setEllipsize(TruncateAt.END);
				LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				viewFlipper.addView(noticeTitle, lp);
			}
			
			viewFlipper.startFlipping();
		}else {
			
			if(dataflag > 0){
				final String noticeTitle1 = ((PeopleInfoBean) DataList.getPeopleInfoBean().get(0)).getMsg();
				
				TextView noticeTitletvShuXian = new TextView(mContext);
				noticeTitletvShuXian.setText(noticeTitle1);
				noticeTitletvShuXian.setTextAppearance(mContext,R.style.style_bodytext);
				noticeTitletvShuXian.setTextSize(14);
				noticeTitletvShuXian.setGravity(Gravity.CENTER_VERTICAL);
				noticeTitletvShuXian.setSingleLine();
				noticeTitletvShuXian.setEllipsize(TruncateAt.END);
				LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				viewFlipper.addView(noticeTitletvShuXian, lp);
				   
			}
			
		} 
	}
	
	private View scrollTitleView;
	
	
	/**
	 * 初始化滚动标题的内容
	 */
	private void init(){
		bindLinearLayout();
		
	   initWaiting();
	   Message msg = new Message();
	   msg.what = 1;
	   // After 3000 ms, message 1 reaches getPublicNotices, which only prints an empty line.
	   mHandler.sendMessageDelayed(msg, 3000);
	}  
	
	
	public void bindLinearLayout(){
		scrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_mewsrollingview, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(scrollTitleView, layoutParams);
		viewFlipper = (ViewFlipper) scrollTitleView.findViewById(R.id.flipper_scrollTitle);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_bottom_in));
	    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_top_out));
	    viewFlipper.getCurrentView();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mContext = getContext();
		// Points the static flipper back at this instance's view, since another instance may have
		// replaced it after construction.
		viewFlipper = (ViewFlipper) scrollTitleView.findViewById(R.id.flipper_scrollTitle);
		// The null check is needed because bindNotices calls size() on the list without checking
		// it first.
		if (DataList.getPeopleInfoBean() != null && DataList.getPeopleInfoBean().size() > 0) {
			bindNotices();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Clears the shared fields only if they still belong to this instance, so detaching an
		// older view does not disable a newer one.
		if (viewFlipper == scrollTitleView.findViewById(R.id.flipper_scrollTitle)) {
			viewFlipper = null;
			mContext = null;
		}
		super.onDetachedFromWindow();
	}
	
	
	/*   通知公告数据
	 */
	
	
	public static void getPublicNotices(){
		System.out.println("");
	}
	
	
	
	private void disPlayNoticeContent(Context context, final String noticeId){}
	
	class NoticeTitleOnClickListener implements OnClickListener{
		
		private Context context;
		private String noticeId;
		
		public NoticeTitleOnClickListener(Context context, String noticeId){
			this.context = context;
			this.noticeId = noticeId;
		}
		
		@Override
		public void onClick(View v) {
			disPlayNoticeContent(context, noticeId);
		}
	}
	
 /**
	  * 等待提示内容
	  */
	private  void initWaiting() {
		final String noticeTitle1 = "正在加载中...";
		
		TextView noticeTitletvShuXian = new TextView(mContext);
		noticeTitletvShuXian.setText(noticeTitle1);
		noticeTitletvShuXian.setTextAppearance(mContext,R.style.style_bodytext);
		noticeTitletvShuXian.setTextSize(14);
		noticeTitletvShuXian.setGravity(Gravity.CENTER_VERTICAL);
		noticeTitletvShuXian.setSingleLine();
		noticeTitletvShuXian.setEllipsize(TruncateAt.END);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Runs from init before any data is bound; bindNotices later removes this placeholder.
		viewFlipper.addView(noticeTitletvShuXian, lp);

	}
	
	
	 /**
	  * Entry point for data loaders: it posts message 160 so the rebind runs on the handler's
	  * thread.
	  */
	 public static void handlerInfo() {
			handlerSendMsg(mHandler,160);
			
	 }
	 
	 private static void handlerSendMsg(Handler handler,int what) {
		handler.sendEmptyMessage(what);
	}
	 
}
