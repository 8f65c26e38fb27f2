/*
 * Fetches a page on a background thread and turns its list items into Joke objects. connect posts
 * to the URL with a five-second timeout only when the network is up, then reports onSuccess,
 * onFail or onNetBreak through ParserHandler on the UI thread. parseJokes takes such a Document
 * plus the caller's type value and builds the list.
 */
package com.allen.parser;

import android.app.Activity;

import com.allen.db.Joke;
import com.allen.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser {
	@SuppressWarnings("static-access")
	public static void connect(final Activity context, final String url,
			final ParserHandler handler) {
		new Thread(new Runnable() {
			public void run() {
				if (Utils.networkIsAvailable(context)) {
					try {
						final Document doc = Jsoup.connect(url).timeout(5000)
								.post();
						if (doc != null)
							context.runOnUiThread(new Runnable() {
								public void run() {
									System.out.print("0jakes:" + doc.toString()
											+ "\n");
									try {
										// An exception thrown inside onSuccess is turned into an
										// onFail call.
										handler.onSuccess(doc);
									} catch (Exception e) {
										handler.onFail();
									}
								}
							});
					} catch (IOException e) {
						context.runOnUiThread(new Runnable() {
							public void run() {
								handler.onFail();
							}
						});
					}
				} else {
					context.runOnUiThread(new Runnable() {
						public void run() {
							handler.onNetBreak();
						}
					});
				}
			}

		}).start();
	}

	/**
	 * Counts parseJokes calls for debug output only.
	 */
	static int i = 0;

	public static List<Joke> parseJokes(Document doc, int type) {
		List<Joke> jokes;
		try {
			System.out.print("1jakes:" + doc.toString() + "\n");
			// A page without list_area makes content null; the outer catch then returns null
			// rather than an empty list.
			Element content = doc.getElementById("list_area");
			Elements elements = content.getElementsByTag("li");
			jokes = new ArrayList<Joke>();
			System.out.print("2jakes:" + elements.size() + "--" + (i++)
					+ "--\n");
			for (Element element : elements) {
				// image and imageData fall back to the site logo when the item has no thumbnail.
				String image = null, imageData = "http://haha.sogou.com/views/static/img/logo.png", up, down, title, url, text, from;

				// images
				try {
					image = element.select(".min img").get(0).attr("src");
					if (image.startsWith("/")) {
						// Paths starting with // get only the http: scheme; other paths starting
						// with / get the site's full origin prepended.
						image = (image.startsWith("//") ? "http:" : "http://haha.sogou.com") + image;
					}
					imageData = element.select(".min img").get(0).attr("data-url");
				} catch (Exception e) {
					image = "http://haha.sogou.com/views/static/img/logo.png";
				}
				try {
					// up down
					up = element.select(".good").get(0).ownText();
					down = element.select(".bad").get(0).ownText();
					// title
					title = element.select("h2 a").get(0).ownText();
					// url
					url = element.select("h2 a").get(0).attr("href");
					if (url.startsWith("/")) {
						url = (url.startsWith("//") ? "http:" : "http://haha.sogou.com") + url;
					}

					// text
					text = element.select("p").get(0).ownText();

					// from
					from = element.select(".name").get(0).ownText();
				} catch (Exception e) {
					// An item that lacks a part is skipped; the rest of the page stays.
					e.printStackTrace();
					continue;
				}
				System.out.print("3jakes:" + title + "\n");

				// Every field is copied from this item; type tags which list the item came from.
				Joke j = new Joke();
				j.setDown(down);
				j.setFrom(from);
				j.setImage(image);
				j.setImageData(imageData);
				j.setText(text);
				j.setTitle(title);
				j.setUp(up);
				j.setUrl(url);
				j.setType(type);
				jokes.add(j);
			}
		} catch (Exception e) {
			jokes = null;
			e.printStackTrace();
		}
		return jokes;
	}

	public interface ParserHandler {
		/**
		 * Callbacks from connect, each run on the UI thread; at most one fires per connect call.
		 */
		public void onSuccess(Document doc);

		public void onFail();

		public void onNetBreak();
	}
}
