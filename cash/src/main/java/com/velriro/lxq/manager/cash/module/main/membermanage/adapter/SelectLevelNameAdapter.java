/*
 * Shows member level groups as selectable cards, each listing all its level names one per line. A
 * card counts as selected when its level type code equals that of selectedLevel; setSelectedLevel
 * stores the choice and redraws every row. onBindViewHolder calls super first, which runs convert
 * and bindLevel to set text, icon, padding and shadow. It then overrides the card's margins using
 * the same selection test.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberSystsemBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.widget.shadowdrawable.ShadowDrawable;

public class SelectLevelNameAdapter extends BaseQuickAdapter<MemberSystsemBean, BaseViewHolder> {


    /**
     * Package-private; null means no selection. Compared by level type code only, so a different
     * object with the same code is treated as selected.
     */
    MemberSystsemBean selectedLevel;

    @Override
    protected void convert(BaseViewHolder holder, MemberSystsemBean item) {
        bindLevel(holder, item);
    }

    public SelectLevelNameAdapter() {
        super(R.layout.member_manage_layout_select_level_name_item);
    }

    public MemberSystsemBean getSelectedLevel() {
        return selectedLevel;
    }

    public void setSelectedLevel(MemberSystsemBean selectedLevel) {
        this.selectedLevel = selectedLevel;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // 数据集合的数据
        MemberSystsemBean memberSystsemBean = getItem(position);

        if (mData != null && mData.size() > 0 && holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            int spaceHor = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
            int spaceVer = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Margins depend on position and selection. At positions 0 and 1, an unselected card
            // gets (dp8, dp15, dp8, dp8) and a selected one gets (0, dp8, 0, 0). At later
            // positions, an unselected card gets dp8 on all sides and a selected one gets none.
            if (position < 2) {
                if (selectedLevel != null && memberSystsemBean.getLevelTypeCode() != null
                        && memberSystsemBean.getLevelTypeCode().equals(selectedLevel.getLevelTypeCode())) {
                    layoutParams.setMargins(0, spaceHor, 0, 0);
                } else {
                    layoutParams.setMargins(spaceHor, spaceVer, spaceHor, spaceHor);
                }
            } else {
                if (selectedLevel != null && memberSystsemBean.getLevelTypeCode() != null
                        && memberSystsemBean.getLevelTypeCode().equals(selectedLevel.getLevelTypeCode())) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(spaceHor, spaceHor, spaceHor, spaceHor);
                }
            }
        }

    }

    /**
     * 绑定级别
     */
    protected void bindLevel(BaseViewHolder helper, MemberSystsemBean item) {
        ImageView iv_select = helper.getView(R.id.iv_select);
        TextView tv_content = helper.getView(R.id.tv_content);
        LinearLayout ll_root = helper.getView(R.id.ll_root);

        int spaceHor = DisplayUtil.dip2px(mContext, 8);
        int spaceVer = DisplayUtil.dip2px(mContext, 15);
        int padding = DisplayUtil.dip2px(mContext, 20);
        // Selected cards get the theme text colour, a 20dp top padding instead of 15dp, the
        // checked icon and a shadow drawable whose colour #4c000000 is partly transparent black.
        // The unselected branch passes a fully transparent colour and 0 where this branch passes
        // spaceHor.
        if (selectedLevel != null && item.getLevelTypeCode() != null
                && item.getLevelTypeCode().equals(selectedLevel.getLevelTypeCode())) {
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
            tv_content.setPadding(spaceVer, padding, spaceVer, spaceVer);
            iv_select.setImageResource(R.drawable.photoselect_checkbox_check);
            ShadowDrawable.setShadowDrawable(ll_root,
                    Color.WHITE,
                    DisplayUtil.dip2px(App.getInstance(), 5.0f),
                    Color.parseColor("#4c000000"),
                    spaceHor,
                    0,
                    0);
        } else {
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_content));
            tv_content.setPadding(spaceVer, spaceVer, spaceVer, spaceVer);
            iv_select.setImageResource(R.drawable.ic_order_extract);
            ShadowDrawable.setShadowDrawable(ll_root,
                    Color.WHITE,
                    DisplayUtil.dip2px(App.getInstance(), 5.0f),
                    Color.parseColor("#00000000"),
                    0,
                    0,
                    0);
        }
        // Each name is followed by a newline and the last newline is then cut, so names "A" and
        // "B" become "A\nB". A null or empty list sets "", which clears the previous row's text.
        String name = "";
        if (item.getLevelNames() != null && item.getLevelNames().size() > 0) {
            for (int i = 0; i < item.getLevelNames().size(); i++) {
                name = name + item.getLevelNames().get(i).getLevelName() + "\n";
            }
            name = name.substring(0, name.length() - 1);
        }
        tv_content.setText(name);
    }
}
