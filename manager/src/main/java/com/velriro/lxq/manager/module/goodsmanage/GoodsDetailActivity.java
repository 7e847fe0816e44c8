/*
 * Loads one goods item from the server by its goods number and shows it. From this screen the user
 * can share it, preview it, edit it, open the stock screen, delete it, and switch its sale status
 * and recommendation. initEvent reads the goods number from the intent, builds the preview URL and
 * calls loadGoodsDetail. detailCallback then fills the photo grid, text fields, spec list and both
 * switches, and stores goodsDetail and stockNum for sharing and the stock screen. Switch toggles
 * go through onCheckedChanged to updateGoodsState. EventBus messages tagged "goods_edit" or
 * "goods_stock" reload the detail, and delete and status changes post their own messages.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.goodsmanage.adapter.GoodsDetailSpecAdapter;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsDetailBean;
import com.velriro.lxq.manager.module.goodsmanage.goodsstock.StockManageActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;
import com.velriro.lxq.manager.widget.CustomToast;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.dragrecycleview.PhotoAdapter;
import com.velriro.lxq.manager.widget.dragrecycleview.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品管理-商品详情
 */
public class GoodsDetailActivity extends AbsAppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_preview)
    LinearLayout llPreview;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_stock)
    LinearLayout llStock;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_category)
    TextView tvGoodsCategory;
    @BindView(R.id.tv_barcode)
    TextView tvBarcode;
    @BindView(R.id.tv_purchase_price)
    TextView tvPurchasePrice;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.recycler_view_spec)
    RecyclerView recyclerViewSpec;
    @BindView(R.id.tv_sellable)
    TextView tvSellable;
    @BindView(R.id.sbtn_sell)
    SwitchButton sbtnSell;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.sbtn_recommend)
    SwitchButton sbtnRecommend;

    /**
     * initEvent replaces this with the "goodsNumber" intent extra, which is null when the extra is
     * absent. Every request and every launched screen sends whatever value it holds.
     */
    String goodsNumber = "";//商品编号
    protected PhotoAdapter photoAdapter;
    /**
     * This is the same list object that photoAdapter wraps. detailCallback clears and refills it
     * in place, so the adapter never needs a new list.
     */
    protected ArrayList<PhotoBean> photos;

    /**
     * Stays null until a detail response with result code 1 parses. The share listener does
     * nothing while it is null.
     */
    GoodsDetailBean goodsDetail;
    /**
     * Built once in initEvent and reused both for the preview web page and as the shared link.
     */
    String previewUrl;
    /**
     * Records which switch fired last so updateGoodsState can pick the endpoint and parameter
     * name. onCheckedChanged sets this flag and the recommend flag as an exclusive pair.
     */
    private boolean sellSwitchActive;//售转开关
    private boolean recommendSwitchActive;//推荐开关
    /**
     * Last stock reported by the server, passed to StockManageActivity as the "stock"
     * extra. It stays 0 until a detail response arrives.
     */
    private int stockNum;//库存

    @Override
    public int getLayoutId() {
        return R.layout.goods_manage_activity_goods_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.goods_manage_goods_detail);
        tvRight.setText(R.string.share);
        // Keeps a list that is already set, so the adapter and detailCallback share one instance.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Photos are laid out in a four-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ScreenUtils.measure(recyclerView);
        photoAdapter = new PhotoAdapter<>(photos, (byte) 0);
        recyclerView.setAdapter(photoAdapter);
        sbtnRecommend.setOnCheckedChangeListener(this);
        sbtnSell.setOnCheckedChangeListener(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * Order matters: goodsNumber must be read before previewUrl is built and before
     * loadGoodsDetail sends it.
     */
    @Override
    public void initEvent() {
        goodsNumber = getIntent().getStringExtra("goodsNumber");
        previewUrl = "http://m.shop.example/cell/goodsdetail?shopAlias=" + AccountHelper.getInstance().getShopAlias(context) + "&casher="
                + AccountHelper.getInstance().getCasher(context) + "&goodsNumber=" + goodsNumber;
        loadGoodsDetail();
        // The listener fills the ShareItem only after goodsDetail has loaded. Until then it
        // returns and leaves the item untouched.
        shareHelper=new ShareHelper();
        shareHelper.setShareListener(new ShareHelper.ShareListener() {
            @Override
            public void onShare(ShareItem shareItem) {
                if (goodsDetail==null){
                    return;
                }
                shareItem.setShareType(4);
                shareItem.setUrl(previewUrl);
                // A thumbnail is added only when the item has a master picture; the relative
                // picture name is appended to the picture host.
                if (!TextUtils.isEmpty(goodsDetail.getMasterPic())){
                    shareItem.setThumbPic("http://pic.shop.example/"+goodsDetail.getMasterPic());
                }
                // The share text combines the goods name with the sale price formatted by
                // MoneyFormatter, and the title is the shop name.
                shareItem.setText(getString(R.string.share_goods,goodsDetail.getGoodsName(),MoneyFormatter.format(goodsDetail.getSalePrice())));
                shareItem.setTitle(AccountHelper.getInstance().getShopName(context));
            }
        });
    }

    /**
     * Sends a GET with the single parameter goodsNumber; detailCallback handles the reply. It runs
     * at startup and again on each "goods_edit" or "goods_stock" event.
     */
    private void loadGoodsDetail() {
        showLoading(null);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("goodsNumber", goodsNumber));
        getModel("https://shopapi.shop.example/v1/goods/goods-detail?", params, ResponseRoot.class, detailCallback, this);
    }

    /**
     * One handler serves all six clickable views. The fresh Intent is used only by the preview,
     * edit and stock branches.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_preview, R.id.ll_edit, R.id.ll_stock, R.id.ll_delete})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back://返回
                // Sets RESULT_OK so the calling screen receives a result; the hardware back key
                // takes the same path through onKeyDown.
                finishWithResult();
                break;
            case R.id.tv_right://分享
                shareHelper.share(this);
                break;
            case R.id.ll_preview://预览商品
                intent.setClass(context, CommonWebViewActivity.class);
                intent.putExtra("params-url", previewUrl);
                launch(intent);
                break;
            case R.id.ll_edit://编辑商品
                // Editing is skipped when goodsNumber is null or empty, so the edit screen never
                // opens without an id.
                if (!TextUtils.isEmpty(goodsNumber)) {
                    intent.setClass(context, EditGoodsActivity.class);
                    intent.putExtra("goodsNumber", goodsNumber);
                    launch(intent);
                }
                break;
            case R.id.ll_stock://商品库存
                intent.setClass(context, StockManageActivity.class);
                // stockNum is 0 if the detail has not loaded yet.
                intent.putExtra("stock",stockNum);
                intent.putExtra("goodsNumber",goodsNumber);
                launch(intent);
                break;
            case R.id.ll_delete://删除商品
            {
                // Opens a confirmation dialog built from a custom two-button layout. Only the OK
                // button sends the delete request; cancel just closes the dialog.
                final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
                View v = getLayoutInflater().inflate(R.layout.dialog_btn_2, null);
                alertDialog.setView(v);
                // This local tvTitle is the dialog's own title view and hides the activity field
                // of the same name within this block.
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.goods_manage_delete_goods);
                v.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        showLoading("删除商品...");
                        List<OkHttpUtils.Param> params = new ArrayList<>();
                        params.add(new OkHttpUtils.Param("goodsNumber", goodsNumber));
                        // Posts the delete request; deleteCallback dismisses the loading dialog
                        // and reacts to the result.
                        postModel("https://shopapi.shop.example/v1/goods/delete-goods?", params, ResponseRoot.class, deleteCallback, GoodsDetailActivity.this);
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                Window window = alertDialog.getWindow();
                DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(context);
                // Width is 80% of the screen, applied once the dialog is showing. On a
                // 1080-pixel-wide screen that is 864 pixels, with height following the content.
                window.setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
                break;
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Fires only for user toggles, because detailCallback detaches this listener while it sets the
     * switches. Sell sends "sale" or "stock"; recommend sends "1" or "0".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sbtn_sell:
                sellSwitchActive=true;
                recommendSwitchActive=false;
                updateGoodsState(isChecked?"sale":"stock");
                break;
            case R.id.sbtn_recommend:
                recommendSwitchActive=true;
                sellSwitchActive=false;
                updateGoodsState(isChecked?"1":"0");
                break;
        }
    }

    /**
     * Each call from onCheckedChanged sets exactly one flag, so one branch always replaces the
     * initial URL and adds its matching parameter. statusCallback handles the reply.
     */
    private void updateGoodsState(String value) {
        showLoading(null);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("goodsNumber", goodsNumber));
        String url="https://shopapi.shop.example/v1/goods/set-recommend?";
        if (recommendSwitchActive){
            url="https://shopapi.shop.example/v1/goods/set-recommend?";
            params.add(new OkHttpUtils.Param("isRecommend", value));
        }else if (sellSwitchActive){
            url="https://shopapi.shop.example/v1/goods/set-goods-status?";
            params.add(new OkHttpUtils.Param("goodsStatus", value));
        }
        postModel(url, params, ResponseRoot.class, statusCallback, this);
    }

    /**
     * Changes the screen only when the response is non-null, the result code is 1 and the result
     * object parses. Otherwise the previous display stays.
     */
    private ResponseCallback detailCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {
                    goodsDetail = JsonUtils.fromJson(root.getResultObj(), GoodsDetailBean.class);
                    if (goodsDetail != null) {
                        GoodsDetailBean bean = goodsDetail;
                        List<GoodsDetailBean.PhotoListBean> photoListBeen = bean.getPhotoList();

                        //商品图片
                        if (null != photoListBeen && photoListBeen.size() > 0) {
                            // Rebuilds the grid from the server photos, marking each as uploaded
                            // and not local. The server id fills both the id and the photoId.
                            photos.clear();
                            for (GoodsDetailBean.PhotoListBean photoListBean : photoListBeen) {
                                PhotoBean photoBean = new PhotoBean();
                                photoBean.setId(photoListBean.getId());
                                photoBean.setPhotoId(photoListBean.getId());
                                photoBean.setPhotoName(photoListBean.getGoodsPic());
                                photoBean.setUpLoadSuccess(true);
                                photoBean.setLocal(false);

                                // Inserting at index size() appends, so server order is kept.
                                photos.add(photos.size(), photoBean);
                            }
                            photoAdapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing photo list clears the grid, so photos removed
                            // since the last load disappear.
                            photos.clear();
                            photoAdapter.notifyDataSetChanged();
                        }

                        // Null or empty strings become "" so the views show blank text.
                        tvBarcode.setText(TextUtils.isEmpty(bean.getBarCode()) ? "" : bean.getBarCode());
                        tvGoodsName.setText(TextUtils.isEmpty(bean.getGoodsName()) ? "" : bean.getGoodsName());
                        tvGoodsCategory.setText(TextUtils.isEmpty(bean.getCateName()) ? "" : bean.getCateName());
                        // Prices are written only when greater than 0. A zero or negative price
                        // leaves whatever the view already shows.
                        if (bean.getSalePrice() > 0) {
                            tvGoodsPrice.setText(getString(R.string.coupon_rmb_value, MoneyFormatter.format(bean.getSalePrice())));
                        }
                        if (bean.getBatchPrice() > 0) {
                            tvPurchasePrice.setText(getString(R.string.coupon_rmb_value, MoneyFormatter.format(bean.getBatchPrice())));
                        }
                        String spec = bean.getSpec();
                        if (!TextUtils.isEmpty(spec)) {
                            // Splits on the literal two-character separator "|;", with the pipe
                            // escaped for the regex. For example, "red|;XL" becomes the rows "red"
                            // and "XL". An empty spec leaves the previous list in place.
                            String[] specs = spec.split("\\|;");
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < specs.length; i++) {
                                list.add(specs[i]);
                            }
                            // Each reload installs a new layout manager and adapter rather than
                            // updating the old one.
                            recyclerViewSpec.setLayoutManager(new LinearLayoutManager(context));
                            GoodsDetailSpecAdapter adapter = new GoodsDetailSpecAdapter(list);
                            recyclerViewSpec.setAdapter(adapter);
                            adapter.setEnableLoadMore(false);
                        }

                        //售转
                        boolean sellStus = "sale".equals(bean.getGoodsStatus());
                        // The listener is detached during setChecked so syncing from server data
                        // does not call onCheckedChanged and post a status update back. The
                        // recommend switch below is handled the same way.
                        sbtnSell.setOnCheckedChangeListener(null);
                        sbtnSell.setChecked(sellStus);
                        sbtnSell.setOnCheckedChangeListener(GoodsDetailActivity.this);
                        //推荐
                        sbtnRecommend.setOnCheckedChangeListener(null);
                        sbtnRecommend.setChecked(bean.isIsRecommend());
                        sbtnRecommend.setOnCheckedChangeListener(GoodsDetailActivity.this);
                        //库存
                        stockNum=bean.getStockNum();
                        // stockNum keeps this value for the "stock" extra of the stock screen.
                        tvStock.setText(String.valueOf(bean.getStockNum()));
                    }
                }
            }
        }

    };

    //删除商品
    ResponseCallback deleteCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            // Closes the loading dialog before checking the result. A null response only closes
            // it.
            dismissDialog();
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {
                    // Posts "goods_delete" before finishing so subscribers can drop the item. This
                    // screen finishes without setting a result.
                    EventBus.getDefault().post(new EventMessage<>("goods_delete"));
                    finish();
                } else {
                    CustomToast.show(context, root.getResultMsg());
                }
            }
        }

    };
    /**
     * Created in initEvent; the share button uses it.
     */
    private ShareHelper shareHelper;

    /**
     * On success posts "goods_status" for other subscribers, and this screen does not reload. A
     * failure shows the server message.
     */
    private ResponseCallback statusCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {
                    EventBus.getDefault().post(new EventMessage<>("goods_status"));
                } else {
                    ToastUtils.show(root.getResultMsg());
                }
            }
        }
    };

    /**
     * Consumes the back key on key-down and finishes with RESULT_OK. Other keys fall through to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the detail for "goods_edit" and "goods_stock". Every other tag, including this
     * screen's own "goods_status" and "goods_delete", is ignored.
     */
    @Subscribe
    public void event(EventMessage eventMessage) {
        switch (eventMessage.tag){
            case "goods_edit":
            case "goods_stock":
                loadGoodsDetail();
                break;
        }
    }
}
