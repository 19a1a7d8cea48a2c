/*
 * Builds a user-center screen whose login-dependent parts follow the shared flag Static.isLog and
 * whose unread badges follow Static.msgTzNum and Static.msgHfNum. initView sets up the image
 * options, handler and toast, then findById binds each view and registers the activity as its
 * click listener. onClick either opens another screen through ScreenManager, sending the user to
 * login first where an account is needed, or starts an LLAsyTask whose answer returns through the
 * Qry callbacks showSuggestMsg and showResult, matched by request id. Logging out clears the
 * stored user fields and resets the views, and tapping the avatar opens a full-screen popup of the
 * same image.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.ApkUpdate;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.RoundImageView;
import ll.formwork.wight.ShowProgress;

public class MyCenterActivity extends BaseActivity implements Qry, View.OnClickListener{

	/**
	 * Shared by every navigation branch, and each branch overwrites it before use; the CXHJN
	 * branch of showResult declares a local Intent instead.
	 */
	private Intent intent;
	
	private TextView textView_name, textView_log,textView_reg,textView_data_update,myself_jifen,mycenter_wyjfdd,
	textView_indent,textView_invitation, textView_comment,textView_center_pass,mycenter_center_notice,switching_mechanism,
	mycenter_collect,version_update,text_cancel;

	//动态设置组件是否显示
	private LinearLayout isLog_layout,switching_mec_layout;
	/**
	 * Used by onResume and by the popup; profile_s is shown while loading, for an empty URI and on
	 * failure, so a missing avatar still shows the default picture.
	 */
	private DisplayImageOptions options;
	//消息提示
	private ShowProgress showProgress;
	/**
	 * Bound to the looper of the thread that runs initView; showSuggestMsg posts through it so the
	 * progress dialog is shown on that thread.
	 */
	private Handler handler;
	private CustomizeToast customizeToast;
	private CustomizeDialog customizeDialog;
	private RoundImageView img_head_mycenter;
	private TextView my_invitation_point,my_comment_point;
	/**
	 * Built on the first avatar tap and reused on later taps.
	 */
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	@Override
	public void initView() {
		// Must come before findById, because findViewById finds nothing until a layout is set.
		setContentView(R.layout.activity_mycenter);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.profile_s)
		.showImageForEmptyUri(R.drawable.profile_s)
		.showImageOnFail(R.drawable.profile_s)
		.build();
		handler = new Handler();
		customizeToast = new CustomizeToast(this);
		findById();
	}

	
	/**
	 * Each view given a listener here has a matching case in onClick; isLog_layout,
	 * switching_mec_layout and the two badge views only change visibility or text.
	 */
	private void findById() {

		textView_name = (TextView) findViewById(R.id.mycenter_name);
		textView_name.setOnClickListener(this);
		
		textView_log = (TextView) findViewById(R.id.mycenter_log);
		textView_log.setOnClickListener(this);
		
		textView_reg = (TextView) findViewById(R.id.mycenter_reg);
		textView_reg.setOnClickListener(this);
		
		textView_data_update = (TextView) findViewById(R.id.mycenter_data_update);
		textView_data_update.setOnClickListener(this);
		
		mycenter_center_notice =  (TextView) findViewById(R.id.mycenter_center_notice);
		mycenter_center_notice.setOnClickListener(this);
		
		
		textView_center_pass =  (TextView) findViewById(R.id.mycenter_center_pass);
		textView_center_pass.setOnClickListener(this);
		
		textView_indent =  (TextView) findViewById(R.id.mycenter_indent);
		textView_indent.setOnClickListener(this);
		
		textView_invitation =  (TextView) findViewById(R.id.mycenter_invitation);
		textView_invitation.setOnClickListener(this);
		
		textView_comment =  (TextView) findViewById(R.id.mycenter_comment);
		textView_comment.setOnClickListener(this);
		
		isLog_layout =  (LinearLayout) findViewById(R.id.isLog_layout);
		
		
		text_cancel =  (TextView) findViewById(R.id.mycenter_cancel);
		text_cancel.setOnClickListener(this);
		
		mycenter_collect = (TextView) findViewById(R.id.mycenter_collect);
		mycenter_collect.setOnClickListener(this);
		
		version_update = (TextView) findViewById(R.id.version_update);
		version_update.setOnClickListener(this);
		
		//switching_mec_layout切换机构的布局
		switching_mec_layout = (LinearLayout) findViewById(R.id.switching_mec_layout);
		//switching_mechanism切换机构
		switching_mechanism = (TextView)findViewById(R.id.switching_mechanism);
		switching_mechanism.setOnClickListener(this);
		
		myself_jifen = (TextView)findViewById(R.id.myself_jifen);
		myself_jifen.setOnClickListener(this);
		
		mycenter_wyjfdd = (TextView)findViewById(R.id.mycenter_wyjfdd);
		mycenter_wyjfdd.setOnClickListener(this);
		
		// Read only at binding time, so the switching row shows only when Static.OrgontionCode is
		// exactly 1, and a later change to that value is not reflected until the views are bound
		// again.
		if(Static.OrgontionCode!=1){
			switching_mec_layout.setVisibility(View.GONE);
		}else{
			switching_mec_layout.setVisibility(View.VISIBLE);
		}
		
		img_head_mycenter = (RoundImageView) findViewById(R.id.img_head_mycenter);
		img_head_mycenter.setOnClickListener(this);
		//邀请提示
		my_invitation_point = (TextView) findViewById(R.id.my_invitation_point);
		//评论提示
		my_comment_point = (TextView) findViewById(R.id.my_comment_point);
	}
	
	@Override
	protected void onResume() {
		// Reloaded on every resume so that an avatar changed on another screen appears; it loads
		// even when logged out, but the view is hidden in that case.
		mImagerLoader.displayImage(preferencesUtil.getUserImg(), img_head_mycenter, options);	
		
		//登录状态判断
		if(Static.isLog){
			
			isLog_layout.setVisibility(View.GONE);
			img_head_mycenter.setVisibility(View.VISIBLE);
			text_cancel.setVisibility(View.VISIBLE);
			textView_name.setText("你好，"+preferencesUtil.getNike());
		}else{
			isLog_layout.setVisibility(View.VISIBLE);
			text_cancel.setVisibility(View.GONE);
			img_head_mycenter.setVisibility(View.GONE);
			textView_name.setText("海内存知己,天涯若比邻");
		}
		
		// A nonzero count is shown as the badge text and zero hides it; onClick resets these
		// counters to 0 when the user opens the matching list.
		if (Static.msgTzNum !=0) {
			my_invitation_point.setText(String.valueOf(Static.msgTzNum));
			my_invitation_point.setVisibility(View.VISIBLE);
		}else{
			my_invitation_point.setVisibility(View.GONE);
		}
		
		if (Static.msgHfNum !=0) {
			my_comment_point.setText(String.valueOf(Static.msgHfNum));
			my_comment_point.setVisibility(View.VISIBLE);
		}else{
			my_comment_point.setVisibility(View.GONE);
		}
		
		super.onResume();
	}
	
	
	@Override
	public void onClick(View v) {
		// Views with no matching case fall through and nothing happens.
		switch (v.getId()) {
		case R.id.img_head_mycenter:
			getPopupWindowInstance();
			break;
		// Login and register open whatever the current login state is.
		case R.id.mycenter_log://登录按钮

			intent = new Intent(this,LoginActivity.class);
			ScreenManager.getScreenManager().StartPage(this,intent ,true);
			break;
		case R.id.mycenter_reg://注册按钮
			intent = new Intent(this,RegisterActivity.class);
			ScreenManager.getScreenManager().StartPage(this,intent ,true);
			break;
		case R.id.mycenter_data_update://个人资料
			// Sends a GET carrying yhlsh set to the stored log id; the reply comes back to
			// showResult under Static.GETUSER, which opens the profile screen.
			if (Static.isLog) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("yhlsh",preferencesUtil.getLogId());
				new LLAsyTask(this, this,true, true).execute(
						new HttpQry("GET",Static.GETUSER,Static.urlStringGetUser+"&orginCode="+Static.ORGINCODE, params));
			}else{
				intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
				customizeToast.SetToastShow("请您先登录！");
			}
			
			break;
			
		case R.id.mycenter_center_pass://修改密码
			if (Static.isLog) {
				intent = new Intent(this,CenterPassActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
			}else{
				intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
				customizeToast.SetToastShow("请您先登录！");
			}
			break;
		case R.id.mycenter_center_notice://消息
			intent = new Intent(this,MyNoticeActivity.class);
			ScreenManager.getScreenManager().StartPage(this,intent ,true);
			break;
		case R.id.mycenter_indent://评价
			if (Static.isLog) {
				intent = new Intent(this,MyIndentActivity.class);
				intent.putExtra("pjok", "pj");
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
			}else{
				intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
				customizeToast.SetToastShow("请您先登录！");
			}

			break;
		case R.id.mycenter_wyjfdd://物业缴费订单 
			
			// No login check here and no parameters; the query runs first, and showResult decides
			// from the reply whether to open the order screen or ask for login.
			new LLAsyTask(this, this,true, true).execute(
					new HttpQry("GET",Static.CXHJN,Static.urlCXHJN+"&orginCode="+Static.ORGINCODE, null));
			
			break;
		case R.id.mycenter_invitation://邀请
			
			if (Static.isLog) {
				// The shared counter is zeroed and the badge hidden before leaving, so onResume
				// does not show the old count again.
				Static.msgTzNum = 0;
				my_invitation_point.setVisibility(View.GONE);
				intent = new Intent(this,MyCommentActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);				
			}else{
				intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
				customizeToast.SetToastShow("请您先登录！");
			}

			break;
		case R.id.mycenter_comment://评论
			
			if (Static.isLog) {
				// Same reset as the invitation case, using Static.msgHfNum and its badge.
				Static.msgHfNum = 0;
				my_comment_point.setVisibility(View.GONE);
				intent = new Intent(this,MyInvitationActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
			}else{
				intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
				customizeToast.SetToastShow("请您先登录！");
			}
			
		break;
		case R.id.mycenter_collect://我的收藏
			if (Static.isLog) {
				intent = new Intent(this,MyCollectActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
			}else{
				intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
				customizeToast.SetToastShow("请您先登录！");
			}
			break;
		case R.id.myself_jifen:
			if (Static.isLog) {
				intent = new Intent(this,MyselfIntegralActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
			}else{
				intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
				customizeToast.SetToastShow("请您先登录！");
			}
			break;
			//软件升级
		case R.id.version_update:
			
			// Needs no login; the reply is handled by the Static.UPDATE branch of showResult.
			new LLAsyTask(this, this,true, true).execute(
					new HttpQry("GET",Static.UPDATE,Static.urlStringUpdate+"&orginCode="+Static.ORGINCODE, null));
			
			break;
		case R.id.switching_mechanism: //切换小区（切换机构）
			if (Static.isLog) {
				intent = new Intent(this,CommunitySelectListActivity.class);
				// The target screen receives the marker "qhjg", the current ORGINCODE and the
				// stored log id.
				intent.putExtra("switmechan", "qhjg");
				intent.putExtra("jigoucode", Static.ORGINCODE);
				intent.putExtra("yhlsh", preferencesUtil.getLogId());
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
			}else{
				intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this,intent ,true);
				customizeToast.SetToastShow("请您先登录！");
			}
			break;
		case R.id.mycenter_cancel: //验证注销
			// Logout happens only after the user confirms in the dialog.
			showDialog();
			break;
		}

	}
	
	
	@Override
	public void doQuery() {
		
	}
	/**
	 * Fetches the progress instance with the loading text, then shows it through handler so the
	 * call is made on the handler's thread.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(MyCenterActivity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyCenterActivity.this);
			}
		});

	}
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	@Override
	public void showResult(int id, Object object) { 
		
		//点查询个人信息的时候
		if (id == Static.GETUSER) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// getCode() is compared by calling equals on it, so it must not be null here; on
				// "ok" the first LoginReturn is passed on, so that list must have at least one
				// entry.
				if (commonality.getCode().equals("ok")) {
					intent = new Intent(this,CenterInfoActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("LoginReturn", commonality.getLoginReturns().get(0));
					intent.putExtras( mBundle);
					ScreenManager.getScreenManager().StartPage(this,intent ,true);
				}else {
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}

		}

		//软件升级返回的信息
		if (id == Static.UPDATE) {
			Commonality commonality = (Commonality) object;
			if (commonality != null ) {
				if ("ok".equals(commonality.getCode())) {
					isUpdate(commonality);
				}
			}
		}
		
		if (id == Static.CXHJN) {
			Commonality commonality = (Commonality) object;
			if (commonality != null ) {
				if ("ok".equals(commonality.getCode())) {
					// A msg of "1" opens the fee order screen, or the login screen if the user has
					// logged out meanwhile; any other msg shows a toast, and a code other than
					// "ok" shows a retry toast.
					if (commonality.getMsg().equals("1")) {
						if (Static.isLog) {//登录
							Intent intent = new Intent(this, PropertyFeeOrderActivity.class);
							ScreenManager.getScreenManager().StartPage(this,intent ,true);
						}else {
							customizeToast.SetToastShow("请您先登录！");
							Intent intent = new Intent(this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(this,intent ,true);
						}
						
						
					}else {
						customizeToast.SetToastShow("敬请期待!");
					}
				}else {
					customizeToast.SetToastShow("查询失败，请重试!");
				}
				
			}
			
		}

	}
	
	
	/**
	 * Used by isUpdate to report the result of the version check.
	 */
	private void showToast(String msg) {
		customizeToast.SetToastShow(msg);
	}
	
	//版本检测
		private void isUpdate(Commonality commonality) {
			// Compares the first version entry's Bbgxrq with Static.getVersionCode as strings; any
			// difference, not only a newer value, passes Xzdz, Bbh and Pcontent to ApkUpdate with
			// id 2, and equal values show the more_update message.
			if(!commonality.getVersions().get(0).getBbgxrq().equals(Static.getVersionCode(this))){
			VersionUpdate(commonality.getVersions().get(0).getXzdz(), 
					commonality.getVersions().get(0).getBbh(), 
					commonality.getVersions().get(0).getPcontent(),2);
			}else{
				showToast(getResources().getString(R.string.more_update));
			}
		}

		//版本更新
		private void VersionUpdate(String updateURL, String versionId,String content,int id) {
			// ApkUpdate receives the download address, version and content text and runs its own
			// check.
			ApkUpdate apkUpdate = new ApkUpdate(this, updateURL, versionId, content,id);
			apkUpdate.CheckUpdate();
		}
		
	/**
	 * Builds a new dialog on every call, replacing the field, so the button callbacks dismiss the
	 * dialog that is currently shown.
	 */
	private void showDialog() {
		customizeDialog = new CustomizeDialog(this);
		customizeDialog.setMessage("您是否要注销此账户?");
		customizeDialog.setLeftButton(R.string.common_ok_zx, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the in-memory flag and each stored user field, then asks ScreenManager to
				// clear its activities; the views below are reset by hand to the same logged-out
				// state that onResume would set.
				Static.isLog = false;
				preferencesUtil.setIsLog(false);
				preferencesUtil.setUserId("");
				preferencesUtil.setLogId("");
				preferencesUtil.setNike("");
				preferencesUtil.setUserImg("");
				preferencesUtil.setPhone("");
				preferencesUtil.setAddress("");
				preferencesUtil.setWphone("");
				ScreenManager.getScreenManager().clearAllActivity();
				isLog_layout.setVisibility(View.VISIBLE);
				text_cancel.setVisibility(View.GONE);
				customizeDialog.dismiss();
				img_head_mycenter.setVisibility(View.GONE);
				textView_name.setText("海内存知己,天涯若比邻");
				img_head_mycenter.setVisibility(View.GONE);
			}
		});
		// Cancel only closes the dialog and leaves the login state unchanged.
		customizeDialog.setRightButton(R.string.common_cancel_zx, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customizeDialog.dismiss();
			}
		});
		customizeDialog.FullWithCostomizeShow();
	}
	
	
	
	/**
	 * Only delegates; each tap rebuilds nothing once the popup exists and just reloads and shows
	 * it.
	 */
	private void getPopupWindowInstance() {
		initPopuptWindow();
	}

	private void initPopuptWindow() {
	        // The inflated view and its click listener are created once, so later calls skip
	        // straight to loading the image and showing the popup.
	        if (mPopupWindow == null) {
	            LayoutInflater layoutInflater = LayoutInflater.from(this);
	            View view = layoutInflater.inflate(R.layout.imageview_pop, null);
	            imageView_pop = (ImageView) view.findViewById(R.id.img_pop);
	            // 创建一个PopuWidow对象
	            mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,true);
	            // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
	            mPopupWindow.setFocusable(true);
	            // 设置允许在外点击消失
	            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	            //设置窗口外可触摸
	            mPopupWindow.setOutsideTouchable(true);
	            mPopupWindow.update();
	            
	            imageView_pop.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 // The popup is already showing when its image is tapped, so a tap
						 // normally dismisses it; the else branch runs only if the popup is not
						 // showing at that moment.
						 if (mPopupWindow.isShowing()) {
					            mPopupWindow.dismiss();
					            
					        } else {
					            mPopupWindow.showAsDropDown(v);
					        }
					}
				});
	        }
	       // The image is reloaded on every open so the popup shows the currently stored avatar,
	       // and the popup is then centred over the layout_mycenter view.
	       mImagerLoader.displayImage(preferencesUtil.getUserImg(), imageView_pop, options);
	       mPopupWindow.showAtLocation((View) findViewById(R.id.layout_mycenter), Gravity.CENTER, 0, 0);
	        
		}
}
