/*
 * Gives a tab bar its buttons: each request inflates a new button labelled with the uppercased
 * title at that position, and the size is the number of titles.
 */
package com.allen.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.valnerex.sogouhaha.android.R;

import java.util.List;

public class ScrollingTabsAdapter extends TabAdapter {
	    private final Activity activity;
	    private List<String> titles;
	    
	    public ScrollingTabsAdapter(Activity act, List<String> titles) {
	    	activity = act;
	    	this.titles = titles;
		}
	    
		@Override
	    public View getView(int position) {
	        Button tab = (Button) activity.getLayoutInflater().inflate(R.layout.tabs, null);
	        // A position past the titles gets an unlabelled button rather than an exception.
	        if (position < titles.size()) {
				tab.setText(titles.get(position).toUpperCase());
			}
	        return tab;
	    }	    
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public int getSize() {			
			return titles.size();
		}
}
