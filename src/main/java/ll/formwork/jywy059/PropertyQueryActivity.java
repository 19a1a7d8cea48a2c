/*
 * Lets a user look up property fees by householder name, the last six characters of their ID and a
 * house number, then opens a detail screen with the result. The house number is picked from a
 * popup of three lists: floor, unit and room. Those lists come from static arrays in HomeActivity,
 * which are fetched once if they are empty. Requests run through LLAsyTask, and each reply comes
 * back to showResult tagged with Static.ADDRESS or Static.PROPETYQ. A successful query may also
 * store the house number as the user's usual address, depending on the isSaveAddress flag set
 * before the request.
 */
package ll.formwork.jywy059;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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

public class PropertyQueryActivity extends BaseActivity implements Qry,OnClickListener{

	private EditText p_name_input;  
	private EditText p_id;
	private TextView p_home_id;
	private PopupWindow mPopupWindow;
	/**
	 * address1 to address3 hold the chosen row index in each popup list; each starts at 0,
	 * matching the adapters' first highlighted row, so pressing OK without tapping picks the first
	 * entry of each list. isSaveAddress is 1 or 0; it is sent as "state" and checked again when
	 * the reply arrives.
	 */
	protected int address1=0,address2=0,address3=0,isSaveAddress=0;
	private InfoListAdapter adapter1,adapter2,adapter3;
	
	private LinearLayout  back_image_left;
	private Button p_seclet;
	
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	
	/**
	 * Trimmed input captured when the query button is pressed; kept in fields because showResult
	 * needs hhousecord after the reply arrives, both for saving the address and for the detail
	 * title.
	 */
	protected String hname,hIDCord,hhousecord;

