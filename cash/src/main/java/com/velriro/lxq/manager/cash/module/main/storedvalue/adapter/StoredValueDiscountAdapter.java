/*
 * Binds one StoredValueDiscountBean to each stored_value_discount_item_main row. The title line
 * shows the store and give amounts, formatted by PriceUtils, in mixed sizes and colours, and the
 * second line shows the validity dates. convert casts each item and hands it to bindDiscount.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.storedvalue.bean.StoredValueDiscountBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;

import java.util.List;

/**
 * 储值优惠适配器
 */
public class StoredValueDiscountAdapter extends BaseQuickAdapter {
    /**
     * State sets for the ColorStateList built below. Index 0 matches when the row is not pressed
     * and index 1 when it is pressed, paired by position with the colours array.
     */
    int[][] stateColors = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}};


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDiscount(helper, (StoredValueDiscountBean) item);
    }

    public StoredValueDiscountAdapter(@Nullable List data) {
        super(R.layout.stored_value_discount_item_main, data);
    }

    protected void bindDiscount(BaseViewHolder helper, StoredValueDiscountBean item) {
        TextView tvValue = (TextView) helper.getView(R.id.tv_value);
        TextView tvValidity = (TextView) helper.getView(R.id.tv_validity);
        Resources resources = mContext.getResources();
        int textColorTitle = resources.getColor(R.color.text_title);
        int textColorContent = resources.getColor(R.color.text_content);
        // Rows not in use keep the content colour in every state. Rows in use show the title
        // colour and switch to the content colour while pressed.
        if (!item.isUseStatus()) {
            tvValue.setTextColor(textColorContent);
        } else {
            int[] colors = new int[]{textColorTitle, textColorContent};
            ColorStateList stateList = new ColorStateList(stateColors, colors);
            tvValue.setTextColor(stateList);
        }
        String storeMoney = PriceUtils.formatPrice(item.getStoreMoney());
        String giveMoney = PriceUtils.formatPrice(item.getGiveMoney());
        String text = mContext.getString(R.string.stored_value_discount_item_title, storeMoney, giveMoney);
        SpannableStringBuilder styledText = new SpannableStringBuilder(text);
        // Sizes are in dp: the first character is 18 and the rest are 25.
        styledText.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan(25, true), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans assume the string puts one character before storeMoney. If the
        // formatted store amount has 6 characters, indices 0–6 take the title colour and index 7
        // to the end takes the theme colour.
        styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_title)), 0, storeMoney.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme)), storeMoney.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvValue.setText(styledText);
        tvValidity.setText(mContext.getString(R.string.data_data, item.getValidBeginDate(), item.getValidEndDate()));
    }
}
