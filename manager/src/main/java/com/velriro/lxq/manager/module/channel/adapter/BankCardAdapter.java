/*
 * Binds a list of bank cards to rows that show the card's channel description, bank name, masked
 * holder name, account number in groups of four, and branch name. The first four positions get
 * distinct background drawables, but only when the card has a channel code. A card without one
 * only triggers a toast.
 */
package com.velriro.lxq.manager.module.channel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.channel.bean.CardInfoBean;
import com.velriro.lxq.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    /**
     * The constructor replaces this default with the caller's own list, so later changes to that
     * list appear after notifyDataSetChanged.
     */
    List<CardInfoBean.BankCarListBean> cardInfoBean = new ArrayList<>();
    private Activity activity;

    public BankCardAdapter(List<CardInfoBean.BankCarListBean> cardInfoBean,
                           Activity activity) {
        this.cardInfoBean = cardInfoBean;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Both branches yield the list size; a null list would throw here.
        return cardInfoBean.size() == 0 ? 0 : cardInfoBean.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through the adapter, so lookups by position must go to the list
        // itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // p always equals position, so only positions 0 to 3 get a background, and rows from 4 on
        // keep the layout's own.
        int p = (position * 3) / 3;
        // A new row is inflated on every call and convertView is never reused.
        convertView = activity.getLayoutInflater().inflate(R.layout.checkstand_bankcard_item, null);
        TextView tvBankName = (TextView) convertView.findViewById(R.id.tv_bankName);
        TextView tvUserName = (TextView) convertView.findViewById(R.id.tv_UserName);
        TextView tvBankNum = (TextView) convertView.findViewById(R.id.tv_bankNum);
        TextView tvB = (TextView) convertView.findViewById(R.id.tv_branchbank);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layout);
        TextView tv_channel = (TextView) convertView.findViewById(R.id.tv_channel);

        // With an empty channel code the toast appears on every bind, and the row keeps its
        // default background.
        if (TextUtils.isEmpty(cardInfoBean.get(position).getChunnelCode())) {
            Toast.makeText(activity, "通道编码为空", Toast.LENGTH_SHORT).show();
        } else {
            switch (p) {
                case 0:
                    layout.setBackgroundResource(R.drawable.bank_passageway1);
                    break;
                case 1:
                    layout.setBackgroundResource(R.drawable.bank_passageway3);
                    break;
                case 2:
                    layout.setBackgroundResource(R.drawable.bank_passageway5);
                    break;
                case 3:
                    layout.setBackgroundResource(R.drawable.bank_passageway6);
                    break;

                default:
                    break;
            }
        }
        tv_channel.setText(cardInfoBean.get(position).getCardChunnelDesp());
        String bName = cardInfoBean.get(position).getBankName();
        tvBankName.setText(CommonUtils.mUtils.isEmptys(bName) ? "未知银行" : bName);
        String name = cardInfoBean.get(position).getAcctName();
        // The first character is replaced by an asterisk, so "张三" becomes "*三"; a one-character
        // name shows only "*".
        tvUserName.setText("*" + (CommonUtils.mUtils.isEmptys(name) ? "未知用户" : name.substring(1, name.length())));
        String bankNo = cardInfoBean.get(position).getAccount();
        if (CommonUtils.mUtils.isEmptys(bankNo)) {
            tvBankNum.setText("0000 0000 0000 0000");
        } else {
            // insert a space before every group of four digits, then drop the leading one
            StringBuilder stringBuilder = new StringBuilder(bankNo);
            // newLength is the final length with spaces. For 16 digits it is 20, with inserts at
            // 0, 5, 10 and 15. For "6222021234" it is 12, giving "6222 0212 34" after the leading
            // space is removed.
            int newLength = (bankNo.length() / 4) + bankNo.length();
            for (int i = 0; i < newLength; i++) {
                if (i % 5 == 0) {
                    stringBuilder.insert(i, " ");
                }
            }
            stringBuilder.deleteCharAt(0);
            tvBankNum.setText(stringBuilder.toString());
        }

        // A missing branch name is shown as empty text.
        tvB.setText(cardInfoBean.get(position).getBranchBankName() == null ? "" : cardInfoBean.get(position).getBranchBankName());
        return convertView;

    }
}
