/*
 * Creates a new discount card, or edits one when the intent carries type "edit" plus a "bean"
 * DiscountCardListBean. initData prefills the form in edit mode and, in both modes, fetches the
 * month and level choices from the server. Row taps either open a single-choice wheel dialog over
 * those choices or start the background and condition picker screens, whose results come back
 * through onActivityResult. The selected* fields, takeCondition and creditValue hold the choices.
 * submit validates them in a fixed order, posts them to the save or update endpoint depending on
 * isEdit, and finishes with result code 311.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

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
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.BackgroundPicBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DictionariesBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DiscountCardListBean;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddDiscountCardActivity extends BaseActivity {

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
     * These codes route picker results in onActivityResult.
     */
    private final int REQUEST_BACKGROUND = 1;
    private final int REQUEST_CONDITION = 2;

    /**
     * Null until prefilled in edit mode or picked in a dialog. submit checks only the matching
     * labels, and then reads the keys from these beans.
     */
    private DictionariesBean selectedActiveTime, selectedLevel;
    private BackgroundPicBean selectedBackground;
    /**
     * Null until loadOptions succeeds. Each load replaces the list with a fresh one built from the
     * server's map.
     */
    private ArrayList<DictionariesBean> monthOptions, levelOptions;

    private DiscountCardListBean discountCard;
    /**
     * True only when the intent has type "edit" and a bean. It selects both the update URL and the
     * extra discountCardNo parameter.
     */
    private boolean isEdit = false;
    /**
     * Handled values are "freeGet", "pointChange" and "payBuy".
     */
    private String takeCondition;
    /**
     * Holds the points or the money amount, depending on takeCondition.
     */
    private double creditValue;

    /**
     * Only one dialog is kept, so it can be dismissed before a new one opens and when the screen
     * is destroyed.
     */
    private SingleSelectDialog singleSelectDialog;

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog fragment does not outlive the screen.
        if (null != singleSelectDialog)
            singleSelectDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public int getContextResourceId() {
        return R.layout.discount_card_activity_add_discount_card;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_add_discount_card_activity_title);
        // The discount is entered on a ten-point scale with one decimal and filtered to 0–9.9.
        // submit then also rejects 0.
        etCount.setMaxNumFilter(9.9, 1);
        etCount.setMinNumFilter(0.0, 1);
    }

    @Override
    public void initData() {
        // All four checks must pass. Otherwise the screen stays in create mode and discountCard
        // stays null.
        if (null != getIntent() && getIntent().hasExtra("type") && getIntent().hasExtra("bean") && getIntent().getStringExtra("type").equals("edit")) {
            isEdit = true;
            discountCard = (DiscountCardListBean) getIntent().getSerializableExtra("bean");

            tvTitle.setText(R.string.str_add_discount_card_activity_title_edit);
            etValue.setText(TextUtils.isEmpty(discountCard.getCardTitle()) ? "" : discountCard.getCardTitle());
            etValue.setSelection(etValue.getText().length());

            // The stored rate is a fraction. Converting it through String.valueOf into BigDecimal
            // keeps its decimal text, so 0.85 becomes "8.5" without binary rounding digits.
            etCount.setText(new BigDecimal(String.valueOf(discountCard.getDiscountRate())).movePointRight(1).toPlainString());
            etCount.setSelection(etCount.getText().length());

            selectedActiveTime = new DictionariesBean();
            selectedActiveTime.setKey(discountCard.getValidMonthNum());
            // The key keeps the raw month string. A value of "0" is shown as the unlimited label,
            // and "6", for example, becomes "6个月".
            selectedActiveTime.setValue("0".equals(discountCard.getValidMonthNum()) ? "不限" : discountCard.getValidMonthNum() + "个月");
            tvActiveTime.setText("0".equals(discountCard.getValidMonthNum()) ? "不限" : discountCard.getValidMonthNum() + "个月");

            // The background is restored only when a picture path exists. Otherwise
            // selectedBackground stays null and submit asks the user to pick one.
            if (!TextUtils.isEmpty(discountCard.getBackgroundPic())) {
                GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(discountCard.getBackgroundPic()), ivBackground, GlideImageHelp.optionsRoundCorner2);
                selectedBackground = new BackgroundPicBean();
                selectedBackground.setBackgroundPic(discountCard.getBackgroundPic());
                selectedBackground.setPicCode(discountCard.getPicCode());
            }

            tvLevel.setText(TextUtils.isEmpty(discountCard.getLimitLevelName()) ? "" : discountCard.getLimitLevelName());
            // selectedLevel is always built in edit mode. An empty level name still leaves tvLevel
            // empty, which makes submit reject the form.
            selectedLevel = new DictionariesBean();
            selectedLevel.setKey(discountCard.getLimitLevel());
            selectedLevel.setValue(discountCard.getLimitLevelName());

            tvClause.setText(TextUtils.isEmpty(discountCard.getUseCondition()) ? "" : discountCard.getUseCondition());

            // changePoint or payMoney must hold numeric text for their branch, because it is
            // parsed into creditValue. Other condition values are still stored in takeCondition,
            // but they leave the label empty, which makes submit reject the form.
            if (!TextUtils.isEmpty(discountCard.getTakeCondition())) {
                this.takeCondition = discountCard.getTakeCondition();
                switch (discountCard.getTakeCondition()) {
                    case "freeGet"://免费领取
                        tvCondition.setText(R.string.coupon_free_get);
                        break;
                    case "pointChange"://积分兑换
                        creditValue = Double.parseDouble(discountCard.getChangePoint());
                        tvCondition.setText(getString(R.string.coupon_credit_value, String.valueOf(PriceUtils.formatPrice(creditValue))));
                        break;
                    case "payBuy"://付费购买
                        creditValue = Double.parseDouble(discountCard.getPayMoney());
                        tvCondition.setText(getString(R.string.str_add_discount_card_activity_pay_value, String.valueOf(PriceUtils.formatPrice(creditValue))));
                        break;
                }
            }
        }
        // Runs in both modes. The dialogs have no options until this request succeeds.
        loadOptions();
    }
    private void loadOptions() {
        OkGo
                .<ResponseRoot>get("https://api.cardshop.example/api/card/discount/load-discount-card-data")
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Responses without a body or a resultObj leave the option lists
                        // unchanged.
                        if (null != response.body() && null != response.body().resultObj) {
                            parseOptions(response.body().resultObj);
                        }
                    }
                });
    }
    /**
     * Gson decodes an untyped JSON object as a LinkedTreeMap, which keeps the server's key order.
     * Each entry becomes one option, with the map key as the option key and the value cast to
     * String as its label. A missing "month" or "limitLevel" key leaves that list as it was.
     */
    private void parseOptions(Object o) {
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
                // The first argument is the dialog's cancel-button text. The callback replaces the
                // selection and the label only when a DictionariesBean comes back.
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
                // Passes the current background so the picker can show it, and passes the list
                // endpoint under "type".
                goActivityForResult(SelectBackgroundActivity.class, REQUEST_BACKGROUND, new NameValue("bean", selectedBackground), new NameValue("type", "https://api.cardshop.example/api/card/discount/list-discount-background-pic"));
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
                // When a condition already exists, its type and value are passed so the picker can
                // start on them. Otherwise the picker opens with no extras.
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
     * Validates in a fixed order and stops at the first failure with a toast, so only one message
     * shows at a time.
     */
    private void submit() {
        if (TextUtils.isEmpty(etValue.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_name_tip);
            return;
        }
        // More than 12 characters is rejected. For example, a 13-character name fails here.
        if (etValue.getText().length() > 12) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_name_range);
            return;
        }
        if (TextUtils.isEmpty(etCount.getText())) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_discount_tip);
            return;
        }
        // The discount must lie strictly between 0 and 10. For example, 0 and 10 both fail, while
        // 9.9 passes.
        if (Double.parseDouble(etCount.getText().toString()) >= 10 || Double.parseDouble(etCount.getText().toString()) <= 0) {
            ToastUtils.showShort(R.string.str_add_discount_card_activity_discount_range);
            return;
        }
        // This check and those that follow test the display labels, which are filled at the same
        // points as the matching selection fields.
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
        // The ten-point entry is converted back to a fraction. For example, 8.5 is sent as 0.85.
        params.put("discountRate", Double.parseDouble(etCount.getText().toString()) / 10);
        params.put("validMonthNum", selectedActiveTime.getKey());
        params.put("limitLevel", selectedLevel.getKey());
        params.put("backgroundPic", selectedBackground.getBackgroundPic());
        params.put("picCode", selectedBackground.getPicCode());
        params.put("useCondition", tvClause.getText().toString());
        params.put("takeCondition", takeCondition);

        // "pointChange" sends the credit truncated to an int (for example 120.0 becomes 120).
        // "payBuy" sends it as a double. "freeGet" adds no amount.
        switch (takeCondition) {
            case "pointChange":
                params.put("changePoint", (int) creditValue);
                break;
            case "payBuy":
                params.put("payMoney", creditValue);
                break;
        }

        String url;
        if (isEdit) {
            url = "https://api.cardshop.example/api/card/discount/update-discount-card";
            // The update call identifies the card by its number from the original bean.
            params.put("discountCardNo", discountCard.getDiscountCardNo());
        } else {
            url = "https://api.cardshop.example/api/card/discount/save-discount-card";
        }

        OkGo
                .<ResponseRoot>post(url)
                .params(params)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // The result carries discountCard as it was received: null in create mode,
                        // and the values from before this edit in edit mode.
                        ToastUtils.showShort(isEdit ? "编辑成功" : "创建成功");
                        Intent intent = new Intent();
                        intent.putExtra("bean", discountCard);
                        setResult(311, intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A result counts whenever its data carries the expected
        // extras.
        switch (requestCode) {
            case REQUEST_BACKGROUND://选择背景图
                if (null != data && data.hasExtra("bean") && data.getSerializableExtra("bean") instanceof BackgroundPicBean) {
                    BackgroundPicBean backgroundPicBean = (BackgroundPicBean) data.getSerializableExtra("bean");
                    // A returned bean with an empty picture path is ignored, so the previous
                    // background stays selected.
                    if (!TextUtils.isEmpty(backgroundPicBean.getBackgroundPic())) {
                        GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(backgroundPicBean.getBackgroundPic()), ivBackground, GlideImageHelp.optionsRoundCorner2);
                        selectedBackground = backgroundPicBean;
                    }
                }
                break;
            case REQUEST_CONDITION://选择获取条件
                // Both extras must be present. The credit is read as a double, defaulting to 0.
                if (null != data && data.hasExtra("getType") && data.hasExtra("credit")) {
                    takeCondition = data.getStringExtra("getType");
                    creditValue = data.getDoubleExtra("credit", 0);
                    // Any other condition string is stored but leaves the label unchanged.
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
     * Finds the preselected wheel position by matching keys, for example key "6" at index 2 gives
     * 2. If several match, the last one wins. With no match, or with null data or a null default,
     * the position is 0.
     */
    private void showSingleSelectDialog(String cancelString, List<DictionariesBean> data, DictionariesBean defaultItem, onDialogClickListener callback) {
        int defaultPos = 0;
        if (null != data && null != defaultItem)
            for (int i = 0; i < data.size(); i++) {
                DictionariesBean item = data.get(i);
                if (item.getKey().equals(defaultItem.getKey())) {
                    defaultPos = i;
                }
            }
        // Any earlier dialog is dismissed so only one selection wheel is open at a time.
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
        // Shown with an empty fragment tag, so it is not looked up by tag later.
        singleSelectDialog.show(getSupportFragmentManager(), "");
    }

}
