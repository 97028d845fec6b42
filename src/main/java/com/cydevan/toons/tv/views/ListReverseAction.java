package com.cydevan.toons.tv.views;

import java.util.Collections;
import java.util.List;

/**
 * Stateless, so one shared instance serves every caller and reverses the passed List in place.
 */
final class ListReverseAction implements e.c.b_2 {

    private static final ListReverseAction instance = new ListReverseAction();

    private ListReverseAction() { }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object arg0) {
        Collections.reverse((List)arg0);
    }
}
