/*
 * Shows one coupon's details, fetched by its ticket number, and lets the user invalidate or delete
 * it, open its receivers list, edit it, or share it, including as a QR code. loadDetail fetches
 * the detail and bindDetail fills the views and sets the shared fields couponDetail, qrUrl and
 * deletable, which the click, dialog, share and QR methods read later. Invalidating posts a
 * "coupon_invalid" event that this activity also receives, so the screen reloads and switches to
 * the invalid layout. QR bitmaps are built on demand in a popup and held only weakly.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.ReceiveUserActivity;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.util.sharesdk.PopWindowsShareHelp;
import com.velriro.lxq.manager.cash.util.sharesdk.ShareItem;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;

import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_valid)
    ImageView ivValid;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @BindView(R.id.tv_sync_status)
    TextView tvSyncStatus;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_distribution)
    TextView tvDistribution;
    @BindView(R.id.tv_per_limit)
    TextView tvPerLimit;
    @BindView(R.id.tv_get_condition)
    TextView tvGetCondition;
    @BindView(R.id.tv_get_total)
    TextView tvGetTotal;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.tv_get_user)
    TextView tvGetUser;
    @BindView(R.id.ll_get_user)
    LinearLayout llGetUser;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.root)
    View root;

    /**
     * Set from the "ticketNumber" intent extra in initData and sent as the key for every detail,
     * invalidate and delete request; if the extra is absent, getStringExtra yields null and
     * replaces this empty default.
     */
    private String ticketNumber = "";
    /**
     * Null until the first successful load; the share item builder, edit intent and QR popup all
     * read it, so those paths assume a load has already completed.
     */
    private CouponDetailBean couponDetail;
    /**
     * Starts as the "syncWechatStatus" extra and is then kept equal to the last server status, so
     * a status change is announced only once per change.
     */
    private String wechatSyncStatus;
    /**
     * Copied from the loaded detail; an empty value makes the share initializer return no item.
     */
    private String qrUrl;
    /**
     * Becomes true only when a loaded coupon is already invalid; it switches the right-hand
     * action, the dialog text and the request endpoint from invalidate to delete.
     */
    private boolean deletable;
    /**
     * Pixel size of the generated QR code, filled in showQrCodePopup before any QR is built.
     */
    private int qrSize = 0;
    /**
     * Weak, so the last generated QR bitmap can still be collected while the popup is not showing
     * it.
     */
    protected WeakReference<Bitmap> qrBitmapRef;

    private PopWindowsShareHelp shareHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; without it the reload events below
        // would never arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the weak reference to the last QR bitmap and asks for a collection so the bitmap
        // memory can be reclaimed once the screen is gone.
        try {
            if (qrBitmapRef != null) {
                qrBitmapRef.clear();
                qrBitmapRef = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because loadDetail's callback rebinds views. Both an invalidation
     * made here and an edit made on the edit screen trigger a fresh fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue tv) {
        if ("coupon_invalid".equals(tv.getName()) ||
                "coupon_edit".equals(tv.getName())) {
            loadDetail();
        }
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.coupon_detail_title);
        tvRight.setText(R.string.coupon_invalidate);
        // Creates the share helper that showSharePopup later uses.
        initShareHelper();

        // Hidden until bindDetail learns a sync status that should be shown.
        tvSyncStatus.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        ticketNumber = getIntent().getStringExtra("ticketNumber");
        wechatSyncStatus = getIntent().getStringExtra("syncWechatStatus");
        loadDetail();
    }

    /**
     * Requests the coupon detail for ticketNumber and binds it; a response whose result object is
     * null leaves the previous data and views untouched.
     */
    private void loadDetail() {
        OkGo.<ResponseRoot<CouponDetailBean>>get("https://api.shop.example/v1/ticket/voucher/get-detail").
                params("ticketNumber", ticketNumber).
                execute(new JsonCallback<ResponseRoot<CouponDetailBean>>() {

                    @Override
                    public void onSuccess(Response<ResponseRoot<CouponDetailBean>> response) {
                        couponDetail = response.body().getResultObj();
                        if (couponDetail != null) {
                            bindDetail();
                        }
                    }
                });
    }

    /**
     * The invalid branch only turns views into their invalid look and never restores them, so it
     * relies on a coupon never returning from invalid to valid while this screen is open.
     */
    private void bindDetail() {
        //已失效
        if ("invalid".equals(couponDetail.getPublishStatus())) {
            Resources res = getResources();
            Drawable levelDrawable = res.getDrawable(R.drawable.coupon_level_invalid);
            levelDrawable.setBounds(0, 0, levelDrawable.getMinimumWidth(),
                    levelDrawable.getMinimumHeight());
            tvLevel.setCompoundDrawables(levelDrawable, null, null, null);

            tvLevel.setTextColor(res.getColor(R.color.coupon_item_level_invalid));
            tvValue.setTextColor(res.getColor(R.color.text_content));
            tvLimit.setTextColor(res.getColor(R.color.text_explain));

            tvSyncStatus.setVisibility(View.GONE);
            ivValid.setVisibility(View.VISIBLE);

            llShare.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);

            tvRight.setText(R.string.delete);

            // From now on the right-hand action deletes instead of invalidating.
            deletable = true;
        }
        tvLevel.setText(TextUtils.isEmpty(couponDetail.getLevelName()) ?
                "" : couponDetail.getLevelName());
        // Two absolute sizes are applied to the formatted value: the first character at 20dp and
        // the remaining characters at 40dp. For a five-character result, index 0 is small and
        // indices 1 to 4 are large. The span over 1..length needs the string to have at least one
        // character.
        String rmb = getString(R.string.coupon_rmb_value,
                PriceUtils.formatPrice(couponDetail.getParValue()));
        SpannableStringBuilder ssb = new SpannableStringBuilder(rmb);
        ssb.setSpan(new AbsoluteSizeSpan(20, true),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(40, true),
                1, rmb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvValue.setText(ssb);

        String limitValue = PriceUtils.formatPrice(couponDetail.getUseLimit());
        String limit = getString(R.string.coupon_limit_detail_value, limitValue);
        tvLimit.setText(limit);

        tvValidity.setText(getString(R.string.coupon_validity_value, couponDetail.getValidEndDate()));
        //同步状态
        String status = couponDetail.getSyncWechatStatus();
        // Posts only when a status came in through the intent and the server now reports a
        // different one. For example, an intent value of "syncing" and a server value of "success"
        // posts the event and stores "success", so later reloads stay silent. An empty intent
        // value never posts.
        if (!TextUtils.isEmpty(wechatSyncStatus) && !wechatSyncStatus.equals(status)) {
            EventBus.getDefault().post(new TaggedValue<>("coupon_wechat_card_status"));
            wechatSyncStatus = status;
        }
        String syncText = "";
        // A null status is mapped to "" because switching on a null String throws; "" matches no
        // case, so the text is cleared and the label's visibility is left as it was.
        switch (status == null ? "" : status) {
            // An unsynced coupon shows no label; the three later states make it visible.
            case "unsync":
                syncText = getString(R.string.coupon_unsync);
                tvSyncStatus.setVisibility(View.GONE);
                break;
            case "syncing":
                syncText = getString(R.string.coupon_syncing);
                tvSyncStatus.setVisibility(View.VISIBLE);
                break;
            case "success":
                syncText = getString(R.string.coupon_sync);
                tvSyncStatus.setVisibility(View.VISIBLE);
                break;
            case "fail":
                syncText = getString(R.string.coupon_sync_fail);
                tvSyncStatus.setVisibility(View.VISIBLE);
                break;
        }
        tvSyncStatus.setText(syncText);

        tvDistribution.setText(getString(R.string.value_paper,
                String.valueOf(couponDetail.getPublishNum())));
        // A per-person limit of -1 is shown as unlimited rather than as "-1".
        if (couponDetail.getPersonGetNum() == -1) {
            tvPerLimit.setText(R.string.coupon_paper_unlimited);
        } else {
            tvPerLimit.setText(getString(R.string.value_paper,
                    String.valueOf(couponDetail.getPersonGetNum())));
        }
        // Free claiming is the default; only the "pointChange" condition type replaces it with the
        // required point count.
        String getCondiion = getResources().getString(R.string.coupon_free_get);
        if ("pointChange".equals(couponDetail.getGetConditionType())) {
            getCondiion = getResources().getString(R.string.coupon_credit_value, String.valueOf(couponDetail.getGetPoint()));
        }
        tvGetCondition.setText(getCondiion);

        tvGetTotal.setText(getString(R.string.value_paper, String.valueOf(couponDetail.getGotNum())));
        tvUsed.setText(getString(R.string.value_paper, String.valueOf(couponDetail.getUsedNum())));

        tvGetUser.setText(getString(R.string.value_people, String.valueOf(couponDetail.getGotPersonNum())));
        // Read later by the share initializer and the QR popup.
        qrUrl = couponDetail.getQcodeUrl();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_get_user, R.id.ll_share, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens a dialog that invalidates or deletes, depending on the state bindDetail found.
            case R.id.tv_right:
                showInvalidateDialog();
                break;
            case R.id.ll_get_user:
                // The receivers list gets the ticket number under the "bean" key, alongside a
                // "coupon" type.
                goActivity(ReceiveUserActivity.class, new NameValue("type", "coupon"),
                        new NameValue("bean", ticketNumber));
                break;
            case R.id.ll_share:
                showSharePopup();
                break;
            case R.id.tv_ok:
                // Passes the whole loaded detail plus the ticket number to the edit screen; a
                // successful edit comes back as the "coupon_edit" event, which reloads this
                // screen.
                Intent intent = new Intent(mContext, EditCouponActivity.class);
                intent.putExtra("bean", couponDetail);
                intent.putExtra("ticketNumber", ticketNumber);
                goActivity(intent);
                break;
        }
    }

    private void showInvalidateDialog() {
        String msg = deletable ? getString(R.string.coupon_delete_dialog_title) :
                getString(R.string.coupon_invalidate_dialog_title);
        // The request is sent only from the positive button; the negative button just closes the
        // dialog.
        new SimpleAlertDialog
                .Builder(this)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        invalidateOrDelete();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage(msg)
                .show();
    }

    /**
     * Posts to the delete or invalidate endpoint chosen by deletable. A delete shows the server
     * message, broadcasts "coupon_delete" and closes this screen. An invalidation stays on screen
     * and broadcasts "coupon_invalid", which this activity's own subscriber turns into a reload.
     */
    private void invalidateOrDelete() {
        String url = deletable ? "https://api.shop.example/v1/ticket/voucher/delete-voucher-info"
                : "https://api.shop.example/v1/ticket/voucher/invalid-voucher-info";
        OkGo.<ResponseRoot>post(url).params("ticketNumber", ticketNumber).
                execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        if (deletable) {
                            ToastUtils.showShort(response.body().getResultMsg());
                            EventBus.getDefault().post(new TaggedValue<>("coupon_delete"));
                            finish();
                        } else {
                            EventBus.getDefault().post(new TaggedValue<>("coupon_invalid"));
                        }
                    }
                });
    }

    private void initShareHelper() {
        shareHelper = new PopWindowsShareHelp();
        // The item is built lazily each time sharing starts, so it reflects the latest loaded
        // detail; returning null while qrUrl is empty covers the time before the detail has
        // loaded.
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {
                if (TextUtils.isEmpty(qrUrl)) {
                    return null;
                }
                ShareItem item = new ShareItem();
                item.setShareType(4);
                item.setUrl(qrUrl);
                item.setText(getString(R.string.share_coupon_content, ShopManager.getInstance().getShopName(), couponDetail.getTicketName()));
                item.setTitle(getString(R.string.share_coupon_title, couponDetail.getTicketName()));
                // A thumbnail is attached only when the shop has a logo.
                if (!TextUtils.isEmpty(ShopManager.getInstance().getShopLogo())) {
                    item.setThumbPic(StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo()));
                }
                return item;
            }
        });
        // Picking the QR-code share option opens the local QR popup instead of handing an item to
        // the share helper.
        shareHelper.setmShareQRCodeClickListener(new PopWindowsShareHelp.OnShareQRCodeClickListener() {
            @Override
            public void OnShareQRCode(ShareItem item) {
                showQrCodePopup();
            }
        });

    }

    private void showSharePopup() {
        shareHelper.initPopWindows(mActivity, 1);
    }

    private void showQrCodePopup() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_pop_qrcode, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
        // focusable.
        PopupWindow popupWindow = new PopupWindow(mActivity.getCurrentFocus(), -1, -2, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleBottom);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set so the popup can be dismissed by touches outside it and by
        // the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Dims the screen behind the popup; the dismiss listener restores full opacity, so every
        // way of closing it also undoes the dimming.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);

        // Must be set before showQrCode, because both the plain and the logo paths build the code
        // at qrSize.
        qrSize = (int) mContext.getResources().getDimension(R.dimen.dp175);
        String logo = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(),
                ShopManager.getInstance().getShopLogo());
        // A failed encoding is only logged, so the popup still shows the value text with an empty
        // QR image.
        try {
            showQrCode(qrUrl, logo, ivQrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        tvValue.setText(getString(R.string.coupon_value_with_symbol,
                PriceUtils.formatPrice(couponDetail.getParValue())));
    }

    /**
     * With no logo path, the code is built and shown synchronously with the launcher icon in the
     * middle; otherwise it is built asynchronously once the logo has downloaded.
     */
    private void showQrCode(String content, String logo, ImageView ivQrCode) throws WriterException {
        if (TextUtils.isEmpty(logo)) {
            Bitmap bmp = createQrBitmap(content);
            cacheQrBitmap(bmp);
            ivQrCode.setImageBitmap(bmp);
            return;
        }

        loadQrWithLogo(content, logo, ivQrCode);
    }

    private void loadQrWithLogo(final String content, String logo,
                                final ImageView ivQrCode) {
        // The logo is requested already scaled to 40dp square, converted to pixels, so the
        // download matches the size it will have inside the code.
        int logoSize = DisplayUtil.dip2px(mContext, 40);
        String logoUrl = OSSUrlStyle.getInstance().getUrl(logo, logoSize, logoSize, true, "jpg");

        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(mContext, 6, 0));

        Glide.with(mContext)
                .asBitmap()
                .load(logoUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {

                    // Called after the logo has loaded. The composed bitmap is cached before the
                    // null check; caching ignores null, and a null result falls back to the plain
                    // launcher-icon code by calling showQrCode with a null logo.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap codeBmp = null;
                        try {
                            codeBmp = EncodingHandler2.createQRCodeAndLogo(content, qrSize, resource);
                            cacheQrBitmap(codeBmp);
                            if (codeBmp == null) {
                                showQrCode(content, null, ivQrCode);
                            } else {
                                ivQrCode.setImageBitmap(codeBmp);
                            }
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed logo download also falls back to the plain code, so the popup still
                    // gets a QR image.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        try {
                            showQrCode(content, null, ivQrCode);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the launcher icon as the centre image at the current qrSize.
     */
    private Bitmap createQrBitmap(String content) throws WriterException {
        return EncodingHandler2.createQRCodeAndLogo(content, qrSize, R.mipmap.ic_launcher);
    }

    /**
     * Keeps a weak reference only to the newest non-null bitmap, clearing any previous one first;
     * null results leave the existing reference in place.
     */
    private void cacheQrBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (qrBitmapRef == null) {
                qrBitmapRef = new WeakReference<Bitmap>(bitmap);
            } else {
                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<Bitmap>(bitmap);
            }
        }
    }

    @Override
    public int getContextResourceId() {
        return R.layout.coupon_activity_detail;
    }
}
