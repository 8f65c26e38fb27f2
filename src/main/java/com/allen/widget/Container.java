/*
 * Runs one paged list of jokes. getView inflates a layout holding the list and three status views
 * (wait, no network, nothing to show), routes pull-to-refresh and load-more to this object, and
 * reads the cached jokes for this type. Refresh resets page to 1 and load-more advances it; load
 * then fetches url + page through HtmlParser, and the handler's callbacks decide which view shows.
 * A first page replaces the adapter and rewrites the cache, while later pages append. getView must
 * run before any load, since every callback uses the views it finds.
 */
package com.allen.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allen.db.Joke;
import com.allen.extras.SoundPlayer;
import com.allen.parser.HtmlParser;
import com.allen.utils.Const;
import com.allen.utils.DateUtils;
import com.allen.utils.XmlCacheHelper;
import com.valnerex.sogouhaha.android.R;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.jsoup.nodes.Document;

public class Container implements XListView.IXListViewListener {
	/**
	 * Chooses the url in the constructor and names the cache entry, for example "jokes_" + 2 gives
	 * "jokes_2".
	 */
	int type = 0;
	String url  = "";
	/**
	 * One-based page number appended straight to url, so page 3 requests url + "3"; a failed later
	 * page rolls it back.
	 */
	int page = 1;

	/**
	 * Jokes read from the cache in getView; callbacks fall back to them only when page 1 fails and
	 * the list is not null.
	 */
	List<Joke> list = null;
	/**
	 * Latest page 1 from the network; the adapter keeps this same list, so pages appended later
	 * also land in it.
	 */
	List<Joke> webList = null;

	private HtmlParser.ParserHandler handler = new HtmlParser.ParserHandler() {

		@Override
		public void onSuccess(Document doc) {
			// Page 1 builds a new adapter over the fresh results and saves them as the cache; any
			// later page is appended to the current adapter instead.
			if (page == 1) {
				webList = HtmlParser.parseJokes(doc, type);
				adapter = new JokeAdapter(context, webList);
				xlistView.setAdapter(adapter);
				// 第一页才去设置更新
				xmlHelper.Object2Xml(webList, "jokes_" + type);
				xlistView.stopRefresh();
				xlistView.setRefreshTime(DateUtils.getCurrentDate());
			} else {
				adapter.add(HtmlParser.parseJokes(doc, type));
				xlistView.stopLoadMore();
			}

			wait.setVisibility(View.INVISIBLE);
			xlistView.setVisibility(View.VISIBLE);
			wifiView.setVisibility(View.INVISIBLE);
			noneView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onNetBreak() {
			//网络掉线之后，可以看已有的adapter和list
			if (page == 1) {
				if (list != null) {
					adapter = new JokeAdapter(context, list);
					xlistView.setAdapter(adapter);
					wait.setVisibility(View.INVISIBLE);
					xlistView.setVisibility(View.VISIBLE);
					wifiView.setVisibility(View.INVISIBLE);
					noneView.setVisibility(View.INVISIBLE);

				} else {
					wait.setVisibility(View.INVISIBLE);
					xlistView.setVisibility(View.INVISIBLE);
					wifiView.setVisibility(View.VISIBLE);
					noneView.setVisibility(View.INVISIBLE);
				}
				xlistView.stopRefresh();
				xlistView.setRefreshTime(DateUtils.getCurrentDate());
			} else {
				wait.setVisibility(View.INVISIBLE);
				wifiView.setVisibility(View.INVISIBLE);
				noneView.setVisibility(View.INVISIBLE);
				xlistView.setVisibility(View.VISIBLE);
				xlistView.stopLoadMore();
			}
			Toast.makeText(context, "当前没有网络", Toast.LENGTH_SHORT).show();
			// Undoes the increment from onLoadMore so the next pull asks for the same page again;
			// page 1 stays at 1.
			if (page > 1)--page;
		}
		@Override
		public void onFail() {
			// Like a broken net, but with no cache it shows the nothing-to-show view, and it shows
			// no toast.
			if (page == 1) {
				if (list != null) {
					adapter = new JokeAdapter(context, list);
					xlistView.setAdapter(adapter);
					wait.setVisibility(View.INVISIBLE);
					wifiView.setVisibility(View.INVISIBLE);
					noneView.setVisibility(View.INVISIBLE);
					xlistView.setVisibility(View.VISIBLE);
					xlistView.stopRefresh();
					xlistView.setRefreshTime(DateUtils.getCurrentDate());
				} else {
					wifiView.setVisibility(View.INVISIBLE);
					noneView.setVisibility(View.VISIBLE);
					xlistView.setVisibility(View.INVISIBLE);
					
					wait.setVisibility(View.INVISIBLE);
					xlistView.stopRefresh();
				}
			} else {
				// Same rollback as on a broken net, so the page counter never runs ahead of what
				// was loaded, and the footer can load again.
				--page;
				xlistView.stopLoadMore();
			}
		}
	};

	XListView xlistView;
	View wait;
	View wifiView;
	View noneView;

	JokeAdapter adapter;

	Activity context;

	XmlCacheHelper xmlHelper;

	/**
	 * Maps the type to its listing url; a type matching no case leaves url empty.
	 */
	public Container(Activity act, int type) {
		this.context = act;
		this.type = type;
		xmlHelper = new XmlCacheHelper(act);
		list = new ArrayList<Joke>();
		switch (type) {
		case Const.JOKE_NEW:
			url = Const.url_new;
			break;
		case Const.JOKE_WEEK:
			url = Const.url_week;
			break;
		case Const.JOKE_MONTH:
			url = Const.url_month;
			break;
		}
	}

	public View getView() {
		View v = LayoutInflater.from(context).inflate(R.layout.joke, null);
		xlistView = (XListView) v.findViewById(R.id.xListView);
		wait = v.findViewById(R.id.layout_wait);
		wifiView = v.findViewById(R.id.layout_wifi);
		noneView = v.findViewById(R.id.layout_none);
		// The wait view is left visible, so it shows until the first callback swaps in another
		// view.
		xlistView.setVisibility(View.INVISIBLE);
		wifiView.setVisibility(View.INVISIBLE);
		noneView.setVisibility(View.INVISIBLE);
		xlistView.setPullLoadEnable(true);
		xlistView.setXListViewListener(this);
		SoundPlayer sp = new SoundPlayer();
		sp.addSound(context, R.raw.refresh_loading, SoundPlayer.State.refreshed);
		sp.addSound(context, R.raw.refresh_pulling, SoundPlayer.State.pull);
		xlistView.setSoundPlayer(sp);
		// Replaces the empty list set in the constructor with the cached jokes for this type.
		list = (List<Joke>) xmlHelper.Xml2Object("jokes_" + type);
		return v;
	}

	/**
	 * Leaves page unchanged; onRefresh and onLoadMore set it before calling.
	 */
	public void load() {
		HtmlParser.connect(context, url + page, handler);
	}

	@Override
	public void onRefresh() {
		page = 1;
		load();
	}

	@Override
	public void onLoadMore() {
		page++;
		load();
	}
}
