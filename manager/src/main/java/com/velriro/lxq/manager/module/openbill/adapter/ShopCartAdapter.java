/*
 * Binds the shopping-cart list, where each row shows a goods item with its quantity and add and
 * reduce buttons. Button presses pass the row's views and goods object to the public listener
 * field, which makes the count change. Type 2 goods get a default picture and no stock or spec
 * line, while other goods load their picture and show stock and the chosen spec. updateData swaps
 * the whole backing list and redraws it.
 */
package com.velriro.lxq.manager.module.openbill.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.openbill.listener.CartItemListener;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

import java.util.List;

public class ShopCartAdapter extends BaseQuickAdapter{

    /**
     * Handlers read this field when clicked, so it may be assigned after rows are bound. While it
     * is null, button presses do nothing.
     */
    public CartItemListener listener;
    public ShopCartAdapter(@Nullable List data) {
        super(R.layout.open_bill_layout_shopping_cart_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        final GoodsListBean.CgoodsInfoListBean data=(GoodsListBean.CgoodsInfoListBean)item;

        ImageView headImage = helper.getView(R.id.iv_good_head);
        TextView nameText = helper.getView(R.id.tv_message);
        TextView stockText = helper.getView(R.id.tv_stock);
        TextView priceText = helper.getView(R.id.tv_price);
        TextView extraText = helper.getView(R.id.tv_extra);
        final TextView numberText = helper.getView(R.id.tv_number);
        final ImageView reduceButton = helper.getView(R.id.iv_reduce);
        final ImageView addButton = helper.getView(R.id.iv_add);

        nameText.setText(data.getGoodsName());
        // A count of 0 or less hides the reduce button and the number, leaving only the add button
        // visible.
        reduceButton.setVisibility(data.getStockSelectNum() <= 0 ? View.GONE : View.VISIBLE);
        numberText.setVisibility(data.getStockSelectNum() <= 0 ? View.GONE : View.VISIBLE);
        numberText.setText("" + data.getStockSelectNum());
        if (data.getType() == 2){
            headImage.setImageResource(R.drawable.ic_goods_default);
            stockText.setVisibility(View.GONE);
            extraText.setVisibility(View.GONE);
            priceText.setText(""+data.getSalePrice());
        }else{
            //设置图片
            ImageLoader.getInstance().display(mContext,data.getGoodsPic(),headImage,ImageLoader.SIZE_3);
            stockText.setText(mContext.getString(R.string.str_bill_dialog_option_stock,Integer.parseInt(data.getStockNum())));
            // Spec options are joined with "|;", and selectSpec picks the one shown. For example,
            // "Red|;Blue" with selectSpec 0 shows "Red".
            extraText.setVisibility(TextUtils.isEmpty(data.getSpec())? View.GONE:View.VISIBLE);
            if (!TextUtils.isEmpty(data.getSpec())){
                String[] arraySpec = data.getSpec().split("\\|;");
                extraText.setText(mContext.getString(R.string.str_bill_dialog_option_spec,arraySpec[data.getSelectSpec()]));
            }
            priceText.setText(""+data.getSalePrice());
        }

        // Handlers are set again on every bind, so recycled row views act on the goods now shown.
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                if (listener!=null)
                    listener.onReduce(addButton, numberText, reduceButton, data);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                if (listener!=null)
                    listener.onAdd(addButton, numberText, reduceButton, data);
            }
        });

    }

    /**
     * Stores the caller's list reference as the adapter data and redraws every row. Later changes
     * to that list appear after the next notify.
     */
    public final void updateData(List data){
        mData=data;
        notifyDataSetChanged();
    }
}
