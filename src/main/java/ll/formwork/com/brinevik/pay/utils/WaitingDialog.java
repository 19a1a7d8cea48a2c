/*
 * Dialog that takes an activity and a theme, records that activity as its owner, and shows the
 * waiting layout as its content.
 */
package ll.formwork.com.brinevik.pay.utils;

import android.app.Activity;
import android.app.Dialog;

import ll.formwork.jywy059.R;

/**
 * 网页调用的等待框
 */
public class WaitingDialog extends Dialog {

	public WaitingDialog(Activity activity, int theme) {
		super(activity, theme);
		setOwnerActivity(activity);
		setContentView(R.layout.waiting_dialog_content);
	}

}
