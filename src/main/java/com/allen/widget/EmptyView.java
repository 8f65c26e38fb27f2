/*
 * Static helpers that inflate the no-network layout and the nothing-to-show layout as views with
 * no parent, for the caller to attach.
 */
package com.allen.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valnerex.sogouhaha.android.R;

public class EmptyView {
	public static View getNetBreakView(final Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.wifi,
				null);

		return v;
	}

	public static View getNoneView(final Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.none, null);

		return v;
	}
}
