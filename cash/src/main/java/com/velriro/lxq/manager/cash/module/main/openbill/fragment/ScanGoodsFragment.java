/*
 * Turns a barcode, either decoded by the camera or typed and confirmed, into a cart entry for
 * billing. The camera runs from onStart to onStop with this fragment as the scan delegate. Each
 * code goes to queryGoodsByBarcode, which fetches matching goods and keeps only the first hit.
 * handleScannedGoods converts that hit to a cart item and asks for a spec when there are several.
 * It checks stock against goodsList, then appends the item and notifies the listener. goodsList
 * holds one element per added unit and can be shared with the host through setGoodsList, addGoods
 * and removeGoods; most outcomes end in startScan, which resumes spotting.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseFragment;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.openbill.listener.GoodsSelectListener;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.BaseGoodsInfoBean;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.cash.module.main.openbill.dialog.GoodOptionsDialog;
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码结算
 */
public class ScanGoodsFragment extends BaseFragment implements QRCodeView.Delegate {

    /**
     * Filled in by the generated binding when the view is bound, and set back to null by its
     * unbind.
     */
    @BindView(R.id.zxingview)
    ZXingView mZxingview;
    @BindView(R.id.et_barcode)
    EditText mEtBarcode;

    /**
     * One element per unit added, so a goods and spec scanned three times appears three times;
     * isStockExceeded counts these entries.
     */
    private List<GoodsListBean.CgoodsInfoListBean> goodsList;
    private GoodsSelectListener listener;

    /**
     * Built once in initView; optionsDialog is rebuilt for every multi-spec scan and replaces the
     * previous one.
     */
    private SimpleAlertDialog notFoundDialog;
    private GoodOptionsDialog optionsDialog;

    public static ScanGoodsFragment newInstance() {
        return new ScanGoodsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.open_bill_fragment_billing_scan;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsList = new ArrayList<>();
        Log.d("ScanGoodsFragment", "onCreate: ");
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        // Open dialogs are dismissed before the views go, so none stays on screen bound to a
        // destroyed view.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        if (notFoundDialog != null && notFoundDialog.isShowing()) {
            notFoundDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void initView() {
        if (getActivity() == null) {
            return;
        }

        // The positive button both dismisses the dialog and restarts spotting, so a not-found
        // result does not leave the scanner idle.
        notFoundDialog = new SimpleAlertDialog
                .Builder(getActivity())
                .setMessage("您还未添加此商品，请先在商品管理进行添加")
                .setPositiveButton(R.string.str_ok1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startScan();
                            }
                        }
                ).create();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The delegate is set before the camera starts so the first decode already reaches
        // onScanQRCodeSuccess.
        mZxingview.setDelegate(this);   //设置结果回调
        mZxingview.startCamera();   //打开摄像头
        mZxingview.showScanRect();   //显示扫描框
        Log.d("ScanGoodsFragment", "startCamera");

