/*
 * Shows a paged list of discount cards with pull-to-refresh and load-more, opens the detail or add
 * screen, and shares a card as a link or QR code. onRefresh resets the inherited pageNo to 0,
 * onLoadMore increments it, and both call requestCards, whose callbacks pass results to showCards
 * or undo the increment on error. The adapter's share callback stores selectedCard and shareUrl,
 * and setupShare builds the share data from them. The QR option opens showQrCodePopup, which draws
 * the code via loadQrCode, using the shop logo when it loads.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.discountcard.adapter.DiscountCardAdapter;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DiscountCardListBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.callback.CardShareListener;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.util.sharesdk.PopWindowsShareHelp;
import com.velriro.lxq.manager.cash.util.sharesdk.ShareItem;
import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 类名：打折卡列表
 */
public class DiscountCardActivity extends RefreshActivity {

    /**
     * Page size sent to the server. A page shorter than this is treated as the last one.
     */
    protected final int pageSize = 20;
    private DiscountCardAdapter adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Rebuilt on every share, so its callbacks refer to the card just chosen.
     */
    private PopWindowsShareHelp shareHelper;

    private DiscountCardListBean selectedCard;

    private String shareUrl;
    /**
     * Most recent QR bitmap, held weakly so this reference alone does not keep the image alive.
     */
    private WeakReference<Bitmap> qrBitmapRef;
    /**
     * QR edge length in pixels. initData sets it to 220dp, and each opening of the popup replaces
     * it with the dp175 dimension.
     */
    private int qrCodeSize;

    @Override
    public int getContextResourceId() {
        return R.layout.cashier_manager_activity_cashier_manager;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_discount_card_list_activity_title);

        initRefreshLayout(recyclerView, swipeLayout);
        setupRecyclerView();

