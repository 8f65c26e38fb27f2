/*
 * Dialog that previews a joke's title and text; its share icon passes title, url and text on to
 * AppUtils.shareOnKey and then closes the dialog.
 */
package com.allen.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.allen.utils.AppUtils;
import com.valnerex.sogouhaha.android.R;

/**
 * Shows the joke being shared; its share button hands it to the system's share chooser.
 */
public class ShareDialog extends Dialog {
	public ShareDialog(final Activity context, final String title, final String text,
			final String url, String image) {
		super(context);
		setTitle("分享");
		setContentView(R.layout.share);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		((TextView) findViewById(R.id.tv_text)).setText(text);
		findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.shareOnKey(context, title, url, text);
				// Closes the dialog once the joke is handed off; ContainerTest checks that it is
				// no longer showing after the tap.
				dismiss();
			}
		});
	}
}
