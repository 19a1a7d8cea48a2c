/*
 * Runs the registration screen: it checks with the server whether a user name is required, sends
 * SMS or voice verification codes with countdowns, lets the user pick a four-level address, and
 * submits the form. Each request is sent through LLAsyTask with an id constant (CHECKISVERIFY,
 * AUTH, AUTHYY, REGISTER, registHXUser), and showResult branches on that id. The address popup
 * reads HomeActivity's static data: the nested lists1 tree when msgType is "1", otherwise the four
 * parallel arrays stage, floor, unit and homeNum. After a successful registration it stores the
 * returned profile, logs into the chat server (registering the chat user first if needed), sets
 * the push alias and closes. The fields ifSH and commonality1 hold the verify-check result, and
 * later responses reread them.
 */
package ll.formwork.jywy059;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ll.formwork.app.TclApplication;
import ll.formwork.chart.model.User;
import ll.formwork.chart.model.UserDao;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.FloorInfoFireBean;
import ll.formwork.mvc.model.FloorInfoThreeBean;
import ll.formwork.mvc.model.FloorInfoTwoBean;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 注册页面
 * */
public class RegisterActivity extends BaseActivity implements Qry, View.OnClickListener {

	/**
	 * Countdown for the SMS code button. It is created on the first tap and restarted on later
	 * taps.
	 */
	private MyCount mc;
	/**
	 * Countdown shown in place of the voice-code link while a voice code is pending.
	 */
	private MyCountYy mcyy;
	private CustomizeDialog customizeDialog;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private EditText editText_phone;
	private EditText editText_auth;
	private EditText editText_pwd;
	/**
	 * reg_yqphone_input_two holds the inviter's phone. It is sent as typed under "inviter" and is
	 * not validated.
	 */
	private EditText editText_pwd_two, reg_yqphone_input_two;
	// 自定义标题栏
	private ProgressBar progressBar;
	/**
	 * Overlay over the form that is hidden once the verify check is answered or isSucceed reports
	 * a failed request.
	 */
	private RelativeLayout initView_layout;
	private Button button_auth;
	/**
	 * reg_auth_message is the voice-code link. reg_auth_messagedjs replaces it with a countdown
	 * label while a voice code is pending.
	 */
	private LinearLayout reg_auth_message, back_image_left;
	private TextView reg_auth_messagedjs;
	/**
	 * Response of the verify check; it is null until that response arrives. The AUTH, AUTHYY and
	 * REGISTER branches reread its msg to decide again whether the user-name row is shown, and
	 * treat null as "not required".
	 */
	private Commonality commonality1;
	private TextView restartTextView, info_address, textView_btn;
	private ListView listView0;
	private ListView listView1;
	private ListView listView2;
	private ListView listView3;
	private PopupWindow mPopupWindow;
	/**
	 * Adapters over plain string arrays, used for the four columns when HomeActivity.msgType is
	 * not "1".
	 */
	private InfoListAdapterOld adapter00;
	private InfoListAdapterOld adapter11;
	private InfoListAdapterOld adapter22;
	private InfoListAdapterOld adapter33;
	/**
	 * 用户名
	 */
	private LinearLayout username_liner;
	/**
	 * 用户名输入框
	 * 
	 */
	private EditText reg_username_input_two;
	/**
	 * Adapters over the nested address tree, one per column from the top level down, used when
	 * msgType is "1".
	 */
	private InfoListAdapter adapter0;
	private InfoListAdapter1 adapter1;
	private InfoListAdapter2 adapter2;
	private InfoListAdapter3 adapter3;
	/**
	 * True when the verify check answered "ok" with a msg other than "0". While true, the user
	 * name is required before submitting and is sent as "yhmc".
	 */
	private boolean ifSH = false;
	/**
	 * address0 to address3 are the selected row indices of the four popup columns. Choosing a row
	 * in an upper column resets the lower ones to 0, and the popup's OK button reads all four to
	 * build the address text.
	 */
	private int address0 = 0;
	private int address1 = 0;
	private int address2 = 0;
	private int address3 = 0;
	private String phone_input, auth_input, pwd_input, pwd_two_input,
			reg_username_input;
	private SharedPreferences sp = null;

	@Override
	public void initView() {
		// The layout must be set before setTitle, because setTitle and findById look up their
		// views in it.
		setContentView(R.layout.activity_register);
		setTitle();
	}

