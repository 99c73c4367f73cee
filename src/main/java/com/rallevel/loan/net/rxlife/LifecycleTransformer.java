/*
 * Ends a stream when the lifecycle reaches the given event; built by LifecycleManager and applied
 * with Observable.compose.
 */
package com.rallevel.loan.net.rxlife;

import rx.Observable;
import rx.functions.Func1;

public class LifecycleTransformer<T> implements Observable.Transformer<T, T> {

    private final Observable<ActivityEvent> mEnd;

    LifecycleTransformer(Observable<ActivityEvent> lifecycle, final ActivityEvent event) {
        mEnd = lifecycle.filter(new Func1<ActivityEvent, Boolean>() {
            @Override
            public Boolean call(ActivityEvent activityEvent) {
                return activityEvent == event;
            }
        });
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        return source.takeUntil(mEnd);
    }
}
