/*
 * Collects a carpool posting (departure time, start, destination, seats or car model, fare, phone)
 * and sends it as a GET request to the save_theme endpoint through LLAsyTask. Two tabs switch the
 * type field between "1" and "2", which decides which form row is visible, the extra1 value sent
 * and what goes into extra5. Tapping the time field chains a date dialog and then a time dialog
 * through saleHandler messages: the date listener rewrites the field and the time listener appends
 * to it. On an "ok" reply the screen either hands a refresh flag back to its caller or opens
 * MainActivity, depending on the "type" int extra.
 */
package ll.formwork.jywy059;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.jpush.android.api.JPushInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.DateUtil;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class CorpoolInfoPostedActivity extends BaseActivity implements Qry,OnClickListener{
	/**
	 * SHOW_DATAPICK and SHOW_TIMEPICK are message codes for saleHandler; DATE_DIALOG_ID and
	 * TIME_DIALOG_ID are the ids handed to showDialog and switched on in onCreateDialog.
	 */
	private static final int SHOW_DATAPICK = 0;  
	private static final int DATE_DIALOG_ID = 1;  
	private static final int SHOW_TIMEPICK = 2;  
	private static final int TIME_DIALOG_ID = 3; 
	/**
	 * "1" while the text_mypinche tab is selected, "2" for text_mechezhu; userLogin branches on
	 * it.
	 */
	private String type="";
	private View line_view;
	/**
	 * Picker state seeded from the current clock in setTitle and overwritten by the dialog
	 * listeners; mMonth is zero-based as Calendar returns it, so updateDisplay adds one before
	 * printing.
	 */
	private int mYear;  
	private int mMonth;  
	private int mDay; 
	private int mHour;  
	private int mMinute; 
	private LinearLayout liner_cartype,liner_peoplenumber;
	private Button user_login;
    private EditText cartime_input,carstartaddres_input,carendaddres_input,cartype_input,peoplenumber_input,payfor_input,phone_input;
    private TextView text_mypinche,text_mechezhu;
	private LinearLayout back_image_left;
	private CustomizeToast customizeToast;
	private Intent intent;
	private ShowProgress showProgress;
	private String in,psw;
  /**
   * Set when the time field is tapped and cleared in updateTimeDisplay; the time listener only
   * appends to the field while it is true.
   */
  private boolean isSetTime=false;
  private String cid="";
  private String name="";
  /**
   * Read from the "type" int extra, default 0; only the value 1 makes a successful post finish
   * with a result instead of opening MainActivity.
   */
  private int pinchetype=0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_corpoolinfoposted);
		// Extras are read before setTitle because setTitle shows name in the title bar.
		intent=getIntent();
		if(intent.hasExtra("cid")){
		  cid=intent.getStringExtra("cid");
		}
		if(intent.hasExtra("name")){
		  name=intent.getStringExtra("name");
		}
		if(intent.hasExtra("type")){
		  pinchetype=intent.getIntExtra("type", 0);
		}
		setTitle();
		setContent();
	}
	/**
	 * 设置标题栏目
	 */
	private void setTitle(){
		customizeToast=new CustomizeToast(CorpoolInfoPostedActivity.this);
		TextView item2=(TextView) this.findViewById(R.id.item2);
		item2.setText(name);
		item2.setVisibility(RelativeLayout.VISIBLE);
		Button item1=(Button) this.findViewById(R.id.item1);
		item1.setVisibility(RelativeLayout.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left=(LinearLayout) this.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
        // Seeds the picker fields so the first date and time dialogs open at the current moment.
        Calendar c=Calendar.getInstance();  
       mYear=c.get(Calendar.YEAR);  
       mMonth=c.get(Calendar.MONTH);  
       mDay=c.get(Calendar.DAY_OF_MONTH);   
       mHour=c.get(Calendar.HOUR_OF_DAY);  
       mMinute=c.get(Calendar.MINUTE);  
	}
	private void setContent(){
		user_login=(Button) findViewById(R.id.user_login);
		user_login.setOnClickListener(this);
		cartime_input=(EditText) findViewById(R.id.cartime_input);
		cartime_input.setOnClickListener(this);
		carstartaddres_input=(EditText) findViewById(R.id.carstartaddres_input);
		carendaddres_input=(EditText) findViewById(R.id.carendaddres_input);
		cartype_input=(EditText) findViewById(R.id.cartype_input);
		peoplenumber_input=(EditText) findViewById(R.id.peoplenumber_input);
		payfor_input=(EditText) findViewById(R.id.payfor_input);
		phone_input=(EditText) findViewById(R.id.phone_input);
		liner_cartype=(LinearLayout) findViewById(R.id.liner_cartype);
		liner_peoplenumber=(LinearLayout) findViewById(R.id.liner_peoplenumber);
		liner_peoplenumber=(LinearLayout) findViewById(R.id.liner_peoplenumber);
		line_view=findViewById(R.id.line_view);

		
		text_mypinche=(TextView) findViewById(R.id.text_mypinche);
		text_mypinche.setOnClickListener(this);
		text_mechezhu=(TextView) findViewById(R.id.text_mechezhu);
		text_mechezhu.setOnClickListener(this);

		// Initial state matches the text_mypinche branch of onClick, so the seat-count row is
		// shown and the car-model row hidden.
		text_mypinche.setTextColor(getResources().getColor(R.color.orange));
		text_mechezhu.setTextColor(getResources().getColor(R.color.black));
		type="1";
		liner_cartype.setVisibility(LinearLayout.GONE);
		liner_peoplenumber.setVisibility(LinearLayout.VISIBLE);
		line_view.setVisibility(View.GONE);
		
		// Prefilled from DateUtil, so the empty-time check in userLogin passes unless the user
		// clears the field.
		cartime_input.setText(DateUtil.getSystemDateJson());
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.text_mypinche:
			text_mypinche.setTextColor(getResources().getColor(R.color.orange));
			text_mechezhu.setTextColor(getResources().getColor(R.color.black));
			liner_cartype.setVisibility(LinearLayout.GONE);
			liner_peoplenumber.setVisibility(LinearLayout.VISIBLE);
			line_view.setVisibility(View.GONE);
			type="1";
			break;
		case R.id.text_mechezhu:
			text_mypinche.setTextColor(getResources().getColor(R.color.black));
			text_mechezhu.setTextColor(getResources().getColor(R.color.orange));
			liner_cartype.setVisibility(LinearLayout.VISIBLE);
			liner_peoplenumber.setVisibility(LinearLayout.GONE);
			line_view.setVisibility(View.GONE);
			type="2";

			break;
		// setDateTime only queues a message, so isSetTime is already true by the time either
		// dialog is shown and its listener runs.
		case R.id.cartime_input:
			setDateTime();
			isSetTime=true;
			break;
		case R.id.user_login:
			 userLogin();
			break;

		// Both the title button and the back area pop the screen through ScreenManager and finish.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
	}
	
	/**
	 * 校验输入并提交拼车信息
	 */
	private void userLogin(){
		// Checks stop at the first empty field and show one toast; the car model is required only
		// when type is not "1", while seat count and fare are never checked and may be sent empty.
		if(cartime_input.getText().toString().equals("")){
			 customizeToast.SetToastShow("请选择时间!");
		}else if(carstartaddres_input.getText().toString().equals("")){
			 customizeToast.SetToastShow("请输入出发地!");
		}else if(carendaddres_input.getText().toString().equals("")){
			 customizeToast.SetToastShow("请输入目的地!");
		}else if(phone_input.getText().toString().equals("")){
			 customizeToast.SetToastShow("请输入联系电话!");
		}else if(!type.equals("1")&&cartype_input.getText().toString().equals("")){
			 customizeToast.SetToastShow("请输入车型!");
		}else if(type.equals("1")){
			Map<String, Object> map=new HashMap<String,Object>();
	        map.put("yhlsh", preferencesUtil.getLogId());
	        map.put("tcircle", cid);
	        map.put("longitude", Static.mLongitude);
	        map.put("latitude", Static.mLatitude);
	        map.put("extra1", "2");
	        map.put("extra2", cartime_input.getText().toString());
	        map.put("extra3", carstartaddres_input.getText().toString());
	        map.put("extra4", carendaddres_input.getText().toString());
	        map.put("extra5", peoplenumber_input.getText().toString());
	        map.put("extra6", payfor_input.getText().toString());
	        map.put("extra7", phone_input.getText().toString());
            // The reply comes back through showResult with Static.save_theme as its type.
            new LLAsyTask(CorpoolInfoPostedActivity.this, CorpoolInfoPostedActivity.this,true,true).execute(new HttpQry("GET",Static.save_theme,Static.urlsave_theme+"&orginCode="+Static.ORGINCODE,map));
		}else{
			 Map<String, Object> map=new HashMap<String,Object>();
	        	map.put("yhlsh", preferencesUtil.getLogId());
		        map.put("tcircle", cid);
			    map.put("longitude", Static.mLongitude);
		        map.put("latitude", Static.mLatitude);
		        map.put("extra1", "1");
		        map.put("extra2", cartime_input.getText().toString());
		        map.put("extra3", carstartaddres_input.getText().toString());
		        map.put("extra4", carendaddres_input.getText().toString());
		        map.put("extra5", cartype_input.getText().toString());
		        map.put("extra6", payfor_input.getText().toString());
		        map.put("extra7", phone_input.getText().toString());
	            new LLAsyTask(CorpoolInfoPostedActivity.this, CorpoolInfoPostedActivity.this,true,true).execute(new HttpQry("GET",Static.save_theme,Static.urlsave_theme+"&orginCode="+Static.ORGINCODE,map));		
		}
	}

	

	/**
	 * Nothing is fetched on open; the only request is the one userLogin sends.
	 */
	@Override
	public void doQuery() {
	
	}
	@Override
	protected void onResume(){
		// JPush is told about each resume and pause so its session follows this screen.
		JPushInterface.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause(){
		JPushInterface.onPause(this);
		super.onPause();
	}
	@Override
	public void showSuggestMsg() {
		// The dialog is shown through a posted Runnable on handler rather than directly in this
		// method.
		showProgress=ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		this.handler.post(new Runnable(){
			 @Override  
		        public void run() {  
				 showProgress.showProgress(CorpoolInfoPostedActivity.this);
			  }
		});
	}

	@Override
	public void showResult(int type, Object object) {
		  // Only save_theme replies are handled, and a null reply shows nothing. On "ok",
		  // goBlackPage runs once, and a second time when pinchetype is 1, before the result with
		  // isRefresh true is set and the screen finishes; otherwise MainActivity is started with
		  // "rerurn" set to "sspok". "error" shows the server message, and any other code is
		  // ignored.
		  if(type==Static.save_theme){
			Commonality commonality = (Commonality) object;
		    if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					customizeToast.SetToastShow("发布成功！");
					ScreenManager.getScreenManager().goBlackPage();
					if(pinchetype==1){
						ScreenManager.getScreenManager().goBlackPage();
						Intent intent=new Intent();
						intent.putExtra("isRefresh", true);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("rerurn", "sspok");
						ScreenManager.getScreenManager().StartPage(this, intent,false);
					}
				} else if ("error".equals(commonality.getCode())) {
					customizeToast.SetToastShow(commonality.getMsg());
				}
			} 
		  }
	}

	@Override
	public void isSucceed(boolean flag) {
		
	}
	
  /**
   * Goes through saleHandler, so the date dialog is shown from the handler's message loop rather
   * than inside the click callback.
   */
  private void setDateTime(){  
       Message msg=new Message();  
       msg.what=SHOW_DATAPICK;  
       saleHandler.sendMessage(msg);   
  }  
  
  		
	   /**
	    * Stores the chosen date, then updateDisplay writes it and queues the time dialog.
	    */
	   private DatePickerDialog.OnDateSetListener mDateSetListener =  
           new DatePickerDialog.OnDateSetListener() {  
  
       public void onDateSet(DatePicker view, int year,   
               int monthOfYear, int dayOfMonth) {  
           mYear = year;  
           mMonth = monthOfYear;  
           mDay = dayOfMonth;  
           updateDisplay();  
       }  
   }; 
   
   public DateFormat df =  new SimpleDateFormat("yyyy-MM-dd HH:mm");

  		
   /**
    * Values are always stored, but the field text changes only while isSetTime is true.
    */
   private TimePickerDialog.OnTimeSetListener mTimeSetListener =    
           new TimePickerDialog.OnTimeSetListener() {          
       public void onTimeSet(TimePicker view, int hourOfDay, int minute) {  
                  mHour=hourOfDay;  
                  mMinute=minute;  
                  if(isSetTime){
                   updateTimeDisplay();  
                  }
           }
   }; 
  
  
  
   /**
    * Translates message codes into dialog ids for showDialog.
    */
   Handler saleHandler = new Handler(){  
       @Override  
       public void handleMessage(Message msg) {  
       switch (msg.what) {  
           case SHOW_DATAPICK:  
              showDialog(DATE_DIALOG_ID);  
              break;  
  
           case SHOW_TIMEPICK:  
               showDialog(TIME_DIALOG_ID);  
               break; 
       }
   }; 
   }; 

  			
   /**
    * Replaces the whole field with the date and a trailing space; month 2 (zero-based) prints as
    * "03", and day 5 prints as "05".
    */
   private void  updateDisplay(){  
       cartime_input.setText(new StringBuilder()  
               .append(mYear).append("-")  
               .append((mMonth+1)<10? "0"+(mMonth+1):(mMonth+1) )  
               .append("-")  
               .append((mDay)<10? "0"+(mDay):(mDay)).append(" "));
       // Queues the time dialog right after the date is written, so the time listener appends
       // after the space.
       setTimeOfDay();  
   }
   private void setTimeOfDay(){  
       Message msg=new Message();  
       msg.what=SHOW_TIMEPICK;  
       saleHandler.sendMessage(msg);   
   }
   private void updateTimeDisplay(){
     // Clearing the flag first means only one append happens per tap on the time field.
     isSetTime=false;
       // Appends "H:mm" with the hour unpadded and the minute padded, so hour 9 and minute 5 add
       // "9:05".
       cartime_input.setText(cartime_input.getText().toString()+new StringBuilder()
               .append(mHour).append(":")
               .append((mMinute)<10? "0"+(mMinute):(mMinute )));
   }
   @Override  
   protected Dialog onCreateDialog(int id) {  
            // Activity.showDialog calls this only the first time for each id and then reuses the
            // dialog, so later openings keep the last values picked in it. An unknown id returns
            // null.
            Dialog dialog = null;  
            switch(id){  
             case DATE_DIALOG_ID:  
                    dialog= new DatePickerDialog  
                    (this, mDateSetListener, mYear, mMonth, mDay);  
                    break;  
            case TIME_DIALOG_ID:  
                dialog = new TimePickerDialog   
                  (this, mTimeSetListener,mHour, mMinute, true);  
                  break; 
                }  
                return dialog;  
   }
}
