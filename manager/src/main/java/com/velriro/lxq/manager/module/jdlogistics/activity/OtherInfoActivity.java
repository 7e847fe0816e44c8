/*
 * Collects the extra details of a shipment on a form and returns them to the caller as an
 * OtherInfoBean stored under the "bean" extra. onCreate fills the form from an incoming "bean"
 * extra or with default values, then requests a data dictionary whose callback builds the
 * good-type and temperature option lists and matches them against the names already shown.
 * onViewClicked validates and returns the form, opens pickers built from those lists, steps the
 * package count through updatePackageCount, and launches a remark editor whose reply arrives in
 * onActivityResult. The pickers open only after the dictionary has loaded.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.jdlogistics.bean.OtherInfoBean;
import com.velriro.lxq.manager.module.member.SexBean;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class OtherInfoActivity extends BaseV2Activity {

    private final String tag = OtherInfoActivity.class.getSimpleName();

    // 物品类型
    @BindView(R.id.tv_good_type)
    TextView tvGoodType;
    // 包裹数：
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    // 重量：（KG）
    @BindView(R.id.et_weight)
    EditText etWeight;
    // 生鲜温层
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    // 保价金额（元）
    @BindView(R.id.et_protection)
    EditText etProtection;
    // 签单返回
    @BindView(R.id.sbtn_return)
    SwitchButton sbtnReturn;
    // 备注
    @BindView(R.id.tv_remard)
    TextView tvRemard;

    // 物品类型
    SexBean selectedGoodType;
    // 生鲜温层
    SexBean selectedTemperature;

    /**
     * A new picker is built on each tap; it is kept in a field so the confirm and cancel buttons
     * in its custom layout can reach it.
     */
    OptionsPickerView goodTypePicker;
    OptionsPickerView temperaturePicker;
    /**
     * These lists stay null until the dictionary response arrives, and the pickers do not open
     * while they are null or empty.
     */
    ArrayList<SexBean> goodTypeOptions;
    ArrayList<SexBean> temperatureOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_other_info);
        ButterKnife.bind(this);
        new TitleBar(this, getString(R.string.jslogistics_activity_other_info_title));

        // When a bean is passed in, the selected items are rebuilt from its stored codes and
        // names, so confirming can work even if the dictionary request fails.
        if (getIntent() != null && getIntent().hasExtra("bean")) {

            OtherInfoBean otherInfoBean = (OtherInfoBean) getIntent().getSerializableExtra("bean");
            if (otherInfoBean != null) {
                etWeight.setText(TextUtils.isEmpty(otherInfoBean.getWeight()) ? "" : otherInfoBean.getWeight());
                tvNumber.setText(TextUtils.isEmpty(otherInfoBean.getPackageNumber()) ? "" : otherInfoBean.getPackageNumber());
                tvRemard.setText(TextUtils.isEmpty(otherInfoBean.getRemark()) ? "" : otherInfoBean.getRemark());
                etProtection.setText(TextUtils.isEmpty(otherInfoBean.getProtectionPrice()) ? "" : otherInfoBean.getProtectionPrice());
                sbtnReturn.setChecked(otherInfoBean.isSignBillReturn());

                selectedGoodType = new SexBean(otherInfoBean.getGoodTypeCode(), otherInfoBean.getGoodTypeName());
                tvGoodType.setText(TextUtils.isEmpty(otherInfoBean.getGoodTypeName()) ? "" : otherInfoBean.getGoodTypeName());

                selectedTemperature = new SexBean(otherInfoBean.getTemperatureCode(), otherInfoBean.getTemperatureName());
                tvTemperature.setText(TextUtils.isEmpty(otherInfoBean.getTemperatureName()) ? "" : otherInfoBean.getTemperatureName());
            }
        } else {
            // In the default path the selected items stay null until the dictionary response finds
            // entries whose names match these texts; until then, confirming shows the data error
            // message.
            tvGoodType.setText("文件");
            tvTemperature.setText("普通");
            etProtection.setText("0");
            etWeight.setText("1");
        }

        // The loading indicator shown here is dismissed in responseCallback.
        showLoading(null);
        // 获取数据字典
        requestGet("https://shopapi.example/api/courier/express/load-express-data?", new ArrayList<>(),
                ResponseRoot.class, responseCallback,this);
    }

    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int tag) {
            super.onResponse(response, tag);
            // The dialog is dismissed before the response is checked, so it closes on failure as
            // well.
            dismissDialog();

            if (response != null) {
                ResponseRoot rs = (ResponseRoot) response;

                // Only result code 1 is handled as success; any other code shows the server's
                // message.
                if (rs.getResultCode() == 1) {

                    String string = rs.getResultObj();
                    if (string != null) {
                        try {
                            // The result is a JSON string whose two dictionary objects map a code
                            // to a display name; each entry becomes a SexBean of code and name.
                            JSONObject obj = JSON.parseObject(string);

                            if (obj.containsKey("goodsTypeDict")) {
                                JSONObject object = obj.getJSONObject("goodsTypeDict");
                                Set<Map.Entry<String, Object>> entrySet = object.entrySet();
                                goodTypeOptions = new ArrayList<>();
                                for (Map.Entry<String, Object> entry : entrySet) {
                                    SexBean bean = new SexBean(entry.getKey(), entry.getValue().toString());
                                    // The entry is chosen by comparing display names. For example,
                                    // the default text "文件" selects the entry whose value is "文件".
                                    // If no entry matches, the earlier selection stays as it was.
                                    if (!TextUtils.isEmpty(tvGoodType.getText()) && tvGoodType.getText().equals(bean.getSexName())) {
                                        selectedGoodType = bean;
                                    }
                                    goodTypeOptions.add(bean);
                                }
                            }

                            if (obj.containsKey("deliveryTypeDict")) {
                                JSONObject object = obj.getJSONObject("deliveryTypeDict");
                                Set<Map.Entry<String, Object>> entrySet = object.entrySet();
                                temperatureOptions = new ArrayList<>();
                                for (Map.Entry<String, Object> entry : entrySet) {
                                    SexBean bean = new SexBean(entry.getKey(), entry.getValue().toString());
                                    if (!TextUtils.isEmpty(tvTemperature.getText()) && tvTemperature.getText().equals(bean.getSexName())) {
                                        selectedTemperature = bean;
                                    }
                                    temperatureOptions.add(bean);
                                }
                            }
                        } catch (Exception ex) {
                            // Any parse failure shows a toast; a list that was already built
                            // before the failure is kept.
                            ToastUtils.show(OtherInfoActivity.this, "数据错误");
                        }
                    }
                } else {
                    ToastUtils.show(context, rs.getResultMsg());
                }
            }
        }
    };

    @OnClick({R.id.tv_ok, R.id.ll_good_type, R.id.iv_reduce, R.id.iv_plus, R.id.ll_temperature, R.id.ll_remard})
    public void onViewClicked(View view) {
        // The keyboard is hidden before every action, so it does not cover a picker or linger
        // after finish.
        KeyboardUtils.with(this).hide(etWeight);
        switch (view.getId()) {
            case R.id.tv_ok:
                // Checks run in order, and the first one that fails shows its message and stops
                // the confirm.
                if (TextUtils.isEmpty(tvGoodType.getText())) {
                    ToastUtils.show(this, "请选择物品类型");
                } else if (selectedGoodType == null) {
                    ToastUtils.show(this, "物品类型数据获取异常");
                } else if (TextUtils.isEmpty(tvNumber.getText())) {
                    ToastUtils.show(this, "包裹数不能为空");
                } else if (Integer.parseInt(tvNumber.getText().toString()) <= 0 || Integer.parseInt(tvNumber.getText().toString()) > 99) {
                    ToastUtils.show(this, "包裹数范围为1-99");
                } else if (TextUtils.isEmpty(etWeight.getText())) {
                    ToastUtils.show(this, "重量不能为空");
                } else if (Integer.parseInt(etWeight.getText().toString()) <= 0 || Integer.parseInt(etWeight.getText().toString()) > 1000) {
                    ToastUtils.show(this, "重量范围为1-1000KG");
                } else if (TextUtils.isEmpty(tvTemperature.getText())) {
                    ToastUtils.show(this, "请选择生鲜温层");
                } else if (selectedTemperature == null) {
                    ToastUtils.show(this, "生鲜温层数据获取异常");
                } else {
                    if (TextUtils.isEmpty(etProtection.getText())) {
                        // An empty insured amount becomes "0" before it is copied into the bean.
                        etProtection.setText("0");
                    } else {
                        if (Integer.parseInt(etProtection.getText().toString()) < 0 || Integer.parseInt(etProtection.getText().toString()) > 20000) {
                            ToastUtils.show(this, "保价金额范围为0-20000元");
                            // Returning here keeps the form open, so the user can correct the
                            // amount.
                            return;
                        }
                    }

                    OtherInfoBean bean = new OtherInfoBean();
                    if (selectedGoodType != null) {
                        bean.setGoodTypeCode(selectedGoodType.getSex());
                        bean.setGoodTypeName(selectedGoodType.getSexName());
                    }

                    bean.setWeight(etWeight.getText().toString());
                    bean.setPackageNumber(tvNumber.getText().toString());
                    bean.setRemark(tvRemard.getText().toString());
                    bean.setProtectionPrice(etProtection.getText().toString());

                    if (selectedTemperature != null) {
                        bean.setTemperatureCode(selectedTemperature.getSex());
                        bean.setTemperatureName(selectedTemperature.getSexName());
                    }
                    bean.setSignBillReturn(sbtnReturn.isChecked());

                    // The bean is returned under the same "bean" key that onCreate reads, with
                    // result code 0.
                    setResult(0, new Intent().putExtra("bean", bean));
                    finish();
                }
                break;
            case R.id.ll_good_type:
                if (goodTypeOptions != null && !goodTypeOptions.isEmpty()) {

                    // Index 0 is preselected when no option name matches the shown text.
                    int selected = 0;

                    if (!TextUtils.isEmpty(tvGoodType.getText())) {
                        for (int i = 0, count = goodTypeOptions.size(); i < count; i++) {
                            if (goodTypeOptions.get(i).getSexName().equals(tvGoodType.getText().toString())) {
                                selected = i;
                                break;
                            }
                        }
                    }

                    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int pos, int option2, int options3, View v) {
                            // pos indexes goodTypeOptions directly because that same list was
                            // given to setPicker.
                            selectedGoodType = goodTypeOptions.get(pos);
                            String tx = selectedGoodType.getPickerViewText();
                            tvGoodType.setText(tx);
                        }
                    }).setLayoutRes(R.layout.pickerview_sex, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_ok);
                            TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // returnData reports the current wheel position through
                                    // onOptionsSelect, which updates both the selection and the
                                    // text.
                                    goodTypePicker.returnData();
                                    goodTypePicker.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goodTypePicker.dismiss();
                                }
                            });
                        }
                    });
                    builder.isDialog(false);
                    builder.setSelectOptions(selected);
                    goodTypePicker = builder.build();
                    goodTypePicker.setPicker(goodTypeOptions);
                    goodTypePicker.show();
                }
                break;
            case R.id.iv_reduce:
                // An empty count is first treated as "1", so minus from empty gives 0, which
                // updatePackageCount rejects. Parse errors are caught and ignored, leaving the
                // text unchanged.
                synchronized (tvNumber) {
                    try {
                        if (TextUtils.isEmpty(tvNumber.getText())) {
                            tvNumber.setText("1");
                        }

                        updatePackageCount(Integer.parseInt(tvNumber.getText().toString()) - 1);
                    } catch (Exception ex) {
                    }
                }
                break;
            case R.id.iv_plus:
                synchronized (tvNumber) {
                    try {
                        if (TextUtils.isEmpty(tvNumber.getText())) {
                            tvNumber.setText("1");
                        }

                        // Plus from an empty count gives 2.
                        updatePackageCount(Integer.parseInt(tvNumber.getText().toString()) + 1);
                    } catch (Exception ex) {
                    }
                }
                break;
            case R.id.ll_temperature:
                if (temperatureOptions != null && !temperatureOptions.isEmpty()) {

                    int selected = 0;

                    if (!TextUtils.isEmpty(tvTemperature.getText())) {
                        for (int i = 0, count = temperatureOptions.size(); i < count; i++) {
                            if (temperatureOptions.get(i).getSexName().equals(tvTemperature.getText().toString())) {
                                selected = i;
                                break;
                            }
                        }
                    }

                    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int pos, int option2, int options3, View v) {
                            // Like the good-type picker, the temperature picker is given the same
                            // list, so pos indexes temperatureOptions directly.
                            selectedTemperature = temperatureOptions.get(pos);
                            String tx = temperatureOptions.get(pos).getPickerViewText();
                            tvTemperature.setText(tx);
                        }
                    }).setLayoutRes(R.layout.pickerview_sex, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_ok);
                            TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    temperaturePicker.returnData();
                                    temperaturePicker.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    temperaturePicker.dismiss();
                                }
                            });
                        }
                    });
                    builder.isDialog(false);
                    builder.setSelectOptions(selected);
                    temperaturePicker = builder.build();
                    temperaturePicker.setPicker(temperatureOptions);
                    temperaturePicker.show();
                }
                break;
            case R.id.ll_remard:
                // The current remark is passed to MessageActivity under "type", and
                // onActivityResult reads the reply from the same key.
                openActivityForResult(MessageActivity.class, 0, new IntentExtra[]{new IntentExtra("type", TextUtils.isEmpty(tvRemard.getText()) ? "" : tvRemard.getText().toString())});
                break;
        }
    }

    /**
     * An out-of-range count shows a toast and leaves the current number unchanged. Otherwise the
     * minus button is disabled at 1 and the plus button at 99. For example, a count of 99 greys
     * out plus and keeps minus enabled.
     */
    private void updatePackageCount(int count) {
        if (count <= 0 || count > 99) {
            ToastUtils.show(this, "包裹数范围为1-99");
        } else {
            tvNumber.setText(String.valueOf(count));
            ivReduce.setImageResource(count==1? R.drawable.ic_logistics_reduce_disable: R.drawable.ic_logistics_reduce_able);
            ivReduce.setEnabled(count==1? false:true);
            ivPlus.setImageResource(count==99? R.drawable.ic_logistics_plus_disable: R.drawable.ic_logistics_plus_able);
            ivPlus.setEnabled(count==99? false:true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any request code is accepted, but only a non-empty "type" replaces the remark, so an
        // empty reply keeps the old text.
        if (intent != null && intent.hasExtra("type") && !TextUtils.isEmpty(intent.getStringExtra("type"))) {
            tvRemard.setText(intent.getStringExtra("type"));
        }
    }
}
