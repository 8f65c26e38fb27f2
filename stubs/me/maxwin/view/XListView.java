/*
 * Stand-in for XListView (me.maxwin.view), a pull-to-refresh ListView that no registry serves: a
 * small working replacement written from this app's callers. Pulling the list down from its top
 * and letting go refreshes; the footer loads more. Header and footer are made in code.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.extras.SoundPlayer;

/**
 * Turns downward drags at the list's top into a header that grows by half the finger's travel;
 * letting go at 60dp or more, with a listener set, calls onRefresh, holds the header at 60dp and
 * plays the pull sound until stopRefresh collapses it and plays the refreshed sound. Clicking the
 * footer, visible only after setPullLoadEnable(true), calls onLoadMore once until stopLoadMore
 * re-arms it.
 */
public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private SoundPlayer soundPlayer;
	private final LinearLayout header;
	private final TextView headerHint;
	private final TextView headerTime;
	private final TextView footer;
	private final int refreshHeight;
	private int headerHeight;
	private float lastY = -1;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean pullLoadEnable;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		header.addView(headerHint);
		header.addView(headerTime);
		// The list gives a header of height 0 its natural height, so the header's height is
		// set inside a wrapper.
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(wrapper, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnable && !loadingMore && listener != null) {
					loadingMore = true;
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
		stopLoadMore();
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setSoundPlayer(SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最近更新：" + time);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			if (soundPlayer != null)
				soundPlayer.play(SoundPlayer.State.refreshed);
		}
		headerHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(height, 0);
		header.getLayoutParams().height = headerHeight;
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A row may have taken the down event; the pull then starts at the first move.
			if (lastY == -1)
				lastY = ev.getRawY();
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || headerHeight > 0)) {
				setHeaderHeight(headerHeight + (int) (dy / 2));
				headerHint.setText(headerHeight >= refreshHeight ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && headerHeight >= refreshHeight && listener != null) {
				refreshing = true;
				headerHint.setText("正在加载...");
				setHeaderHeight(refreshHeight);
				if (soundPlayer != null)
					soundPlayer.play(SoundPlayer.State.pull);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
