/*
 * Abstracts loading the channel list as an Observable, from a thumbnail width, a column count and
 * a point giving background widths.
 */
package com.cydevan.toons.tv.data.remote;

import android.graphics.Point;

import com.cydevan.toons.tv.model.entities.Channel;

import java.util.List;

import rx.Observable;

public interface ChannelRepository {

    Observable<List<Channel>> loadChannels(int thumbWidth, int columns, Point backgroundWidth);

}
