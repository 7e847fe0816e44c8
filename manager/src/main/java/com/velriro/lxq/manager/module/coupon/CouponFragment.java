/*
 * Shows one status's coupons in a paged list with pull-to-refresh, load-more, item taps that open
 * a detail screen, and share or QR-code actions. Every page request goes through loadCoupons, and
 * the shared callback fills the adapter from its answer. The callback advances pageIndex and sets
 * the adapter's load-more state. EventBus coupon-change messages reset the list to page 0. A
 * change that arrives while a load-more request is pending is deferred through reloadPending until
 * the callback runs. Tapping a share icon stores the selected coupon and its URL, which the share
 * listener and the QR-code popup then read.
 */
package com.velriro.lxq.manager.module.coupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.coupon.activity.AddCouponActivity;
import com.velriro.lxq.manager.module.coupon.activity.CouponDetailActivity;
import com.velriro.lxq.manager.module.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.glide.RoundedCornersTransform;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;
import com.google.zxing.WriterException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponFragment extends AbsFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    CouponAdapter couponAdapter;
    /**
     * Page number sent as pageNo on the next request; 0 means the first page, and it advances only
     * after a full page of 20 arrives.
     */
    private int pageIndex;
    /**
     * Set when a coupon change event arrives while a load-more request is pending; the reload
     * from page 0 starts once that request has answered.
     */
    private boolean reloadPending;
    /**
     * Read from the "type" argument in onCreate and sent unchanged as the status parameter on
     * every page request.
     */
    private String statusType;
    /**
     * Starts empty and is handed to the adapter in initData; each successful response replaces it
     * with just the page that was parsed.
     */
    private List<CouponDetailBean> couponList = new ArrayList<>();

    private View couponEmptyView;

    /**
     * Set when a share icon is tapped; the share listener skips filling the share item while the
     * URL is still empty.
     */
    String shareUrl;ShareHelper shareHelper;
    CouponDetailBean selectedCoupon;
    /**
     * Pixel size for generated QR codes, taken from the dp175 dimension each time the popup opens
     * and before renderQrCode runs.
     */
    int qrCodeSize = 0;
    /**
     * Weakly holds the most recent QR bitmap; cacheBitmap replaces it and onDestroy clears it.
     */
    protected WeakReference<Bitmap> bitmapRef;

    public static CouponFragment newInstance(String type) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            statusType = b.getString("type");
        }
        // Paired with the unregister in onDestroy, so coupon-change events reach this fragment
        // only between onCreate and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        try {
            if (bitmapRef != null) {
                bitmapRef.clear();
                bitmapRef = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
        if ("coupon_add".equals(eventMessage.tag) || "coupon_edit".equals(eventMessage.tag) || "coupon_invalid".equals(eventMessage.tag) || "coupon_delete".equals(eventMessage.tag) || "coupon_wechat_card_status".equals(eventMessage.tag)) {
            // The swipe layout is disabled only by onLoadMoreRequested and re-enabled in every
            // callback path, so a disabled layout means a page request is still pending.
            if (!swipeLayout.isEnabled()) {
                // A load-more page is still pending; reload after it has been handled.
                reloadPending = true;
                return;
            }
            // Switching off load-more and resetting to page 0 makes the callback replace the list
            // with setNewData instead of appending.
            couponAdapter.setEnableLoadMore(false);
            swipeLayout.setRefreshing(false);
            pageIndex = 0;
            loadCoupons();
        }
    }

    @Override
    public void onRefresh() {
        couponAdapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageIndex = 0;
        loadCoupons();

    }

    private void loadCoupons() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", pageIndex + ""));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        params.add(new OkHttpUtils.Param("status", statusType));

        getModel("https://shopapi.coupons.example/v1/ticket/voucher/list-data?", params, ResponseRoot.class, callback, this);
    }

    /**
     * Re-enables load-more before marking the footer failed, so the adapter can show its retry
     * state.
     */
    private void markLoadFailed() {
        couponAdapter.setEnableLoadMore(true);
        couponAdapter.loadMoreFail();
    }

    /**
     * Runs at the end of every callback path, so a reload deferred by a coupon event starts only
     * after the pending request has answered.
     */
    private void runPendingReload() {
        if (reloadPending) {
            reloadPending = false;
            couponAdapter.setEnableLoadMore(false);
            pageIndex = 0;
            loadCoupons();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setEnabled(false);
        swipeLayout.setRefreshing(false);
        loadCoupons();
    }

    protected ResponseCallback callback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object obj, int resultCode) {
            super.onSuccess(obj, resultCode);

            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);

            // A null result changes nothing here except resetting the swipe layout and running any
            // pending reload.
            if (obj != null) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                if (responseRoot != null && responseRoot.getResultCode() == 1) {
                    String objStr = responseRoot.getResultObj();
                    if (!TextUtils.isEmpty(objStr)) {
                        // Replaces couponList with the parsed page only; the adapter keeps the
                        // full list through setNewData or addData.
                        couponList = JsonUtils.parseList(objStr, CouponDetailBean.class);
                        if (couponList != null && couponList.size() > 0) {
                            // Fewer than 20 items, the requested pageSize, means this is the last
                            // page: with pageIndex 1 and 13 items, they are appended, the footer
                            // shows the end, and pageIndex stays 1.
                            if (couponList.size() < 20) {
                                if (pageIndex == 0) {
                                    couponAdapter.setNewData(couponList);
                                } else {
                                    couponAdapter.addData(couponList);
                                }
                                couponAdapter.loadMoreEnd();
                            } else {
                                if (pageIndex == 0) {
                                    couponAdapter.setNewData(couponList);
                                } else {
                                    couponAdapter.addData(couponList);
                                }
                                // A full page moves to the next one: page 0 returning 20 items
                                // sets pageIndex to 1, so the next load-more requests pageNo 1.
                                pageIndex++;
                                couponAdapter.loadMoreComplete();
                                couponAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty first page clears the list and shows the coupon empty view;
                            // an empty later page only ends load-more.
                            if (pageIndex == 0) {
                                couponAdapter.setNewData(couponList);
                                couponAdapter.setEmptyView(couponEmptyView);
                            } else {
                                couponAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // A response with no result body is handled like a failed request.
                        markLoadFailed();
                        couponAdapter.setEmptyView(errorView);
                    }
                } else {
                    // Any result code other than 1 is handled as a failure, and the error view is
                    // shown.
                    markLoadFailed();
                    couponAdapter.setEmptyView(errorView);
                }
            }
            runPendingReload();
        }

        @Override
        public final void onFailure(Object obj, int resultCode) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            couponAdapter.setEmptyView(errorView);
            markLoadFailed();
            runPendingReload();
        }

        @Override
        public final void onError(Object obj, int resultCode) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            couponAdapter.setEmptyView(errorView);
            markLoadFailed();
            runPendingReload();
        }


    };
    protected View emptyView;
    protected View errorView;

    @Override
    public final int getLayoutId() {
        return R.layout.coupon_fragment_main;
    }

    @Override
    public final void initData() {
        // Binding has to come first, because every step below uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        RecyclerView recycler = this.recyclerView;
        SwipeRefreshLayout swipeRefreshLayout = this.swipeLayout;
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.theme));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Sets where the refresh spinner stops when pulled, at 200 pixels and without scaling.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);

        // Inflated against the recycler's parent for layout parameters but not attached; tapping
        // the view starts a refresh.
        emptyView = hostActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recycler.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onRefresh();
            }
        });

        // Set as the empty view on failures; tapping it starts a fresh load from page 0 through
        // onRefresh.
        errorView = hostActivity.getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recycler.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onRefresh();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        couponAdapter = new CouponAdapter(couponList);
        recyclerView.setAdapter(couponAdapter);

        // Because load-more is enabled and the fragment is the load-more listener, the adapter can
        // call onLoadMoreRequested when the list end is reached.
        couponAdapter.setEnableLoadMore(true);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(appContext, CouponDetailActivity.class);
                // The detail screen receives the tapped coupon's ticket number and WeChat sync
                // status, read from the adapter's current data.
                intent.putExtra("ticketNumber", couponAdapter.getData().get(position).getTicketNumber());
                intent.putExtra("syncWechatStatus", couponAdapter.getData().get(position).getSyncWechatStatus());
                launch(intent);
            }
        });
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_share:
                        // Stores the coupon before building the URL, because both the share
                        // listener and the QR popup read selectedCoupon and shareUrl later.
                        selectedCoupon = couponAdapter.getData().get(position);
                        // The link combines the ticket number, the shop alias and the cashier id
                        // of the current account.
                        shareUrl = "http://m.coupons.example/ticket/" + selectedCoupon.getTicketNumber() + "?shopAlias=" + selectedCoupon.getShopAlias() + "&casher=" + AccountHelper.init().getCasherId(appContext);
                        shareHelper.show(hostActivity, 1);
                        break;
                }
            }
        });

        couponEmptyView = hostActivity.getLayoutInflater().inflate(R.layout.coupon_empty_view, (ViewGroup) recyclerView.getParent(), false);

        //填充分享内容
        shareHelper = new ShareHelper();
        shareHelper.setShareListener(new ShareHelper.ShareListener() {
            @Override
            public void onShare(ShareItem shareItem) {
                // Fills the share item only after a share icon has set shareUrl; the shop logo
                // becomes the thumbnail only when a logo path is stored.
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareItem.setShareType(4);
                    shareItem.setUrl(shareUrl);
                    shareItem.setText(getString(R.string.share_coupon, MoneyFormatter.format(selectedCoupon.getParValue())));
                    shareItem.setTitle(AccountHelper.init().getShopName(appContext));
                    if(!TextUtils.isEmpty(AccountHelper.init().getShopLogoPath(appContext))){
                        shareItem.setThumbPic(CommonUtils.mUtils.getShopLogo(AccountHelper.init().getShopLogoPath(appContext), AccountHelper.init().getShopLogoParam(appContext)));
                    }
                }
            }
        });

        //弹出优惠券
        shareHelper.setQrCodeListener(new ShareHelper.QrCodeListener() {
            @Override
            public void onQrCodeClick() {
                //弹出二维码
                View view = LayoutInflater.from(appContext).inflate(R.layout.coupon_pop_qrcode, null);
                // Focusable with a background drawable so that taps or back can dismiss it; it is
                // shown at the bottom of root.
                final PopupWindow qrCodePop = new PopupWindow(hostActivity.getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                qrCodePop.setAnimationStyle(R.style.popwin_anim_style);
                qrCodePop.setOutsideTouchable(false);
                qrCodePop.setBackgroundDrawable(new BitmapDrawable());
                qrCodePop.setContentView(view);
                qrCodePop.setFocusable(true);
                qrCodePop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                // Dims the host window while the popup is open; the dismiss listener restores full
                // opacity.
                setWindowAlpha(0.6f);
                qrCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                //关闭按钮
                View closeBtn = view.findViewById(R.id.iv_close);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        qrCodePop.dismiss();
                    }
                });
                ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);

                // The size must be set before renderQrCode, which reads qrCodeSize.
                qrCodeSize = (int) appContext.getResources().getDimension(R.dimen.dp175);
                String shopLogo = CommonUtils.mUtils.getShopLogo(AccountHelper.init().getShopLogoPath(appContext), AccountHelper.init().getShopLogoParam(appContext));
                try {
                    // Builds the QR code from the URL stored by the last share tap and adds the
                    // shop logo when there is one.
                    renderQrCode(shareUrl, shopLogo, ivQrCode);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                tvValue.setText(getString(R.string.coupon_value_with_symbol, MoneyFormatter.format(selectedCoupon.getParValue())));

            }
        });
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        onRefresh();
    }

    @OnClick({R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                openActivity(AddCouponActivity.class);
                break;
        }
    }


    //绘制二维码
    final void renderQrCode(String url, String logoUrl, final ImageView ivQrCode) throws WriterException {
        if (TextUtils.isEmpty(logoUrl)) {
            Bitmap qrCode = QrCodeUtils.createQrCode(url, qrCodeSize);
            cacheBitmap(qrCode);
            ivQrCode.setImageBitmap(qrCode);
        } else {
            final String finalUrl = url;
            int size = ScreenUtils.dpToPx(appContext, 40);
            logoUrl = ImageUrlHelper.getInstance().getThumbnailUrl(logoUrl, size, size, true);
            Glide.with(this).load(logoUrl).asBitmap().transform(new Transformation[]{new RoundedCornersTransform(AppContext.getInstance(), 6)}).into(new SimpleTarget<Bitmap>() {
                @Override
                public final void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        Bitmap encoded = QrCodeUtils.createQrCode(finalUrl, qrCodeSize, bitmap);
                        cacheBitmap(encoded);
                        //带logo的二维码生成失败时,改为生成不带logo的
                        if (encoded == null) {
                            renderQrCode(finalUrl, null, ivQrCode);
                        } else {
                            ivQrCode.setImageBitmap(encoded);
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public final void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    try {
                        renderQrCode(finalUrl, null, ivQrCode);
                    } catch (WriterException e1) {
                        e1.printStackTrace();
                    }
                }


            });
        }
    }

    /**
     * Null bitmaps are ignored; otherwise the old reference is cleared and replaced, so only the
     * latest QR bitmap is referenced.
     */
    private void cacheBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (bitmapRef == null) {
                bitmapRef = new WeakReference<>(bitmap);
            } else {
                bitmapRef.clear();
                bitmapRef = null;
                bitmapRef = new WeakReference<>(bitmap);
            }

        }
    }

    /**
     * Sets the alpha of the whole host window, used to dim it behind the QR popup and restore it.
     */
    public final void setWindowAlpha(float f) {
        android.view.WindowManager.LayoutParams window;
        window = hostActivity.getWindow().getAttributes();
        window.alpha = f;
        hostActivity.getWindow().setAttributes(window);
    }
}
