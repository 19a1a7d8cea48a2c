/*
 * Lets the user edit their profile (nickname, phone, address, sex and head image) and send the
 * changes to the server. The screen is first filled from a LoginReturn passed in the launching
 * intent and from an image URL kept in preferencesUtil. Requests go through LLAsyTask, and
 * showResult branches on the request type to handle each answer. The address is picked in a popup
 * with four linked columns, fed from static data on HomeActivity: either a nested bean tree in
 * lists1 when msgType is "1", or four comma-split string arrays otherwise. If that data is not
 * loaded yet, an ADDRESS request fetches it first. Picking a photo through SelectPicActivity sets
 * picPath, which turns the save request from a GET into a POST that also carries the image.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.FloorInfoFireBean;
import ll.formwork.mvc.model.FloorInfoThreeBean;
import ll.formwork.mvc.model.FloorInfoTwoBean;
import ll.formwork.mvc.model.LoginReturn;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * The activity passes itself to every LLAsyTask it starts, and its showResult branches on the type
 * constants used when those requests were made. It is also the single click listener for the title
 * buttons, the head image, the address field and the sex field.
 */
public class CenterInfoActivity extends BaseActivity implements Qry, OnClickListener {
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private ImageView info_img_head;
	private EditText info_nike;
	private EditText info_phone;
	private TextView info_address;
	private TextView info_sex;
	private TextView center_info_addres;
	private PopupWindow mPopupWindow;
	private ListView listView0;
	private ListView listView1;
	private ListView listView2;
	private ListView listView3;
	/**
	 * Request code for SelectPicActivity; onActivityResult only reacts when this code comes back
	 * with RESULT_OK.
	 */
	public static final int TO_SELECT_PHOTO = 3;
	private LoginReturn loginReturn;
	private CustomizeToast customizeToast;
	/**
	 * Stays null until a photo is picked; the save button checks it to choose between the POST and
	 * GET requests.
	 */
	private String picPath;
	/**
	 * Choices for the sex dialog, in order; the chosen string is copied into info_sex and later
	 * sent as "sex".
	 */
	private String itemSex[] = { "男", "女" }; 
	/**
	 * address0 to address3 hold the selected row in each of the four popup columns; the OK button
	 * reads them to build the address text.
	 */
	private int address0 = 0;
	private int address1 = 0;
	private int address2 = 0;
	private int address3 = 0;
	/**
	 * Only one adapter set per column is built: the InfoListAdapter* ones in tree mode (msgType
	 * "1") and the InfoListAdapterOld ones in flat-array mode.
	 */
	private InfoListAdapter adapter0;
	private InfoListAdapterOld adapter00;
	private InfoListAdapter1 adapter1;
	private InfoListAdapterOld adapter11;
	private InfoListAdapter2 adapter2;
	private InfoListAdapterOld adapter22;
	private InfoListAdapter3 adapter3;
	private InfoListAdapterOld adapter33;
	/**
	 * Opened on the "host_ip" preferences file in findByID and used only to read "hostname".
	 */
	private SharedPreferences sp = null;
	private ShowProgress showProgress;
	@Override
	public void initView() {
		// The layout must be set before setTitle and findByID look up views. loginReturn must be
		// read first because findByID fills the fields from it.
		setContentView(R.layout.activity_centerinfo);
		customizeToast = new CustomizeToast(this);
		Intent intent = getIntent();
		// Assumes the intent carries extras holding a LoginReturn under "LoginReturn"; without it
		// this line fails before any view is filled.
		loginReturn = (LoginReturn) intent.getExtras().get("LoginReturn");
		setTitle();
		findByID();
	}
	@Override
	public void doQuery() {
		
	}
	/**
	 * Shows the title bar; item1 (back) and item3 (save) both go to onClick. menu_image_right is
	 * made visible but gets no listener here.
	 */
	private void setTitle() {
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView itme2 = (TextView) findViewById(R.id.item2);
		itme2.setText("个人资料修改");
		itme2.setVisibility(View.VISIBLE);
		Button item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText("保存");
		item3.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
	}
	
