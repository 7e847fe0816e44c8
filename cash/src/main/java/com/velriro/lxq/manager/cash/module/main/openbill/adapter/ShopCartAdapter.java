/*
 * Lists cart goods as rows with picture, name, spec, price and plus/minus controls, and forwards
 * those controls to a CartChangeListener. convert passes each item to bindItem, which sets every
 * view from the item. bindItem also installs fresh click handlers that capture that row's views
 * and item, so the listener can update the count and buttons in place. The list comes from the
 * constructor or from setGoodsList, which swaps it in whole and redraws. No click is reported
 * until setListener has been called.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.openbill.listener.CartChangeListener;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

import java.util.List;

public class ShopCartAdapter extends BaseQuickAdapter<GoodsListBean.CgoodsInfoListBean, BaseViewHolder> {

    /**
     * Stays null until setListener is called; clicks are ignored while it is null.
     */
    private CartChangeListener listener;

    public ShopCartAdapter(int resId, @Nullable List<GoodsListBean.CgoodsInfoListBean> cart) {
        super(resId, cart);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.CgoodsInfoListBean cgoodsInfoListBean) {
        bindItem(helper, cgoodsInfoListBean);
    }

    protected void bindItem(BaseViewHolder holder, final GoodsListBean.CgoodsInfoListBean goodsBean) {
        final ImageView imgHead = holder.getView(R.id.iv_good_head);
        ImageView timedSpecials = holder.getView(R.id.iv_timed_specials);
        final TextView tvName = holder.getView(R.id.tv_message);
        TextView tvSales = holder.getView(R.id.tv_stock);
        final TextView tvPrice = holder.getView(R.id.tv_price);
        final TextView tvOption = holder.getView(R.id.tv_extra);
        final TextView tvNumber = holder.getView(R.id.tv_number);
        final ImageView reduceIb = holder.getView(R.id.iv_reduce);
        final ImageView addIb = holder.getView(R.id.iv_add);
        final TextView tvOldPrice = holder.getView(R.id.tv_origin_price);
        tvName.setText(goodsBean.getGoodsName());
        // The minus button and the count appear only once at least one unit is chosen; at zero
        // only the plus button shows.
        reduceIb.setVisibility(goodsBean.getStockSelectNum() > 0 ? View.VISIBLE
                : View.GONE);
        tvNumber.setVisibility(goodsBean.getStockSelectNum() > 0 ? View.VISIBLE
                : View.GONE);
        tvNumber.setText(goodsBean.getStockSelectNum() + "");
        // type 2 goods have no picture and no specs
        if (goodsBean.getType() == 2) {
            // Type 2 rows show a fixed default picture and only the item's own sale price, and
            // they hide stock, spec, activity badge and old price.
            imgHead.setImageResource(R.drawable.ic_goods_default);
            tvSales.setVisibility(View.GONE);
            tvOption.setVisibility(View.GONE);
            timedSpecials.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);
            tvPrice.setText("¥" + goodsBean.getSalePrice());
        } else {
            timedSpecials.setVisibility(View.VISIBLE);
            GlideImageHelp.getInstance().display(mContext, goodsBean.getGoodsPic(), imgHead, GlideImageHelp.defaultGoodOptions);
            tvSales.setVisibility(View.GONE);
            tvOption.setVisibility((goodsBean.getSpecList() != null
                    && goodsBean.getSpecList().size() > 0) ? View.VISIBLE
                    : View.GONE);
            // The spec and the price are read from the spec at selectSpec only when specs exist
            // and that index is not negative.
            if (goodsBean.getSpecList() != null
                    && goodsBean.getSpecList().size() > 0
                    && goodsBean.getSelectSpec() >= 0) {
                final String spec = goodsBean.getSpecList()
                        .get(goodsBean.getSelectSpec()).getSpec();
                tvOption.setText(TextUtils.isEmpty(spec) ? "" : mContext
                        .getString(R.string.str_bill_dialog_option_spec, spec));
                tvOption.setVisibility(View.VISIBLE);
            } else {
                tvOption.setVisibility(View.GONE);
            }
            timedSpecials.setVisibility(goodsBean.isHadActivityPrice() ? View.VISIBLE : View.GONE);
            if (goodsBean.getSpecList() != null && goodsBean.getSpecList().size() > 0 && goodsBean.getSelectSpec() >= 0) {
                // Under an activity the special price is shown, with the spec's sale price struck
                // through as the old price; an empty price leaves the price text blank rather than
                // a lone currency sign.
                final String price = goodsBean.isHadActivityPrice() ? goodsBean.getSpecList().get(goodsBean.getSelectSpec()).getSpecialPrice()
                        : goodsBean.getSpecList().get(goodsBean.getSelectSpec()).getSalePrice();
                tvPrice.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
                if (goodsBean.isHadActivityPrice()) {
                    tvOldPrice.setText("¥" + goodsBean.getSpecList().get(goodsBean.getSelectSpec()).getSalePrice());
                }
            } else {
                // Without a usable spec the item's own sale price is shown, for example "¥8.00"
                // for a sale price of "8.00".
                tvPrice.setText("¥" + goodsBean.getSalePrice());
            }
            tvOldPrice.setVisibility(goodsBean.isHadActivityPrice() ? View.VISIBLE : View.GONE);
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // The handlers are replaced on every bind, so they refer to the item now in this row; the
        // reduce handler passes the clicked view itself as the minus button.
        reduceIb.setOnClickListener(new View.OnClickListener() {
            @Override
            synchronized public void onClick(View v) {
                if (listener != null)
                    listener.onReduceClick(addIb, tvNumber, (ImageView) v, goodsBean);
            }
        });
        addIb.setOnClickListener(new View.OnClickListener() {
            @Override
            synchronized public void onClick(View v) {
                if (listener != null)
                    listener.onAddClick(addIb, tvNumber, reduceIb, goodsBean);
            }
        });
    }

    public void setListener(CartChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the backing list with the given one by reference and redraws every row.
     */
    public void setGoodsList(List<GoodsListBean.CgoodsInfoListBean> selectGoods) {
        this.mData = selectGoods;
        notifyDataSetChanged();

    }
}
