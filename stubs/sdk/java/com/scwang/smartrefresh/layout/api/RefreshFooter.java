// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter), for running this app here.
package com.scwang.smartrefresh.layout.api;

/** Marks the view shown below the content while pulling up. */
public interface RefreshFooter extends RefreshInternal {

    /** Shows (or clears) the "no more data" text. */
    void setNoMoreData(boolean noMoreData);
}
