/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable
 * registry serves for the support library. Only what this app uses: the refresh container as seen
 * by an OnRefreshListener.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh as if the user had pulled; false when one is already running. */
    boolean autoRefresh();

    /** Ends the running refresh and hides the header. */
    RefreshLayout finishRefresh();
}
