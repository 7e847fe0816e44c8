/*
 * Renders filter-type chips whose selected state lives on each BillScreenBean rather than in the
 * adapter. convert styles a chip from that flag. toggleSelected and clearSelection change the
 * flags and then redraw the whole list.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.bean.BillScreenBean;

public class ScreenTypeAdater extends BaseQuickAdapter<BillScreenBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, BillScreenBean bean) {
        TextView tvTitle = helper.getView(R.id.tv_type);
        RelativeLayout layout = helper.getView(R.id.layout);
        // Every branch sets both the background and the text colour, so a recycled chip never
        // keeps the styling of its previous item.
        if(bean.isSelected()){
            layout.setBackgroundResource(R.drawable.red_corners_rim_red);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.theme));
        }else{
            layout.setBackgroundResource(R.drawable.white_corners_grad);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        tvTitle.setText(bean.getTitle());
    }


    public ScreenTypeAdater() {
        super(R.layout.bill_layout_screen_type_item);
    }


    /**
     * Only the given bean is flipped and other beans are left as they are, so several chips can be
     * selected at once. The full notifyDataSetChanged rebinds every visible row.
     */
    public final void toggleSelected(BillScreenBean bean) {
        bean.setSelected(!bean.isSelected());
        notifyDataSetChanged();
    }
    /**
     * 清空所有分组的选中状态
     */
    public final void clearSelection() {
        for (Object item  : getData()) {
            BillScreenBean bean = (BillScreenBean) item;
            bean.setSelected(false);
        }
        notifyDataSetChanged();
    }

}
