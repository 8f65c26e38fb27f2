/*
 * Main screen with three swipeable pages of joke lists, each backed by a Container, plus a tab
 * strip, title bar and bottom banner ad. onCreate sets the layout and starts the sharing SDK, then
 * init builds the pages, tabs, title bar, ad, push registration and update check. A page's
 * Container loads when the pager attaches its page, and page 1 also loads each time it is
 * selected. Resuming fetches AppConnect points, which arrive through the UpdatePointsNotifier
 * callbacks. onDestroy stops the sharing SDK started in onCreate.
 */
package com.valnerex.sogouhaha.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.allen.utils.AppUtils;
import com.allen.utils.Const;
import com.allen.widget.Container;
import com.allen.widget.ScrollableTabView;
import com.allen.widget.ScrollingTabsAdapter;
import com.allen.widget.TitleBar;
import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnPageChangeListener,UpdatePointsNotifier{
	private AdView adView;
 
	ScrollableTabView tabView;

	List<View> views;

	ViewPager vpager;

	List<String> titles;

	/**
	 * Key is the page position 0–2, matching the index of the same Container's view in views; the
	 * adapter and onPageSelected look containers up this way.
	 */
	HashMap<Integer, Container> containerMap;

	private LinearLayout layout_titlebar;

	private TitleBar titlebar;
	 

	/**
	 * Set only by getUpdatePoints, from the currency name and balance that AppConnect reports.
	 */
	private  String currentName;
	private int  point;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		    // Paired with stopSDK in onDestroy, so the SDK runs for this activity's lifetime.
		    AbstractWeibo.initSDK(MainActivity.this);

		init();
	}

	private void init() {
		layout_titlebar = (LinearLayout) findViewById(R.id.layout_titlebar);
		titlebar = new TitleBar(this,false,true);
		layout_titlebar.addView(titlebar.getView());

		containerMap = new HashMap<Integer, Container>();

		tabView = (ScrollableTabView) findViewById(R.id.scrollabletabview);
		vpager = (ViewPager) findViewById(R.id.vp_list);
		views = new ArrayList<View>();

		// Each container's view is added to views at the same index used as its containerMap key,
		// so position n means one page across the pager, the tabs and the map.
		Container container0 = new Container(this, Const.JOKE_NEW);
		views.add(container0.getView());
		containerMap.put(0, container0);

		Container container1 = new Container(this, Const.JOKE_WEEK);
		views.add(container1.getView());
		containerMap.put(1, container1);

		Container container2 = new Container(this, Const.JOKE_MONTH);
		views.add(container2.getView());
		containerMap.put(2, container2);

		vpager.setAdapter(new MyAdaper());
		titles = new ArrayList<String>();
		String[] arrays = getResources().getStringArray(R.array.tab_joke_titles);
		// Tab labels come from a string array resource, and tab n stands for pager page n, so the
		// entries line up with pages 0–2 by index.
		titles = Arrays.asList(arrays);
		tabView.setAdapter(new ScrollingTabsAdapter(this, titles));
		tabView.setViewPage(vpager);
		vpager.setOnPageChangeListener(this);
		// The banner is placed over the inflated layout with addContentView, wrap_content sized,
		// centred at the bottom.
		adView = new AdView(this, AdSize.BANNER, "a152b7d3d32a161");
	     adView.loadAd(new AdRequest());
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
		        FrameLayout.LayoutParams.WRAP_CONTENT,
		        FrameLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin=0;  
		params.gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM ;
		this.addContentView(adView,params);
		titlebar.setOnRightListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wpAd();
			}
		});
	    // Push work starts only when Utils.hasBind reports false, and location-based push is
	    // switched on in the same branch.
	    if(!Utils.hasBind(getApplicationContext())){
			PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));
			// Push: 如果想基于地理位置推送，可以打开支持地理位置的推送的开关
			PushManager.enableLbs(getApplicationContext());
		}
		
	    update();
	}
	
	private void wpAd()
	{
	  AppConnect.getInstance(this);
		//开启万普的自有积分墙
		AppConnect.getInstance(this).showOffers(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Passes this activity as the notifier, so the result comes back through getUpdatePoints
		// or getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);		
	}
	
	@Override
	protected void onDestroy() {
		// 退出应用时需要反初始化ShareSDK
				AbstractWeibo.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * Serves the views prebuilt in init; pages are only attached and detached here, never created.
	 */
	private class MyAdaper extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at three to match the containers built in init; a larger count would index
			// past views and containerMap.
			return 3;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			
			// Runs each time the pager attaches the page, so a page that was dropped and later
			// rebuilt loads again.
			containerMap.get(position).load();
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity check is
			// enough.
			return view == object;
		}
	}

	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (tabView != null) {
			tabView.selectTab(position);
			// Only page 1 loads again on selection. The pager attaches page 1 next to page 0 at
			// start, so swiping from 0 to 1 calls load on container1 a second time.
			if(position==1)
			  containerMap.get(position).load();
		}
	}
	
	
	public void update()
	{
		UmengUpdateListener updateListener = new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				
				// Per the inline notes, 0 to 3 mean update available, no update, no wifi and
				// timeout; any other status does nothing.
				switch (updateStatus) {
				case 0: // has update  	
					Log.i("--->", "callback result");
					UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(MainActivity.this, "没有更新", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2: // none wifi
					Toast.makeText(MainActivity.this, "没有wifi连接， 只在wifi下更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(MainActivity.this, "超时", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		};
		com.umeng.common.Log.LOG=true;
		// Checks run on any network, and the automatic popup is off, so case 0 in updateListener
		// shows the dialog itself.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(updateListener);
		
		// Shows a toast at download start, on each progress callback and at the end with the file
		// path.
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

					@Override
					public void OnDownloadStart() {
						Toast.makeText(MainActivity.this, "download start",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void OnDownloadUpdate(int progress) {
						Toast.makeText(MainActivity.this, "download progress : " + progress + "%",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void OnDownloadEnd(int result,String file) {
						Toast.makeText(MainActivity.this,
								"download file path : " + file, Toast.LENGTH_SHORT)
								.show();
					}
		});
		
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener(){

			@Override
			public void onClick(int status) {
				// Statuses 5, 6 and 7 are the user's update, cancel and ignore choices, as the
				// toasts state; any other status does nothing.
				switch (status) {
				case 5:
					Toast.makeText(MainActivity.this, "User chooses update.", Toast.LENGTH_SHORT).show();
					break;
				case 6:
					Toast.makeText(MainActivity.this, "User chooses cancel.", Toast.LENGTH_SHORT).show();
					break;
				case 7:
					Toast.makeText(MainActivity.this, "User chooses ignore.", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
		});
		// Runs the check now with the settings above, and the result goes to updateListener.
		UmengUpdateAgent.forceUpdate(this);
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
		 // The dialog takes over exit handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK)
		  {
			  AppUtils.ShowExitDiaog(MainActivity.this, "亲,真的要离开吗？");
		  }
	  return false;
	  }
	 @Override
		public void getUpdatePoints(String currencyName, int points) {
		 currentName = currencyName;
		 point =points;
		
		}

		@Override
		public void getUpdatePointsFailed(String error) {
		
			
		}
}
