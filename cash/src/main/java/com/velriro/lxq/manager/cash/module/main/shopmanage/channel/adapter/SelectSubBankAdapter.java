/*
 * Binds each sub-branch bank entry to a row showing its name and its code. The code is inserted
 * into a string resource used as a format. convert hands each row to bindSubBankItem.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.SubBankBean;

import java.util.List;

public class SelectSubBankAdapter extends BaseQuickAdapter<SubBankBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, SubBankBean item) {
        bindSubBankItem(helper, item);
    }


    /**
     * 支行List
     *
     * @param data
     */
    public SelectSubBankAdapter(@Nullable List data) {
        // Raw list type, so elements are checked only when convert casts them to SubBankBean.
        super(R.layout.channel_item_sub_bank, data);
    }

    /**
     * 支行条目绑定接口
     *
     * @param holder
     * @param item
     */
    protected void bindSubBankItem(BaseViewHolder holder, SubBankBean item) {
        TextView bankName = holder.getView(R.id.tv_subbank_name);
        TextView bankCode = holder.getView(R.id.tv_subbank_code);

        bankName.setText(item.getBranchName());
        // The resource must hold exactly the format the code needs. If it uses %s, a null code
        // prints as the word null.
        bankCode.setText(String.format(mContext.getString(R.string.channel_subbank_code), item.getBranchCode()));
    }
}
