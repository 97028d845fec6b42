/*
 * Wraps a string map as a forward-only cursor over its entries, in the map's own iteration order,
 * for reading one entry at a time.
 */
package com.cydevan.hatchsdk;

import java.util.Iterator;
import java.util.Map;

public class StringParameters {
    private Map <String,String> mParams;
    private Iterator<Map.Entry<String, String>> mIterator;
    private Map.Entry<String, String> mEntry;

    public StringParameters(Map <String,String> params) {
        mParams = params;
        mIterator = mParams.entrySet().iterator();
    }


    /**
     * Call before the first getKey or getValue, since mEntry starts null; once next returns false
     * the cursor cannot be rewound.
     */
    public boolean next() {
        boolean hasNext = mIterator.hasNext();
        if (hasNext) {
            mEntry = mIterator.next();
        }
        return hasNext;
    }
    
    public String getKey() {
        return mEntry.getKey();
    }
    
    public String getValue() {
        return mEntry.getValue();
    }

}
