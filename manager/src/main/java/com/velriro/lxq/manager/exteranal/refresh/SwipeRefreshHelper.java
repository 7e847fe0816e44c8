/*
 * Wires the SwipeRefreshLayout with id swipe_refreshlay to pull-to-refresh and load-more
 * callbacks. The constructor finds the layout and takes its last child as the scrolling content;
 * init then attaches the listeners. The callback setters may be called before or after init,
 * because the listeners read the fields only when events fire. A shared noMore flag blocks
 * load-more: the refresh paths clear it, while the setters, Footer and LoadMoreHelper set it.
 * refreshPosition arms a single load-more, which fires when the visible range reaches it and then
 * resets to zero until it is set again.
 */
package com.velriro.lxq.manager.exteranal.refresh;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.velriro.lxq.manager.R;

public class SwipeRefreshHelper {

    public final SwipeRefreshLayout refreshLayout;
    public final View contentView;
    private RefreshListener.RefreshCallback refreshCallback;
    private LoadMoreListener loadMoreListener;
    private int refreshPosition;

    public SwipeRefreshHelper(View root) {
        refreshLayout = root.findViewById(R.id.swipe_refreshlay);
        // With no children, getChildAt(-1) returns null, so init attaches no scroll listener.
        contentView = refreshLayout.getChildAt(refreshLayout.getChildCount() - 1);
    }

    public SwipeRefreshHelper(Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    public void init(boolean enabled) {
        refreshLayout.setEnabled(enabled);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMore = false;
                if (refreshCallback != null) {
                    refreshCallback.onRefresh();
                }
            }
        });
        if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Example: refreshPosition 20, first 12 and visible 8 give 20 >= 20, so
                    // load-more fires unless a refresh is running or noMore is set.
                    if (loadMoreListener != null && refreshPosition > 0 && visible > 0
                            && first + visible >= refreshPosition && !refreshLayout.isRefreshing() && !noMore) {
                        // Reset before the callback so that further scroll events don't fire
                        // again; the caller must set a new position to re-arm it.
                        refreshPosition = 0;
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(RefreshListener.RefreshCallback callback) {
        refreshCallback = callback;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void setRefreshPosition(int position) {
        refreshPosition = position;
    }

    /**
     * The parameter only controls the spinner; noMore is cleared and the refresh callback runs
     * either way.
     */
    public void setRefreshEnabled(boolean showProgress) {
        noMore = false;
        if (showProgress) {
            refreshLayout.setRefreshing(true);
        }
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    /**
     * All three footer fields and LoadMoreHelper.footerView refer to this one Footer, and each
     * Footer method only sets noMore to true.
     */
    public final Footer footer = new Footer();
    public final Footer loadMoreFooter = footer;
    public final Footer loadMoreView = footer;
    public final LoadMoreHelper loadMoreHelper = new LoadMoreHelper();
    private boolean noMore;

    public void setNoMoreData(boolean noMore) {
        this.noMore = noMore;
    }

    public void setNoMore(boolean noMore) {
        setNoMoreData(noMore);
    }

    public void setLoadMoreEnd(boolean end) {
        setNoMoreData(end);
    }

    /**
     * Passing true sets noMore, so this turns load-more off rather than on.
     */
    public void setLoadMoreEnabled(boolean end) {
        setNoMoreData(end);
    }

    public class Footer {
        public void showNoMore() {
            noMore = true;
        }

        public void setNoMore() {
            noMore = true;
        }

        public void hide() {
            noMore = true;
        }
    }

    public class LoadMoreHelper {
        public final Footer footerView = footer;

        public void loadComplete() {
            noMore = true;
        }
    }

    public void setLoadFinished(boolean finished) {
        setNoMoreData(finished);
    }
}
