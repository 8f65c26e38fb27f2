/*
 * Stand-in for Baidu's push SDK, which no registry serves. There is no push server: starting
 * only logs the api key it was given.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i("PushManager", "startWork " + apiKey);
	}

	public static void enableLbs(Context context) {
	}
}
