/*
 * Stand-in for MultiTypeView (com.shizhefei.view.multitype), which no reachable registry serves.
 * One list item that is shown as a fragment: the fragment class, its tag in the FragmentManager
 * and the arguments it is created with (putSerializable).
 */
package com.shizhefei.view.multitype.provider;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentData {

    private final Class<? extends Fragment> mClazz;
    private final String mTag;
    private final Bundle mArguments = new Bundle();

    public FragmentData(Class<? extends Fragment> clazz, String tag) {
        mClazz = clazz;
        mTag = tag;
    }

    public FragmentData putSerializable(String key, Serializable value) {
        mArguments.putSerializable(key, value);
        return this;
    }

    public Class<? extends Fragment> getClazz() {
        return mClazz;
    }

    public String getTag() {
        return mTag;
    }

    /** A copy, so each fragment instance gets its own Bundle. */
    public Bundle getArguments() {
        return new Bundle(mArguments);
    }
}
