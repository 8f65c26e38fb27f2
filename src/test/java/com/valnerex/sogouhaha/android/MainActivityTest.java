/*
 * Starts MainActivity against the test joke site and checks its screen and controls. The title bar
 * shows only its right button. Three tabs drive a three-page pager and follow its swipes, the
 * right button opens the offers wall, and back asks before leaving. The test also checks start-up
 * side effects through Robolectric's shadows: the banner added to the content, the push start log,
 * the update toast and the points currency name.
 */
package com.valnerex.sogouhaha.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import site.JokeSite;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	JokeSite site;
	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		site = TestSite.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		site.stop();
	}

	ViewGroup tabs() {
		return (ViewGroup) activity.tabView.getChildAt(0);
	}

	@Test
	public void startsWithTitleBarTabsPagerBannerPushUpdateAndPoints() throws Exception {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_right).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_left).getVisibility());
		// Three tabs for three pages, with tab 0 selected to match the pager's first page.
		assertEquals(3, tabs().getChildCount());
		assertEquals("周热门", ((Button) tabs().getChildAt(1)).getText());
		assertEquals(3, activity.vpager.getAdapter().getCount());
		assertTrue(tabs().getChildAt(0).isSelected());
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(1) instanceof AdView);
		// The push manager logs the api key it is given, so the log shows which key start-up read.
		assertTrue(ShadowLog.getLogsForTag("PushManager").get(0).msg.endsWith("push-key-placeholder"));
		assertTrue(ShadowToast.showedToast("没有更新"));
		// currentName is private, so it is read by reflection; it holds the currency name that the
		// points callback delivered.
		Field points = MainActivity.class.getDeclaredField("currentName");
		points.setAccessible(true);
		assertEquals("积分", points.get(activity));
	}

	@Test
	public void tabTapMovesThePagerAndSwipeMarksTheTab() {
		// A tab tap sets the pager's page; setting the page directly marks the matching tab and
		// clears the old one.
		tabs().getChildAt(2).performClick();
		assertEquals(2, activity.vpager.getCurrentItem());
		activity.vpager.setCurrentItem(1);
		assertTrue(tabs().getChildAt(1).isSelected());
		assertFalse(tabs().getChildAt(2).isSelected());
	}

	@Test
	public void rightButtonOpensTheOffersWall() {
		activity.findViewById(R.id.iv_right).performClick();
		assertEquals("暂时没有推荐的应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeLeavingAndCancelStays() {
		// Sends a full back press, key down and then key up.
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲,真的要离开吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText());
		// Cancel closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs posted work so the dismissal has finished before it is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
