/*
 * Info screen with a menu of subjects; each subject opens the URL at the same index in a string
 * array taken from the intent. If the layout contains the detail fragment, it runs two-pane and
 * loads the URL in place. Otherwise it shows the menu alone and starts InfoDetailActivity for each
 * selection. The selected position and the URLs are saved across recreation, and every selection
 * logs a view change.
 */
package com.cydevan.toons.tv.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;

import timber.log.Timber;

public class InfoActivity extends BaseToonsActivity implements InfoMenuFragment.InfoMenuCallbacks {

  private boolean twoPane;
  private InfoDetailFragment detailFragment;
  private int selectedPosition;
  /**
   * Indexed by menu position; null if neither the saved state nor the intent extras supplied it.
   */
  private String urls[];

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info);

    if (savedInstanceState != null) {
      // Saved state takes priority over the intent, so a recreated activity keeps its URLs and
      // selection.
      selectedPosition = savedInstanceState.getInt("state_activated_position");
      urls = savedInstanceState.getStringArray("state_info_urls");
    } else {
      if(getIntent().getExtras()!=null) {
        urls = getIntent().getExtras().getStringArray("extra_info_urls");
      }
    }

    // Two-pane mode is chosen by whether the inflated layout variant contains the detail fragment.
    if (findViewById(R.id.fragment_info_detail) != null) {
      // The detail fragment is part of the layout, so we are using two-pane.
      twoPane = true;

      FragmentManager supportFragmentManager = getSupportFragmentManager();
      InfoMenuFragment menuFragment = (InfoMenuFragment) supportFragmentManager.findFragmentById(R.id.fragment_info_menu);
      detailFragment = (InfoDetailFragment) supportFragmentManager.findFragmentById(R.id.fragment_info_detail);

      // Communicate two-pane mode and selection to menu fragment.
      menuFragment.setTwoPaneMode(true);
      // Reselects the saved position, which calls back into onItemSelected here and loads that
      // URL; detailFragment must therefore be looked up first.
      menuFragment.selectItem(selectedPosition);
    } else {
      // This layout doesn't exist - simply add menu fragment to the container.
      twoPane = false;
      FragmentManager supportFragmentManager = getSupportFragmentManager();

      // Looking the fragment up by tag reuses the one the system restored on recreation, so a
      // second menu fragment is not added.
      InfoMenuFragment menuFragment = (InfoMenuFragment) supportFragmentManager.findFragmentByTag("InfoMenuFragment");
      if (menuFragment == null) {
        menuFragment = new InfoMenuFragment();
        supportFragmentManager.beginTransaction()
                .add(R.id.framelayout_info_container, menuFragment, "InfoMenuFragment")
                .commit();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // In two-pane mode the selected subject is reported as position plus one; the menu alone is
    // reported as 0. For example, a selection at index 2 reports 3.
    int position = twoPane ? selectedPosition + 1 : 0;
    if (!((ToonsTvApp) getApplication()).getAppModel().isActive()) {
      AnalyticsLogger.ViewState viewState = new AnalyticsLogger.ViewState(position, null, null, 4);
      AnalyticsLogger.setCurrentView(viewState);
      AnalyticsLogger.logAppViewChanged();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("state_activated_position", selectedPosition);
    outState.putStringArray("state_info_urls", urls);
  }

  @Override
  public synchronized void onItemSelected(int position) {
    Timber.v("Menu item selected. position: %d", position);
    selectedPosition = position;
    if (twoPane) {
      // position must be a valid index into urls, so the menu and the URL array need matching
      // lengths.
      detailFragment.loadUrl(urls[position]);
    } else {
      Intent detailIntent = new Intent(getApplicationContext(), InfoDetailActivity.class);
      detailIntent.putExtra("arg_detail_url", urls[position]);

      // The slide animations are mirrored by InfoDetailActivity.finish when the user leaves that
      // screen.
      ActivityOptionsCompat sceneOptions = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(),
              R.anim.slide_right_to_center, R.anim.slide_center_to_left);

      startActivity(detailIntent, sceneOptions.toBundle());
    }
    // Unlike onResume, this logs on every selection, whatever state the app model is in.
    AnalyticsLogger.ViewState viewState = new AnalyticsLogger.ViewState(position+1, null, null, 4);
    AnalyticsLogger.setCurrentView(viewState);
    AnalyticsLogger.logAppViewChanged();
  }
}
