/*
 * Supplies a ViewPager with three full-page image buttons, each showing a drawable whose id the
 * constructor resolves by name. Every button stores its position as its tag and sends clicks to
 * the listener passed in, which reads that tag to choose the action.
 */
package com.talnelix.AndroidSceneGraph;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

public class HowToUseAdapter extends PagerAdapter {

	private View.OnClickListener mClickListener = null;

	private int mInstructionTab1	= 0;
	private int mInstructionTab2	= 0;
	private int mInstructionTab3	= 0;
	
	/**
	 * The activity is used only for the package name and resources in the drawable lookups; clicks
	 * go to listener.
	 */
	public HowToUseAdapter(View.OnClickListener listener, Activity activity) { 
		mClickListener = listener;

		String packageName = activity.getPackageName();		
		Resources resources = activity.getResources();

	    
	    mInstructionTab1      = resources.getIdentifier("erinfopage1", "drawable", packageName);
	    mInstructionTab2      = resources.getIdentifier("erinfopage2", "drawable", packageName);
	    mInstructionTab3      = resources.getIdentifier("erinfopage3", "drawable", packageName);
	    
	}
	
	public int getCount() {
		// Fixed at three, matching the three drawables and the switch cases below.
		return 3;
	}
	
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the button itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}
	
	public Object instantiateItem(ViewGroup container, int position) {
		ImageButton imageButton = new ImageButton(container.getContext());

		imageButton.setOnClickListener(mClickListener);
		// Removes the default button background so only the image shows.
		imageButton.setBackgroundDrawable(null);
		// Stored as a boxed Integer, which HowToUseActivity.onClick unboxes.
		imageButton.setTag(position);
		imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		// A position outside 0 to 2 would leave the button without an image; getCount keeps
		// positions in that range.
		switch (position) {
			case 0:
		    	imageButton.setImageResource(mInstructionTab1);
			    break;
			case 1:
				imageButton.setImageResource(mInstructionTab2);
			    break;
			case 2:
				imageButton.setImageResource(mInstructionTab3);
				break;
		}
		container.addView(imageButton);
		
		return imageButton;
	}
	
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

}
