/*
 * Shows one counting card's details and lets the user toggle whether it is released, edit it,
 * delete it, open its receiver list, or share it with a QR code. initData reads the list bean from
 * the intent, builds the share helper from it, and requests the full detail. The response is
 * stored in countingCardDetail and drawn by bindCardView. Most later actions read that field, so
 * it must have loaded before the buttons are used. Toggling, deleting and opening the editor all
 * set result code 311 so the caller can refresh. The QR code carries the shop logo when that
 * downloads, and the launcher icon otherwise.
 */
package com.velriro.lxq.manager.cash.module.main.countingcard;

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
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.countingcard.bean.CountingCardDetailBean;
import com.velriro.lxq.manager.cash.module.main.countingcard.bean.CountingCardListBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.ReceiveUserActivity;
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
 * Network callbacks and popups share this state: the fetched detail, the share link and helper,
 * the QR size and the last QR bitmap.
 */
public class CountingCardDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_background)
    RoundedImageView mIvBackground;
    @BindView(R.id.ll_root)
    LinearLayout mLlroot;
    @BindView(R.id.tv_use_time)
    TextView mTvUseTime;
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
    @BindView(R.id.tv_ok)
    TextView mTvEdit;
    @BindView(R.id.sbtn_is_release)
    SwitchButton mSbtnIsRelease;
    /**
     * Null until the detail request succeeds. bindCardView, the click handlers, the popup and the
     * status and delete requests all dereference it.
     */
    private CountingCardDetailBean countingCardDetail;
    /**
     * Built once from the card number in initShareHelper. An empty value makes the share-item
     * callback return null.
     */
    private String shareUrl;
    private PopWindowsShareHelp shareHelper;
    /**
     * Only a weak reference is kept, so the last QR bitmap can still be collected. While the
     * bitmap is shown, the ImageView holds the strong reference.
     */
    private WeakReference<Bitmap> qrBitmapRef;
    /**
     * Pixel edge length passed to the QR encoder. It starts at 220dp from initData and is replaced
     * each time the popup opens.
     */
    private int qrCodeSize;
    /**
     * Kept so onDestroy can dismiss a delete confirmation that is still showing.
     */
    private SimpleAlertDialog alertDialog;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_discount_card_detail_activity_title);
        mTvEdit.setText(R.string.edit);
        mTvRight.setText(R.string.delete);
    }

    @Override
    public void initData() {
        qrCodeSize = DisplayUtil.dip2px(mContext, 220.0f);
        // The extra is checked for presence and type before the cast. If the bean is missing or of
        // another type, nothing is requested and the views stay unfilled.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof CountingCardListBean) {
            CountingCardListBean countingCardBean = (CountingCardListBean) getIntent().getSerializableExtra("bean");
            // The share helper is built from the list bean, not the detail, so its title and URL
            // exist before the detail request returns.
            initShareHelper(countingCardBean);
            loadCountingCardDetail(countingCardBean.getCountCardNo());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 311 with a bean extra triggers a reload. The card is fetched again using the
        // number carried by the returned detail bean.
        if (resultCode == 311) {
            if (data.hasExtra("bean")) {
                CountingCardDetailBean bean = (CountingCardDetailBean) data.getSerializableExtra("bean");
                loadCountingCardDetail(bean.getCountCardNo());
            }
        }
    }


    /**
     * Fetches the card's full detail by its number. On success with a non-null body and resultObj,
     * that object replaces countingCardDetail and the views are redrawn. Otherwise the previous
     * state stays. A request error closes the screen.
     */
    private void loadCountingCardDetail(String countCardNo) {
        OkGo.<ResponseRoot<CountingCardDetailBean>>get("https://shopapi.example/api/card/count/get-count-card")
                .params("countCardNo", countCardNo)
                .execute(new DialogCallback<ResponseRoot<CountingCardDetailBean>>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot<CountingCardDetailBean>> response) {
                        if (response.body() != null && response.body().resultObj != null) {
                            countingCardDetail = response.body().resultObj;
                            bindCardView();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<CountingCardDetailBean>> response) {
                        super.onError(response);
                        finish();
                    }
                });
    }

    /**
     * Writes countingCardDetail into the views. It runs after every load and every status change,
     * so each setter overwrites its view. A validity of "0" months shows the no-limit label; any
     * other value, e.g. "6", shows that number followed by the months suffix.
     */
    private void bindCardView() {
        // 加载背景图
        if (!TextUtils.isEmpty(countingCardDetail.getBackgroundPic())) {
            GlideImageHelp.getInstance().display(this, StringBuilderUtils.getPicPath(countingCardDetail.getBackgroundPic()), mIvBackground, GlideImageHelp.optionsRoundCorner5);
            int textColorId;
            float saturation;
            if (countingCardDetail.isUseStatus()) {
                tvShare.setVisibility(View.VISIBLE);
                textColorId = R.color.diacount_card_yellow;
                saturation = 1.0f;
            } else {
                tvShare.setVisibility(View.GONE);
                textColorId = R.color.diacount_card_invalid;
                saturation = 0.0f;
            }
            // Saturation 1 leaves colours unchanged and 0 makes them grey. A released card
            // therefore shows in full colour and an unreleased one greyed out, on both the
            // background and the level icon.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(saturation);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            mIvBackground.setColorFilter(filter);

            Drawable vDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_card_v);
            // mutate() gives this drawable its own state, so the filter does not spread to other
            // drawables loaded from ic_card_v.
            vDrawable.mutate();
            vDrawable.setColorFilter(filter);
            mTvLevel.setCompoundDrawablesWithIntrinsicBounds(vDrawable, null, null, null);
            mTvLevel.setTextColor(ContextCompat.getColor(mContext, textColorId));
        }
        // 已使用次数
        mTvUseTime.setText(TextUtils.isEmpty(countingCardDetail.getUseAllNum()) ? "" : countingCardDetail.getUseAllNum());
        // 适用会员
        mTvLevel.setText(TextUtils.isEmpty(countingCardDetail.getLimitLevelName()) ? "" : countingCardDetail.getLimitLevelName());
        // 计次卡名称
        mTvCardTitle.setText(countingCardDetail.getCardTitle());
        // 有效期
        mTvActiveTime.setText("0".equals(countingCardDetail.getValidMonthNum()) ? "不限"
                : countingCardDetail.getValidMonthNum() + "个月");
        // 领取条件
        if (!TextUtils.isEmpty(countingCardDetail.getTakeCondition()))
            switch (countingCardDetail.getTakeCondition()) {
                // A take condition other than these three cases, or an empty one, leaves the
                // condition text unchanged from its previous value.
                case "freeGet":
                    // 免费领取
                    mTvReceiveConfition.setText(R.string.coupon_free_get);
                    break;
                // Point and price amounts go through PriceUtils.formatPrice before they are
                // inserted into the format string.
                case "pointChange":
                    // 消耗积分
                    mTvReceiveConfition.setText(getString(R.string.coupon_credit_value, String.valueOf(PriceUtils.formatPrice(countingCardDetail.getChangePoint()))));
                    break;
                case "payBuy":
                    // 立即购买
                    mTvReceiveConfition.setText(getString(R.string.str_add_discount_card_activity_pay_value, String.valueOf(PriceUtils.formatPrice(countingCardDetail.getPayMoney()))));
                    break;
            }
        // 领取人数
        tvReceiveUser.setText(TextUtils.isEmpty(countingCardDetail.getTakeNum()) ? "" : countingCardDetail.getTakeNum() + "人");

        // The listener is detached while the switch is set from data. Otherwise setChecked would
        // fire updateUseStatus and send the loaded status back to the server. It is reattached
        // afterwards so user taps still reach the server.
        mSbtnIsRelease.setOnCheckedChangeListener(null);
        mSbtnIsRelease.setChecked(countingCardDetail.isUseStatus());
        mSbtnIsRelease.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.counting_card_activity_counting_card_detail;
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_ok, R.id.ll_receive_user, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_receive_user: // 领取记录
                // The receive-user screen receives a "counting" type tag and only the card number,
                // not the whole bean.
                goActivity(ReceiveUserActivity.class,
                        new NameValue("type", "counting"),
                        new NameValue("bean", countingCardDetail.getCountCardNo()));
                break;
            case R.id.tv_share:
                shareHelper.initPopWindows(this, 1);
                break;
            case R.id.tv_ok: // 编辑
                // Result 311 is set before the editor opens, so the caller refreshes even if this
                // screen is left later with back. The editor gets the full detail bean and the
                // "edit" type. If it returns 311, onActivityResult reloads the card.
                setResult(311);
                goActivityForResult(AddCountingCardActivity.class, 0, new NameValue("bean", countingCardDetail), new NameValue("type", "edit"));
                break;
            case R.id.tv_right:
                // Deletion goes through a confirmation. Only the positive button calls
                // deleteCountingCard, after dismissing the dialog.
                alertDialog = new SimpleAlertDialog.Builder(this)
                        .setMessage("是否确定删除该计次卡？")
                        .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteCountingCard();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }


    /**
     * Sends the requested release state for the current card. On success the local bean is updated
     * and redrawn, which also greys or restores the card and shows or hides sharing. On failure
     * the switch is set back to the opposite of the request with the listener detached, so the
     * revert sends no second request.
     */
    private void updateUseStatus(final boolean useStatus) {
        OkGo.<ResponseRoot<List<BackgroundPicBean>>>post("https://shopapi.example/api/card/count/update-use-status")
                .params("countCardNo", countingCardDetail.getCountCardNo())
                .params("useStatus", useStatus)
                .execute(new DialogCallback<ResponseRoot<List<BackgroundPicBean>>>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<BackgroundPicBean>>> response) {
                        // Marks the result so the calling screen refreshes after the status
                        // change.
                        setResult(311);
                        countingCardDetail.setUseStatus(useStatus);
                        bindCardView();
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<BackgroundPicBean>>> response) {
                        super.onError(response);
                        mSbtnIsRelease.setOnCheckedChangeListener(null);
                        mSbtnIsRelease.setChecked(!useStatus);
                        mSbtnIsRelease.setOnCheckedChangeListener(checkedChangeListener);
                    }
                });
    }

    /**
     * A single shared instance, so bindCardView and the error path detach and reattach exactly
     * this listener.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            updateUseStatus(isChecked);
        }
    };

    /**
     * Deletes the card by number. On success it shows a toast, sets result 311 so the caller
     * refreshes, and closes the screen.
     */
    private void deleteCountingCard() {
        OkGo.<ResponseRoot<List<DiscountCardListBean>>>post("https://shopapi.example/api/card/count/delete-count-card")
                .params("countCardNo", countingCardDetail.getCountCardNo())
                .execute(new DialogCallback<ResponseRoot<List<DiscountCardListBean>>>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<DiscountCardListBean>>> response) {
                        ToastUtils.showShort("删除成功");
                        setResult(311);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the confirmation dialog from outliving the destroyed activity's
        // window.
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
    }

    /**
     * Registers two callbacks. The first builds the share item when the helper asks for it. The
     * second opens the QR popup when the QR option is chosen.
     */
    private void initShareHelper(final CountingCardListBean bean) {
        shareUrl = StringBuilderUtils.getCountingCardUl(bean.getCountCardNo());
        shareHelper = new PopWindowsShareHelp();
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {
                // Returning null tells the helper there is nothing to share when no URL was built.
                if (TextUtils.isEmpty(shareUrl)) return null;
                ShareItem shareItem = new ShareItem();
                shareItem.setShareType(4);
                shareItem.setUrl(shareUrl);
                String title = getString(R.string.share_counting_card_content, ShopManager.getInstance().getShopName(), bean.getCardTitle());
                shareItem.setText(title);
                shareItem.setTitle(getString(R.string.share_counting_card_title, bean.getCardTitle()));
                // A thumbnail is attached only when the shop has a logo.
                if (!TextUtils.isEmpty(ShopManager.getInstance().getShopLogo()))
                    shareItem.setThumbPic(StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo()));
                return shareItem;
            }
        });
        shareHelper.setmShareQRCodeClickListener(new PopWindowsShareHelp.OnShareQRCodeClickListener() {
            @Override
            public void OnShareQRCode(ShareItem mShareItem) {
                showQrCodePopup();
            }
        });

    }


    /**
     * Builds a bottom popup holding the QR code, the card title and a tip. The screen is dimmed to
     * 0.6 while it shows. The dismiss listener restores 1.0, so closing by the close icon or any
     * other dismissal brings the screen back.
     */
    private void showQrCodePopup() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.coupon_pop_qrcode, null);
        final PopupWindow pw = new PopupWindow(mActivity.getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setAnimationStyle(R.style.PopAnimStyleBottom);
        pw.setOutsideTouchable(false);
        // A non-null background drawable lets the popup handle the back key and dismiss itself.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setContentView(popView);
        pw.setFocusable(true);
        pw.showAtLocation(mLlroot, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        popView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        ImageView ivQrCode = (ImageView) popView.findViewById(R.id.iv_qr_code);
        TextView tvValue = (TextView) popView.findViewById(R.id.tv_value);
        TextView tvExplain = (TextView) popView.findViewById(R.id.tv_explain);

        // Replaces the 220dp size from initData, so this popup's QR code is drawn at the dp175
        // dimension.
        qrCodeSize = (int) mContext.getResources().getDimension(R.dimen.dp175);
        String logoUrl = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo());
        // An encoding failure is only logged, and the QR image stays empty.
        try {
            showQrCode(shareUrl, logoUrl, ivQrCode);
        } catch (WriterException eException) {
            eException.printStackTrace();
        }
        tvValue.setText(countingCardDetail.getCardTitle());
        tvExplain.setText(R.string.str_counting_card_list_activity_share_pop_tip);
    }

    /**
     * With no logo path, the code is drawn at once with the launcher icon. Otherwise the logo
     * download finishes the job later. The fallback paths call back here with a null path, so they
     * always take the immediate branch.
     */
    private void showQrCode(final String urlContent, String picPath, final ImageView imageView) throws WriterException {
        if (TextUtils.isEmpty(picPath)) {
            Bitmap qrBitmap = createQrCode(urlContent);
            cacheQrBitmap(qrBitmap);
            imageView.setImageBitmap(qrBitmap);
        } else {
            // 下载
            loadShopLogoQrCode(urlContent, picPath, imageView);
        }
    }

    /**
     * Asks OSSUrlStyle for a 40dp-square JPG version of the logo, loads it as a rounded bitmap
     * through Glide, and merges it into the QR code.
     */
    private void loadShopLogoQrCode(final String urlContent, String picPath, final ImageView imageView) {
        int logoSize = DisplayUtil.dip2px(mContext, 40.0f);
        String logoUrl = OSSUrlStyle.getInstance().getUrl(picPath, logoSize, logoSize, true, "jpg");
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 6, 0));
        Glide.with(mContext).asBitmap()
                .load(logoUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            Bitmap qrBitmap = EncodingHandler2.createQRCodeAndLogo(urlContent, qrCodeSize, bitmap);
                            cacheQrBitmap(qrBitmap);
                            // If merging with the logo yields no bitmap, the launcher-icon version
                            // is drawn instead.
                            if (qrBitmap == null) {
                                showQrCode(urlContent, null, imageView);
                            } else {
                                imageView.setImageBitmap(qrBitmap);
                            }
                        } catch (WriterException eException) {
                            eException.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        try {
                            // A failed logo download also falls back to the launcher-icon version,
                            // so the popup still shows a code.
                            showQrCode(urlContent, null, imageView);
                        } catch (WriterException eException) {
                            eException.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap createQrCode(String urlContent) throws WriterException {
        return EncodingHandler2.createQRCodeAndLogo(urlContent, qrCodeSize, R.mipmap.ic_launcher);
    }

    /**
     * Null bitmaps are ignored, so a failed encode keeps the previous reference. Otherwise the old
     * reference is cleared and replaced by one to the new bitmap.
     */
    private void cacheQrBitmap(Bitmap qrBitmap) {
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
