/*
 * A plain bundle of public fields holding one history update's context, metadata URL, zap deep
 * link, list type and date. mdUrl and zapUrl are both Strings taken in that order, so a swap would
 * not be caught by the compiler.
 */
package com.talnelix.history;

import android.content.Context;

import java.util.Date;

/**
 * The arguments of one history task: metadata URL first, then the zap's deep link.
 */
public class TouchEntryParam {
    public Context context;
    public String mdUrl;
    public String zapUrl;
    public HistoryManager.HistoryType historyType;
    public Date date;

    public TouchEntryParam(Context context, String mdUrl, String zapUrl, HistoryManager.HistoryType historyType, Date date) {
        this.context = context;
        this.mdUrl = mdUrl;
        this.zapUrl = zapUrl;
        this.historyType = historyType;
        this.date = date;
    }
}
