/*
 * Provides an on-screen keypad for typing a price and turns each confirmed price into a new cart
 * item. Key clicks go through onClick to appendNumber, which edits inputBuffer under the decimal
 * rules and then calls updateDisplay. updateDisplay copies the buffer into tvResult, or undoes the
 * last key when the amount would exceed maxAmount. The add key reads the shown amount, appends a
 * type 2 item to goodsList, passes it to goodsViewListener and clears the buffer. inputBuffer,
 * dotCount and currentKey are state shared by these methods, so currentKey must be set in
 * appendNumber before updateDisplay can roll back the right number of characters.
 */
package com.velriro.lxq.manager.module.openbill.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.module.openbill.listener.GoodsViewListener;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * name:自定义商品
 */
public class CustomGoodsFragment extends AbsFragment implements View.OnClickListener {
    TextView tvResult;
    View vNumber;
    LinearLayout llAdd;
    /**
     * Holds the amount text exactly as typed; tvResult only gets a copy of it in updateDisplay, so
     * every edit goes through this buffer first.
     */
    private StringBuilder inputBuffer = new StringBuilder(); // 输入缓冲 "10+"
    /**
     * Last key string passed to appendNumber; updateDisplay cuts that many characters off the end
     * when the amount goes over maxAmount.
     */
    private String currentKey; /// 点击的数字
    /**
     * Counts consecutive dot presses, not dots in the buffer: any other key resets it to 0, and a
     * value above 1 makes appendNumber ignore the press.
     */
    private int dotCount; /// 点的数量
    /**
     * Upper bound checked in updateDisplay after each key; e.g. "99999" followed by "9" parses to
     * 999999, which is over the bound and is rolled back.
     */
    private double maxAmount = 99999.99;/// 最大金额
    /**
     * Receives each new item made by the add key, together with llAdd as the view that triggered
     * it.
     */
    public GoodsViewListener goodsViewListener;
    /**
     * Items created by the add key; created on first use there, and its size supplies the next
     * item's noCodeId.
     */
    public List<GoodsListBean.CgoodsInfoListBean> goodsList;

    @Override
    public int getLayoutId() {
        return R.layout.open_bill_fragment_coustom_goods;
    }

