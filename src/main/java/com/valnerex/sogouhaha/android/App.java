/*
 * Application subclass that adds nothing beyond the framework's own startup.
 */
package com.valnerex.sogouhaha.android;

import android.app.Application;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
