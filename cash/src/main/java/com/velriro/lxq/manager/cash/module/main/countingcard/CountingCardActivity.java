/*
 * Lists the shop's counting cards page by page, and lets the user open a card, add a card, or
 * share one. Pull-to-refresh and load-more both go through requestCountingCards, which fetches the
 * page held in the inherited pageNo. showCountingCards then either replaces or appends adapter
 * data and ends load-more when a page comes back short. Tapping share on a row stores that card
 * and rebuilds the share popup helper. From that helper the QR button opens a second popup, which
 * draws a QR code for the card's share URL, with the shop logo in it when a logo can be loaded.
 * countingCardBean, shareUrl and qrCodeSize are the state the share steps pass to one another, so
 * they must be set before showQrCodePopup runs.
 */
package com.velriro.lxq.manager.cash.module.main.countingcard;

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
import com.velriro.lxq.manager.cash.module.main.countingcard.adapter.CountingCardAdapter;
import com.velriro.lxq.manager.cash.module.main.countingcard.bean.CountingCardListBean;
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
import com.lzy.okgo.request.GetRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public class CountingCardActivity extends RefreshActivity
{

    /**
     * These package-private fields are filled and cleared by CountingCardActivity_ViewBinding,
     * which assigns them directly, so they cannot be made private.
     */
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
     * 分享控制器对象
     */
    private PopWindowsShareHelp sharePopHelper;
    /**
     * 分享二维码内容
     */
    private String shareUrl;
    /**
     * 二维码尺寸
     */
    private int qrCodeSize;
    /**
     * 二维码图片弱引用
     */
    private WeakReference<Bitmap> qrBitmapRef;

    /**
     * Holds the card whose share button was tapped last. showQrCodePopup reads its title, so
     * onShare must set it before any QR popup opens.
     */
    private CountingCardListBean countingCardBean;

    private CountingCardAdapter adapter;

    /**
     * Number of cards asked for per page. A page with fewer cards than this is taken as the last
     * one.
     */
    protected final int pageSize = 20;

    @Override
    public int getContextResourceId()
    {
        // The layout must contain every id that the binding class requires, or binding fails when
        // the activity starts.
        return R.layout.cashier_manager_activity_cashier_manager;
    }

    @Override
    public void initView()
    {
        tvTitle.setText(R.string.str_counting_card_list_activity_title);
        initRefreshView(recyclerView, swipeLayout);
        setupRecyclerView();
        // emptyView is inherited and may be absent, so the null checks let the empty page show
        // this screen's own message without assuming the layout has tv_content.
        if (emptyView != null)
        {
            TextView textView = emptyView.findViewById(R.id.tv_content);
            if (textView != null)
                textView.setText(R.string.str_counting_card_list_activity_empty);
        }
    }

    @Override
    public void initData()
    {
        qrCodeSize = DisplayUtil.dip2px(mContext, 220);
        // Starts the first page load as soon as data setup runs.
        onRefresh();
    }

    private void setupRecyclerView()
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CountingCardAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Passes the tapped card under the key "bean" and starts the detail screen for a
                // result. Its result comes back through onActivityResult.
                goActivityForResult(CountingCardDetailActivity.class, 0, new NameValue("bean", CountingCardActivity.this.adapter.getItem(position)));
            }
        });
        adapter.setClickListener(new CardShareListener()
        {
            @Override
            public void onShare(SerializableBean bean)
            {
                // Only counting cards are handled. The helper is rebuilt for each tap, so the
                // share data and the QR popup always describe the card that was just tapped.
                if (bean != null && bean instanceof CountingCardListBean)
                {
                    countingCardBean = (CountingCardListBean) bean;
                    setupSharePopup(countingCardBean);
                    sharePopHelper.initPopWindows(CountingCardActivity.this, 1);
                }
            }
        });
    }

    /**
     * 请求次卡列表
     */
    private void requestCountingCards()
    {
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get("https://api.shop.example/api/card/count/list-count-card").params("pageNo", pageNo, new boolean[0])).params("pageSize", pageSize, new boolean[0])).tag(this))
                .execute(new JsonCallback<ResponseRoot<List<CountingCardListBean>>>()
                {
                    // Runs after success and after error alike, so the refresh spinner and the
                    // load-more state are both settled whatever the outcome.
                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        swipeLayout.setRefreshing(false);
                        if (adapter != null && adapter.isLoading())
                            adapter.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<List<CountingCardListBean>>> response)
                    {
                        // The result list may be null. showCountingCards treats that the same as
                        // an empty page.
                        List<CountingCardListBean> couponList = response.body().getResultObj();
                        showCountingCards(couponList);
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<CountingCardListBean>>> response)
                    {
                        super.onError(response);
                        // A failed load-more steps pageNo back so the next attempt asks for the
                        // same page. For example, if the load of page 2 fails, pageNo returns to 1
                        // and the next loadMore requests 2 again. A failed refresh leaves pageNo
                        // at 0.
                        if (pageNo > 0)
                        {
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                        adapter.setEmptyView(errorView);
                    }
                });
    }

    private void showCountingCards(List<CountingCardListBean> list)
    {
        // An empty page means different things by position. On page 0 the list is cleared and the
        // empty page is shown; on a later page it only marks that nothing more can load.
        if (list == null || list.size() == 0)
        {
            if (pageNo == 0)
            {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);//显示空白页面
            }
            adapter.loadMoreEnd();
            return;
        }
        // Page 0 replaces the data, so a refresh drops the old rows, while later pages append to
        // them.
        if (pageNo == 0)
            adapter.setNewData(list);
        else if (pageNo > 0)
            adapter.addData(list);
        // For example, a page of 20 cards leaves load-more open, while a page of 7 ends it.
        if (list.size() < pageSize)
            adapter.loadMoreEnd();
    }

    @Override
    public void onRefresh()
    {
        // Resetting to page 0 before the request is what makes showCountingCards replace the list
        // rather than append to it.
        pageNo = 0;
        swipeLayout.setRefreshing(true);
        requestCountingCards();
    }

    @Override
    public void loadMore()
    {
        // pageNo is increased before the request, and onError undoes the step if the request
        // fails.
        pageNo++;
        requestCountingCards();
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onViewClicked(View view)
    {
        // iv_back closes the screen. iv_add opens the add-card screen for a result, whose result
        // code decides in onActivityResult whether the list reloads.
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                goActivityForResult(AddCountingCardActivity.class, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0x137 reloads the list from page 0. Any other code, including a
        // cancelled screen, leaves the list as it is.
        if (resultCode == 0x137)
            onRefresh();
    }

    /**
     * 设置分享参数
     */
    private void setupSharePopup(final CountingCardListBean countingCard)
    {
        // The share URL is built from the card number and kept in a field, because both the share
        // item and the QR popup read it later.
        shareUrl = StringBuilderUtils.getCountingCardUl(countingCard.getCountCardNo());
        sharePopHelper = new PopWindowsShareHelp();
        //设置分享数据
        sharePopHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener()
        {
            @Override
            public ShareItem OnShareInitData()
            {
                // Gives no share item when the URL is empty.
                if (TextUtils.isEmpty(shareUrl))
                    return null;
                ShareItem shareItem = new ShareItem();
                shareItem.setShareType(4);
                shareItem.setUrl(shareUrl);
                shareItem.setText(getString(R.string.share_counting_card_content, ShopManager.getInstance().getShopName(), countingCard.getCardTitle()));
                shareItem.setTitle(getString(R.string.share_counting_card_title, countingCard.getCardTitle()));
                // A thumbnail is attached only when the shop has a logo path.
                if (!TextUtils.isEmpty(ShopManager.getInstance().getShopLogo()))
                {
                    String imagebuffer = StringBuilderUtils.getShopLogoPicBuffer();
                    shareItem.setThumbPic(StringBuilderUtils.getPicPath(imagebuffer, ShopManager.getInstance().getShopLogo()));
                }
                return shareItem;
            }
        });
        //设置二维码按钮事件
        sharePopHelper.setmShareQRCodeClickListener(new PopWindowsShareHelp.OnShareQRCodeClickListener()
        {
            @Override
            public void OnShareQRCode(ShareItem shareItem)
            {
                // The QR button opens a separate popup instead of sharing directly.
                showQrCodePopup();
            }
        });
    }

    /**
     * 显示二维码分享弹出框
     */
    private void showQrCodePopup()
    {
        View popview = LayoutInflater.from(mContext).inflate(R.layout.coupon_pop_qrcode, null);
        final PopupWindow popupWindow = new PopupWindow(mActivity.getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleBottom);
        popupWindow.setOutsideTouchable(false);
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setContentView(popview);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
        // The background is dimmed while the popup shows. The dismiss listener restores full
        // alpha, so every way of closing the popup, the close button included, undoes the dim.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                backgroundAlpha(1.0f);
            }
        });
        popview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
            }
        });
        ImageView qrCode_IV = popview.findViewById(R.id.iv_qr_code);
        TextView valueTv = popview.findViewById(R.id.tv_value);
        TextView explainTv = popview.findViewById(R.id.tv_explain);
        // Sets the QR size from the dp175 dimension just before drawing. Both the plain path and
        // the logo path read this field.
        qrCodeSize = (int) mContext.getResources().getDimension(R.dimen.dp175);
        String logoPath = StringBuilderUtils.getPicPath(StringBuilderUtils.getShopLogoPicBuffer(), ShopManager.getInstance().getShopLogo());
        // 生成二维码
        try
        {
            // A WriterException is only logged, and the QR image view then stays empty while the
            // title and tip still show.
            showQrCode(shareUrl, logoPath, qrCode_IV);
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        valueTv.setText(countingCardBean.getCardTitle());
        explainTv.setText(R.string.str_counting_card_list_activity_share_pop_tip);
    }

    private void showQrCode(final String qrCodeStr, String logoPath, final ImageView qrCode_IV) throws WriterException
    {
        // An empty or null logo path draws the code at once with the launcher icon resource.
        // Otherwise the logo is loaded asynchronously and the image view is filled when the load
        // finishes.
        if (TextUtils.isEmpty(logoPath))
        {
            Bitmap bitmap = createQrBitmap(qrCodeStr);
            saveQrBitmap(bitmap);
            qrCode_IV.setImageBitmap(bitmap);
        } else
        {
            loadQrCodeWithLogo(qrCodeStr, logoPath, qrCode_IV);
        }
    }

    private void loadQrCodeWithLogo(final String qrCodeStr, String logoPath, final ImageView qrImage)
    {
        // The logo is requested as a 40dp square jpg through the OSS URL style and given a
        // rounded-corner transform before it is combined with the code.
        int size = DisplayUtil.dip2px(mContext, 40);
        logoPath = OSSUrlStyle.getInstance().getUrl(logoPath, size, size, true, "jpg");
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 6, 0));
        Glide.with(mContext).asBitmap().load(logoPath).apply(options).into(new SimpleTarget<Bitmap>()
        {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
            {
                try
                {
                    Bitmap codeBitmap = EncodingHandler2.createQRCodeAndLogo(qrCodeStr, qrCodeSize, resource);
                    saveQrBitmap(codeBitmap);
                    // When combining the code with the logo yields null, the call falls back to
                    // the plain path with a null logo. Because that path does not load again, the
                    // fallback cannot loop, and saving a null bitmap does nothing.
                    if (codeBitmap == null)
                        showQrCode(qrCodeStr, null, qrImage);
                    else
                        qrImage.setImageBitmap(codeBitmap);
                } catch (WriterException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable)
            {
                super.onLoadFailed(errorDrawable);
                try
                {
                    // A failed logo download also falls back to the plain code, so the popup still
                    // gets a QR image.
                    showQrCode(qrCodeStr, null, qrImage);
                } catch (WriterException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private Bitmap createQrBitmap(String qrCodeStr) throws WriterException
    {
        return EncodingHandler2.createQRCodeAndLogo(qrCodeStr, qrCodeSize, R.mipmap.ic_launcher);
    }

    private void saveQrBitmap(Bitmap codeBitmap)
    {
        // Only a weak reference to the newest code bitmap is kept, and the previous reference is
        // cleared before it is replaced. A null bitmap is ignored, so the earlier reference then
        // stays.
        if (codeBitmap != null)
            if (qrBitmapRef == null)
                qrBitmapRef = new WeakReference<>(codeBitmap);
            else
            {
                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<>(codeBitmap);
            }
    }

}
