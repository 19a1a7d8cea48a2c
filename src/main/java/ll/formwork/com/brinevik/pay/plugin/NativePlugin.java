/*
 * Bridge object for a WebView: page JavaScript calls the @JavascriptInterface methods with JSON
 * strings, and results go back by loading "javascript:" URLs that call function names taken from
 * that JSON. Those methods run off the UI thread, so view work is posted through runOnUiThread or
 * the two Handlers. Keyboard requests store input_callback, which updateDigitNumber later reads on
 * each keystroke. The encrypt methods store the callback name and result in fields just before
 * sending the message that reads them. Title-bar, dialog and wait-panel state live in fields and
 * are rebuilt or reused across calls.
 */
package ll.formwork.com.brinevik.pay.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.mbank.util.security.AESToCoder;
import com.brinevik.mbank.util.security.CrypKeyUtil;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.security.mbank.activity.keyboard.AllKeyToBoard;
import com.brinevik.security.mbank.activity.keyboard.KeyBoardJsImpl;

import java.security.Key;

import ll.formwork.com.brinevik.pay.utils.WaitingDialog;
import ll.formwork.jywy059.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NativePlugin implements KeyBoardJsImpl {

	/**
	 * Reassigned each time updateTitleInfo inflates a new bar.
	 */
	private ImageView title_bar_for_web_left_button;
	private TextView title_bar_for_web_title_textview;
	/**
	 * Created on the first showWaitPanel call and reused afterwards.
	 */
	private WaitingDialog dialog;
	private Button title_bar_for_web_right_button;
	private WebView webView;
	private Activity activity;
	/**
	 * JavaScript callback from the most recent keyboard request; a new keyboard overwrites it.
	 */
	private String input_callback;
	/**
	 * Constructed without a Looper, so messages run on the constructing thread's looper. Message 1
	 * uses fields set by encryptTransData, e.g. callbackFun "cb", encData "E" and key "k" give
	 * javascript:cb('E','k').
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				webView.loadUrl("javascript:" + callbackFun + "('" + encData
						+ "','" + key + "')");
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Message 1 calls encryCallbackFun with encryData as its single argument; both are set by
	 * encryptKeyData before sending.
	 */
	Handler mHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				webView.loadUrl("javascript:" + encryCallbackFun + "('"
						+ encryData + "')");
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Container whose children updateTitleInfo replaces on each call.
	 */
	private LinearLayout titleBarLayout;

	public NativePlugin(Activity activity, WebView webView,
			LinearLayout titleBarLayout) {
		this.activity = activity;
		this.webView = webView;
		this.titleBarLayout = titleBarLayout;
	}

	/**
	 * Replaced by every show*KeyBoard call; dismissAll hides it.
	 */
	private AllKeyToBoard keyBoard;// 安全数字键盘


	public AllKeyToBoard getKeyBoard() {
		return keyBoard;
	}

	public void setKeyBoard(AllKeyToBoard keyBoard) {
		this.keyBoard = keyBoard;
	}
	public static String TAG = "TAG";
	/**
	 * 显示等待框
	 */
	@JavascriptInterface
	public void showWaitPanel(final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The msg argument is not used; only one dialog instance is ever shown or
				// dismissed.
				if (dialog == null) {
					
					dialog = new WaitingDialog(
							activity, R.style.CustomProgressDialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
				}
				// Skips showing when the activity is finishing, since its window is going away.
				if (!activity.isFinishing()) {
					dialog.show();
				}
			}
		});
	}

	/**
	 * 隐藏等待框
	 */
	@JavascriptInterface
	public void hideWaitPanel() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Nothing to dismiss before the first showWaitPanel call.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * @param titleBarstr
	 *            标题结构体
	 */
	@JavascriptInterface
	public void updateTitleInfo(final String titleBarstr) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("TAG", "NativePlugin_updateTitleInfo=====" + titleBarstr);
				// Closes any open keyboard before the title changes.
				dismissAll();
				try { // 公用标题栏读取json串中的信息来生成标题
					// Expects title, leftButton.exist, rightButton.exist and, when present,
					// rightButton.name and func. A missing key lands in the catch after the layout
					// is already visible and emptied, so no bar is shown.
					final JSONObject titlebar = new JSONObject(titleBarstr);

					titleBarLayout.setVisibility(View.VISIBLE);
					// Clears the previous bar so only one is ever attached.
					titleBarLayout.removeAllViewsInLayout();

					View view = LayoutInflater.from(activity).inflate(
							R.layout.title_bar_for_web, null);
					title_bar_for_web_left_button = (ImageView) view
							.findViewById(R.id.title_bar_for_web_left_button);
					title_bar_for_web_title_textview = (TextView) view
							.findViewById(R.id.title_bar_for_web_title_textview);
					title_bar_for_web_right_button = (Button) view
							.findViewById(R.id.title_bar_for_web_right_button);

					title_bar_for_web_title_textview.setText(titlebar
							.getString("title"));
					// 根据exist判断左侧按钮的显隐
					if (titlebar.getJSONObject("leftButton").getBoolean(
							"exist")) {
						title_bar_for_web_left_button
								.setVisibility(View.VISIBLE);
						titlebar.getJSONObject("leftButton");
					} else {
						title_bar_for_web_left_button
								.setVisibility(View.INVISIBLE);
					}
					title_bar_for_web_left_button
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Steps back through web history and only finishes the
									// activity when there is none left.
									if (webView.canGoBack()) {
										webView.goBack();
									} else {
										activity.finish();
									}
								}
							});
					// 根据exist判断右侧按钮的显隐
					if (titlebar.getJSONObject("rightButton").getBoolean(
							"exist")) {
						title_bar_for_web_right_button
								.setVisibility(View.VISIBLE);
						// Kept in a field so the click listener reads name and func at click time.
						rightButton = titlebar.getJSONObject("rightButton");
						title_bar_for_web_right_button.setText(rightButton
								.getString("name"));
					} else {
						title_bar_for_web_right_button
								.setVisibility(View.INVISIBLE);
					}
					title_bar_for_web_right_button
							.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									try {
										// func is run as raw JavaScript text.
										webView.loadUrl("javascript:" + rightButton.getString("func"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
					titleBarLayout.addView(view);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}
		});
	}

	/**
	 * Reused across calls; each call overwrites the title, message and buttons.
	 */
	private AlertDialog.Builder builder;
	private AlertDialog.Builder builderChoose;
	/**
	 * @param obj
	 *            所有关于确定弹出框信息
	 */
	@JavascriptInterface
	public void alertInfo(final String obj) {
	
		Log.i(TAG, "alertinfo确定弹出框obj:"+obj);
		try {
			JSONObject object = new JSONObject(obj);
			String ok_fun = "";
			// ok_func is optional; when empty, OK only dismisses.
			if(object.has("ok_func")){
				 ok_fun = object.getString("ok_func");//确定按钮执行的方法
			}
			if(builder == null){
				builder = new AlertDialog.Builder(activity);
			}
			builder.setTitle(object.getString("title"));
			builder.setMessage(object.getString("msg"));
			final String s = ok_fun;
			builder.setPositiveButton(object.getString("ok_text"),
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (s != null && !"".equals(s)) {
								Log.i("TAG", "========ok_fun:"+s);
								// "fingerPrintClose" finishes the activity instead of running
								// JavaScript.
								if("fingerPrintClose".equals(s)){
									activity.finish();
								}else{
									webView.loadUrl("javascript:" + s);
								}
							}
							dialog.dismiss();
						}
					});
			builder.create();
			// Builder setup runs on the calling thread, and only show() is posted to the UI
			// thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (!activity.isFinishing()) {
						builder.show();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i(TAG, "alertinfo确定弹出框参数异常");
		}
	}

	/**
	 * 弹出确定选择框
	 * 
	 * @param obj
	 *            所有关于确定弹出框信息
	 */
	@JavascriptInterface
	public void alertChooseInfo(final String obj) {
		Log.i(TAG, "alertinfo选择弹出框");
		try {
			JSONObject object = new JSONObject(obj);
			String ok_fun = "";
			if(object.has("ok_func")){
				ok_fun = object.getString("ok_func");//确定按钮执行的方法
			}
			if(builderChoose == null){
				builderChoose = new AlertDialog.Builder(activity);
			}
			builderChoose.setTitle(object.getString("title"));
			builderChoose.setMessage(object.getString("msg"));
			// The positive button is labelled cancel and only dismisses; ok_text and ok_func go on
			// the negative button.
			builderChoose.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			final String s = ok_fun;
			builderChoose.setNegativeButton(object.getString("ok_text"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								if (s != null && !"".equals(s)) {
									webView.loadUrl("javascript:" + s);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							dialog.dismiss();
						}

					});
			builderChoose.create();
			// Back and outside touches do not close it, so a button must be chosen.
			builderChoose.setCancelable(false);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					builderChoose.show();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i(TAG, "alertinfo确定弹出框参数异常");
		}
	}

	/**
	 * 实现h5页面单击回退图片返回自定义的上一页
	 */
	@JavascriptInterface
	public void goLastPage() {
		Log.i(TAG, "======webview=======返回上一页");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// goLastPage and goLogin both just finish the current activity.
				activity.finish();
			}
		});
	}

	/**
	 * h5页面返回到登陆页面
	 */
	@JavascriptInterface
	public void goLogin() {
		// 此方法处理h5调用跳转登陆界面
		Log.i(TAG, "gotoLoginPage跳转登陆界面");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.finish();

			}
		});

	}

	/**
	 * 显示安全键盘
	 * 
	 * @param json
	 *            最大长度，回调方法
	 */
	@JavascriptInterface
	public void showAllKeyBoard(final String json) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i(TAG, "showAllKeyBoard显示安全键盘");
				try {
					JSONObject jsonObject = new JSONObject(json);
					// Expects "length" as an int and "callback" as a string; a missing key is
					// logged and no keyboard is shown.
					int maxlength = jsonObject.getInt("length");
					input_callback = (String) jsonObject.get("callback");
					keyBoard = new AllKeyToBoard(activity, false, 1, NativePlugin.this, true,
							"0", webView);
					// 初始化输入值 避免残留
					AllKeyToBoard.inputValue = new StringBuffer("");
					keyBoard.setCurrentLength(0);
					keyBoard.setInputMaxLength(maxlength);
					keyBoard.showKeyboard();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 显示数字键盘
	 * @param json  是否加密，已有值，最大长度，回调方法
	 */
	@JavascriptInterface
	public void showNumberKeyBoard(final String json) {
		Log.i(TAG, "showNumberKeyBoard显示数字键盘");
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// Expects "encry", optional "text", "length" and "callback"; with "encry" set
					// to "Y" it also needs "randKey".
					String isPassWord = (String) jsonObject.get("encry");
					String text = "";
					// 判断是否有已有值时的处理
					int length = 0;
					if (jsonObject.has("text")) {
						text = (String) jsonObject.get("text");
						// Prefilled text sets the starting length, e.g. text "12" gives inputValue
						// "12" and currentLength 2.
						length = (jsonObject.get("text").toString()).length();
					}
					int maxlength = jsonObject.getInt("length");
					input_callback = (String) jsonObject.get("callback");
					
					// Only the exact string "Y" selects the password keyboard; any other value
					// gives the plain one.
					if (isPassWord.equals("Y")) {
						keyBoard = new AllKeyToBoard(activity, true, 2,
								
								NativePlugin.this, true, "9", webView);
						keyBoard.setKey(jsonObject.getString("randKey"));
					} else {
						keyBoard = new AllKeyToBoard(activity, false, 2,
								
								NativePlugin.this, true, "9", webView);
					}

					// 初始化输入值 避免残留
					AllKeyToBoard.inputValue = new StringBuffer(text);
					keyBoard.setCurrentLength(length);
					keyBoard.setInputMaxLength(maxlength);
					keyBoard.showKeyboard();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 显示金额键盘
	 * @param json  整数位长度   小数位长度   回调方法
	 */
	@JavascriptInterface
	public void showMoneyKeyBoard(final String json) {
		Log.i(TAG, "showMoneyPicker显示金额键盘:"+json);
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(json);
					int leftLength = jsonObject.getInt("left");
					int	rightlength = jsonObject.getInt("right");
					input_callback = (String) jsonObject.get("callback");
					
					 keyBoard = new AllKeyToBoard(activity, false, 2,
							
							 NativePlugin.this, true, "11", webView);
					// 初始化输入值 避免残留
					 AllKeyToBoard.inputValue = new StringBuffer("");
					 keyBoard.setCurrentLength(0);
					 // Digit limits are passed as strings, e.g. left 8 and right 2 become "8" and
					 // "2".
					 keyBoard.setLeftLength(leftLength+"");
					 keyBoard.setRightLength(rightlength+"");
					 keyBoard.showKeyboard();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Set by encryptTransData and read by mHandler.
	 */
	String callbackFun;
	String encData;
	String key;
	/**
	 * 调用CA加密报文数据方法
	 * 
	 * @param obj
	 */
	@JavascriptInterface
	public void encryptTransData(final String obj) {
		Log.i(TAG, "encryptTransData加密数据");
		try {
			JSONObject json = new JSONObject(obj);
			// gParam is itself a JSON string holding data and _callback. key is not used for
			// encryption and is passed back unchanged as the callback's second argument.
			String gParam = json.getString("gParam");
			key = json.getString("key");

			JSONObject json_02 = new JSONObject(gParam);
			String data = json_02.getString("data");
			callbackFun = json_02.getString("_callback");

			Application app = activity.getApplication();
			encData = CryptoUtil.encryptData(app, data);
			// The callback is posted through mHandler instead of calling loadUrl on the bridge
			// thread.
			mHandler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
			// 处理解析异常
		}

	}

	/**
	 * Set by encryptKeyData and read by mHandler2.
	 */
	String encryCallbackFun;
	String encryData;
	/**
	 * 加密
	 * 
	 * @param obj
	 */
	@JavascriptInterface
	public void encryptKeyData(final String obj) {
		Log.i(TAG, "encryptKeyData加密数据");
		try {
			JSONObject json = new JSONObject(obj);
			encryCallbackFun = json.getString("callback");
			String text = json.getString("text");
			String keyStr = json.getString("key");
			// getBytes uses the platform default charset to turn the key string into a Key.
			Key key1 = AESToCoder.toKey(keyStr.getBytes()); 

			// Decrypts text with key1 and re-encrypts the plain result with the same key.
			encryData = CrypKeyUtil.encryptAll(CrypKeyUtil.decrypt(text, key1).toString(), key1);
			mHandler2.sendEmptyMessage(1);

		} catch (JSONException e) {
			e.printStackTrace();
			// 处理解析异常
		}
	}
	/**
	 * Right-button JSON from the last updateTitleInfo call that showed that button.
	 */
	JSONObject rightButton ;
	/**
	 * Returns a listener that runs the given JavaScript each time the view is clicked.
	 */
	private View.OnClickListener btnOnClick(final String callbackFun) {
		View.OnClickListener onclickLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl("javascript:" + callbackFun);
			}
		};
		return onclickLis;
	}

	/**
	 * Called by the keyboard after each key press; the page is updated on the UI thread.
	 */
	@Override
	public void updateDigitNumber(final StringBuffer inputValue, final int currentLength, final boolean isPwd) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (isPwd) {
					StringBuffer data = new StringBuffer("");
					// Password mode sends a mask plus the raw value, e.g. currentLength 3 gives
					// cb('***','value').
					for (int i = 0; i < currentLength; i++) {
						data.append("*");
					}
					Log.d(TAG, "javascript:" + input_callback + "('" + data.toString() + "')");
					webView.loadUrl("javascript:" + input_callback + "('" + data.toString() + "','" + inputValue.toString() + "')");
				} else {
					// Otherwise input_callback is a template: each "@" is replaced by the input,
					// so "set('@')" with input 12 runs set('12').
					webView.loadUrl("javascript:" + input_callback.replace("@",inputValue.toString()));
				}
			}
		});
	}

	/**
	 * 关闭安全键盘
	 */
	private void dismissAll() {
		// 0 is View.VISIBLE; keyBoard is null until the first keyboard is shown.
		if (keyBoard != null && keyBoard.getBoardView().getVisibility() == 0) {
			keyBoard.hideKeyboard();
		}

	}

	/**
	 * Overload taking an argument, separate from Object.getClass(); it returns null for any input.
	 */
	public Object getClass(Object object) {
		return null;
	}
}
