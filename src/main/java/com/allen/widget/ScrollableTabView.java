package com.allen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs from a TabAdapter; a tap on a tab moves the pager to that page.
 */
public class ScrollableTabView extends HorizontalScrollView {
	private LinearLayout tabs;
	private ViewPager pager;

	public ScrollableTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Tabs that together are narrower than the view are stretched to fill it.
		setFillViewport(true);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(TabAdapter adapter) {
		// Earlier tabs are removed first, so a second call doesn't add a second row.
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getSize(); i++) {
			final int position = i;
			View tab = adapter.getView(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap before setViewPage does nothing.
					if (pager != null)
						pager.setCurrentItem(position);
				}
			});
			// Zero width with equal weight shares the row evenly between the tabs.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setViewPage(ViewPager pager) {
		this.pager = pager;
		// This view doesn't listen to the pager, so later page changes must call selectTab from
		// elsewhere.
		selectTab(pager.getCurrentItem());
	}

	/**
	 * Marks the tab at position selected, the others not, and scrolls it into view.
	 */
	public void selectTab(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
		// A position out of range gives null here, and then nothing scrolls.
		View tab = tabs.getChildAt(position);
		// This centers the tab. For example, a tab at 300 that is 100 wide, in a view 400 wide,
		// scrolls to 150. The scroll view clamps values below 0.
		if (tab != null)
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
	}
}
