/*
 * Stand-in for Umeng's update SDK, which no registry serves. There is no update server: a check
 * always reports status 1 (no update) to the listener that was set, so no download or dialog
 * ever starts.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void forceUpdate(Context context) {
		if (updateListener != null)
			updateListener.onUpdateReturned(1, null);
	}

	/**
	 * This shows nothing, where Umeng's agent opens its update dialog.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
