/*
 * Lets the user edit a shop's city delivery settings (delivery fee, minimum order amount,
 * free-delivery threshold and delivery range) and save them to the server. initData reads a
 * ShopDetailBean from the "bean" extra, and fillView copies it into editedBean and fills the form;
 * text watchers cut each fee field to two decimal places. The area picker writes the chosen range
 * code into editedBean. The OK button checks that each fee is 0–9999, formats the fees and posts
 * them with the range. On success the edited bean is returned to the caller; on error the form is
 * refilled from originalBean.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.PickerItem;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.ShopDetailBean;
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class SetCityDistributionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_distribution_area)
    TextView mTvDistributionArea;
    @BindView(R.id.edt_distribution_fee)
    EditText mEtDistributionFee;
    @BindView(R.id.edt_mini_fee)
    EditText mEtMiniFee;
    @BindView(R.id.edt_full_free)
    EditText mEtFullFree;

    /**
     * originalBean is the last saved state and is used to refill the form after a failed save;
     * editedBean is a clone that collects the picker and form changes until submit. Only fillView
     * sets editedBean, and both showAreaPicker and the OK button read it.
     */
    private ShopDetailBean originalBean,  editedBean;
    /**
     * Held as a field so the custom layout's buttons can call returnData and dismiss on it, and so
     * onDestroy can dismiss it.
     */
    private OptionsPickerView pickerView;

    @Override
    public int getContextResourceId() {
        return R.layout.trade_setting_activity_set_city_distribution;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_set_city_distribution_activity_title);
    }

    @Override
    public void initData() {
        // The form is filled only when the extra exists and really is a ShopDetailBean; in any
        // other case the fields stay as the layout sets them.
        if (getIntent() != null && getIntent().hasExtra("bean")) {
            if (getIntent().getSerializableExtra("bean") instanceof ShopDetailBean) {
                originalBean = (ShopDetailBean) getIntent().getSerializableExtra("bean");
                fillView(originalBean);
            }
        }
        mEtDistributionFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps input at two decimals by cutting the text to two places after the point.
                // For "12.345", indexOf(".") is 2 and 6 - 2 = 4 > 3, so the text becomes
                // substring(0, 5) = "12.34". setText fires this watcher again, but 5 - 2 = 3 is
                // not > 3, so it stops there. The cursor is moved to the end because setText would
                // otherwise put it at the start.
                String string = s == null ? "" : s.toString();
                if (s != null && !TextUtils.isEmpty(string) && string.contains(".")) {
                    if (string.length() - string.indexOf(".") > 3) {
                        mEtDistributionFee.setText(string.substring(0, string.indexOf(".") + 3));
                        mEtDistributionFee.setSelection(mEtDistributionFee.getText().toString().length());
                    }
                }
            }
        });
        // Same two-decimal cap as the delivery fee field, applied to the minimum order amount.
        mEtMiniFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s == null ? "" : s.toString();
                if (s != null && !TextUtils.isEmpty(string) && string.contains(".")) {
                    if (string.length() - string.indexOf(".") > 3) {
                        mEtMiniFee.setText(string.substring(0, string.indexOf(".") + 3));
                        mEtMiniFee.setSelection(mEtMiniFee.getText().toString().length());
                    }
                }
            }
        });
        // Same two-decimal cap, applied to the free-delivery threshold.
        mEtFullFree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s == null ? "" : s.toString();
                if (s != null && !TextUtils.isEmpty(string) && string.contains(".")) {
                    if (string.length() - string.indexOf(".") > 3) {
                        mEtFullFree.setText(string.substring(0, string.indexOf(".") + 3));
                        mEtFullFree.setSelection(mEtFullFree.getText().toString().length());
                    }
                }
            }
        });
    }

    private void fillView(ShopDetailBean originalBean) {
        if (originalBean != null) {
            try {
                // Edits go to a clone, so originalBean keeps the saved values. The error path
                // calls fillView again, which re-clones and drops any unsaved changes, including a
                // newly picked area.
                editedBean = (ShopDetailBean) this.originalBean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            mEtDistributionFee.setText(TextUtils.isEmpty(originalBean.getSendFee()) ? "" : this.originalBean.getSendFee());
            mEtMiniFee.setText(TextUtils.isEmpty(originalBean.getBeginOrderMoney()) ? "" : this.originalBean.getBeginOrderMoney());
            mEtFullFree.setText(TextUtils.isEmpty(originalBean.getFreeLimit()) ? "" : this.originalBean.getFreeLimit());
            // Puts each cursor after the filled text, so typing continues at the end.
            mEtDistributionFee.setSelection(mEtDistributionFee.getText().length());
            mEtMiniFee.setSelection(mEtMiniFee.getText().length());
            mEtFullFree.setSelection(mEtFullFree.getText().length());
            // This label is kept when no type code matches sendRange. That includes a null
            // sendRange, because equals(null) is false.
            String areaName = "不限制";
            String[] stringArray = getResources().getStringArray(R.array.str_array_distribution_area_name);
            String[] stringArray1 = getResources().getStringArray(R.array.str_array_distribution_area_type);
            // The name and type arrays run in parallel: the name at index i labels the code at
            // index i. If sendRange equals type[2], the label becomes name[2]; the loop stops at
            // the first match.
            for (int i = 0; i < stringArray1.length; i++) {
                if (stringArray1[i].equals(originalBean.getSendRange())) {
                    areaName = stringArray[i];
                    break;
                }
            }
            mTvDistributionArea.setText(areaName);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_distribution_area, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_distribution_area:
                //选择配送地区
                showAreaPicker();
                break;
            case R.id.tv_ok:
                // Checks run in order: delivery fee, then minimum order, then the optional
                // threshold. Each failure shows a toast and breaks, so the screen stays open and
                // nothing is sent. parseFee returns -1 for text that is not a number, such as ".",
                // so that text fails the < 0 check.
                if (TextUtils.isEmpty(mEtDistributionFee.getText())) {
                    ToastUtils.showShort("请输入配送费");
                    break;
                } else if (parseFee(mEtDistributionFee.getText().toString()) < 0
                        || parseFee(mEtDistributionFee.getText().toString()) > 9999) {
                    ToastUtils.showShort("配送费范围为0-9999元");
                    break;
                }
                if (TextUtils.isEmpty(mEtMiniFee.getText())) {
                    ToastUtils.showShort("请输入起送费");
                    break;
                } else if (parseFee(mEtMiniFee.getText().toString()) < 0
                        || parseFee(mEtMiniFee.getText().toString()) > 9999) {
                    ToastUtils.showShort("起送费范围为0-9999元");
                    break;
                }
                // The free-delivery threshold is optional. When it is blank the range check is
                // skipped, and it is sent as an empty string instead of the "0" default the other
                // two fields use.
                if (!TextUtils.isEmpty(mEtFullFree.getText())) {
                    if (parseFee(mEtFullFree.getText().toString()) < 0
                            || parseFee(mEtFullFree.getText().toString()) > 9999) {
                        ToastUtils.showShort("满免配送费范围为0-9999元");
                        break;
                    }
                }
                String sendFee = TextUtils.isEmpty(mEtDistributionFee.getText()) ? "0" : mEtDistributionFee.getText().toString();
                String beginOrderMoney = TextUtils.isEmpty(mEtMiniFee.getText()) ? "0" : mEtMiniFee.getText().toString();
                String freeLimit = TextUtils.isEmpty(mEtFullFree.getText()) ? "" : mEtFullFree.getText().toString();
                // PriceUtils.formatPrice is applied only to non-empty values, so an empty
                // threshold stays empty.
                sendFee = TextUtils.isEmpty(sendFee) ? sendFee : PriceUtils.formatPrice(sendFee);
                beginOrderMoney = TextUtils.isEmpty(beginOrderMoney) ? beginOrderMoney : PriceUtils.formatPrice(beginOrderMoney);
                freeLimit = TextUtils.isEmpty(freeLimit) ? freeLimit : PriceUtils.formatPrice(freeLimit);
                // The fee values overwrite editedBean's fields. sendRange is already there, either
                // from the clone or from the picker.
                editedBean.setSendFee(sendFee);
                editedBean.setBeginOrderMoney(beginOrderMoney);
                editedBean.setFreeLimit(freeLimit);
                submitShopDetail(editedBean);
                break;
        }
    }

    /**
     * The request body is read from the field this.editedBean, while onSuccess uses the parameter.
     * Both are the same object in the one call shown.
     */
    private void submitShopDetail(final ShopDetailBean editedBean) {
        OkGo.<ResponseRoot>post("https://shopapi.example/v1/takeoutset/takeoutset-update")
                .params("sendFee", this.editedBean.getSendFee())//配送费
                .params("beginOrderMoney", this.editedBean.getBeginOrderMoney())//起送费
                .params("freeLimit", this.editedBean.getFreeLimit())//满减免配送费
                .params("sendRange", this.editedBean.getSendRange())//配送范围
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // The screen closes only when the body and its resultObj are both present.
                        // Any other successful response leaves the screen open and changes
                        // nothing.
                        if (response.body() != null) {
                            if (response.body().resultObj != null) {
                                originalBean = editedBean;
                                // The saved bean goes back under "bean" with RESULT_CANCELED, and
                                // the activity finishes.
                                setResult(RESULT_CANCELED, new Intent().putExtra("bean", originalBean));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        // Refills the form from the last saved bean after the DialogCallback's own
                        // error handling has run.
                        fillView(originalBean);
                    }
                });
    }

    /**
     * All three fee fields give up the keyboard so it does not cover the picker.
     */
    private void showAreaPicker() {
        KeyBoardUtil.getInstance(this).hide(mEtDistributionFee);
        KeyBoardUtil.getInstance(this).hide(mEtMiniFee);
        KeyBoardUtil.getInstance(this).hide(mEtFullFree);
        final ArrayList<PickerItem> items = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.str_array_distribution_area_name);
        String[] stringArray1 = getResources().getStringArray(R.array.str_array_distribution_area_type);
        // The picker opens on the entry whose code matches editedBean's current range; it opens on
        // the first entry when none matches.
        int checkPos = 0;
        for (int i = 0; i < stringArray1.length; i++) {
            items.add(new PickerItem(stringArray[i], stringArray1[i]));
            if (stringArray1[i].equals(editedBean.getSendRange())) {
                checkPos = i;
            }
        }

        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int op1, int op2, int op3, View v) {
                // op1 indexes items, which follow the same order as the resource arrays; only the
                // first picker column is used. The code goes into editedBean, and the label goes
                // into the view.
                PickerItem pickerItem = items.get(op1);
                String item = pickerItem.getText();
                editedBean.setSendRange(pickerItem.getCode());
                mTvDistributionArea.setText(item);
            }
        }).setLayoutRes(R.layout.trade_setting_layout_select_distribution_area, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own OK and cancel buttons. OK calls returnData,
                // which delivers the current wheel position to onOptionsSelect, and then dismisses
                // the picker. Cancel only dismisses it, leaving editedBean unchanged.
                TextView okView = (TextView) v.findViewById(R.id.tv_ok);
                TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickerView.dismiss();
                    }
                });
            }
        }).setSelectOptions(checkPos)//设置选中的item位置。
                .isDialog(false)
                .setLineSpacingMultiplier(2.0f)
                .build();
        pickerView.setPicker(items);
        pickerView.show();
    }

    /**
     * Parses a fee field; text that is not a number gives -1 so it fails the range check.
     */
    private static double parseFee(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Dismisses the picker if it is still showing, so it is not left on screen when the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pickerView != null) {
            if (pickerView.isShowing()) {
                pickerView.dismiss();
            }
        }
    }
}
