/*
 * Shows the merchant's cashier QR card. initEvent reads the phone and merchant id from
 * AccountHelper and starts two requests: merchant detail and bind status. The detail response
 * builds the QR content URL and draws it, with the shop logo loaded through Glide when there is
 * one and a plain code otherwise. The bind-status response restyles or hides the bind button. The
 * save button forwards the fetched CashierBean, and the bind button opens the scanner only once
 * camera permission is held. An EventBus message tagged "bind_merchant_card" reloads both
 * requests.
 */
package com.velriro.lxq.manager.module.merchantcard;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.cashiermanage.CashierBean;
import com.velriro.lxq.manager.module.checkstand.bindcard.FaqWebviewActivity;
import com.velriro.lxq.manager.module.webview.WebIntentBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.glide.RoundedCornersTransform;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description :商家二维码
 */
public class MerchantCardActivity extends AbsAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView shopNameView;
    private ImageView qrCodeView;
    private CashierBean cashierBean;//收银码
    /**
     * Weak reference to the most recently generated QR bitmap; it is replaced on each new code and
     * cleared in onDestroy.
     */
    protected WeakReference<Bitmap> bitmapRef;
    private String phone;//手机号
    private String merchantId;//商家id

    private TextView bindQrCodeView;//绑定收银台

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_card;
    }

    @Override
    public void initView() {
        // The title bar's right-hand text is the FAQ entry point; its click is wired to openFaq.
        externalHelper = new TitleBar(this, "收银台卡", "须知");
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFaq();
            }
        });
    }

    /**
     * 点击help
     */
    public void openFaq() {
        // Logs an analytics event, then opens FaqWebviewActivity with a WebIntentBean under the
        // "params-bean" extra, carrying a case name and the help page address.
        MobclickAgent.onEvent(context, "CashUI_FaqClick");
        Intent intent = new Intent(context,
                FaqWebviewActivity.class);
        WebIntentBean bean = new WebIntentBean();
        bean.setCase_name("faqlistener");
        bean.setWeb_url("http://m.shop.example/app/help");
        intent.putExtra("params-bean", bean);
        startActivity(intent);
    }


    @Override
    public void initData() {
        shopNameView = (TextView) findViewById(R.id.tvShopName);
        qrCodeView = (ImageView) findViewById(R.id.ivQRCode);
        // The QR bitmap is 200dp square; showQrCode reads this field, so it must be set before any
        // detail response arrives.
        qrCodeSize = ScreenUtils.dpToPx(context, 200);
        bindQrCodeView = (TextView) findViewById(R.id.tv_bind_qr_code);

        PercentRelativeLayout cardBgLayout = (PercentRelativeLayout) findViewById(R.id.rl_bg);

        // The card is a square spanning the screen width less the 34dp left and right margins; for
        // example, a 1080px-wide screen at density 3 gives 1080 - 204 = 876px per side.
        int side = ScreenUtils.getDisplayMetrics(context).widthPixels - ScreenUtils.dpToPx(context, 68);
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(side, side);
        layoutParams.setMargins(ScreenUtils.dpToPx(context, 34), ScreenUtils.dpToPx(context
                , 40), ScreenUtils.dpToPx(context, 34), 0);
        cardBgLayout.setLayoutParams(layoutParams);
    }

    /**
     * 商家信息
     */
    private void loadMerchantDetail() {
        // Sends the merchant id and phone held in the fields, so initEvent must fill them before
        // this call.
        showLoading(null);
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("merId", merchantId));
        paramList.add(new OkHttpUtils.Param("phone", phone));
        getModel("https://shopapi.shop.example/v1/shop/manageaccount/get-detail?", paramList, ResponseRoot.class, cashierCallback, this);
    }

    /**
     * Handles the merchant detail: only result code 1 is processed, and a null response or any
     * other code leaves the card unchanged.
     */
    private ResponseCallback cashierCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int code) {
            super.onResponse(response, code);
            if (response == null) {
                return;
            }
            ResponseRoot root = (ResponseRoot) response;
            if (root.getResultCode() == 1) {
                cashierBean = JsonUtils.fromJson(root.getResultObj(), CashierBean.class);
                dismissDialog();
                String iconUrl = null;
                String url = null;
                if (cashierBean != null) {
                    // The logo address comes from the stored shop logo URL and shop id; it decides
                    // below whether the code gets an embedded logo.
                    iconUrl = CommonUtils.mUtils.getShopLogo(AccountHelper.getInstance().getShopLogoUrl(MerchantCardActivity.this), AccountHelper.getInstance().getShopId(MerchantCardActivity.this));
                    // When the detail is null, url stays null and no code is drawn.
                    url = "http://m.shop.example/qcode/" + cashierBean.getQcodeAlias() + "?casher=" +
                            cashierBean.getCasherAlias() + "&shopAlias=" + AccountHelper.getInstance().getShopAlias(MerchantCardActivity.this);
                }
                try {
                    if (url != null) {
                        showQrCode(url, iconUrl, qrCodeView);
                    }
                    // The shop name gets the cashier's real name in full-width brackets when
                    // present, e.g. "Shop" plus "（Li）" becomes "Shop（Li）"; with no bean or an
                    // empty name only the shop name shows.
                    shopNameView.setText(AccountHelper.getInstance().getShopName(MerchantCardActivity.this) + ((cashierBean == null || TextUtils.isEmpty(cashierBean.getRealName())) ? "" : "（" + cashierBean.getRealName() + "）"));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }


    };

    protected boolean loaded = false;
    protected int qrCodeSize = 0;

    /**
     * Draws content as a qrCodeSize-square code into imageView. With a usable logo URL the work is
     * asynchronous: Glide fetches a 40dp thumbnail with rounded corners, and the code is drawn
     * when it arrives. Otherwise the code is drawn at once.
     */
    private void showQrCode(final String content, String imageUrl, final ImageView imageView) throws WriterException {
        // The logo path is taken only when the address is non-empty and passes the URL check;
        // anything else falls to the plain code below.
        if (!CommonUtils.mUtils.isEmptys(imageUrl) && CommonUtils.mUtils.isURL(imageUrl)) {
            int iconSize = ScreenUtils.dpToPx(context, 40);
            int logoWidth = iconSize;
            imageUrl = ImageUrlHelper.getInstance().getThumbnailUrl(imageUrl, logoWidth, logoWidth, true);
            Glide.with(MerchantCardActivity.this).load(imageUrl).asBitmap().transform(new RoundedCornersTransform(AppContext.getInstance(), 6)).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap logo = resource;
                    try {
                        // If building the code with the logo returns null, it calls itself with a
                        // null image URL, which takes the plain branch and so cannot loop.
                        Bitmap qrCode = QrCodeUtils.createQrCode(content, qrCodeSize, logo);
                        cacheQrBitmap(qrCode);
                        if (qrCode == null) {
                            showQrCode(content, null, imageView);
                        } else {
                            imageView.setImageBitmap(qrCode);
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    try {
                        showQrCode(content, null, imageView);
                    } catch (WriterException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } else {
            Bitmap qrCode = QrCodeUtils.createQrCode(content, qrCodeSize);
            cacheQrBitmap(qrCode);
            imageView.setImageBitmap(qrCode);
        }
    }

    /**
     * Null bitmaps are ignored, so a failed build keeps the previous reference; otherwise the old
     * reference is cleared and replaced.
     */
    private void cacheQrBitmap(Bitmap qrCode) {
        if (qrCode != null) {
            if (bitmapRef == null) {
                bitmapRef = new WeakReference<Bitmap>(qrCode);
            } else {
                bitmapRef.clear();
                bitmapRef = null;
                bitmapRef = new WeakReference<Bitmap>(qrCode);
            }
        }
    }


    @Override
    public void initListener() {
        findViewById(R.id.tv_ok).setOnClickListener(this);
        bindQrCodeView.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // These fields must be set before loadMerchantDetail, which sends them as request
        // parameters.
        phone = AccountHelper.getInstance().getPhone(context);
        merchantId = AccountHelper.getInstance().getMerchantId(context);

        //商家信息
        loadMerchantDetail();

        // The two requests are independent and each calls showLoading; their callbacks may arrive
        // in either order.
        loadBindStatus();
    }

    /**
     * 查询绑定状态
     */
    private void loadBindStatus() {
        showLoading(null);
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        // Reads the merchant id from AccountHelper directly instead of using the field.
        String merchantId = AccountHelper.getInstance().getMerchantId(context);
        paramList.add(new OkHttpUtils.Param("merId", merchantId));

        getModel("https://shopapi.shop.example/v1/preincomeqcode/bind-status-query?", paramList, ResponseRoot.class, bindStatusCallback, this);
    }

    private ResponseCallback bindStatusCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int code) {
            super.onResponse(response, code);
            if (response == null) {
                return;
            }
            ResponseRoot root = (ResponseRoot) response;
            if (root.getResultCode() == 1) {
                MerchantCardBindStatusBean statusBean = JsonUtils.fromJson(root.getResultObj(), MerchantCardBindStatusBean.class);
                if (statusBean != null) {
                    // Status 1 turns the button into a grey, disabled label showing the bound card
                    // number; status 2 hides it. Any other value leaves the button clickable.
                    if (statusBean.getBindStatus() == 1) {
                        bindQrCodeView.setText(getString(R.string.bind_merchant_card, statusBean.getQcodeNo()));
                        bindQrCodeView.setTextColor(getResources().getColor(R.color.gray));
                        bindQrCodeView.setTextSize(14.0f);
                        bindQrCodeView.setBackgroundResource(R.drawable.transparency);
                        bindQrCodeView.setEnabled(false);
                    } else if (statusBean.getBindStatus() == 2) {
                        bindQrCodeView.setVisibility(View.GONE);
                        bindQrCodeView.setEnabled(false);
                    }
                }

            }
        }

    };


    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the event subscriber stops receiving
        // messages once the activity is gone.
        EventBus.getDefault().unregister(this);
        try {
            if (bitmapRef != null) {
                bitmapRef.clear();
                bitmapRef = null;
                System.gc();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok://保存收银二维码
                // Saving needs the detail from the merchant request; until cashierBean is filled,
                // only a failure toast is shown.
                if (cashierBean == null) {
                    ToastUtils.show(context, "获取数据失败");
                    return;
                }
                MobclickAgent.onEvent(context, "CashUI_SaveQrCodeClick");
                Intent saveIntent = new Intent(this, SaveMerchantCardActivity.class);
                saveIntent.putExtra("codeInfo", cashierBean);
                startActivity(saveIntent);
                break;
            // Binding needs the camera, so the click goes through the permission check in toScan.
            case R.id.tv_bind_qr_code://绑定收银台卡
                //校验权限
                toScan();

                break;
        }
    }


    /**
     * eventbus 接收到消息
     */
    @Subscribe
    public void event(EventMessage eventMessage) {
        //绑定收银台卡
        if ("bind_merchant_card".equals(eventMessage.tag)) {
            // Reloads the bind status and the detail, so the button and the QR code reflect the
            // new binding.
            loadBindStatus();
            loadMerchantDetail();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Request code 101 matches toScan; for permanently denied permissions, EasyPermissions
        // shows the settings prompt with this message.
        if (requestCode == 101) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_camera_deny_nag), list);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the callbacks above and
        // re-invokes the method annotated with 101.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens BindMerchantCardActivity when the camera is allowed; otherwise it asks with code 101,
     * and the annotation makes EasyPermissions call this method again after a grant.
     */
    @AfterPermissionGranted(101)
    private void toScan() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            openActivity(BindMerchantCardActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera),
                    101, Manifest.permission.CAMERA);
        }

    }
}
