/*
 * Records a visit off the main thread by passing the first parameter's fields to
 * HistoryManager.touchEntry. Extra parameters are ignored, and a call with none does nothing.
 */
package com.talnelix.history;

import android.os.AsyncTask;

public class TouchEntryTask extends AsyncTask<TouchEntryParam, Void, Void> {
    @Override
    protected Void doInBackground(TouchEntryParam... params) {
        if(params.length == 0) {
            return null;
        }
        
        TouchEntryParam param = params[0];
        HistoryManager mgr = HistoryManager.get(param.context);
        mgr.touchEntry(param.mdUrl, param.zapUrl, param.historyType, param.date);
        
        return null;
    }
}
