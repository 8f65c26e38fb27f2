/*
 * Binds jokes to rows of the item layout, reusing rows through a Holder kept in each row's tag. A
 * row shows the joke's image through ImageLoader and hides the text, unless the image url ends
 * with the site logo, in which case only the text shows. GIF markers appear only for image urls
 * ending in "gif". A tap on the image, the share icon or the row opens the image screen, a share
 * dialog or the detail screen for that row's joke, and add grows the shared list and redraws.
 */
package com.allen.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.db.Joke;
import com.valnerex.sogouhaha.android.DetailActivity;
import com.valnerex.sogouhaha.android.ImageActivity;
import com.valnerex.sogouhaha.android.R;
import com.hh.yst.client.cache.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class JokeAdapter extends BaseAdapter {
	/**
	 * The caller's list by reference; add mutates it, so the caller sees appended jokes too.
	 */
	List<Joke> list;
	private HashMap<Integer, View> viewMap;
	Activity context;
	ImageLoader loader;

	public JokeAdapter(Activity context, List<Joke> list) {
		this.context = context;
		this.list = list;
		viewMap = new HashMap<Integer, View>();
		loader = new ImageLoader(context,false);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and id 0 for every row, so callers must index the list to reach a joke.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shared by every getView call and reassigned at the start of each, so it only holds the row
	 * being bound.
	 */
	Holder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and looks up its children once; a recycled row takes them
		// back from its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item,
					null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			holder.tv_up = (TextView) convertView.findViewById(R.id.tv_up);
			holder.tv_down = (TextView) convertView.findViewById(R.id.tv_down);
			holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
			holder.share = (ImageView) convertView.findViewById(R.id.iv_share);
			holder.photo_type = (ImageView) convertView.findViewById(R.id.iv_photo_type);
			holder.gif_play = (ImageView) convertView.findViewById(R.id.iv_gif_play);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Joke j = list.get(position);
		holder.tv_down.setText(j.getDown());
		holder.tv_from.setText(j.getFrom());
		holder.tv_text.setText(j.getText());
		holder.tv_title.setText(j.getTitle());
		holder.tv_up.setText(j.getUp());
		System.err.println("lllkkk:"+j.getImage().toString());
		// A url ending with the logo address counts as a joke with no picture, so the text is
		// shown instead.
		if(!j.getImage().toString().endsWith("http://haha.sogou.com/views/static/img/logo.png")){
			holder.photo_type.setVisibility(View.VISIBLE);
			holder.gif_play.setVisibility(View.VISIBLE);
			// Markers start visible and are hidden unless the url ends in "gif": ".../a.gif" keeps
			// them, ".../a.jpg" hides them.
			if(!j.getImage().toString().endsWith("gif")){
				holder.photo_type.setVisibility(View.GONE);
				holder.gif_play.setVisibility(View.GONE);
				
			}
			loader.DisplayImage(j.getImage(), holder.iv_icon);
			holder.iv_icon.setVisibility(View.VISIBLE);
			holder.tv_text.setVisibility(View.GONE);
		} else {
			holder.iv_icon.setVisibility(View.GONE);
			holder.tv_text.setVisibility(View.VISIBLE);
			holder.photo_type.setVisibility(View.GONE);
			holder.gif_play.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind so a recycled row acts on its current joke j, not
		// on an earlier one.
		holder.iv_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ImageActivity.class);
				i.putExtra("imageData", j.getImageData());
				context.startActivity(i);
			}
		});
		holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShareDialog(context, j.getTitle(), j.getText(), j.getUrl(), j.getImage()).show();
				
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, DetailActivity.class);
				i.putExtra("link", j.getUrl());
				context.startActivity(i);
			}
		});
		return convertView;
	}

	static class Holder {
		ImageView iv_icon;
		ImageView gif_play;
		ImageView photo_type;
		ImageView share;
		TextView tv_title;
		TextView tv_text;
		TextView tv_up;
		TextView tv_down;
		TextView tv_from;

	}

	/**
	 * Appends to the same list the adapter reads, then tells the list view to redraw with the new
	 * count.
	 */
	public void add(List<Joke> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
}
