/*
 * Dialog subclass that remembers whether a touch outside the window should cancel it and applies
 * that choice when the dialog is created. Two constructors default the choice to true, and the
 * third takes it as an argument.
 */
package ll.formwork.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class APPDialog extends Dialog {
	
	Button btn_close;
	Button btn_dismiss;
	Context context;
	boolean isanceledOnTouchOutside = true;
	public APPDialog(Context context) {
		super(context);
		this.context = context;
		isanceledOnTouchOutside = true;
	}

	public APPDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		isanceledOnTouchOutside = true;
	}

	public APPDialog(Context context, int theme, boolean isanceledOnTouchOutside) {
		super(context, theme);
		this.context = context;
		this.isanceledOnTouchOutside = isanceledOnTouchOutside;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// onCreate runs once, before the first show, so changing the field after that point has no
		// effect.
		setCanceledOnTouchOutside(isanceledOnTouchOutside);
	}
	
	public Button getCloseBtn(){
		return btn_close;
	}
	public Button getDismissBtn()
	{
		return btn_dismiss;
	}
}
