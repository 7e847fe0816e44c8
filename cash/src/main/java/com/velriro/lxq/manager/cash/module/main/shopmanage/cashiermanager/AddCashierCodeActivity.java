/*
 * Shows a QR code and a share action that invite a new cashier with the role chosen on the
 * previous screen. initData reads the role from the "bean" extra, labels the screen and calls
 * loadInviteCode. The request's success callback passes the result to showInviteCode, which takes
 * out the invite code, builds shareUrl and the share helper in prepareShare, and then draws a QR
 * code for shareUrl. When the shop has a logo, the QR code is drawn later with the logo inside,
 * and it falls back to a plain code if the logo cannot be loaded or combined. The share button is
 * made visible only after QR drawing has started without an error.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean.CashierRoleListBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.util.sharesdk.PopWindowsShareHelp;
import com.velriro.lxq.manager.cash.util.sharesdk.ShareItem;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;

public class AddCashierCodeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_share)
    TextView mTvShare;

    /**
     * QR side length in pixels, set from 220 dp in showInviteCode before any QR drawing, and used
     * for both the plain code and the logo code.
     */
    private int qrSize;
    private PopWindowsShareHelp shareHelper;
    /**
     * Invite link built by prepareShare and read by the share menu and by share, which refuses to
     * open the menu while the link is empty.
     */
    private String shareUrl;
    private CashierRoleListBean role;

    @Override
    public int getContextResourceId() {
        return R.layout.cashier_manager_activity_add_cashier_code;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_add_cashier_manager_activity_title);
    }

    @Override
    public void initData() {
        // The instanceof check skips a missing or wrongly typed extra, which leaves the screen
        // unlabeled and sends no request.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof CashierRoleListBean) {
            role = (CashierRoleListBean) getIntent().getSerializableExtra("bean");
            if (role == null) {
                return;
            }
            String roleName = TextUtils.isEmpty(role.getRoleName()) ? "" : role.getRoleName();
            mTvType.setText(roleName);
            // The tip takes the role name as a format argument, with an empty string when the role
            // has no name.
            mTvTip.setText(getString(R.string.str_add_cashier_manager_activity_tip2, roleName));
            loadInviteCode();
        }

    }

    private void loadInviteCode() {

        // Sends the role code and the current cashier alias. A missing body or result returns
        // early, so no QR code or share button appears.
        OkGo.<ResponseRoot>get("https://api.cashier.example/v1/shop/manageaccount/get-account-invite-code")
                .params("roleCode", role.getRoleCode())
                .params("casherAlias", AccountManager.getInstance().getCasherAlias())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        if (response.body() == null || response.body().getResultObj() == null) {
                            return;
                        }
                        LogUtils.d(response.body().resultObj.toString());
                        showInviteCode(response.body().getResultObj());
                    }
                });
    }

    private void showInviteCode(Object resultObj) {
        // The result type is untyped, so Gson gives a LinkedTreeMap for a JSON object. Any other
        // result, or a map without "inviteCode", leaves the screen without a QR code.
        if (resultObj == null || !(resultObj instanceof LinkedTreeMap)) {
            return;
        }
        LinkedTreeMap map = (LinkedTreeMap) resultObj;
        if (!map.containsKey("inviteCode")) {
            return;
        }
        // The value is cast to String, so an inviteCode that is not a string throws here.
        String inviteCode = (String) map.get("inviteCode");
        String shopLogo = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo());

        qrSize = DisplayUtil.dip2px(mContext, 220);
        // Must run before showQrCode, because the QR code encodes shareUrl and prepareShare is
        // what assigns it.
        prepareShare(inviteCode);

        try {
            //加载注册图片
            showQrCode(shareUrl, shopLogo, mIvQrCode);
            // Reached only when showQrCode did not throw. With a logo, the image arrives later
            // from Glide, so the button can appear before the image does.
            mTvShare.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void prepareShare(String inviteCode) {
        // Each query value goes through Uri.encode, so an ampersand or a space in a value cannot
        // split the query. For example, the shop name "A&B C" becomes "A%26B%20C".
        shareUrl = "http://m.cashier.example/cashier/addcashier?shopAlias=" + Uri.encode(ShopManager.getInstance().getShopAlias()) + "&shopName=" + Uri.encode(ShopManager.getInstance().getShopName()) + "&code=" + Uri.encode(inviteCode) + "&casher=" + Uri.encode(AccountManager.getInstance().getCasherAlias());
        shareHelper = new PopWindowsShareHelp();
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {
                if (TextUtils.isEmpty(shareUrl)) {
                    return null;
                }
                ShareItem item = new ShareItem();
                item.setShareType(4);
                item.setUrl(shareUrl);
                item.setText(getString(R.string.share_manager));
                item.setTitle(ShopManager.getInstance().getShopName());
                if (!TextUtils.isEmpty(ShopManager.getInstance().getShopLogo()))
                    item.setThumbPic(StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo()));
                return item;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_role, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                share();
                break;
            case R.id.iv_back:
            // The role row returns to the role list by finishing, the same as the back button.
            case R.id.ll_role:
                finish();
                break;
        }
    }

    private void share() {
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showShort("邀请管理员请求链接异常，请重试！");
            return;
        }
        shareHelper.initPopWindows(this, 0);
    }

    /**
     * Holds the latest QR bitmap weakly, so it does not keep the bitmap alive; the ImageView that
     * shows the bitmap does.
     */
    private WeakReference<Bitmap> bitmapRef;

    /***
     * 带logo的二维码生产
     */
    private void showQrCode(final String contentString, final String logoUrl, final ImageView view) throws WriterException {
        //不添加logo，正常二维码
        if (TextUtils.isEmpty(logoUrl)) {
            Bitmap qrCodeBitmap = createQrCode(contentString);
            rememberBitmap(qrCodeBitmap);
            view.setImageBitmap(qrCodeBitmap);
            return;
        }
        loadQrWithLogo(contentString, logoUrl, view);
    }

    private Bitmap createQrCode(String contentString) throws WriterException {
        // Even the plain code goes through createQRCodeAndLogo, with the launcher icon resource as
        // its logo argument.
        return EncodingHandler2.createQRCodeAndLogo(contentString, qrSize, R.mipmap.ic_launcher);
    }

    private void loadQrWithLogo(final String contentString, String logoUrl, final ImageView view) {
        //logo加载的大小固定,基于界面的布局
        int logoSize = DisplayUtil.dip2px(mContext, 40);
        // Glide loads the URL that OSSUrlStyle returns for this logo size and the "jpg" format,
        // not logoUrl itself.
        String size = OSSUrlStyle.getInstance().getUrl(logoUrl, logoSize, logoSize, true, "jpg");

        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(this, 6, 0));
        // Glide.with(this) ties the request to this activity's lifecycle, and the callbacks below
        // run on the main thread, so they can set the ImageView directly.
        Glide.with(this)
                .asBitmap()
                .load(size)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        //添加logo到二维码中
                        try {
                            // A null combined bitmap falls back to the plain code, while a
                            // WriterException leaves the view empty.
                            Bitmap bmp = EncodingHandler2.createQRCodeAndLogo(contentString, qrSize, resource);
                            rememberBitmap(bmp);
                            if (bmp == null) {
                                displayQrCode(contentString, null, view);
                            } else {
                                view.setImageBitmap(bmp);
                            }
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        try {
                            // A failed logo download also falls back to the plain code, so the
                            // screen still gets a scannable invite.
                            displayQrCode(contentString, null, view);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void rememberBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the old reference is kept; otherwise the old reference is
        // cleared and then replaced.
        if (bitmap == null)
            return;
        if (null == bitmapRef) {
            bitmapRef = new WeakReference<>(bitmap);
        } else {
            bitmapRef.clear();
            bitmapRef = null;
            bitmapRef = new WeakReference<>(bitmap);
        }
    }

    /**
     * Fallback used by the Glide callbacks. They pass a null logoUrl, so it takes the plain branch
     * and draws at once, without starting another logo load.
     */
    private void displayQrCode(String contentString, String logoUrl, ImageView view) throws WriterException {
        //不添加logo，正常二维码
        if (TextUtils.isEmpty(logoUrl)) {
            Bitmap qrCodeBitmap = createQrCode(contentString);
            rememberBitmap(qrCodeBitmap);
            view.setImageBitmap(qrCodeBitmap);
            return;
        }
        loadQrWithLogo(contentString, logoUrl, view);
    }
}
