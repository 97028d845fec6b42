/*
 * Keeps a cursor over a list of video items for stepping forward and back. The constructor picks
 * the start position from a video id. next and previous only return the neighbouring item, or null
 * past either end. The advance methods read that neighbour and then move the cursor.
 */
package com.cydevan.toons.tv.model;

import android.text.TextUtils;

import java.util.List;

public class ContentNavigator {

    private int index;

    private List<VideoContentItem> items;

    /**
     * The list is kept as given, not copied. An id that matches no item leaves the cursor at 0.
     */
    public ContentNavigator(String selectedVideoId, List<VideoContentItem> items) {
        this.items = items;
        selectById(selectedVideoId);
    }

    public VideoContentItem next() {
        return getItem(index+1);
    }

    public VideoContentItem previous() {
        return getItem(index-1);
    }

    /**
     * The cursor moves even when there is no next item and null is returned, so callers check
     * hasNext first.
     */
    public VideoContentItem advanceNext() {
        VideoContentItem next = next();
        ++index;
        return next;
    }

    public VideoContentItem advancePrevious() {
        VideoContentItem previous = previous();
        --index;
        return previous;
    }

    public VideoContentItem getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public boolean hasNext() {
        return index < items.size() - 1;
    }

    /**
     * The index > 0 test runs first, so previous() cannot be null when its video is read.
     */
    public boolean hasPreviousVideo() {
        return index > 0 && "VIDEO_CONTENT_TYPE".equals(previous().getVideo().getContentType());
    }

    public boolean isLast() {
        return index == items.size() - 1;
    }

    public int getIndex() {
        return index;
    }

    public VideoContentItem current() {
        return items.get(index);
    }

    public List<VideoContentItem> getItems() {
        return items;
    }

    /**
     * Only the first item whose video id matches is chosen. With no id, items [coming soon, A, B]
     * start at 1, while a lone coming-soon item starts at 0.
     */
    private void selectById(String id) {
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < items.size(); i++) {
                if (id.equals(items.get(i).getVideo().getId())) {
                    index = i;
                    break;
                }
            }
        } else {
            // Skip a leading "coming soon" item when no video is selected and another follows
            index = items.size() > 1 && "COMING_SOON_CONTENT_TYPE".equals(items.get(0).getVideo().getContentType()) ? 1 : 0;
        }
    }
}
