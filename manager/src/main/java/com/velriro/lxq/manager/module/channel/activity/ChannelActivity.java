/*
 * Lists the shop's payment channels in a pull-to-refresh RecyclerView and routes a tapped channel
 * to its next step. onRefresh starts the spinner and calls loadChannels, whose callback fills the
 * adapter or sets the empty or error view; tapping either view calls onRefresh again. A tap copies
 * the row's code, state and name into fields. Codes outside a fixed set get an upgrade notice, and
 * the others open an agreement, license, ID card or review result page with request code 333.
 * Coming back with that request code, or a FinishEvent of type 2 or 3 on the bus, reloads the
 * list.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.event.FinishEvent;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.channel.adapter.ChannelAdapter;
import com.velriro.lxq.manager.module.channel.bean.ChannelBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelActivity extends AbsAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Both are inflated once in initData and handed to the adapter as its empty view when needed;
     * tapping either retries the load.
     */
    private View emptyView;
    private View errorView;

    /**
     * Handed to the adapter at creation, then replaced by each successful parse; new lists reach
     * the adapter through setNewData.
     */
    private List<ChannelBean> channels = new ArrayList<>();
    ChannelAdapter adapter;

    /**
     * 开通状态：unopen / checking / fail
     */
    String openState;

    /**
     * 通道号
     */
    String channelCode;

    /**
     * 通道名称
     */
    String channelName;

    /**
     * Every outcome turns the spinner off first, including a null result, so the spinner started
     * in onRefresh does not stay on.
     */
    private ResponseCallback listCallback = new ResponseCallback() {//加载列表

        @Override
        public void onSuccess(Object object, int id) {
            super.onSuccess(object, id);
            refreshLayout.setRefreshing(false);
            // A null object leaves the current list as it is. A result code other than 1 shows the
            // server's message, where adding "" turns a null message into the text null.
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    // The parsed list replaces the field. The adapter gets the new data when the
                    // list is non-empty; otherwise its data is cleared and the empty view is set.
                    channels = JsonUtils.parseArray(responseRoot.getResultObj(), ChannelBean.class);
                    if (channels != null && 0 < channels.size()) {
                        adapter.setNewData(channels);
                    } else {
                        adapter.setNewData(new ArrayList<ChannelBean>());
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    ToastUtils.show(context, responseRoot.getResultMsg() + "");
                }
            }
        }

        @Override
        public void onRequestError(Object object, int id) {
            super.onRequestError(object, id);
            refreshLayout.setRefreshing(false);
            // Request and network failures keep the adapter's current data and only swap in the
            // error view, which retries the load when tapped.
            adapter.setEmptyView(errorView);
        }

        @Override
        public void onNetError(Object object, int id) {
            super.onNetError(object, id);
            refreshLayout.setRefreshing(false);
            adapter.setEmptyView(errorView);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    public void initView() {
        // The title bar's right text opens the bank card page.
        externalHelper = new TitleBar(this, "收银通道", "银行卡");
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BankCardActivity.class);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life, matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread; the posts shown come
     * from click and key handlers on the main thread.
     */
    @Subscribe
    public void event(FinishEvent finishEvent) {
        // Type 2 or 3 reloads the list without turning on the spinner; other types are ignored.
        if (finishEvent.type == 2 || finishEvent.type == 3) {
            loadChannels();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.app_theme_txt_color));
        refreshLayout.setOnRefreshListener(this);
        // false keeps the spinner unscaled, and 200 is the pixel offset it is pulled down to.
        refreshLayout.setProgressViewEndTarget(false, 200);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with the empty field list, and the first refresh from initEvent fills
        // it.
        adapter = new ChannelAdapter(channels, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The values come from the adapter's current data, which is the list the tapped
                // row was drawn from.
                channelCode = ((ChannelBean) (ChannelActivity.this.adapter.getData().get(position))).getChunnelCode();
                openState = ((ChannelBean) (ChannelActivity.this.adapter.getData().get(position))).getOpenState();
                channelName = ((ChannelBean) (ChannelActivity.this.adapter.getData().get(position))).getChunnelName();

                // Only chunnel13, chunnel16, chunnel17, chunnel18 and chunnel19 reach the state
                // switch. Any other code, null included, opens a notice that touches outside the
                // dialog cannot close.
                if (!"chunnel13".equals(channelCode) && !"chunnel16".equals(channelCode) && !"chunnel17".equals(channelCode) && !"chunnel18".equals(channelCode) && !"chunnel19".equals(channelCode) ) {//其他通道：提示升级中
                    LayoutInflater inflater = ChannelActivity.this.getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.pop_dialog_mode, null);
                    final AlertDialog dialog = new AlertDialog.Builder(ChannelActivity.this).create();
                    dialog.setView(dialogView);
                    TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
                    TextView tv_desc = (TextView) dialogView.findViewById(R.id.tv_desc);
                    tv_desc.setText("升级中，暂停进件");
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();


                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // States other than unopen, checking and fail do nothing.
                    switch (openState) {
                        case "unopen": {
                            Intent intent = new Intent();
                            switch (channelCode) {
                                // chunnel16 goes to the license page once this account's agreement
                                // flag is stored, and otherwise to the agreement page, which
                                // stores that flag when the user accepts.
                                case "chunnel16"://需先同意协议
                                    if (AccountHelper.getInstance().getBoolean(context, AccountHelper.getInstance().getAccountKey(ChannelActivity.this), "agreement")) {
                                        intent.setClass(context, ChannelLicenseActivity.class);
                                    } else {
                                        intent.setClass(context, ChannelAgreementActivity.class);
                                    }
                                    break;
                                case "chunnel17":
                                    intent.setClass(context, ChannelIDCardActivity.class);
                                    break;
                                default:
                                    intent.setClass(context, ChannelLicenseActivity.class);
                                    break;
                            }
                            // Both extras go to whichever page was chosen, and the request code
                            // 333 makes onActivityResult reload the list on return.
                            intent.putExtra("channelCode", channelCode);
                            intent.putExtra("channelName", channelName);
                            startActivityForResult(intent,333);
                            break;
                        }
                        case "checking": {//审核中
                            Intent intent = new Intent(ChannelActivity.this, CertificateReviewResultActivity.class);
                            // The type is sent as an int, which the review page reads first with
                            // getIntExtra.
                            intent.putExtra("type", 2);
                            intent.putExtra("channelCode", channelCode);
                            startActivityForResult(intent, 333);
                            break;
                        }
                        case "fail": {//审核失败
                            Intent intent = new Intent(ChannelActivity.this, CertificateReviewResultActivity.class);
                            intent.putExtra("type", 3);
                            intent.putExtra("channelCode", channelCode);
                            startActivityForResult(intent, 333);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });

        // Inflated against the RecyclerView's parent without attaching, so the parent's layout
        // params apply while the adapter decides where to place the view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void initListener() {


    }

    @Override
    public void initEvent() {
        // The first load goes through onRefresh so the spinner shows while it runs.
        onRefresh();
    }

    /**
     * 获取收银通道列表
     */
    private void loadChannels() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // No parameters are sent, and the response is parsed as ResponseRoot for listCallback; the
        // FinishEvent handler calls this directly, without the spinner.
        getModel("https://shopapi.merchant.example/v1/shopopenchunnel/find-shop-chunnel-list?", params, ResponseRoot.class, listCallback, this);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Load-more is switched off on each refresh.
        adapter.setEnableLoadMore(false);
        loadChannels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a page started with 333 reloads, whatever its result code, cancelled
        // ones included.
        if(requestCode==333) {
            onRefresh();
        }
    }
}
