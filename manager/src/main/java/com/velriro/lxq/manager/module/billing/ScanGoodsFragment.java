/*
 * Looks up goods by barcode and keeps a local cart table in step with the results. A barcode comes
 * from the camera scanner or the typed field and goes to queryGoods, whose reply reaches
 * responseListener. On a match, responseListener builds a GoodsBean and passes it to addToCart, as
 * do the row plus/minus buttons through cartListener. addToCart writes the cart table on a pool
 * thread, then reloads it on another thread and posts the filtered rows back through handler. The
 * rows then replace goodsList, and refreshTask rebinds the list and broadcasts CartEvents. The
 * fields fromServer and addMode must be set just before each addToCart call, which takes a
 * snapshot of them.
 */
package com.velriro.lxq.manager.module.billing;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.goodsmanage.bean.BaseGoodsInfoBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.ShapeImageView;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Scan results arrive through the QRCodeView.Delegate callbacks. Cart changes made elsewhere
 * arrive as CartEvents through event().
 */
public class ScanGoodsFragment extends AbsFragment implements QRCodeView.Delegate {
    private ImageView confirmButton;
    private QRCodeView scanView;
    private EditText barcodeInput;
    /**
     * The rows shown in the list: cart rows marked as scanned whose count is non-zero. The whole
     * list is replaced only inside the handler post in addToCart, and event() patches the counts
     * in place.
     */
    List<GoodsBean> goodsList = new ArrayList<>();
    private AbsCommonAdapter<GoodsBean> goodsAdapter;
    /**
     * Window position of the last plus/minus tap, sent along in the CartEvent. A lookup does not
     * set it, so a scan broadcasts the previous tap point, or null before any tap.
     */
    private Point cartPoint;
    OnAddToCartListener cartListener;
    /**
     * Set at the end of onCreate, so setUserVisibleHint touches the scanner only after the
     * fragment has been created.
     */
    private boolean created;
    /**
     * True when the current add comes from a barcode lookup. addToCart then adds one to the stored
     * count instead of writing the bean's count.
     */
    boolean fromServer;
    /**
     * Created in initEvent on the thread that runs it. Reloaded cart rows are posted back to that
     * thread, so it must exist before the first add finishes.
     */
    Handler handler = null;
    /**
     * CartEvent type that refreshTask broadcasts: 5 for a lookup, 3 for a plus tap, 4 for a minus
     * tap.
     */
    int addMode = 5;

    public static ScanGoodsFragment newInstance() {
        ScanGoodsFragment fragment = new ScanGoodsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(created){
            if(isVisibleToUser){
                // Recognition restarts half a second after the page becomes visible and stops
                // while it is hidden, so a hidden page does not decode barcodes.
                scanView.startSpotDelay(500);
            }else {
               scanView.stopSpot();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so CartEvents reach this fragment for its whole
        // lifetime.
        EventBus.getDefault().register(this);
        getArguments();

        created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_billing_scan;
    }

    @Override
    public final void initData() {
        scanView = (ZXingView) rootView.findViewById(R.id.zxingview);
        scanView.setDelegate(this);
        barcodeInput = (EditText) rootView.findViewById(R.id.et_barcode);
        confirmButton = (ImageView) rootView.findViewById(R.id.iv_ok);
        // The adapter and cartListener are built here, so they exist before any lookup reply or
        // CartEvent needs them.
        setupListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(CartEvent event) {
        if (event.type == 1 || event.type == 2 || event.type == 7 || event.type == 8) {
            List<GoodsBean> cartList = event.goodsList;
            for (int j = 0; j < goodsList.size(); j++) {
                for (GoodsBean goods : cartList) {
                    if (goodsList.get(j).getGoodsNumber().equals(goods.getGoodsNumber())) {
                        goodsList.get(j).setAddNum(goods.getAddNum());
                    }
                }
            }
            setupListView();
            goodsAdapter.addData(goodsList, false);
            goodsAdapter.notifyDataSetChanged();
        }
        // Type 5 rebinds without changing counts. Because this fragment is itself subscribed, the
        // type-5 event that refreshTask posts after a lookup comes straight back here.
        if (event.type == 5) {
            setupListView();
            goodsAdapter.addData(goodsList, false);
            goodsAdapter.notifyDataSetChanged();
        }
        // Type 13 empties only the adapter; the goodsList field keeps its rows until the next
        // reload replaces them.
        if (event.type == 13) {
            goodsAdapter.clearData(true);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so a field holding only spaces counts as empty, shows a
                // toast and sends no request.
                String barCodeStr = barcodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(barCodeStr)) {
                    Toast.makeText(appContext, "请输入条形码", Toast.LENGTH_SHORT).show();
                } else {
                    queryGoods(barCodeStr);
                }
            }
        });
    }

