/*
 * Ties Rx streams to an activity's lifecycle. injectRxLifecycle adds a headless fragment that
 * publishes the activity's lifecycle events; with(context) finds it again for the subscribers.
 */
package com.rallevel.loan.net.rxlife;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class RxLifecycle {

    private static final String TAG = "rx_lifecycle";

    public static void injectRxLifecycle(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(new LifecycleFragment(), TAG).commit();
            manager.executePendingTransactions();
        }
    }

    /**
     * Returns null when the context is not an activity that was injected.
     */
    public static LifecycleManager with(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return null;
        return (LifecycleManager) ((Activity) context).getFragmentManager().findFragmentByTag(TAG);
    }

    public static class LifecycleFragment extends Fragment implements LifecycleManager {

        private final BehaviorSubject<ActivityEvent> mEvents = BehaviorSubject.create();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mEvents.onNext(ActivityEvent.onCreate);
        }

        @Override
        public void onStart() {
            super.onStart();
            mEvents.onNext(ActivityEvent.onStart);
        }

        @Override
        public void onResume() {
            super.onResume();
            mEvents.onNext(ActivityEvent.onResume);
        }

        @Override
        public void onPause() {
            mEvents.onNext(ActivityEvent.onPause);
            super.onPause();
        }

        @Override
        public void onStop() {
            mEvents.onNext(ActivityEvent.onStop);
            super.onStop();
        }

        @Override
        public void onDestroy() {
            mEvents.onNext(ActivityEvent.onDestory);
            super.onDestroy();
        }

        @Override
        public Observable<ActivityEvent> getEventLifecycle() {
            return mEvents.asObservable();
        }

        /**
         * Ends the stream at the event that closes the stage the activity is in now.
         */
        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            ActivityEvent last = mEvents.getValue();
            ActivityEvent end = last == ActivityEvent.onStart ? ActivityEvent.onStop
                    : last == ActivityEvent.onResume ? ActivityEvent.onPause : ActivityEvent.onDestory;
            return bindUntilEvent(end);
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            return new LifecycleTransformer<>(mEvents, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindOnDestroy() {
            return bindUntilEvent(ActivityEvent.onDestory);
        }
    }
}
