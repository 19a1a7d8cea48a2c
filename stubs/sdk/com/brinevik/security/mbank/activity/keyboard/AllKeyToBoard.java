// Stand-in for the bank SDK's secure keyboard AllKeyToBoard: a plain on-screen
// keyboard built in code and laid at the bottom of the activity's content. kbType
// "9" has digits, "11" is for amounts (digits and a point, with at most leftLength
// integer and rightLength decimal digits), any other type has digits and letters.
// Each key press edits the static inputValue (within the max length) and tells the
// KeyBoardJsImpl; an encrypting keyboard passes the text encrypted with
// CrypKeyUtil under AESToCoder.toKey(key bytes), or as it is when no key was set.
// "完成" hides the keyboard.
package com.brinevik.security.mbank.activity.keyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinevik.mbank.util.security.AESToCoder;
import com.brinevik.mbank.util.security.CrypKeyUtil;

public class AllKeyToBoard {

	private static final String NUMBER = "9";
	private static final String MONEY = "11";
	private static final String DELETE_LABEL = "删除";
	private static final String DONE_LABEL = "完成";
	/** Marks a keyboard view in the content, so that only one is on screen. */
	private static final Object BOARD_TAG = new Object();

	public static StringBuffer inputValue = new StringBuffer();

	private final Activity activity;
	private final boolean encrypt;
	private final KeyBoardJsImpl listener;
	private final String kbType;
	private final WebView webView;
	private final List<Button> letterKeys = new ArrayList<Button>();
	private final LinearLayout boardView;

	private int currentLength;
	private int maxLength = -1;
	private int leftLength = -1;
	private int rightLength = -1;
	private String key;
	private boolean upperCase;

	/** type and the fifth argument are not used by this stand-in. */
	public AllKeyToBoard(Activity activity, boolean encrypt, int type, KeyBoardJsImpl listener, boolean unused,
			String kbType, WebView webView) {
		this.activity = activity;
		this.encrypt = encrypt;
		this.listener = listener;
		this.kbType = kbType;
		this.webView = webView;
		this.boardView = buildBoard();
	}

	public void setCurrentLength(int currentLength) {
		this.currentLength = currentLength;
	}

	public void setInputMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLeftLength(String leftLength) {
		this.leftLength = Integer.parseInt(leftLength.trim());
	}

	public void setRightLength(String rightLength) {
		this.rightLength = Integer.parseInt(rightLength.trim());
	}

	public View getBoardView() {
		return boardView;
	}

	public void showKeyboard() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content != null && boardView.getParent() == null) {
			for (int i = content.getChildCount() - 1; i >= 0; i--) {
				View child = content.getChildAt(i);
				if (child.getTag() == BOARD_TAG) {
					child.setVisibility(View.GONE);
					content.removeViewAt(i);
				}
			}
			content.addView(boardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		boardView.setVisibility(View.VISIBLE);
		if (webView != null) { // the system keyboard must not cover this one
			InputMethodManager ime = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (ime != null) {
				ime.hideSoftInputFromWindow(webView.getWindowToken(), 0);
			}
		}
	}

	public void hideKeyboard() {
		boardView.setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup) boardView.getParent();
		if (parent != null) {
			parent.removeView(boardView);
		}
	}

	private LinearLayout buildBoard() {
		LinearLayout board = new LinearLayout(activity);
		board.setOrientation(LinearLayout.VERTICAL);
		board.setBackgroundColor(0xFFD0D3D8);
		board.setTag(BOARD_TAG);
		board.setVisibility(View.GONE);
		boolean letters = !NUMBER.equals(kbType) && !MONEY.equals(kbType);
		String[] rows;
		if (letters) {
			rows = new String[] { "1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm" };
		} else if (MONEY.equals(kbType)) {
			rows = new String[] { "123", "456", "789", ".0" };
		} else {
			rows = new String[] { "123", "456", "789", "0" };
		}
		View.OnClickListener type = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type(((Button) v).getText().toString());
			}
		};
		for (String row : rows) {
			LinearLayout line = addRow(board);
			for (int i = 0; i < row.length(); i++) {
				Button button = addKey(line, row.substring(i, i + 1), type);
				if (Character.isLetter(row.charAt(i))) {
					letterKeys.add(button);
				}
			}
		}
		LinearLayout last = addRow(board);
		if (letters) {
			addKey(last, "ABC", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					upperCase = !upperCase;
					((Button) v).setText(upperCase ? "abc" : "ABC");
					for (Button letter : letterKeys) {
						String label = letter.getText().toString();
						letter.setText(upperCase ? label.toUpperCase(Locale.ROOT) : label.toLowerCase(Locale.ROOT));
					}
				}
			});
		}
		addKey(last, DELETE_LABEL, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputValue.length() > 0) {
					inputValue.deleteCharAt(inputValue.length() - 1);
					report();
				}
			}
		});
		addKey(last, DONE_LABEL, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		return board;
	}

	private LinearLayout addRow(LinearLayout board) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		board.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private Button addKey(LinearLayout row, String label, View.OnClickListener onClick) {
		Button button = new Button(activity);
		button.setText(label);
		button.setAllCaps(false);
		button.setOnClickListener(onClick);
		row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	/** Adds a typed character when the limits allow it. */
	private void type(String ch) {
		String text = inputValue.toString();
		String next = MONEY.equals(kbType) ? typeAmount(text, ch) : text + ch;
		if (next == null || (maxLength >= 0 && next.length() > maxLength)) {
			return;
		}
		inputValue.setLength(0);
		inputValue.append(next);
		report();
	}

	/** The amount after typing ch, or null when the key is refused. */
	private String typeAmount(String text, String ch) {
		int point = text.indexOf('.');
		if (".".equals(ch)) {
			if (point >= 0 || rightLength == 0) {
				return null;
			}
			return text.length() == 0 ? "0." : text + ".";
		}
		if (point >= 0) {
			return rightLength >= 0 && text.length() - point - 1 >= rightLength ? null : text + ch;
		}
		if ("0".equals(text)) { // no leading zeros
			return ch;
		}
		return leftLength >= 0 && text.length() >= leftLength ? null : text + ch;
	}

	private void report() {
		currentLength = inputValue.length();
		if (!encrypt) {
			listener.updateDigitNumber(inputValue, currentLength, false);
			return;
		}
		StringBuffer sealed = new StringBuffer(inputValue);
		if (key != null) {
			sealed = new StringBuffer(CrypKeyUtil.encryptAll(inputValue.toString(), AESToCoder.toKey(key.getBytes())));
		}
		listener.updateDigitNumber(sealed, currentLength, true);
	}
}
