/*
 * Provides the form to create a counting card or edit an existing one, covering name, use count,
 * validity months, background, user level, take condition and usage clause. initData prefills the
 * form from the "bean" extra when type is "edit", then fetches the month and level choices from
 * the server. Clicks open single-select dialogs for month and level, or sub-screens for background
 * and condition. onActivityResult writes those sub-screen results back into the same selection
 * fields. submit checks the fields in a fixed order, posts to the save or update endpoint, and
 * finishes with result code 311.
 */
package com.velriro.lxq.manager.cash.module.main.countingcard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.countingcard.bean.CountingCardDetailBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.ConditionActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.SelectBackgroundActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.BackgroundPicBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DictionariesBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.XEditText;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.SingleSelectDialog;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.onDialogClickListener;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddCountingCardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_value)
    XEditText etValue;
    @BindView(R.id.et_count)
    XEditText etCount;
    @BindView(R.id.tv_active_time)
    TextView tvActiveTime;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.tv_clause)
    TextView tvClause;

    /**
     * Request codes that let onActivityResult tell the background picker result from the condition
     * picker result.
     */
    private final int REQUEST_BACKGROUND = 1;
    private final int REQUEST_CONDITION = 2;

    /**
     * For each dictionary selection, the key is what submit sends and the value is the label shown
     * in the matching TextView.
     */
    private DictionariesBean selectedActiveTime, selectedLevel;
    private BackgroundPicBean selectedBackground;
    private ArrayList<DictionariesBean> monthOptions, levelOptions;

    private CountingCardDetailBean countingCardDetail;
    private boolean isEdit = false;
    /**
     * The take condition is one of freeGet, pointChange or payBuy, and creditValue holds points or
     * money depending on which.
     */
    private String takeCondition;
    private double creditValue;

    private SingleSelectDialog singleSelectDialog;

    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss lets the dialog close even if the activity state has already
        // been saved during teardown.
        if (null != singleSelectDialog)
            singleSelectDialog.dismissAllowingStateLoss();
        super.onDestroy();
    }

    @Override
    public int getContextResourceId() {
        return R.layout.counting_card_activity_add_counting_card;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_counting_card_activity_title);
        // Limits input to at most 9999 and 0 or more, with two decimals; submit checks the range
        // again and also rejects 0.
        etCount.setMaxNumFilter(9999.0, 2);
        etCount.setMinNumFilter(0.0, 2);
    }

    @Override
    public void initData() {
        // Edit mode needs both extras and type "edit"; otherwise the form starts blank in create
        // mode.
        if (null != getIntent() && getIntent().hasExtra("type") && getIntent().hasExtra("bean") && getIntent().getStringExtra("type").equals("edit")) {
            isEdit = true;
            countingCardDetail = (CountingCardDetailBean) getIntent().getSerializableExtra("bean");

            tvTitle.setText(R.string.str_add_discount_card_activity_title_edit);
            etValue.setText(TextUtils.isEmpty(countingCardDetail.getCardTitle()) ? "" : countingCardDetail.getCardTitle());
            etValue.setSelection(etValue.getText().length());

            etCount.setText(TextUtils.isEmpty(countingCardDetail.getUseAllNum()) ? "" : countingCardDetail.getUseAllNum());
            etCount.setSelection(etCount.getText().length());

            selectedActiveTime = new DictionariesBean();
            // Keeps the raw month string as the key so the dialog can preselect it. A value of "0"
            // is shown as unlimited (不限), and for example "6" becomes "6个月".
            selectedActiveTime.setKey(countingCardDetail.getValidMonthNum());
            selectedActiveTime.setValue("0".equals(countingCardDetail.getValidMonthNum()) ? "不限" : countingCardDetail.getValidMonthNum() + "个月");
            tvActiveTime.setText("0".equals(countingCardDetail.getValidMonthNum()) ? "不限" : countingCardDetail.getValidMonthNum() + "个月");

            // The background is preset only when the card has a picture path; otherwise
            // selectedBackground stays null and submit refuses the form.
            if (!TextUtils.isEmpty(countingCardDetail.getBackgroundPic())) {
                GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(countingCardDetail.getBackgroundPic()), ivBackground, GlideImageHelp.optionsRoundCorner2);
                selectedBackground = new BackgroundPicBean();
                selectedBackground.setBackgroundPic(countingCardDetail.getBackgroundPic());
                selectedBackground.setPicCode(countingCardDetail.getPicCode());
            }

            tvLevel.setText(TextUtils.isEmpty(countingCardDetail.getLimitLevelName()) ? "" : countingCardDetail.getLimitLevelName());
            // The level selection is always created in edit mode, even when the level name is
            // empty.
            selectedLevel = new DictionariesBean();
            selectedLevel.setKey(countingCardDetail.getLimitLevel());
            selectedLevel.setValue(countingCardDetail.getLimitLevelName());

            tvClause.setText(TextUtils.isEmpty(countingCardDetail.getUseCondition()) ? "" : countingCardDetail.getUseCondition());

            // Rebuilds the condition label from the stored type: pointChange parses changePoint
            // and payBuy parses payMoney as a double. Any other type leaves the label blank, which
            // submit rejects.
            if (!TextUtils.isEmpty(countingCardDetail.getTakeCondition())) {
                this.takeCondition = countingCardDetail.getTakeCondition();
                switch (countingCardDetail.getTakeCondition()) {
                    case "freeGet"://免费领取
                        tvCondition.setText(R.string.coupon_free_get);
                        break;
                    case "pointChange"://积分兑换
                        creditValue = Double.parseDouble(countingCardDetail.getChangePoint());
                        tvCondition.setText(getString(R.string.coupon_credit_value, String.valueOf(PriceUtils.formatPrice(creditValue))));
                        break;
                    case "payBuy"://付费购买
                        creditValue = Double.parseDouble(countingCardDetail.getPayMoney());
                        tvCondition.setText(getString(R.string.str_add_discount_card_activity_pay_value, String.valueOf(PriceUtils.formatPrice(creditValue))));
                        break;
                }
            }
        }
        // Runs in both modes. Until the response arrives, monthOptions and levelOptions are null,
        // so the dialogs get no data.
        loadOptions();
    }

    /**
     * 加载选项数据
     */
    private void loadOptions() {
        OkGo
                .<ResponseRoot>get("https://api.cardshop.example/api/card/count/load-count-card-data")
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // ResponseRoot is used without a type argument, so Gson delivers resultObj
                        // as a generic LinkedTreeMap, which parseOptions unpacks.
                        if (null != response.body() && null != response.body().resultObj) {
                            parseOptions(response.body().resultObj);
                        }
                    }
                });
    }

    /**
     * 解析选项数据
     */
    private void parseOptions(Object o) {
        // Expects resultObj to map "month" and "limitLevel" each to a key-to-label object.
        // LinkedTreeMap keeps insertion order, so the options appear in the order the server sent
        // them. A missing section leaves that option list unchanged.
        if (null != o && o instanceof LinkedTreeMap) {
            LinkedTreeMap resultObj = (LinkedTreeMap) o;
            if (resultObj.containsKey("month")) {
                monthOptions = new ArrayList<>();
                LinkedTreeMap activeTimeObj = (LinkedTreeMap) resultObj.get("month");
                Set<String> activeTimeKeys = activeTimeObj.keySet();
                for (String key : activeTimeKeys) {
                    DictionariesBean activeTimeBean = new DictionariesBean();
                    activeTimeBean.setKey(key);
                    activeTimeBean.setValue((String) activeTimeObj.get(key));
                    monthOptions.add(activeTimeBean);
                }
            }
            if (resultObj.containsKey("limitLevel")) {
                LinkedTreeMap levelObj = (LinkedTreeMap) resultObj.get("limitLevel");
                levelOptions = new ArrayList<>();
                Set<String> levelKeys = levelObj.keySet();
                for (String key : levelKeys) {
                    DictionariesBean levelBean = new DictionariesBean();
                    levelBean.setKey(key);
                    levelBean.setValue((String) levelObj.get(key));
                    levelOptions.add(levelBean);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_active_time, R.id.ll_background, R.id.ll_level, R.id.ll_condition, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_active_time:
                // The current selection is preselected in the dialog, and the callback replaces
                // both the selection and its label.
                showSingleSelectDialog("使用期限", monthOptions, selectedActiveTime, new onDialogClickListener() {
                    @Override
                    public void onDialogClickListener(Fragment fragment, View view, SerializableBean item) {
                        if (item != null && item instanceof DictionariesBean) {
                            selectedActiveTime = (DictionariesBean) item;
                            tvActiveTime.setText(TextUtils.isEmpty(selectedActiveTime.getValue()) ? "" : selectedActiveTime.getValue());
                        }
                    }
                });
                break;
            case R.id.ll_background:
                // The picker receives the current background and, under the extra "type", the URL
                // that lists counting-card backgrounds.
                goActivityForResult(SelectBackgroundActivity.class, REQUEST_BACKGROUND, new NameValue("bean", selectedBackground), new NameValue("type", "https://api.cardshop.example/api/card/count/list-count-background-pic"));
                break;
            case R.id.ll_level:
                showSingleSelectDialog("选择用户等级", levelOptions, selectedLevel, new onDialogClickListener() {
                    @Override
                    public void onDialogClickListener(Fragment fragment, View view, SerializableBean item) {
                        if (item != null && item instanceof DictionariesBean) {
                            selectedLevel = (DictionariesBean) item;
                            tvLevel.setText(TextUtils.isEmpty(selectedLevel.getValue()) ? "" : selectedLevel.getValue());
                        }
                    }
                });
                break;
            case R.id.ll_condition:
                // Passes the current condition and credit so the condition screen can start from
                // them; when no condition exists yet, the screen opens with no extras.
                if (!TextUtils.isEmpty(takeCondition)) {
                    goActivityForResult(ConditionActivity.class, REQUEST_CONDITION, new NameValue("getType", takeCondition), new NameValue("credit", creditValue));
                } else
                    goActivityForResult(ConditionActivity.class, REQUEST_CONDITION);
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Checks run top to bottom, and the first failure shows a toast and stops. The name must
        // be non-empty and at most 12 characters, and the count must lie in (0, 9999], so 0 or
        // 10000 fail.
        if (TextUtils.isEmpty(etValue.getText())) {
            ToastUtils.showShort(R.string.str_counting_card_activity_name_tip);
            return;
        }
        if (etValue.getText().length() > 12) {
            ToastUtils.showShort(R.string.str_counting_card_activity_name_range);
            return;
        }
        if (TextUtils.isEmpty(etCount.getText())) {
            ToastUtils.showShort(R.string.str_counting_card_activity_count_tip);
            return;
        }
        if (Double.parseDouble(etCount.getText().toString()) > 9999 || Double.parseDouble(etCount.getText().toString()) <= 0) {
            ToastUtils.showShort(R.string.str_counting_card_activity_count_range);
            return;
        }
        // Checks the label text rather than the selection object. Each label is set only together
        // with its selection, in edit prefill or in a dialog callback, so a non-empty label means
        // the key below is available.
        if (TextUtils.isEmpty(tvActiveTime.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_active_time_tip);
            return;
        }
        if (null == selectedBackground) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_select_background_empty);
            return;
        }
        if (TextUtils.isEmpty(tvLevel.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_level_tip);
            return;
        }
        if (TextUtils.isEmpty(tvCondition.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_condition_tip);
            return;
        }
        if (TextUtils.isEmpty(tvClause.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_clause_tip);
            return;
        }

        HttpParams params = new HttpParams();
        params.put("cardTitle", etValue.getText().toString());
        params.put("useAllNum", etCount.getText().toString());
        params.put("validMonthNum", selectedActiveTime.getKey());
        params.put("limitLevel", selectedLevel.getKey());
        params.put("backgroundPic", selectedBackground.getBackgroundPic());
        params.put("picCode", selectedBackground.getPicCode());
        params.put("useCondition", tvClause.getText().toString());
        params.put("takeCondition", takeCondition);

        // pointChange sends the credit truncated to an int (150.0 becomes 150), payBuy sends it as
        // a double, and freeGet adds no extra parameter.
        switch (takeCondition) {
            case "pointChange":
                params.put("changePoint", (int) creditValue);
                break;
            case "payBuy":
                params.put("payMoney", creditValue);
                break;
        }

        String url;
        // Editing posts to the update endpoint and identifies the card with countCardNo from the
        // original detail.
        if (isEdit) {
            url = "https://api.cardshop.example/api/card/count/update-count-card";
            params.put("countCardNo", countingCardDetail.getCountCardNo());
        } else {
            url = "https://api.cardshop.example/api/card/count/save-count-card";
        }

        OkGo
                .<ResponseRoot>post(url)
                .params(params)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        ToastUtils.showShort(isEdit ? "编辑成功" : "创建成功");
                        Intent intent = new Intent();
                        // The result carries the original detail bean, which is null when
                        // creating, not the submitted values; callers see result code 311.
                        intent.putExtra("bean", countingCardDetail);
                        setResult(311, intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; each branch acts only when the returned Intent carries
        // the expected extras.
        switch (requestCode) {
            case REQUEST_BACKGROUND://选择背景图
                if (null != data && data.hasExtra("bean") && data.getSerializableExtra("bean") instanceof BackgroundPicBean) {
                    BackgroundPicBean backgroundPicBean = (BackgroundPicBean) data.getSerializableExtra("bean");
                    // A returned picture with an empty path is ignored, so the previous background
                    // stays selected.
                    if (!TextUtils.isEmpty(backgroundPicBean.getBackgroundPic())) {
                        GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(backgroundPicBean.getBackgroundPic()), ivBackground, GlideImageHelp.optionsRoundCorner2);
                        selectedBackground = backgroundPicBean;
                    }
                }
                break;
            case REQUEST_CONDITION://选择获取条件
                // Both extras are required; a missing credit value reads as 0. The label is
                // rebuilt with the same rules as edit prefill.
                if (null != data && data.hasExtra("getType") && data.hasExtra("credit")) {
                    takeCondition = data.getStringExtra("getType");
                    creditValue = data.getDoubleExtra("credit", 0);
                    switch (takeCondition) {
                        case "freeGet"://免费领取
                            tvCondition.setText(R.string.coupon_free_get);
                            break;
                        case "pointChange"://积分兑换
                            tvCondition.setText(getString(R.string.coupon_credit_value, String.valueOf(PriceUtils.formatPrice(creditValue))));
                            break;
                        case "payBuy"://付费购买
                            tvCondition.setText(getString(R.string.str_add_discount_card_activity_pay_value, String.valueOf(PriceUtils.formatPrice(creditValue))));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 弹出单项选择框
     */
    private void showSingleSelectDialog(String cancelString, List<DictionariesBean> data, DictionariesBean defaultItem, onDialogClickListener callback) {
        // Falls back to position 0 when there is no data, no current selection, or no key match;
        // if several keys match, the last one wins.
        int defaultPos = 0;
        if (null != data && null != defaultItem)
            for (int i = 0; i < data.size(); i++) {
                DictionariesBean item = data.get(i);
                if (item.getKey().equals(defaultItem.getKey())) {
                    defaultPos = i;
                }
            }
        // Closes any earlier dialog so the field only ever holds the one currently shown.
        if (null != singleSelectDialog)
            singleSelectDialog.dismiss();
        singleSelectDialog = new SingleSelectDialog.Builder()
                .setCallBack(callback)
                .setCyclic(false)
                .setCancelStringId(cancelString)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize(16)
                .setDefaultPos(defaultPos)
                .setData(data)
                .build();
        singleSelectDialog.show(getSupportFragmentManager(), "");
    }

}
