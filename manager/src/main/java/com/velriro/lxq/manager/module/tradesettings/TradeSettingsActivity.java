/*
 * Trade-settings screen. It loads the shop's payment channels from the server, labels the current
 * channel, and lets the user switch channels through a bottom popup. initEvent starts
 * loadChannelList, and channelListCallback replaces channelList and the label. Tapping the outline
 * row resets selection flags, opens the popup with T1ChannelAdapter and the three popup listeners,
 * and dims the window. PopupItemClickListener stores the pending code and name and calls
 * switchChannel. switchCallback commits the code and reloads the list.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.channel.bean.ChannelBean;
import com.velriro.lxq.manager.module.checkstand.bindcard.FaqWebviewActivity;
import com.velriro.lxq.manager.module.webview.WebIntentBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TradeSettingsActivity extends AbsAppCompatActivity implements View.OnClickListener {
    private View rootView;
    private TextView outlineChannelName;
    private TextView channelText;
    private AppContext appContext;
    /**
     * Package-visible for PopupItemClickListener. Each successful load replaces it with a new
     * list, so an adapter built earlier keeps the previous beans.
     */
    List<ChannelBean> channelList = new ArrayList<>();
    private String selectedChannelCode, selectedChannelName;
    /**
     * Written by PopupItemClickListener before switchChannel and read in switchCallback;
     * pendingChannelName must be non-null when a switch succeeds.
     */
    String pendingChannelCode, pendingChannelName;
    /**
     * Rebuilt each time the popup opens; PopupItemClickListener calls notifyDataSetChanged on it
     * after flagging a row.
     */
    T1ChannelAdapter channelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_settings;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "交易设置", "须知");
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开帮助
                openFaq();
            }
        });
    }

    @Override
    public void initData() {
        rootView = findViewById(R.id.root);
        outlineChannelName = (TextView) findViewById(R.id.tvOutlineChannelName);
        channelText = (TextView) findViewById(R.id.tvChannel);
    }

    @Override
    public void initListener() {
        findViewById(R.id.llOutline).setOnClickListener(this);
        findViewById(R.id.llInline).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        appContext = (AppContext) getApplicationContext();
        //获取通道列表
        loadChannelList();
    }

    // 打开帮助文档
    public void openFaq() {
        // Records an analytics event, then opens FaqWebviewActivity with a WebIntentBean, carrying
        // a case name and help URL, under the "params-bean" extra.
        MobclickAgent.onEvent(context, "CashUI_FaqClick");
        Intent intent = new Intent(context, FaqWebviewActivity.class);
        WebIntentBean webIntentBean = new WebIntentBean();
        webIntentBean.setCase_name("faqlistener");
        webIntentBean.setWeb_url("http://m.merchant.example/app/help");
        intent.putExtra("params-bean", webIntentBean);
        startActivity(intent);
    }

    /**
     * 获取通道列表
     */
    private ResponseCallback channelListCallback = new ResponseCallback() {
        @Override
        public void onResult(final Object t, int ireqId) {
            super.onResult(t, ireqId);
            if (t != null) {
                ResponseRoot responseRoot = (ResponseRoot) t;
                if (responseRoot.getResultCode() == 1) {
                    // A null response or a result code other than 1 leaves the previous list,
                    // selected code and label unchanged.
                    channelList = JsonUtils.parseList(responseRoot.getResultObj(), ChannelBean.class);
                    // 根据status选中通道
                    for (ChannelBean bean : channelList) {
                        // Every enabled bean whose state is success overwrites the selection, so
                        // if several match, the last in list order wins; if none match, the old
                        // values stay.
                        if (bean.isIsEnable() && bean.getOpenState().equals("success")) {
                            selectedChannelCode = bean.getChunnelCode();
                            selectedChannelName = bean.getChunnelName();
                            if (!TextUtils.isEmpty(selectedChannelName)) {
                                if (selectedChannelName.contains("【")) {
                                    // Example: "Fast【T1】" is cut at the first bracket to "Fast"
                                    // and shown as "【Fast】"; a name that starts with the bracket
                                    // yields an empty first part and shows "【】".
                                    selectedChannelName = selectedChannelName.split("【")[0];
                                }
                                channelText.setText("【" + selectedChannelName + "】");
                            }
                        }
                    }
                }
            }
        }
    };

    private void loadChannelList() {
        // The request carries no parameters, and its reply is handled by channelListCallback.
        getModel("https://shopapi.merchant.example/v1/shopopenchunnel/find-shop-chunnel-list?", null,
                ResponseRoot.class, channelListCallback, this);
    }

    /****************************切换通道****************************/
    ResponseCallback switchCallback = new ResponseCallback() {
        @Override
        public void onResult(final Object t, int ireqId) {
            super.onResult(t, ireqId);
            // The loading dialog from switchChannel closes before any check, so it closes on a
            // null response and on a failure code too.
            dismissDialog();
            if (t != null) {
                ResponseRoot responseRoot = (ResponseRoot) t;
                if (responseRoot.getResultCode() == 1) {
                    // 通道显示的内容
                    if (pendingChannelName.contains("【")) {
                        int index = 0;
                        String split[] = pendingChannelName.split("【");
                        pendingChannelName = split[index];
                    }
                    selectedChannelCode = pendingChannelCode;   //修改成功后，把选中的通道设置成最新的切换的通道
                    // The label is not set from the pending name here; the reload rewrites it from
                    // whichever channel the server now reports as enabled and open.
                    loadChannelList();
                } else {
                    ToastUtils.show(context, "设置失败");
                }
            }
        }
    };

    void switchChannel(String chunnelCode) {
        showLoading("切换中...");
        List<OkHttpUtils.Param> param = new ArrayList<>();
        param.add(new OkHttpUtils.Param("chunnelCode", chunnelCode));
        // The chosen code is the only form parameter, and switchCallback handles the reply.
        postModel("https://shopapi.merchant.example/v1/shopopenchunnel/update-shop-pay-chunnel?", param,
                ResponseRoot.class, switchCallback, this);
    }

    /**
     * Changes the alpha of the whole activity window: 0.3 while the channel popup is showing, and
     * 1 again when PopupDismissListener runs.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llOutline:
                // Covers a tap before the first load has finished or after the server returned an
                // empty list.
                if (channelList == null || channelList.size() == 0) {
                    ToastUtils.show(context, "获取数据失败");
                } else {
                    for (int i = 0; i < channelList.size(); i++) {
                        // Flags are reset from server state on each open, so a row tapped in an
                        // earlier popup whose switch has not been confirmed shows as unselected
                        // again.
                        if (channelList.get(i).isIsEnable() && channelList.get(i).getOpenState().equals("success")) {
                            channelList.get(i).setIsSelected(true);
                        } else {
                            channelList.get(i).setIsSelected(false);
                        }
                    }
                    View view = LayoutInflater.from(this).inflate(R.layout.pop_t1_mode, null);
                    ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                    ListView listView = (ListView) view.findViewById(R.id.listView);
                    channelAdapter= new T1ChannelAdapter(this, channelList);
                    listView.setAdapter(channelAdapter);
                    // 一个自定义的布局，作为显示的内容
                    PopupWindow popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, true);
                    // With focus, outside-touch and a non-null background set, a tap outside the
                    // popup or the back key dismisses it, which runs PopupDismissListener.
                    popupWindow.setAnimationStyle(R.style.popwin_anim_style);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setContentView(view);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    // The window is dimmed only after the popup is shown; the dismiss listener is
                    // the only code here that undoes it.
                    setWindowAlpha(0.3f);
                    popupWindow.setOnDismissListener(new PopupDismissListener(this));
                    // The item and close listeners share this popup instance, so either path
                    // closes the same window and restores the alpha.
                    listView.setOnItemClickListener(new PopupItemClickListener(this, popupWindow));
                    iv_close.setOnClickListener(new PopupCloseListener(popupWindow));
                }
                break;
            case R.id.llInline:
                openActivity(InlineSettingsActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code the result code and data are not read; the channel list is simply
        // reloaded.
        if (requestCode == 666) {
            loadChannelList();
        }
    }
}
