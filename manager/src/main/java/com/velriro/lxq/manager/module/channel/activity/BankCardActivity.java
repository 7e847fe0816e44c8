/*
 * Shows the shop's bank cards. The base class supplies the layout, title bar and views, and
 * initEvent requests the card info for the account's shop id. Its callback either binds the
 * returned list and description or shows a toast. initEvent also registers a local broadcast
 * receiver for a card-change action, and onActivityResult and onDestroy each unregister it and
 * null the field. contactUsView is set in initData and used in initListener, so initData has to
 * run first.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.channel.adapter.BankCardAdapter;
import com.velriro.lxq.manager.module.channel.bean.CardInfoBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.AbsListView;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡管理页
 */

public class BankCardActivity extends AbsAppCompatActivity {

    /**
     * Passed to an AppTools helper in initData; tapping it opens a view of a fixed phone number.
     */
    private TextView contactUsView;//联系我们
    /**
     * Gets the response's descript text only when the returned card list is non-empty; otherwise
     * it keeps its layout text.
     */
    private TextView descView;//说明

    @Override
    public int getLayoutId() {
        return R.layout.bankcard_activity;
    }

    @Override
    public void initView() {
        new TitleBar(this, "我的银行卡");
    }

    @Override
    public void initData() {
        contactUsView = (TextView) findViewById(R.id.tv_contact_us);
        descView = (TextView) findViewById(R.id.tv_desc);
        // initListener attaches the click handler to this same view, so it would get a null field
        // if initData had not run yet.
        AppTools.tools.setTxtThru_bottom(contactUsView);
    }

    @Override
    public void initListener() {
        //联系我们
        contactUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a tel: URI shows the number in a dialer without placing the
                // call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }

    //查询简要信息
    private ResponseCallback callback = new ResponseCallback() {

        @Override
        public void onSuccess(Object object, int id) {
            super.onSuccess(object, id);
            // A null result shows nothing. Otherwise the object is treated as a ResponseRoot,
            // where result code 1 means success and any other code shows the server's message.
            if (object != null) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (responseRoot.getResultCode() == 1) {
                    // resultObj is parsed into CardInfoBean, and its card list decides the branch.
                    // For example, an empty or null list shows the no-card toast and leaves
                    // descView unchanged.
                    CardInfoBean cardInfoBean = JsonUtils.parseObject(responseRoot.getResultObj(), CardInfoBean.class);
                    List<CardInfoBean.BankCarListBean> bankCarList = cardInfoBean.getBankCarList();
                    if (bankCarList != null && bankCarList.size() > 0) {
                        // The list view is looked up on each response, and a fresh adapter
                        // replaces any earlier one.
                        AbsListView listView = (AbsListView) findViewById(R.id.listView);
                        BankCardAdapter adapter = new BankCardAdapter(bankCarList, BankCardActivity.this);
                        listView.setAdapter(adapter);
                        descView.setText(cardInfoBean.getDescript());
                    }else{
                        ToastUtils.show(context, "暂无银行卡信息");
                    }
                } else {
                    ToastUtils.show(context, responseRoot.getResultMsg());
                }
            }
        }

        @Override
        public void onNetError(Object object, int id) {
            super.onNetError(object, id);
            // A network failure and a request error show different string resources, so the user
            // can tell a connection problem from a failed request.
            ToastUtils.show(context, getString(R.string.request_net_error));
        }

        @Override
        public void onRequestError(Object object, int id) {
            super.onRequestError(object, id);
            ToastUtils.show(context, getString(R.string.request_get_error));
        }
    };


    /**
     * Registered through LocalBroadcastManager in initEvent, so only broadcasts sent in-process
     * through that manager reach it.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the action is only compared, nothing is done on a match
            intent.getAction().equals("com.velriro.zjs.shopmanager.action.bank.card.change");
        }
    };

    @Override
    public void initEvent() {
        //1、加载已存在的银行卡

        //请求网络
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The returned instance is discarded; the shop id comes from the static getShopId call
        // below.
        AccountHelper.getInstance();
        // The shop id is joined with an empty string so the Param gets a String; it is the only
        // parameter sent.
        params.add(new OkHttpUtils.Param("shopId", AccountHelper.getShopId(BankCardActivity.this) + ""));
        // The response is parsed as ResponseRoot and handed to the callback field above.
        getModel("https://shopapi.merchant.example/v1/bankcard/finance-bankcard-info?", params , ResponseRoot.class, callback, this);
        //2、初始化切换到当前银行卡广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velriro.zjs.shopmanager.action.bank.card.change");
        // Unregistering needs this same receiver instance, which is why it is kept in a field.
        LocalBroadcastManager.getInstance(context).registerReceiver(changeReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is nulled after unregistering, so the same check in onDestroy skips a second
        // unregister.
        if (changeReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
    }
}
