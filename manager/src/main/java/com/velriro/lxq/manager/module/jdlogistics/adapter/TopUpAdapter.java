/*
 * Binds top-up amount tiles: each DefaultTopUpBean's name is shown as the value, and its selected
 * flag switches the tile background and the check icon. Selection lives on the beans, so the
 * caller changes the flags and then rebinds the list.
 */
package com.velriro.lxq.manager.module.jdlogistics.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.bean.DefaultTopUpBean;

import java.util.List;

public class TopUpAdapter extends BaseQuickAdapter {

    public TopUpAdapter(@Nullable List data) {
        super(R.layout.jdlogsitics_item_top_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        DefaultTopUpBean bean = (DefaultTopUpBean) item;
        RelativeLayout rlBg = (RelativeLayout)helper.getView(R.id.rl_bg);
        TextView tvValue = (TextView)helper.getView(R.id.tv_value);
        ImageView ivSelect = (ImageView)helper.getView(R.id.iv_select);

        if (bean.isSelected()) {
            rlBg.setBackgroundResource(R.drawable.top_up_value_selected);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            rlBg.setBackgroundResource(R.drawable.top_up_value_normal);
            // INVISIBLE rather than GONE keeps the icon's space, so the tile layout does not shift
            // when the selection changes.
            ivSelect.setVisibility(View.INVISIBLE);
        }

        // The bean's name is shown as the amount text without any formatting.
        tvValue.setText(bean.getName());
    }
}