	private void findByID(){
		info_img_head = (ImageView) findViewById(R.id.info_img_head);
		info_img_head.setOnClickListener(this);
		
		// One placeholder drawable covers loading, an empty URI and a failed load. RGB_565 and
		// in-sample scaling keep the decoded head image small in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Config.RGB_565)
				.showImageOnLoading(R.drawable.profile_s)
				.showImageForEmptyUri(R.drawable.profile_s)
				.showImageOnFail(R.drawable.profile_s).build();
		
		// The head image comes from the URL stored in preferencesUtil, which showResult updates
		// after a successful save, not from loginReturn.
		mImagerLoader.displayImage(preferencesUtil.getUserImg(), info_img_head, options);
		
		info_nike = (EditText) findViewById(R.id.info_nike);
		info_nike.setText(loginReturn.getYhnc());
		info_phone = (EditText) findViewById(R.id.info_phone);
		info_phone.setText(loginReturn.getPhone());
		info_address = (TextView) findViewById(R.id.info_address);
		info_address.setText(loginReturn.getAddress());
		info_address.setOnClickListener(this);		
		
		center_info_addres = (TextView) findViewById(R.id.center_info_addres);
		sp = getSharedPreferences("host_ip", MODE_PRIVATE);
		// Defaults to an empty string when "hostname" was never stored.
		String hostname = sp.getString("hostname", "");
		// Shows Static.orginName unless Static.OrgontionCode is 1, in which case the stored
		// hostname is shown.
		if (Static.OrgontionCode!=1) {
			center_info_addres.setText(Static.orginName);
		}else{
			center_info_addres.setText(hostname);
		}
		info_sex = (TextView) findViewById(R.id.info_sex);
		info_sex.setText(loginReturn.getSex());
		info_sex.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_img_head:
			// Passes type 1 to the picker; the chosen path comes back in onActivityResult as
			// "photo_path".
			Intent intent = new Intent(this,SelectPicActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, TO_SELECT_PHOTO);
			break;
		case R.id.info_sex:
			new AlertDialog.Builder(this).setTitle("请选择性别") 
			.setItems(itemSex, new DialogInterface.OnClickListener() {                                                 
				// which is the index into itemSex, so 0 and 1 set the two options; any other index
				// leaves the text unchanged.
				public void onClick(DialogInterface dialog, int which) { 
					switch (which) { 
					case 0:info_sex.setText("男"); 
					break; 
					case 1:info_sex.setText("女"); 
					break; 
					default: 
					break; 
					} 
				} 
			} 
			).show(); 
			break;
		case R.id.info_address:
			LLAsyTask llAsyTask1;
			// In tree mode the popup opens only once lists1 has entries. In flat mode it waits
			// until HomeActivity.floor has been split. Otherwise an ADDRESS request is sent, and
			// showResult opens the popup when it succeeds.
			if (HomeActivity.msgType.equals("1")) {
				if (HomeActivity.lists1.size()>0) {
					initPopuptWindow();
					 // Hides the soft keyboard, which the nickname or phone field may have opened,
					 // before the popup appears at the bottom.
					 InputMethodManager imm = (InputMethodManager) getSystemService(CenterInfoActivity.INPUT_METHOD_SERVICE);  
			          imm.hideSoftInputFromWindow(info_address.getWindowToken(), 0);
				}else{
					llAsyTask1 = new LLAsyTask(this, this, true, true);
					llAsyTask1.execute(new HttpQry("GET", Static.ADDRESS,
							Static.urlStringAddress + "&orginCode=" + Static.ORGINCODE, null));
				}
			}else{
				if (HomeActivity.floor==null) {
					llAsyTask1 = new LLAsyTask(this, this, true, true);
					llAsyTask1.execute(new HttpQry("GET", Static.ADDRESS,
							Static.urlStringAddress + "&orginCode=" + Static.ORGINCODE, null));
					
				}else{
					initPopuptWindow();
					 InputMethodManager imm = (InputMethodManager) getSystemService(CenterInfoActivity.INPUT_METHOD_SERVICE);  
			          imm.hideSoftInputFromWindow(info_address.getWindowToken(), 0);
				}
			}
			break;
		case R.id.item1:
			// Leaves through ScreenManager and then finishes, without saving.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			LLAsyTask llAsyTask;
			// With a picked photo, the same fields go as a POST that also passes picPath under the
			// name "head". Without one they go as a GET with the parameters only.
			if (picPath != null ) {
				// Sex is the only field that must be non-empty; nickname, phone and address are
				// sent even when blank.
				if (!info_sex.getText().toString().trim().equals("")&&info_sex.getText().toString().trim()!=null) {
					// Removes every space from the phone, not just the ends; for example "138 1234
					// 5678" becomes "13812345678".
					final String phone = info_phone.getText().toString().trim().replaceAll(" ", "");
					Map<String, String> params = new HashMap<String, String>();
					// yhlsh is read from preferencesUtil.getLogId(), not from loginReturn.
					params.put("yhlsh", preferencesUtil.getLogId());
					params.put("sex", info_sex.getText().toString().trim());
					params.put("phone", phone);
					params.put("address", info_address.getText().toString().trim());
					params.put("yhnc", info_nike.getText().toString().trim());
					
					llAsyTask = new LLAsyTask(this, this, true, true);
					llAsyTask.execute(new HttpQry("POST", Static.UPDATEINFO,
							Static.urlStringUpDateInfo + "&orginCode=" + Static.ORGINCODE, picPath,"head",params));
				}else{
					customizeToast.SetToastShow("请您选择性别！");
				}
			}else{
				// Same check and the same five keys as the photo branch; only the map's value type
				// and the HttpQry call differ.
				if (!info_sex.getText().toString().trim().equals("")&&info_sex.getText().toString().trim()!=null) {
					final String phone = info_phone.getText().toString().trim().replaceAll(" ", "");
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("yhlsh", preferencesUtil.getLogId());
					params.put("sex", info_sex.getText().toString().trim());
					params.put("phone", phone);
					params.put("address", info_address.getText().toString().trim());
					params.put("yhnc", info_nike.getText().toString().trim());
					
					llAsyTask = new LLAsyTask(this, this, true, true);
					llAsyTask.execute(new HttpQry("GET", Static.UPDATEINFO,
							Static.urlStringUpDateInfo + "&orginCode=" + Static.ORGINCODE, params));
				}else{
					customizeToast.SetToastShow("请您选择性别！");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void showSuggestMsg() {
		//显示进度条
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CenterInfoActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int HTTP_TYPE, Object obj) {
		Commonality commonality;
		// On "ok", the first LoginReturn in the answer updates nickname, phone, address and the
		// head URL in preferences, so other screens see the new values. The head URL goes through
		// Static.getImgUrl first. Any other code shows the server's message and keeps the screen
		// open.
		if (HTTP_TYPE==Static.UPDATEINFO) {
			commonality = (Commonality) obj;
			if(commonality!=null){
				if (commonality.getCode().equals("ok")) {
					preferencesUtil.setNike(commonality.getLoginReturns().get(0).getYhnc());
					preferencesUtil.setPhone(commonality.getLoginReturns().get(0).getPhone());
					preferencesUtil.setAddress(commonality.getLoginReturns().get(0).getAddress());
					preferencesUtil.setUserImg(Static.getImgUrl(commonality.getLoginReturns().get(0).getHead()));
					customizeToast.SetToastShow("修改成功！");
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}else{
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
		// On "ok", the message is stored as HomeActivity.msgType, which decides the popup mode.
		// "0" splits the four comma-separated strings, so a floor string "1,2,3" becomes
		// {"1","2","3"}. Any other value appends the returned beans to lists1. The popup opens in
		// either case.
		if (HTTP_TYPE==Static.ADDRESS) {
			commonality = (Commonality) obj;
			if(commonality!=null){
				if("ok".equals(commonality.getCode())){
					HomeActivity.msgType = commonality.getMsg();
					if (commonality.getMsg().equals("0")) {
						HomeActivity.floor = HomeActivity.strFloor.split(",");
						HomeActivity.unit = HomeActivity.strUnit.split(",");
						HomeActivity.homeNum = HomeActivity.strHomeNum.split(",");
						HomeActivity.stage = HomeActivity.strSlist.split(",");
						
					}else{
						int size = commonality.getFloorInfoBean().size();
						for (int i = 0; i < size; i++) {
							HomeActivity.lists1.add(commonality.getFloorInfoBean().get(i));
							Log.d("地址列表", commonality.getFloorInfoBean().get(i).getName());
						}
					}
					initPopuptWindow();
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks are ignored, so picPath keeps its previous value.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TO_SELECT_PHOTO:
				picPath = data.getStringExtra("photo_path");// 图片地址
				// Decodes the whole file into a bitmap only to preview it in the head view; the
				// upload itself uses picPath.
				Bitmap bm = BitmapFactory.decodeFile(picPath);
				Drawable drawable = new BitmapDrawable(bm);
				info_img_head.setImageDrawable(drawable);
				break;
			default:
				break;
			}
		}
		// Forwards every result to the base class, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Builds the popup only on the first call and reuses it afterwards, so later openings keep the
	 * earlier adapters, selections and mode. Each call then shows it again.
	 */
	private void initPopuptWindow() {
		if (mPopupWindow == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.info_pop_address, null);
			listView0 = (ListView) view.findViewById(R.id.info_pop_listview0);
			// The data source of each column is fixed here by msgType when the popup is first
			// built.
			if (HomeActivity.msgType.equals("1")) {
				adapter0 = new InfoListAdapter(HomeActivity.lists1);
				listView0.setAdapter(adapter0);
			}else{
				adapter00 = new InfoListAdapterOld(HomeActivity.stage);
				listView0.setAdapter(adapter00);
			}
			
			// In tree mode, choosing a top-level row rebuilds columns two to four from the first
			// child at each level and resets their indices to 0. In flat mode the four arrays are
			// independent, so only the index is recorded.
			listView0.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						// 选中ListItem的背景色
						adapter0.setSelectItem(position);
						// address0 is set before the chain below because the lookups for columns
						// three and four read it.
						address0 = position;
						adapter0.notifyDataSetInvalidated();
						
						// For example, choosing row 2 shows lists1[2]'s children, then the
						// children of child 0, then the children of that child's child 0.
						adapter1 = new InfoListAdapter1(HomeActivity.lists1.get(position).getChildList());
						listView1.setAdapter(adapter1);
						address1 = 0;
						
						
						adapter2 = new InfoListAdapter2
						(HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList());
						listView2.setAdapter(adapter2);
						address2 = 0;
						
						
						adapter3 = new InfoListAdapter3
						(HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList().get(address2).getChildList());
						
						listView3.setAdapter(adapter3);
						address3 = 0;
					}else{
						adapter00.setSelectItem(position);
						address0 = position;
						adapter00.notifyDataSetInvalidated();
					}
					
				}
			});
			// listView1 to listView3 are assigned further down this method, before the popup can
			// be shown or clicked, so the click listeners above find them set.
			listView1 = (ListView) view.findViewById(R.id.info_pop_listview1);
			if (HomeActivity.msgType.equals("1")) {
				// The first build uses the current indices, which start at 0, so each column opens
				// on the first branch of the tree.
				adapter1 = new InfoListAdapter1(HomeActivity.lists1.get(address0).getChildList());
				listView1.setAdapter(adapter1);
			}else{
				adapter11 = new InfoListAdapterOld(HomeActivity.floor);
				listView1.setAdapter(adapter11);
			}
			
			listView1.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					
					if (HomeActivity.msgType.equals("1")) {
						// 选中ListItem的背景色
						adapter1.setSelectItem(position);
						address1 = position;
						adapter1.notifyDataSetInvalidated();
						
						adapter2 = new InfoListAdapter2
						(HomeActivity.lists1.get(address0).getChildList().get(position).getChildList());
						listView2.setAdapter(adapter2);
						address2 = 0;
						
						adapter3 = new InfoListAdapter3
						(HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList().get(address2).getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					}else{
						adapter11.setSelectItem(position);
						address1 = position;
						adapter11.notifyDataSetInvalidated();
					}
				}
			});
			listView2 = (ListView) view.findViewById(R.id.info_pop_listview2);
			if (HomeActivity.msgType.equals("1")) {
				adapter2 = new InfoListAdapter2(HomeActivity.lists1.get(address0)
						.getChildList().get(address1).getChildList());
				listView2.setAdapter(adapter2);
			}else{
				adapter22 = new InfoListAdapterOld(HomeActivity.unit);
				listView2.setAdapter(adapter22);
			}
			
			listView2.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						// 选中ListItem的背景色
						adapter2.setSelectItem(position);
						address2 = position;
						adapter2.notifyDataSetInvalidated();
						
						adapter3 = new InfoListAdapter3
						(HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList().get(position).getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					}else{
						adapter22.setSelectItem(position);
						address2 = position;
						adapter22.notifyDataSetInvalidated();
					}
				}
			});
			listView3 = (ListView) view.findViewById(R.id.info_pop_listview3);
			if (HomeActivity.msgType.equals("1")) {
				adapter3 = new InfoListAdapter3(HomeActivity.lists1.get(address0)
						.getChildList().get(address1).getChildList().get(address2).getChildList());
				listView3.setAdapter(adapter3);
			}else{
				adapter33 = new InfoListAdapterOld(HomeActivity.homeNum);
				listView3.setAdapter(adapter33);
			}
			
