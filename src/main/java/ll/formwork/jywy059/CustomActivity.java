/*
 * Shows the text of one push message: the title comes from the "notification_title" extra, and the
 * body is fetched with the "pid" extra through a GET to the push endpoint. On an "ok" reply, the
 * first Push in the result fills the content view. Any other outcome shows a retry label that
 * queries again when tapped. Both back controls open MainActivity and finish.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.Push;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

public class CustomActivity extends BaseActivity implements Qry,OnClickListener{
	private LinearLayout back_image_left;
	private TextView restartTextView;
	private Commonality commonality;
	private Intent intentUp;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
    private TextView textViewContent;
	@Override
	public void initView() {
		setContentView(R.layout.activity_custom);
		// Kept as a field because setTitle and every doQuery, including retries, read its extras.
		intentUp=getIntent();
		setTitle();
		initContent();
		doQuery();
	}
	private void setTitle() {
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(RelativeLayout.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2=(TextView) this.findViewById(R.id.item2);
		item2.setVisibility(RelativeLayout.VISIBLE);
		item2.setText(intentUp.getStringExtra("notification_title"));
		back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		textViewContent=(TextView) findViewById(R.id.c_text_content);
	}
    private void initContent(){
    	progressBar=(ProgressBar) findViewById(R.id.progress);
    	restartTextView=(TextView) findViewById(R.id.restart_textView);
    	restartTextView.setOnClickListener(this);
    	initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
    }
    private void setContent(){
    	progressBar.setVisibility(View.GONE);
    	initLayout.setVisibility(View.GONE);
    	// Expects getPushs to hold at least one element, with a Push at index 0.
    	textViewContent.setText(((Push) commonality.getPushs().get(0)).getnContent());
    }
	
	/**
	 * Shown when the reply code is not "ok"; tapping the label re-runs doQuery.
	 */
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shown for any reply type other than Static.PUSH; the same label also triggers a retry.
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * Always opens MainActivity instead of returning to whatever screen was underneath.
	 */
	private void goBack(){
		Intent intent=new Intent(this,MainActivity.class);
		ScreenManager.getScreenManager().StartPage(this, intent,false);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.item1:
			goBack();
		break;
		case R.id.back_image_left:
			goBack();
		break;
		case R.id.restart_textView:
			doQuery();
			break;
		}
	}
	@Override
	public void doQuery() {
		Map<String,Object> params=new HashMap<String,Object>();
	    // The same pid is sent on every retry.
	    params.put("pid", intentUp.getStringExtra("pid"));

	    new LLAsyTask(CustomActivity.this,CustomActivity.this,false,true)
		    .execute(new HttpQry("GET",Static.PUSH,Static.urlStringPush+"&orginCode="+Static.ORGINCODE,params));
	}
	@Override
	public void showSuggestMsg() {

	}
	@Override
	public void isSucceed(boolean paramBoolean) {

	}

	@Override
	public void showResult(int type, Object object) {
		// A null PUSH reply leaves the progress bar and overlay as they are.
		if(type==Static.PUSH){
			commonality = (Commonality) object;
			 if (commonality != null) {
				 if(!"ok".equals(commonality.getCode())){
					 dataIsEmpty();
				 }else{
					 setContent();
				 }
			 }
		}else{
			linkDead();
		}
	}
}
