/*
 * Single callback that receives the tapped channel's id and the view the tap came from.
 */
package com.cydevan.toons.tv.views;

import android.view.View;

/**
 * Host of the channel grid, told which channel was tapped.
 */
public interface ChannelSelectionListener {
    void onChannelSelected(String channelId, View v);
}
