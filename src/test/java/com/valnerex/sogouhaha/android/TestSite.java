package com.valnerex.sogouhaha.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allen.utils.Const;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import site.JokeSite;

/** The joke site stand-in, with the three lists of Const pointed at it. */
public class TestSite {
	public static JokeSite start() throws IOException {
		JokeSite site = new JokeSite(new File("stubs/site"));
		// Const urls are static, so each start points all three lists here and undoes any change a
		// test made.
		Const.url_new = site.url("/list/li/new/");
		Const.url_week = site.url("/list/li/whot/");
		Const.url_month = site.url("/list/li/mhot/");
		return site;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Wall-clock time, since the loop sleeps for real.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Sleeping lets background downloads finish, and idling runs what they posted to the
			// main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
