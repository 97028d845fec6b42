/*
 * Hosts swappable fragments below a custom title bar, with the layout and view ids looked up by
 * name in the app's package at runtime. onCreate requests a title-less window, loads the layout
 * through loadLayout, then colours the bar from the "barcolor" extra. replaceFragment swaps
 * content without history, while moveToFragment records each swap on the back stack. The left
 * button pops that stack one step, or finishes with RESULT_CANCELED once it is empty.
 */
package com.talnelix.AndroidSceneGraph;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	public static final String EXTRA_BAR_COLOR = "barcolor";
	private TextView mTitle = null;
	private RelativeLayout mActionBar = null;
	private ImageButton mLeftButton = null;
	private int mFragmentLayoutId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView in loadLayout, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		loadLayout();
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// Used when the extra is absent; getInt's default also covers a value stored under another
		// type.
		int barColor = Color.rgb(181, 25, 2);
		if (extras != null) {
			
			if (extras.containsKey(EXTRA_BAR_COLOR)) {
				barColor = extras.getInt(EXTRA_BAR_COLOR, barColor);
			}
		}
		
		if (mActionBar != null) {
			mActionBar.setBackgroundColor(barColor);
		}
		
		
	}

	/**
	 * Sets every field that setTitle, the fragment methods and onClick rely on, so it must run
	 * before them; subclasses may override it to supply another layout.
	 */
	protected void loadLayout() {
		String packageName = this.getPackageName();	
		Resources resources = getResources();
		
		setContentView(resources.getIdentifier("erbaseactivity", "layout", packageName));
		mFragmentLayoutId = resources.getIdentifier("erBaseActivityFragment", "id", packageName);
		mTitle = (TextView) findViewById(resources.getIdentifier("erBaseActivityTitle", "id", packageName));
		mActionBar = (RelativeLayout) findViewById(resources.getIdentifier("erActionBar", "id", packageName));
		mLeftButton = (ImageButton) findViewById(resources.getIdentifier("erLeftButton", "id", packageName));
		
		if(mLeftButton != null) {
			mLeftButton.setOnClickListener(this);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		
		if(mTitle != null) {
			mTitle.setText(title);
		}
		// The super call keeps the activity's own title in step with the custom TextView.
		super.setTitle(title);
	}
	
	/**
	 * Nothing is pushed to the back stack, so the replaced fragment cannot be returned to with the
	 * left button.
	 */
	protected void replaceFragment (Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(mFragmentLayoutId, fragment);
		transaction.commit();
	}
	
	protected void moveToFragment (Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Makes this swap undoable; onClick pops it.
		transaction.addToBackStack(null);
		transaction.replace(mFragmentLayoutId, fragment);
		transaction.commit();
	}

	public void onClick(View view) {
		FragmentManager manager = getSupportFragmentManager();
		
		// An empty stack, e.g. after only replaceFragment calls, closes the activity; otherwise
		// one moveToFragment step is undone.
		if (manager.getBackStackEntryCount() == 0) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			manager.popBackStack();
		}
	}

}
