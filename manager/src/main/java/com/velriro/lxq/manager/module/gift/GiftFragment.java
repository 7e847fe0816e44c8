/*
 * Shows one page of gifts at a time for the status given to newInstance, and opens screens to edit
 * or add a gift. loadPage sends pageNo, a fixed pageSize of 20 and the status to the gift list
 * endpoint, and the result comes back in requestCallback. A flag of 201 either fills the list or
 * shows the empty state; 202 appends rows or marks that there is no more data. Each loaded page
 * increments pageIndex, and a page shorter than 20 shows the no-more footer. Returning from an
 * edit or add screen with result 888 calls setRefreshEnabled(false), the same call used on first
 * visibility, on retry and in initEvent.
 */
package com.velriro.lxq.manager.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.ShapeImageView;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends AbsSwipeRefreshFragment {

    private ListView listView;
    /**
     * Shared by the response callback, which adds pages to it, and the item click handler, which
     * reads the clicked gift from its data list.
     */
    AbsCommonAdapter<GiftListBean> adapter;
    //礼品列表
    private List<GiftListBean> gifts;
    //状态布局帮助类
    PageStateHelper stateLayout;
    //是否创建
    private boolean isCreated;
    /**
     * List filter sent as the "status" parameter of every request; it stays null if the fragment
     * was created without arguments.
     */
    private String status;

    /**
     * Stores the status under the argument key "type", which onCreate reads back.
     */
    public static GiftFragment newInstance(String status) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        args.putString("type", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was not built through newInstance, so status then
        // stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString("type");
        }
        isCreated = true;
    }

    //创建后对用户可见时加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isCreated keeps this from acting if the visibility hint arrives before onCreate has run.
        if (isCreated && isVisibleToUser) {
            setRefreshEnabled(false);
        }
    }

    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object result, int flag) {
            if (result != null) {
                // Each call made here needs the views set up in initData, so the response must not
                // arrive before initData has run.
                ResponseRoot responseRoot = (ResponseRoot) result;
                stopRefresh();
                if (responseRoot != null) {
                    // Only a result code of 1 leads to parsing; any other code shows the server's
                    // message in the empty view.
                    if (responseRoot.getResultCode() == 1) {
                        String info = responseRoot.getResultObj();
                        if (!TextUtils.isEmpty(info)) {
                            try {
                                gifts = JsonUtils.parseList(info, GiftListBean.class);
                                // An empty page is handled by flag: 201 hides the list and shows
                                // the empty text, 202 turns off further loading and shows a toast.
                                if (gifts == null || gifts.size() <= 0) {
                                    if (flag == 201) {
                                        //空列表
                                        listView.setVisibility(View.GONE);
                                        stateLayout.showEmptyView();
                                        stateLayout.setEmptyText(getString(R.string.empty_null));
                                    } else if (flag == 202) {
                                        swipeRefresh.setNoMoreData(true);
                                        ToastUtils.show(appContext, getString(R.string.request_null));
                                    }
                                } else {
                                    //列表展现
                                    listView.setVisibility(View.VISIBLE);
                                    stateLayout.showContent();
                                    // The second argument is false for flag 201 and true for every
                                    // other flag.
                                    adapter.addData(gifts, flag == 201 ? false : true);
                                    adapter.notifyDataSetChanged();
                                    // Counts loaded pages; for example, after two full pages of 20
                                    // rows, pageIndex has moved up by two.
                                    pageIndex++;
                                    // A page with, say, 13 gifts is shorter than pageSize 20, so
                                    // the footer shows that there is no more to load.
                                    if (gifts.size() < 20) {
                                        swipeRefresh.loadMoreFooter.showNoMore();
                                    }
                                }
                                // Runs after both an empty page and a filled one, passing the
                                // adapter's current row count.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                //异常
                                stateLayout.showEmptyView();
                                stateLayout.setEmptyText(getString(R.string.request_get_error));
                            }
                        } else {
                            //列表为空
                            stateLayout.showEmptyView();
                            stateLayout.setEmptyText(getString(R.string.empty_null));
                        }
                    } else {
                        stateLayout.showEmptyView();
                        stateLayout.setEmptyText(responseRoot.getResultMsg());
                    }
                } else {
                    stateLayout.showEmptyView();
                    stateLayout.setEmptyText(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public void onFailure(Object msg, int flag) {
            // Failures stop the refresh indicator and set the empty text without switching to the
            // empty view.
            stopRefresh();
            stateLayout.setEmptyText(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object e, int flag) {
            stopRefresh();
            stateLayout.setEmptyText(getString(R.string.request_get_error));
        }
    };

    @Override
    public final void loadPage(int id, int type) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(id)));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        // A null status is still added here, because this method never checks it.
        params.add(new OkHttpUtils.Param("status", status));
        // type travels with the request as its flag, and requestCallback branches on the flag it
        // receives.
        getModelWithFlag("https://api.shop.example/v1/ticket/gift/list-data?", params, ResponseRoot.class, requestCallback, this, type);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final void initData() {
        //状态控制
        stateLayout = new PageStateHelper((View) swipeRefresh.contentView.getParent(), getActivity());
        // Only a tap on tv_empty retries: it shows the loading view and calls
        // setRefreshEnabled(false).
        stateLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_empty:
                        setRefreshEnabled(false);
                        stateLayout.showLoading();
                        break;
                    default:
                        break;
                }
            }
        });
        listView = (ListView) rootView.findViewById(R.id.mListView);
        adapter = new AbsCommonAdapter<GiftListBean>(getActivity(), R.layout.listview_gift) {
            @Override
            public void convert(ViewHolder holder, GiftListBean item, int position) {
                ShapeImageView mImageView = (ShapeImageView) holder.getView(R.id.iv, null);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name, null);
                TextView tv_validity = (TextView) holder.getView(R.id.tv_validity, null);

                if (!TextUtils.isEmpty(item.getGiftPic())) {
                    // A gift with a picture loads it by appending getGiftPic to a fixed base URL;
                    // a gift without one shows default_gift.
                    ImageLoader.getInstance().loadImage(mContext, "http://pic.shop.example/" + item.getGiftPic(), mImageView);
                } else {
                    mImageView.setImageResource(R.drawable.default_gift);
                }
                tv_name.setText(item.getGiftName());

                // Only the text before the first space of each date is kept; a value with no space
                // is used whole.
                String expire = "有效期：" + item.getStartDate().split(" ")[0] + " 至 " + item.getEndDate().split(" ")[0];
                tv_validity.setText(expire);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(hostActivity, EditGiftActivity.class);
                // position is used directly as an index into the adapter's data, and that gift's
                // number is passed to the edit screen.
                intent.putExtra("giftNumber", adapter.getDatas().get(position).getGiftNumber());
                // Request code 666 is shared with the add screen, so onActivityResult handles both
                // the same way.
                startActivityForResult(intent, 666);
            }
        });
    }

    @Override
    public final void initListener() {
        rootView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddGiftActivity.class);
                startActivityForResult(intent, 666);
            }
        });
    }

    @Override
    public final void initEvent() {
        // Runs the same setRefreshEnabled(false) call that the visibility hint, retry and activity
        // results use.
        setRefreshEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a request code of 666 and a result code of 888 are needed; returning in any other
        // way leaves the list as it is.
        if (requestCode == 666 && resultCode == 888) {
            setRefreshEnabled(false);
        }
    }
}
