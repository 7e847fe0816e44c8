/*
 * Provides a numeric keypad for pricing an item that has no barcode and adds it to the cart. Each
 * key tap is checked against the text in inputBuffer: there is at most one decimal point per
 * amount and at most two decimal places. refreshResult then enforces the 99999 cap and shows the
 * raw text. The add button copies the shown amount into a new codeless CartDBModel row with
 * quantity 1 on a worker thread. It then posts CartEvent(11) through the handler so
 * BillingActivity recounts, and clears the keypad. The back key removes the last character.
 */
package com.velriro.lxq.manager.module.billing;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.module.receipt.adapter.GridViewAdapter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CodelessFragment extends AbsFragment implements View.OnClickListener {

    private TextView resultText;
    private GridView gridView;
    private RelativeLayout backLayout, addLayout;

    /**
     * Raw text typed so far, for example "12.5"; refreshResult parses it as one number.
     */
    StringBuilder inputBuffer = new StringBuilder();
    /**
     * Counts consecutive "." taps; any other key resets it to 0, and a value of 2 or more makes
     * the tap a no-op.
     */
    int dotCount;
    /**
     * Label of the key just tapped; refreshResult removes exactly that many characters when the
     * cap is exceeded, so "00" takes off two.
     */
    String lastKey;
    /**
     * Two-decimal copy of the current entry, reset to "0.00" when the buffer is empty.
     */
    private String formattedAmount = "0.00";
    private double maxAmount = 99999;
    private String maxAmountMessage = "收款总金额不能大于99999";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_billing_codeless;
    }


    public static CodelessFragment newInstance() {
        CodelessFragment fragment = new CodelessFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        resultText = (TextView) rootView.findViewById(R.id.tv_result);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_back);
        addLayout = (RelativeLayout) rootView.findViewById(R.id.rl_add);
        // Positions 0–8 are the digits 1–9, 9 is "00", 10 is "0" and 11 is ".".
        final ArrayList<String> list = new ArrayList<String>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("00");
        list.add("0");
        list.add(".");
        GridViewAdapter adapter = new GridViewAdapter(list, hostActivity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {

                String str = inputBuffer.toString();

                // position 11 is the "." key, position 9 the "00" key; at most two decimals are kept
                lastKey = list.get(position);
                if (position == 11) {
                    dotCount++;
                } else {
                    dotCount = 0;
                }
                if (dotCount <= 1) {
                    if (dotCount == 1) {
                        // A point typed first, or right after "+", becomes "0."; for example, an
                        // empty buffer turns into "0.".
                        if (str.length() == 0 || str.endsWith("+")) {
                            inputBuffer.append("0.");
                        } else {
                            // Splitting on "+" checks only the last amount; with no "+", arr holds
                            // the whole buffer.
                            String arr[] = str.split("\\+");
                            if (arr[arr.length - 1].contains(".") && position == 11) {
                                return;
                            }
                            inputBuffer.append(".");
                        }
                    } else if (dotCount == 0) {
                        // Directly after "+" any key is appended as is.
                        if (str.endsWith("+")) {
                            inputBuffer.append(list.get(position));
                        } else if (str.contains("+")) {
                            String arr[] = str.split("\\+");
                            String lastStr = arr[arr.length - 1];
                            if (lastStr.contains(".")) {
                                if (position == 11) {
                                    return;
                                }
                                String xs[] = lastStr.split("\\.");
                                // split drops a trailing empty part, so "12." yields ["12"]. The
                                // endsWith check keeps that case from looking like two decimals.
                                // Real two-decimal input such as "3.45" ignores further digits.
                                if (xs[xs.length - 1].length() == 2 && !str.endsWith(".")) {
                                    return;
                                }

                                // "00" after one decimal digit appends a single "0", so "3.4"
                                // becomes "3.40" and not "3.400".
                                if (xs[xs.length - 1].length() == 1 && position == 9) {
                                    inputBuffer.append("0");
                                    refreshResult();
                                    return;
                                }

                                inputBuffer.append(list.get(position));
                            } else {
                                inputBuffer.append(list.get(position));
                            }
                        } else if (str.contains(".")) {
                            if (position == 11) {
                                return;
                            }
                            String xs[] = str.split("\\.");
                            if (xs[xs.length - 1].length() == 2 && !str.endsWith(".")) {
                                return;
                            }

                            // Here the endsWith check lets "3." plus "00" fall through and append
                            // both zeros, giving "3.00". Without it, "3." would split to ["3"] and
                            // get only one zero.
                            if (xs[xs.length - 1].length() == 1 && position == 9 && !str.endsWith(".")) {
                                inputBuffer.append("0");
                                refreshResult();
                                return;
                            }
                            inputBuffer.append(list.get(position));
                        } else {
                            // With no point yet every key is appended, so "12" plus "00" becomes
                            // "1200".
                            inputBuffer.append(list.get(position));
                        }
                    } else {
                        return;
                    }
                    refreshResult();

                }

            }
        });
    }

    /**
     * Example: "99999" followed by "0" parses to 999990, which is over the cap. The toast shows
     * and the buffer is cut back by lastKey's length to "99999". A trailing point such as "3."
     * parses as 3.0.
     */
    final void refreshResult() {
        String resultStr = inputBuffer.toString();
        if (resultStr.length() != 0) {
            if (Double.valueOf(resultStr) > maxAmount) {
                Toast.makeText(hostActivity, maxAmountMessage, Toast.LENGTH_SHORT).show();
                inputBuffer.setLength(inputBuffer.length() - lastKey.length());
            } else {
                formattedAmount = String.format("%.2f", Double.valueOf(resultStr));
                resultText.setTextColor(hostActivity.getResources().getColor(R.color.black));
                // The raw text is shown, not formattedAmount; the add button later parses this
                // shown text.
                resultText.setText(resultStr);
            }
        } else {
            // The hint string doubles as the empty marker that the add button compares against.
            resultText.setText("请直接输入商品金额");
            resultText.setTextColor(hostActivity.getResources().getColor(R.color.gray2));
            formattedAmount = "0.00";
        }
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
    }

    Handler handler = null;

    @Override
    public void initEvent() {
        handler = new Handler();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                // Clearing dotCount makes the next "." count as a first tap again; deleting the
                // point itself turns "3." into "3".
                dotCount = 0;
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    if (inputBuffer.length() == 1) {
                        dotCount = 0;
                    }
                    refreshResult();
                }
                break;
            case R.id.rl_add:
                if (!resultText.getText().toString().equals("请直接输入商品金额")) {
                    // Entries that parse to zero, such as "0.00" or "0.", are rejected.
                    if (Double.valueOf(resultText.getText().toString()) == 0) {
                        Toast.makeText(appContext, "商品金额不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final GoodsBean bean = new GoodsBean();
                    bean.setCateName("");
                    bean.setGoodsName("无码商品");
                    Date date = new Date();
                    // Second-precision timestamp used as the goods number, 14 digits long; two
                    // items added within the same second get the same number.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String gn = format.format(date);
                    bean.setGoodsNumber(gn);
                    // Going through Double normalises the text, so "3." is stored as "3.0" and
                    // "12.50" as "12.5".
                    bean.setSalePrice(Double.valueOf(resultText.getText().toString()) + "");
                    bean.setStockNum("");
                    bean.setBarCode("");
                    bean.setGoodsPic("");
                    bean.setAddNum(1);
                    // The insert runs off the UI thread; only after it finishes does the handler
                    // post the event, so BillingActivity's recount sees the new row.
                    new Thread() {
                        @Override
                        public void run() {
                            ModelAdapter<CartDBModel> bac = FlowManager.getModelAdapter(CartDBModel.class);
                            CartDBModel cartDBModel = new CartDBModel();
                            cartDBModel.setCateName(bean.getCateName());
                            cartDBModel.setGoodsName(bean.getGoodsName());
                            cartDBModel.setCgoodsCateId(bean.getCgoodsCateId());
                            cartDBModel.setAddNum(bean.getAddNum());
                            cartDBModel.setBarCode(bean.getBarCode());
                            cartDBModel.setStockNum(bean.getStockNum());
                            cartDBModel.setGoodsNumber(bean.getGoodsNumber());
                            cartDBModel.setSalePrice(bean.getSalePrice());
                            cartDBModel.setGoodsPic(bean.getGoodsPic());
                            cartDBModel.setCodelessGoods(true);
                            bac.insert(cartDBModel);
                            handler.post(postEventTask);
                        }
                    }.start();

                    // The keypad resets right away without waiting for the insert; the bean was
                    // already filled, so clearing does not affect it.
                    inputBuffer.setLength(0);
                    dotCount = 0;
                    refreshResult();
                }
                break;

        }

    }


    Runnable postEventTask = new Runnable() {
        @Override
        public void run() {
            // Type 11 is one of the types that make BillingActivity recompute its totals.
            EventBus.getDefault().post(new CartEvent(11));
        }
    };


}
