/*
 * Shows a paged, pull-to-refresh list of articles with title, time and an optional cover image;
 * tapping a row opens the article URL in CommonWebViewActivity. loadPage requests 20 items per
 * page with isNotice set to 0. requestCallback parses the result JSON array straight into PushBean
 * rows, which a refresh (flag 201) replaces and a load more (202) adds to. A type 2 MessageEvent
 * reloads from page 0 as a refresh. The fragment registers with EventBus in onCreate, and
 * onDestroy cancels requests tagged with this fragment and unregisters.
 */
package com.velriro.lxq.manager.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshFragment;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.event.MessageEvent;
import com.velriro.lxq.manager.module.home.PushBean;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoticeFragment extends AbsSwipeRefreshFragment {
    AbsCommonAdapter<PushBean> adapter;
    PageStateHelper placeholder;
    private ListView listView;


    public static Fragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final void loadPage(int pageIndex, int flag) {
        //pageIndex当前要加载的页
        //flag 201:刷新 202:加载更多
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // A page size of 20 pairs with the "< 20" check in requestCallback that shows the no-more
        // footer.
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageIndex)));
        params.add(new OkHttpUtils.Param("isNotice", "0"));
        getModelWithFlag("https://shopapi.merchant.example/v1/school/find-home-article-new?", params, ResponseRoot.class, requestCallback, this, flag);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.common_swipe_refreshlayout_listview;
    }

    @Override
    public final void initData() {
        // The helper wraps the parent of the list content so loading, empty and error states can
        // replace it; every message the callbacks below show goes through it.
        placeholder = new PageStateHelper((View) swipeRefresh.contentView.getParent(), getActivity());
        placeholder.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Tapping the empty text shows loading and repeats the
                    // setRefreshEnabled(false) call that initEvent makes.
                    case R.id.tv_empty:
                        setRefreshEnabled(false);
                        placeholder.showLoading();
                        break;
                }
            }
        });
        float mLeftAndRightDistance = ScreenUtils.dpToPx(appContext, 10.0F);
        listView = (ListView) rootView.findViewById(R.id.mListView);
        //设置线条间距
        listView.setDivider(null);
        listView.setClipToPadding(false);

        // Cover width is the screen width less 24dp, and height is 0.4 of that width; for example,
        // a 1080 px screen less 72 px (24dp at 3x density) gives 1008 by 403.
        int imgWidth = AppContext.getScreenWidth() - ScreenUtils.dpToPx(appContext, 24.0F);
        LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(imgWidth, (int) (imgWidth * 0.4));
        adapter = new AbsCommonAdapter<PushBean>(appContext, R.layout.message_school_item) {
            @Override
            public void convert(ViewHolder holder, PushBean bean, int position) {

                //推送
                ImageView mImg = (ImageView) holder.getView(R.id.iv_head, null);
                TextView mTitle = (TextView) holder.getView(R.id.tv_remind, null);
                holder.getView(R.id.tv_content, null);
                TextView mTime = (TextView) holder.getView(R.id.tv_time, null);
                //标题
                mTitle.setText("" + bean.getTitle());
                //时间
                mTime.setText("" + bean.getAddTime());
                //封面图
                String url = bean.getCoverFoto();
                // Visibility is set in both branches so a recycled row never keeps the previous
                // article's image state. Without a cover the image view is gone; with one, the
                // relative name is appended to the image host path and loaded with
                // ImageLoader.DEFAULT_IMAGE.
                if (!TextUtils.isEmpty(url)) {
                    mImg.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(mContext, "http://pic.merchant.example/shopschool/" + url, mImg, ImageLoader.DEFAULT_IMAGE);
                } else {
                    mImg.setVisibility(View.GONE);
                }

                // Same padding rule as the message list: dp15 on three sides, and on top only for
                // the first row.
                int topAndBottomDistanceFirst = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
                holder.itemView.setPadding(topAndBottomDistanceFirst, position == 0 ?
                        topAndBottomDistanceFirst : 0, topAndBottomDistanceFirst, topAndBottomDistanceFirst);
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PushBean bean = adapter.getItem(i);
                if (bean != null) {
                    // The article URL goes to the web view screen under the params-url extra.
                    Intent intent = new Intent(appContext, CommonWebViewActivity.class);
                    intent.putExtra("params-url", bean.getArticleUrl());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public final void initListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must stay paired with the unregister in onDestroy, because registering the
        // same object twice makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void initEvent() {
        setRefreshEnabled(false);
    }


    /**
     * Result code 1 means success, and the resultObj string is then parsed as a JSON array of
     * PushBean. A null response returns without stopping the refresh indicator.
     */
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, int flag) {
            if (response != null) {
                ResponseRoot responseBean = (ResponseRoot) response;
                // 停止刷新
                stopRefresh();
                if (responseBean != null) {
                    if (responseBean.getResultCode() == 1) {
                        String responseStr = responseBean.getResultObj();
                        if (!TextUtils.isEmpty(responseStr)) {
                            try {
                                List<PushBean> list = JSON.parseArray(responseBean.getResultObj(), PushBean.class);
                                if (list != null && list.size() > 0) {
                                    placeholder.hide();
                                    // The second argument is false only for a refresh, which
                                    // replaces the rows as in the empty-refresh branch below.
                                    // pageIndex then advances by one, and a page of fewer than 20
                                    // items, for example 7, shows the no-more footer.
                                    adapter.addData(list, flag != 201);
                                    adapter.notifyDataSetChanged();
                                    pageIndex++;
                                    if (list.size() < 20) {
                                        swipeRefresh.footer.showNoMore();
                                    }
                                } else if (flag == 201) {
                                    // An empty refresh clears the rows already in the adapter and
                                    // sets the empty text.
                                    adapter.addData(list, false);
                                    adapter.notifyDataSetChanged();
                                    placeholder.showMessage(getString(R.string.empty_null));
                                } else if (flag == 202) {
                                    // An empty load-more page keeps the rows, stops further
                                    // loading and shows a toast.
                                    swipeRefresh.setNoMoreData(true);
                                    ToastUtils.show(getActivity(), getString(R.string.request_null));
                                }
                                // The base class gets the current row count after every parsed
                                // page, whether it was empty or not.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception exception) {
                                // Parse or bind exceptions change only the message text; the rows
                                // stay as they were.
                                placeholder.showMessage(getString(R.string.request_get_error));
                            }
                        } else {
                            placeholder.showMessage(getString(R.string.empty_null));
                        }
                    } else {
                        placeholder.showMessage(responseBean.getResultMsg());
                    }
                } else {
                    placeholder.showMessage(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public void onFailure(Object response, int flag) {
            // Network failure and request error both stop the refresh indicator and set only the
            // placeholder message.
            stopRefresh();
            placeholder.showMessage(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object response, int flag) {
            stopRefresh();
            placeholder.showMessage(getString(R.string.request_get_error));
        }
    };

    @Subscribe
    public void event(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            // Type 2 forces a refresh from page 0; other event types are ignored here.
            case 2:
                loadPage(0, 201);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests tagged with this fragment are cancelled before the EventBus
        // subscription ends.
        OkHttpUtils.cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
