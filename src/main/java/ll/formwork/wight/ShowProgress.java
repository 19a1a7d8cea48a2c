/*
 * Process-wide singleton that controls one progress dialog. getInstance builds the instance on the
 * first call only, so the context and message passed on later calls are ignored.
 */
package ll.formwork.wight;

import android.content.Context;

public class ShowProgress {
	private static ShowProgress showProgress = null;
	private Context context;
	private ProgressCustomizeDialog progressDialog;
	private static String progressMsg = "请稍候...";
	
	private ShowProgress(Context context, String progressMsgViewWordId) {
		this.context = context;
		progressMsg = progressMsgViewWordId;
	}
	
	public static ShowProgress getInstance(Context context, String progressMsgViewWordId){
		if(showProgress == null){
			showProgress = new ShowProgress(context, progressMsgViewWordId);
		}
		return showProgress;
	}
	
	/**
	 * Works as a toggle: if the dialog is showing it is dismissed, otherwise a new non-cancellable
	 * dialog with progressMsg is created and shown.
	 */
	public void showProgress(Context context){
		if(context != null){
			if (progressDialog!= null &&  progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			} else { 
				progressDialog = null;
				progressDialog= ProgressCustomizeDialog.CreatProgressCustomize(context,progressMsg,true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
			    progressDialog.HalfWithCostomizeShow();
			}
		}
	}
	
	/**
	 * A null context, or a dialog that is not showing, leaves the state unchanged.
	 */
	public void dismissProgress(Context context){
		if(context != null){
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			} 
		}
	}

}
