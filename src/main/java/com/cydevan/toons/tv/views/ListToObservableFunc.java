package com.cydevan.toons.tv.views;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless single instance that passes each List to Observable.from and returns the result.
 */
final class ListToObservableFunc implements Func1 {
    private static final ListToObservableFunc instance = new ListToObservableFunc();

    private ListToObservableFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object list) {
        return Observable.from((List)list);
    }
}