			listView3.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						// 选中ListItem的背景色
						adapter3.setSelectItem(position);
						address3 = position;
						adapter3.notifyDataSetInvalidated();
					}else{
						adapter33.setSelectItem(position);
						address3 = position;
						adapter33.notifyDataSetInvalidated();
					}
				}
			});
			
			ImageButton imageButton_cancel = (ImageButton) view
					.findViewById(R.id.d_cancel);
			ImageButton imageButton_ok = (ImageButton) view
					.findViewById(R.id.d_submit);
			// The width is Static.windos_With_ and the height two thirds of it. The division runs
			// first in integers, so a width of 1000 gives 1000/3 = 333, times 2 = 666.
			mPopupWindow = new PopupWindow(view, Static.windos_With_,
					Static.windos_With_ / 3 * 2, true);
			mPopupWindow.setFocusable(true);
			// The empty background together with setOutsideTouchable lets a touch outside the
			// popup close it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			imageButton_cancel
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mPopupWindow.dismiss();
						}
					});
			imageButton_ok
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Joins the four chosen names with no separator. For example, flat
							// entries "A", "3", "2" and "101" give "A32101". The text is only
							// shown here and is sent as "address" on save.
							mPopupWindow.dismiss();
							if (HomeActivity.msgType.equals("1")) {
								info_address.setText(HomeActivity.lists1.get(address0).getName()+
										HomeActivity.lists1.get(address0).getChildList().get(address1).getName()+
										HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList().get(address2).getName()+
										HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList().get(address2).getChildList().get(address3).getName());
							}else{
								info_address.setText(HomeActivity.stage[address0] + HomeActivity.floor[address1]+ 
										HomeActivity.unit[address2] + HomeActivity.homeNum[address3]);
							}
							
						}
					});
		}
		// Anchored to info_layout's window and placed at the bottom, centred horizontally, each
		// time the address field or the ADDRESS reply calls this.
		mPopupWindow.showAtLocation((View) findViewById(R.id.info_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * Lists the top-level FloorInfoBean entries by name. The row at selectItem gets shape_gray and
	 * all other rows get blue_bg. Row views are reused through a ViewHolder kept in the view's
	 * tag.
	 */
	class InfoListAdapter extends BaseAdapter {
		List<FloorInfoBean> items;
		/**
		 * Starts at 0, so the first row is highlighted before any click, matching the index fields
		 * that also start at 0.
		 */
		private int selectItem = 0;

		public InfoListAdapter(List<FloorInfoBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click listeners use position, not the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CenterInfoActivity.this).inflate(
						R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
			// Both branches set a background because a reused row may still carry the highlight
			// from its previous position.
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

	/** 容纳所有的组件 */
	public class ViewHolder {
		/**
		 * The row's name text, looked up once when the row is inflated and reused afterwards.
		 */
		private TextView text_name;
	}
	/**
	 * Same row layout and highlighting as InfoListAdapter, but over a plain String array; used for
	 * all four columns in flat mode.
	 */
	class InfoListAdapterOld extends BaseAdapter {
		String[] items;
		private int selectItem = 0;

		public InfoListAdapterOld(String[] items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// items is HomeActivity's split array, which showResult replaces with a new array on
			// each ADDRESS reply; the adapter keeps the array it was built with.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderOld viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderOld();
				convertView = LayoutInflater.from(CenterInfoActivity.this).inflate(
						R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderOld) convertView.getTag();
			}
			viewHolder.text_name.setText(items[position]);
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
	/** 容纳所有的组件 */
	public class ViewHolderOld {
		private TextView text_name;
	}
	/**
	 * Second column in tree mode, built over one top-level entry's FloorInfoTwoBean children.
	 */
	class InfoListAdapter1 extends BaseAdapter {
		List<FloorInfoTwoBean> items;
		private int selectItem = 0;

		public InfoListAdapter1(List<FloorInfoTwoBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(CenterInfoActivity.this).inflate(
						R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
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

	/** 容纳所有的组件 */
	public class ViewHolder1 {
		private TextView text_name;
	}
	/**
	 * Third column in tree mode, built over one second-level entry's FloorInfoThreeBean children.
	 */
	class InfoListAdapter2 extends BaseAdapter {
		List<FloorInfoThreeBean> items;
		private int selectItem = 0;

		public InfoListAdapter2(List<FloorInfoThreeBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(CenterInfoActivity.this).inflate(
						R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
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

	/** 容纳所有的组件 */
	public class ViewHolder2 {
		private TextView text_name;
	}
	/**
	 * Fourth column in tree mode, built over one third-level entry's FloorInfoFireBean children;
	 * its selection is the last part of the address text.
	 */
	class InfoListAdapter3 extends BaseAdapter {
		List<FloorInfoFireBean> items;
		private int selectItem = 0;

		public InfoListAdapter3(List<FloorInfoFireBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder3 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder3();
				convertView = LayoutInflater.from(CenterInfoActivity.this).inflate(
						R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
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

	/** 容纳所有的组件 */
	public class ViewHolder3 {
		private TextView text_name;
	}
	
}
