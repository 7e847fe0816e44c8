/*
 * Binds each QR code style to a row. The image gets 48x80dp for type 0 and 80x80dp for any other
 * type. The root background uses the theme color when the item is selected and the plain style
 * color otherwise. The thumbnail is loaded from a fixed picture host joined with the item's
 * thumbnail path.
 */
package com.velriro.lxq.manager.module.h5shop;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

/**
 * 二维码
 */
public class QRCodeStyleAdapter extends BaseQuickAdapter<QRCodeStyleBean, BaseViewHolder> {
    private Activity hostActivity;

    protected QRCodeStyleAdapter() {
        super(0);

    }

    @Override
    protected void convert(BaseViewHolder helper, QRCodeStyleBean item) {
        LinearLayout rootView=helper.getView(R.id.root);
        ImageView iv=helper.getView(R.id.iv);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenUtils.dp2px(mContext,48),ScreenUtils.dp2px(mContext,80));
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(ScreenUtils.dp2px(mContext,80),ScreenUtils.dp2px(mContext,80));
        // Both branches set the size and the background on every bind, so a reused row never keeps
        // a previous item's values.
        if(item.getType()==0)
            iv.setLayoutParams(layoutParams);
        else iv.setLayoutParams(layoutParams2);
        if(item.isSelected()){
            rootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.home_theme_color));
        }
        else {
            rootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.qrcode_style_bg));
        }
        ImageLoader.getInstance().load(mContext, "http://pic.storefront.example/"+item.getThumbPicPath(), iv);
    }
}
