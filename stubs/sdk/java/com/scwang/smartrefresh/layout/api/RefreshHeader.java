// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader), for running this app here.
package com.scwang.smartrefresh.layout.api;

/** Marks the view shown above the content while pulling down. */
public interface RefreshHeader extends RefreshInternal {
}
