/*
 * Adapts the Tremor video ad SDK to the AdsSdkBase interface used by the rest of the ads code. One
 * static SdkListener is registered with the SDK on the first successful load and relays its
 * callbacks to every TremorSdk instance that has called load. Playback callbacks reach only the
 * instance that is currently showing an ad, while readiness changes go to the other instances. An
 * instance joins through load, becomes the current one in show, and leaves in destroy.
 */
package com.cydevan.rcs.ads;

import android.util.Log;

import com.cydevan.fusion.Globals;
import com.tremorvideo.sdk.android.videoad.TremorAdStateListener;
import com.tremorvideo.sdk.android.videoad.TremorVideo;

import java.util.HashMap;
import java.util.HashSet;

class TremorSdk extends AdsSdkBase implements TremorAdStateListener
{
    public static AdsSdkBase createSdk(final boolean test)
    {
        return new TremorSdk();
    }

    /**
     * Per-instance callbacks go only to m_currentListener; adReady goes to every registered
     * listener except the current one.
     */
    class SdkListener implements TremorAdStateListener
    {
        private HashSet<TremorAdStateListener> m_listeners = new HashSet<TremorAdStateListener>();
        private TremorAdStateListener m_currentListener;

        void addListener(final TremorAdStateListener listener)
        {
            m_listeners.add(listener);
        }

        void removeListener(final TremorAdStateListener listener)
        {
            m_listeners.remove(listener);
            // Clearing the current listener here stops playback callbacks from reaching an
            // instance that has been destroyed.
            if (m_currentListener == listener)
            {
                m_currentListener = null;
            }
        }

        void setCurrentListener(final TremorAdStateListener listener)
        {
           m_currentListener = listener; 
        }

        boolean currentListenerSet()
        {
            return m_currentListener != null;
        }

        @Override
        public void adStart()
        {
            if (m_currentListener != null)
            {
                m_currentListener.adStart();
            }
        }

        @Override
        public void adComplete(boolean completed, int errorCode)
        {
            if (m_currentListener != null)
            {
                m_currentListener.adComplete(completed, errorCode);
            }
        }

        @Override
        public void adReady(boolean ready)
        {
            for (TremorAdStateListener listener : m_listeners)
            {
                // The current instance is skipped because its own adComplete reports the outcome
                // of its ad.
                if (listener != m_currentListener)
                {
                    listener.adReady(ready);
                }
            }
        }

        @Override
        public void leftApp()
        {
            if (m_currentListener != null)
            {
                m_currentListener.leftApp();
            }            
        }
    }

    private static final String TAG = "TremorSdk";
    /**
     * Static, so initialize and setAdStateListener run once however many instances load.
     */
    private static SdkListener m_sdkListener = null;    

    @Override
    void load(HashMap<String, String> parameters)
    {
        // If appId is missing, m_sdkListener stays null, so a later load tries initialization
        // again.
        if (m_sdkListener == null)
        {
            String appId = parameters.get("appId");
            if (appId == null)
            {
                Log.e(TAG, "Invalid configuration");
                if (m_listener != null)
                {
                    m_listener.onAdReady(false);
                }
                return;
            }

            m_sdkListener = new SdkListener();
            TremorVideo.initialize(Globals.getActivity(), appId);
            TremorVideo.setAdStateListener(m_sdkListener);
        }

        // A HashSet, so repeated loads by the same instance register it only once.
        m_sdkListener.addListener(this);

        // Readiness is also reported when another instance is currently showing an ad, without
        // starting a new load.
        if (TremorVideo.isAdReady() || m_sdkListener.currentListenerSet())
        {
            if (m_listener != null)
            {
                m_listener.onAdReady(true);
            }
        }
        else
        {
            try
            {
                TremorVideo.loadAd();
            }
            catch (Exception e)
            {
                if (e != null)
                {
                    Log.e(TAG, e.getMessage());
                }
                if (m_listener != null)
                {
                    m_listener.onAdReady(false);
                }
            }
        }
    }

    @Override
    void poke()
    {
        if (m_listener != null)
        {
            m_listener.onAdReady(TremorVideo.isAdReady());
        }
    }

    @Override
    void show()
    {
        boolean success = false;
        if (TremorVideo.isAdReady())
        {
            // The current listener is set before showAd, so the adStart callback reaches this
            // instance.
            if (m_sdkListener != null)
            {
                m_sdkListener.setCurrentListener(this);
            }

            try
            {
                success = TremorVideo.showAd(Globals.getActivity(), 1);
            }
            catch (Exception e)
            {
                success = false;
                if (e != null)
                {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        // Covers both no ad being ready and a failed showAd; the current listener is cleared so
        // stray callbacks do not reach this instance.
        if (!success)
        {
            if (m_sdkListener != null)
            {
                m_sdkListener.setCurrentListener(null);
            }

            if (m_listener != null)
            {
                m_listener.onAdHidden(false);
            }
        }
    }

    @Override
    void hide() {}

    @Override
    void destroy()
    {
        if (m_sdkListener != null)
        {
            m_sdkListener.removeListener(this);
        }
    }

    // TremorAdStateListener; adStart and adComplete are only called when we are the current listener.
    @Override
    public void adStart()
    {
        if (m_listener != null)
        {
            m_listener.onAdShown();
        }
    }

    @Override
    public void adComplete(final boolean completed, int errorCode)
    {
        if (m_listener != null)
        {
            // adReady is broadcast before the current listener is cleared, so this instance is
            // skipped and only the others get the new readiness.
            if (m_sdkListener != null)
            {
                m_sdkListener.adReady(TremorVideo.isAdReady());
                m_sdkListener.setCurrentListener(null);
            }

            if (completed)
            {
                m_listener.onAdHidden(true);
            }
            else if (errorCode == 0)
            {
                Log.e(TAG, "Tremor Ad failed to show: No Ads available");
                m_listener.onAdReady(false);
            }
            else
            {
                Log.e(TAG, "Tremor Ad failed to show: Error occurred");
                m_listener.onAdHidden(false);
            }
        }
    }

    @Override
    public void adReady(boolean ready)
    {
        // Receives readiness relayed by the shared listener whenever this instance is not the one
        // showing an ad.
        if (m_listener != null)
        {
            m_listener.onAdReady(ready);
        }
    }

    @Override
    public void leftApp()
    {
        // Unused
    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}
}
