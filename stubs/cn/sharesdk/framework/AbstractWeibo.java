/*
 * Stand-in for ShareSDK's AbstractWeibo, which no registry serves. The app shares through the
 * system's share chooser (AppUtils.shareOnKey), so there is nothing to start or stop.
 */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class AbstractWeibo {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
