/*
 * Lifecycle stages of an activity, emitted by the LifecycleManager event Observable.
 */
package com.rallevel.loan.net.rxlife;

public enum ActivityEvent {
    onCreate,
    onStart,
    onResume,
    onPause,
    onStop,
    onDestory
}
