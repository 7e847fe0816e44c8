/*
 * Shows the "my" tab: a profile header with the user's name, phone, shop name and head picture,
 * and a list of entries that lead to other screens. The header is read again from AccountManager
 * and ShopManager each time the fragment resumes, so it needs no state of its own and no call from
 * initData. One click handler switches on the view id and opens an activity, a web page or the
 * dialer. Only the head picture is loaded through Glide, and only when its address is not empty.
 */
package com.velriro.lxq.manager.cash.module.home.framgent;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseFragment;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.my.my.activity.AboutUsActivity;
import com.velriro.lxq.manager.cash.module.my.my.activity.AccountInfoActivity;
import com.velriro.lxq.manager.cash.module.my.my.activity.BroadcastKitsActivity;
import com.velriro.lxq.manager.cash.module.my.my.activity.FeedBackActivity;
import com.velriro.lxq.manager.cash.module.my.my.activity.SettingActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

/**
 * 我的
 */

public class MyFragment extends BaseFragment {

    private final String TAG = "BillFragment";
    /**
     * ButterKnife fills these fields from the layout returned by getLayoutId, so each id must
     * exist in my_fragment_my. initView and onResume call methods on them, so they must be bound
     * before either runs.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView nTvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment_my;
    }

    @Override
    public void initView() {
        mIvBack.setVisibility(View.GONE);
        nTvTitle.setText(R.string.str_home_my);
    }

    /**
     * Left empty because every value shown here is set in onResume, which also runs the first time
     * the tab appears.
     */
    @Override
    public void initData() {
    }

    /**
     * Filled on every resume, not in initData, so name, phone, shop or head picture changed on
     * other screens show when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvName.setText(AccountManager.getInstance().getUserName());
        tvTelephone.setText(AccountManager.getInstance().getTelephone());
        tvShopName.setText(ShopManager.getInstance().getShopName());
        // The stored value is passed through getPicPath before loading, so what AccountManager
        // holds may differ from the address Glide receives.
        String headUrl = AccountManager.getInstance().getHeadPic();
        // An empty head URL leaves ivHead showing whatever it already had.
        if (!TextUtils.isEmpty(headUrl))
            GlideImageHelp.getInstance().display(activity, StringBuilderUtils.getPicPath(headUrl), ivHead, GlideImageHelp.defaultOptions);
    }

    /**
     * A case in the switch below only runs if its id is also in this annotation's list. An id
     * added to one must be added to the other.
     */
    @OnClick({R.id.rl_user, R.id.rl_store, R.id.tv_setting, R.id.tv_about_us,
            R.id.tv_feedback, R.id.tv_call_service, R.id.tv_merchant_help,R.id.tv_broadcast_kits,R.id.tv_exceptions,R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        // All web pages open CommonWebViewActivity with the address under "params-url". Merchant
        // help builds its Intent by hand but uses the same key.
        switch (view.getId()) {
            case R.id.rl_user:
                openActivity(AccountInfoActivity.class);
                break;
            case R.id.rl_store:
                //门店管理
                openActivity(SelectShopActivity.class, new NameValue("from", 2));
                break;
            case R.id.tv_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.tv_about_us:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.tv_feedback:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.tv_broadcast_kits:
                //语音播报设置
                openActivity(BroadcastKitsActivity.class);
                break;
            case R.id.tv_exceptions:
                //取款异常
                openActivity(CommonWebViewActivity.class, new NameValue("params-url", StringBuilderUtils.getExceptions()));
                break;
            case R.id.tv_call_service:
                callService();
                break;
            case R.id.tv_merchant_help:
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("params-url", StringBuilderUtils.getMerchantHelp());
                openIntent(intent);
                break;

            case R.id.tv_privacy_policy:
                openActivity(CommonWebViewActivity.class, new NameValue("params-url", StringBuilderUtils.getAccountPrivacyAgreement()));
                break;

        }
    }

    private void callService(){
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in and does not
        // place the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4001234567"));
        // This calls startActivity directly, while every other entry goes through openActivity or
        // openIntent.
        startActivity(intent);
    }

}
