/*
 * Shows a bonus account screen: it loads balances from the server, formats them with the rule and
 * range text, and allows withdrawal only after the server reports two conditions, WeChat
 * authorization bound and official account followed. Tapping withdraw sets isToWithdraw, shows a
 * dialog and re-runs checkAuthorStatus, and its callback opens the authorization popup, the follow
 * popup with a QR code, or the withdraw screen. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy. Between those calls, a wechat_author TaggedValue feeds
 * saveAuthUser, which re-checks status, and bonus_withdraw reloads balances. The follow popup
 * caches its QR bitmap in a weak reference, and saveQrImage needs that cache before it renders the
 * ImageView to a JPEG on a pool thread and reports back on the UI thread.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velriro.lxq.manager.cash.BuildConfig;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.Convert;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.AuthorFollowInfoBean;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.BonusAccoutInfoBean;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.WechatAuthorBean;
import com.velriro.lxq.manager.cash.util.CommonUtil;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.FileUtil;
import com.velriro.lxq.manager.cash.util.GalleryUtils;
import com.velriro.lxq.manager.cash.util.PoolManager;
import com.velriro.lxq.manager.cash.util.StatusBarUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.shadowdrawable.ShadowDrawable;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BonusActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    View title;
    @BindView(R.id.tv_my_bonus)
    TextView tvMyBonus;
    @BindView(R.id.tv_withdrawable)
    TextView tvWithdrawable;
    @BindView(R.id.tv_withdraw_total)
    TextView tvWithdrawTotal;
    @BindView(R.id.tv_no_1_content_1)
    TextView tvNo1Content1;
    @BindView(R.id.tv_no_2_content_2)
    TextView tvNo2Content2;
    @BindView(R.id.tv_no_4_sub_1_content_4)
    TextView tvNo4Sub1Content4;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_no_4_sub_2_content_4)
    TextView tvNo4Sub2Content4;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.ll_withdraw)
    LinearLayout llWithdraw;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Last account info from loadAccountInfo. It is null until a load returns a result, then is
     * passed to CommonUtil.setWithdrawalRange and on to BonusWithdrawActivity.
     */
    private BonusAccoutInfoBean accountInfo;
    /**
     * Latest bind and subscribe status. It is null until checkAuthorStatus gets a non-null result,
     * and goWithdraw runs only after such a result, so it can read the WeChat user info from it.
     */
    private AuthorFollowInfoBean mAuthorFollowInfoBean;

    /**
     * Null before the first account load, afterwards never null: showAccountInfo stores "" when
     * the server sends none, and goWithdraw stops while it is empty.
     */
    private String accountCode;

    /**
     * 是否去提现中
     */
    private boolean isToWithdraw;

    /**
     * 是否已保存成功
     */
    protected boolean isSaveSucceeded = false;
    /**
     * QR edge length in pixels. showFollowPopup sets it from dp120 before any QR is encoded, and
     * both encoders read it.
     */
    private int qrSize;
    /**
     * Built on the pool thread inside saveQrImage and checked there to choose between the success
     * and failure callbacks.
     */
    private String savedImagePath;


    /**
     * 缓存二维码
     */
    protected WeakReference<Bitmap> qrBitmapSoftRef;

    @Override
    public int getContextResourceId() {
        return R.layout.bonus_activity_main;
    }

    @Override
    public void initView() {
        //设置标题
        tvTitle.setText(R.string.bonus_bonus);
        tvRight.setText(R.string.bonus_detail);

        StatusBarUtils.setTranslucentForImageView(this, 0, title);

        // Both sizes are converted from dp to pixels once. The withdraw card passes the 6 dp
        // radius in the fifth argument, while the two buttons pass the 4 dp offset there.
        int radius = DisplayUtil.dip2px(mContext, 6);
        int offset = DisplayUtil.dip2px(mContext, 4);

        ShadowDrawable.setShadowDrawable(llWithdraw, Color.parseColor("#ffffff"), radius, Color.parseColor("#21000000"), radius, 0, 0);

        // Starting colors match the unfinished state in updateAuthorFollowViews, which redraws
        // both buttons once the status check returns.
        ShadowDrawable.setShadowDrawable(tvAuthor, Color.parseColor("#1aad19"), radius, Color.parseColor("#4c000000"), offset, 0, 0);
        ShadowDrawable.setShadowDrawable(tvFollow, Color.parseColor("#00a0e9"), radius, Color.parseColor("#4c000000"), offset, 0, 0);

        {
            // Measures the first hint with its layout text and gives both hints that exact width
            // so the two rows line up. Later texts set by updateAuthorFollowViews wrap inside this
            // width instead of resizing the view.
            DisplayUtil.measureView(tvNo4Sub1Content4);
            int width = tvNo4Sub1Content4.getMeasuredWidth();

            tvNo4Sub1Content4.setWidth(width);
            tvNo4Sub2Content4.setWidth(width);
        }

        {
            // The last four characters get the theme color and the rest the content color, so a
            // 30-character string is split into 0–26 and 26–30. The resource string needs at least
            // four characters, or the first setSpan gets a negative end.
            String text = getResources().getString(R.string.bonus_rule_explain_1);
            int length = text.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            int color = getResources().getColor(R.color.text_content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            builder.setSpan(foregroundColorSpan, 0, length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            color = getResources().getColor(R.color.theme);
            foregroundColorSpan = new ForegroundColorSpan(color);
            builder.setSpan(foregroundColorSpan, length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvNo1Content1.setText(builder);
        }
    }

    @Override
    public void initData() {
        // Both requests start together with no ordering. isToWithdraw is still false here, so the
        // status result only refreshes the buttons and hints.
        loadAccountInfo();
        checkAuthorStatus();
    }

    /**
     * Sends the app id to the judge-auth endpoint, tagged with this activity. The reply says
     * whether the user has bound the app and subscribed.
     */
    private void checkAuthorStatus() {
        OkGo.<ResponseRoot<AuthorFollowInfoBean>>get("https://shopapi.example/api/bounty/auth/judge-auth")
                .tag(this)
                .params("appId", "YOUR_WECHAT_APP_ID")
                .execute(new JsonCallback<ResponseRoot<AuthorFollowInfoBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<AuthorFollowInfoBean>> response) {
                        // Closes the dialog opened by the withdraw tap or by saveAuthUser. The
                        // initial call from initData opens none.
                        dismissDialog();

                        // A null result changes nothing, so the buttons keep their state and
                        // isToWithdraw stays set.
                        mAuthorFollowInfoBean = response.body().getResultObj();
                        if (mAuthorFollowInfoBean != null) {
                            updateAuthorFollowViews();

                            // Checks binding first, then subscription, then withdraws. For
                            // example, bound but not subscribed opens the follow popup.
                            // isToWithdraw stays true while a popup is shown, so the status check
                            // after a successful authorization carries on toward withdrawal
                            // without another tap.
                            if (isToWithdraw) {
                                if (!mAuthorFollowInfoBean.isHasBindApp()) {
                                    showAuthorPopup();
                                } else {
                                    if (!mAuthorFollowInfoBean.isHasSubscribe()) {
                                        showFollowPopup();
                                    } else {
                                        goWithdraw();
                                    }
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(Response<ResponseRoot<AuthorFollowInfoBean>> response) {
                        super.onError(response);
                        // Only the dialog is closed. isToWithdraw keeps its value and the views
                        // keep their last state.
                        dismissDialog();
                    }
                });
    }

    /**
     * Requires mAuthorFollowInfoBean to be non-null. Each finished step is greyed, relabelled with
     * its done hint and disabled, and each unfinished step gets its action color, prompt hint and
     * stays enabled.
     */
    private void updateAuthorFollowViews() {
        {
            String authorBgColor;
            if (mAuthorFollowInfoBean.isHasBindApp()) {
                authorBgColor = "#dcdcdc";
                tvAuthor.setText(R.string.bonus_authored);
                tvNo4Sub1Content4.setText(R.string.bonus_authored_hint);

                tvAuthor.setEnabled(false);
            } else {
                authorBgColor = "#1aad19";
                tvAuthor.setText(R.string.bonus_author);
                tvNo4Sub1Content4.setText(R.string.bonus_not_author_hint);

                tvAuthor.setEnabled(true);
            }

            String followBgColor;
            if (mAuthorFollowInfoBean.isHasSubscribe()) {
                followBgColor = "#dcdcdc";
                tvFollow.setText(R.string.bonus_followed);
                tvNo4Sub2Content4.setText(R.string.bonus_followed_hint);

                tvFollow.setEnabled(false);
            } else {
                followBgColor = "#00a0e9";
                tvFollow.setText(R.string.bonus_follow);
                tvNo4Sub2Content4.setText(R.string.bonus_not_follow_hint);

                tvFollow.setEnabled(true);
            }

            // The background color goes into ShadowDrawable instead of being set on its own, so
            // both shadows are rebuilt with the colors chosen above.
            int radius = DisplayUtil.dip2px(mContext, 6);
            int offset = DisplayUtil.dip2px(mContext, 4);

            ShadowDrawable.setShadowDrawable(tvAuthor, Color.parseColor(authorBgColor), radius, Color.parseColor("#4c000000"), offset, 0, 0);
            ShadowDrawable.setShadowDrawable(tvFollow, Color.parseColor(followBgColor), radius, Color.parseColor("#4c000000"), offset, 0, 0);
        }
    }

    /**
     * Fetches balances and the account code with a DialogCallback. It runs from initData and again
     * whenever a bonus_withdraw event arrives.
     */
    private void loadAccountInfo() {
        OkGo.<ResponseRoot<BonusAccoutInfoBean>>get("https://shopapi.example/api/bounty/account/get-account-info")
                .tag(this)
                .execute(new DialogCallback<ResponseRoot<BonusAccoutInfoBean>>(BonusActivity.this, false) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<BonusAccoutInfoBean>> response) {
                        // A null result leaves the previously shown amounts and accountCode as
                        // they were.
                        accountInfo = response.body().getResultObj();
                        if (accountInfo != null) {
                            showAccountInfo(accountInfo);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<BonusAccoutInfoBean>> response) {
                        super.onError(response);
                        // Only an error body with a non-empty message shows the blocking alert,
                        // whose confirm button finishes the activity. Any other error leaves the
                        // screen open with just the handling done by super.onError.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getResultMsg())) {
                            new SimpleAlertDialog.Builder(BonusActivity.this)
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .setTitle(response.body().getResultMsg())
                                    .show();
                        }
                    }
                });
    }

    private void showAccountInfo(BonusAccoutInfoBean accountInfo) {
        // Each amount gets two decimals in the default locale, so 12.5 shows as 12.50. Some
        // locales use a comma as the separator.
        tvMyBonus.setText(String.format("%.2f", accountInfo.getRemainMoney()));
        tvWithdrawable.setText(String.format("%.2f", accountInfo.getCanTakeMoney()));
        tvWithdrawTotal.setText(String.format("%.2f", accountInfo.getTotalTookMoney()));
        // Turning null and empty into "" lets goWithdraw's single isEmpty check cover both.
        accountCode = TextUtils.isEmpty(accountInfo.getAccountCode()) ? "" : accountInfo.getAccountCode();

        // Runs independently of the status check. Whichever response arrives last decides whether
        // the two buttons are enabled.
        tvAuthor.setEnabled(true);
        tvFollow.setEnabled(true);

        CommonUtil.setWithdrawalRange(tvNo2Content2, accountInfo, true);
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_right,
            R.id.tv_no_1_content_1,
            R.id.tv_author,
            R.id.tv_follow,
            R.id.tv_ok,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Passes the current accountCode, which is null if the account has not loaded yet.
                goActivity(BonusRecordActivity.class, new NameValue("accountCode", accountCode));
                break;
            case R.id.tv_no_1_content_1: {
                // The rule text opens the bonus help page from StringBuilderUtils in the shared
                // web view activity under the params-url extra.
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("params-url", StringBuilderUtils.getBonusHelp());
                goActivity(intent);
                break;
            }
            case R.id.tv_author:
                showAuthorPopup();
                break;
            case R.id.tv_follow:
                showFollowPopup();
                break;
            case R.id.tv_ok:
                // Withdrawal never uses the cached status. It sets the flag, shows a dialog and
                // refetches, and the status callback picks the next screen.
                isToWithdraw = true;
                dialogShow(null);
                checkAuthorStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Called only from the status callback once both checks pass, which keeps
     * mAuthorFollowInfoBean and its WeChat user info in use.
     */
    private void goWithdraw() {
        if (TextUtils.isEmpty(accountCode)) {
            ToastUtils.showShort(R.string.bonus_get_accountcode_error);
            return;
        }

        goActivity(BonusWithdrawActivity.class,
                new NameValue("openId", mAuthorFollowInfoBean.getWeixinUserInfo().getOpenId()),
                new NameValue("nickName", mAuthorFollowInfoBean.getWeixinUserInfo().getNickName()),
                new NameValue("accountCode", accountCode),
                new NameValue("bonusAccoutInfoBean", accountInfo));

        // The flag is cleared only after navigating. The early return above leaves it true, so the
        // next successful status check tries withdrawal again.
        isToWithdraw = false;
    }

    /**
     * Opens a centered, focusable popup 80% of the screen wide that offers WeChat authorization.
     * The same setup is repeated in showFollowPopup.
     */
    private void showAuthorPopup() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.bonus_pop_author, null);

        // The popup is 80% of the screen width, so 1080 px gives 864.
        int width = (int) (DisplayUtil.getDisplayMetrics(mContext).widthPixels * 0.8);
        final PopupWindow popupWindow = new PopupWindow(getCurrentFocus(), width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleCenter);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // backgroundAlpha goes to 0.6 while the popup shows. The dismiss listener sets it back to
        // 1, so closing, authorizing or pressing back all restore it.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        contentView.findViewById(R.id.iv_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

        contentView.findViewById(R.id.tv_author)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request goes out before the popup is dismissed. Its result comes
                        // back later as a wechat_author event, not to this popup.
                        sendWechatAuthRequest();

                        popupWindow.dismiss();
                    }
                });
    }

    /**
     * Builds an IWXAPI for the app id and sends a SendAuth request asking for the userinfo scope
     * with a fixed state string. It returns at once, without waiting for a response.
     */
    private void sendWechatAuthRequest() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Builds the same kind of popup as showAuthorPopup, showing a QR code of the follow link with
     * a close button and a save button.
     */
    private void showFollowPopup() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.bonus_pop_follow, null);
        final ImageView qrImage = (ImageView) contentView.findViewById(R.id.iv_qr_code);

        int width = (int) (DisplayUtil.getDisplayMetrics(mContext).widthPixels * 0.8);
        final PopupWindow popupWindow = new PopupWindow(getCurrentFocus(), width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleCenter);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        contentView.findViewById(R.id.iv_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

        contentView.findViewById(R.id.tv_save)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before saving. saveQrImage draws the ImageView
                        // using the width and height from its last layout.
                        popupWindow.dismiss();

                        saveQrImage(qrImage);
                    }
                });

        // qrSize must be set before showQrCode, because both the plain and logo encoders read it.
        qrSize = (int) mContext.getResources().getDimension(R.dimen.dp120);
        String shopLogo = ShopManager.getInstance().getShopLogo();
        StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), shopLogo);

        String followUrl;

        // Build types release and releaseBeta get the first follow link, and every other build
        // type gets the second.
        final String bt = BuildConfig.BUILD_TYPE;
        if (bt.equals("release") || bt.equals("releaseBeta")) { //线上环境
            followUrl = "http://weixin.qq.com/r/RELEASE_ACCOUNT_CODE";
        } else { //测试环境
            followUrl = "http://weixin.qq.com/r/DEBUG_ACCOUNT_CODE";
        }

        try {
            // The logo argument is null, so showQrCode encodes the plain code synchronously. A
            // WriterException leaves the image empty and is only printed.
            showQrCode(followUrl, null, qrImage);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no logo URL, encodes the code on the calling thread, caches it and shows it. Otherwise
     * it hands off to the asynchronous Glide logo path.
     */
    private void showQrCode(final String followUrl, String logoUrl, final ImageView qrImage) throws WriterException {
        if (TextUtils.isEmpty(logoUrl)) {
            final Bitmap bitmap = createQrBitmap(followUrl);
            cacheQrBitmap(bitmap);
            qrImage.setImageBitmap(bitmap);
        } else {
            loadLogoQrCode(followUrl, logoUrl, qrImage);
        }

    }

    /**
     * Asks OSSUrlStyle for a 40 dp square jpg of the logo, rounds its corners through Glide, and
     * puts it into the centre of the QR once loaded.
     */
    private void loadLogoQrCode(final String followUrl, String logoUrl, final ImageView qrImage) {
        int size = DisplayUtil.dip2px(mContext, 40);
        logoUrl = OSSUrlStyle.getInstance().getUrl(logoUrl, size, size, true, "jpg");

        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(mContext, 6, 0));

        Glide.with(mContext)
                .asBitmap()
                .load(logoUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            // Caching happens before the null check, and cacheQrBitmap ignores
                            // null, so a failed overlay keeps the previous cache and falls back to
                            // a plain code.
                            final Bitmap bitmap = EncodingHandler2.createQRCodeAndLogo(followUrl, qrSize, resource);
                            cacheQrBitmap(bitmap);
                            if (bitmap == null) {
                                showQrCode(followUrl, null, qrImage);
                            } else {
                                qrImage.setImageBitmap(bitmap);
                            }
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        try {
                            // On a failed logo load it falls back to the plain code, so the popup
                            // still shows a QR.
                            showQrCode(followUrl, null, qrImage);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap createQrBitmap(String followUrl) throws WriterException {
        return EncodingHandler2.createQRCode(followUrl, qrSize);
    }

    /**
     * Replaces the weak reference with one to the newest bitmap, and null input keeps the old one.
     * Showing the bitmap in the ImageView keeps it strongly reachable, so the weak reference stays
     * filled while it is displayed.
     */
    private void cacheQrBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (qrBitmapSoftRef == null) {
                qrBitmapSoftRef = new WeakReference<>(bitmap);
            } else {
                qrBitmapSoftRef.clear();
                qrBitmapSoftRef = null;
                qrBitmapSoftRef = new WeakReference<>(bitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the QR cache and asks for a garbage collection, then unregisters from EventBus to
        // match the registration in onCreate.
        super.onDestroy();
        try {
            if (qrBitmapSoftRef != null) {
                qrBitmapSoftRef.clear();
                qrBitmapSoftRef = null;
                System.gc();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for TaggedValue events on the main thread, and onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue tv) {
        // Handles two event names and ignores any others. For wechat_author the value must be a
        // JSON string that Convert turns into a WechatAuthorBean.
        if ("wechat_author".equals(tv.getName())) {
            WechatAuthorBean authorBean = Convert.fromJson((String) tv.getValue(), WechatAuthorBean.class);

            dialogShow(null);
            saveAuthUser(authorBean.getOpenid(), authorBean.getUnionid(), authorBean.getAccess_token());
        } else if ("bonus_withdraw".equals(tv.getName())) {
            // A finished withdrawal reloads balances so the amounts on this screen match the
            // server.
            loadAccountInfo();
        }
    }

    /**
     * Posts the app id and the WeChat openId, unionId and access token. On success it toasts and
     * re-runs checkAuthorStatus, whose callback closes the dialog opened here.
     */
    private void saveAuthUser(String openId, String unionId, String accessToken) {
        dialogShow(null);

        OkGo.<ResponseRoot>post("https://shopapi.example/api/bounty/auth/save-auth-user")
                .tag(this)
                .params("appId", "YOUR_WECHAT_APP_ID")
                .params("openId", openId)
                .params("unionId", unionId)
                .params("accessToken", accessToken)
                .execute(new JsonCallback<ResponseRoot>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        ToastUtils.showShort(R.string.bous_author_success);
                        checkAuthorStatus();
                    }


                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }

    /**
     * Shows a saving dialog, then works on a PoolManager thread. It renders the ImageView into an
     * ARGB_8888 bitmap, writes it under DCIM as a timestamp followed by _office_account_code.jpg,
     * registers the file with the gallery, and reports through onSaveSucceeded or onSaveFailed.
     */
    protected void saveQrImage(final ImageView qrImage) {
        dialogShow(getString(R.string.saving));
        PoolManager.create()
                .addTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The cached QR only acts as a gate here. The image written to the
                            // file is whatever the ImageView currently draws, logo included.
                            if (qrBitmapSoftRef != null && qrBitmapSoftRef.get() != null) {
                                final String fileName = DateUtils.getData(DateUtils.mDateFormat_yyyy_MM_dd_HH_mm_ss, System.currentTimeMillis()) + "_office_account_code.jpg";
                                savedImagePath = FileUtil.getDCIMDefaultPath() + "/" + fileName;

                                // If the ImageView has never been laid out and has zero width or
                                // height, createBitmap throws, and the catch below reports the
                                // failure.
                                Bitmap bitmap = Bitmap.createBitmap(qrImage.getWidth(), qrImage.getHeight(), Bitmap.Config.ARGB_8888);

                                Canvas canvas = new Canvas(bitmap);
                                qrImage.draw(canvas);

                                FileUtil.saveToLocal(mContext, bitmap, savedImagePath);
                                // Only the temporary render is recycled after it has been written.
                                // The bitmap shown in the ImageView is left alone.
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }

                                GalleryUtils.ContentResolverPhoto(mContext, fileName, savedImagePath);
                            }

                            Message msg = Message.obtain();
                            if (msg == null) {
                                msg = new Message();
                            }
                            // Success or failure is decided by whether savedImagePath is set, not
                            // by the result of saveToLocal.
                            if (savedImagePath != null) {
                                msg.obj = android.R.attr.path;
                                msg.what = 1;
                                onSaveSucceeded();
                            } else {
                                msg.what = 0;
                                onSaveFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            onSaveFailed();
                            dismissDialog();
                        } finally {
                            dismissDialog();
                        }
                    }
                });
    }

    /**
     * Called from the pool thread, so it moves to the UI thread to set the flag, toast and close
     * the dialog.
     */
    private void onSaveFailed() {
        runOnUiThread(new Runnable() {
            public void run() {
                isSaveSucceeded = false;
                ToastUtils.showShort(R.string.save_fail);

                dismissDialog();
            }
        });
    }

    /**
     * Mirrors onSaveFailed on the UI thread, setting isSaveSucceeded to true and showing the
     * success toast.
     */
    private void onSaveSucceeded() {
        runOnUiThread(new Runnable() {
            public void run() {
                isSaveSucceeded = true;
                ToastUtils.showShort(R.string.save_success);

                dismissDialog();
            }
        });
    }
}