        Log.d("ScanGoodsFragment", "onStart: ");
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onStop() {
        // Camera is released before super.onStop, mirroring the setup in onStart.
        mZxingview.stopCamera();    //关闭摄像头
        Log.d("ScanGoodsFragment", "stopCamera");

        super.onStop();
        Log.d("ScanGoodsFragment", "onStop: ");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty decode only shows a toast and returns without calling startScan.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort(R.string.str_scan_good_code_error);
            return;
        }
        vibrateDevice();
        queryGoodsByBarcode(result);
    }

    @OnClick(R.id.iv_ok)
    public void onViewClicked(View view) {
        // The typed code is checked for emptiness only; it is then sent as typed.
        if (TextUtils.isEmpty(mEtBarcode.getText())) {
            ToastUtils.showShort(R.string.str_scan_good_code_error);
            return;
        }
        KeyBoardUtil.getInstance(getActivity()).hide(view);
        // Spotting is paused so a camera decode cannot start a second lookup while the typed code
        // is being queried.
        stopScan();
        queryGoodsByBarcode(mEtBarcode.getText().toString());
    }

    /**
     * The value in trim is sent unchanged as the barCode query parameter.
     */
    private void queryGoodsByBarcode(String trim) {
        // Without an activity the progress callback cannot be built, so the lookup is skipped and
        // spotting resumes.
        if (getActivity() == null) {
            startScan();
            return;
        }
        GetRequest<ResponseRoot<List<BaseGoodsInfoBean>>> request = OkGo.<ResponseRoot<List<BaseGoodsInfoBean>>>get("https://shop-api.example/v2/goods/list-data")
                .params("barCode", trim);
        request.execute(new DialogCallback<ResponseRoot<List<BaseGoodsInfoBean>>>(getActivity()) {
            @Override
            public void onError(Response<ResponseRoot<List<BaseGoodsInfoBean>>> response) {
                // On failure spotting resumes and the text field is cleared for the next attempt.
                super.onError(response);
                startScan();
                mEtBarcode.setText("");
            }

            @Override
            public void onSuccess(Response<ResponseRoot<List<BaseGoodsInfoBean>>> response) {
                // A null body, a null list or an empty list all count as unknown goods; spotting
                // then resumes only through the dialog's positive button.
                if (response.body() == null || response.body().resultObj == null
                        || response.body().resultObj.size() <= 0) {

                    notFoundDialog.show();  // onPositive: startScan()

                    return;
                }

                handleScannedGoods(response.body().getResultObj().get(0));
            }
        });


    }

    private void handleScannedGoods(BaseGoodsInfoBean body) {
        // Goods whose status is "stock" are rejected with a toast and nothing is added.
        if ("stock".equals(body.getGoodsStatus())) {
            ToastUtils.showShort(R.string.str_scan_good_good_down);
            startScan();
            return;
        }
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        final GoodsListBean.CgoodsInfoListBean cartGoods = convertToCartGoods(body);

        // Only goods with two or more specs get the picker; with zero or one spec the else branch
        // adds the item at spec 0.
        if (cartGoods.getSpecList() != null && cartGoods.getSpecList().size() > 1) {

            if (optionsDialog != null && optionsDialog.isShowing()) {
                optionsDialog.dismiss();
            }

            optionsDialog = new GoodOptionsDialog
                    .Builder(getActivity())
                    .setTitle(body.getGoodsName())
                    .setGoods(cartGoods)
                    .setCancelable(true)
                    .setPositiveButton(R.string.str_good_order_next,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int selectIndex) {
                                    // A negative index means no spec was picked; the dialog stays
                                    // open.
                                    if (selectIndex >= 0) {
                                        //如果该商品已超过库存量，则不添加
                                        if (isStockExceeded(cartGoods, selectIndex)) {
                                            ToastUtils.showShort(R.string.str_bill_good_stock_more_than_max);
                                            return;
                                        }

                                        // Dismissing fires the OnDismissListener below, which
                                        // restarts spotting.
                                        dialog.dismiss();

                                        cartGoods.setSelectSpec(selectIndex);

                                        mEtBarcode.setText("");
                                        ToastUtils.showShort(R.string.str_scan_good_add);


                                        goodsList.add(cartGoods);

                                        if (listener != null) {
                                            listener.onGoodsSelected(cartGoods);
                                        }
                                    } else {
                                        ToastUtils.showShort(R.string.str_bill_good_empty_mug);
                                    }
                                }
                            })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            startScan();
                        }
                    })
                    .show();

        } else {
            // Spotting resumes and the field is cleared before the stock check, so a refused item
            // also leaves the scanner running.
            startScan();
            mEtBarcode.setText("");
            // For example, with one spec holding 2 units and two entries already in goodsList for
            // this id at spec 0, the count 2 reaches 2 and the add is refused.
            if (isStockExceeded(cartGoods, cartGoods.getSelectSpec())) {
                ToastUtils.showShort(R.string.str_bill_good_stock_more_than_max);
                return;
            }
            ToastUtils.showShort(R.string.str_scan_good_add);

            goodsList.add(cartGoods);

            if (listener != null) {
                listener.onGoodsSelected(cartGoods);
            }
        }
    }

    /**
     * Prices and stock become strings, the quantity starts at 1, spec 0 is preselected and type is
     * set to 1.
     */
    private GoodsListBean.CgoodsInfoListBean convertToCartGoods(BaseGoodsInfoBean body) {
        GoodsListBean.CgoodsInfoListBean goodsBean = new GoodsListBean.CgoodsInfoListBean();
        goodsBean.setId(body.getId());
        goodsBean.setGoodsName(body.getGoodsName());
        goodsBean.setCgoodsCateId(body.getCgoodsCateId());
        goodsBean.setSalePrice(body.getSalePrice() + "");
        goodsBean.setStockNum(body.getStockNum() + "");
        goodsBean.setStockSelectNum(1);
        goodsBean.setSpecList(body.getSpecList());
        goodsBean.setHadActivityPrice(body.isHadActivityPrice());
        goodsBean.setSalePriceRange(body.getSalePriceRange());
        goodsBean.setSelectSpec(0);
        goodsBean.setGoodsPic(StringBuilderUtils.getPicPath(body.getGoodsPic()));
        goodsBean.setGoodsNumber(body.getGoodsNumber());
        goodsBean.setBarCode(body.getBarCode());
        goodsBean.setType(1);
        return goodsBean;
    }

    /**
     * A null list is ignored; otherwise the caller's list itself is kept, so later adds and
     * removes here change it too.
     */
    public void setGoodsList(List<GoodsListBean.CgoodsInfoListBean> goodsList) {
        if (goodsList == null) {
            LogUtils.d("setData() : params is null");
            return;
        }
        this.goodsList = goodsList;
    }

    /**
     * Appends one unit without any stock check, unlike handleScannedGoods.
     */
    public void addGoods(GoodsListBean.CgoodsInfoListBean cartGoods) {
        if (cartGoods == null) {
            LogUtils.d("setData() : params is null");
            return;
        }
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        goodsList.add(cartGoods);
    }

    /**
     * remove
     */
    public void removeGoods(GoodsListBean.CgoodsInfoListBean cartGoods) {
        if (cartGoods == null) {
            LogUtils.d("setData() : params is null");
            return;
        }
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }

        // Only the first entry with a matching id and spec is removed, which takes away one unit.
        int size = goodsList.size();
        // size is read once, but the loop breaks right after its single remove, so it never
        // indexes past the shrunken list.
        for (int i = 0; i < size; i++) {
            if (goodsList.get(i).getId() == cartGoods.getId()
                    && goodsList.get(i).getSelectSpec() == cartGoods.getSelectSpec()) {
                goodsList.remove(i);
                break;
            }
        }
    }

    /**
     * 是否超过库存
     */
    private boolean isStockExceeded(GoodsListBean.CgoodsInfoListBean cartGoods, int selectIndex) {
        // A null item counts as exceeded, so nothing is added.
        if (cartGoods == null) {
            return true;
        }

        //商品没有规格
        if (cartGoods.getSpecList() == null || cartGoods.getSpecList().size() <= 0) {
            return false;
        }

        //商品设置过价格才检测库存，未设置过价格的，可以任意添加
        if (!cartGoods.isHadActivityPrice()) {
            return false;
        }

        // Counts entries with the same id and spec index as the candidate. If that spec's stock is
        // 3, two entries give 2 >= 3 false and the unit is added; three entries give 3 >= 3 true
        // and it is refused.
        int stockSelectNum = 0;
        if (goodsList != null && goodsList.size() > 0) {
            int size = goodsList.size();

            GoodsListBean.CgoodsInfoListBean goodInfo = null;
            for (int i = 0; i < size; i++) {
                goodInfo = goodsList.get(i);
                //同一商品的同一规格
                if (goodInfo.getId() == cartGoods.getId()
                        && goodInfo.getSelectSpec() == selectIndex) {
                    stockSelectNum++;
                }
            }
            return stockSelectNum >= cartGoods.getSpecList().get(selectIndex).getStockNum();
        }
        // An empty or null list always allows the first unit without reading the spec's stock.
        return false;
    }


    /**
     * Resumes decoding after a 500 ms delay; if the view is already unbound nothing happens.
     */
    public void startScan() {
        Log.d("ScanGoodsFragment", "startScan");

        if (mZxingview != null) {
            mZxingview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mZxingview.startSpot();
                }
            }, 500);
        }

    }

    /**
     * Halts decoding only; the camera stays open until onStop.
     */
    public void stopScan() {
        Log.d("ScanGoodsFragment", "stopScan");

        if (mZxingview != null) {
            mZxingview.stopSpot();
        }
    }

    public void setListener(GoodsSelectListener listener) {
        this.listener = listener;
    }


    /**
     * A 200 ms vibration confirms a successful decode before the lookup starts.
     */
    private void vibrateDevice() {
        if (getActivity() == null) {
            return;
        }

        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

}
