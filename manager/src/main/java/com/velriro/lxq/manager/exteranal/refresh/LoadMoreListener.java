/*
 * Callback that SwipeRefreshHelper invokes once a list scrolls far enough.
 */
package com.velriro.lxq.manager.exteranal.refresh;

public interface LoadMoreListener {

    void onLoadMore();
}
