/*
 * Single-pane host for an info page: it loads the URL from the launching intent into the fragment
 * in its layout, and on finish plays slide animations that mirror those InfoActivity used to open
 * it.
 */
package com.cydevan.toons.tv.views;

import android.os.Bundle;

import com.cydevan.Toons.tv.R;

public class InfoDetailActivity extends BaseToonsActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info_detail);

    InfoDetailFragment detailFragment = (InfoDetailFragment) getSupportFragmentManager()
            .findFragmentById(R.id.fragment_info_detail);
    // The intent must carry extras with this key; getExtras() is dereferenced directly.
    detailFragment.loadUrl(getIntent().getExtras().getString("arg_detail_url"));
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_left_to_center, R.anim.slide_center_to_right);
  }
}
