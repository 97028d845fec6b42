/*
 * Adapts the LoopMe interstitial SDK to the AdsSdkBase contract: load gets an interstitial for an
 * app key, show displays it, and SDK callbacks become onAdReady, onAdShown, onAdHidden and onClick
 * calls on m_listener. One static SdkListener is set as each interstitial's SDK listener and keeps
 * a list of LoopMeSdk objects per interstitial, so several objects can share one. Load results and
 * expiry go to the registered objects (load failure and expiry skip the one currently showing),
 * while show, hide, click, leave-app and video-end events go only to the object that called show.
 * load must come before show, and destroy unregisters the object.
 */
package com.cydevan.rcs.ads;

import android.util.Log;

import com.loopme.LoopMeError;
import com.loopme.LoopMeInterstitial;
import com.cydevan.fusion.Globals;

import java.util.ArrayList;
import java.util.HashMap;

class LoopMeSdk extends AdsSdkBase implements LoopMeInterstitial.Listener {

  private static final String TAG = "LoopMeSdk";
  /**
   * Static, so every LoopMeSdk object uses the same dispatcher; it is created lazily by the first
   * load that gets past the appId check.
   */
  private static SdkListener m_sdkListener = null;
  private LoopMeInterstitial m_interstitial;
  private String m_zoneId;
  /**
   * Reset in show and set by the video-end callback, it is passed to onAdHidden so the caller
   * learns whether the video finished.
   */
  private boolean m_completed;

  /**
   * Returns a new instance whatever the demo flag; demo ads are chosen in load through the zoneId
   * parameter.
   */
  static public AdsSdkBase createSdk(boolean demo) {
    return new LoopMeSdk();
  }

  @Override
  void load(HashMap<String, String> params) {
    // Without an appId the load fails at once through onAdReady(false), before any SDK object is
    // requested.
    String appKey = params.get("appId");
    if (appKey == null) {
      Log.e(TAG, "Invalid configuration");
      if (m_listener != null) {
        m_listener.onAdReady(false);
      }
      return;
    }
    String zoneId = params.get("zoneId");
    // The demo zone replaces the configured app key with a fixed test key.
    if (zoneId != null && zoneId.equals("demo-interstitials")) {
      appKey = "test_interstitial_l";
    }

    if (m_sdkListener == null) {
      m_sdkListener = new SdkListener();
    }

    m_interstitial = LoopMeInterstitial.getInstance(appKey, Globals.getActivity());
    if (m_interstitial == null) {
      Log.e(TAG, "LoopMeInterstitial.getInstance() returned null");
      if (m_listener != null) {
        m_listener.onAdReady(false);
      }
    } else {
      m_interstitial.useMobileNetworkForCaching(true);
      // If this interstitial is already in the dispatcher's map, this object joins its list
      // instead of a new registration being made.
      m_sdkListener.addListener(m_interstitial, this);

      // When the interstitial is already loaded, readiness is reported without a new load; with no
      // m_listener the else branch calls load() instead.
      if (m_interstitial.isReady() && m_listener != null) {
        // Already loaded, report it as ready right away.
        m_listener.onAdReady(true);
      } else {
        m_interstitial.load();
      }
    }
  }

  @Override
  void poke() {
    if (m_listener != null) {
      m_listener.onAdReady(m_interstitial != null && m_interstitial.isReady());
    }
  }

  @Override
  void show() {
    // Cleared before each show so a completion from an earlier show doesn't carry over.
    m_completed = false;
    // When nothing is ready, onAdHidden(false) is sent with no preceding onAdShown.
    if (m_interstitial == null || !m_interstitial.isReady()) {
      if (m_listener != null)
        m_listener.onAdHidden(false);
    } else {
      if (m_sdkListener != null) {
        // Makes this object the target of display events and keeps it out of load-failure and
        // expiry broadcasts while it shows.
        m_sdkListener.setCurrentListener(this);
      }
      m_interstitial.show();
    }
  }

  @Override
  void hide() {
    if (m_interstitial != null) {
      m_interstitial.dismiss();
    }
  }

  @Override
  void destroy() {
    if (m_interstitial != null) {
      if (m_sdkListener != null) {
        m_sdkListener.removeListener(m_interstitial, this);
      }
      m_interstitial = null;
    }
  }

  @Override
  public void onResume() {}

  @Override
  public void onPause() {}

