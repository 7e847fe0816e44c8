/*
 * Shows one discount card, passed in the intent extra "bean", and lets the merchant delete it,
 * edit it, view who received it, toggle whether it is released, and share it. initData reads the
 * card, builds the share helper around the card's share URL and draws the card with
 * refreshCardView. Later changes call refreshCardView again: a successful toggle, or a reload
 * after editing. Network calls go through OkGo with dialog callbacks and report result code 311 to
 * the caller on success. Sharing can open a bottom popup with a QR code of the share URL, with the
 * shop logo embedded when it loads.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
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
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.BackgroundPicBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DiscountCardListBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.util.roundedimageview.RoundedImageView;
import com.velriro.lxq.manager.cash.util.sharesdk.PopWindowsShareHelp;
import com.velriro.lxq.manager.cash.util.sharesdk.ShareItem;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description:我的折扣卡
 */
public class DiscountCardDetailActivity extends BaseActivity {

    @BindView(R.id.iv_background)
    RoundedImageView mIvBackground;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_card_title)
    TextView mTvCardTitle;
    @BindView(R.id.tv_active_time)
    TextView mTvActiveTime;
    @BindView(R.id.tv_receive_confition)
    TextView mTvReceiveConfition;
    @BindView(R.id.tv_receive_user)
    TextView tvReceiveUser;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.sbtn_is_release)
    SwitchButton mSbtnIsRelease;

    @BindView(R.id.ll_root)
    LinearLayout mLlroot;

    /**
     * Holds the most recent QR bitmap weakly, so this field does not keep it alive; cacheQrBitmap
     * replaces it.
     */
    private WeakReference<Bitmap> qrBitmapRef;
    /**
     * Pixel size of generated QR codes; initData sets it from 220dp, and showQrCodePopup later
     * overwrites it.
     */
    private int qrCodeSize;
    /**
     * Share link built from the card number; both the share item and the QR code encode it, and an
     * empty value makes OnShareInitData return null.
     */
    private String shareUrl;

    private PopWindowsShareHelp shareHelper;
    /**
     * Card being shown; taken from the intent, then replaced by the server copy after an edit.
     */
    private DiscountCardListBean card;
    /**
     * Kept so onDestroy can dismiss it if it is still showing when the activity goes away.
     */
    private SimpleAlertDialog deleteDialog;

    @Override
    public int getContextResourceId() {
        return R.layout.discount_card_activity_discount_card_detail;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_discount_card_detail_activity_title);
        mTvRight.setText(R.string.delete);
        mTvEdit.setText(R.string.edit);
    }

    @Override
    public void initData() {
        // 220dp converted to pixels for the screen density, e.g. 660px at density 3.
        qrCodeSize = DisplayUtil.dip2px(mContext, 220);
        // The card is read and drawn only when the extra exists and has the expected type;
        // otherwise card stays null.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof DiscountCardListBean) {
            card = (DiscountCardListBean) getIntent().getSerializableExtra("bean");
            initShareHelper(card);
            refreshCardView();
        }
        // The listener is attached after refreshCardView has set the switch's first state, so that
        // initial setChecked does not send an update request.
        mSbtnIsRelease.setOnCheckedChangeListener(releaseSwitchListener);
    }

    private void refreshCardView() {
        // No background image is loaded when the card has no picture path; the color filter below
        // still applies.
        if (!TextUtils.isEmpty(card.getBackgroundPic())) {
            GlideImageHelp.getInstance().display(this, StringBuilderUtils.getPicPath(card.getBackgroundPic()), mIvBackground);
        }
        int textColor;
        float saturation;
        // An active card shows the share action in full color. An inactive one hides sharing, uses
        // the invalid text color and turns the background and level icon grey through a saturation
        // of 0.
        if (card.isUseStatus()) {
            tvShare.setVisibility(View.VISIBLE);
            textColor = R.color.diacount_card_yellow;
            saturation = 1f;
        } else {
            tvShare.setVisibility(View.GONE);
            textColor = R.color.diacount_card_invalid;
            saturation = 0f;
        }
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        mIvBackground.setColorFilter(f);
        Drawable cardV = ContextCompat.getDrawable(mContext, R.drawable.ic_card_v);
        // mutate gives this drawable its own state, so the color filter does not spread to other
        // users of the same icon resource.
        cardV.mutate();
        cardV.setColorFilter(f);

        mTvLevel.setCompoundDrawablesWithIntrinsicBounds(cardV, null, null, null);

        mTvLevel.setTextColor(ContextCompat.getColor(mContext, textColor));
        mTvLevel.setText(TextUtils.isEmpty(card.getLimitLevelName()) ? "" : card.getLimitLevelName());
        // The rate is multiplied by 10 before formatting, e.g. a rate of 0.85 becomes 8.5.
        mTvCardTitle.setText(PriceUtils.formatPrice(card.getDiscountRate() * 10.0));
        // A validity of "0" months is shown as unlimited; any other value, e.g. "6", is shown with
        // a months suffix.
        mTvActiveTime.setText("0".equals(card.getValidMonthNum()) ? "不限" : card.getValidMonthNum() + "个月");
        if (!TextUtils.isEmpty(card.getTakeCondition())) {
            // A condition code other than these three leaves the text view as it was.
            switch (card.getTakeCondition()) {
                case "freeGet":
                    mTvReceiveConfition.setText(R.string.coupon_free_get);
                    break;
                case "pointChange":
                    mTvReceiveConfition.setText(getString(R.string.coupon_credit_value, String.valueOf(PriceUtils.formatPrice(card.getChangePoint()))));
                    break;
                case "payBuy":
                    mTvReceiveConfition.setText(getString(R.string.str_add_discount_card_activity_pay_value, String.valueOf(PriceUtils.formatPrice(card.getPayMoney()))));
                    break;
            }
        }
        // The number of receivers gets a people suffix, or is left blank when missing.
        tvReceiveUser.setText(TextUtils.isEmpty(card.getTakeNum()) ? "" : card.getTakeNum() + "人");
        mSbtnIsRelease.setChecked(card.isUseStatus());
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_receive_user, R.id.tv_ok, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Deletion happens only after the user confirms in the dialog.
            case R.id.tv_right:
                deleteDialog = new SimpleAlertDialog.Builder(this)
                        .setMessage("是否确定删除该折扣卡？")
                        .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteCard();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.ll_receive_user:
                // Opens the receiver list with type "discount" and the card number.
                goActivity(ReceiveUserActivity.class, new NameValue("type", "discount"), new NameValue("bean", card.getDiscountCardNo()));
                break;
            case R.id.tv_ok:
                // Opens the editor on the current card with request code 210; its result comes
                // back through onActivityResult.
                goActivityForResult(AddDiscountCardActivity.class, 210, new NameValue("bean", card), new NameValue("type", "edit"));
                break;
            case R.id.tv_share:
                // Opens the share menu; the QR code option ends in showQrCodePopup through the
                // listener set in initShareHelper.
                shareHelper.initPopWindows(this, 1);
                break;
        }
    }

    CompoundButton.OnCheckedChangeListener releaseSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // Any change of the check while this listener is attached sends a status update,
            // whether the user or the code made it.
            updateUseStatus(isChecked);
        }
    };

    private void updateUseStatus(final boolean isChecked) {
        // Posts the card number and the new status; the local card is updated and redrawn only
        // after success.
        OkGo.<ResponseRoot<List<BackgroundPicBean>>>post("https://api.shop.example/api/card/discount/update-use-status").params("discountCardNo", card.getDiscountCardNo()).params("useStatus", isChecked).execute(new DialogCallback<ResponseRoot<List<BackgroundPicBean>>>(this) {
            @Override
            public void onSuccess(Response<ResponseRoot<List<BackgroundPicBean>>> response) {
                setResult(311);
                card.setUseStatus(isChecked);
                refreshCardView();
            }

            @Override
            public void onError(Response<ResponseRoot<List<BackgroundPicBean>>> response) {
                // The switch is flipped back with its listener detached, so the revert does not
                // send another request; the listener is then reattached.
                super.onError(response);
                mSbtnIsRelease.setOnCheckedChangeListener(null);
                mSbtnIsRelease.setChecked(!isChecked);
                mSbtnIsRelease.setOnCheckedChangeListener(releaseSwitchListener);
            }
        });
    }

    private void deleteCard() {
        // On success the caller gets result 311 and this screen closes; there is no onError
        // override here, so on failure the screen stays open.
        OkGo.<ResponseRoot<List<DiscountCardListBean>>>post("https://api.shop.example/api/card/discount/delete-discount-card").params("discountCardNo", card.getDiscountCardNo()).execute(new DialogCallback<ResponseRoot<List<DiscountCardListBean>>>(this) {
            @Override
            public void onSuccess(Response<ResponseRoot<List<DiscountCardListBean>>> response) {
                ToastUtils.showShort("删除成功");
                setResult(311);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 311 with a card extra triggers a reload; the card is fetched fresh by its
        // number instead of using the returned object directly.
        if (resultCode == 311 && data.hasExtra("bean")) {
            DiscountCardListBean card = ((DiscountCardListBean) data.getSerializableExtra("bean"));
            String discountCardNo = card.getDiscountCardNo();
            loadCard(discountCardNo);
        }
    }

    private void loadCard(String discountCardNo) {
        OkGo.<ResponseRoot<DiscountCardListBean>>get("https://api.shop.example/api/card/discount/get-discount-card").params("discountCardNo", discountCardNo).execute(new DialogCallback<ResponseRoot<DiscountCardListBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseRoot<DiscountCardListBean>> response) {
                // A missing body or empty result leaves the current card and view unchanged.
                if (response.body() != null && response.body().resultObj != null) {
                    setResult(311);
                    card = response.body().resultObj;
                    refreshCardView();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from staying attached to a
        // destroyed activity.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    private void initShareHelper(final DiscountCardListBean discountCard) {

        // The URL is derived from the card number once; later reloads of the card do not rebuild
        // it.
        shareUrl = StringBuilderUtils.getDiscountCardUrl(discountCard.getDiscountCardNo());
        shareHelper = new PopWindowsShareHelp();
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {

                // Builds a link share whose text and title carry the shop name and the rate times
                // 10, e.g. 8.5.
                if (!TextUtils.isEmpty(shareUrl)) {
                    ShareItem item = new ShareItem();

                    item.setShareType(4);
                    item.setUrl(shareUrl);
                    // card here is the field, so after a reload the share text uses the refreshed
                    // rate.
                    item.setText(getString(R.string.share_discount_card_content, ShopManager.getInstance().getShopName(), card.getDiscountRate() * 10.0 + ""));
                    item.setTitle(getString(R.string.share_discount_card_title, card.getDiscountRate() * 10.0 + ""));
                    if (!TextUtils.isEmpty(ShopManager.getInstance().getShopLogo())) {
                        //设置缩略图
                        item.setThumbPic(StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo()));
                    }
                    return item;
                }

                return null;
            }
        });

        // Choosing the QR option in the share menu opens this screen's own QR popup; the share
        // item passed in is not used.
        shareHelper.setmShareQRCodeClickListener(new PopWindowsShareHelp.OnShareQRCodeClickListener() {
            @Override
            public void OnShareQRCode(ShareItem shareItem) {
                showQrCodePopup();
            }
        });
    }

    private void showQrCodePopup() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.coupon_pop_qrcode, null);
        // Focusable popup with full width and content height, shown at the bottom of the root
        // layout.
        final PopupWindow popupWindow = new PopupWindow(mActivity.getCurrentFocus(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleBottom);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(popView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mLlroot, Gravity.BOTTOM, 0, 0);
        // Dims the activity to 0.6 alpha while the popup is open; the dismiss listener restores
        // full opacity.
        backgroundAlpha(0.6f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                popupWindow.dismiss();
            }
        });

        ImageView ivQRCode = (ImageView) popView.findViewById(R.id.iv_qr_code);
        TextView tvValue = popView.findViewById(R.id.tv_value);
        TextView tvExplain = popView.findViewById(R.id.tv_explain);

        // Codes made from this popup use the dp175 dimension instead of the 220dp size set in
        // initData.
        qrCodeSize = (int) mContext.getResources().getDimension(R.dimen.dp175);
        String logo = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo());

        // A WriterException from encoding is only logged; the popup still shows the card title and
        // tip, but without a code image.
        try {
            showQrCode(shareUrl, logo, ivQRCode);
        } catch (WriterException writerException) {
            writerException.printStackTrace();
        }
        tvValue.setText(card.getCardTitle());
        tvExplain.setText(R.string.str_discount_card_list_activity_share_pop_tip);
    }

    private void showQrCode(String url, String logo, ImageView ivQRCode) throws WriterException {
        // Without a logo path the code is made right away. With a logo, the logo is fetched first
        // and the image is set later from the load callback.
        if (TextUtils.isEmpty(logo)) {//没有店标
            Bitmap bitmap = createQrCode(url);
            cacheQrBitmap(bitmap);
            ivQRCode.setImageBitmap(bitmap);
        } else {
            loadLogoQrCode(url, logo, ivQRCode);
        }
    }

    private void loadLogoQrCode(final String url, String logo, final ImageView ivQRCode) {
        // The logo is requested as a 40dp square jpg, e.g. 120px at density 3, with a
        // rounded-corners transformation.
        int size = DisplayUtil.dip2px(mContext, 40);
        String imgPath = OSSUrlStyle.getInstance().getUrl(logo, size, size, true, "jpg");
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 6, 0));
        Glide.with(mContext).asBitmap().load(imgPath).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                try {
                    Bitmap qrCodeBitmap = EncodingHandler2.createQRCodeAndLogo(url, qrCodeSize, bitmap);
                    cacheQrBitmap(qrCodeBitmap);
                    // If combining with the logo gives no bitmap, showQrCode runs again with a
                    // null logo and takes the plain branch. The null result has already gone to
                    // cacheQrBitmap, which ignores it.
                    if (qrCodeBitmap == null) {
                        showQrCode(url, null, ivQRCode);//生成默认二维码
                    } else {
                        ivQRCode.setImageBitmap(qrCodeBitmap);
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                try {
                    showQrCode(url, null, ivQRCode);//生成默认二维码
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 生成二维码
     */
    private Bitmap createQrCode(String url) throws WriterException {
        // Encodes url at qrCodeSize together with the launcher icon resource.
        return EncodingHandler2.createQRCodeAndLogo(url, qrCodeSize, R.mipmap.ic_launcher);
    }

    private void cacheQrBitmap(Bitmap qrBitmap) {
        // Null bitmaps are ignored and the previous reference stays; otherwise the old reference
        // is cleared and replaced.
        if (qrBitmap != null) {
            if (qrBitmapRef == null) {
                qrBitmapRef = new WeakReference<>(qrBitmap);
            } else {
                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<>(qrBitmap);
            }
        }
    }
}
