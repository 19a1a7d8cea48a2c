/*
 * Lets the user rate and comment on one repair request, whose number, type and address come from
 * the launching intent. The rating bar keeps its last value in ratingBarSize. The submit button
 * sends faultId, evaluation text and starNum as a GET through LLAsyTask. On an "ok" reply,
 * showResult shows a toast, returns RESULT_OK with isRefresh=true so the caller reloads, and
 * closes the screen. Any other reply shows the server's message instead.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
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

public class WarrantEvaluateActivity extends BaseActivity implements Qry, OnClickListener
{

	private LinearLayout back_image_left;

	private TextView e_txt_number;// 报修编号
	private TextView e_txt_type;// 报修类型
	private TextView e_txt_address;// 报修地址
	private TextView e_txt_submit;// 评价提交
	private EditText e_edit_content;// 输入框

	private Intent intentUp;// 上个界面传过来的数据
	
	/**
	 * Text form of the float rating, for example 4 stars gives "4.0". It stays null until the user
	 * changes the bar, and is then sent as it is.
	 */
	private String ratingBarSize;
	private RatingBar e_ratingbar;
	
	private CustomizeToast customizeToast;
	
	private ShowProgress showProgress;

	@Override
	public void initView()
	{
		setContentView(R.layout.activity_warrantevaluate);

		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
	}

	private void setTitle()
	{
		Button button_left = (Button) findViewById(R.id.item1);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("发表评价");
		textView.setVisibility(View.VISIBLE);
	}

	private void initContent()
	{
		e_txt_number = (TextView) findViewById(R.id.e_txt_number);
		e_txt_number.setText(intentUp.getStringExtra("number"));

		e_txt_type = (TextView) findViewById(R.id.e_txt_type);
		e_txt_type.setText(intentUp.getStringExtra("type"));

		e_txt_address = (TextView) findViewById(R.id.e_txt_address);
		e_txt_address.setText(intentUp.getStringExtra("faddress"));

		e_txt_submit = (TextView) findViewById(R.id.e_txt_submit);
		e_txt_submit.setOnClickListener(this);

		e_edit_content = (EditText) findViewById(R.id.e_edit_content);
		e_ratingbar = (RatingBar) findViewById(R.id.e_ratingbar);
		e_ratingbar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
				{
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser)
					{
						switch (ratingBar.getId())
						{
						case R.id.e_ratingbar:
							// Read from the field instead of the rating parameter. Both refer to
							// the same bar, because only this id is handled.
							ratingBarSize = e_ratingbar.getRating() + "";
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	public void onClick(View v)
	{
		
		switch (v.getId())
		{
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.e_txt_submit:
			Map<String, Object> map = new HashMap<String, Object>();
			// The repair number shown on screen is also used as the faultId of the request.
			map.put("faultId", intentUp.getStringExtra("number"));
			map.put("evaluation", e_edit_content.getText().toString().trim());
			map.put("starNum", ratingBarSize);
			// The map is passed to HttpQry as request parameters. The URL also carries the
			// organisation code.
			new LLAsyTask(this, this, true, true)
					.execute(new HttpQry("GET", Static.EVALUATE, Static.urlWarrantEvaluate+"&orginCode="+Static.ORGINCODE,
							map));

			break;
		}
	}

	/**
	 * No query runs when the screen opens; the only request is the one sent on submit.
	 */
	@Override
	public void doQuery()
	{

	}

	/**
	 * Left empty, so a failed submit shows nothing from this callback.
	 */
	@Override
	public void isSucceed(boolean isSucceed)
	{

	}

	@Override
	public void showResult(int type, Object result)
	{
		if (type == Static.EVALUATE)
		{
			Commonality commonality = (Commonality) result;

			if (commonality != null)
			{
				if (commonality.getCode().equals("ok"))
				{
					customizeToast.SetToastShow("评价成功！");
					ScreenManager.getScreenManager().goBlackPage();
					Intent intent = new Intent();
					intent.putExtra("isRefresh", true);
					// The result tells the calling list screen to reload, matching the isRefresh
					// check in onActivityResult of the list activities.
					setResult(RESULT_OK, intent);
					finish();
				} else
				{
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
	}
	
	//弹出进度条
	@Override
	public void showSuggestMsg()
	{
		// The dialog is posted through handler so that it can be shown from the async task's
		// callback.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable()
		{
			
			@Override
			public void run()
			{
				showProgress.showProgress(WarrantEvaluateActivity.this);
			}
		});
	}

}
