// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api), for running this app here.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A header or footer view that shows the state of its refresh layout. */
public interface RefreshInternal {

    /** success only matters for RefreshFinish / LoadFinish. */
    void onStateChanged(RefreshLayout layout, RefreshState newState, boolean success);
}
