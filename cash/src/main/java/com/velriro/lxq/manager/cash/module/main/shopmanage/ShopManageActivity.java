/*
 * Shows the shop management screen: it loads the shop's logo and name from the shop-info endpoint
 * and opens the settings screens the account is allowed to use. On setup it reads the account's
 * permission list once, and each tap on a guarded row checks that list before navigating. The shop
 * info is fetched again whenever an EventBus TaggedValue reports a logo, name or service status
 * change, so this screen reflects edits made on other screens. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so events are only handled while it exists.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.CashierManagerActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo.ShopInfoActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo.bean.ShopInfoBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.TradeSettingOfflineActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.TradeSettingOnlineActivity;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.printer.PrinterSetActivity;
import com.velriro.lxq.manager.cash.widget.ShapeImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopManageActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_pic)
    ShapeImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.ll_channel)
    LinearLayout llChannel;
    @BindView(R.id.ll_trade_setting_offline)
    LinearLayout llTradeSettingOffline;
    @BindView(R.id.ll_trade_setting_online)
    LinearLayout llTradeSettingOnline;
    @BindView(R.id.ll_shop_manager)
    LinearLayout llShopManager;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Last shop info returned by the server; it stays null until a successful response with a
     * non-null result arrives.
     */
    private ShopInfoBean shopInfo;
    private String logoUrl;
    private String h5Url;
    private String shareUrl;

    /**
     * Read once in initData, so a permission change during this screen's life is not seen until
     * the activity is recreated.
     */
    private List<AccountPermissionBean> accountPermissions; // 权限

    @Override
    public int getContextResourceId() {
        return R.layout.shop_manage_activity_main;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.shop_manage);
    }

    @Override
    public void initData() {
        // Permissions must be loaded before any click handler runs, because every guarded branch
        // of onViewClicked reads this list.
        accountPermissions = AccountPermissionUtils.getPermissions(this);

        String mobile = AccountManager.getInstance().getMobile();
        String shopNo = ShopManager.getInstance().getShopAlias();
        h5Url = StringBuilderUtils.getShopH5Url(mobile, shopNo);
        shareUrl = StringBuilderUtils.getShopShareUrl(shopNo, AccountManager.getInstance().getShareId());
        // The logo and name are filled in asynchronously; until the request returns, the views
        // keep whatever the layout shows.
        loadShopInfo(); // 加载门店信息
    }

    @OnClick({ R.id.iv_back, R.id.rl_info, R.id.ll_channel, R.id.ll_trade_setting_offline,
            R.id.ll_trade_setting_online,
            R.id.ll_shop_manager, R.id.ll_print_setting, R.id.ll_speaker })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_info:
                // Each guarded row passes a different permission code, and the screen opens only
                // when hasPermission returns true; otherwise the tap does nothing here.
                if (AccountPermissionUtils.hasPermission(accountPermissions, "F_SHOP_INFO", true)) {
                    goActivity(ShopInfoActivity.class);
                }
                break;

            case R.id.ll_channel:
                if (AccountPermissionUtils.hasPermission(accountPermissions, "F_PAY_CHUNNEL", true)) {
                    goActivity(ChannelActivity.class);
                }
                break;

            case R.id.ll_trade_setting_offline:
                if (AccountPermissionUtils.hasPermission(accountPermissions, "F_TRADE_SET_OFFLINE_PAY", true)) {
                    goActivity(TradeSettingOfflineActivity.class);
                }
                break;

            case R.id.ll_trade_setting_online:
                if (AccountPermissionUtils.hasPermission(accountPermissions, "F_TRADE_SET_PHONE_SHOP", true)) {
                    goActivity(TradeSettingOnlineActivity.class);
                }
                break;

            case R.id.ll_shop_manager:
                if (AccountPermissionUtils.hasPermission(accountPermissions, "F_SHOP_ACCOUNT", true)) {
                    goActivity(CashierManagerActivity.class);
                }
                break;

            // The printer and speaker rows open without consulting the permission list.
            case R.id.ll_print_setting:
                goActivity(PrinterSetActivity.class);
                break;
            case R.id.ll_speaker:
                goActivity(SpeakerSettingsActivity.class);
                break;
        }
    }


    private void loadShopInfo() {
        // The request is tagged with this activity, so it can be found or cancelled by that tag;
        // the response is parsed into a ResponseRoot wrapping a ShopInfoBean.
        OkGo.<ResponseRoot<ShopInfoBean>>get("https://shopapi.example/v1/shop/shop-info").tag(this).execute(new JsonCallback<ResponseRoot<ShopInfoBean>>() {
            @Override
            public void onSuccess(Response<ResponseRoot<ShopInfoBean>> response) {
                // A successful response with a null result object leaves both the field and the
                // views unchanged.
                shopInfo = response.body().getResultObj();
                if (shopInfo != null) {
                    showShopInfo();
                }
            }
        });
    }

    /**
     * 显示门店logo,名字
     */
    private void showShopInfo() {
        // The full logo address is built from the shop-logo path prefix and the logo value
        // returned by the server.
        logoUrl = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), shopInfo.getLogo());

        GlideImageHelp.getInstance().display(this, logoUrl, ivPic, GlideImageHelp.optionsShopLogo);
        // An empty or null name is shown as an empty string.
        tvName.setText(TextUtils.isEmpty(shopInfo.getName()) ? "" : shopInfo.getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens only after the base onCreate returns, so events posted before that
        // point are not received by this subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops event callbacks from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 门店logo、名称或服务状态变更时重新加载门店信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue event) {
        // Events with a null or empty name are ignored; among named events, only the three
        // shop-related tags trigger a reload, and the reload runs on the main thread.
        String tag = event.getName();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if ("shop_logo".equals(tag) || "shop_name".equals(tag) || "shop_serve_status".equals(tag)) {
            loadShopInfo();
        }
    }

}
