/*
 * Screen fragment that only carries an injectable ads wrapper field, which
 * ChannelsFragmentInjector sets.
 */
package com.cydevan.toons.tv.views;

import com.cydevan.toons.tv.model.AdsServiceWrapper;

/**
 * The channel screen fragment the graph injects with the ads wrapper. Nothing in the app hosts it;
 * the channel grid is ChannelsFragment2.
 */
public class ChannelsFragment extends BaseToonsFragment {

    /**
     * Package-private so the injector in this package can assign it directly.
     */
    AdsServiceWrapper adsServiceWrapper;
}