    @Override
    public final void initEvent() {
        handler = new Handler();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera opens in onStart and is closed in onStop, so it is held only while the
        // fragment is started.
        scanView.startCamera();
        scanView.showScanRect();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        scanView.stopCamera();
        super.onStop();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onScanQRCodeSuccess(String result) {
        // The lookup is sent first and runs asynchronously. The phone vibrates for 200 ms, and
        // startSpot restarts recognition so the next barcode can be read.
        queryGoods(result);
        Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        scanView.startSpot();
    }

    @Override
    public final void onScanQRCodeOpenCameraError() {

    }

    //查询商品
    private void queryGoods(String code) {
        // The barCode parameter is sent through getModel. The reply is parsed as ResponseRoot and
        // delivered to responseListener.
        showLoading("正在查询...");
        List<OkHttpUtils.Param> params = new ArrayList();
        params.add(new OkHttpUtils.Param("barCode", code));
        getModel("https://shopapi.store.example/v1/goods/list-data?", params, ResponseRoot.class,
                responseListener, this);
    }
    protected ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object data, int id) {
            // Only resultCode 1 is handled, and any other code produces no message. An empty
            // resultObj or an empty list shows the dialog saying the goods must first be added in
            // goods management. A parse error shows a failure toast. Only the first matching item
            // is used.
            if (data != null) {
                ResponseRoot response = (ResponseRoot) data;
                if (response != null && response.getResultCode() == 1) {
                    String jsonstr = response.getResultObj();
                    if (!TextUtils.isEmpty(jsonstr)) {
                        try {
                            List<BaseGoodsInfoBean> logList = JsonUtils.parseList(jsonstr, BaseGoodsInfoBean.class);
                            if (logList != null && logList.size() > 0) {
                                BaseGoodsInfoBean goodsBean = logList.get(0);
                                // Both must be set before addToCart. It reads fromServer to
                                // choose increment over overwrite, and refreshTask broadcasts
                                // addMode.
                                fromServer = true;
                                addMode = 5;
                                GoodsBean goods = new GoodsBean();
                                goods.setCateName(goodsBean.getCateName());
                                goods.setGoodsName(goodsBean.getGoodsName());
                                goods.setGoodsNumber(goodsBean.getGoodsNumber());
                                goods.setSalePrice(goodsBean.getSalePrice());
                                goods.setStockNum(goodsBean.getStockNum());
                                goods.setBarCode(goodsBean.getBarCode());
                                goods.setGoodsPic(goodsBean.getGoodsPic());
                                goods.setCgoodsCateId(goodsBean.getCgoodsCateId());
                                // A count of 1 matters only when the goods are not yet in the cart
                                // table, because the insert stores it. For an existing row, the
                                // update adds one to the stored value instead.
                                goods.setAddNum(1);
                                goods.setScanGoods(true);
                                addToCart(goods);
                            }else {
                                AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
                                View dialogView = hostActivity.getLayoutInflater().inflate(R.layout.dialog_member_unfund, null);
                                dialog.setView(dialogView);
                                TextView titleTextView = (TextView) dialogView.findViewById(R.id.tv_title);
                                titleTextView.setText("您还未添加此商品，请先在商品管理进行添加");
                                dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(appContext, "查询失败", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // Same dialog as the empty-list case above, here for a reply with an empty
                        // resultObj.
                        AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
                        View dialogView = hostActivity.getLayoutInflater().inflate(R.layout.dialog_member_unfund, null);
                        dialog.setView(dialogView);
                        TextView titleTextView = (TextView) dialogView.findViewById(R.id.tv_title);
                        titleTextView.setText("您还未添加此商品，请先在商品管理进行添加");
                        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }

            }
        }

        @Override
        public void onFailure(Object data, int id) {
        }

        @Override
        public void onError(Object data, int id) {
        }
    };

    //给list绑定数据
    private void setupListView() {
        // Each call builds a new adapter and a new cartListener and attaches them to the ListView.
        // event() relies on this to rebind with fresh state.
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        // Image views are fixed at 56dp square; dp2px converts that to pixels for this screen.
        final int dp56 = ScreenUtils.dp2px(appContext, 56);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp56, dp56);

        goodsAdapter = new AbsCommonAdapter<GoodsBean>(appContext,
                R.layout.item_classify_detail1) {
            @Override
            public void convert(ViewHolder viewHolder, final GoodsBean bean, final int pos) {
                ShapeImageView imageView = (ShapeImageView) viewHolder.getView(R.id.iv1, params);
                TextView tvName = (TextView) viewHolder.getView(R.id.tv_name, null);
                TextView tvPrice = (TextView) viewHolder.getView(R.id.tv_price, null);
                TextView tvStock = (TextView) viewHolder.getView(R.id.tv_stock, null);
                final AnimShopButton btnadd = (AnimShopButton) viewHolder.getView(R.id.btn_add1, null);
                tvName.setText(bean.getGoodsName());
                // INVISIBLE rather than GONE keeps the stock line's space, so rows keep the same
                // height with or without stock.
                if (!TextUtils.isEmpty(bean.getStockNum())) {
                    final String stockStr = bean.getStockNum();
                    tvStock.setVisibility(View.VISIBLE);
                    tvStock.setText("库存：" + stockStr);
                } else {
                    tvStock.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(bean.getGoodsPic())){
                    // The stored picture path is relative and is appended to the image host. With
                    // no path, a placeholder drawable is shown.
                    ImageLoader.getInstance().loadImage(mContext, "http://pic.store.example/" + bean.getGoodsPic(),
                            imageView);
                }else {
                    imageView.setImageResource(R.drawable.billing_nogoods);
                }
                tvPrice.setText("￥" + bean.getSalePrice());
                // The button starts from the bean's count, which CartEvent updates keep in step
                // with the cart.
                btnadd.setCount(bean.getAddNum());
                btnadd.setNumChangeListener(new NumChangeListener() {
                    @Override
                    public void onAdd(int count) {
                        // A button change carries the exact new count. Clearing fromServer
                        // makes addToCart overwrite instead of increment.
                        fromServer = false;
                        addMode = 3;
                        int[] location = new int[2];
                        //获取在窗口内的坐标
                        btnadd.getLocationInWindow(location);
                        bean.setAddNum(count);
                        // The point is the left edge of the button's circle at its right end. For
                        // example, a button at x=600, 200 px wide, with radius 20 gives
                        // 600+200-40=760. The radius is cast to int before doubling.
                        cartListener.onAddToCart(new Point(
                                location[0] + btnadd.getWidth() - (int) btnadd.getRadius() * 2,
                                location[1]), bean);
                    }

                    @Override
                    public void onRemove(int count) {
                        // Same as onAdd but broadcast as mode 4. Writing a count of 0 stores 0,
                        // and the reload in addToCart then drops that row from the list.
                        fromServer = false;
                        int[] location = new int[2];
                        //获取在窗口内的坐标
                        btnadd.getLocationInWindow(location);
                        bean.setAddNum(count);
                        addMode = 4;
                        cartListener.onAddToCart(new Point(
                                location[0] + btnadd.getWidth() - (int) btnadd.getRadius() * 2,
                                location[1]), bean);
                    }
                });
            }
        };

        listView.setAdapter(goodsAdapter);
        // Records the tap point for refreshTask, then writes the bean's exact count through
        // addToCart.
        cartListener = new OnAddToCartListener() {
            @Override
            public void onAddToCart(Point point, GoodsBean goods) {
                cartPoint = point;
                addToCart(goods);
            }
        };
    }

    //将商品加入到购物车
    private void addToCart(final GoodsBean goods) {
        // fromServer and addMode are read now, on the calling thread, because a later tap or
        // lookup can change the fields before the background work runs.
        final boolean fromScan = fromServer;
        final int mode = addMode;
        ThreadUtils.init();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<CartDBModel> modelList = SQLite.select().from(CartDBModel.class)
                        .where(CartColumns.goodsNumber.is(goods.getGoodsNumber())).queryList();
                ModelAdapter<CartDBModel> modelAdapter = FlowManager.getModelAdapter(CartDBModel.class);
                // Built on every call but used only when no row with this goodsNumber exists yet.
                CartDBModel goodsBean = new CartDBModel();
                goodsBean.setCateName(goods.getCateName());
                goodsBean.setGoodsName(goods.getGoodsName());
                goodsBean.setCgoodsCateId(goods.getCgoodsCateId());
                goodsBean.setAddNum(goods.getAddNum());
                goodsBean.setBarCode(goods.getBarCode());
                goodsBean.setStockNum(goods.getStockNum());
                goodsBean.setGoodsNumber(goods.getGoodsNumber());
                goodsBean.setSalePrice(goods.getSalePrice());
                goodsBean.setGoodsPic(goods.getGoodsPic());
                goodsBean.setScanGoods(goods.isScanGoods());
                // Existing row from a scan: the stored count goes up by one and the row is marked
                // scanned, so stored 2 becomes 3. Existing row from a button: the bean's count
                // overwrites the stored value, so a button showing 5 stores 5. No row: the bean is
                // inserted as is.
                if (modelList.size() > 0) {
                    if (fromScan) {
                        SQLite.update(CartDBModel.class).set(CartColumns.addNum.eq(modelList.get(0).
                                getAddNum() + 1), CartColumns.scanGoods.eq(true))
                                .where(CartColumns.goodsNumber.is(goods.getGoodsNumber())).execute();
                    } else {
                        SQLite.update(CartDBModel.class).set(CartColumns.addNum.eq(goods.getAddNum())).where
                                (CartColumns.goodsNumber.is(goods.getGoodsNumber())).execute();
                    }
                } else {
                    modelAdapter.insert(goodsBean);
                }
                // After the write, the whole table is reloaded on a separate thread. Only rows
                // that are marked scanned and have a non-zero count are kept.
                new Thread() {
                    @Override
                    public void run() {
                        final List<GoodsBean> rows = new ArrayList<>();
                        List<CartDBModel> modelList = SQLite.select().from(CartDBModel.class).queryList();
                        for (CartDBModel model : modelList) {
                            GoodsBean goodsBean = new GoodsBean();
                            goodsBean.setAddNum(model.getAddNum());
                            goodsBean.setBarCode(model.getBarCode());
                            goodsBean.setGoodsNumber(model.getGoodsNumber());
                            goodsBean.setGoodsName(model.getGoodsName());
                            goodsBean.setCateName(model.getCateName());
                            goodsBean.setCgoodsCateId(model.getCgoodsCateId());
                            goodsBean.setGoodsPic(model.getGoodsPic());
                            goodsBean.setSalePrice(model.getSalePrice());
                            goodsBean.setStockNum(model.getStockNum());
                            goodsBean.setScanGoods(model.isScanGoods());
                            if (model.getAddNum() != 0 && model.isScanGoods()) {
                                rows.add(goodsBean);
                            }
                        }
                        // goodsList is changed only on the handler's thread, the same thread that
                        // binds the adapter.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                goodsList.clear();
                                goodsList.addAll(rows);
                                // Restores this call's own mode before broadcasting. For example,
                                // if a scan (5) is followed by a plus tap (3) before the scan's
                                // reload lands, the scan's refresh still sends 5.
                                addMode = mode;
                                refreshTask.run();
                            }
                        });
                    }
                }.start();
            }
        });
    }

    /**
     * Rebinds the adapter from goodsList, then posts two events. The first carries the add mode,
     * the tap point and the adapter rows for the cart. The second is a bare type-11 event.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            goodsAdapter.addData(goodsList, false);
            goodsAdapter.notifyDataSetChanged();
            //传递购物车集合数据
            EventBus.getDefault().post(new CartEvent(addMode, cartPoint,
                    goodsAdapter.getDatas()));
            EventBus.getDefault().post(new CartEvent(11));
        }
    };

    /**
     * Row buttons report the tap point and the changed bean through this callback. setupListView's
     * implementation forwards them to addToCart.
     */
    public interface OnAddToCartListener {
        void onAddToCart(Point point, GoodsBean goods);
    }
}
