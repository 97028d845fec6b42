/*
 * Screen for one channel: it reads the channel id from the launching intent and passes it to the
 * channel fragment in its layout. It sends play requests to cast playback when the cast manager is
 * connected and to local playback otherwise, checking on every request. It writes the channel into
 * shared static analytics state, logs a view change on resume, and registers a mini controller
 * with the cast manager for the activity's lifetime.
 */
package com.cydevan.toons.tv.views;

import android.os.Bundle;
import android.view.Menu;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;
import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.ToonsTvApp;
import com.cydevan.toons.tv.analytics.AnalyticsLogger;

public class ChannelActivity extends BaseVideoActivity implements OnVideoPlayListener {

  private VideoCastManager castManager2;
  private MiniController miniController;
  // Local playback
  private LocalPlaybackHandler localPlayer;
  // Remote playback
  private CastPlaybackHandler castPlayer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_channel);
    // This is null when the extra is absent; the fragment and the analytics state receive it as it
    // is.
    String channelId = getIntent().getStringExtra("extra_channel_id");
    ((IndividualChannelFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_channel)).setChannelId(channelId);
    // Both handlers are created up front, so playVideo can switch between them without setup.
    localPlayer = new LocalPlaybackHandler(this);
    castPlayer = new CastPlaybackHandler(this);
    miniController = (MiniController) findViewById(R.id.minicontroller);
    // The cast manager is a process-wide instance, so the mini controller added here stays
    // registered until onDestroy removes it.
    castManager2 = VideoCastManager.getInstance();
    castManager2.addMiniController(miniController);

    // The analytics context is static and shared by other screens, so these values stay until
    // another screen overwrites them.
    AnalyticsLogger.contextState.type = 1;
    AnalyticsLogger.contextState.channelName = channelId;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A view change is logged only while the app model reports not active, using the channel name
    // stored in onCreate.
    if (!((ToonsTvApp) getApplication()).getAppModel().isActive()) {
      AnalyticsLogger.ViewState viewState = new AnalyticsLogger.ViewState(0, AnalyticsLogger.contextState.channelName, null, 1);
      AnalyticsLogger.setCurrentView(viewState);
      AnalyticsLogger.logAppViewChanged();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_channel, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void playVideo(String contentId, String channelId, boolean playAll) {
    AnalyticsLogger.contextState.playAll = playAll;
    AnalyticsLogger.contextState.showRecommendations = false;
    // Connection state is read at the moment of each request, so a cast session that starts or
    // ends while this screen is open changes where the next video plays.
    if (VideoCastManager.getInstance().isConnected()) {
      castPlayer.play(contentId, channelId, playAll);
    } else {
      localPlayer.play(contentId, channelId, playAll);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This null check skips the cleanup when onCreate did not reach the cast manager lookup.
    if(castManager2!=null){
      castManager2.removeMiniController(miniController);
    }
  }
}
