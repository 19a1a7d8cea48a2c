/*
 * Alert dialog built on the alert_dialog layout, whose title, message, custom-content and button
 * panels are filled and made visible on demand. Callers construct the dialog, call the panel
 * setters, then show it with CustomizeShow or one of the width presets, which size the window
 * first. Each setter looks its panel up by id, so it needs a constructor that has set the content
 * view.
 */
package ll.formwork.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.jywy059.R;
import ll.formwork.util.Static;

public class CustomizeDialog extends Dialog {
	public Context mContext;

	/**
	 * Uses the given theme but sets no content view, so the panel setters work only after the
	 * caller sets a layout that contains the same ids.
	 */
	public CustomizeDialog(Context context, int theme, int n) {
		super(context, theme);
		this.mContext = context;
	}

	public CustomizeDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		setContentView(R.layout.alert_dialog);
		setTitle(R.string.warm_prompt);
	}

	/**
	 * Always applies AlertDialogStyle, whatever theme is passed.
	 */
	public CustomizeDialog(Context context, int theme) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.alert_dialog);
		setTitle(R.string.warm_prompt);
	}

	/**
	 * Same layout, but the title panel is shown only when ishavetitle is true.
	 */
	public CustomizeDialog(Context context, boolean ishavetitle) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.alert_dialog);
		if (ishavetitle) {
			setTitle(R.string.warm_prompt);
		}
	}

	public void setContentPanelVisible() {
		LinearLayout contentPanel = (LinearLayout) this.findViewById(R.id.contentPanel);
		contentPanel.setVisibility(View.VISIBLE);
	}

	public void setMessageVisible() {
		TextView message = (TextView) this.findViewById(R.id.message);
		// Hides the message text with GONE, so it takes no space in the content panel.
		message.setVisibility(View.GONE);
	}

	public void setTitleImage(String title, int image) {
		View titlePanel = this.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
		titleView.setText(title);
		ImageView imageView = (ImageView) titlePanel.findViewById(R.id.dialog_icon);
		imageView.setImageResource(image);

	}

	/**
	 * Overrides Dialog.setTitle(int): instead of setting the window title, it shows the layout's
	 * title panel with the given string resource and the fixed alert icon.
	 */
	public void setTitle(int title) {
		View titlePanel = this.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
		titleView.setText(title);
		ImageView imageView = (ImageView) titlePanel.findViewById(R.id.dialog_icon);
		imageView.setImageResource(R.drawable.s_alert_dialog_icon);

	}

	public void setMessage(CharSequence mesage) {
		View contentPanel = this.findViewById(R.id.contentPanel);
		contentPanel.setVisibility(View.VISIBLE);
		TextView messageView = (TextView) contentPanel.findViewById(R.id.message);
		messageView.setText(mesage);

	}

	/**
	 * Adds to the FrameLayout without removing earlier children, so repeated calls stack views;
	 * call ClearContent first to replace them. The view must not already have a parent.
	 */
	public void setCustomView(View view) {
		View customPanel = this.findViewById(R.id.customPanel);
		customPanel.setVisibility(View.VISIBLE);
		FrameLayout customView = (FrameLayout) customPanel
				.findViewById(R.id.custom);
		customView.addView(view);
	}

	public void ClearContent() {
		FrameLayout customView = (FrameLayout) this.findViewById(
				R.id.customPanel).findViewById(R.id.custom);
		customView.removeAllViews();
	}

	/**
	 * The three button setters map left, center and right to the positive, neutral and negative
	 * buttons and take a string resource id. None of them dismisses the dialog, so the listener
	 * must call dismiss itself.
	 */
	public void setLeftButton(int leftBtnName,
			View.OnClickListener leftButtonOnClick) {
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button okButton = (Button) buttonPanel.findViewById(R.id.positiveButton);
		okButton.setVisibility(View.VISIBLE);
		okButton.setText(leftBtnName);
		okButton.setOnClickListener(leftButtonOnClick);
	}

	public void setCenterButton(int centerBtnName,
			View.OnClickListener centerButtonOnClick) {
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button cancelButton = (Button) buttonPanel.findViewById(R.id.neutralButton);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(centerBtnName);
		cancelButton.setOnClickListener(centerButtonOnClick);
	}

	public void setRightButton(int rightBtnName,
			View.OnClickListener rightButtonOnClick) {
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button cancelButton = (Button) buttonPanel.findViewById(R.id.negativeButton);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(rightBtnName);
		cancelButton.setOnClickListener(rightButtonOnClick);
	}

	/**
	 * Sizes the window, then shows it; width and height are pixels or a LayoutParams constant such
	 * as WRAP_CONTENT.
	 */
	public void CustomizeShow(int with, int height) {
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(with, height);
		this.show();
	}

	public void FullWithCostomizeShow() {
		// Multiplying before dividing keeps integer precision: if Static.windos_With_ is 800, the
		// width is 5600 / 8 = 700.
		CustomizeShow(Static.windos_With_ * 7 / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void HalfWithCostomizeShow() {
		// Half the stored width, so 800 gives 400, with the height wrapping the content.
		CustomizeShow(Static.windos_With_ / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
