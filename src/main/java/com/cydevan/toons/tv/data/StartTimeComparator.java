/*
 * Ordering function for toSortedList. It compares two schedule items by delegating to
 * ScheduleRepositoryImpl, which ranks them by their parent's modified date, earliest first.
 */
package com.cydevan.toons.tv.data;

import com.cydevan.toons.tv.model.VideoContentItem;

import rx.functions.Func2;

final class StartTimeComparator implements Func2<VideoContentItem, VideoContentItem, Integer> {
    private static final StartTimeComparator INSTANCE = new StartTimeComparator();

    private StartTimeComparator() {
    }

    public static Func2<VideoContentItem, VideoContentItem, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer call(VideoContentItem lhs, VideoContentItem rhs) {
        return ScheduleRepositoryImpl.compareStartTimesAccess(lhs, rhs);
    }
}
