/*
 * Shows which offline payment channel is set for WeChat, Alipay and UnionPay, and lets the
 * merchant switch channels. initData loads the current channel info into channelInfo, and
 * refreshChannelNames writes each channel name into its row. Tapping a row fetches the channels
 * for that pay type and shows them in a bottom popup, with the current one marked. Tapping an
 * opened channel submits it through switchChannel, which then reloads the channel info without a
 * dialog so the rows update. The rows only show a toast until channelInfo has loaded.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.adapter.SelectChunnelAdater;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.OfflineChannelInfoBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.SettingChannelBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class TradeSettingOfflineActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_unionpay)
    TextView tvUnionpay;
    @BindView(R.id.root)
    View root;

    /**
     * Stays null until the first load succeeds; the click handlers check it before fetching a
     * channel list.
     */
    private OfflineChannelInfoBean channelInfo;

    @Override
    public int getContextResourceId() {
        return R.layout.trade_setting_activity_trade_setting_offline;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_trade_setting_offline_activity_title);
    }

    @Override
    public void initData() {
        loadChannelInfo(true);
    }

    /**
     * With showDialog true, a progress dialog is shown here and dismissed on both success and
     * error. The reload after a switch passes false.
     */
    private void loadChannelInfo(final boolean showDialog) {
        if (showDialog) {
            dialogShow(null);
        }
        OkGo.<ResponseRoot<OfflineChannelInfoBean>>get("https://shopapi.example/v1/shopopenchunnel/find-shop-offline-payment-chunnel")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<OfflineChannelInfoBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<OfflineChannelInfoBean>> response) {
                        super.onSuccess(response);
                        dismissDialog();
                        // channelInfo is replaced only when the body and its result are both
                        // present; otherwise the rows keep their previous names.
                        if (response.body() != null) {
                            if (response.body().getResultObj() != null) {
                                channelInfo = response.body().getResultObj();
                                refreshChannelNames();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<OfflineChannelInfoBean>> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }

    /**
     * A null or empty channel name is shown as the not_set string.
     */
    private void refreshChannelNames() {
        String notSet = getString(R.string.not_set);
        String wechat = TextUtils.isEmpty(channelInfo.getWechatChunnelName()) ? notSet : channelInfo.getWechatChunnelName();
        tvWechat.setText(wechat);
        String alipay = TextUtils.isEmpty(channelInfo.getAlipayChunnelName()) ? notSet : channelInfo.getAlipayChunnelName();
        tvAlipay.setText(alipay);
        String unionpay = TextUtils.isEmpty(channelInfo.getUnionpayChunnelName()) ? notSet : channelInfo.getUnionpayChunnelName();
        tvUnionpay.setText(unionpay);
    }

    /**
     * Requests the channels for payType with onlineFlag false. selectedCode is passed through to
     * mark the current channel in the popup. A missing body, a missing result or an empty list
     * shows the empty-data toast and no popup.
     */
    private void loadChannelList(final String payType, final String selectedCode) {
        OkGo.<ResponseRoot<List<SettingChannelBean>>>get("https://shopapi.example/v1/shopopenchunnel/list-payment-chunnel")
                .tag(this)
                .params("payType", payType)
                .params("onlineFlag", false)
                .execute(new DialogCallback<ResponseRoot<List<SettingChannelBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<SettingChannelBean>>> response) {
                        if (response.body() != null && response.body().resultObj != null) {
                            List<SettingChannelBean> result = response.body().resultObj;
                            if (result.size() > 0) {
                                showChannelPopup(result, selectedCode, payType);
                            } else {
                                ToastUtils.showShort(R.string.empty_error_data);
                            }
                        } else {
                            ToastUtils.showShort(R.string.empty_error_data);
                        }
                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.ll_wechat, R.id.ll_alipay, R.id.ll_unionpay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wechat://微信
                if (channelInfo == null) {
                    ToastUtils.showShort(R.string.empty_error_data);
                    break;
                }
                // Each row sends its own payType string ("weixin", "alipay" or "unionPayQC")
                // together with that type's current channel code.
                loadChannelList("weixin", channelInfo.getWechatChunnelCode());
                break;
            case R.id.ll_alipay://支付宝
                if (channelInfo == null) {
                    ToastUtils.showShort(R.string.empty_error_data);
                    break;
                }
                loadChannelList("alipay", channelInfo.getAlipayChunnelCode());
                break;
            case R.id.ll_unionpay://云闪付
                if (channelInfo == null) {
                    ToastUtils.showShort(R.string.empty_error_data);
                    break;
                }
                loadChannelList("unionPayQC", channelInfo.getUnionpayChunnelCode());
                break;
        }
    }

    private void showChannelPopup(final List<SettingChannelBean> settingChannelBeans, final String selectedCode, final String payType) {
        // Marks exactly the beans whose code equals the current one as selected. If selectedCode
        // is null, none is marked.
        for (int i = 0; i < settingChannelBeans.size(); i++) {
            if (settingChannelBeans.get(i).getChunnelCode().equals(selectedCode)) {
                settingChannelBeans.get(i).setIsSelected(true);
            } else {
                settingChannelBeans.get(i).setIsSelected(false);
            }
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.trade_setting_layout_select_chunnel_offline, null);
        RecyclerView listView = layout.findViewById(R.id.listView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        final SelectChunnelAdater channelAdapter = new SelectChunnelAdater(R.layout.trade_setting_activity_trade_setting_offlline_item, settingChannelBeans);
        listView.setAdapter(channelAdapter);

        // One row is inflated only to measure its height. The height allows for the list size plus
        // one row, capped at 70% of the screen. For example, with 100 px rows and a 1920 px screen
        // the cap is 1344. With 20 channels the total is 2100, so the popup is 1344 px high. With
        // 5 channels the total is 600, so it uses WRAP_CONTENT.
        View item = LayoutInflater.from(this).inflate(R.layout.trade_setting_activity_trade_setting_offlline_item, null);
        DisplayUtil.measureView(item);
        int itemHeight = item.getMeasuredHeight();
        int maxHeight = (int) (DisplayUtil.getDisplayMetrics(this).heightPixels * 0.7);
        int totalHeight = itemHeight * (settingChannelBeans.size() + 1);
        int popHeight = (totalHeight > maxHeight ? maxHeight : WindowManager.LayoutParams.WRAP_CONTENT);
        final PopupWindow mPopWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, popHeight, true);
        mPopWindow.setAnimationStyle(R.style.PopAnimStyleBottom); //动画效果
        mPopWindow.setOutsideTouchable(true);//可以外部点击
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setContentView(layout);
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Dims the activity to 0.3 while the popup is open; the dismiss listener restores full
        // opacity on every way the popup closes.
        backgroundAlpha(0.3f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SettingChannelBean channelBean = channelAdapter.getItem(position);
                // Only channels whose openState is "success" respond. Tapping any other channel
                // does nothing, and the popup stays open.
                if ("success".equals(channelBean.getOpenState())) {
                    mPopWindow.dismiss();
                    switchChannel(settingChannelBeans.get(position).getChunnelCode(), payType);
                }
            }
        });

    }

    /**
     * Posts the chosen code and pay type with a "switching" progress message. On success it
     * reloads the channel info quietly; no onError is overridden here, so failures are handled by
     * DialogCallback.
     */
    private void switchChannel(final String chunnelCode, String payType) {
        OkGo.<ResponseRoot>post("https://shopapi.example/v1/shopopenchunnel/submit-offline-payment-chunnel-config")
                .params("chunnelCode", chunnelCode)
                .params("payType", payType)
                .execute(new DialogCallback<ResponseRoot>(this, "切换中...") {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        loadChannelInfo(false);
                    }
                });
    }

    /**
     * Only passes on to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