	private void setTitle() {
		// Besides the title bar, this wires all click targets, shows the progress bar and fires
		// the verify-check request that decides whether a user name is needed.
		customizeToast = new CustomizeToast(RegisterActivity.this);
		TextView tv_title_right_name = (TextView) findViewById(R.id.item2);// 标题正中间
		tv_title_right_name.setText(getResources().getString(R.string.register));
		tv_title_right_name.setVisibility(View.VISIBLE);
		Button tv_title_right = (Button) findViewById(R.id.item1);// 左上角按钮
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		reg_auth_message = (LinearLayout) findViewById(R.id.reg_auth_message);
		reg_auth_message.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);// 自定义标题栏
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		findById();
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		// The reply arrives in showResult under CHECKISVERIFY. Until then the user-name row keeps
		// its layout visibility and initView_layout stays over the form.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.CHECKISVERIFY, Static.urlCheckIsVerify + "&orginCode="
						+ Static.ORGINCODE, null));
	}

	private void findById() {
		// Binds the form fields and prefills the address from HomeActivity.lists1 when it already
		// has data.
		username_liner = (LinearLayout) findViewById(R.id.username_liner);
		editText_phone = (EditText) findViewById(R.id.reg_user_phone);// 用户名
		editText_auth = (EditText) findViewById(R.id.reg_auth_input);// 验证码
		initView_layout = (RelativeLayout) findViewById(R.id.initView_layout);
		reg_username_input_two = (EditText) findViewById(R.id.reg_username_input_two);
		editText_pwd = (EditText) findViewById(R.id.reg_pswd_input);// 密码
		editText_pwd_two = (EditText) findViewById(R.id.reg_pswd_input_two);// 重复密码
		reg_yqphone_input_two = (EditText) findViewById(R.id.reg_yqphone_input_two);
		button_auth = (Button) findViewById(R.id.reg_btn_auth);
		button_auth.setOnClickListener(this);
		textView_btn = (TextView) findViewById(R.id.regist_butn);
		textView_btn.setOnClickListener(this);
		// 选择地址
		info_address = (TextView) findViewById(R.id.info_address);
		info_address.setOnClickListener(this);
		reg_auth_messagedjs = (TextView) findViewById(R.id.reg_auth_messagedjs);

		// The prefill takes element 0 at each of the four levels and joins the names with no
		// separator. It assumes every level below the first has at least one child, since get(0)
		// on an empty child list throws.
		if (HomeActivity.lists1.size() > 0) {
			info_address.setText(HomeActivity.lists1.get(0).getName()
					+ HomeActivity.lists1.get(0).getChildList().get(0)
							.getName()
					+ HomeActivity.lists1.get(0).getChildList().get(0)
							.getChildList().get(0).getName()
					+ HomeActivity.lists1.get(0).getChildList().get(0)
							.getChildList().get(0).getChildList().get(0)
							.getName());
		}

	}

	@Override
	public void onClick(View v) {
		// All five inputs are reread and trimmed on every click, so the validation and request
		// branches below see the current text.
		phone_input = editText_phone.getText().toString().trim();
		auth_input = editText_auth.getText().toString().trim();
		pwd_input = editText_pwd.getText().toString().trim();
		pwd_two_input = editText_pwd_two.getText().toString().trim();
		reg_username_input = reg_username_input_two.getText().toString().trim();
		switch (v.getId()) {
		// The title button and the back area both leave through ScreenManager and then finish this
		// activity.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.info_address:
			// When the address data is missing, the tap sends an ADDRESS request instead of
			// opening the popup. The popup opens only on a tap made while the data is present.
			if (HomeActivity.msgType.equals("1")) {
				if (HomeActivity.lists1.size() <= 0) {
					new LLAsyTask(this, this, true, true).execute(new HttpQry(
							"GET", Static.ADDRESS, Static.urlStringAddress
									+ "&orginCode=" + Static.ORGINCODE, null));
				} else {
					initPopuptWindow();
					// Hides the soft keyboard so it does not cover the popup, which is anchored at
					// the bottom.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							info_address.getWindowToken(), 0);
				}
			} else {
				// In the array format only HomeActivity.floor is checked for presence, but the
				// popup uses stage, unit and homeNum as well.
				if (HomeActivity.floor == null) {
					new LLAsyTask(this, this, true, true).execute(new HttpQry(
							"GET", Static.ADDRESS, Static.urlStringAddress
									+ "&orginCode=" + Static.ORGINCODE, null));
				} else {
					initPopuptWindow();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							info_address.getWindowToken(), 0);
				}

			}
			break;
		case R.id.reg_auth_message:
			// The only phone check is a length of at least 11 characters. For example, a
			// 10-character entry shows the phone_notnull toast and sends nothing.
			if (!phone_input.equals("") && phone_input.length() >= 11) {
				// Swaps the link for its countdown label. MyCountYy swaps them back when it
				// finishes, and an AUTHYY error response swaps them back earlier.
				reg_auth_message.setVisibility(View.GONE);
				reg_auth_messagedjs.setVisibility(View.VISIBLE);
				if (mcyy == null) {
					// 60000 ms in 1000 ms steps, which gives roughly one label update per second
					// for a minute.
					mcyy = new MyCountYy(60000, 1000);
				}
				mcyy.start();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("phone", editText_phone.getText().toString().trim());
				// Uses the same code URL as the SMS request plus isVoiceCode=true, and passes the
				// phone in the params map. The reply is handled under AUTHYY.
				new LLAsyTask(this, this, true, true).execute(new HttpQry(
						"GET", Static.AUTHYY, Static.urlStringAuth + "1"
								+ "&orginCode=" + Static.ORGINCODE
								+ "&isVoiceCode=true", params));
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.phone_notnull));
			}
			break;
		case R.id.reg_btn_auth:
			// Applies the same phone rule as the voice request. During the countdown MyCount
			// disables button_auth, so it cannot be tapped again until onFinish.
			if (!phone_input.equals("") && phone_input.length() >= 11) {
				if (mc == null) {
					// 倒计时或者TextView可用
					mc = new MyCount(60000, 1000);
				}
				mc.start();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("phone", editText_phone.getText().toString().trim());
				new LLAsyTask(this, this, true, true).execute(new HttpQry(
						"GET", Static.AUTH, Static.urlStringAuth + "1"
								+ "&orginCode=" + Static.ORGINCODE, params));
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.phone_notnull));
			}
			break;
		case R.id.regist_butn:
			// Checks run in this order: phone length of at least 11, code length of at least 6,
			// password and confirmation lengths of at least 6, the two passwords equal, the
			// password not all digits, not all letters, the user name when ifSH is set, and a
			// nonempty address. The first failure shows its toast and nothing is sent.
			if (!phone_input.equals("") && phone_input.length() >= 11) {
				if (!auth_input.equals("") && auth_input.length() >= 6) {
					if (pwd_input != null && pwd_input.length() >= 6) {
						if (pwd_two_input != null
								&& pwd_two_input.length() >= 6) {
							if (!pwd_input.equals(pwd_two_input)) {
								customizeToast.SetToastShow(getResources()
										.getString(
												R.string.pass_inconformity));
							} else {
								// Static.isNumber and Static.isLetter each reject the password
								// with the same message, which asks for a mix of digits and
								// letters.
								if (Static.isNumber(pwd_input)) {
									customizeToast.SetToastShow("密码必须为数字和字母组合！");
								} else {
									if (Static.isLetter(pwd_input)) {
										customizeToast.SetToastShow("密码必须为数字和字母组合！");
									} else {
										if (ifSH) {
											if (reg_username_input == null
													|| reg_username_input.equals(""))
												
											{
												customizeToast.SetToastShow("请输入用户名!");
												// The break leaves the whole switch case, so no
												// registration request is built.
												break;
											}
										}

										// The address text is nonempty only if findById prefilled
										// it or the popup's OK button set it.
										if (info_address.getText().toString() == null
												|| info_address.getText()
														.toString().equals("")) {
											customizeToast.SetToastShow("请选择地址!");
											break;
										}

										// Builds the POST form. The password is sent as Static.MD5
										// of the trimmed input, and "yhmc" is added only when ifSH
										// is set.
										Map<String, String> params = new HashMap<String, String>();
										if (ifSH) {
											params.put("yhmc",
													reg_username_input_two
															.getText()
															.toString().trim());
										}
										params.put("phone", editText_phone
												.getText().toString().trim());
										params.put("authcode", editText_auth
												.getText().toString().trim());
										params.put(
												"password",
												Static.MD5(editText_pwd
														.getText().toString()
														.trim()));
										// The device token comes from Static.getAppuuid, and the
										// "systemVersion" key carries Build.MODEL, which is the
										// device model.
										params.put("deviceToken",
												Static.getAppuuid(this));
										params.put("phoneName", "android");
										params.put("systemVersion",
												Build.MODEL);
										// wyfaddress is the concatenated display text of the
										// address, not the selected indices.
										params.put("wyfaddress", info_address
												.getText().toString());
										/* 邀请人手机号 */
										params.put("inviter",
												reg_yqphone_input_two.getText()
														.toString());
										// The reply is handled under Static.REGISTER in
										// showResult.
										new LLAsyTask(this, this, true, true)
												.execute(new HttpQry(
														"POST",
														Static.REGISTER,
														Static.urlStringReg
																+ "&orginCode="
																+ Static.ORGINCODE,
														null, null, params));
									}
								}
							}
						} else {
							customizeToast.SetToastShow(getResources()
									.getString(R.string.pass_notnull_min));
						}
					} else {
						customizeToast.SetToastShow(getResources().getString(
								R.string.pass_notnull_min));
					}
				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.auth_notnull));
				}
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.phone_notnull));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选栋数
	 * */

	class InfoListAdapter1 extends BaseAdapter {
		/**
		 * Holds the child list of the selected top-level node by reference. The popup replaces the
		 * whole adapter whenever the upper selection changes.
		 */
		List<FloorInfoTwoBean> items;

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

		/**
		 * Index of the row drawn with shape_gray; every other row gets blue_bg. It starts at 0 to
		 * match the address index reset to 0 when this adapter is created.
		 */
		private int selectItem = 0;

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the click handlers rely on position only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder;
			// A row is inflated only when no recycled view is passed in, and its TextView is
			// cached in the view tag for reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(RegisterActivity.this)
						.inflate(R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
			// Both branches set a background because a recycled row keeps whatever highlight it
			// last had.
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}
	}

	/**
	 * Caches the row TextView so that binding a recycled row skips findViewById.
	 */
	public class ViewHolder1 {
		private TextView text_name;
	}

	/**
	 * 选层数
	 * */

	class InfoListAdapter2 extends BaseAdapter {
		/**
		 * Third column: the children of the selected second-level node. Rows are highlighted in
		 * the same way as the other columns.
		 */
		List<FloorInfoThreeBean> items;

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

		/**
		 * Set by the column's click handler, followed by notifyDataSetInvalidated so the rows are
		 * redrawn with the new highlight.
		 */
		private int selectItem = 0;

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder;
			// Recycles rows exactly like the other adapters; all four columns share the
			// age_textview row layout.
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(RegisterActivity.this)
						.inflate(R.layout.age_textview, null);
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
	}

	public class ViewHolder2 {
		private TextView text_name;
	}

	/**
	 * 选房号
	 * */

	class InfoListAdapter3 extends BaseAdapter {
		/**
		 * Leaf column, taken from the selected third-level node's child list. Its selection only
		 * updates address3.
		 */
		List<FloorInfoFireBean> items;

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

		/**
		 * Starts at 0, so the first leaf is highlighted whenever a parent change rebuilds this
		 * adapter.
		 */
		private int selectItem = 0;

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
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
				convertView = LayoutInflater.from(RegisterActivity.this)
						.inflate(R.layout.age_textview, null);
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
	}

	public class ViewHolder3 {
		private TextView text_name;
	}

	/**
	 * 旧接口数据显示
	 * */

	class InfoListAdapterOld extends BaseAdapter {
		/**
		 * Used by all four columns in the array format. getCount is the array length, so a null
		 * array would throw when the list asks for its count.
		 */
		String[] items;

		public InfoListAdapterOld(String[] items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		/**
		 * In the array format each column keeps its own selection, and choosing a row in one
		 * column leaves the others unchanged.
		 */
		private int selectItem = 0;

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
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
				convertView = LayoutInflater.from(RegisterActivity.this)
						.inflate(R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderOld) convertView.getTag();
			}
			// The array element itself is the displayed text; no name lookup is needed.
			viewHolder.text_name.setText(items[position]);
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}
	}

	public class ViewHolderOld {
		private TextView text_name;
	}

	/**
	 * 选择第一级地址
	 * */

	class InfoListAdapter extends BaseAdapter {
		/**
		 * Top column, listing HomeActivity.lists1 directly.
		 */
		List<FloorInfoBean> items;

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

		/**
		 * Mirrors address0. The OK button reads address0, not this field.
		 */
		private int selectItem = 0;

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(RegisterActivity.this)
						.inflate(R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
			// Highlight rule shared by every column: gray for the selected row, blue for the rest.
			if (position == selectItem) {
				convertView.setBackgroundResource(R.drawable.shape_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}
	}

	public class ViewHolder {
		private TextView text_name;
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// Gets the shared ShowProgress with the loading text and posts the show call through the
		// inherited handler instead of calling it directly.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(RegisterActivity.this);
			}
		});
	}

	@Override
	public void showResult(int vid, Object obj) {
		// Verify check: a code of "ok" with msg "0" hides the user-name row, "ok" with any other
		// msg shows it and makes it required, and any other code hides it. The overlay is lifted
		// only when the response object is non-null.
		if (vid == Static.CHECKISVERIFY) {
			commonality1 = (Commonality) obj;
			if (commonality1 != null) {
				if (commonality1.getCode().equals("ok")) {
					/**
					 * 判断用户是否能自动验证 0 不自动验证 否则 用户名
					 * */
					if (commonality1.getMsg().equals("0")) {
						username_liner.setVisibility(View.GONE);
						ifSH = false;
					} else {
						username_liner.setVisibility(View.VISIBLE);
						ifSH = true;
					}
				} else {
					username_liner.setVisibility(View.GONE);
					ifSH = false;
				}
				initView_layout.setVisibility(View.GONE);
			}
		}

		// Auth
		if (vid == Static.AUTH) {
			// SMS code reply: an "error" code shows the server message, any other code shows a
			// fixed notice. It then derives ifSH again from the stored verify response.
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow(commonality.getMsg());
				} else {
					customizeToast.SetToastShow("验证码已发送,请注意查收!");
				}
				if (commonality1 == null || commonality1.getMsg().equals("0")) {
					username_liner.setVisibility(View.GONE);
					ifSH = false;
				} else {
					username_liner.setVisibility(View.VISIBLE);
					ifSH = true;
				}

			}
		}
		// yy
		if (vid == Static.AUTHYY) {
			// Voice code reply: an error restores the link and hides the countdown label at once.
			// MyCountYy keeps running and sets the same visibility again when it finishes.
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow(commonality.getMsg());
					reg_auth_message.setVisibility(View.VISIBLE);
					reg_auth_messagedjs.setVisibility(View.GONE);
				} else {
					customizeToast.SetToastShow("语音验证码处理中,请注意接听!");
				}
				if (commonality1 == null || commonality1.getMsg().equals("0")) {
					username_liner.setVisibility(View.GONE);
					ifSH = false;
				} else {
					username_liner.setVisibility(View.VISIBLE);
					ifSH = true;
				}
			}
		}

		// Registration reply. The debug log prints how many login entries came back, or 0 when
		// there are none.
		if (vid == Static.REGISTER) {
			Commonality commonality = (Commonality) obj;
			Log.d("ljl", "注册数据------------"
					+ (commonality != null && commonality.getLoginReturns() != null
							? commonality.getLoginReturns().size() : 0));
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow(commonality.getMsg());
					// After a failed registration the user-name row is decided again from the
					// stored verify response, so the form stays consistent for a retry.
					if (commonality1 == null || commonality1.getMsg().equals("0")) {
						username_liner.setVisibility(View.GONE);
						ifSH = false;
					} else {
						username_liner.setVisibility(View.VISIBLE);
						ifSH = true;
					}
				} else {
					customizeToast.SetToastShow("注册成功!");
					Log.d("ljl",
							commonality.getLoginReturns().size() + "");
					// Assumes the success response has at least one login entry; get(0) on an
					// empty list throws. A null first entry only shows a message asking to
					// register again.
					if (commonality.getLoginReturns().get(0) == null) {
						customizeToast.SetToastShow("系统问题,请重新注册!");
					} else {
						// Copies the first entry's id, nickname, head image URL, phone, address,
						// pnum and chat flag into preferencesUtil. The stored password is
						// pwd_two_input, which validation has already made equal to pwd_input.
						preferencesUtil.setLogId(commonality.getLoginReturns()
								.get(0).getYhlsh());
						preferencesUtil.setNike(commonality.getLoginReturns()
								.get(0).getYhnc());
						preferencesUtil.setUserImg(Static
								.getImgUrl(commonality.getLoginReturns()
										.get(0).getHead()));
						preferencesUtil.setPhone(commonality.getLoginReturns()
								.get(0).getPhone());
						preferencesUtil.setAddress(commonality
								.getLoginReturns().get(0).getAddress());
						preferencesUtil.setWphone(commonality.getLoginReturns()
								.get(0).getPnum());
						preferencesUtil.setPasswordId(pwd_two_input.toString());
						preferencesUtil.setISHXUSER(commonality
								.getLoginReturns().get(0).getIshxuser());
						preferencesUtil.setIsLog(true);
						// Marks the app as logged in before the chat and push steps that follow.
						Static.isLog = true;
						// 注册广播，通知侧滑界面修改数据
						Intent intent = new Intent("com.test.broadcast.cloud");
						// The broadcast carries no extras, so a receiver only gets the action
						// string.
						sendBroadcast(intent);
						/**
						 * 验证是否已经注册过环信用户，如果注册过，就直接登录，没有注册过，就先注册再登录
						 * */
						if (preferencesUtil.getISHXUSER().equals("1")) {
							// The chat login uses the log id as user name and "P" plus the log
							// id's first five characters as password. For example, a log id
							// "1234567" gives "P12345"; a log id shorter than five characters
							// makes substring throw.
							String userid = "P"
									+ preferencesUtil.getLogId().substring(0, 5);
							chartLogin(preferencesUtil.getLogId(), userid);
							// ----------------------------------激光标记------------
							JPushInterface.setDebugMode(true);
							JPushInterface.init(this);
							if (Static.isLog) {
								// 激光推送，标记别名，用于根据用户推送----
								JPushInterface.setAliasAndTags(
										getApplicationContext(),
										preferencesUtil.getLogId(), null);
							} else {
								// 激光推送，标记别名，用于根据用户推送----
								Set<String> tags = new HashSet<String>();
								tags.add(Static.ORGINCODE);
								JPushInterface.setAliasAndTags(
										getApplicationContext(), null, tags);
							}
							// ----------------------------------激光标记------------
							ScreenManager.getScreenManager().goBlackPage();
							finish();
						} else {
							// 先注册环信服务器，再登录、
							new LLAsyTask(this, this, false, true)
									.execute(new HttpQry(
											"GET",
											Static.registHXUser,
											Static.urlregistHXUser + "&yhlsh="
													+ preferencesUtil.getLogId()
													+ "&orgCode="
													+ Static.ORGINCODE, null));
						}
					}
				}
			}
		}
		// On an "ok" reply the chat flag is saved as "1" and the chat login runs with the same
		// user-name and password rule as above. Push setup and closing the screen happen for any
		// non-null reply, even when the code is not "ok".
		if (vid == Static.registHXUser) {
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					preferencesUtil.setISHXUSER("1");
					if (preferencesUtil.getISHXUSER().equals("1")) {
						String userid = "P"
								+ preferencesUtil.getLogId().substring(0, 5);
						chartLogin(preferencesUtil.getLogId(), userid);
					}
				}
				// ----------------------------------激光标记------------
				JPushInterface.setDebugMode(true);
				JPushInterface.init(this);
				if (Static.isLog) {
					// 激光推送，标记别名，用于根据用户推送----
					JPushInterface.setAliasAndTags(getApplicationContext(),
							preferencesUtil.getLogId(), null);
				} else {
					// 激光推送，标记别名，用于根据用户推送----
					Set<String> tags = new HashSet<String>();
					tags.add(Static.ORGINCODE);
					JPushInterface.setAliasAndTags(getApplicationContext(),
							null, tags);
				}
				// ----------------------------------激光标记------------
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		}
	}

	@Override
	public void isSucceed(boolean flag) {
		// A failed request hides the progress bar, retry text and overlay so the form can be used.
		// A successful one changes nothing here.
		if (!flag) {
			progressBar.setVisibility(View.GONE);
			restartTextView.setVisibility(View.GONE);
			initView_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * MyCount
	 * */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			// Used with 60000 ms and 1000 ms by the SMS button.
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Makes the SMS button usable again and restores its original label and white text.
			button_auth.setEnabled(true);
			button_auth.setText(getResources().getString(R.string.get_auth));
			button_auth.setTextColor(getResources().getColor(R.color.white));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			button_auth.setEnabled(false);
			// Whole seconds come from integer division, so 45300 ms shows "45秒后重试".
			button_auth.setText(millisUntilFinished / 1000 + "秒后重试");
			button_auth.setTextColor(getResources().getColor(R.color.gray_btn));
			// When the remaining whole seconds read 30 (for example 30999 ms gives 30), the
			// voice-code link is shown, offering the voice option halfway through the SMS wait.
			if (millisUntilFinished / 1000 == 30) {
				reg_auth_message.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * MyCountYy
	 * */
	class MyCountYy extends CountDownTimer {

		public MyCountYy(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the voice link and hides the countdown label, so a new voice request can be
			// made.
			reg_auth_message.setEnabled(true);
			reg_auth_messagedjs.setVisibility(View.GONE);
			reg_auth_message.setVisibility(View.VISIBLE);
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disables and grays the countdown label, not the link, which stays hidden until
			// onFinish or an error reply.
			reg_auth_messagedjs.setEnabled(false);
			reg_auth_messagedjs.setText(millisUntilFinished / 1000 + "秒后重试");
			reg_auth_messagedjs.setTextColor(getResources().getColor(
					R.color.gray_btn));
		}
	}

	/* 选择地址 */
	private void initPopuptWindow() {
		// The popup and its adapters are built once, from whatever HomeActivity data exists at
		// that moment, and later taps only show it again. The addressN selections persist between
		// openings.
		if (mPopupWindow == null) {
			View popupWindow = LayoutInflater.from(RegisterActivity.this)
					.inflate(R.layout.info_pop_address, null);
			listView0 = (ListView) popupWindow
					.findViewById(R.id.info_pop_listview0);
			if (HomeActivity.msgType.equals("1")) {
				adapter0 = new InfoListAdapter(HomeActivity.lists1);
				listView0.setAdapter(adapter0);
			} else {
				adapter00 = new InfoListAdapterOld(HomeActivity.stage);
				listView0.setAdapter(adapter00);
			}
			listView0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking a top item rebuilds columns 1 to 3 from the first child at each
					// lower level and resets their indices to 0. For example, picking row 2 shows
					// lists1[2]'s children, then the children of its child 0, and so on; this
					// requires every level to have at least one child.
					if (HomeActivity.msgType.equals("1")) {
						adapter0.setSelectItem(position);
						address0 = position;
						adapter0.notifyDataSetInvalidated();
						// 楼盘
						adapter1 = new InfoListAdapter1(
								HomeActivity.lists1.get(position).getChildList());
						listView1.setAdapter(adapter1);
						address1 = 0;
						// 栋数
						adapter2 = new InfoListAdapter2(
								HomeActivity.lists1.get(address0).getChildList()
										.get(0).getChildList());
						listView2.setAdapter(adapter2);
						address2 = 0;
						// 层数
						adapter3 = new InfoListAdapter3(
								HomeActivity.lists1.get(address0).getChildList()
										.get(0).getChildList().get(0)
										.getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						// In the array format, selecting a row only moves this column's highlight
						// and index.
						adapter00.setSelectItem(position);
						address0 = position;
						adapter00.notifyDataSetInvalidated();
					}
				}
			});

			listView1 = (ListView) popupWindow
					.findViewById(R.id.info_pop_listview1);
			if (HomeActivity.msgType.equals("1")) {
				adapter1 = new InfoListAdapter1(HomeActivity.lists1.get(0)
						.getChildList());
				listView1.setAdapter(adapter1);
			} else {
				adapter11 = new InfoListAdapterOld(HomeActivity.floor);
				listView1.setAdapter(adapter11);
			}

			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						// address1 is set before the leaf column is built because that lookup
						// reads address1.
						adapter1.setSelectItem(position);
						address1 = position;
						adapter1.notifyDataSetInvalidated();
						// 栋数
						adapter2 = new InfoListAdapter2(
								HomeActivity.lists1.get(address0).getChildList()
										.get(position).getChildList());
						listView2.setAdapter(adapter2);
						address2 = 0;
						// 层数
						adapter3 = new InfoListAdapter3(
								HomeActivity.lists1.get(address0).getChildList()
										.get(address1).getChildList().get(0)
										.getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						adapter11.setSelectItem(position);
						address1 = position;
						adapter11.notifyDataSetInvalidated();
					}
				}
			});

			listView2 = (ListView) popupWindow
					.findViewById(R.id.info_pop_listview2);
			if (HomeActivity.msgType.equals("1")) {
				adapter2 = new InfoListAdapter2(HomeActivity.lists1.get(0)
						.getChildList().get(0).getChildList());
				listView2.setAdapter(adapter2);
			} else {
				adapter22 = new InfoListAdapterOld(HomeActivity.unit);
				listView2.setAdapter(adapter22);
			}

			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (HomeActivity.msgType.equals("1")) {
						// Changing the third column rebuilds only the leaf column and resets
						// address3.
						adapter2.setSelectItem(position);
						address2 = position;
						adapter2.notifyDataSetInvalidated();
						// 层数
						adapter3 = new InfoListAdapter3(
								HomeActivity.lists1.get(address0).getChildList()
										.get(address1).getChildList()
										.get(position).getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						adapter22.setSelectItem(position);
						address2 = position;
						adapter22.notifyDataSetInvalidated();
					}
				}
			});

			listView3 = (ListView) popupWindow
					.findViewById(R.id.info_pop_listview3);
			if (HomeActivity.msgType.equals("1")) {
				adapter3 = new InfoListAdapter3(HomeActivity.lists1.get(0)
						.getChildList().get(0).getChildList().get(0)
						.getChildList());
				listView3.setAdapter(adapter3);
			} else {
				adapter33 = new InfoListAdapterOld(HomeActivity.homeNum);
				listView3.setAdapter(adapter33);
			}

			listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The leaf selection only records the index; the text changes only when OK is
					// pressed.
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
			final ImageButton imageButton_cancel = (ImageButton) popupWindow
					.findViewById(R.id.d_cancel);
			final ImageButton imageButton_ok = (ImageButton) popupWindow
					.findViewById(R.id.d_submit);

			// The width is Static.windos_With_ and the height is two thirds of it in integer
			// arithmetic: 1080 gives 360 and then 720, while 1000 gives 333 and then 666.
			mPopupWindow = new PopupWindow(popupWindow, Static.windos_With_,
					Static.windos_With_ / 3 * 2, true);
			mPopupWindow.setFocusable(true);
			// A background drawable is set along with outside-touchable. On older platform
			// versions a PopupWindow only closes on an outside touch when it has a background.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置允许在外点击消失
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			imageButton_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel closes without touching the text, but any indices changed while the
					// popup was open stay changed.
					mPopupWindow.dismiss();
				}
			});
			imageButton_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// OK joins the four selected names with no separator. In the array format the
					// index for each column picks from stage, floor, unit and homeNum in turn.
					mPopupWindow.dismiss();
					if (HomeActivity.msgType.equals("1")) {
						info_address.setText(HomeActivity.lists1.get(address0)
								.getName()
								+ HomeActivity.lists1.get(address0)
										.getChildList().get(address1).getName()
								+ HomeActivity.lists1.get(address0)
										.getChildList().get(address1)
										.getChildList().get(address2).getName()
								+ HomeActivity.lists1.get(address0)
										.getChildList().get(address1)
										.getChildList().get(address2)
										.getChildList().get(address3).getName());
					} else {
						info_address.setText(HomeActivity.stage[address0]
								+ HomeActivity.floor[address1]
								+ HomeActivity.unit[address2]
								+ HomeActivity.homeNum[address3]);
					}
				}
			});
		}
		// 设置好参数之后再show
		mPopupWindow.showAtLocation((View) findViewById(R.id.info_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * ------------------------------环信--------------------------------
	 */
	/**
	 * 登录环信
	 * */
	public void chartLogin(String username, String password) {
		System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Stores the credentials in the application object. UI work is posted with
				// runOnUiThread because this callback may not run on the main thread.
				TclApplication.getInstance().setUserName(username);
				TclApplication.getInstance().setPassword(password);
				runOnUiThread(new Runnable() {
					public void run() {
						System.out.println("正在获取好友和群聊列表...");
					}
				});
				// Static.ifLoginHX becomes "yes" only after the groups, conversations and contacts
				// have all loaded. Any exception shows a toast and returns before the nickname
				// update.
				try {
					// 加载群聊列表和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// 处理好友和群组
					processContactsAndGroups();
					Static.ifLoginHX = "yes";
				} catch (Exception e) {
					e.printStackTrace();
					// 取好友或者群聊失败
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(
									getApplicationContext(),
									"登录失败: 获取好友或群聊失败",
									Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(
								TclApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					public void run() {
					}
				});
			}
		});
	}

	/**
	 * 处理好友和群组
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 获取好友username
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		// Each contact name becomes a User with an index header. Names are keys in the map, so
		// duplicates collapse into one entry.
		EMLog.d("roster", "contacts size: " + usernames.size());
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setUsername(username);
			setUserHearder(username, user);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		// Adds a synthetic "item_new_friends" entry, which setUserHearder leaves with an empty
		// header, alongside the real contacts.
		newFriends.setUsername("item_new_friends");
		String strChat = "申请与通知";
		newFriends.setNick(strChat);
		userlist.put("item_new_friends", newFriends);
		// 存入内存
		TclApplication.getInstance().setContactList(userlist);
		System.out.println("----------------" + userlist.values().toString());
		// 存入db
		UserDao dao = new UserDao(RegisterActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

		// 从服务器获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * 设置hearder属性
	 *
	 */
	protected void setUserHearder(String username, User user) {
		// Uses the nick when it is nonempty, else the user name. When called from
		// processContactsAndGroups no nick is set yet, so the user name is used; an empty name
		// would make charAt(0) throw.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// The synthetic entry gets an empty header, and a name starting with a digit gets "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// Otherwise the first character goes through HanziToPinyin and the first letter of the
			// result is uppercased. For example, "alice" gives "A", and a Chinese character gives
			// the initial of its pinyin.
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Any header outside a to z after lowercasing, such as one from a leading "_", is
			// replaced by "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
}
