/*
 * Feedback form fragment that shows how many characters remain. Text is weighed so any char above
 * 0x7F counts twice, and the 280-unit room left is halved for display.
 */
package com.ellavel.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class FaceBackFragment extends Fragment {
	public boolean isSubmitting = false;
	public int maxLength = 280;
	View rootView ;
	public TextView remainCount;
	public EditText contactEdit;
	public EditText contentEdit;
	public FaceBackFragment() {
		super();
	}

	/**
	 * Returns 0 for null or empty text. Otherwise it returns the length plus one per wide char, so
	 * "ab中" gives 3 + 1 = 4.
	 */
	public static int countLength(String text) {
		if (text != null && !"".equals(text)) {
			int wideChar = countWideChars(text);
			return text.length() + wideChar;
		}
		return 0;
	}

	// counts characters that change when narrowed to a single byte
	public static int countWideChars(String text) {
		char[] chars = text.toCharArray();
		int count = 0;
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			// Casting to byte and back returns the same char only up to 0x7F, because higher
			// values lose bits or sign-extend.
			if (((char) (byte) ch != ch)) {
				count++;
			}
		}
		return count;
	}

	public void updateRemaining() {
		// The views are looked up again on each call, so rootView must already be inflated, as
		// onCreateView ensures.
		contentEdit = (EditText)rootView.findViewById(R.id.feedback_content);
		contactEdit = (EditText)rootView.findViewById(R.id.feedback_contact);
		remainCount = (TextView)rootView.findViewById(R.id.feedback_remain);
		int length = countLength(contentEdit.getText().toString());
		// With 4 units used, (280 - 4) / 2 = 138. Integer division drops an odd remainder, and
		// over-length text shows zero or a negative count.
		int remain = maxLength - length;
		remain = remain/2;
		remainCount.setText(remain + "");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.feedback_fragment,
				null);
		updateRemaining();
		return rootView;
	}

}
