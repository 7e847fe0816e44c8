/*
 * Binds a list of CheckableItem rows, each showing a name and a checked or unchecked icon.
 * BaseQuickAdapter calls convert for each visible row, and convert hands the drawing to
 * renderItem. toggleCheck flips one item's flag in the shared data list and refreshes the list so
 * the icon redraws.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.CheckableItem;

import java.util.List;

public class RepeatAdapter extends BaseQuickAdapter<CheckableItem,BaseViewHolder> {

    public RepeatAdapter(int layoutResId, @Nullable List<CheckableItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckableItem item){
        renderItem(helper,item);
    }

    /**
     * position must be a valid index into getData(), or List.get throws; notifyDataSetChanged then
     * rebinds every row, not just the toggled one.
     */
    public void toggleCheck(int position){
        if(getData()!=null){
            CheckableItem item = getData().get(position);
            item.setChecked(!item.isChecked());
            notifyDataSetChanged();
        }
    }

    protected void renderItem(BaseViewHolder helper, CheckableItem item){
        ImageView iv = helper.getView(R.id.iv_check);
        TextView tv = helper.getView(R.id.tv_name);
        iv.setVisibility(View.VISIBLE);
        tv.setText(item.getName());
        tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_title));
        iv.setImageResource(item.isChecked()?R.drawable.ic_check:R.drawable.ic_unchecked);
    }
}
