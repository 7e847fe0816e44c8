/*
 * Shows a paged list of coupons filtered by a status string taken from the fragment arguments, and
 * lets the user open a coupon, add one, or share one as a QR code. Pull-to-refresh, load-more and
 * coupon change events all lead to loadCoupons, which asks the server for pages of 20 and uses the
 * shared page counter to decide whether to replace or append the adapter's data. Tapping a share
 * icon stores that coupon and its QR URL in fields, and the share popup and QR popup read them
 * later. The QR image is built with the shop logo, loaded through Glide, when one exists;
 * otherwise, or if that fails, the launcher icon is used.
 */
package com.velriro.lxq.manager.cash.module.main.coupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshFragment;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.coupon.activity.AddCouponActivity;
import com.velriro.lxq.manager.cash.module.main.coupon.activity.CouponDetailActivity;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EncodingHandler2;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.OSSUrlStyle;
import com.velriro.lxq.manager.cash.util.glide.RoundedCornersTransformation;
import com.velriro.lxq.manager.cash.util.sharesdk.PopWindowsShareHelp;
import com.velriro.lxq.manager.cash.util.sharesdk.ShareItem;

import com.google.zxing.WriterException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends RefreshFragment {
    /**
     * The type is stored under "type" and read back in onCreate, where it becomes the status query
     * parameter of every list request.
     */
    public static CouponFragment newInstance(String type) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private String type;

    /**
     * Starts as the adapter's backing list. Each successful load reassigns it to that response's
     * page, so after a load it holds only the latest page, while the adapter's data holds the
     * whole list.
     */
    private List<CouponDetailBean> coupons = new ArrayList<>();
    private CouponAdapter adapter;

    /**
     * Coupon-specific empty view, shown only when the first page comes back empty; failures use
     * the inherited errorView instead.
     */
    private View emptyView2;

    private PopWindowsShareHelp shareHelper;
    /**
     * Set together with selectedCoupon when a share icon is tapped, and read later by the share
     * item builder and the QR popup.
     */
    private String qrCodeUrl;

    private CouponDetailBean selectedCoupon;
    /**
     * Pixel size of the generated QR code. It stays 0 until showQrPopup sets it, and both QR paths
     * read it.
     */
    private int qrSize = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // Registration is paired with the unregister in onDestroy, so the fragment receives coupon
        // change events for its whole lifetime.
        EventBus.getDefault().register(this);
    }


    /**
     * Weak reference to the most recently generated QR bitmap, set by cacheBitmap. Clearing it
     * does not release a bitmap that an ImageView still shows.
     */
    protected WeakReference<Bitmap> bitmapRef;

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        try{
            if (bitmapRef != null) {
                bitmapRef.clear();
                bitmapRef = null;
                System.gc();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue value){
        // Any of these five coupon events reloads from page 0; other event names are ignored.
        if ("coupon_add".equals(value.getName()) ||
                "coupon_edit".equals(value.getName()) ||
                "coupon_invalid".equals(value.getName()) ||
                "coupon_delete".equals(value.getName()) ||
                "coupon_wechat_card_status".equals(value.getName())){
            adapter.setEnableLoadMore(false);
            // Unlike onRefresh, this reload runs without showing the refresh spinner.
            swipeLayout.setRefreshing(false);
            page = 0;
            loadCoupons();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so it cannot be triggered while page 0 is being reloaded.
        adapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        page = 0;
        loadCoupons();
    }


    /**
     * page is zero-based and advances only after a full page of 20 arrives. Example with 45
     * coupons: page 0 returns 20, so the list is replaced and page becomes 1; page 1 returns 20,
     * so the items are appended and page becomes 2; page 2 returns 5, so they are appended and
     * loadMoreEnd is called, leaving page at 2.
     */
    private void loadCoupons() {
        GetRequest<ResponseRoot<List<CouponDetailBean>>> request = OkGo.get("https://shopapi.example/v1/ticket/voucher/list-data");
        request.tag(this)
                .params("status", type)
                .params("pageNo", page)
                .params("pageSize", 20)
                .execute(new JsonCallback<ResponseRoot<List<CouponDetailBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<CouponDetailBean>>> response) {
                        swipeLayout.setRefreshing(false);
                        // Swipe was disabled in onLoadMore; it is turned back on here and in
                        // onError.
                        swipeLayout.setEnabled(true);
                        coupons = response.body().getResultObj();
                        if (coupons != null && coupons.size() > 0) {
                            // A page shorter than 20 is treated as the last one, so no further
                            // load-more is offered.
                            if (coupons.size() < 20) {
                                if (page == 0) {
                                    adapter.setNewData(coupons);
                                } else {
                                    adapter.addData(coupons);
                                }
                                adapter.loadMoreEnd();
                            } else {
                                if (page == 0) {
                                    adapter.setNewData(coupons);
                                } else {
                                    adapter.addData(coupons);
                                }
                                page++;
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty first page clears the list and shows the coupon empty view.
                            // An empty later page, for example page 2 when exactly 40 coupons
                            // exist, just ends load-more.
                            if (page == 0) {
                                adapter.setNewData(new ArrayList<CouponDetailBean>());
                                adapter.setEmptyView(emptyView2);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<CouponDetailBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // page is not advanced on failure, so the next attempt requests the same
                        // page again.
                        adapter.setEmptyView(errorView);
                        if (page != 0) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Swipe is disabled during an append so that a pull refresh cannot reset page while the
        // append runs.
        swipeLayout.setEnabled(false);
        swipeLayout.setRefreshing(false);
        loadCoupons();
    }


    @Override
    public void initView() {
        initEmptyAndErrorViews(recyclerView, swipeLayout);
        initAdapter();
        // The RecyclerView's parent is passed only for layout parameters; attachToRoot false
        // leaves adding the view to the adapter.
        emptyView2 = activity.getLayoutInflater().inflate(R.layout.coupon_empty_view, (ViewGroup) recyclerView.getParent(), false);
        initSharePopup();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on the empty coupons list; initData's onRefresh fills it.
        adapter = new CouponAdapter(coupons);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Scrolling to the end calls this fragment's onLoadMore.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CouponDetailActivity.class);
                // Reads from the adapter's data, not the coupons field, because that field holds
                // only the last page.
                intent.putExtra("ticketNumber", CouponFragment.this.adapter.getData().get(position).getTicketNumber());
                intent.putExtra("syncWechatStatus", CouponFragment.this.adapter.getData().get(position).getSyncWechatStatus());
                launchIntent(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the share icon are handled; other child views are ignored.
                if (view.getId() == R.id.iv_share) {
                    selectedCoupon = CouponFragment.this.adapter.getData().get(position);
                    qrCodeUrl = selectedCoupon.getQcodeUrl();
                    showSharePopup();
                }
            }
        });
    }


    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_fragment_main;
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                launchActivity(AddCouponActivity.class);
                break;
        }
    }

    private void initSharePopup() {
        shareHelper = new PopWindowsShareHelp();
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {
                // No share item is built when the tapped coupon has no QR URL.
                if (TextUtils.isEmpty(qrCodeUrl)) {
                    return null;
                }
                ShareItem shareItem = new ShareItem();
                shareItem.setShareType(4);
                shareItem.setUrl(qrCodeUrl);
                shareItem.setText(getString(R.string.share_coupon_content, ShopManager.getInstance().getShopName(), selectedCoupon.getTicketName()));
                shareItem.setTitle(getString(R.string.share_coupon_title, selectedCoupon.getTicketName()));
                // A thumbnail is set only when the shop has a logo.
                if (!TextUtils.isEmpty(ShopManager.getInstance().getShopLogo())) {
                    shareItem.setThumbPic(StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo()));
                }
                return shareItem;
            }
        });
        shareHelper.setmShareQRCodeClickListener(new PopWindowsShareHelp.OnShareQRCodeClickListener() {
            @Override
            public void OnShareQRCode(ShareItem item) {
                // Choosing the QR option opens this fragment's own QR popup rather than sharing a
                // link.
                showQrPopup();
            }
        });
    }


    private void showSharePopup() {
        shareHelper.initPopWindows(activity, 1);
    }

    private void showQrPopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.coupon_pop_qrcode, null);
        final PopupWindow pw = new PopupWindow(activity.getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setAnimationStyle(R.style.PopAnimStyleBottom);
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setContentView(contentView);
        pw.setFocusable(true);
        pw.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup; the dismiss listener restores full alpha.
        backgroundAlpha(0.6f);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        ImageView ivQRCode = (ImageView) contentView.findViewById(R.id.iv_qr_code);
        TextView tvValue = (TextView) contentView.findViewById(R.id.tv_value);
        // Must be set before showQrCode, because both the plain and the logo path generate the
        // code at this size.
        qrSize = (int) context.getResources().getDimension(R.dimen.dp175);
        // showQrCode uses the logo path only when this string is non-empty.
        String shopLogoAddress = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo());
        try {
            showQrCode(qrCodeUrl, shopLogoAddress, ivQRCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        tvValue.setText(getString(R.string.coupon_value_with_symbol, PriceUtils.formatPrice(selectedCoupon.getParValue())));
    }

    /**
     * An empty logo path builds the plain code at once, while a logo path loads the logo
     * asynchronously. The logo path also calls back into this method with null as its fallback.
     */
    private void showQrCode(final String qrCodeUrl, String url, final ImageView imageView) throws WriterException {
        if (TextUtils.isEmpty(url)) {
            Bitmap bitmap = createQrCode(qrCodeUrl);
            cacheBitmap(bitmap);
            imageView.setImageBitmap(bitmap);
        } else {
            loadQrCodeWithLogo(qrCodeUrl, url, imageView);
        }
    }

    private void loadQrCodeWithLogo(final String qrCodeUrl, String url, final ImageView imageView) {
        // The logo is requested as a 40dp square JPEG through the OSS style URL, then given
        // rounded corners before it is drawn into the code.
        int baseSize = DisplayUtil.dip2px(context, 40);
        String logoUrl = OSSUrlStyle.getInstance().getUrl(url
                , baseSize, baseSize, true, "jpg");

        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCornersTransformation(context, 6, 0));
        Glide.with(context)
                .asBitmap()
                .load(logoUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            // cacheBitmap ignores null, so a failed composition leaves the
                            // previous reference in place before falling back to the plain code.
                            Bitmap qrCode = EncodingHandler2.createQRCodeAndLogo(qrCodeUrl, qrSize, bitmap);
                            cacheBitmap(qrCode);
                            if (qrCode == null) {
                                showQrCode(qrCodeUrl, null, imageView);
                            } else {
                                imageView.setImageBitmap(qrCode);
                            }
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // If the logo cannot be loaded, the popup still gets a plain QR code.
                        super.onLoadFailed(errorDrawable);
                        try {
                            showQrCode(qrCodeUrl, null, imageView);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap createQrCode(String url) throws WriterException {
        // The launcher icon serves as the logo of the plain code.
        return EncodingHandler2.createQRCodeAndLogo(url, qrSize, R.mipmap.ic_launcher);
    }

    // Keeps only a weak reference to the most recently generated QR bitmap
    private void cacheBitmap(Bitmap bitmap) {
        // A null bitmap leaves the existing reference unchanged.
        if (bitmap != null) {
            if (bitmapRef == null) {
                bitmapRef = new WeakReference<Bitmap>(bitmap);
            } else {
                // The old reference is cleared before being replaced, so only the newest bitmap is
                // referenced.
                bitmapRef.clear();
                bitmapRef = null;
                bitmapRef = new WeakReference<Bitmap>(bitmap);
            }
        }
    }


}
