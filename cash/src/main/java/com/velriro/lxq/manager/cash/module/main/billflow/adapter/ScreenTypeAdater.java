/*
 * Renders filter options as chips whose look follows each BillScreenBean's selected flag: a
 * red-rimmed background with theme-coloured text, or a white background with black text.
 * toggleSelected and clearSelection change only the beans' flags and then redraw the whole list,
 * so the beans hold the selection. toggleSelected never clears other items, so several can be
 * selected at once.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillScreenBean;

public class ScreenTypeAdater extends BaseQuickAdapter<BillScreenBean, BaseViewHolder> {
  public ScreenTypeAdater(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, BillScreenBean item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, BillScreenBean item) {

    TextView type = helper.getView(R.id.tv_type);
    RelativeLayout layout = helper.getView(R.id.layout);

    // Both branches set background and colour, because recycled views would otherwise keep the
    // previous item's look.
    if (item.isSelected()) {
      layout.setBackgroundResource(R.drawable.red_corners_rim_red);
      type.setTextColor(mContext.getResources().getColor(R.color.theme));
    } else {
      layout.setBackgroundResource(R.drawable.white_corners_grad);
      type.setTextColor(mContext.getResources().getColor(R.color.black));
    }
    type.setText(item.getName());
  }

  /**
   * Flips the bean's own flag. notifyDataSetChanged then rebinds every row, not just this one.
   */
  public void toggleSelected(BillScreenBean item) {
    item.setSelected(!item.isSelected());
    notifyDataSetChanged();
  }

  /**
   * Deselects every item in getData(), then rebinds all rows once rather than once per item.
   */
  public void clearSelection() {
    for (BillScreenBean datum : getData()) {
      datum.setSelected(false);
    }
    notifyDataSetChanged();
  }
}
