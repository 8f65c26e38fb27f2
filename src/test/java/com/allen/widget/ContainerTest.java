/*
 * Drives Container's joke list against a test joke site that is started before each test and
 * stopped after it. It covers the first load and its cache, how rows are drawn, pull-to-refresh,
 * footer paging, and the fallback to the cached page one when there is no network or the site
 * fails. It also covers the row actions that open a page, a picture or the share dialog. Most
 * tests go through load(), which puts a type-0 list on screen and waits for its wait view to hide.
 * HtmlParser, XmlCacheHelper, EmptyView and ImageLoader are also tested directly.
 */
package com.allen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.db.Joke;
import com.allen.extras.SoundPlayer;
import com.allen.parser.HtmlParser;
import com.allen.utils.Const;
import com.allen.utils.Toolkit;
import com.allen.utils.XmlCacheHelper;
import com.hh.yst.client.cache.ImageLoader;
import com.valnerex.sogouhaha.android.DetailActivity;
import com.valnerex.sogouhaha.android.ImageActivity;
import com.valnerex.sogouhaha.android.R;
import com.valnerex.sogouhaha.android.TestSite;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import site.JokeSite;

@RunWith(RobolectricTestRunner.class)
public class ContainerTest {
	/**
	 * The image a text joke is expected to get: the parser uses it for a joke with no picture, and
	 * a site-relative logo path resolves to it as well.
	 */
	static final String LOGO = "http://haha.sogou.com/views/static/img/logo.png";
	JokeSite site;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		// Points the three list urls in Const at the new site, so every Container built in the
		// test reads from it.
		site = TestSite.start();
		activity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void tearDown() {
		site.stop();
	}

	/** A list of type 0 on screen, its first load done. */
	Container load() throws Exception {
		Container c = new Container(activity, 0);
		activity.setContentView(c.getView());
		c.load();
		// The wait view hides once the first read has ended, whether it succeeded or failed;
		// idleUntil keeps running the main looper so the result can be posted.
		TestSite.idleUntil(() -> c.wait.getVisibility() != View.VISIBLE);
		return c;
	}

	static View footer(ListView list) {
		// The header and footer make the list's adapter a HeaderViewListAdapter, so its last
		// position is the footer view.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	static void touch(View v, int action, int y) {
		// A single-pointer event at x 100 and the given y, fed straight to the list to simulate
		// dragging.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
	}

	@Test
	public void readsPageOneAndCachesIt() throws Exception {
		Container c = load();
		assertEquals(View.VISIBLE, c.xlistView.getVisibility());
		assertEquals(JokeSite.PAGE_SIZE, c.adapter.getCount());
		// Page one is also cached under "jokes_" plus the list type; item 1 is the second joke on
		// the site's first page.
		List<?> cached = (List<?>) c.xmlHelper.Xml2Object("jokes_0");
		assertEquals("猫的早餐", ((Joke) cached.get(1)).getTitle());
		ViewGroup header = (ViewGroup) ((HeaderViewListAdapter) c.xlistView.getAdapter()).getView(0, null, c.xlistView);
		// The second child of the header's first child is the last-update text: a label followed
		// by a year that starts with 20.
		TextView time = (TextView) ((ViewGroup) header.getChildAt(0)).getChildAt(1);
		assertTrue(time.getText().toString().startsWith("最近更新：20"));
	}