        // Only the text inside the inherited empty view is changed. A missing view or text view is
        // skipped.
        if (emptyView != null) {
            TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content);
            if (tvContent != null) {
                tvContent.setText(R.string.str_discount_card_list_activity_empty);
            }
        }
    }

    @Override
    public void initData() {
        // Sizes the QR code before any share can happen, then loads page 0.
        qrCodeSize = DisplayUtil.dip2px(mContext, 220f);
        onRefresh();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DiscountCardAdapter();
        recyclerView.setAdapter(adapter);

        // The activity itself receives load-more events through onLoadMore.
        adapter.setOnLoadMoreListener(this, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Opens the detail screen with the tapped card as the "bean" extra and request code 0.
            // Its result comes back through onActivityResult.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转到详情
                goActivityForResult(DiscountCardDetailActivity.class, 0,
                        new NameValue("bean", DiscountCardActivity.this.adapter.getItem(position)));
            }
        });

        adapter.setListener(new CardShareListener() {
            @Override
            public void onShare(SerializableBean bean) {
                // Ignores null and anything that is not a DiscountCardListBean.
                if (bean == null || !(bean instanceof DiscountCardListBean)) {
                    return;
                }
                selectedCard = (DiscountCardListBean) bean;
                // Kept in a field because both the share data and the QR popup read it later.
                shareUrl = StringBuilderUtils.getDiscountCardUrl(selectedCard.getDiscountCardNo());

                setupShare(selectedCard);
                shareHelper.initPopWindows(DiscountCardActivity.this, 1);
            }
        });
    }

    private void requestCards() {
        // pageNo and pageSize are sent as query parameters, with pageNo counting from 0.
        OkGo.<ResponseRoot<List<DiscountCardListBean>>>get("https://api.merchant.example/api/card/discount/list-discount-card")
                .params("pageNo", pageNo, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(new JsonCallback<ResponseRoot<List<DiscountCardListBean>>>() {
                    @Override
                    public void onFinish() {
                        // Called after either outcome, so the refresh spinner stops and a pending
                        // load-more is completed whether the request succeeds or fails.
                        super.onFinish();
                        swipeLayout.setRefreshing(false);
                        if (adapter != null && adapter.isLoading()) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<DiscountCardListBean>>> response) {
                        List<DiscountCardListBean> cards = response.body().getResultObj();
                        showCards(cards);
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<DiscountCardListBean>>> response) {
                        super.onError(response);
                        // A failed load-more undoes the increment from onLoadMore, so the next
                        // attempt asks for the same page. A failed refresh stays at 0.
                        if (pageNo > 0) {
                            pageNo -= 1;
                            adapter.loadMoreFail();
                        }
                        // errorView becomes the adapter's empty view even when only a later page
                        // failed.
                        adapter.setEmptyView(errorView);
                    }
                });
    }

    /**
     * With pageSize 20: page 0 returning 20 cards replaces the list and keeps load-more open. Page
     * 1 returning 7 appends them and ends loading. An empty page 0 clears the list and shows the
     * empty view, while an empty later page only ends loading.
     */
    private void showCards(List<DiscountCardListBean> cards) {
        if (cards == null || cards.size() == 0) {
            if (pageNo == 0) {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
            adapter.loadMoreEnd();
        } else {
            if (pageNo == 0) {
                adapter.setNewData(cards);
            } else if (pageNo > 0) {
                adapter.addData(cards);
            }
            if (cards.size() < pageSize) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes showCards replace the list rather than append to it.
        pageNo = 0;
        swipeLayout.setRefreshing(true);
        requestCards();
    }

    @Override
    public void onLoadMore() {
        pageNo += 1;
        requestCards();
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                goActivityForResult(AddDiscountCardActivity.class, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 311 from the detail or add screen reloads from page 0. Other codes
        // leave the list as it is.
        if (resultCode == 311) {
            onRefresh();
        }
    }

    /**
     * card is captured final, so the share text uses the card chosen for this share.
     */
    private void setupShare(final DiscountCardListBean card) {
        shareHelper = new PopWindowsShareHelp();
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {
                // Without a URL no share item is produced.
                if (TextUtils.isEmpty(shareUrl)) {
                    return null;
                }
                ShareItem item = new ShareItem();
                item.setShareType(4);
                item.setUrl(shareUrl);
                // The rate is shown multiplied by ten as a decimal string, so a rate of 0.5 gives
                // "5.0".
                item.setText(getString(R.string.share_discount_card_content,
                        ShopManager.getInstance().getShopName(), (card.getDiscountRate() * 10.0) + ""));
                item.setTitle(getString(R.string.share_discount_card_title, (card.getDiscountRate() * 10.0) + ""));

                String shopLogo = ShopManager.getInstance().getShopLogo();
                // The thumbnail is set only when the shop has a logo.
                if (!TextUtils.isEmpty(shopLogo)) {
                    item.setThumbPic(StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), shopLogo));
                }
                return item;
            }
        });

        shareHelper.setmShareQRCodeClickListener(new PopWindowsShareHelp.OnShareQRCodeClickListener() {
            @Override
            public void OnShareQRCode(ShareItem mItem) {
                showQrCodePopup();
            }
        });
    }

    private void showQrCodePopup() {
        View qrCodeView = LayoutInflater.from(mContext).inflate(R.layout.coupon_pop_qrcode, null);
        // Focusable popup spanning the width, shown at the bottom of rlRoot.
        final PopupWindow popupWindow = new PopupWindow(mActivity.getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleBottom);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(qrCodeView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);

        // Dims the page while the popup is open. The dismiss listener restores full opacity
        // however the popup closes.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        qrCodeView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final ImageView ivQrCode = (ImageView) qrCodeView.findViewById(R.id.iv_qr_code);
        TextView tvValue = (TextView) qrCodeView.findViewById(R.id.tv_value);
        TextView tvExplain = (TextView) qrCodeView.findViewById(R.id.tv_explain);

        // Replaces the 220dp size from initData, so codes drawn for this popup use this dimension.
        qrCodeSize = (int) mContext.getResources().getDimension(R.dimen.dp175);

        String shopLogoPath = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo());

        // If encoding throws, the popup still shows the card title and tip, but no code.
        try {
            loadQrCode(shareUrl, shopLogoPath, ivQrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        tvValue.setText(selectedCard.getCardTitle());
        tvExplain.setText(R.string.str_discount_card_list_activity_share_pop_tip);
    }

    /**
     * Without a logo path, a code carrying the launcher icon is built and shown at once. With one,
     * the logo loads asynchronously and the code is set in its callback.
     */
    private void loadQrCode(final String content, String logoPath, final ImageView ivQrCode) throws WriterException {
        if (TextUtils.isEmpty(logoPath)) {
            Bitmap bitmap = createQrCode(content);
            cacheQrBitmap(bitmap);
            ivQrCode.setImageBitmap(bitmap);
        } else {
            loadLogoQrCode(content, logoPath, ivQrCode);
        }
    }

    /**
     * 加载店铺logo后生成带logo的二维码，失败时退回默认图标
     */
    private void loadLogoQrCode(final String content, String logoPath, final ImageView ivQrCode) {
        int defaultLogoSize = DisplayUtil.dip2px(mContext, 40f);
        // Requests the logo resized to a 40dp square in jpg.
        String logoUrl = OSSUrlStyle.getInstance().getUrl(logoPath, defaultLogoSize, defaultLogoSize, true, "jpg");

        // Rounds the logo's corners before it is placed into the code.
        RequestOptions cropOption = new RequestOptions()
                .transform(new RoundedCornersTransformation(mContext, 6, 0));
        Glide.with(mContext)
                .asBitmap()
                .load(logoUrl)
                .apply(cropOption)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            Bitmap bitmap = EncodingHandler2.createQRCodeAndLogo(content, qrCodeSize, resource);
                            cacheQrBitmap(bitmap);
                            // If no bitmap came back, this falls back to the launcher-icon code by
                            // calling loadQrCode without a logo.
                            if (bitmap == null) {
                                loadQrCode(content, null, ivQrCode);
                            } else {
                                ivQrCode.setImageBitmap(bitmap);
                            }
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed logo download falls back the same way, so the popup still gets
                        // a code.
                        super.onLoadFailed(errorDrawable);
                        try {
                            loadQrCode(content, null, ivQrCode);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap createQrCode(String content) throws WriterException {
        return EncodingHandler2.createQRCodeAndLogo(content, qrCodeSize, R.mipmap.ic_launcher);
    }

    /**
     * 以弱引用保存最近生成的二维码
     */
    private void cacheQrBitmap(Bitmap bitmap) {
        // A null bitmap leaves the previous reference untouched.
        if (bitmap != null) {
            if (qrBitmapRef == null) {
                qrBitmapRef = new WeakReference<>(bitmap);
            } else {
                // The old reference is cleared before a new one replaces it.
                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<>(bitmap);
            }
        }
    }
}
