/*
 * List adapter whose rows each show one LabelCount's label. The quick-adapter base calls convert
 * for every row it binds; convert casts the item and hands it to bindDiscount, which writes the
 * label into the row's tv_name view.
 */
package com.velriro.lxq.manager.cash.module.main.receive.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.receive.bean.LabelCount;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter {

    public DiscountAdapter(int layoutResId, @Nullable List<LabelCount> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The constructor only takes a List<LabelCount>, so each row item is cast back to that
        // type here before binding.
        bindDiscount(helper, (LabelCount) item);
    }

    /**
     * Protected so a subclass can change how a row is bound. The row layout given to the
     * constructor must contain a TextView with id tv_name.
     */
    protected void bindDiscount(BaseViewHolder helper, LabelCount item){
      
        TextView tvName = helper.getView(R.id.tv_name);

        tvName.setText(item.getLabel());
    }
}
