/*
 * Turns on a fragment's pull-to-refresh spinner, skipping a missing layout or one already
 * refreshing; SwipeRefreshBaseFragment.startRefreshing runs it on the calling thread.
 */
package com.velriro.lxq.manager.base;

public final class StartRefreshingRunnable implements Runnable {


    final SwipeRefreshBaseFragment fragment;

    public StartRefreshingRunnable(SwipeRefreshBaseFragment aBaseFragment) {
        fragment = aBaseFragment;
    }

    @Override
    public final void run() {
        if (fragment.refreshLayout != null && !fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(true);
        }
    }


}
