/*
 * Implemented by objects that can supply a LifecycleManager to callers.
 */
package com.rallevel.loan.net.rxlife;

public interface SubscriberLifecycleManager {

    LifecycleManager getLifecycleManager();
}
