/*
 * Feeds a sectioned list of goods. Each category in the left list becomes a section header, and
 * the goods list at the same index in the right list supplies that section's rows. Section n reads
 * leftStr.get(n) for its header and rightStr.get(n) for its rows, so the two lists must be kept in
 * parallel. Each goods row shows picture, name, stock, price and selected quantity. Its add and
 * reduce buttons pass the row's views and goods object to the CartItemListener set through
 * setmGoodListener, which makes the actual count changes.
 */
package com.velriro.lxq.manager.module.openbill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.openbill.listener.CartItemListener;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.headlistview.adapter.CustomizeLVBaseAdapter;

import java.util.List;

public class GoodPriceAdapter extends CustomizeLVBaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds one category per section, and its size sets the section count.
     */
    private List<GoodsListBean.CgoodsCateListBean> leftStr;
    /**
     * Holds the goods of each section in parallel with leftStr, so rightStr.get(s).get(r) is row r
     * of section s.
     */
    private List<List<GoodsListBean.CgoodsInfoListBean>> rightStr;
    /**
     * Stays null until setmGoodListener is called. While it is null, button presses do nothing and
     * the refresh step is skipped.
     */
    private CartItemListener mGoodListener;

    public GoodPriceAdapter(Context context, List<GoodsListBean.CgoodsCateListBean> leftArray,
                            List<List<GoodsListBean.CgoodsInfoListBean>> rightArray) {
        mContext = context;
        leftStr = leftArray;
        rightStr = rightArray;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    final class ItemViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public TextView stockText;
        public TextView priceText;
        public TextView moneyMarkText;
        public TextView numberText;
        public ImageView reduceButton;
        public ImageView addButton;
    }


    final class SectionHeaderViewHolder {
        TextView categoryText;
    }

    @Override
    public Object getItem(int section, int row) {
        return rightStr.get(section).get(row);
    }

    @Override
    public long getItemId(int section, int row) {
        // Only the row index is returned, so the same ids repeat in every section.
        return row;
    }

    @Override
    public int getSectionCount() {
        return leftStr.size();
    }

    @Override
    public int getCountForSection(int section) {
        return rightStr.get(section).size();
    }

    @Override
    public View getItemView(int section, int row, View convertView,
                            ViewGroup parent) {

        final ItemViewHolder itemViewHolder;
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.open_bill_layout_good_info_item, parent,
                    false);
            itemViewHolder.headImage = convertView.findViewById(R.id.iv_good_head);
            itemViewHolder.nameText = convertView.findViewById(R.id.tv_message);
            itemViewHolder.stockText = convertView.findViewById(R.id.tv_stock);
            itemViewHolder.priceText = convertView.findViewById(R.id.tv_price);
            itemViewHolder.moneyMarkText = convertView.findViewById(R.id.tv_money_mark);
            itemViewHolder.numberText = convertView.findViewById(R.id.tv_number);
            itemViewHolder.reduceButton = convertView.findViewById(R.id.iv_reduce);
            itemViewHolder.addButton = convertView.findViewById(R.id.iv_add);

            // The currency mark never changes, so it is set once at inflation instead of on every
            // bind.
            itemViewHolder.moneyMarkText.setText("¥");
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        final GoodsListBean.CgoodsInfoListBean itemData = rightStr.get(section).get(row);

        //设置图片
        ImageLoader.getInstance().display(mContext, itemData.getGoodsPic(), itemViewHolder.headImage, ImageLoader.SIZE_3);
        itemViewHolder.nameText.setText(itemData.getGoodsName());
        // Stock arrives as a string and is parsed to an int before it is formatted into the stock
        // label.
        itemViewHolder.stockText.setText(mContext.getString(R.string.str_bill_dialog_option_stock, Integer.parseInt(itemData.getStockNum())));
        itemViewHolder.priceText.setText("" + itemData.getSalePrice());


        //初始化
        if (itemViewHolder.reduceButton.getVisibility() == View.GONE && mGoodListener != null) {
            mGoodListener.refresh(itemViewHolder.numberText, itemViewHolder.reduceButton, itemData);
        }

        // Visibility comes from the stored selection count. A count of 0 or less hides both the
        // reduce button and the number, while a count of 2 shows both with "2".
        itemViewHolder.reduceButton.setVisibility(itemData.getStockSelectNum() <= 0 ? View.GONE : View.VISIBLE);
        itemViewHolder.numberText.setVisibility(itemData.getStockSelectNum() <= 0 ? View.GONE : View.VISIBLE);
        itemViewHolder.numberText.setText("" + itemData.getStockSelectNum());

        // Click handlers are replaced on every bind, so a recycled row's buttons act on the goods
        // now shown, captured as itemData. Both handlers pass the same three views so the listener
        // can update them in place.
        itemViewHolder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                if (mGoodListener != null)
                    mGoodListener.onReduce(itemViewHolder.addButton,
                            itemViewHolder.numberText, itemViewHolder.reduceButton, itemData);
            }
        });
        itemViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                if (mGoodListener != null)
                    mGoodListener.onAdd(itemViewHolder.addButton,
                            itemViewHolder.numberText, itemViewHolder.reduceButton, itemData);
            }
        });
        return convertView;

    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {

        SectionHeaderViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SectionHeaderViewHolder();
            convertView = inflater.inflate(R.layout.open_bill_layout_good_info_head, parent,
                    false);
            viewHolder.categoryText = convertView.findViewById(R.id.tv_category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionHeaderViewHolder) convertView.getTag();
        }

        convertView.setClickable(false);

        viewHolder.categoryText.setText(leftStr.get(section).getCateName());
        return convertView;
    }

    /**
     * Handlers read this field when clicked, so setting it later still reaches rows that are
     * already bound. The refresh step only runs for rows bound after it is set.
     */
    public void setmGoodListener(CartItemListener mGoodListener) {
        this.mGoodListener = mGoodListener;
    }
}
