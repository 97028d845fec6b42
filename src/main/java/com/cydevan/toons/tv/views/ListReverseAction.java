/*
 * Stateless shared Rx callback that reverses each list it receives in place, so callers see the
 * reversed order in the same list object.
 */
package com.cydevan.toons.tv.views;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

final class ListReverseAction implements Action1 {

    private static final ListReverseAction instance = new ListReverseAction();

    private ListReverseAction() { }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object list) {
        Collections.reverse((List)list);
    }
}
