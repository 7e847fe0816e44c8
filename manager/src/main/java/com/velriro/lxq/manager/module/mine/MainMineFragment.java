/*
 * Shows the account page: user name, shop name, masked phone and avatar at the top, with rows that
 * open account info, shop switching, help, feedback, customer service, settings, about and
 * BroadcastKitsActivity. setup sets the title, initData finds the views, initListener routes their
 * clicks to onClick, and initEvent fills in the name and avatar. Account values come from
 * AccountHelper and are read again when the page becomes visible, in onResume, and when account
 * info returns with request code 666.
 */
package com.velriro.lxq.manager.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.module.account.AccountInfoActivity;
import com.velriro.lxq.manager.module.home.HelpCenterWebActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopManagerActivity;
import com.velriro.lxq.manager.module.webview.WebIntentBean;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.StatusBarUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

public class MainMineFragment extends AbsFragment implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvName;
    private TextView tvShopName;
    private TextView tvTelephone;
    private RelativeLayout rlUser;
    private RelativeLayout rlStore;
    private TextView tvSchool;
    private TextView tvBusinessZone;
    private TextView tvHelp;
    private TextView tvFeedback;
    private TextView tvCustomerService;
    private TextView tvSetting;
    private TextView tvAboutUs;
    private ImageButton leftButton;
    private ImageView ivHead;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive while the fragment is detached, when getActivity is null;
        // the isAdded check skips the refresh in that case.
        if (getUserVisibleHint() && isAdded()) {
            StatusBarUtils.setStatusBar(hostActivity);
            refreshPhone();
            tvShopName.setText(AccountHelper.getInstance().getShopName(getActivity()));
            tvName.setText(AccountHelper.getInstance().getUserName(appContext));

        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_main_more;
    }

    @Override
    public final void setup() {
        super.setup();
        tvTitle = (TextView) rootView.findViewById(R.id.common_title);
        tvTitle.setText(getResources().getText(R.string.main_title_more));
        leftButton = (ImageButton) rootView.findViewById(R.id.common_left_one);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the title is laid out
        // as if the button were still there.
        leftButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void initData() {
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvShopName = (TextView) rootView.findViewById(R.id.tv_shopName);
        tvTelephone = (TextView) rootView.findViewById(R.id.tv_telephone);
        rlUser = (RelativeLayout) rootView.findViewById(R.id.rl_user);
        rlStore = (RelativeLayout) rootView.findViewById(R.id.rl_store);
        tvSchool = (TextView) rootView.findViewById(R.id.tv_school);
        tvBusinessZone = (TextView) rootView.findViewById(R.id.tv_business_zone);
        tvHelp = (TextView) rootView.findViewById(R.id.tv_help);
        tvFeedback = (TextView) rootView.findViewById(R.id.tv_feedback);
        tvCustomerService = (TextView) rootView.findViewById(R.id.tv_customer_service);
        tvSetting = (TextView) rootView.findViewById(R.id.tv_setting);
        tvAboutUs = (TextView) rootView.findViewById(R.id.tv_about_us);
        ivHead = (ImageView) rootView.findViewById(R.id.iv_head);
    }

    @Override
    public final void initListener() {
        rlUser.setOnClickListener(this);
        rlStore.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        tvBusinessZone.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvCustomerService.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);

        // The broadcast kits row has no field; it is looked up only to attach this listener.
        rootView.findViewById(R.id.tv_broadcast_kits).setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        tvName.setText(AccountHelper.getInstance().getUserName(appContext));
        String head = AccountHelper.getInstance().getHeadImage(appContext);
        // The avatar URL is a fixed host prefix followed by the stored head image value.
        ImageLoader.getInstance().loadImage(appContext, "http://pic.example/" + head, ivHead, ImageLoader.DEFAULT_OPTIONS);
    }

    /**
     * Shows the stored phone masked by phonetoHid, or a not-bound label when the preference is
     * missing or isEmptys reports it empty.
     */
    private void refreshPhone() {
        String phone = AccountHelper.getInstance().getPreferences(getActivity()).getString("phone", "");
        if (!CommonUtils.mUtils.isEmptys(phone)) {
            tvTelephone.setText(CommonUtils.mUtils.phonetoHid(phone));
        } else {
            tvTelephone.setText("未绑定手机号");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the refresh from setUserVisibleHint so values changed on other screens show when
        // this fragment resumes.
        refreshPhone();
        tvShopName.setText(AccountHelper.getInstance().getShopName(getActivity()));
        tvName.setText(AccountHelper.getInstance().getUserName(appContext));

    }



    @Override
    public void onClick(View view) {
        BundleBean bean;
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_user:
                intent = new Intent(hostActivity, AccountInfoActivity.class);
                // Started for a result so onActivityResult can reload the avatar and name; 666 is
                // the code it checks.
                startActivityForResult(intent, 666);
                break;
            case R.id.rl_store:
                intent = new Intent(appContext, ShopExChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_help:
                WebIntentBean mWebBean = new WebIntentBean();
                // The help page gets its case name and page URL through a WebIntentBean under the
                // "params-bean" extra.
                mWebBean.setCase_name("incomelistener");
                mWebBean.setWeb_url("http://m.example/app/onstreet-income-help-center.html");
                intent = new Intent(hostActivity, HelpCenterWebActivity.class);
                intent.putExtra("params-bean", mWebBean);
                startActivity(intent);

                break;
            case R.id.tv_feedback:
                bean = new BundleBean();
                // Feedback and about both open ShopManagerActivity and differ only in the
                // BundleBean type under the "bean" extra: 26 here, 25 for about.
                bean.setType(26);
                intent = new Intent(appContext, ShopManagerActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.tv_customer_service:
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
                // placing the call, so no call permission is needed.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
            case R.id.tv_about_us:
                bean = new BundleBean();
                bean.setType(25);
                intent = new Intent(appContext, ShopManagerActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.tv_setting:
                openActivityWithAppContext(SettingActivity.class);
                break;
            case R.id.tv_broadcast_kits:
                openActivityWithAppContext(BroadcastKitsActivity.class);

                break;
        }
    }

    /**
     * Fragment.startActivity routes through the host activity, so an intent built with the
     * application context needs no new-task flag.
     */
    private void openActivityWithAppContext(Class<?> mClass) {
        Intent intent = new Intent(appContext, mClass);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the avatar and name reload however the account info screen
        // was closed.
        if (requestCode == 666) {
            String head = AccountHelper.getInstance().getHeadImage(appContext);
            ImageLoader.getInstance().loadImage(appContext, "http://pic.example/" + head, ivHead, ImageLoader.DEFAULT_OPTIONS);
            tvName.setText(AccountHelper.getInstance().getUserName(appContext));
        }
    }
}
