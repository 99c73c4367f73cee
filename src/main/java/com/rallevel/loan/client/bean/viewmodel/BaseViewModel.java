/*
 * Wraps one lazily created MutableLiveData in a ViewModel so a screen can set, read and observe a
 * value of type T.
 */
package com.rallevel.loan.client.bean.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

public class BaseViewModel<T> extends ViewModel {

    private MutableLiveData<T> mutableLiveData;
    
    /**
     * Creates the LiveData on first use; every other method goes through here, so they all share
     * one instance.
     */
    public MutableLiveData<T> getMutableLiveData() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    /**
     * MutableLiveData.setValue must run on the main thread.
     */
    public void setValue(T value) {
        getMutableLiveData().setValue(value);
    }
    
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        getMutableLiveData().observe(owner, observer);
    }

    public T getValue() {
        return getMutableLiveData().getValue();
    }
}
