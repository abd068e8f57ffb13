/*
 * Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the interface
 * the app's OnLoadMoreListener receives. Written from the app's callers; it only names the layout to the listener.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
