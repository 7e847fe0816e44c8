/*
 * Screen for recording one manual stock-in or stock-out for a single goods item. newInstance packs
 * the item number, current stock and direction into arguments, and onCreate reads them back.
 * initData binds views and sets up the input limits and date picker, and initEvent chooses the
 * texts for the direction and sets the date to today. Tapping confirm checks the quantity and
 * date, then posts them to the in-stock or out-stock endpoint. On success the callback adjusts the
 * local count, posts a goods_stock EventBus message and closes the host activity; the fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodsstock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.widget.XEditText;
import com.velriro.lxq.manager.widget.dialog.timedialog.TimePickerDialog1;
import android.support.v4.app.Fragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 入库/出库
 */
public class StockFragment extends AbsFragment {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_stock_num)
    TextView tvStockNum;
    @BindView(R.id.edt_stock_num)
    XEditText edtStockNum;
    @BindView(R.id.tv_stock_time)
    TextView tvStockTime;
    @BindView(R.id.edt_stock_time)
    TextView edtStockTime;
    @BindView(R.id.ll_stock_time)
    LinearLayout llStockTime;
    @BindView(R.id.edt_stock_remark)
    EditText edtStockRemark;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Form values copied on each confirm tap; the response callback reads num again to adjust
     * stock, so it must still hold the submitted quantity at that point.
     */
    private String num, remark, time;
    private TimePickerDialog1 timePicker;
    /**
     * Date sent to the server; initEvent sets it to now, and each date the picker reports replaces
     * it.
     */
    Date date;

    /**
     * Direction passed through newInstance; only the exact value "stockIn" means stock-in, and any
     * other value, null included, is treated as stock-out.
     */
    private String changeType;
    private String goodsNumber;
    /**
     * Count shown in the tip text; after each successful change it is updated here in the
     * fragment.
     */
    private int stock;
    /**
     * Picker title; it is assigned in initEvent and read when initData builds the picker.
     */
    private String timeTitle;
    private boolean isStockIn;
    String successMessage, emptyNumMessage, emptyTimeMessage;

    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            // Only resultCode 1 counts as success; a null response or any other code leaves the
            // count, the screen and the activity as they are. Example: stock 10 with num "3"
            // becomes 13 for stockIn and 7 otherwise.
            if (response != null && ((ResponseRoot) response).getResultCode() == 1) {
                if ("stockIn".equals(changeType)) {
                    stock += Integer.parseInt(num);
                } else {
                    stock -= Integer.parseInt(num);
                }
                ToastUtils.show(successMessage);
                tvNum.setText(getString(R.string.goods_manage_stock_tip, String.valueOf(stock)));
                // 库存变化
                EventBus.getDefault().post(new EventMessage<>("goods_stock"));
                // Closes the whole host activity, so the form is left after each successful
                // change.
                hostActivity.finish();
            }
        }
    };

    /**
     * Puts the inputs in the arguments Bundle so onCreate can read them back; pass "stockIn" as
     * type for stock-in.
     */
    public static StockFragment newInstance(String goodsNum, int stock, String type) {
        StockFragment fragment = new StockFragment();
        Bundle args = new Bundle();
        args.putInt("stock", stock);
        args.putString("goodsNumber", goodsNum);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            stock = args.getInt("stock");
            goodsNumber = args.getString("goodsNumber");
            changeType = args.getString("type");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.goods_manage_fragment_stock_in;
    }

    @Override
    public final void initData() {
        unbinder = ButterKnife.bind(this, rootView);

        // Bounds the quantity input through XEditText's filters: at most 99999 and at least 1.
        edtStockNum.setMaxmumFilter(99999.0, 0);
        edtStockNum.setMinNumFilter(1.0, 0);

        // The lower bound is 10 * 365 days in milliseconds. 10*365*24*60*60 = 315,360,000 fits in
        // an int, and the 1000L factor makes the product a long, 315,360,000,000 ms; leap days are
        // not counted.
        long currentTime = System.currentTimeMillis();
        //时间选择控件，可选范围为十年前至今
        timePicker = TimePickerDialog1.newInstance(new TimePickerDialog1.Builder()
                .setMinMillis(currentTime - 10 * 365 * 24 * 60 * 60 * 1000L).setMaxMillis(currentTime)
                .setCurrentMillis(currentTime).setType(Type.YEAR_MONTH_DAY)
                .setYearLabel("")
                .setMonthLabel("")
                .setDayLabel("")
                .setNormalTextColor(getResources().getColor(R.color.text_explain))
                .setSelectedTextColor(getResources().getColor(R.color.text_title))
                .setSelectedBackgroundColor(getResources().getColor(R.color.time_item_selected_bg))
                .disableCyclic()
                .setTitle(timeTitle)
                .setCallback(new OnDateSetListener() {
                    @Override
                    public final void onDateSet(Fragment picker, long millSeconds) {
                        // Keeps the picked instant for the request, while the field shows only the
                        // day-formatted text.
                        date = new Date(millSeconds);
                        edtStockTime.setText(DateUtils.formatTime(DateUtils.DAY_FORMAT, millSeconds));
                    }
                }).config);
        //最长30个字
        edtStockRemark.setFilters(AppTools.tools.InputFilterEdtMaxLength(30));
        // Before each draw, a remark that fits on one line is right-aligned and a wrapped remark
        // is left-aligned; returning true lets the draw go ahead.
        edtStockRemark.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                if (edtStockRemark.getLineCount() <= 1) {
                    edtStockRemark.setGravity(Gravity.RIGHT);
                } else {
                    edtStockRemark.setGravity(Gravity.LEFT);
                }
                return true;
            }
        });
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        // Used here to choose the texts; the callback and the URL choice test changeType directly.
        isStockIn = "stockIn".equals(changeType);

        String numTitle, numHint;
        if (isStockIn) {
            numTitle = getString(R.string.goods_manage_fragment_stock_in_num);
            timeTitle = getString(R.string.goods_manage_stock_in_time);
            numHint = getString(R.string.goods_manage_enter_stock_in_num_hint);
            emptyNumMessage = getString(R.string.goods_manage_enter_stock_in_num);
            emptyTimeMessage = getString(R.string.goods_manage_select_stock_in_time);
            successMessage = getString(R.string.goods_manage_stock_in_success);
        } else {
            numTitle = getString(R.string.goods_manage_fragment_stock_out_num);
            timeTitle = getString(R.string.goods_manage_stock_out_time);
            numHint = getString(R.string.goods_manage_enter_stock_out_num_hint);
            emptyNumMessage = getString(R.string.goods_manage_enter_stock_out_num);
            emptyTimeMessage = getString(R.string.goods_manage_select_stock_out_time);
            successMessage = getString(R.string.goods_manage_stock_out_success);
        }
        tvStockNum.setText(numTitle);
        edtStockNum.setHint(numHint);
        tvStockTime.setText(timeTitle);
        tvNum.setText(getString(R.string.goods_manage_stock_tip, String.valueOf(stock)));

        // Sets the date to now so the form can be sent without opening the picker.
        date = new Date();
        edtStockTime.setText(DateUtils.DAY_FORMAT.format(date));
    }

    @OnClick({R.id.tv_ok, R.id.ll_stock_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (hostActivity != null) {
                    // Checks run in order, empty quantity first and then empty date text, and only
                    // the first failing check shows a toast.
                    num = edtStockNum.getText().toString().trim();
                    time = edtStockTime.getText().toString().trim();

                    remark = TextUtils.isEmpty(edtStockRemark.getText().toString().trim()) ? "" :
                            edtStockRemark.getText().toString().trim();

                    if (TextUtils.isEmpty(num)) {
                        ToastUtils.show(emptyNumMessage);

                    } else if (TextUtils.isEmpty(time)) {

                        ToastUtils.show(emptyTimeMessage);
                    } else {

                        // With no goods number, nothing is sent and no message is shown.
                        if (!TextUtils.isEmpty(goodsNumber)) {
                            List<OkHttpUtils.Param> params = new ArrayList<>();
                            params.add(new OkHttpUtils.Param("goodsNumber", goodsNumber));
                            params.add(new OkHttpUtils.Param("changeNum", num + ""));
                            // The date sent comes from the date field, formatted with
                            // REQUEST_FORMAT, not from the text shown on screen.
                            params.add(new OkHttpUtils.Param("changeDate", DateUtils.REQUEST_FORMAT.format(date)));
                            params.add(new OkHttpUtils.Param("remark", remark));

                            String url = "stockIn".equals(changeType) ? "https://api.shop.example/v1/stock/in-stock?"
                                    : "https://api.shop.example/v1/stock/out-stock?";

                            // The reply is handled in responseCallback.
                            postModel(url, params, ResponseRoot.class, responseCallback, this);
                        }
                    }
                }
                break;
            case R.id.ll_stock_time:
                // The picker is built in initData, which must have run before this tap.
                timePicker.show(getChildFragmentManager(), "year_month");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage message) {
        // 注册 EventBus 需要至少一个订阅方法，此处无需处理
    }
}
