package com.cydevan.toons.tv.views;

import java.util.List;

/**
 * Stateless single instance that passes each List to e.c_2.a and returns the result.
 */
final class ListToObservableFunc implements e.c.e_2 {
    private static final ListToObservableFunc instance = new ListToObservableFunc();

    private ListToObservableFunc() {
    }

    public static e.c.e_2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object arg0) {
        return e.c_2.a((List)arg0);
    }
}