    @Override
    public void initData() {
        // Binds the views and routes every digit key, the dot key, the add button and the delete
        // button to onClick.
        tvResult = (TextView) rootView.findViewById(R.id.tvResult);
        vNumber = rootView.findViewById(R.id.v_number);
        llAdd = (LinearLayout) rootView.findViewById(R.id.ll_add);
        rootView.findViewById(R.id.tv_number_0).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_1).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_2).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_3).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_4).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_5).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_6).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_7).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_8).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_9).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_00).setOnClickListener(this);
        rootView.findViewById(R.id.tv_number_dot).setOnClickListener(this);
        rootView.findViewById(R.id.ll_add).setOnClickListener(this);
        rootView.findViewById(R.id.ll_delete).setOnClickListener(this);


        // 动态修改View的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vNumber
                .getLayoutParams();
        // Keypad height is 70% of the screen width, e.g. a 1080 px wide screen gives a 756 px tall
        // keypad.
        layoutParams.height = (int) (ScreenUtils.getDisplayMetrics(getActivity()).widthPixels * 0.7);
        vNumber.setLayoutParams(layoutParams);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
    }

    public static Fragment newInstance() {
        return new CustomGoodsFragment();
    }



    @Override
    public void onClick(View view) {
        // Digit and dot keys return straight after appendNumber, which refreshes the display
        // itself; only add and delete break out to the shared updateDisplay call at the end.
        switch (view.getId()) {
            case R.id.tv_number_1:
                appendNumber(getString(R.string.str_receipt_activity_number_1));
                return;
            case R.id.tv_number_4:
                appendNumber(getString(R.string.str_receipt_activity_number_4));
                return;
            case R.id.tv_number_2:
                appendNumber(getString(R.string.str_receipt_activity_number_2));
                return;
            case R.id.tv_number_5:
                appendNumber(getString(R.string.str_receipt_activity_number_5));
                return;
            case R.id.tv_number_3:
                appendNumber(getString(R.string.str_receipt_activity_number_3));
                return;
            case R.id.tv_number_6:
                appendNumber(getString(R.string.str_receipt_activity_number_6));
                return;
            case R.id.tv_number_7:
                appendNumber(getString(R.string.str_receipt_activity_number_7));
                return;
            case R.id.tv_number_00:
                appendNumber(getString(R.string.str_receipt_activity_number_00));
                return;
            case R.id.tv_number_8:
                appendNumber(getString(R.string.str_receipt_activity_number_8));
                return;
            case R.id.tv_number_0:
                appendNumber(getString(R.string.str_receipt_activity_number_0));
                return;
            case R.id.tv_number_9:
                appendNumber(getString(R.string.str_receipt_activity_number_9));
                return;
            case R.id.tv_number_dot:
                appendNumber(getString(R.string.str_receipt_activity_number_dot));
                return;
            case R.id.ll_add:
                // Nothing is added when no amount has been typed or only the hint text is shown.
                if (TextUtils.isEmpty(tvResult.getText())
                        || tvResult.getText().toString()
                        .equals(getString(R.string.str_bill_total_amount))) {
                    return;
                } else {
                    // Rejects amounts that parse to zero, such as "0." or "0.00".
                    if (Double.valueOf(tvResult.getText().toString()) == 0) {
                        ToastUtils.showToast("商品金额不能为0");
                        return;
                    }
                    if (goodsList == null) {
                        goodsList = new ArrayList<>();
                    }
                    List<Integer> ids = new ArrayList<>();
                    String name = getString(R.string.str_bill_good_no_code_name);
                    // Collects the distinct noCodeId values already in goodsList: an id is
                    // appended only after the inner loop has compared it with every collected id
                    // without a match, and the first item goes in through the size check below.
                    // E.g. ids 0, 0, 1 give {0, 1}, so the new item's name ends in 3.
                    for (int i = 0, size = goodsList.size(); i < size; i++) {
                        GoodsListBean.CgoodsInfoListBean bean = goodsList.get(i);
                        int idssize = ids.size();
                        for (int k = 0; k < idssize; k++) {
                            if (bean.getNoCodeId() != ids.get(k)) {
                                if (k == idssize - 1) {
                                    ids.add(bean.getNoCodeId());
                                }
                            } else {
                                break;
                            }
                        }
                        if (ids.size() == 0) {
                            ids.add(bean.getNoCodeId());
                        }

                    }
                    GoodsListBean.CgoodsInfoListBean bean = new GoodsListBean.CgoodsInfoListBean();
                    // The new item's noCodeId is the list size before adding, so with two items
                    // already present it gets 2.
                    bean.setNoCodeId(goodsList.size());
                    bean.setGoodsName(name + (ids.size() + 1));
                    // Type 2 marks items made here; ScanGoodsFragment sets type 1 on scanned
                    // goods.
                    bean.setType(2);
                    // Sale price is the shown amount string as typed, e.g. "12.5", not a
                    // reformatted number.
                    bean.setSalePrice(tvResult.getText().toString());
                    goodsList.add(bean);
                    if (goodsViewListener != null) {
                        goodsViewListener.onGoodsAdded(llAdd, bean);
                    }
                    // Clears the entry so the updateDisplay call after the switch shows the hint
                    // again for the next item.
                    inputBuffer.setLength(0);
                    dotCount = 0;
                    break;
                }
            case R.id.ll_delete:
                // Deleting ends any run of dot presses, so a dot pressed next is treated as a
                // first dot again.
                dotCount = 0;
                if (inputBuffer.length() == 0) {
                    return;
                }
                // Removes only the last character; on an empty buffer the method has already
                // returned without refreshing the display.
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                if (inputBuffer.length() == 1) {
                    dotCount = 0;
                }
                break;
            default:
                return;
        }

        updateDisplay();
    }

    /*
   点击数字后，防止输入两个以上小数点，最多是两位小数
   */
    private void appendNumber(String key) {
        // Snapshot of the buffer before this key; all checks below read the snapshot while appends
        // go to inputBuffer.
        String inputText = inputBuffer.toString();
        currentKey = key;
        // 小数点
        if (getString(R.string.str_receipt_activity_number_dot).equals(key)) {
            dotCount++;
        } else {
            dotCount = 0;
        }
        // A second dot in a row is dropped with no display update.
        if (dotCount > 1) {
            return;
        } else if (dotCount == 1) {
            // 输入小数点，如果输入的第一个为小数点，前缀加0
            if (inputText.length() == 0 || inputText.endsWith("+")) {
                inputBuffer.append("0.");
            } else {
                // 第二个点时候，防止已经有一个点的情况
                String[] inputArray = inputText.split("\\+");
                if (inputArray[inputArray.length - 1].contains(".")) {
                    if (getString(R.string.str_receipt_activity_number_dot).equals(key)) {
                        return;
                    }
                }
                inputBuffer.append(".");
            }
        } else if (dotCount == 0) {// 输入字符
            // For a digit, a trailing "+" starts a new segment with no limit; otherwise the last
            // segment, or the whole buffer when there is no "+", is held to two decimal places.
            if (inputText.endsWith("+")) {
                inputBuffer.append(key);
            } else if (inputText.contains("+")) {
                String[] inputArray = inputText.split("\\+");
                String amount = inputArray[inputArray.length - 1];
                if (amount.contains(".")) {
                    // 如果己经有了两位小数，则不能再添加数字
                    if (getString(R.string.str_receipt_activity_number_dot).equals(key)) {
                        return;
                    }
                    // split drops a trailing empty part, so for "12." the last part is "12"; the
                    // endsWith(".") test lets that case through instead of counting "12" as two
                    // decimals.
                    String[] finalAmount = amount.split("\\.");
                    if (finalAmount[finalAmount.length - 1].length() == 2) {
                        if (!inputText.endsWith(".")) {
                            return;
                        }
                    }
                    if (finalAmount[finalAmount.length - 1].length() == 1) {
                        // 当第二个小数位输入9时，两位小数的情况下，直接舍去第二个小数位
                        if (getString(R.string.str_receipt_activity_number_9).equals(key)) {
                            inputBuffer.append("0");
                            updateDisplay();
                            return;
                        } else {
                            inputBuffer.append(key);
                        }
                    } else {
                        inputBuffer.append(key);
                    }
                } else {
                    inputBuffer.append(key);
                }
            } else {
                if (inputText.contains(".")) {
                    if (getString(R.string.str_receipt_activity_number_dot).equals(key)) {
                        return;
                    }
                    // Same two-decimal limit for a buffer without "+": "12.5" accepts one more
                    // digit, giving e.g. "12.53", and "12.53" rejects any further digit.
                    String[] finalAmount = inputText.split("\\.");
                    if (finalAmount[finalAmount.length - 1].length() == 2) {
                        if (!inputText.endsWith(".")) {
                            return;
                        }
                    }
                    if (finalAmount[finalAmount.length - 1].length() == 1) {
                        // 当第二个小数位为00时，直接舍去
                        if (getString(R.string.str_receipt_activity_number_00).equals(key)) {
                            // A single "0" is appended in place of the key, then the display is
                            // refreshed and the method returns, so e.g. "1.5" becomes "1.50".
                            inputBuffer.append("0");
                            updateDisplay();
                            return;
                        } else {
                            inputBuffer.append(key);
                        }
                    } else {
                        inputBuffer.append(key);
                    }
                } else {
                    inputBuffer.append(key);
                }
            }
        }

        updateDisplay();
    }

    // 更新显示
    private void updateDisplay() {
        // Shows the hint in the content colour when the buffer is empty; otherwise parses the
        // buffer and either shows it in the title colour or undoes the last key.
        String inputText = inputBuffer.toString();

        if (inputText.length() == 0) {
            tvResult.setHint(getString(R.string.str_bill_total_amount));
            tvResult.setText("");
            tvResult.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_content));
        } else {
            if (Double.valueOf(inputText) > maxAmount) {
                ToastUtils.showToast(R.string.str_bill_max_amount);
                // Rolls back the key just appended by cutting currentKey.length() characters;
                // tvResult keeps the previous amount because setText is skipped.
                inputBuffer.setLength(inputBuffer.length() - currentKey.length());
            } else {
                tvResult.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title));
                tvResult.setText(inputText);
            }
        }
    }
}
