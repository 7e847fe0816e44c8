/*
 * Looks up goods by a barcode, either decoded by the camera through ZXingView or typed into
 * etBarcode, and adds the found item to the cart. Both inputs pause recognition and call
 * queryGoods, whose reply arrives in resultCallback. onSuccess turns the first returned item into
 * a type 1 cart entry, asking for a spec through SpecSelectDialog when the item has several, then
 * appends it to scannedGoods and tells goodsSelectListener. Recognition resumes through
 * startScanAnimation from the callback, from onFinish or when the spec dialog closes. The camera
 * follows the fragment lifecycle: started in onStart, stopped in onStop and released in onDestroy.
 */
package com.velriro.lxq.manager.module.openbill.fragment;

import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.openbill.dialog.SpecSelectDialog;
import com.velriro.lxq.manager.module.openbill.listener.CartChangeListener;
import com.velriro.lxq.manager.module.openbill.bean.BaseGoodsInfoBean;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * name:扫描商品
 */
public class ScanGoodsFragment extends AbsFragment implements QRCodeView.Delegate {
    ZXingView zxingView;
    EditText etBarcode;
    /**
     * Only one spec dialog is kept: a new lookup dismisses an open one before building the next,
     * and onDestroyView dismisses it along with the view.
     */
    private SpecSelectDialog specDialog;
    /**
     * Told about each item added to scannedGoods, whether it was added directly or after a spec
     * was chosen.
     */
    public CartChangeListener goodsSelectListener;
    /**
     * Items added from this screen; created in onCreate and matched by id in removeGoods.
     */
    public List<GoodsListBean.CgoodsInfoListBean> scannedGoods;

    public static ScanGoodsFragment newInstance() {
        return new ScanGoodsFragment();
    }

