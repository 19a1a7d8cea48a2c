/*
 * Lets the user type an invoice title and returns it to the calling activity. The confirm button
 * puts the text into the "invetel" extra and finishes with RESULT_OK, so the caller must start
 * this screen for a result to receive it. Either back control finishes without setting a result.
 * showResult only records a points number from a MYSELF response.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 发票抬头编辑页面
 * 
 */
public class InvoiceInfoActivity extends BaseActivity implements Qry,
View.OnClickListener{
private LinearLayout back_image_left;
private Button item3;
private EditText myself_invitel;
private ShowProgress showProgress;
private Handler handler;
private CustomizeToast customizeToast;
private Commonality commonality;
private String  jfnumber="";

@Override
public void initView() {
	setContentView(R.layout.activity_invoice);
	handler = new Handler();
	customizeToast=new CustomizeToast(InvoiceInfoActivity.this);
	setTitle();
}

private void setTitle() {
	// 标题栏
	Button item1 = (Button) findViewById(R.id.item1);
	item1.setVisibility(View.VISIBLE);
	item1.setOnClickListener(this);
	TextView item2 = (TextView) findViewById(R.id.item2);//标题文字
	item2.setText("修改发票抬头");
	item2.setVisibility(View.VISIBLE);
	
	back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
	back_image_left.setOnClickListener(this);
	
	myself_invitel = (EditText)findViewById(R.id.myself_invitel);
	
	item3 = (Button) findViewById(R.id.item3);//确定按钮
	item3.setVisibility(View.VISIBLE);
	item3.setText("确定");	
	item3.setOnClickListener(this);

}

@Override
public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.item3://确定按钮
		Intent intent = new Intent();
		// The text is sent as typed, so an empty field still returns RESULT_OK with an empty
		// string.
		intent.putExtra("invetel", myself_invitel.getText().toString());
		InvoiceInfoActivity.this.setResult(RESULT_OK, intent);
		finish();
		
		break;
	case R.id.item1://返回按钮
		goBack();
		break;
	case R.id.back_image_left://系统返回按钮
		goBack();
		break;

	default:
		break;
	}
}

/**
 * 返回
 */
private void goBack() {
	// Pops the screen manager's record of this page and finishes without calling setResult, so the
	// caller receives RESULT_CANCELED.
	ScreenManager.getScreenManager().goBlackPage();
	finish();
}

@Override
public void doQuery() {
	
}

@Override
public void showSuggestMsg() {
	showProgress = ShowProgress.getInstance(this, getResources()
			.getString(R.string.loading));

	// Shows the dialog through the handler created in initView.
	handler.post(new Runnable() {

		@Override
		public void run() {
			showProgress.showProgress(InvoiceInfoActivity.this);
		}
	});
	
}

@Override
public void showResult(int id, Object object) {
	if(id==Static.MYSELF){
		commonality=(Commonality) object;
		if(commonality!=null){
			if("ok".equals(commonality.getCode())){
				jfnumber = commonality.getJfnumber();
				
			}else{
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}
}

@Override
public void isSucceed(boolean isSucceed) {
	
}

}
