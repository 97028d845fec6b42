package android.support.v4.j;

import android.support.v4.util.ArrayMap;

/**
 * android.support.v4.util.ArrayMap under its shrunk name.
 */
public class a_2<K, V> extends ArrayMap<K, V> {
    public a_2(int capacity) {
        super(capacity);
    }
}
