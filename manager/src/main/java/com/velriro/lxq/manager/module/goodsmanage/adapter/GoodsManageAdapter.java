/*
 * Fills one goods row: the picture, the name with an optional hot icon, the formatted price, an
 * optional bar code, the stock, and a sales badge. The badge's colour comes from saleType, and the
 * number it shows comes from saleDay, which picks one of three sales counters. Every branch sets
 * its views in both directions because BaseQuickAdapter recycles holders. Without that, a hidden
 * bar code or hot icon from an earlier item would carry over into a new one.
 */
package com.velriro.lxq.manager.module.goodsmanage.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsManageBean;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.widget.ShapeImageView;

import java.util.List;

/**
 * 说明：商品管理-商品管理适配器
 */
public class GoodsManageAdapter extends BaseQuickAdapter<GoodsManageBean.GoodsListBean, BaseViewHolder> {

    /**
     * Supplies the hot-icon drawable and the badge text colours.
     */
    private Activity activity;

    public GoodsManageAdapter(@Nullable List<GoodsManageBean.GoodsListBean> data, Activity activity) {
        super(R.layout.goods_manage_item_goods, data);
        this.activity = activity;
    }

    /**
     * 装配数据
     *
     * @param helper 适配器holder
     * @param item   商品信息
     */
    @Override
    protected void convert(BaseViewHolder helper, GoodsManageBean.GoodsListBean item) {
        ShapeImageView ivGoodsPic = helper.getView(R.id.iv);
        TextView tvGoodsName = helper.getView(R.id.tv_name);
        TextView tvGoodsPrice = helper.getView(R.id.tv_price);
        TextView tvGoodsStock = helper.getView(R.id.tv_stock);
        TextView tvBarCode = helper.getView(R.id.tv_barcode);
        LinearLayout llGoodSale = helper.getView(R.id.ll_sale);
        TextView tvSaleSum = helper.getView(R.id.tv_sale_num);
        TextView tvSaleDay = helper.getView(R.id.tv_sale_tip);

        // dp60 is used as both the target width and height, so the loader is asked for a square
        // image.
        int picWidth = (int) mContext.getResources().getDimension(R.dimen.dp60);
        // The goods picture is a relative path appended to a fixed image host. A null or empty
        // path skips the network load and shows the bundled default image instead.
        if (!TextUtils.isEmpty(item.getGoodsPic())) {
            ImageLoader.getInstance().loadImage(mContext, "http://img.shop.example/" + item.getGoodsPic(), ivGoodsPic, picWidth, picWidth);
        } else {
            ivGoodsPic.setImageResource(R.drawable.ic_goods_default);
        }

        if (item.isIsRecommend()) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set from its minimum size first.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.goods_manage_goods_hot);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGoodsName.setCompoundDrawables(drawable, null, null, null);
        } else {
            // The icon is cleared explicitly so a recycled row does not keep it from an earlier
            // recommended item.
            tvGoodsName.setCompoundDrawables(null, null, null, null);
        }

        tvGoodsName.setText(item.getGoodsName());
        // The price is formatted by MoneyFormatter and then placed in the currency template.
        tvGoodsPrice.setText(mContext.getString(R.string.coupon_rmb_value, MoneyFormatter.format(item.getSalePrice())));
        // The prefix string and the code are joined directly. An empty or null code gives empty
        // text, and the next check hides the view.
        tvBarCode.setText(TextUtils.isEmpty(item.getBarCode()) ? "" : mContext.getString(R.string.goods_manage_barcode_) + item.getBarCode());
        if (TextUtils.isEmpty(item.getBarCode())) {
            tvBarCode.setVisibility(View.GONE);
        } else {
            tvBarCode.setVisibility(View.VISIBLE);
        }

        tvGoodsStock.setText(mContext.getString(R.string.goods_manage_stock_value, item.getStockNum()));
        tvGoodsStock.setVisibility(View.VISIBLE);

        // saleType 3 draws a yellow badge and 4 draws a gray one. Any other value makes the badge
        // INVISIBLE rather than GONE, so the row keeps its space and layout.
        switch (item.getSaleType()) {
            case 3:
                llGoodSale.setVisibility(View.VISIBLE);
                tvSaleSum.setBackgroundResource(R.drawable.goods_manage_item_yellow_right);
                tvSaleDay.setBackgroundResource(R.drawable.goods_manage_item_yellow_left);
                tvSaleSum.setTextColor(ContextCompat.getColor(activity, R.color.goods_manage_yellow));
                break;
            case 4:
                llGoodSale.setVisibility(View.VISIBLE);
                tvSaleSum.setBackgroundResource(R.drawable.goods_manage_item_gray_right);
                tvSaleDay.setBackgroundResource(R.drawable.goods_manage_item_gray_left);
                tvSaleSum.setTextColor(ContextCompat.getColor(activity, R.color.text_explain));
                break;
            default:
                llGoodSale.setVisibility(View.INVISIBLE);
                break;
        }

        // 按统计天数显示对应销量
        switch (item.getSaleDay()) {
            // The sales text is set even when the badge is hidden. For example, saleDay 7 shows
            // sevenSaleNum, 30 shows thirtySaleNum, and any other value, such as 0, falls back to
            // saleNum.
            case 7:
                // Appending "" turns the int into a String. Without it, TextView.setText(int)
                // would treat the number as a resource id.
                tvSaleSum.setText(item.getSevenSaleNum() + "");
                break;
            case 30:
                tvSaleSum.setText(item.getThirtySaleNum() + "");
                break;
            default:
                tvSaleSum.setText(item.getSaleNum() + "");
                break;
        }
    }
}