    // Fragment可见性监听
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannedGoods =new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        // Dismisses an open dialog before the view goes away, so it does not stay attached to a
        // window that is being torn down.
        if (specDialog != null && specDialog.isShowing()) {
            specDialog.dismiss();
        }
        super.onDestroyView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.open_bill_fragment_billing_scan;
    }

    @Override
    public void initData() {
        zxingView = (ZXingView) rootView.findViewById(R.id.zxingview);
        etBarcode = (EditText) rootView.findViewById(R.id.et_barcode);
        // Manual entry: an empty field only shows an error; otherwise the keyboard is hidden and
        // recognition is paused before the same lookup the camera path uses.
        rootView.findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etBarcode.getText())) {
                    ToastUtils.showToast(R.string.str_scan_good_code_error);
                } else {
                    KeyboardUtils.getInstance(getActivity()).hideSoftInput(etBarcode);
                    stopScanAnimation();
                    queryGoods(etBarcode.getText().toString());
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {

    }




    @Override
    public void onStart() {
        super.onStart();
        // The delegate is set before the camera starts so decoded results reach
        // onScanQRCodeSuccess.
        zxingView.setDelegate(this);
        zxingView.startCamera();
        zxingView.showScanRect();
    }

    @Override
    public void onStop() {
        // The camera is released whenever the fragment stops and reopened in the next onStart.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Recognition is stopped before the lookup so further decodes do not start new queries
        // until a response restarts it; the 200 ms vibration confirms the read.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast(R.string.str_scan_good_code_error);
        } else {
            stopScanAnimation();
            queryGoods(result);
            if (getActivity() != null) {
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            }
        }

    }



    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /*
    商品查询接口
     */
    private void queryGoods(String barcode) {
        // Does nothing when the fragment has no activity; otherwise sends the code as the barCode
        // parameter and delivers the reply to resultCallback.
        if (getActivity() != null) {
            showLoading("正在查询...");
            List<OkHttpUtils.Param> params = new ArrayList<OkHttpUtils.Param>();
            params.add(new OkHttpUtils.Param("barCode", barcode));
            getModel("https://shopapi.store.example/v1/goods/list-data?", params, ResponseRoot.class, resultCallback, this);
        }
    }
    /*
       查询商品回调
    */
    protected ResponseCallback resultCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int id) {
            // Only resultCode 1 with a non-empty resultObj is handled; any other non-null reply,
            // an empty list or any exception while parsing ends at the not-found toast at the
            // bottom.
            if (null != object) {
                ResponseRoot responseRoot = (ResponseRoot) object;
                if (null != responseRoot && responseRoot.getResultCode() == 1) {
                    /// 返回的商品信息
                    String obj = responseRoot.getResultObj();

                    if (!TextUtils.isEmpty(obj)) {
                        // 解析搜索到的商品
                        try {
                            List<BaseGoodsInfoBean> good = JsonUtils.parseList(obj, BaseGoodsInfoBean.class);
                            if (good != null && good.size() > 0) {
                                // Only the first returned match is used, and recognition resumes
                                // before its status is checked.
                                BaseGoodsInfoBean goodinfo = good.get(0);
                                startScanAnimation();
                                // 停售
                                if ("stock".equals(goodinfo.getGoodsStatus())) {
                                    ToastUtils.showToast(R.string.str_scan_good_good_down);
                                } else {
                                    if (scannedGoods==null){
                                        scannedGoods=new ArrayList<>();
                                    }
                                        // Builds a type 1 cart entry with quantity 1 and the first
                                        // spec selected; the picture path from the server is
                                        // prefixed with the image host.
                                        final GoodsListBean.CgoodsInfoListBean cgoodsInfo = new GoodsListBean.CgoodsInfoListBean();
                                        cgoodsInfo.setId(goodinfo.getId());
                                        cgoodsInfo.setGoodsName(goodinfo.getGoodsName());
                                        cgoodsInfo.setCgoodsCateId(goodinfo.getCgoodsCateId());
                                        cgoodsInfo.setSalePrice(goodinfo.getSalePrice() + "");
                                        cgoodsInfo.setStockNum(goodinfo.getStockNum() + "");
                                        cgoodsInfo.setStockSelectNum(1);
                                        cgoodsInfo.setSpec(goodinfo.getSpec());
                                        cgoodsInfo.setSelectSpec(0);
                                        cgoodsInfo.setGoodsPic("http://pic.store.example/" + goodinfo.getGoodsPic());
                                        cgoodsInfo.setGoodsNumber(goodinfo.getGoodsNumber());
                                        cgoodsInfo.setBarCode(goodinfo.getBarCode());
                                        cgoodsInfo.setType(1);
                                        // 有多种规格
                                        if (!TextUtils.isEmpty(cgoodsInfo.getSpec()) && cgoodsInfo.getSpec().split("\\|;").length > 1) {
                                            if (specDialog != null && specDialog.isShowing()) {
                                                specDialog.dismiss();
                                            }
                                            SpecSelectDialog.Builder builder = new SpecSelectDialog.Builder(getActivity());
                                            // The stock count is parsed as an int for the dialog;
                                            // a non-numeric value throws, is caught below and ends
                                            // at the not-found toast.
                                            specDialog = builder.setTitle(goodinfo.getGoodsName())
                                                    .setGoods(cgoodsInfo)
                                                    .setSelected(0)
                                                    .setLefNum(Integer.parseInt(goodinfo.getStockNum()))
                                                    .setImgUrl(goodinfo.getGoodsPic())
                                                    .setFromScan(true)
                                                    .setOnSpecSelectedListener(new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // A non-negative which is the chosen spec index,
                                                            // stored in selectSpec before the item is added; a
                                                            // negative value adds nothing and only shows a
                                                            // message.
                                                            if (which >= 0) {
                                                                dialog.dismiss();
                                                                cgoodsInfo.setSelectSpec(which);
                                                                etBarcode.setText("");
                                                                ToastUtils.showToast(R.string.str_scan_good_add);
                                                                scannedGoods.add(cgoodsInfo);
                                                                if (goodsSelectListener != null) {
                                                                    goodsSelectListener.onGoodsAdded(cgoodsInfo);
                                                                }
                                                            } else {
                                                                ToastUtils.showToast(R.string.str_bill_good_empty_mug);
                                                            }
                                                        }
                                                    })
                                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            // Recognition resumes however the dialog closes,
                                                            // after a choice or a cancel.
                                                            startScanAnimation();
                                                        }
                                                    }).create();
                                        } else {
                                            etBarcode.setText("");
                                            ToastUtils.showToast(R.string.str_scan_good_add);
                                            scannedGoods.add(cgoodsInfo);
                                            if (goodsSelectListener != null) {
                                                goodsSelectListener.onGoodsAdded(cgoodsInfo);
                                            }
                                        }
                                }
                                // Returns so a found item, whatever its status, never reaches the
                                // not-found toast.
                                return;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                ToastUtils.showToast(R.string.str_scan_good_good_empty);
            }
        }

        @Override
        public void onFinish() {
            // Restarts recognition and clears the typed barcode once the request finishes, so the
            // screen is ready for the next code.
            super.onFinish();
            startScanAnimation();
            etBarcode.setText("");
        }
    };

    // 从购物车移除一个商品
    public void removeGoods(GoodsListBean.CgoodsInfoListBean goodsInfo) {
        // Null input is ignored; only the first entry with a matching id is removed, and the break
        // ends the loop right after removal so the shrunken list is not indexed past its end.
        if (goodsInfo != null) {
            if (scannedGoods == null) {
                scannedGoods = new ArrayList<>();
            }
            for (int i = 0, size = scannedGoods.size(); i < size; i++) {
                GoodsListBean.CgoodsInfoListBean itemFact = scannedGoods.get(i);
                if (itemFact.getId() == goodsInfo.getId()) {
                    scannedGoods.remove(i);
                    break;
                }
            }
        }
    }
    // 开始扫码动画
    public void startScanAnimation() {
        if (zxingView != null) {
            // Recognition restarts after a 500 ms delay; the null check covers calls made before
            // initData has bound the view.
            zxingView.startSpotDelay(500);
        }
    }

    // 停止扫码动画
    public void stopScanAnimation() {
        if (zxingView != null) {
            // Stops recognition; called before each lookup so one code is not queried again while
            // its request runs.
            zxingView.stopSpot();
        }
    }


}
