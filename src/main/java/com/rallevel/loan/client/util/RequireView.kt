package com.rallevel.loan.client.util

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view, which must exist (support fragments 28 have no requireView()).
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
