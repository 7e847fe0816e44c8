/*
 * Binds HomeItemBean entries into home_shop_item_marketing_tool rows; bindItem sizes each image so
 * two fit side by side across the screen and shows the bean's resource as a non-clickable picture.
 */
package com.velriro.lxq.manager.cash.module.home.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.home.bean.HomeItemBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.widget.ShapeImageView;

import java.util.List;

public class HomeShopMarketingToolAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {

    public HomeShopMarketingToolAdapter(@Nullable List data) {
        super(R.layout.home_shop_item_marketing_tool, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, HomeItemBean bean){
        ShapeImageView shapeImageView = (ShapeImageView) holder.getView(R.id.iv_pic);
        int screenMargin = (int) mContext.getResources().getDimension(R.dimen.dp15);
        // Two columns share the width left after three margins: 1080 px with 45 px margins gives
        // (1080 - 135) / 2 = 472 px wide, and 0.54 × 472 truncates to 254 px high.
        int width = (DisplayUtil.getDisplayMetrics(mContext).widthPixels - 3*screenMargin) / 2;
        int height = (int) (0.54 * width);
        // New RelativeLayout params replace any size, margins or rules the image had from the
        // layout file.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        shapeImageView.setLayoutParams(params);
        shapeImageView.setImageResource(bean.getResId());
        shapeImageView.setClickable(false);
        shapeImageView.setPressedColor(R.color.white_alpha_100);
    }
}
