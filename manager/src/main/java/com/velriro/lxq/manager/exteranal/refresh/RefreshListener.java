/*
 * Groups the refresh callback that SwipeRefreshHelper calls on pull-to-refresh.
 */
package com.velriro.lxq.manager.exteranal.refresh;

public interface RefreshListener {

    interface RefreshCallback {
        void onRefresh();
    }
}