	@Test
	public void rowsShowTextPicturesAndGifBadges() throws Exception {
		Container c = load();
		// Row 0 is a text joke: title, votes and source are shown, and the picture view is gone.
		View text = c.adapter.getView(0, null, c.xlistView);
		assertEquals("早起", ((TextView) text.findViewById(R.id.tv_title)).getText());
		assertEquals("128", ((TextView) text.findViewById(R.id.tv_up)).getText());
		assertEquals("6", ((TextView) text.findViewById(R.id.tv_down)).getText());
		assertEquals("小明", ((TextView) text.findViewById(R.id.tv_from)).getText());
		assertEquals(View.GONE, text.findViewById(R.id.iv).getVisibility());
		// Row 1 has a still picture: the picture takes the place of the text, and the gif badge
		// stays hidden.
		View picture = c.adapter.getView(1, null, c.xlistView);
		assertEquals(View.VISIBLE, picture.findViewById(R.id.iv).getVisibility());
		assertEquals(View.GONE, picture.findViewById(R.id.tv_text).getVisibility());
		assertEquals(View.GONE, picture.findViewById(R.id.iv_photo_type).getVisibility());
		// Row 3 is a gif, so both the type badge and the play overlay are shown.
		View gif = c.adapter.getView(3, null, c.xlistView);
		assertEquals(View.VISIBLE, gif.findViewById(R.id.iv_photo_type).getVisibility());
		assertEquals(View.VISIBLE, gif.findViewById(R.id.iv_gif_play).getVisibility());
		// A reused gif row shown for a text joke drops picture and badges.
		View reused = c.adapter.getView(2, gif, c.xlistView);
		// This proves that visibility is reset on every bind, not only set for rows with pictures.
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_text).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.iv).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.iv_gif_play).getVisibility());
	}

	@Test
	public void parseMakesSiteUrlsWholeAndMarksTextJokesWithTheLogo() {
		// Shared tail for a full joke item: body, good and bad votes, and source name.
		String tail = "<p>x</p><span class=good>1</span><span class=bad>2</span><span class=name>n</span></li>";
		// Four items: one with a site-relative logo, one with an absolute link and no picture, one
		// without vote spans, and one with a protocol-relative picture. Three come back, so the
		// item without votes is dropped and the last item lands at index 2.
		List<Joke> jokes = HtmlParser.parseJokes(Jsoup.parse("<ul id=list_area>"
				+ "<li><div class=min><img src=/views/static/img/logo.png></div><h2><a href=/j/1>a</a></h2>" + tail
				+ "<li><h2><a href=http://x/j/2>b</a></h2>" + tail + "<li><h2><a href=/j/3>c</a></h2><p>no votes</p>"
				+ "<li><div class=min><img src=//img.x/p.png></div><h2><a href=/j/4>d</a></h2>" + tail + "</ul>"), 2);
		assertEquals(3, jokes.size());
		assertEquals("http://img.x/p.png", jokes.get(2).getImage());
		assertEquals(LOGO, jokes.get(0).getImage());
		assertEquals("http://haha.sogou.com/j/1", jokes.get(0).getUrl());
		assertEquals(LOGO, jokes.get(1).getImage());
		assertEquals("http://x/j/2", jokes.get(1).getUrl());
		assertEquals(2, jokes.get(1).getType());
		// A page with no list area gives null, not an empty list.
		assertNull(HtmlParser.parseJokes(Jsoup.parse("<p>no list</p>"), 0));
	}

	@Test
	public void pullingDownRefreshesPageOneWithSounds() throws Exception {
		Container c = load();
		List<SoundPlayer.State> played = new ArrayList<SoundPlayer.State>();
		c.xlistView.setSoundPlayer(new SoundPlayer() {
			@Override
			public void play(State state) {
				played.add(state);
			}
		});
		// Page is set to 3 first, so reading 1 afterwards proves that the refresh reset it.
		c.page = 3;
		JokeAdapter before = c.adapter;
		// Down at y 10, then a move every 50 px from 60 to 360, then up at 400: a drag long enough
		// to trigger a refresh.
		touch(c.xlistView, MotionEvent.ACTION_DOWN, 10);
		for (int y = 60; y <= 400; y += 50)
			touch(c.xlistView, MotionEvent.ACTION_MOVE, y);
		touch(c.xlistView, MotionEvent.ACTION_UP, 400);
		// Only the pull sound has played when the finger lifts; refreshed follows once the new
		// adapter is in place.
		assertEquals(Arrays.asList(SoundPlayer.State.pull), played);
		// A refresh sets a new adapter instead of refilling the old one, so a changed reference
		// means the refresh is done.
		TestSite.idleUntil(() -> c.adapter != before);
		assertEquals(1, c.page);
		assertEquals(Arrays.asList(SoundPlayer.State.pull, SoundPlayer.State.refreshed), played);
	}

	@Test
	public void footerAppendsPagesAndStepsBackPastTheLast() throws Exception {
		Container c = load();
		View footer = footer(c.xlistView);
		// Two clicks bring in pages two and three, growing the list to 8 and then to 10 jokes.
		for (int size : new int[] { 8, 10 }) {
			footer.performClick();
			TestSite.idleUntil(() -> c.adapter.getCount() == size);
		}
		// The third click finds no more jokes, and page falls back to 3. The fourth click raises
		// page to 4 at once, before its read ends, so the page number is raised on the click
		// itself.
		footer.performClick();
		TestSite.idleUntil(() -> c.page == 3);
		footer.performClick();
		assertEquals(4, c.page);
	}

	@Test
	public void noNetShowsCachedPageOneElseTheWifiView() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network, a first load has no cache to fall back on, so it shows the wifi
		// view and a no-network toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(View.VISIBLE, load().wifiView.getVisibility());
		assertEquals("当前没有网络", ShadowToast.getTextOfLatestToast());
		// The network is back, so this load reads page one and caches it.
		shadowOf(cm).setActiveNetworkInfo(net);
		Container c = load();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline again: the footer click fails and page steps back to 1.
		footer(c.xlistView).performClick();
		TestSite.idleUntil(() -> c.page == 1);
		// A fresh offline Container falls back to the page one cached above.
		Container offline = load();
		assertEquals(View.VISIBLE, offline.xlistView.getVisibility());
		assertEquals(JokeSite.PAGE_SIZE, offline.adapter.getCount());
	}

	@Test
	public void failingSiteShowsCachedPageOneElseTheNoneView() throws Exception {
		String working = Const.url_new;
		Const.url_new = site.url("/list/li/gone/");
		// With the list url pointed at a failing path and nothing cached, load() shows the none
		// view.
		assertEquals(View.VISIBLE, load().noneView.getVisibility());
		Const.url_new = working;
		// This load succeeds and caches page one for the failing load that follows it.
		load();
		Const.url_new = site.url("/list/li/gone/");
		Container c = load();
		assertEquals(View.VISIBLE, c.xlistView.getVisibility());
		assertEquals(JokeSite.PAGE_SIZE, c.adapter.getCount());
		// A page that is no list fails the same way.
		Const.url_new = site.url("/joke/");
		// A joke page has no list area, which is the parser's null case, so the cache is used here
		// as well.
		assertEquals(JokeSite.PAGE_SIZE, load().adapter.getCount());
	}

	@Test
	public void cacheGivesBackTheSameBytes() throws Exception {
		XmlCacheHelper cache = new XmlCacheHelper(activity);
		// Bytes stored under a key come back unchanged, multibyte characters included.
		cache.inputStream2xml("k", new ByteArrayInputStream("<a>哈哈</a>".getBytes(StandardCharsets.UTF_8)));
		assertEquals("<a>哈哈</a>", Toolkit.streamToString(cache.xml2Stream("k"), "utf-8"));
		// After a Point is stored under the same key, Xml2Object gives back null rather than an
		// object.
		cache.Object2Xml(new android.graphics.Point(1, 2), "k");
		assertNull(cache.Xml2Object("k"));
	}

	@Test
	public void emptyViewsTellWhatIsWrong() {
		// Each empty view is a TextView whose message names its case: no network, or nothing read.
		assertTrue(((TextView) EmptyView.getNetBreakView(activity)).getText().toString().contains("没有网络"));
		assertTrue(((TextView) EmptyView.getNoneView(activity)).getText().toString().contains("没有读到"));
	}
	/**
	 * Width of the bitmap an ImageView shows, or -1 while it shows anything other than a bitmap.
	 */
	static int width(View iv) {
		Drawable d = ((ImageView) iv).getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	/**
	 * Runs with native graphics so that pictures are really decoded and their widths can be
	 * checked.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowsShowTheirPictureWhichOpensInImageActivity() throws Exception {
		Container c = load();
		// Row 1's picture arrives through ImageLoader; the site's cat picture is 200 px wide.
		View iv = c.adapter.getView(1, null, c.xlistView).findViewById(R.id.iv);
		TestSite.idleUntil(() -> width(iv) == 200);
		iv.performClick();
		// A tap on the picture starts ImageActivity with the picture's url in the imageData extra.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(site.url("/img/cat.png"), intent.getStringExtra("imageData"));
		View shown = Robolectric.buildActivity(ImageActivity.class, intent).setup().get().findViewById(R.id.iv);
		TestSite.idleUntil(() -> width(shown) == 200);
		// Without that extra, ImageActivity shows a 120 px wide picture.
		View none = Robolectric.buildActivity(ImageActivity.class).setup().get().findViewById(R.id.iv);
		assertEquals(120, width(none));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void reusedViewKeepsThePictureOfItsLatestUrl() throws Exception {
		ImageLoader loader = new ImageLoader(activity, false);
		ImageView other = new ImageView(activity);
		ImageView reused = new ImageView(activity);
		// Dog is loaded and cached first, so later requests for it are served from the cache at
		// once.
		loader.DisplayImage(site.url("/img/dog.png"), other);
		TestSite.idleUntil(() -> width(other) == 160);
		// Cat starts a download for reused; dog then replaces it from the cache before cat can
		// arrive.
		loader.DisplayImage(site.url("/img/cat.png"), reused);
		loader.DisplayImage(site.url("/img/dog.png"), reused);
		// Gives the cat download time to finish and post. DisplayImage's url check must drop that
		// result, so reused keeps dog's 160 px.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(160, width(reused));
	}

	@Test
	public void rowOpensItsPage() throws Exception {
		Container c = load();
		// A tap on the row starts DetailActivity, whose WebView loads the joke's page url from the
		// intent.
		c.adapter.getView(0, null, c.xlistView).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		View webview = Robolectric.buildActivity(DetailActivity.class, intent).setup().get().findViewById(R.id.webview);
		assertEquals(site.url("/joke/0"), shadowOf((WebView) webview).getLastLoadedUrl());
	}

	@Test
	public void shareIconSharesTheJoke() throws Exception {
		Container c = load();
		// The row's share icon opens a ShareDialog, and the dialog's own share icon starts the
		// chooser.
		c.adapter.getView(0, null, c.xlistView).findViewById(R.id.iv_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShareDialog);
		dialog.findViewById(R.id.iv_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the send intent, whose text carries the title, the body and the page
		// url.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("早起") && text.contains("请慢行") && text.contains(site.url("/joke/0")));
		assertFalse(dialog.isShowing());
	}
}
