/*
 * Shows one gift card's details fetched from the server by its gift number, and lets the user
 * switch its active status, delete it, edit it, list who received it, and share it as a link or QR
 * code. Both initData and the "coupon_edit" event call loadDetail, whose success stores the result
 * in giftDetail and calls refreshView. refreshView redraws the views and rebuilds the share helper
 * from that state, so later clicks and requests read giftDetail and shareUrl. The status switch
 * and the delete action post to the server through DialogCallback, and each success posts a tagged
 * event on EventBus. The QR popup encodes shareUrl with the shop logo loaded through Glide,
 * falling back to the launcher icon when there is no logo or it fails to load.
 */
package com.velriro.lxq.manager.cash.module.main.giftcard;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.discountcard.ReceiveUserActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.BackgroundPicBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DiscountCardListBean;
import com.velriro.lxq.manager.cash.module.main.giftcard.bean.GiftCardDetailBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.util.sharesdk.PopWindowsShareHelp;
import com.velriro.lxq.manager.cash.util.sharesdk.ShareItem;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftCardDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.iv_gift_head)
    ImageView mIvGiftHead;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_gift_time)
    TextView mTvGiftTime;
    @BindView(R.id.tv_publish_num)
    TextView mTvPublishNum;
    @BindView(R.id.tv_condition)
    TextView mTvCondition;
    @BindView(R.id.tv_taken_count)
    TextView mTvTakenCount;
    @BindView(R.id.tv_checked_count)
    TextView mTvCheckedCount;
    @BindView(R.id.tv_taken_use_count)
    TextView mTvTakenUseCount;
    @BindView(R.id.sbtn_push_detail)
    SwitchButton mSbtnPushDetail;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Latest detail from the server; null until the first load succeeds, which is why the
     * receive-user and share clicks check it, and the status switch changes it in place.
     */
    private GiftCardDetailBean giftDetail;

    /**
     * Link for this gift, rebuilt on every refreshView; it is both the shared URL and the QR
     * content.
     */
    private String shareUrl;
    private PopWindowsShareHelp shareHelper;
    /**
     * QR bitmap size in pixels: set from 220dp in initData, then replaced by the dp175 dimension
     * each time the QR popup opens.
     */
    private int qrCodeSize;
    /**
     * Holds only the most recent QR bitmap, weakly, so this field alone does not keep it in
     * memory.
     */
    private WeakReference<Bitmap> qrBitmapRef;

    @Override
    public int getContextResourceId() {
        return R.layout.gift_card_activity_gift_card_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so events reach event() for the whole
        // life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {

        mTvTitle.setText(R.string.str_discount_card_detail_activity_title);
        mTvRight.setText(R.string.delete);
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

        // dip2px turns 220dp into pixels, e.g. 660px on a screen of density 3.0.
        qrCodeSize = DisplayUtil.dip2px(mContext, 220);
        // The "type" extra carries the gift number; without it no request is sent and the views
        // keep their layout defaults.
        if (getIntent() != null && getIntent().hasExtra("type")) {

            loadDetail(getIntent().getStringExtra("type"));
        }
    }

    /**
     * Receives every TaggedValue<String> on the default bus, including ones this screen posts
     * itself; only a "coupon_edit" event with a non-null value reloads, and that value is used as
     * the gift number.
     */
    @Subscribe
    public void event(TaggedValue<String> eventMsg) {

        if ("coupon_edit".equals(eventMsg.getName())) {

            if (eventMsg.getValue() != null) {

                loadDetail(eventMsg.getValue());
            }
        }
    }

    /**
     * On error the screen closes after the base callback's handling; on success with a null body
     * or null resultObj nothing changes, so the previous detail stays on screen.
     */
    private void loadDetail(String giftNumber) {

        OkGo.<ResponseRoot<GiftCardDetailBean>> get("https://api.shop.example/v1/ticket/gift/get-detail")//
                .params("giftNumber", giftNumber)//
                .execute(new DialogCallback<ResponseRoot<GiftCardDetailBean>>(this) {

                    @Override
                    public void onError(Response<ResponseRoot<GiftCardDetailBean>> response) {

                        super.onError(response);
                        finish();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<GiftCardDetailBean>> response) {

                        if (response.body() != null && response.body().resultObj != null) {

                            giftDetail = response.body().resultObj;
                            refreshView();
                        }
                    }
                });
    }

    /**
     * Requires giftDetail to be non-null; only the loadDetail and updateUseStatus success paths
     * call it, after giftDetail is set.
     */
    private void refreshView() {

        if (!TextUtils.isEmpty(giftDetail.getGiftPic())) {
            GlideImageHelp.getInstance().display(this, StringBuilderUtils.getPicPath(giftDetail.getGiftPic()), mIvGiftHead, GlideImageHelp.optionsRoundCorner5);
        }
        // 失效时去色（饱和度 0.0），生效时保持原色（饱和度 1.0）
        float saturationValue;
        int textErrorColor;

        // An active gift shows the share button in full colour with the yellow text; an inactive
        // one hides sharing, greys the images and uses the invalid colour.
        if (giftDetail.isUseStatus()) {

            tvShare.setVisibility(View.VISIBLE);
            saturationValue = 1.0f;
            textErrorColor = R.color.diacount_card_yellow;
        } else {

            tvShare.setVisibility(View.GONE);
            saturationValue = 0.0f;
            textErrorColor = R.color.diacount_card_invalid;
        }
        // One filter is applied to both the gift image and the card icon so they always match.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturationValue);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
        mIvGiftHead.setColorFilter(colorFilter);
        Drawable cardDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_card_v);
        // mutate gives this drawable its own state, so the filter does not tint other places that
        // use ic_card_v.
        cardDrawable.mutate();
        cardDrawable.setColorFilter(colorFilter);
        mTvCard.setCompoundDrawablesWithIntrinsicBounds(cardDrawable, null, null, null);
        mTvCard.setTextColor(ContextCompat.getColor(mContext, textErrorColor));
        mTvCard.setText(giftDetail.getLimitLevelName() + "");
        mTvGiftName.setText(TextUtils.isEmpty(giftDetail.getGiftName()) ? "" : giftDetail.getGiftName());
        // Keeps only the text before the first space of each date, so a value holding a date and a
        // time separated by a space shows just the date part.
        mTvGiftTime.setText(giftDetail.getStartDate().split(" ")[0] + "至" + giftDetail.getEndDate().split(" ")[0]);
        mTvPublishNum.setText(giftDetail.getPublishNum() + getString(R.string.jian));
        mTvTakenCount.setText(giftDetail.getTakenCount() + getString(R.string.jian));
        mTvCheckedCount.setText(giftDetail.getCheckedCount() + getString(R.string.jian));
        mTvTakenUseCount.setText(getString(R.string.value_people, giftDetail.getTakenUserCount() + ""));
        // Delete is offered only while nobody has taken the gift; any taken-user count above zero
        // hides it.
        mTvRight.setVisibility((giftDetail.getTakenUserCount() > 0) ? View.GONE : View.VISIBLE);

        // A condition value other than the three cases below leaves the condition text as it was.
        if (!TextUtils.isEmpty(giftDetail.getTakeCondition())) {

            switch (giftDetail.getTakeCondition()) {

                case "freeGet":// 条件获取-免费领取
                    mTvCondition.setText(R.string.coupon_free_get);
                    break;
                case "pointChange":// 条件获取-积分换领
                    // The points and the price are both formatted through PriceUtils before being
                    // put into their string templates.
                    mTvCondition.setText(getString(R.string.coupon_credit_value, String.valueOf(PriceUtils.formatPrice(giftDetail.getChangePoint()))));
                    break;
                case "payBuy":// 条件获取-付费购买
                    mTvCondition.setText(getString(R.string.str_add_discount_card_activity_pay_value, String.valueOf(PriceUtils.formatPrice(giftDetail.getPayMoney()))));
                    break;
            }
        }
        // The listener is detached while the state is set from data, so this programmatic change
        // does not call updateUseStatus and send another request; it is reattached right after.
        mSbtnPushDetail.setOnCheckedChangeListener(null);
        mSbtnPushDetail.setChecked(giftDetail.isUseStatus());
        mSbtnPushDetail.setOnCheckedChangeListener(pushSwitchListener);

        // Rebuilt on every refresh so the share item and QR link follow the latest detail.
        initShareHelper(giftDetail);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_edit, R.id.tv_share, R.id.ll_receive_user})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Kept in a field so onDestroy can dismiss it if it is still showing.
                alertDialog = new SimpleAlertDialog.Builder(this).setMessage("礼品删除后，数据将不再显示？").setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        deleteGift();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_edit:
                // Passes the whole detail bean plus the "edit" type.
                goActivity(AddGiftCardActivity.class, new NameValue("bean", giftDetail), new NameValue("type", "edit"));
                break;
            case R.id.ll_receive_user:

                if (giftDetail == null) {

                    ToastUtils.showShort(R.string.empty_error_data);
                    return;
                }
                goActivity(ReceiveUserActivity.class, new NameValue("type", "gift"), new NameValue("bean", giftDetail.getGiftNumber()));
                break;
            case R.id.tv_share:

                if (giftDetail == null) {

                    ToastUtils.showShort(R.string.empty_error_data);
                    return;
                }
                // shareHelper is created in refreshView on the same success path that sets
                // giftDetail, so the null check above also covers it.
                shareHelper.initPopWindows(this, 1);
                break;
        }
    }

    /**
     * Every user toggle sends the new state to the server; refreshView and the error path detach
     * it while they set the switch themselves.
     */
    CompoundButton.OnCheckedChangeListener pushSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            updateUseStatus(isChecked);
        }
    };

    /**
     * On success it posts "coupon_edit", stores the new state in giftDetail and redraws; on error
     * it puts the switch back to the opposite of isChecked with the listener detached, so no
     * second request is sent.
     */
    private void updateUseStatus(final boolean isChecked) {

        OkGo.<ResponseRoot<List<BackgroundPicBean>>> post("https://api.shop.example/v1/ticket/gift/update-use-status")//
                .params("giftNumber", giftDetail.getGiftNumber())//
                .params("useStatus", isChecked)//
                .execute(new DialogCallback<ResponseRoot<List<BackgroundPicBean>>>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<BackgroundPicBean>>> response) {

                        // The name matches the one event() listens for, so this screen receives it
                        // too, and reloads only if the event carries a non-null value.
                        EventBus.getDefault().post(new TaggedValue<>("coupon_edit"));
                        giftDetail.setUseStatus(isChecked);
                        refreshView();
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<BackgroundPicBean>>> response) {

                        super.onError(response);
                        // 请求失败时恢复开关状态，且不触发监听
                        mSbtnPushDetail.setOnCheckedChangeListener(null);
                        mSbtnPushDetail.setChecked(!isChecked);
                        mSbtnPushDetail.setOnCheckedChangeListener(pushSwitchListener);
                    }
                });
    }

    /**
     * On success it shows a toast, posts "coupon_delete" and closes the screen; failures get only
     * the base DialogCallback handling and the screen stays open.
     */
    private void deleteGift() {

        OkGo.<ResponseRoot<List<DiscountCardListBean>>> post("https://api.shop.example/v1/ticket/gift/delete-gift-info")//
                .params("giftNumber", giftDetail.getGiftNumber())//
                .execute(new DialogCallback<ResponseRoot<List<DiscountCardListBean>>>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<DiscountCardListBean>>> response) {

                        ToastUtils.showShort("删除成功");
                        EventBus.getDefault().post(new TaggedValue<>("coupon_delete"));
                        finish();
                    }
                });
    }

    private SimpleAlertDialog alertDialog;

    @Override
    protected void onDestroy() {

        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (alertDialog != null && alertDialog.isShowing()) {

            alertDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The item listener runs when the share sheet asks for data, not here, so it reads shareUrl
     * and the current giftDetail at that time while the text uses the captured detail.
     */
    private void initShareHelper(final GiftCardDetailBean detail) {

        shareUrl = StringBuilderUtils.getGiftUrl(detail.getGiftNumber());

        shareHelper = new PopWindowsShareHelp();
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {

                // No URL means no item is returned and nothing is shared.
                if (TextUtils.isEmpty(shareUrl)) {
                    return null;
                }
                ShareItem shareItem = new ShareItem();
                shareItem.setShareType(4);
                shareItem.setUrl(shareUrl);
                shareItem.setText(getString(R.string.share_gift_content, detail.getGiftName()));
                shareItem.setTitle(getString(R.string.share_gift_title));

                // The thumbnail is set only when the gift has a picture.
                if (!TextUtils.isEmpty(giftDetail.getGiftPic())) {
                    shareItem.setThumbPic(StringBuilderUtils.getPicPath(giftDetail.getGiftPic()));
                }
                return shareItem;
            }
        });

        // Choosing the QR option in the share sheet opens the QR popup instead of sharing a link.
        shareHelper.setmShareQRCodeClickListener(new PopWindowsShareHelp.OnShareQRCodeClickListener() {
            @Override
            public void OnShareQRCode(ShareItem item) {

                showQrCodePopup();
            }
        });
    }

    private void showQrCodePopup() {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_pop_qrcode, null);

        // A focusable popup pinned to the bottom of the root layout; the background is dimmed to
        // 0.6 and restored to 1 when it is dismissed by any route.
        final PopupWindow popupWindow = new PopupWindow(mActivity.getCurrentFocus(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleBottom);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mLlRoot, Gravity.BOTTOM, 0, 0);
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

        ImageView qrCodeView = (ImageView) view.findViewById(R.id.iv_qr_code);
        TextView valueView = (TextView) view.findViewById(R.id.tv_value);
        TextView explainView = (TextView) view.findViewById(R.id.tv_explain);

        // 计算二维码图片的尺寸
        qrCodeSize = (int) mContext.getResources().getDimension(R.dimen.dp175);

        // The logo path combines the stored shop logo buffer with the shop manager's logo; an
        // empty result makes showQrCode use the launcher-icon code.
        String logoPicBuffer = StringBuilderUtils.getShopLogoPicBuffer();
        String logoPath = StringBuilderUtils.getPicPath(logoPicBuffer, ShopManager.getInstance().getLogo());
        // An encoding failure is only logged; the popup still shows its text with an empty QR
        // image.
        try {

            showQrCode(shareUrl, logoPath, qrCodeView);
        } catch (WriterException e) {

            e.printStackTrace();
        }
        // Guards a null detail here even though the popup can only open after a refresh.
        valueView.setText(giftDetail != null ? giftDetail.getGiftName() : "");// 礼品名称
        explainView.setText(R.string.str_gift_card_detail_activity_share_pop_tip);// 使用说明
    }

    /**
     * Without a logo the bitmap is built and shown at once; with one, display waits for the Glide
     * load to finish.
     */
    private void showQrCode(String qrContent, String logoPath, ImageView qrCodeView) throws WriterException {

        if (TextUtils.isEmpty(logoPath)) {

            Bitmap codeBitmap = createQrCode(qrContent);
            cacheQrBitmap(codeBitmap);
            qrCodeView.setImageBitmap(codeBitmap);
        } else {

            loadLogoQrCode(qrContent, logoPath, qrCodeView);
        }
    }

    /**
     * The logo is requested at 40dp square as a jpg with rounded corners of 6; both load success
     * and load failure end with a QR code set on qrCodeView.
     */
    private void loadLogoQrCode(final String qrContent, String logoPath, final ImageView qrCodeView) {

        int logoSize = DisplayUtil.dip2px(mContext, 40.0f);
        String logoUrl = OSSUrlStyle.getInstance().getUrl(logoPath, logoSize, logoSize, true, "jpg");
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 6, 0));
        SimpleTarget<Bitmap> logoDrawable = new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                try {
                    // 有logo的二维码
                    Bitmap withLogoCode = EncodingHandler2.createQRCodeAndLogo(qrContent, qrCodeSize, resource);
                    // Cached before the null check; cacheQrBitmap ignores a null bitmap.
                    cacheQrBitmap(withLogoCode);

                    // If the logo version could not be built, falls back to the launcher-icon
                    // version by calling showQrCode with a null logo path.
                    if (withLogoCode == null) {
                        showQrCode(qrContent, null, qrCodeView);
                    } else {
                        qrCodeView.setImageBitmap(withLogoCode);
                    }
                } catch (WriterException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                try {
                    // A failed logo load falls back to the launcher-icon QR code instead of
                    // leaving the image empty.
                    showQrCode(qrContent, null, qrCodeView);
                } catch (WriterException e) {

                    e.printStackTrace();
                }
            }
        };
        Glide.with(mContext).asBitmap().load(logoUrl).apply(options).into(logoDrawable);
    }

    // 以应用图标作为 logo 的二维码
    private Bitmap createQrCode(String qrContent) throws WriterException {

        return EncodingHandler2.createQRCodeAndLogo(qrContent, qrCodeSize, R.mipmap.ic_launcher);
    }

    /**
     * A null bitmap is ignored and the previous reference kept; otherwise the old reference is
     * cleared and replaced, so at most one bitmap is held.
     */
    private void cacheQrBitmap(Bitmap newBitmap) {

        if (newBitmap != null) {

            if (qrBitmapRef == null) {
                qrBitmapRef = new WeakReference<>(newBitmap);
            } else {

                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<>(newBitmap);
            }
        }
    }
}
