/*
 * Checks ContentNavigator's cursor over a playlist: which index it starts at for a selected video
 * id, and how it moves forward and back. The shared list puts a coming-soon item ahead of two
 * videos, so the tests also show when that item is skipped and when it is not.
 */
package com.cydevan.toons.tv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydevan.toons.tv.model.entities.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentNavigatorTest {
    private final List<VideoContentItem> items = Arrays.asList(
            item("soon", Video.CONTENT_TYPE_COMING_SOON), item("v1", Video.CONTENT_TYPE_VIDEO),
            item("v2", Video.CONTENT_TYPE_VIDEO));

    /**
     * The watch record and the video share the id. Every other Video field is null, zero or false,
     * so only the id and content type decide anything.
     */
    private static VideoContentItem item(String id, String contentType) {
        return new VideoContentItem(new VideoWatchRecord(id, "ch1"), Video.create(id, id, null, false, null,
                contentType, null, 0, false, null, null, null, null, null, 0));
    }

    @Test
    public void stepsThroughPlaylistPastLeadingComingSoon() {
        ContentNavigator navigator = new ContentNavigator(null, items);
        // With no selection the cursor starts at index 1, past the leading coming-soon item.
        assertSame(items.get(1), navigator.current());
        // Only the coming-soon item lies before it, and that does not count as a previous video.
        assertFalse(navigator.hasPreviousVideo());
        assertTrue(navigator.hasNext());

        assertSame(items.get(2), navigator.advanceNext());
        assertTrue(navigator.isLast());
        assertFalse(navigator.hasNext());
        // At the last item, next() returns null and the cursor stays where it was.
        assertNull(navigator.next());
        assertTrue(navigator.hasPreviousVideo());

        assertSame(items.get(1), navigator.advancePrevious());
        assertSame(items.get(1), navigator.current());
    }

    @Test
    public void startsAtTheSelectedVideo() {
        assertEquals(2, new ContentNavigator("v2", items).getIndex());
        // An unknown id falls back to index 0, which here is the coming-soon item: unlike a null
        // selection, it is not skipped.
        assertEquals(0, new ContentNavigator("missing", items).getIndex());
        // An empty id on a list without coming-soon items also starts at 0.
        assertEquals(0, new ContentNavigator("", items.subList(1, 3)).getIndex());
        // A coming-soon item alone, or no item, leaves nothing to skip to.
        assertSame(items.get(0), new ContentNavigator(null, items.subList(0, 1)).current());
        // An empty list gives index 0 and does not throw.
        assertEquals(0, new ContentNavigator(null, items.subList(0, 0)).getIndex());
    }
}
