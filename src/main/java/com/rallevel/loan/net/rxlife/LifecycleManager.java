/*
 * Exposes lifecycle events as an RxJava Observable and returns LifecycleTransformer instances tied
 * to the lifecycle, a given ActivityEvent, or destruction.
 */
package com.rallevel.loan.net.rxlife;

import rx.Observable;

public interface LifecycleManager {
    Observable<ActivityEvent> getEventLifecycle();

    <T> LifecycleTransformer<T> bindToLifecycle();

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

    <T> LifecycleTransformer<T> bindOnDestroy();
}
