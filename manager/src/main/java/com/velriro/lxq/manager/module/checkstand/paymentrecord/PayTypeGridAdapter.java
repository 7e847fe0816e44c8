/*
 * Shows payment-type keys in an AdapterView grid with readable labels and at most one highlighted
 * cell. getView maps each key to its label and picks the selected or unselected background from
 * the index and flag that SelectedIndex stores.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.List;

public class PayTypeGridAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> list;
    /**
     * The highlighted position, used only while isSelected is true. Their defaults of 0 and false
     * mean no cell is highlighted at first.
     */
    private int index;
    private boolean isSelected;

    public PayTypeGridAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and convertView is not reused.
        View view = activity.getLayoutInflater().inflate(R.layout.gridview_trade_type, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_type);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
        view.findViewById(R.id.iv_select);
        // Only the single stored position is highlighted, and only while the flag is set; every
        // other cell gets the unselected background.
        if (position == index && isSelected) {
            layout.setBackgroundResource(R.drawable.bg_txt_filter_type_selected);
        } else {
            layout.setBackgroundResource(R.drawable.bg_txt_filter_type_unselected);
        }

        String str = "";
        // Any key other than these six leaves the label empty.
        switch (list.get(position)) {
            case "weixin":
                str = "微信";
                break;
            case "alipay":
                str = "支付宝";
                break;
            case "bycard":
                str = "刷卡记账";
                break;
            case "posPay":
                str = "POS刷卡";
                break;
            case "unionPayQC":
                str = "银联二维码";
                break;
            case "cash":
                str = "现金记账";
                break;
        }
        textView.setText(str);
        return view;
    }

    //标记选中状态
    public void SelectedIndex(int index, boolean isSelected) {
        this.index = index;
        this.isSelected = isSelected;
    }
}
