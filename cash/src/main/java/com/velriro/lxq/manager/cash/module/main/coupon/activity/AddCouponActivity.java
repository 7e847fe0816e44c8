/*
 * Collects a new coupon's fields, validates them in a fixed order, then posts them as JSON and
 * broadcasts a "coupon_add" EventBus event before closing. The per-person limit options are a
 * fixed local list, and the member levels are loaded over the network. The pickers and the
 * single-select wheel are built once and reused: before each opening, timeType or selectTarget
 * records which field is being edited, and the shared callback reads it to decide which text view
 * and selection to update. initData must fill perLimitOptions before initSingleSelectDialog hands
 * that list to the builder. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.AddCouponBean;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.AddLimitBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DictionariesBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.velriro.lxq.manager.cash.widget.XEditText;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.SingleSelectDialog;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.onDialogClickListener;
import com.velriro.lxq.manager.cash.widget.dialog.timedialog.TimePickerDialog1;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增优惠券
 */
public class AddCouponActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edt_value)
    XEditText edtValue;
    @BindView(R.id.edt_condition)
    XEditText edtCondition;
    @BindView(R.id.edt_distribution_total)
    XEditText edtDistributionTotal;
    @BindView(R.id.tv_per_limit)
    TextView tvPerLimit;
    @BindView(R.id.ll_per_limit)
    LinearLayout llPerLimit;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_limit_level)
    TextView tvLimitLevel;
    @BindView(R.id.ll_limit_level)
    LinearLayout llLimitLevel;
    @BindView(R.id.tv_get_condition)
    TextView tvGetCondition;
    @BindView(R.id.ll_get_condition)
    LinearLayout llGetCondition;
    @BindView(R.id.tv_sync)
    TextView tvSync;
    @BindView(R.id.sbtn_sync)
    SwitchButton sbtnSync;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.sbtn_notice)
    SwitchButton sbtnNotice;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rl_sync)
    RelativeLayout rlSync;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;

    private TimePickerDialog1.Builder timePickerBuilder;
    /**
     * 1 means the start date and 2 the end date; set by showTimePicker and read by the shared date
     * callback.
     */
    private int timeType;

    /**
     * Trimmed par-value text, stored by submitCoupon and copied into the posted bean.
     */
    private String couponValue;
    private List<AddLimitBean> perLimitOptions;
    /**
     * Stays null until the level request returns a "limitLevel" map; it is the wheel data when
     * selectTarget is 2.
     */
    private ArrayList<DictionariesBean> limitLevels;
    /**
     * Replaced only by the wheel callback; submitCoupon sends its limit number as personGetNum.
     */
    protected AddLimitBean selectedPerLimit = new AddLimitBean();// 选择单个的每人限制数量
    protected int selectedMode;
    /**
     * Replaced by the first loaded level or by a wheel pick; submitCoupon sends its key as
     * getLevel.
     */
    protected DictionariesBean selectedLimitLevel = new DictionariesBean();// 选择会员等级
    protected String selectedText;
    protected SingleSelectDialog.Builder singleSelectBuilder;
    /**
     * 1 selects the per-person limit and any other value the member level, for both the wheel data
     * and the callback's cast.
     */
    protected int selectTarget;// 选择的类型


    @Override
    public int getContextResourceId() {
        return R.layout.coupon_activity_add;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(TaggedValue tagged) {
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.add_coupon_title);
        edtValue.setMaxNumFilter(9999.99, 2);
        edtValue.setMinNumFilter(0, 2);
        edtCondition.setMaxNumFilter(9999.99, 2);
        edtCondition.setMinNumFilter(0, 2);
        edtDistributionTotal.setMaxNumFilter(99999, 0);
        edtDistributionTotal.setMinNumFilter(1, 0);
        initTimePicker();
    }

    @Override
    public void initData() {
        // List order is wheel order; "unlimited" carries -1, which is later sent as the string
        // "-1".
        perLimitOptions = new ArrayList();
        perLimitOptions.add(new AddLimitBean(getString(R.string.coupon_paper_unlimited), -1));
        perLimitOptions.add(new AddLimitBean(getString(R.string.coupon_paper_1), 1));
        perLimitOptions.add(new AddLimitBean(getString(R.string.coupon_paper_2), 2));
        perLimitOptions.add(new AddLimitBean(getString(R.string.coupon_paper_3), 3));
        perLimitOptions.add(new AddLimitBean(getString(R.string.coupon_paper_4), 4));
        perLimitOptions.add(new AddLimitBean(getString(R.string.coupon_paper_5), 5));
        initSingleSelectDialog();
        loadDiscountCardData();
    }

    /**
     * On a successful response with a non-null body and resultObj, passes the raw result object to
     * applyLimitLevels.
     */
    private void loadDiscountCardData() {
        OkGo.<ResponseRoot>get("https://shopapi.merchant.example/api/card/discount/load-discount-card-data")
        .execute(new DialogCallback<ResponseRoot>(this) {
            @Override
            public void onSuccess(Response<ResponseRoot> response) {
                if (response.body() != null && response.body().resultObj != null) {
                    applyLimitLevels(response.body().resultObj);
                }
            }
        });
    }

    /**
     * Gson turns untyped JSON objects into LinkedTreeMap, so the result arrives as a map whose
     * "limitLevel" entry is itself a key-to-name map. Each entry becomes a DictionariesBean in the
     * map's iteration order, and each value is cast to String.
     */
    private void applyLimitLevels(Object target) {
        if (target != null && target instanceof LinkedTreeMap) {
            LinkedTreeMap map = (LinkedTreeMap) target;
            if (map.containsKey("limitLevel")) {
                LinkedTreeMap limitLevel = (LinkedTreeMap) map.get("limitLevel");
                // Rebuilt from scratch on each response, so earlier levels are discarded.
                limitLevels = new ArrayList<>();
                Set<String> keys = limitLevel.keySet();
                for (String key : keys) {
                    DictionariesBean bean = new DictionariesBean();
                    bean.setKey(key);
                    bean.setValue((String) limitLevel.get(key));
                    limitLevels.add(bean);
                }
            }

            // Preselects the first level only while the level field is blank, so a level the user
            // already picked stays. Example: {"1":"Gold","2":"Silver"} gives beans (1,Gold) and
            // (2,Silver); a blank field then shows Gold, and key "1" is what submitCoupon sends.
            if (limitLevels != null && !limitLevels.isEmpty()
                    && TextUtils.isEmpty(tvLimitLevel.getText().toString().trim())) {
                selectedLimitLevel = limitLevels.get(0);
                tvLimitLevel.setText(selectedLimitLevel.getValue());
            }
        }
    }

    private void initTimePicker() {
        // The current time is read once here, so the picker's minimum stays at the moment the
        // screen was set up.
        long mills = System.currentTimeMillis();
        timePickerBuilder = new TimePickerDialog1.Builder()
        .setMinMillseconds(mills)
        .setMaxMillseconds(mills + getTimeLimit(10))
        .setCurrentMillseconds(mills)
        .setType(com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY)
        .setYearText("")
        .setMonthText("")
        .setDayText("")
        .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
        .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
        .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
        .setWheelItemTextSize(16)
        .setCancelStringId(getResources().getString(R.string.start_time))
        .setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(Fragment fragment, long l) {

                // Formats the chosen milliseconds with the year-month-day pattern and writes the
                // result to the field named by timeType; any other timeType is ignored.
                String date = DateUtils.getData(DateUtils.mDateFormat_yMd, l);
                if (timeType == 1) {
                    tvStartTime.setText(date);
                } else if (timeType == 2) {
                    tvEndTime.setText(date);
                }
            }
        });
    }

    private void showTimePicker(int timeType) {
        // Recorded before anything else so the callback of the picker about to open fills the
        // right field.
        this.timeType = timeType;
        if (timePickerBuilder == null) {
            return;
        }
        String title = "";
        if (timeType == 1) {
            title = getResources().getString(R.string.start_time);
        } else {
            title = getResources().getString(R.string.end_time);
        }
        // The builder is shared, so its title is reset on every opening to match the field being
        // edited.
        timePickerBuilder.setCancelStringId(title);

        timePickerBuilder.build().show(getSupportFragmentManager(), "time");
    }

    /**
     * 初始化单选弹框
     */
    private void initSingleSelectDialog() {
        if (singleSelectBuilder == null) {
            singleSelectBuilder = new SingleSelectDialog.Builder()
            .setCallBack(new onDialogClickListener() {
                @Override
                public void onDialogClickListener(Fragment fragment, View v, SerializableBean item) {
                    // A null pick is ignored; otherwise the item is cast to AddLimitBean or
                    // DictionariesBean according to selectTarget, so the wheel data must match the
                    // target.
                    if (item == null) return;
                    if (selectTarget == 1) {
                        selectedPerLimit = (AddLimitBean) item;
                        tvPerLimit.setText(selectedPerLimit.getLimitName());
                    } else {
                        selectedLimitLevel = (DictionariesBean) item;
                        tvLimitLevel.setText(selectedLimitLevel.getValue());
                    }
                }
            })
            .setCyclic(false)
            .setCancelStringId(getResources().getString(R.string.coupon_per_limit))
            .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
            .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
            .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
            .setWheelItemTextSize(16)
            .setData(perLimitOptions);
        }

    }

    /**
     * 显示单选弹框
     * @param type 1:每人限领数量 2:会员等级
     */
    private void showSingleSelectDialog(int type) {
        this.selectTarget = type;
        if (singleSelectBuilder != null) {
            String title = "";
            if (type == 1) {
                title = getResources().getString(R.string.coupon_per_limit);
                // The shared builder's data is swapped on every opening, so the list shown always
                // belongs to the tapped row.
                singleSelectBuilder.setData(perLimitOptions);
            } else {
                title = getResources().getString(R.string.coupon_select_user_level);
                // limitLevels is null until loadDiscountCardData has succeeded.
                singleSelectBuilder.setData(limitLevels);
            }
            singleSelectBuilder.setCancelStringId(title);
            singleSelectBuilder.build().show(getSupportFragmentManager(), "");
        } else {
            // Reached only when the builder has not been created yet, that is, before initData has
            // run.
            ToastUtils.showShort(R.string.init_data_fail);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_per_limit, R.id.ll_limit_level, R.id.ll_start_time, R.id.ll_end_time, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            finish();
            break;
            case R.id.ll_per_limit:
            showSingleSelectDialog(1);
            break;
            case R.id.ll_limit_level:
            showSingleSelectDialog(2);
            break;
            case R.id.ll_start_time:
            showTimePicker(1);
            break;
            case R.id.ll_end_time:
            showTimePicker(2);
            break;
            case R.id.tv_ok:
            submitCoupon();
            break;
        }
    }

    /**
     * Each check shows a toast and returns on the first failure, so nothing is posted until every
     * field passes. The order is value, minimum spend, quantity, per-person limit, start date, end
     * date, date order, level and get condition.
     */
    private void submitCoupon() {
        couponValue = edtValue.getText().toString().trim();
        if (TextUtils.isEmpty(couponValue)) {
            ToastUtils.showShort(R.string.coupon_enter_value_hint);
            return;
        }
        // The value must be strictly positive: "0" or "0.00" is rejected.
        if (Double.valueOf(couponValue) <= 0) {
            ToastUtils.showShort(R.string.coupon_enter_value_greater_than_0_hint);
            return;
        }

        String userCondition = edtCondition.getText().toString().trim();
        if (TextUtils.isEmpty(userCondition)) {
            ToastUtils.showShort(R.string.coupon_enter_use_limit_hint);
            return;
        }
        // The value must be strictly below the minimum spend: 10 against 10 is rejected, while 10
        // against 50 passes.
        if (Double.valueOf(couponValue) >= Double.valueOf(userCondition)) {
            ToastUtils.showShort(R.string.coupon_user_limit_bigger_than_value);
            return;
        }

        String distribution = edtDistributionTotal.getText().toString().trim();
        if (TextUtils.isEmpty(distribution)) {
            ToastUtils.showShort(R.string.coupon_enter_distribution_hint);
            return;
        }

        // 每人限领
        if (TextUtils.isEmpty(tvPerLimit.getText().toString().trim())) {
            ToastUtils.showShort(R.string.coupon_select_per_limit_hint);
            return;
        }

        //选择开始时间
        String startDate = tvStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort(R.string.coupon_select_start_time_hint);
            return;
        }

        //选择结束时间
        String endDate = tvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showShort(R.string.coupon_select_end_time_hint);
            return;
        }

        // 比较日期前后
        if (endDate.compareTo(startDate) < 0) {
            ToastUtils.showShort(R.string.coupon_start_time_earlier_than_end_time);
            return;
        }

        if (TextUtils.isEmpty(tvLimitLevel.getText().toString().trim())) {
            ToastUtils.showShort(R.string.coupon_select_limit_level_hint);
            return;
        }

        if (TextUtils.isEmpty(tvGetCondition.getText().toString().trim())) {
            ToastUtils.showShort(R.string.coupon_select_get_condition_hint);
            return;
        }

        AddCouponBean bean = new AddCouponBean();
        bean.setParValue(couponValue);
        bean.setUseLimit(userCondition);
        bean.setPublishNum(distribution);
        // Concatenation turns the limit number into text, for example -1 for unlimited becomes
        // "-1".
        bean.setPersonGetNum(selectedPerLimit.getLimitNum() + "");
        bean.setValidBeginDate(startDate);
        bean.setValidEndDate(endDate);
        bean.setGetLevel(selectedLimitLevel.getKey());
        // The get condition is always sent as "freeGet" with 0 points, whatever tvGetCondition
        // shows.
        bean.setGetConditionType("freeGet");
        bean.setGetPoint(0);
        // Each switch's checked state is sent as 1, and unchecked as 0.
        bean.setWarnUser(sbtnNotice.isChecked() ? 1 : 0);
        bean.setCanSyncWechat(sbtnSync.isChecked() ? 1 : 0);
        postVoucher(couponToJson(bean));
    }

    /**
     * Returns null for a null bean; otherwise Gson serializes the bean's fields into a JSON object
     * string.
     */
    protected String couponToJson(AddCouponBean bean) {
        if (bean != null) {
            Gson gson = new Gson();
            return gson.toJson(bean);
        }
        return null;
    }

    /**
     * Sends the JSON string as the form parameter "voucherJsonStr", tagged with this activity.
     * Only onSuccess is overridden, so after a failure the form stays open with its input intact.
     */
    protected void postVoucher(String json) {
        OkGo.<ResponseRoot>post("https://shopapi.merchant.example/v1/ticket/voucher/add-voucher-info")
                .params("voucherJsonStr", json)
                .tag(this)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Broadcasts the "coupon_add" tag to EventBus subscribers before the
                        // screen closes.
                        EventBus.getDefault().post(new TaggedValue<>("coupon_add"));
                        finish();
                    }

                });
    }
}
