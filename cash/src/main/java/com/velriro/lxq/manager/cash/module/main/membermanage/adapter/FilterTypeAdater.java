/*
 * Renders selectable filter chips from BillScreenBean items and keeps the selection inside the
 * beans themselves, so the data list is the only record of what is chosen. renderFilterType draws
 * each chip from its bean's selected flag and optional icon. toggleItem and clearSelection change
 * those flags and then redraw the whole list. In single-select mode, selecting one chip first
 * clears all the others; multi-select is the default.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillScreenBean;

public class FilterTypeAdater extends BaseQuickAdapter {

    /**
     * Read only when an item is being selected, so switching it off leaves chips that are already
     * selected as they are.
     */
    private boolean multiSelect = true; // 是否支持多选

    public FilterTypeAdater() {
        super(R.layout.bill_layout_screen_type_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderFilterType(helper, (BillScreenBean) item);
    }

    protected void renderFilterType(BaseViewHolder helper, BillScreenBean item) {
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.layout);

        if (item.isSelected()) {
            layout.setBackgroundResource(R.drawable.red_corners_rim_red);
            tvType.setTextColor(mContext.getResources().getColor(R.color.theme));
        } else {
            layout.setBackgroundResource(R.drawable.white_corners_grad);
            tvType.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // A positive imageSource is used as a drawable resource id; zero or less means no icon.
        if (item.getImageSource() > 0) {
            // mutate gives this row its own drawable state, so tinting it does not recolour the
            // same icon in other rows.
            Drawable drawable = mContext.getResources().getDrawable(item.getImageSource()).mutate();
            if (item.isSelected()) {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.theme));
            } else {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.text_explain));
            }
            tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvType.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.dp3));
        } else {
            // The icon must be removed here because the holder may have shown an icon for a
            // different item.
            tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tvType.setText(item.getName());
    }

    public void toggleItem(BillScreenBean selectItem) {
        if (selectItem.isSelected()) {
            selectItem.setSelected(false);
        } else {
            // In single-select mode every item is cleared first, and that call already redraws the
            // list once before the notify below.
            if (!multiSelect) {
                clearSelection();
            }
            // The item is unselected in this branch, so this always sets it to selected.
            selectItem.setSelected(!selectItem.isSelected());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (Object item : getData()) {
            ((BillScreenBean) item).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