	@Override
	public void initView() {
		setContentView(R.layout.activity_propertyquery);
		setTitle();

	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		TextView item2=(TextView)findViewById(R.id.item2);
		item2.setText("物业费查询");
		item2.setVisibility(View.VISIBLE);
		
		p_name_input=(EditText)findViewById(R.id.p_name_input);
		p_id=(EditText)findViewById(R.id.p_id);
		p_home_id=(TextView)findViewById(R.id.p_home_id);
		p_home_id.setOnClickListener(this);
		
		p_seclet=(Button)findViewById(R.id.p_seclet);
		p_seclet.setOnClickListener(this);
		
		
	}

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
		case R.id.p_seclet:
			hname = p_name_input.getText().toString().trim();
			hIDCord = p_id.getText().toString().trim();
			hhousecord = p_home_id.getText().toString().trim();
			// Checks run in order and stop at the first failure: a toast is shown and break leaves
			// the switch, so no request is sent.
			if(hname.equals("")||hname==null){
				customizeToast.SetToastShow("户主姓名不能为空!");
				break;
			}if(hIDCord.length()!=6){
				customizeToast.SetToastShow("户主身份证号应为后6位!");
				break;
			}if(hhousecord.equals("")||hhousecord==null){
				customizeToast.SetToastShow("房号不能为空!");
				break;
			}if(!hhousecord.equals(preferencesUtil.getAddress())){
				showDialog();
				break;
			}else{
				isSaveAddress = 0;
				confimCon();
			}
			break;
		// Hides the keyboard before showing the popup, so the keyboard does not cover it.
		case R.id.p_home_id:
			((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE))
			      .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 
			                                          InputMethodManager.HIDE_NOT_ALWAYS);
			p_home_id.setFocusable(true); 
			p_home_id.setFocusableInTouchMode(true); 
			// The house lists load lazily: the reply tagged Static.ADDRESS fills the arrays and
			// opens the popup from showResult.
			if(HomeActivity.floor==null||HomeActivity.floor.length==0){
				new LLAsyTask(PropertyQueryActivity.this,PropertyQueryActivity.this,true,true).execute(
						new HttpQry("GET",Static.ADDRESS, Static.urlStringAddress+"&orginCode="+Static.ORGINCODE, null));
			}else{
				initPopuptWindow();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the fee query tagged Static.PROPETYQ; "state" carries the save choice, and "yhlsh"
	 * carries the login id from Static.logID.
	 */
	private void confimCon(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("yhlsh", Static.logID);
		params.put("hname", hname);
		params.put("hIDCord", hIDCord);
		params.put("hhouseCord", hhousecord);
		params.put("state", isSaveAddress);
		new LLAsyTask(PropertyQueryActivity.this,PropertyQueryActivity.this,true,true).execute(
				new HttpQry("GET",Static.PROPETYQ, Static.urlPropetyQuery+"&orginCode="+Static.ORGINCODE, params));
	}
	
	/**
	 * Both buttons send the query; they differ only in the saving flag, which is read back in
	 * showResult.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setMessage("是否保存地址为您的常用地址？");  
        builder.setTitle("提示");  
        builder.setPositiveButton("是",  new android.content.DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	isSaveAddress = 1;
            	confimCon();
            }  
        });  
        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	isSaveAddress = 0;
            	confimCon();
            }  
        });  
        builder.create().show(); 
    }
	@Override
	public void doQuery() {

	}

	/**
	 * Called by the request task; posting to handler shows the progress dialog on the UI thread.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(PropertyQueryActivity.this);
			}
		});

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int whichQry, Object obj) {
		if (whichQry == Static.ADDRESS) {
			Commonality common = (Commonality) obj;
			if (common != null) {
				if ("ok".equals(common.getCode())) {
					// Each comma-separated string becomes a list array, for example "A,B" becomes
					// {"A","B"}; the stage array is filled but not shown in the popup.
					HomeActivity.floor = HomeActivity.strFloor.split(",");
					HomeActivity.unit = HomeActivity.strUnit.split(",");
					HomeActivity.homeNum = HomeActivity.strHomeNum.split(",");
					HomeActivity.stage = HomeActivity.strSlist.split(",");
					initPopuptWindow();
				}
			}
		}
		if (whichQry == Static.PROPETYQ) {
			Commonality common = (Commonality) obj;
			if (common != null) {
				if ("ok".equals(common.getCode())) {
					// The address is stored only after an "ok" reply, so a failed query never
					// replaces the saved address.
					if(isSaveAddress==1){
						preferencesUtil.setAddress(hhousecord);
					}
					// An "ok" reply with no record list shows "no payment records". When a list is
					// present, the whole Commonality is passed on, with a title made of the house
					// number plus the fee label.
					if(common.getPropertyQueries()!=null){
						Intent intent = new Intent(this, PropertyQueryDActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("PropertyQueryD", common);
						mBundle.putString("title", hhousecord+"物业费");
						intent.putExtras(mBundle);
						ScreenManager.getScreenManager().StartPage(this, intent, true);
					}else{
						customizeToast.SetToastShow("没有缴费记录!");
					}
				}else{
					customizeToast.SetToastShow("查询失败!");
				}
			}else{
				customizeToast.SetToastShow("查询失败!");
			}
		}
		
	}
	/**
	 * The popup is built only on the first call; later calls only show it again. The selected rows
	 * therefore persist, and the adapters keep the arrays they were given at first build.
	 */
	private void initPopuptWindow() {
		if (mPopupWindow == null) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.info_pop_address, null);
			ListView list1 = (ListView) v.findViewById(R.id.info_pop_listview1);

			adapter1 = new InfoListAdapter(HomeActivity.floor);
			list1.setAdapter(adapter1);
			list1.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Each list's listener stores the tapped index and redraws its rows, so the
					// highlight moves to the tapped row.
					adapter1.setSelectItem(position);
					address1 = position;
					adapter1.notifyDataSetInvalidated();
				}
			});

			ListView list2 = (ListView) v.findViewById(R.id.info_pop_listview2);
			adapter2 = new InfoListAdapter(HomeActivity.unit);
			list2.setAdapter(adapter2);
			list2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapter2.setSelectItem(position);
					address2 = position;
					adapter2.notifyDataSetInvalidated();
				}
			});
			ListView list3 = (ListView) v.findViewById(R.id.info_pop_listview3);
			adapter3 = new InfoListAdapter(HomeActivity.homeNum);
			list3.setAdapter(adapter3);
			list3.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapter3.setSelectItem(position);
					address3 = position;
					adapter3.notifyDataSetInvalidated();
				}
			});
			ImageButton imageButton_cancel = (ImageButton) v.findViewById(R.id.d_cancel);
			ImageButton imageButton_ok = (ImageButton) v.findViewById(R.id.d_submit);
			// Height is two thirds of the width, using integer math: for example 720 / 3 * 2 =
			// 480.
			mPopupWindow = new PopupWindow(v, Static.windos_With_, Static.windos_With_/3*2, true);
			mPopupWindow.setFocusable(true);
			// The background and the outside-touchable setting together let a tap outside the
			// popup close it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			imageButton_cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}

			});
			imageButton_ok.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mPopupWindow.dismiss();
					// The text is set only when all three lists have entries. It joins the chosen
					// floor, unit and room texts directly, with no separator: "A", "B", "C" gives
					// "ABC".
					if((HomeActivity.floor.length!=0)&&(HomeActivity.unit.length!=0)&&(HomeActivity.homeNum.length!=0))
					p_home_id.setText(HomeActivity.floor[address1]+HomeActivity.unit[address2]+HomeActivity.homeNum[address3]);
				}
			});
		}
		mPopupWindow.showAtLocation((View) findViewById(R.id.layout_pq),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * Shows a string array with a single highlighted row; selectItem starts at 0, so the first row
	 * is highlighted until the user taps another.
	 */
	class InfoListAdapter extends BaseAdapter {
		String[] items;
		public InfoListAdapter(String[] lists) {
			this.items = lists;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		private int selectItem = 0;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its ViewHolder in the tag, so the layout is inflated and its
			// TextView looked up only once per row view.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PropertyQueryActivity.this).inflate(
						R.layout.age_textview, null);
				holder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_name.setText(items[position]);
			// Both branches set a background because a recycled row may still carry the other one.
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}
	public class ViewHolder {
		private TextView text_name;
	}
}
