/*
 * Activity that lets a logged-in user change their password. initView builds the title bar first
 * and then the form. The submit button runs the checks in a fixed order and shows a toast for the
 * first one that fails. When every check passes and Static.isLog is set, it posts MD5 hashes of
 * the old and new passwords, with the stored login id, through LLAsyTask. The task reports back
 * through the Qry methods: showSuggestMsg shows a loading box, and showResult handles the
 * ALTERPASS reply.
 */
package ll.formwork.jywy059;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 修改密码
 */
public class CenterPassActivity extends BaseActivity implements Qry{

	private EditText oldPass;						//原密码
	private EditText newPass;						//新密码
	private EditText affirmPass;					//再次输入新密码
	private Button alter;							//提交
	private CustomizeToast customizeToast;			//吐丝
	private String oldPassContent;					//原密码
	private String newPassContent;					//新密码
	private String affirmPassContent;				//再次输入密码
	private ShowProgress showProgress;				//加载框
	private LinearLayout menu_image_right;			//完成布局
	private LinearLayout back_image_left;			//返回布局

	
	@Override
	public void initView() {
		setContentView(R.layout.activity_center_pass);
		
		setTitle();
		setContent();
	}
	
	private void setContent(){
		oldPass = (EditText) findViewById(R.id.old_pass);
		newPass = (EditText) findViewById(R.id.new_pass);
		affirmPass = (EditText) findViewById(R.id.affirm_pass);
		// Same view as the submit button found in setTitle, R.id.item3: setTitle sets its text and
		// visibility, and this method adds the click listener.
		alter = (Button) findViewById(R.id.item3);
		customizeToast = new CustomizeToast(CenterPassActivity.this);
		alter.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				// Trimming means surrounding spaces don't count toward the length rules, so "
				// abc12 " becomes five characters.
				oldPassContent = oldPass.getText().toString().trim();
				newPassContent = newPass.getText().toString().trim();
				affirmPassContent = affirmPass.getText().toString().trim();
				if (oldPassContent.equals("")) {
					customizeToast.SetToastShow(CenterPassActivity.this.getResources().getString(R.string.pass_old));
				}else if(newPassContent.equals("")||newPassContent.length()<6){
					customizeToast.SetToastShow(CenterPassActivity.this.getResources().getString(R.string.pass_new));
				}else if (affirmPassContent==null||affirmPassContent.length()<6) {
					customizeToast.SetToastShow(CenterPassActivity.this.getResources().getString(R.string.pass_affirm));
				}else if (!newPassContent.equals(affirmPassContent)) {
					customizeToast.SetToastShow(CenterPassActivity.this.getResources().getString(R.string.pass_inconformity));
				}else if (oldPassContent.equals(newPassContent)) {
					customizeToast.SetToastShow("原始密码和新密码一样!");
				}else if(Static.isNumber(newPassContent)){
					customizeToast.SetToastShow("密码必须为数字和字母组合！");
				}else if(Static.isLetter(newPassContent)){
					customizeToast.SetToastShow("密码必须为数字和字母组合！");
				}else if (Static.isLog) {
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("ymm", Static.MD5(oldPassContent));
					parmas.put("yhlsh", preferencesUtil.getLogId());
					// affirmPassContent is equal to newPassContent by this point, so either value
					// gives the same hash.
					parmas.put("yhmm", Static.MD5(affirmPassContent));
					// Static.ALTERPASS is the request code that showResult matches on.
					new LLAsyTask(CenterPassActivity.this,CenterPassActivity.this,true, true).execute(new HttpQry("POST",Static.ALTERPASS,Static.urlStringAlterpass+"&orginCode="+Static.ORGINCODE,null,null,parmas));
				}
			}
		});
	}
	
	//设置标题栏的数据信息
	private void setTitle(){
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.centerpass_title));
		title.setVisibility(View.VISIBLE);
		Button back = (Button) findViewById(R.id.item1);
		Button submit = (Button)findViewById(R.id.item3);
		back.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back image and the back button both return to the previous page and close
				// this one.
				ScreenManager.getScreenManager().goBlackPage();
				CenterPassActivity.this.finish();//关闭当前页面
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				CenterPassActivity.this.finish();//关闭当前页面
			}
		});
		submit.setVisibility(View.VISIBLE);
		submit.setText(getResources().getString(R.string.common_submit));
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(CenterPassActivity.this, getResources().getString(R.string.loading));
		// The show call is posted through handler rather than run directly.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CenterPassActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean report) {
		
	}

	@Override
	public void showResult(int request, Object reportResults) {
		// Replies with any other request code, or a null bean, are ignored without feedback.
		if (request == Static.ALTERPASS) {
			Commonality bean = (Commonality) reportResults;
			if (bean!=null) {
				// On "ok" the page closes and the login flag is cleared both in memory and in
				// preferences. Any other code shows the server's message and leaves the form open.
				if (bean.getCode().equals("ok")) {
					ScreenManager.getScreenManager().goBlackPage();
					CenterPassActivity.this.finish();//关闭当前页面
					Static.isLog = false;
					preferencesUtil.setIsLog(false);
					customizeToast.SetToastShow(CenterPassActivity.this.getResources().getString(R.string.submit_succeed));
				}else {
					customizeToast.SetToastShow(bean.getMsg());
				}
			}
		}
	}

}
