/*
 * Result of one HTTP call, holding the body, status code, message and session id. successisOK
 * judges the status and can show the message in a warning dialog.
 */
package ll.formwork.tcpip;

import android.app.Activity;
import android.view.View;

import ll.formwork.jywy059.R;
import ll.formwork.wight.CustomizeDialog;

public class Jresp {
	public String data, sessID;
	public int response;
	/**
	 * Default text shown by errAlert when a constructor leaves message unset.
	 */
	public String message = "请求失败!";
	protected CustomizeDialog customizeDialog;

	public Jresp() {
		super();
	}

	public Jresp(int response, String message) {
		super();
		this.response = response;
		this.message = message;
	}

	public Jresp(String data, int response, String message, String sessID) {
		super();
		this.data = data;
		this.response = response;
		this.message = message;
		this.sessID = sessID;
	}

	/**
	 * Only status 200 counts as success. Any other code returns false and, if asked, shows message
	 * in a dialog on the given Activity.
	 */
	public boolean successisOK(Activity context,boolean isShowErrAlert) {
		boolean isOK;
		switch (response) {
		case 200:// 正常
			isOK = true;
			break;
		default:// 错误
			isOK = false;
			if (isShowErrAlert) {
				errAlert(context);
			}
			break;
		}
		return isOK;
	}

	@SuppressWarnings("deprecation")
	private void errAlert(final Activity context) {
		// A null Activity skips the dialog silently. Exceptions while building or showing it are
		// printed and swallowed, so the caller still gets false.
		if (context != null) {
			try {
				customizeDialog = new CustomizeDialog(context);
				customizeDialog.setTitle(R.string.warm_prompt);
				customizeDialog.setMessage(message);
				customizeDialog.setCenterButton(R.string.dilog_ok,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								customizeDialog.dismiss();
							}
						});
				customizeDialog.FullWithCostomizeShow();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

}
