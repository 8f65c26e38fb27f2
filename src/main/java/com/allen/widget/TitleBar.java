package com.allen.widget;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.valnerex.sogouhaha.android.R;

/**
 * The app's own title bar: a left button that goes back, the app name, and a right button whose
 * action the activity sets.
 */
public class TitleBar {
	private View view;
	private View iv_right;

	public TitleBar(final Activity activity, boolean showLeft, boolean showRight) {
		// With no parent, the root's layout params are dropped; the caller places getView()
		// itself.
		view = activity.getLayoutInflater().inflate(R.layout.titlebar, null);
		View iv_left = view.findViewById(R.id.iv_left);
		iv_right = view.findViewById(R.id.iv_right);
		// INVISIBLE, not GONE, so a hidden button keeps its space and the name doesn't shift.
		iv_left.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
		iv_right.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public View getView() {
		return view;
	}

	public void setOnRightListener(OnClickListener listener) {
		iv_right.setOnClickListener(listener);
	}
}
