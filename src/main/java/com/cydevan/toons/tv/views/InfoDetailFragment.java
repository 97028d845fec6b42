/*
 * Shows an info page in a transparent WebView with JavaScript enabled and long presses consumed.
 * Each link the page tries to follow is handed to an outside app instead of loading in place, and
 * a load error replaces the page with a bundled error page. The URL comes from the fragment
 * arguments once the view exists, or from a host calling loadUrl.
 */
package com.cydevan.toons.tv.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydevan.Toons.tv.R;

public class InfoDetailFragment extends Fragment {

  private WebView webView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    webView = (WebView) inflater.inflate(R.layout.fragment_info_detail, container, false);
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.setOnLongClickListener(InfoDetailFragment::consumeLongClick);
    webView.setWebViewClient(new ExternalLinkClient());
    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    webView.getSettings().setJavaScriptEnabled(true);
    return webView;
  }

  /**
   * Returning true marks the long press as handled, so the WebView does not run its own long-press
   * handling.
   */
  static boolean consumeLongClick(View v) {
    return true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    // Arguments are optional; without them the host must call loadUrl itself.
    if (args != null && args.containsKey("arg_detail_url")) {
      loadUrl(args.getString("arg_detail_url"));
    }
  }
  /**
   * This needs onCreateView to have run first, because webView is assigned only there.
   */
  public void loadUrl(String url){
    webView.loadUrl(url);
  }

  private static class ExternalLinkClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even when that context
      // is not an activity.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // A link that no app on the device can open is left alone.
      try {
        view.getContext().startActivity(intent);
      } catch (ActivityNotFoundException ignored) {}
      // Returns true in every case, so the WebView never follows a link itself, even when no app
      // could open it.
      return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // The error page loads into the same view, replacing the failed page.
      view.loadUrl("file:///android_asset/info_error_page.html");
      super.onReceivedError(view, errorCode, description, failingUrl);
    }
  }

}
