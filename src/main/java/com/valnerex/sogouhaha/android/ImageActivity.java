/*
 * Shows a single image: reads its address from the launching intent's "imageData" extra and hands
 * it, with the layout's ScaleImageView, to an ImageLoader.
 */
package com.valnerex.sogouhaha.android;

import android.app.Activity;
import android.os.Bundle;

import com.allen.widget.ScaleImageView;
import com.hh.yst.client.cache.ImageLoader;

public class ImageActivity extends Activity {
	 
	 String url = "";
	 
	 ImageLoader loader;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);  
		loader = new ImageLoader(this,false);
		
		init();
	}
	private void init()
	{
		ScaleImageView iv = (ScaleImageView) findViewById(R.id.iv);
		// If the extra is absent this is null, and that null is printed and passed to the loader
		// as is.
		url = getIntent().getStringExtra("imageData");
		System.err.println("urlurl:"+url);
		loader.DisplayImage(url, iv);
	}
	
	

}
