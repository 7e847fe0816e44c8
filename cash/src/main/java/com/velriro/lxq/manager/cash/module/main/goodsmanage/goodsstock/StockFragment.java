/*
 * Records a stock-in or stock-out of a quantity for one goods item and reports it to the server.
 * newInstance packs the goods number, current stock and operation type into arguments, which
 * onCreate reads back. initView sets input limits and builds the date picker, and initData picks
 * in- or out-specific texts depending on whether the type is "stockIn". Tapping OK validates the
 * quantity and date, then posts to an in or out endpoint; on success the local stock count is
 * adjusted, a "goods_stock" event goes out on EventBus and the hosting activity is finished.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.goodsstock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseFragment;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.EdtFilterUtils;
import com.velriro.lxq.manager.cash.widget.XEditText;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog1;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StockFragment extends BaseFragment {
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

    private TimePickerDialog1 timePicker;

    //int 现在库存
    private int stockNum;
    //商品编号
    private String goodsNumber;
    //操作类型
    private String type;
    /**
     * True only when type equals "stockIn"; any other value, null included, gets the stock-out
     * texts.
     */
    private boolean isStockIn;
    /**
     * Set in initData to the in or out time label; it is also handed to the picker builder as its
     * cancel text.
     */
    private String timeLabel;
    /**
     * The date actually sent with the request: now by default from initData, and replaced when the
     * picker reports a date.
     */
    private Date selectedDate;
    /**
     * Trimmed quantity text captured at submit, sent as-is and parsed back to an int on success.
     */
    private String changeNum;
    private String changeDate;
    private String remark;
    /**
     * Toast texts filled in by initData for the current direction.
     */
    String emptyNumTip;
    String emptyTimeTip;
    String successTip;

    //库存管理（进销存）
    public static StockFragment newInstance(String goodsNumber, int stockNum, String type) {

        StockFragment fragment = new StockFragment();

        // These keys must match the ones onCreate reads back.
        Bundle args = new Bundle();
        args.putInt("stock", stockNum);
        args.putString("goodsNumber", goodsNumber);
        args.putString("type", type);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.goods_manage_fragment_stock_in;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            // Without arguments stockNum stays 0 and goodsNumber and type stay null, which makes
            // this a stock-out screen.
            stockNum = arg.getInt("stock");
            goodsNumber = arg.getString("goodsNumber");
            type = arg.getString("type");
        }
        // Registered here and unregistered in onDestroy, so the two stay paired over the
        // fragment's life.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void event(TaggedValue event) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {

        // Keeps the quantity input between 1 and 99999 using XEditText's number filters.
        edtStockNum.setMaxNumFilter(99999d, 0);
        edtStockNum.setMinNumFilter(1d, 0);
        initTimePicker();
        // Limits the remark to 30 characters via EdtFilterUtils.
        edtStockRemark.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(30));
        // Before each draw, a remark that fits on one line is right-aligned and one that wraps is
        // left-aligned; returning true lets the draw go ahead.
        edtStockRemark.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (edtStockRemark.getLineCount() <= 1) {
                    edtStockRemark.setGravity(Gravity.RIGHT);
                } else {
                    edtStockRemark.setGravity(Gravity.LEFT);
                }
                return true;
            }
        });
    }

    private void initTimePicker() {
        long currentTimeMillis = System.currentTimeMillis();
        // The picker opens on now, shows only year, month and day with blank unit labels, and
        // spans getTimeLimit(50L) on either side of now. Its callback stores the chosen instant in
        // selectedDate and shows it in year-month-day form.
        timePicker = new TimePickerDialog1.Builder()
                .setMinMillseconds(currentTimeMillis - getTimeLimit(50L))
                .setMaxMillseconds(currentTimeMillis + getTimeLimit(50L))
                .setCurrentMillseconds(currentTimeMillis)
                .setType(com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize(16)
                .setCancelStringId(timeLabel)
                .setCallBack(new com.jzxiang.pickerview.listener.OnDateSetListener() {
                    @Override
                    public void onDateSet(Fragment picker, long milliSeconds) {
                        selectedDate = new Date(milliSeconds);
                        edtStockTime.setText(DateUtils.getData(DateUtils.mDateFormat_yMd, milliSeconds));
                    }
                }).build();
    }

    @Override
    public void initData() {

        isStockIn = "stockIn".equals(type);
        String stockTitle;
        String numHint;

        if (isStockIn) {
            stockTitle = getString(R.string.goods_manage_fragment_stock_in_num);
            timeLabel = getString(R.string.goods_manage_stock_in_time);
            numHint = getString(R.string.goods_manage_enter_stock_in_num_hint);
            emptyNumTip = getString(R.string.goods_manage_enter_stock_in_num);
            emptyTimeTip = getString(R.string.goods_manage_select_stock_in_time);
            successTip = getString(R.string.goods_manage_stock_in_success);

        } else {
            stockTitle = getString(R.string.goods_manage_fragment_stock_out_num);
            timeLabel = getString(R.string.goods_manage_stock_out_time);
            numHint = getString(R.string.goods_manage_enter_stock_out_num_hint);
            emptyNumTip = getString(R.string.goods_manage_enter_stock_out_num);
            emptyTimeTip = getString(R.string.goods_manage_select_stock_out_time);
            successTip = getString(R.string.goods_manage_stock_out_success);

        }

        tvStockNum.setText(stockTitle);
        edtStockNum.setHint(numHint);

        tvStockTime.setText(timeLabel);

        // Shows the stock count passed in through the arguments.
        tvNum.setText(getString(R.string.goods_manage_stock_tip, String.valueOf(stockNum)));

        // Starting at now means a submit without opening the picker still has a date to send.
        selectedDate = new Date();
        String time = DateUtils.mDateFormat_yMd.format(selectedDate);
        edtStockTime.setText(time);

    }

    @OnClick({R.id.ll_stock_time, R.id.tv_ok})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_stock_time:
                timePicker.show(getChildFragmentManager(), "year_month");
                break;
            case R.id.tv_ok:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    private void validateAndSubmit() {
        // With no activity reference nothing is read or sent; the success callback later calls
        // finish on it.
        if (activity == null) return;

        changeNum = edtStockNum.getText().toString().trim();
        changeDate = edtStockTime.getText().toString().trim();
        // An all-blank remark is sent as an empty string.
        remark = TextUtils.isEmpty(edtStockRemark.getText().toString().trim()) ? "" : edtStockRemark.getText().toString().trim();

        // Quantity is checked before date, so only the first missing field gets a toast.
        if (TextUtils.isEmpty(changeNum)) {

            ToastUtils.showShort(emptyNumTip);
            return;
        }

        if (TextUtils.isEmpty(changeDate)) {

            ToastUtils.showShort(emptyTimeTip);
            return;
        }

        postStock();

    }

    private void postStock() {
        HttpParams params = new HttpParams();
        params.put("goodsNumber", goodsNumber);
        params.put("changeNum", changeNum);
        // The date sent comes from selectedDate with seconds precision, not from the
        // year-month-day text shown, which only serves the emptiness check in validateAndSubmit.
        params.put("changeDate", DateUtils.mDateFormat_yMd_Hms.format(selectedDate));
        params.put("remark", remark);

        PostRequest<ResponseRoot> request;
        // Only "stockIn" picks the in-stock endpoint; every other type posts to the out-stock one.
        if ("stockIn".equals(type)) {
            request = OkGo.<ResponseRoot>post("https://api.example/v1/stock/in-stock");
        } else {
            request = OkGo.<ResponseRoot>post("https://api.example/v1/stock/out-stock");
        }

        // Tagging with this fragment lets OkGo requests be found or cancelled by that tag.
        request.tag(this)
                .params(params)
                .execute(new JsonCallback<ResponseRoot>() {

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // The local count follows the server change: with 10 in stock, adding 5
                        // gives 15 and removing 3 gives 7.
                        if ("stockIn".equals(type)) {
                            stockNum += Integer.parseInt(changeNum);
                        } else {
                            stockNum -= Integer.parseInt(changeNum);
                        }

                        ToastUtils.showShort(successTip);

                        tvNum.setText(getString(R.string.goods_manage_stock_tip, String.valueOf(stockNum)));

                        // The "goods_stock" event tells other subscribers that stock changed; the
                        // hosting activity is then finished.
                        EventBus.getDefault().post(new TaggedValue<>("goods_stock"));

                        activity.finish();

                    }
                });
    }

}