  @Override
  public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial) {
    if (m_listener != null) {
      m_listener.onAdReady(true);
    }
  }

  @Override
  public void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error) {
    if (error != null) {
      Log.e(TAG, "onLoopMeInterstitialLoadFail(): " + error.getMessage());
    }
    if (m_listener != null) {
      m_listener.onAdReady(false);
    }
  }

  @Override
  public void onLoopMeInterstitialShow(LoopMeInterstitial interstitial) {
    if (m_listener != null) {
      m_listener.onAdShown();

    }
  }

  @Override
  public void onLoopMeInterstitialHide(LoopMeInterstitial interstitial) {
    if (m_listener != null) {
      m_listener.onAdHidden(m_completed);
    }
    // Expiry is broadcast before the current listener is cleared, so the object that just showed
    // is skipped and only the others sharing the interstitial get onAdReady(false).
    if (m_sdkListener != null) {
      if (m_interstitial != null && !m_interstitial.isReady()) {
        m_sdkListener.onLoopMeInterstitialExpired(m_interstitial);
      }
      m_sdkListener.setCurrentListener(null);
    }
  }

  @Override
  public void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial) {
    if (m_listener != null) {
      m_listener.onClick();
    }
  }

  @Override
  public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial) {}

  @Override
  public void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial) {
    if (m_listener != null) {
      m_listener.onAdReady(false);
    }
  }

  @Override
  public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial) {
    // Video played to the end; reported as completed when hidden.
    m_completed = true;
  }

  // Shares one LoopMeInterstitial instance between several LoopMeSdk objects:
  // load events go to all of them, display events only to the one showing the ad.
  class SdkListener implements LoopMeInterstitial.Listener
  {
    /**
     * Maps each interstitial to the objects that loaded it; an interstitial has an entry only
     * while this dispatcher is set as its listener.
     */
    private HashMap<LoopMeInterstitial, ArrayList<LoopMeInterstitial.Listener> > m_listeners = new HashMap<LoopMeInterstitial, ArrayList<LoopMeInterstitial.Listener> >();
    /**
     * The object that last called show; null when none, which drops display events.
     */
    private LoopMeInterstitial.Listener m_currentListener;

    void addListener(LoopMeInterstitial interstitial, LoopMeInterstitial.Listener listener) {
      ArrayList<LoopMeInterstitial.Listener> list;
      if (!m_listeners.containsKey(interstitial)) {
        list = new ArrayList<>();
        m_listeners.put(interstitial, list);
        // The dispatcher is set as the SDK listener once per interstitial, on its first
        // registration.
        interstitial.setListener(this);
      } else {
        list = m_listeners.get(interstitial);
      }
      // A second load() on the same object keeps a single registration.
      if (!list.contains(listener)) {
        list.add(listener);
      }
    }

    void removeListener(LoopMeInterstitial interstitial, LoopMeInterstitial.Listener listener) {
      if (m_listeners.containsKey(interstitial)) {
        ArrayList<LoopMeInterstitial.Listener> list = m_listeners.get(interstitial);
        list.remove(listener);
        // When the last object leaves, the interstitial is unregistered and destroyed; a later
        // load registers it afresh.
        if (list.isEmpty()) {
          m_listeners.remove(interstitial);
          interstitial.setListener(null);
          interstitial.destroy();
        }
        // Clearing the current listener stops display events reaching an object that has been
        // destroyed.
        if (m_currentListener == listener) {
          m_currentListener = null;
        }
      }
    }

    void setCurrentListener(LoopMeInterstitial.Listener current) {
      m_currentListener = current;
    }

    @Override
    public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial) {
      if (m_listeners.containsKey(interstitial)) {
        ArrayList<LoopMeInterstitial.Listener> list = m_listeners.get(interstitial);
        // Load success reaches every registered object, including the one showing.
        for (LoopMeInterstitial.Listener l : list) {
          l.onLoopMeInterstitialLoadSuccess(interstitial);
        }
      }
    }

    @Override
    public void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error) {
      if (m_listeners.containsKey(interstitial)) {
        ArrayList<LoopMeInterstitial.Listener> list = m_listeners.get(interstitial);
        for (LoopMeInterstitial.Listener l : list) {
          // The showing object is skipped, so a failure during display doesn't send it
          // onAdReady(false).
          if (m_currentListener != l) {
            l.onLoopMeInterstitialLoadFail(interstitial, error);
          }
        }
      }
    }

    @Override
    public void onLoopMeInterstitialShow(LoopMeInterstitial interstitial) {
      if (m_currentListener != null) {
        m_currentListener.onLoopMeInterstitialShow(interstitial);
      }
    }

    @Override
    public void onLoopMeInterstitialHide(LoopMeInterstitial interstitial) {
      if (m_currentListener != null) {
        m_currentListener.onLoopMeInterstitialHide(interstitial);
      }
    }

    @Override
    public void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial) {
      if (m_currentListener != null) {
        m_currentListener.onLoopMeInterstitialClicked(interstitial);
      }
    }

    @Override
    public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial) {
      if (m_currentListener != null) {
        m_currentListener.onLoopMeInterstitialLeaveApp(interstitial);
      }
    }

    @Override
    public void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial) {
      if (m_listeners.containsKey(interstitial)) {
        ArrayList<LoopMeInterstitial.Listener> list = m_listeners.get(interstitial);
        for (LoopMeInterstitial.Listener l : list) {
          if (m_currentListener != l) {
            l.onLoopMeInterstitialExpired(interstitial);
          }
        }
      }
    }

    @Override
    public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial) {
      if (m_currentListener != null) {
        m_currentListener.onLoopMeInterstitialVideoDidReachEnd(interstitial);
      }
    }
  }
}
