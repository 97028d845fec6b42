/*
 * Shows three instruction pages whose views are buttons built by HowToUseAdapter, with this
 * activity as their click listener; tapping a page advances to the next, and tapping the last
 * closes the activity.
 */
package com.talnelix.AndroidSceneGraph;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

public class HowToUseActivity extends Activity implements View.OnClickListener {
	private HowToUseAdapter mAdapter = null;
	private ViewPager mPager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        String packageName = this.getPackageName();		
		Resources resources = getResources();
		
		setContentView(resources.getIdentifier("erhowtoview", "layout", packageName));
		
		mAdapter = new HowToUseAdapter(this, this);
		mPager = (ViewPager) findViewById(resources.getIdentifier("erHowToViewPager", "id", packageName));
		mPager.setAdapter(mAdapter);
	}
	
	public void onClick(View view) {
		// The tag is the page position set in HowToUseAdapter.instantiateItem, and 2 is the last
		// of its three pages; tapping page 0 smooth-scrolls to page 1.
		int pos = (Integer) view.getTag();
		
		if(pos == 2) {
			finish();
		} else {
			mPager.setCurrentItem(++pos, true);
		}
	}
}
