/*
 * Lets the user write a text entry with up to nine photos and post it as a multipart request, in
 * one of two modes chosen by the launching intent's "type" extra. When that extra equals
 * "suggestlist.do", only the text and photos are sent. Otherwise the form also needs a fault type,
 * an address, and a date plus time slot chosen from popup pickers. Each picker reads a cached list
 * held in DataList or HomeActivity statics; when that cache is empty, onClick starts a GET and
 * showResult, keyed by request id, stores the reply and opens the picker. Photos return from
 * SelectPicActivity into onActivityResult, are downscaled and recompressed to JPEG files, and
 * their paths collect in strings until submit. A successful post returns RESULT_OK with an
 * isRefresh flag and finishes.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import ll.formwork.mvc.model.WarrantyFaultTimeLocation;
import ll.formwork.mvc.model.WarrantyFaultTypeList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyImageTask;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.DataList;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * Handed to every LLAsyTask and LLAsyImageTask it starts; the request ids it gives those tasks are
 * the ones showResult branches on. It is also the click listener for the header buttons, the three
 * picker rows and the add-photo tile.
 */
public class SuggestActivity extends BaseActivity implements Qry,
		OnClickListener {

	private Button button1, button3; // 返回，提交
	private TextView title;
	private Commonality commonality;
	private ListView listView0, listView1, listView2, listView3;
	private InfoListAdapter1 adapter1;
	private PopupWindow mPopupWindow, mPopupWindow1, mPopupWindow1time;
	private InfoListAdapter adapter0;
	private InfoListAdapterOld adapter00, adapter11, adapter22, adapter33;
	private InfoListAdapter2 adapter2;
	private InfoListAdapter3 adapter3;
	private InfoListAdapter11 adaptertime,adapter;
	private InfoListAdapter22 adapterTime,adapterTimetime;
	/**
	 * Static, so the instance made in initView is shared across SuggestActivity instances; the
	 * pickers reach the cached lists only through DataList's static getters.
	 */
	private static DataList dataList;
	private TextView select_homecode, select_timelocation, type_content;
	private ImageView img_add_post;
	private EditText edit_content_post;
	private HorizontalScrollView scrollView;
	/**
	 * layout is built in setTitle rather than inflated. It holds one thumbnail view per attached
	 * photo, and its child count is what the nine-image limit in onClick checks.
	 */
	private LinearLayout layout, type_content_liner, select_homecode_liner,
			select_timelocation_liner, back_image_left, layout_title_content;
	/**
	 * Grows by one per added photo and becomes that thumbnail's tag; removing a photo does not
	 * lower it.
	 */
	private int viewId = 0;
	private String imgID;
	/**
	 * Absolute paths of the recompressed photos, in the order they were attached; submit turns
	 * them into the File array, and the THEMEIMG chain uploads them by index.
	 */
	private List<String> strings = new ArrayList<String>();
	/**
	 * 1-based position of the photo the THEMEIMG upload chain is waiting on; it only grows.
	 */
	private int number = 1;
	/**
	 * ftid of the confirmed fault type, sent as "ftid"; it stays empty until the type popup's
	 * confirm runs with a non-empty list.
	 */
	private String type = "";
	/**
	 * Set only by the time-slot popup's confirm, and cleared after a successful repair post; the
	 * repair submit refuses to send while it is false.
	 */
	private boolean timeType = false;
	private CustomizeToast customizeToast;
	/**
	 * SHOW_DATAPICK is the message code saleHandler reacts to; DATE_DIALOG_ID is the id
	 * onCreateDialog maps to the date picker.
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	/**
	 * Date picker state: seeded with today in initView and overwritten by each onDateSet. mMonth
	 * stays zero-based, as Calendar and DatePicker give it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	// 选择图片时使用的请求码
	public static final int TO_SELECT_PHOTO = 3;

	/**
	 * bitmap holds the last decode made by getimage, and photo the last saved file decoded for a
	 * thumbnail; onDestroy recycles whichever is still set.
	 */
	private Bitmap photo, bitmap;
	private ShowProgress showProgress;
	private Intent intentUp;

	/**
	 * Order matters here: intentUp must be read before setTitle and findByID, because both call
	 * getStringExtra("type") on it and need that extra to be present.
	 */
	@Override
	public void initView() {
		customizeToast = new CustomizeToast(SuggestActivity.this);
		intentUp = getIntent();
		setContentView(R.layout.activity_suggest);
		// 获取当前的年、月、日
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// The two DataList init calls run on every creation, before any picker reads the cached
		// type and slot lists.
		dataList = new DataList();
		DataList.initWarrantyFaultTypeList();
		DataList.initWarrantyFaultTimeLocation();
		setTitle();
		findByID();
	}

	/**
	 * Wires the header. item1 and back_image_left both go back, item3 becomes the submit button,
	 * and the title text comes from the "name" extra.
	 */
	private void setTitle() {
		button1 = (Button) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.item2);
		title.setText(intentUp.getStringExtra("name"));
		title.setVisibility(View.VISIBLE);
		button3 = (Button) this.findViewById(R.id.item3);
		button3.setVisibility(View.VISIBLE);
		button3.setOnClickListener(this);
		button3.setText("提交");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Created here, not inflated; a LinearLayout defaults to horizontal orientation, so
		// thumbnails line up inside the HorizontalScrollView.
		layout = new LinearLayout(this);
		layout.setLayoutParams(params);
		layout_title_content = (LinearLayout) this
				.findViewById(R.id.layout_title_content);
		// In suggestion mode layout_title_content is hidden; any other type value shows it.
		if (intentUp.getStringExtra("type").equals("suggestlist.do")) {
			layout_title_content.setVisibility(View.GONE);
		} else {
			layout_title_content.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Binds the form rows. The address row is pre-filled from preferencesUtil.getAddress(), so a
	 * repair can pass the address check without the picker ever opening.
	 */
	private void findByID() {
		img_add_post = (ImageView) findViewById(R.id.img_add_post);
		img_add_post.setOnClickListener(this);
		scrollView = (HorizontalScrollView) findViewById(R.id.h_scrollview_add);
		edit_content_post = (EditText) findViewById(R.id.forget_user_phone);
		if (intentUp.getStringExtra("type").equals("suggestlist.do")) {
			edit_content_post.setHint("建议描述...");
		}
		type_content = (TextView) findViewById(R.id.type_content);
		select_homecode = (TextView) findViewById(R.id.select_homecode);
		select_homecode.setText(String.valueOf(preferencesUtil.getAddress()));
		select_timelocation = (TextView) findViewById(R.id.select_timelocation);

		type_content_liner = (LinearLayout) findViewById(R.id.type_content_liner);
		type_content_liner.setOnClickListener(this);
		select_homecode_liner = (LinearLayout) findViewById(R.id.select_homecode_liner);
		select_homecode_liner.setOnClickListener(this);
		select_timelocation_liner = (LinearLayout) findViewById(R.id.select_timelocation_liner);
		select_timelocation_liner.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Both back controls call ScreenManager's goBlackPage before finish(), so that screen
		// record and the activity are closed together.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			// Applies to both modes; the repair branch checks the same field again at the end of
			// its list.
			if (edit_content_post.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow("内容不能为空！");
				return;
			}
			// Suggestion mode sends only iDetails and yhlsh, plus every attached file, in one
			// multipart POST tagged Static.SUGGEST; showResult handles the reply.
			if (intentUp.getStringExtra("type").equals("suggestlist.do")) {
				// 建议
				Map<String, String> paramsInfo = new HashMap<String, String>();
				paramsInfo.put("iDetails", edit_content_post.getText()
						.toString().trim());
				paramsInfo.put("yhlsh", preferencesUtil.getLogId());
				// Built from strings in attach order; with no photos the array has length 0, so a
				// text-only post is allowed.
				File[] files = new File[strings.size()];
				for (int i = 0; i < strings.size(); i++) {
					files[i] = new File(strings.get(i));
				}
				new LLAsyImageTask(this, this, true, true)
						.execute(new HttpQry[] { new HttpQry("POST",
								Static.SUGGEST, Static.urlStringSuggest
										+ "&orginCode=" + Static.ORGINCODE,
								paramsInfo, files) });

			} else {
				// 报修
				if (type_content.getText().toString().trim().equals("")) {
					// Repair mode validates the fields in display order and stops at the first
					// empty one with its own toast.
					customizeToast.SetToastShow("故障类型不能为空！");
					return;
				}
				if (select_homecode.getText().toString().trim().equals("")) {
					customizeToast.SetToastShow("房号不能为空！");
					return;
				}
				if (select_timelocation.getText().toString().trim().equals("")) {
					customizeToast.SetToastShow("时间段不能为空！");
					return;
				}
				if (edit_content_post.getText().toString().trim().equals("")) {
					customizeToast.SetToastShow("故障内容不能为空！");
					return;
				}
				// timeType separates a confirmed date-plus-slot from a row holding only the date
				// that updateDisplay wrote. For example, a picked date followed by a cancelled
				// slot popup leaves text in the row but no flag, and the request is refused.
				if (timeType == true) {
					Map<String, String> paramsInfo = new HashMap<String, String>();
					paramsInfo.put("fcontent", edit_content_post.getText()
							.toString().trim());
					paramsInfo.put("yhlsh", preferencesUtil.getLogId());
					// ftid sends the id kept in type, while faddress and disposetime send the
					// visible row text unchanged.
					paramsInfo.put("ftid", type);
					paramsInfo.put("faddress", select_homecode.getText()
							.toString());
					paramsInfo.put("disposetime", select_timelocation.getText()
							.toString());
					File[] files = new File[strings.size()];
					for (int i = 0; i < strings.size(); i++) {
						files[i] = new File(strings.get(i));
					}
					new LLAsyImageTask(this, this, true, true)
							.execute(new HttpQry[] { new HttpQry("POST",
									Static.MALFUNCTION,
									Static.urlStringMalfunction
											+ "&orginCode=" + Static.ORGINCODE,
									paramsInfo, files) });
				} else {
					customizeToast.SetToastShow("请选择时间段！");
				}
			}
			break;
		case R.id.type_content_liner:
			// Hides the soft keyboard from the focused window before a popup covers the form.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			type_content_liner.setFocusable(true);
			type_content_liner.setFocusableInTouchMode(true);
			// Empty cache: fetch the fault types under request id GZBXLXLB and let showResult open
			// the popup when they arrive. Otherwise the popup opens at once.
			if (DataList.getWarrantyFaultTypeList().size() == 0) {
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry[] { new HttpQry("GET",
								Static.GZBXLXLB, Static.urlWarrantFanltType
										+ "&orginCode=" + Static.ORGINCODE,
								null) });
			} else {
				initPopuptWindow1();
			}
			break;
		case R.id.select_timelocation_liner:
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			select_timelocation_liner.setFocusable(true);
			select_timelocation_liner.setFocusableInTouchMode(true);

			// Same pattern for time slots under GZBXSJ, except the first step is the date dialog;
			// the slot popup follows from updateDisplay.
			if (DataList.getWarrantyFaultTimeLocation().size() == 0) {
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry[] { new HttpQry("GET",
								Static.GZBXSJ, Static.urlWarrantFanltTime
										+ "&orginCode=" + Static.ORGINCODE,
								null) });
			} else {
				setDateTime();
			}
			break;
		case R.id.select_homecode_liner:
			InputMethodManager imm0 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm0.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			select_homecode_liner.setFocusable(true);
			select_homecode_liner.setFocusableInTouchMode(true);

			// msgType "1" means the address data is the FloorInfoBean tree in HomeActivity.lists1.
			// Any other value uses the four comma-split arrays, tested through floor. Either way,
			// a missing cache triggers a Static.ADDRESS fetch whose reply opens the picker.
			if (HomeActivity.msgType.equals("1")) {
				if (HomeActivity.lists1.size() > 0) {
					initPopuptWindow();
				} else {
					new LLAsyTask(this, this, true, true)
							.execute(new HttpQry[] { new HttpQry("GET",
									Static.ADDRESS,
									Static.urlStringAddress + "&orginCode="
											+ Static.ORGINCODE, null) });
				}
			} else {
				if (HomeActivity.floor != null) {
					initPopuptWindow();
				} else {
					new LLAsyTask(this, this, true, true)
							.execute(new HttpQry[] { new HttpQry("GET",
									Static.ADDRESS,
									Static.urlStringAddress + "&orginCode="
											+ Static.ORGINCODE, null) });
				}
			}

			break;
		case R.id.img_add_post:
			// The thumbnail count decides: with 0 to 8 attached, SelectPicActivity opens with type
			// 0; once 9 are present, further picks are refused.
			if (layout.getChildCount() < 9) {
				Intent intent = new Intent(this, SelectPicActivity.class);
				intent.putExtra("type", 0);
				startActivityForResult(intent, TO_SELECT_PHOTO);
			} else {
				customizeToast.SetToastShow("最多可以添加9张图片！");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void doQuery() {

	}

	/**
	 * Routes the date dialog through saleHandler instead of calling showDialog directly; the
	 * message is queued, so the dialog opens after the current callback returns.
	 */
	private void setDateTime() {
		Message msg = new Message();
		msg.what = SHOW_DATAPICK;
		saleHandler.sendMessage(msg);
	}

	/**
	 * Bound to the looper of the thread that builds the activity; only SHOW_DATAPICK triggers any
	 * action.
	 */
	Handler saleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				// showDialog creates the dialog through onCreateDialog on first use and reuses
				// that instance later, so its starting date comes from mYear, mMonth and mDay at
				// the first showing.
				SuggestActivity.this.showDialog(DATE_DIALOG_ID);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores the chosen date and rewrites the time row. Because updateDisplay then opens the slot
	 * popup, every date choice is followed by a slot choice.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	// 更新日期显示
	private void updateDisplay() {
		// Writes year-month-day, zero-padding month and day: mMonth 2 with mDay 7 gives the suffix
		// "-03-07". This replaces any slot name appended earlier, while timeType keeps whatever
		// value it had.
		select_timelocation
				.setText(new StringBuilder()
						// Month is 0 based so add 1
						.append(mYear)
						.append("-")
						.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
								: (mMonth + 1))
						.append("-")
						.append((mDay < 10) ? "0" + mDay : mDay));

		// Shows the slot popup, whose confirm appends the slot name to the date just written.
		initPopuptWindow1time();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID produces a dialog; TIME_DIALOG_ID and any unknown id return null.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);

		case TIME_DIALOG_ID:
			break;
		}
		return null;
	}

	@Override
	public void showSuggestMsg() {
		// Gets the shared ShowProgress with the loading text, then posts the show call through
		// handler so it runs on that handler's thread rather than the caller's.
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(SuggestActivity.this);
			}
		});

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.GZBXSJ) {
			Commonality soapObject = (Commonality) object;
			if (soapObject != null && "ok".equals(soapObject.getCode())) {
				// Caches the slots, then continues to the date dialog just as onClick does when
				// the cache is already filled.
				DataList.setWarrantyFaultTimeLocation(soapObject
						.getwWarrantyFaultTimeLocation());
				setDateTime();
			}
		}
		if (id == Static.GZBXLXLB) {
			Commonality soapObject = (Commonality) object;
			if (soapObject != null && "ok".equals(soapObject.getCode())) {
				DataList.setWarrantyFaultTypeList(soapObject
						.getWarrantyFaultTypeList());
				initPopuptWindow1();
			}
		}
		if (id == Static.ADDRESS) {
			Commonality soapObject = (Commonality) object;
			if (soapObject != null && "ok".equals(soapObject.getCode())) {
				// The reply's msg fixes the address format for later picker use. "0" splits
				// HomeActivity's comma-joined strings into stage, floor, unit and homeNum, so a
				// strFloor of "1,2,3" gives a floor array of length 3.
				HomeActivity.msgType = soapObject.getMsg();
				if (soapObject.getMsg().equals("0")) {
					HomeActivity.floor = HomeActivity.strFloor.split(",");
					HomeActivity.unit = HomeActivity.strUnit.split(",");
					HomeActivity.homeNum = HomeActivity.strHomeNum.split(",");
					HomeActivity.stage = HomeActivity.strSlist.split(",");
				} else {
					// Appends to lists1 rather than replacing it, so a second fetch adds its
					// entries to those already there.
					int size = soapObject.getFloorInfoBean().size();
					for (int i = 0; i < size; i++) {
						HomeActivity.lists1.add((FloorInfoBean) soapObject
								.getFloorInfoBean().get(i));
					}
				}
				initPopuptWindow();
			}
		}
		if (id == Static.SUGGEST) {
			commonality = (Commonality) object;
			// On "ok" it clears thumbnails and paths, returns RESULT_OK with isRefresh true and
			// closes. An "error" code shows the server's msg and keeps the form open; any other
			// code does nothing.
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("发表成功！");
				scrollView.removeAllViews();
				// removeAll with the list itself as argument empties it.
				strings.removeAll(strings);
				layout.removeAllViews();
				ScreenManager.getScreenManager().goBlackPage();
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else if ("error".equals(commonality.getCode())) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
		if (id == Static.MALFUNCTION) {
			commonality = (Commonality) object;
			// Same ending as a suggestion; timeType is also reset, so the slot must be confirmed
			// again before another repair post.
			if ("ok".equals(commonality.getCode())) {
				timeType = false;
				customizeToast.SetToastShow("报修成功！");
				ScreenManager.getScreenManager().goBlackPage();
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else if ("error".equals(commonality.getCode())) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
		// Sequential upload chain: each "ok" advances number and sends the next path. With three
		// paths, the first reply gives number 2 and sends strings[1] as "2", the second gives 3
		// and sends strings[2] as "3", and the third gives 4. Since 3 > 3 fails, the screen
		// finishes. A non-ok reply stops the chain without finishing.
		if (id == Static.THEMEIMG) {
			commonality = (Commonality) object;
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("第" + number + "张上传成功！");
				number++;
				if (strings.size() > number - 1) {
					toUploadFile(strings.get(number - 1), number + "");
				} else {
					customizeToast.SetToastShow("发表成功！");
					ScreenManager.getScreenManager().goBlackPage();
					Intent intent = new Intent();
					intent.putExtra("isRefresh", true);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	/**
	 * Posts one photo as the "attachmentFile" part, with orderId set to its 1-based position and
	 * themeId set to imgID. It uses request id THEMEIMG, so the reply re-enters the chain in
	 * showResult.
	 */
	private void toUploadFile(String picPath, String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", id);
		params.put("themeId", imgID);
		new LLAsyTask(this, this, true, true).execute(new HttpQry[] { new HttpQry(
				"POST", Static.THEMEIMG, Static.urlStringThemeImg
						+ "&orginCode=" + Static.ORGINCODE, picPath,
				"attachmentFile", params) });
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy runs first; the recycle steps then free the pixel memory of whichever
		// bitmaps are still referenced and null the fields.
		super.onDestroy();
		if (photo != null) {
			photo.recycle();
			photo = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the TO_SELECT_PHOTO request adds a photo; any other result or code
		// falls through to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TO_SELECT_PHOTO:
				String picPath = data.getStringExtra("photo_path");
				// Downscales, then recompresses to a new JPEG file. If the decode fails, getimage
				// returns null, saveBitmap then returns null, and no thumbnail or path is added.
				final String newPicPath = saveBitmap(getimage(picPath));
				if (newPicPath != null) {
					// The thumbnail is decoded from the saved, compressed file, so it shows the
					// same image that will be uploaded.
					photo = BitmapFactory.decodeFile(newPicPath);
					Drawable drawable = new BitmapDrawable(photo);
					LayoutInflater inflater = LayoutInflater.from(this);
					final View view = inflater.inflate(
							R.layout.imageview_delete, null);
					ImageView imageView = (ImageView) view
							.findViewById(R.id.img_add_h_f);
					imageView.setBackgroundDrawable(drawable);
					imageView.setTag(viewId);
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final CustomizeDialog custom = new CustomizeDialog(
									SuggestActivity.this);
							custom.setMessage("是否移除图片？");
							custom.setLeftButton(R.string.common_ok,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Removes the path by value, dropping the first equal
											// entry; the captured view reference removes exactly
											// this thumbnail from layout.
											strings.remove(newPicPath);
											layout.removeView(view);
											// Re-attaches layout so scrollView shows the updated
											// row of thumbnails.
											scrollView.removeAllViews();
											scrollView.addView(layout);
											custom.dismiss();
										}
									});
							custom.setRightButton(R.string.common_cancel,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											custom.dismiss();
										}
									});
							custom.FullWithCostomizeShow();
						}
					});
					// Path and view are added together, which keeps strings and layout at the same
					// size and in the same order.
					strings.add(newPicPath);
					layout.addView(view);
					scrollView.removeAllViews();
					scrollView.addView(layout);
					viewId++;
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes in two passes: the first reads only the size, the second decodes with a sample size
	 * chosen so the longer side lands near 340 px wide or 600 px tall. A 4000x3000 image takes the
	 * width branch: 4000/340 = 11.76, truncated to 11. A 3000x4000 image takes the height branch:
	 * 4000/600 gives 6. A 300x500 image matches neither branch and stays at 1.
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// Bounds-only pass: no pixels are allocated, and only outWidth and outHeight are filled
		// in.
		newOpts.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 600f;// 这里设置高度为600f
		float ww = 340f;// 这里设置宽度为340f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w <= h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1, so the second decode never receives zero or a negative
		// value.
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	/**
	 * Starts at JPEG quality 50 and lowers it by 10 while the output, in whole KB by integer
	 * division, exceeds 100. A 103423-byte result passes, since 103423/1024 = 100, while 103424
	 * bytes triggers another pass at quality 40. The file goes in the external storage root under
	 * getPhotoFileName's name.
	 */
	public String saveBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			File fileNew = new File(Environment.getExternalStorageDirectory(),
					getPhotoFileName());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 50;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
				baos.reset();// 重置baos即清空baos
				options -= 10;// 每次都减少10
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			try {
				// Write errors are only printed; the path is returned either way, so a failed
				// write still yields a path.
				FileOutputStream fos = new FileOutputStream(fileNew);
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return fileNew.getAbsolutePath();
		}
		return null;
	}

	/**
	 * Builds IMG_ followed by the date, an underscore, the time to the second, and ".jpg". With
	 * one-second resolution, two saves in the same second share a path, and the later write
	 * replaces the earlier file.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Selected row in each of the four address columns, from top level down; they index into
	 * lists1's tree or into stage, floor, unit and homeNum.
	 */
	private int address0 = 0;
	private int address1 = 0;
	private int address2 = 0;
	private int address3 = 0;

	/**
	 * Builds the four-column address picker once and keeps it in mPopupWindow. Later calls only
	 * reshow it, with the same adapters and the selections left from last time.
	 */
	private void initPopuptWindow() {
		// LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
		if (mPopupWindow == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View view = layoutInflater.inflate(R.layout.info_pop_address, null);

			listView0 = (ListView) view.findViewById(R.id.info_pop_listview0);
			// Each column chooses its source by msgType at build time: the FloorInfoBean tree in
			// mode "1", or one of the four string arrays otherwise.
			if (HomeActivity.msgType.equals("1")) {
				adapter0 = new InfoListAdapter(HomeActivity.lists1);
				listView0.setAdapter(adapter0);
			} else {
				adapter00 = new InfoListAdapterOld(HomeActivity.stage);
				listView0.setAdapter(adapter00);
			}
			listView0.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						adapter0.setSelectItem(position);
						address0 = position;
						adapter0.notifyDataSetInvalidated();
						// Picking a top-level entry rebuilds the three lower columns from the
						// first child at each level and resets their indices to 0, matching each
						// new adapter's initial highlight. Every level needs at least one child
						// for these get(0) calls.
						adapter1 = new InfoListAdapter1(
								HomeActivity.lists1.get(position).getChildList());
						listView1.setAdapter(adapter1);
						address1 = 0;
						adapter2 = new InfoListAdapter2(((FloorInfoTwoBean) HomeActivity.lists1
								.get(address0).getChildList().get(0))
								.getChildList());
						listView2.setAdapter(adapter2);
						address2 = 0;
						adapter3 = new InfoListAdapter3(((FloorInfoThreeBean) ((FloorInfoTwoBean) HomeActivity.lists1
								.get(address0).getChildList().get(0))
								.getChildList().get(0)).getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						// In array mode the four columns are independent, so a pick only moves
						// that column's highlight and index.
						adapter00.setSelectItem(position);
						address0 = position;
						adapter00.notifyDataSetInvalidated();
					}
				}
			});

			listView1 = (ListView) view.findViewById(R.id.info_pop_listview1);
			if (HomeActivity.msgType.equals("1")) {
				adapter1 = new InfoListAdapter1(HomeActivity.lists1.get(0)
						.getChildList());
				listView1.setAdapter(adapter1);
			} else {
				adapter11 = new InfoListAdapterOld(HomeActivity.floor);
				listView1.setAdapter(adapter11);
			}
			listView1.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						adapter1.setSelectItem(position);
						address1 = position;
						adapter1.notifyDataSetInvalidated();
						// Picking in column two rebuilds columns three and four from the new
						// branch; the line below uses address1, which was just set to position.
						adapter2 = new InfoListAdapter2(((FloorInfoTwoBean) HomeActivity.lists1
								.get(address0).getChildList().get(position))
								.getChildList());
						listView2.setAdapter(adapter2);
						address2 = 0;
						adapter3 = new InfoListAdapter3(((FloorInfoThreeBean) ((FloorInfoTwoBean) HomeActivity.lists1
								.get(address0).getChildList().get(address1))
								.getChildList().get(0)).getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						adapter11.setSelectItem(position);
						address1 = position;
						adapter11.notifyDataSetInvalidated();
					}
				}
			});

			listView2 = (ListView) view.findViewById(R.id.info_pop_listview2);
			if (HomeActivity.msgType.equals("1")) {
				adapter2 = new InfoListAdapter2(((FloorInfoTwoBean) HomeActivity.lists1.get(0)
						.getChildList().get(0)).getChildList());
				listView2.setAdapter(adapter2);
			} else {
				adapter22 = new InfoListAdapterOld(HomeActivity.unit);
				listView2.setAdapter(adapter22);
			}
			listView2.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						adapter2.setSelectItem(position);
						address2 = position;
						adapter2.notifyDataSetInvalidated();
						// Picking in column three rebuilds only column four.
						adapter3 = new InfoListAdapter3(
								((FloorInfoThreeBean) ((FloorInfoTwoBean) HomeActivity.lists1.get(address0)
										.getChildList().get(address1))
										.getChildList().get(position))
										.getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						adapter22.setSelectItem(position);
						address2 = position;
						adapter22.notifyDataSetInvalidated();
					}
				}
			});

			listView3 = (ListView) view.findViewById(R.id.info_pop_listview3);
			if (HomeActivity.msgType.equals("1")) {
				adapter3 = new InfoListAdapter3(((FloorInfoThreeBean) ((FloorInfoTwoBean) HomeActivity.lists1.get(0)
						.getChildList().get(0)).getChildList().get(0))
						.getChildList());
				listView3.setAdapter(adapter3);
			} else {
				adapter33 = new InfoListAdapterOld(HomeActivity.homeNum);
				listView3.setAdapter(adapter33);
			}
			listView3.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						adapter3.setSelectItem(position);
						address3 = position;
						adapter3.notifyDataSetInvalidated();
					} else {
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
			// PopupWindow的宽度和高度
			mPopupWindow = new PopupWindow(view, Static.windos_With_,
					(Static.windos_With_) / 3 * 2, true);
			// 这时点击空白处时，PopupWindow会消失。
			mPopupWindow.setFocusable(true);
			// The window created above is full screen width and two-thirds of that in height,
			// using integer math: a width of 1080 gives 1080/3*2 = 720.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			// 要为popWindow设置一个背景才有效
			mPopupWindow.update();

			imageButton_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
			imageButton_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
					// Joins the four selected names with no separator. In array mode, stage "A",
					// floor "3", unit "2" and homeNum "501" give "A32501".
					if (HomeActivity.msgType.equals("1")) {
						if (HomeActivity.lists1.size() > 0) {
							select_homecode.setText(HomeActivity.lists1.get(
									address0).getName()
									+ ((FloorInfoTwoBean) HomeActivity.lists1.get(address0)
											.getChildList().get(address1))
											.getName()
									+ ((FloorInfoThreeBean) ((FloorInfoTwoBean) HomeActivity.lists1.get(address0)
											.getChildList().get(address1))
											.getChildList().get(address2))
											.getName()
									+ ((FloorInfoFireBean) ((FloorInfoThreeBean) ((FloorInfoTwoBean) HomeActivity.lists1.get(address0)
											.getChildList().get(address1))
											.getChildList().get(address2))
											.getChildList().get(address3))
											.getName());
						}
					} else {
						select_homecode.setText(HomeActivity.stage[address0]
								+ HomeActivity.floor[address1]
								+ HomeActivity.unit[address2]
								+ HomeActivity.homeNum[address3]);
					}

				}
			});
		}
		// Shown at the bottom center, anchored through select_homecode's window, whether it was
		// just built or reused.
		mPopupWindow.showAtLocation((View) findViewById(R.id.select_homecode),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * location and location2time are the selected rows of the fault-type and time-slot popups;
	 * they persist between showings because each popup is built once.
	 */
	private int location = 0,location2=0,locationtime=0,location2time=0;

	/**
	 * Builds the fault-type popup once, over DataList's type list as it is at that moment; confirm
	 * writes both the hidden ftid and the visible name.
	 */
	private void initPopuptWindow1() {
		// LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
		if (mPopupWindow1 == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View view = layoutInflater.inflate(R.layout.info_pop_type_time,
					null);
			ListView listView1 = (ListView) view
					.findViewById(R.id.info_pop_listview1);
			adapter = new InfoListAdapter11(DataList.getWarrantyFaultTypeList());
			listView1.setAdapter(adapter);
			listView1.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapter.setSelectItem(position);
					location = position;
					adapter.notifyDataSetInvalidated();
				}
			});

			ImageButton imageButton_cancel = (ImageButton) view
					.findViewById(R.id.d_cancel);
			ImageButton imageButton_ok = (ImageButton) view
					.findViewById(R.id.d_submit);
			// PopupWindow的宽度和高度
			if (mPopupWindow1 == null)
				mPopupWindow1 = new PopupWindow(view, Static.windos_With_,
						(Static.windos_With_) / 3 * 2, true);
			// 这时点击空白处时，PopupWindow会消失。
			mPopupWindow1.setFocusable(true);
			mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow1.setOutsideTouchable(true);
			// 要为popWindow设置一个背景才有效
			mPopupWindow1.update();

			imageButton_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow1.dismiss();
				}
			});
			imageButton_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow1.dismiss();
					// With an empty list, confirm only closes the popup, leaving type and the row
					// unchanged.
					if (DataList.getWarrantyFaultTypeList().size() > 0) {
						type = (((WarrantyFaultTypeList) DataList.getWarrantyFaultTypeList().get(
								location)).getFtid());
						type_content
								.setText(((WarrantyFaultTypeList) DataList.getWarrantyFaultTypeList()
										.get(location)).getFtname());
					}

				}
			});
		}
		mPopupWindow1.showAtLocation((View) findViewById(R.id.type_content),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Builds the time-slot popup once over DataList's slot list; it is opened only from
	 * updateDisplay, after a date has been written to the row.
	 */
	private void initPopuptWindow1time() {
		// LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
		if (mPopupWindow1time == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View view = layoutInflater.inflate(R.layout.info_pop_type_time,
					null);
			ListView listView1 = (ListView) view
					.findViewById(R.id.info_pop_listview1);
			adapterTimetime = new InfoListAdapter22(
					DataList.getWarrantyFaultTimeLocation());
			listView1.setAdapter(adapterTimetime);
			listView1.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					adapterTimetime.setSelectItem(position);
					location2time = position;
					adapterTimetime.notifyDataSetInvalidated();
				}
			});

			ImageButton imageButton_cancel = (ImageButton) view
					.findViewById(R.id.d_cancel);
			ImageButton imageButton_ok = (ImageButton) view
					.findViewById(R.id.d_submit);
			// PopupWindow的宽度和高度
			if (mPopupWindow1time == null)
				mPopupWindow1time = new PopupWindow(view, Static.windos_With_,
						(Static.windos_With_) / 3 * 2, true);
			// 这时点击空白处时，PopupWindow会消失。
			mPopupWindow1time.setFocusable(true);
			mPopupWindow1time.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow1time.setOutsideTouchable(true);
			// 要为popWindow设置一个背景才有效
			mPopupWindow1time.update();

			imageButton_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow1time.dismiss();
				}
			});
			imageButton_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow1time.dismiss();
					// Appends a space and the slot's kind name to the date already in the row,
					// then sets timeType, the flag the repair submit requires.
					if (DataList.getWarrantyFaultTimeLocation().size() > 0) {
						select_timelocation
								.setText(select_timelocation.getText()
										.toString()
										+ " "
										+ ((WarrantyFaultTimeLocation) DataList
												.getWarrantyFaultTimeLocation()
												.get(location2time)).getKind_name());
						timeType = true;
					}

				}
			});
		}
		mPopupWindow1time.showAtLocation((View) findViewById(R.id.select_timelocation),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * The column adapters below share one pattern: holder caching on recycled rows, a gray
	 * background for selectItem and blue for other rows, and item id 0 for every row. They differ
	 * only in item type and which getter supplies the text.
	 */
	class InfoListAdapter extends BaseAdapter {
		private int selectItem = 0;// 当前选中的项

		public InfoListAdapter(List<FloorInfoBean> items) {
			this.items = items;
		}

		List<FloorInfoBean> items;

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
			ViewHolder holder = null;
			// A recycled row already carries its holder in its tag, so inflation and the view
			// lookup happen only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SuggestActivity.this)
						.inflate(R.layout.age_textview, null);

				holder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_name.setText(items.get(position).getName());
			// The background is set in both branches because a recycled row keeps whatever
			// background it last had.
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

		// 设置选中项
		public void setSelectItem(int selectItem) {
			// Only stores the index; callers follow with notifyDataSetInvalidated so the rows
			// redraw with the new highlight.
			this.selectItem = selectItem;
		}
	}

	/**
	 * Caches a row's text view; it is stored in the row's tag.
	 */
	public class ViewHolder {
		private TextView text_name;
	}

	/**
	 * Second column in tree mode: the FloorInfoTwoBean children of the selected top-level entry.
	 */
	class InfoListAdapter1 extends BaseAdapter {
		private int selectItem = 0;

		public InfoListAdapter1(List<FloorInfoTwoBean> items) {
			this.items = items;
		}

		List<FloorInfoTwoBean> items;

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
			ViewHolder1 holder = null;
			if (convertView == null) {
				holder = new ViewHolder1();
				convertView = LayoutInflater.from(SuggestActivity.this)
						.inflate(R.layout.age_textview, null);

				holder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder1) convertView.getTag();
			}
			holder.text_name.setText(items.get(position).getName());
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

		// 设置选中项
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	public class ViewHolder1 {
		private TextView text_name;
	}

	/**
	 * Rows of the fault-type popup, labeled with getFtname.
	 */
	class InfoListAdapter11 extends BaseAdapter {
		private int selectItem = 0;// 当前选中的项

		public InfoListAdapter11(List<WarrantyFaultTypeList> items) {
			this.items = items;
		}

		List<WarrantyFaultTypeList> items;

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
			ViewHolder11 holder = null;
			if (convertView == null) {
				holder = new ViewHolder11();
				convertView = LayoutInflater.from(SuggestActivity.this)
						.inflate(R.layout.age_textview, null);

				holder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder11) convertView.getTag();
			}
			holder.text_name.setText(items.get(position).getFtname());
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

		// 设置选中项
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	public class ViewHolder11 {
		private TextView text_name;
	}

	/**
	 * Rows of the time-slot popup, labeled with getKind_name.
	 */
	class InfoListAdapter22 extends BaseAdapter {
		private int selectItem = 0;// 当前选中的项

		public InfoListAdapter22(List<WarrantyFaultTimeLocation> items) {
			this.items = items;
		}

		List<WarrantyFaultTimeLocation> items;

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
			ViewHolder22 holder = null;
			if (convertView == null) {
				holder = new ViewHolder22();
				convertView = LayoutInflater.from(SuggestActivity.this)
						.inflate(R.layout.age_textview, null);

				holder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder22) convertView.getTag();
			}
			holder.text_name.setText(items.get(position).getKind_name());
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

		// 设置选中项
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	public class ViewHolder22 {
		private TextView text_name;
	}

	/**
	 * Third column in tree mode: FloorInfoThreeBean children of the selected second-level entry.
	 */
	class InfoListAdapter2 extends BaseAdapter {
		private int selectItem = 0;

		public InfoListAdapter2(List<FloorInfoThreeBean> items) {
			this.items = items;
		}

		List<FloorInfoThreeBean> items;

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
			ViewHolder2 holder = null;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(SuggestActivity.this)
						.inflate(R.layout.age_textview, null);

				holder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			holder.text_name.setText(items.get(position).getName());
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

		// 设置选中项
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	public class ViewHolder2 {
		private TextView text_name;
	}

	/**
	 * Fourth column in tree mode: FloorInfoFireBean entries under the selected third-level entry.
	 */
	class InfoListAdapter3 extends BaseAdapter {
		private int selectItem = 0;

		public InfoListAdapter3(List<FloorInfoFireBean> items) {
			this.items = items;
		}

		List<FloorInfoFireBean> items;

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
			ViewHolder3 holder = null;
			if (convertView == null) {
				holder = new ViewHolder3();
				convertView = LayoutInflater.from(SuggestActivity.this)
						.inflate(R.layout.age_textview, null);

				holder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder3) convertView.getTag();
			}
			holder.text_name.setText(items.get(position).getName());
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

		// 设置选中项
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	public class ViewHolder3 {
		private TextView text_name;
	}

	/**
	 * Array-mode columns: one instance per array (stage, floor, unit, homeNum), each row labeled
	 * with its own string.
	 */
	class InfoListAdapterOld extends BaseAdapter {
		private int selectItem = 0;

		public InfoListAdapterOld(String[] items) {
			this.items = items;
		}

		String[] items;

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderOld holder = null;
			if (convertView == null) {
				holder = new ViewHolderOld();
				convertView = LayoutInflater.from(SuggestActivity.this)
						.inflate(R.layout.age_textview, null);

				holder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderOld) convertView.getTag();
			}
			holder.text_name.setText(items[position]);
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

		// 设置选中项
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	public class ViewHolderOld {
		private TextView text_name;
	}

}
