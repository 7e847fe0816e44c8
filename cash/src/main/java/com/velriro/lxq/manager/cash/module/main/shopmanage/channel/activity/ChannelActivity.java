/*
 * Lists the shop's payment channels and sends each tap to the next step of opening that channel.
 * initData loads the account permissions and calls onRefresh, which shows the spinner and calls
 * loadChannelList; the response replaces the adapter data and adds the header once. A tap does
 * nothing without the channel-open permission. Otherwise the tapped row's code, state and name are
 * copied into fields, and openNextStep picks the screen. Every screen it starts uses request code
 * 210, and returning from one reloads the list, as does a "channel_status" event on the EventBus.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.adapter.ChannelAdapter;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.ChannelBean;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelActivity extends RefreshActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Loaded in initData before the first list request, and checked on every item tap.
     */
    private List<AccountPermissionBean> permissions;
    private ChannelAdapter adapter;

    /**
     * These three fields hold the last tapped row and are read by openNextStep.
     */
    private String channelCode;
    private String openState;
    private View headerView;
    /**
     * Starts empty and is handed to the adapter; loadChannelList later points this field at the
     * server's list.
     */
    private List<ChannelBean> channels = new ArrayList<>();
    private String channelName;

    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_channel_list;
    }

    @Override
    public void initView() {

        tvTitle.setText(R.string.channel_title);

        setupRecyclerView(recyclerView, swipeLayout);

        initRecyclerView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        permissions = AccountPermissionUtils.getPermissionList(this);

        // Needs the adapter built in initRecyclerView, because onRefresh calls
        // adapter.setEnableLoadMore.
        onRefresh();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the whole life of the activity; onDestroy unregisters so the bus
        // stops delivering to a finished screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(TaggedValue value) {

        // Only events named channel_status trigger a reload; every other TaggedValue event is
        // ignored.
        if ("channel_status".equals(value.getName())) {

            loadChannelList();

        }
    }

    private void initRecyclerView() {

        //线性管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new ChannelAdapter(channels, this);

        //绑定数据
        recyclerView.setAdapter(adapter);

        // The list comes back from one request with no paging, so load-more stays off.
        adapter.setEnableLoadMore(false);

        //绑定点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Returns before the fields are touched, so a denied tap leaves the last selection
                // unchanged.
                if (!AccountPermissionUtils.hasPermission(permissions, "F_PAY_CHUNNEL_OPEN", true)) {

                    return;
                }

                channelCode = ChannelActivity.this.adapter.getData().get(position).getChunnelCode();
                openState = ChannelActivity.this.adapter.getData().get(position).getOpenState();
                channelName = ChannelActivity.this.adapter.getData().get(position).getChunnelName();
                openNextStep();
            }
        });
        // Inflated against the list's parent with attachToRoot false, so it gets matching layout
        // params without being added; loadChannelList attaches it as the adapter header.
        headerView = getLayoutInflater().inflate(R.layout.channel_headview_channel, (ViewGroup) recyclerView.getParent(), false);
    }

    private void openNextStep() {

        Intent intent = null;

        // openState must not be null, because a switch on a null String throws
        // NullPointerException. A state other than the four listed starts nothing.
        switch (openState) {
            case "unopen":

                intent = new Intent();

                switch (channelCode) {
                    // Only chunnel16 checks the stored IsAgree flag: until
                    // ChannelAgreementActivity sets it, the agreement screen comes first, and
                    // after that the license screen opens directly. chunnel17 goes to the ID card
                    // screen, and every other code goes to the license screen.
                    case "chunnel16":

                        //是否同意过协议
                        if (!SPUtils.getInstance().getBoolean("IsAgree")) {

                            intent.setClass(mContext, ChannelAgreementActivity.class);
                        } else {

                            intent.setClass(mContext, ChannelLicenseActivity.class);
                        }
                        break;
                    case "chunnel17":
                        intent.setClass(mContext, ChannelIDCardActivity.class);
                        break;
                    default:
                        intent.setClass(mContext, ChannelLicenseActivity.class);
                        break;
                }
                // Only the unopen path passes channelName; the applying and fail screens get just
                // the code.
                intent.putExtra("channelCode", channelCode);
                intent.putExtra("channelName", channelName);
                // onActivityResult matches request code 210 to reload the list.
                startActivityForResult(intent, 210);

                break;
            // checking and recheck both lead to the applying screen.
            case "checking":
            case "recheck":

                intent = new Intent(this, ChannelApplyingActivity.class);

                intent.putExtra("channelCode", channelCode);

                startActivityForResult(intent, 210);

                break;
            case "fail":
                intent = new Intent(this, ChannelApplyFailActivity.class);

                intent.putExtra("channelCode", channelCode);

                startActivityForResult(intent, 210);
                break;
        }
    }

    /**
     * 获取渠道列表
     */
    private void loadChannelList() {

        String url = "https://shopapi.merchant.example/v1/shopopenchunnel/find-shop-chunnel-list";

        OkGo.<ResponseRoot<List<ChannelBean>>>get(url)
                .tag(this)

                .execute(new JsonCallback<ResponseRoot<List<ChannelBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<ChannelBean>>> response) {

                        swipeLayout.setRefreshing(false);
                        // Pull-to-refresh is turned back on after each successful load.
                        swipeLayout.setEnabled(true);
                        // The field now points at the server result, which may be null; the check
                        // below handles that case.
                        channels = response.body().getResultObj();

                        if (channels != null && channels.size() > 0) {
                            ChannelActivity.this.adapter.setNewData(channels);

                            //加载头部信息
                            if (0 == ChannelActivity.this.adapter.getHeaderLayoutCount()) {
                                adapter.addHeaderView(headerView);
                            }

                        } else {
                            // A null or empty result clears the old rows and shows the empty view.
                            ChannelActivity.this.adapter.setNewData(new ArrayList<ChannelBean>());
                            ChannelActivity.this.adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<ChannelBean>>> response) {
                        super.onError(response);

                        // Only the spinner is stopped, and rows from an earlier load stay in the
                        // adapter.
                        swipeLayout.setRefreshing(false);
                        ChannelActivity.this.adapter.setEmptyView(emptyView);
                    }
                });
    }

    @Override
    public void onRefresh() {

        // The spinner is switched on here because this method also runs from initData, not only
        // from a pull.
        swipeLayout.setRefreshing(true);
        adapter.setEnableLoadMore(false);

        loadChannelList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads whatever result code came back, a cancel included.
        if (requestCode == 210) {

            loadChannelList();
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler.
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;
        }
    }
}
