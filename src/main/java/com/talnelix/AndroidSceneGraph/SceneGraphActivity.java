/*
 * Reads launch options from intent extras, chooses a content module and hosts one SceneGraph
 * fragment configured with them. A package name extra selects a Standard module built from that
 * name and the packages directory. Otherwise a Zapcode module is built from the deep link, or from
 * an empty string when neither key is present or there are no extras. Bar colour, the three button
 * flags and host data are copied into the fragment's argument bundle under keys of their own.
 */
package com.talnelix.AndroidSceneGraph;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.talnelix.module.Module;
import com.talnelix.module.Standard;
import com.talnelix.module.Zapcode;

public class SceneGraphActivity extends FragmentActivity {
	
	public static final String EXTRA_PACKAGE_NAME	 	    = "packagename";
	public static final String EXTRA_PACKAGES_DIRECTORY    	= "packagesdirectory";
	public static final String EXTRA_LAUNCH_DEEP_LINK		= "launchdeeplink";
	public static final String EXTRA_BAR_COLOR              = "barcolor";
	public static final String EXTRA_HOST_APP_DATA			= "hostappdata";
	// Buttons
	public static final String EXTRA_SHOW_HISTORY_BUTTON    = "showhistorybutton";
	public static final String EXTRA_SHOW_FAVORITE_BUTTON   = "showfavoritebutton";
	public static final String EXTRA_SHOW_RESCAN_BUTTON     = "showrescanbutton";
	
	
	private int mFragmentContainerId = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		String packageName = this.getPackageName();		
		Resources resources = getResources();
		
		
		setContentView(resources.getIdentifier("eractivity", "layout", packageName));
		// Resolved by name and used only for the fragment replace below.
		mFragmentContainerId = resources.getIdentifier("erFragmentContainer", "id", packageName);
		
		Module module;
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// Defaults kept when there are no extras, and fallbacks for each getXxxExtra call below.
		boolean showHistoryButton = true;
		boolean showFavoriteButton = true;
		boolean showRescanButton = true;
		int barColor = Color.rgb(181, 25, 2);
		String hostAppData = "";
		
		if (extras != null) {
			
			// When both keys are present the package name wins and the deep link is ignored.
			if (extras.containsKey(EXTRA_PACKAGE_NAME)) {
				String contentPackageName = extras.getString(EXTRA_PACKAGE_NAME);
				// getString gives null if the directory extra is missing.
				String packagesDirectory = extras.getString(EXTRA_PACKAGES_DIRECTORY);
				
				module = new Standard(contentPackageName, packagesDirectory);
			} else if (extras.containsKey(EXTRA_LAUNCH_DEEP_LINK)) {
				String deepLink = extras.getString(EXTRA_LAUNCH_DEEP_LINK);
				
				module = new Zapcode(deepLink, Module.LaunchMethod.ExternalLink);
			} else {
				// Extras exist but name no content, so the Zapcode module gets an empty link, as
				// with no extras.
				module = new Zapcode("", Module.LaunchMethod.ExternalLink);
			}
			
			barColor = intent.getIntExtra(EXTRA_BAR_COLOR, barColor);
			
			showHistoryButton = intent.getBooleanExtra(EXTRA_SHOW_HISTORY_BUTTON, showHistoryButton);
			showFavoriteButton = intent.getBooleanExtra(EXTRA_SHOW_FAVORITE_BUTTON, showFavoriteButton);
			showRescanButton = intent.getBooleanExtra(EXTRA_SHOW_RESCAN_BUTTON, showRescanButton);
			
			// Overwritten only when the key exists, so the fragment gets an empty string instead
			// of nothing when host data is absent.
			if (extras.containsKey(EXTRA_HOST_APP_DATA)) {
				hostAppData = intent.getStringExtra(EXTRA_HOST_APP_DATA);
			}
		} else {
			module = new Zapcode("", Module.LaunchMethod.ExternalLink);
		}
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		SceneGraph fragment = new SceneGraph();
		
		// These argument keys differ from the intent extra names, so the fragment side must use
		// these spellings.
		Bundle bundle = new Bundle();
		bundle.putBoolean("historyButton", showHistoryButton);
		bundle.putBoolean("favoriteButton", showFavoriteButton);
		bundle.putBoolean("rescanButton", showRescanButton);
		bundle.putInt("barColor", barColor);
		bundle.putString("hostAppData", hostAppData);
		
		fragment.setArguments(bundle);
		// External Link is default launch method
		fragment.setModule(module);
		
		// This also runs when the activity is recreated with a saved state, so a new fragment
		// replaces any restored one.
		transaction.replace(mFragmentContainerId, fragment);
		transaction.commit();
	}
}
