/*
 * Grid adapter that turns parallel lists of pay-type codes and icon resource ids into cells, one
 * per code. Each cell shows a label picked from its code and the icon at the same position, so the
 * icon list needs at least as many entries as the code list.
 */
package com.velriro.lxq.manager.module.receipt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.List;

public class ReceiptTypeAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> typeCode;
    private List<Integer> resId;

    public ReceiptTypeAdapter(List<String> typeCode, List<Integer> resId, Activity activity) {
        this.activity = activity;
        this.typeCode = typeCode;
        this.resId = resId;
    }

    @Override
    public int getCount() {
        // The count follows only the code list; the icon list is indexed by the same positions.
        return typeCode.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call, and the recycled convertView passed in is not
        // reused.
        convertView = activity.getLayoutInflater().inflate(R.layout.gridview_receipt_type, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView ivType = (ImageView) convertView.findViewById(R.id.iv_type);
        String name = "";
        switch (typeCode.get(position)) {
            case "prepay":
                name = "储值卡";
                break;
            case "cash":
                name = "现金记账";
                break;
            case "bycard":
                name = "刷卡记账";
                break;
            case "weixin":
                name = "微信";
                break;
            case "alipay":
                name = "支付宝";
                break;
            case "jingdong":
                name = "京东钱包";
                break;
            case "unionPayQC":
                name = "银联二维码";
                break;
            // Unrecognised codes fall back to the same label as "weixin".
            default:
                name = "微信";
                break;
        }
        tvName.setText(name);
        ivType.setImageResource(resId.get(position));
        return convertView;
    }
}
