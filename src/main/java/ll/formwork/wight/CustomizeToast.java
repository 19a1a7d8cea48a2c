/*
 * Shows toasts whose view is a styled TextView, reusing one Toast per instance. The Toast and its
 * gravity are fixed on the first call, so the position argument matters only then. Each later call
 * builds a new TextView with the new message and shows the same Toast again.
 */
package ll.formwork.wight;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import ll.formwork.jywy059.R;

public class CustomizeToast {

	private Context context;
	private Toast toast;

	public CustomizeToast(Context context) {
		this.context = context;
	}

	public final void SetToastShow(String mesage, int weizhi) {
		if (toast == null) {
			toast = Toast.makeText(context, mesage, Toast.LENGTH_LONG);
			float toastYoffSet = toast.getYOffset();
			float toastXoffSet = toast.getXOffset();
			// Position codes: 0 is bottom centre, 1 is centre, and 2 is top centre 30 px down; any
			// other value keeps the Toast's default gravity.
			switch (weizhi) {
			case 0:
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int) toastXoffSet, (int) toastYoffSet);
				break;
			case 1:
				toast.setGravity(Gravity.CENTER, (int) toastXoffSet, (int) toastYoffSet);
				break;
			case 2:
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int) toastXoffSet, 30);
				break;
			default:
				break;
			}
		}

		// A fresh view on each call replaces the Toast's default view, so the text passed to
		// makeText is not what gets displayed.
		TextView textView = new TextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.key_text_color));
		textView.setTextSize(17.0F);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.shape_alert_bg);
		textView.setText(mesage);
		// Padding is in pixels, while the text size of 17 set above is in sp.
		textView.setPadding(22, 8, 22, 8);
		toast.setView(textView);
		toast.show();
	}

	public final void SetToastShow(String mesage) {
		SetToastShow(mesage, 0);
	}

}
