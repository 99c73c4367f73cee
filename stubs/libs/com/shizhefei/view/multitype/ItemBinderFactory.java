/*
 * Stand-in for MultiTypeView (com.shizhefei.view.multitype), which no reachable registry serves.
 * Only what this app uses: the constructor taking the FragmentManager into which MultiTypeAdapter
 * adds the fragments of FragmentData items.
 */
package com.shizhefei.view.multitype;

import android.support.v4.app.FragmentManager;

public class ItemBinderFactory {

    final FragmentManager mFragmentManager;

    public ItemBinderFactory(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }
}
