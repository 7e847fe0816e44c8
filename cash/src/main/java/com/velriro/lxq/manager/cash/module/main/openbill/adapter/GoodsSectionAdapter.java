/*
 * Feeds a sectioned goods list for opening a bill. Section count comes from the category list, and
 * each section's rows come from the matching inner goods list. Each row view is built or reused
 * through a view holder stored as the view's tag. Binding a row fills its image, name, stock,
 * price and selected count from the goods bean, then wires the plus and minus buttons to a
 * CartChangeListener, which owns every cart change. Both lists are kept by reference, so edits to
 * them appear the next time rows are bound.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.openbill.listener.CartChangeListener;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.headlistview.adapter.CustomizeLVBaseAdapter;

import java.util.List;

/**
 * Goods grouped by category for the sectioned list. Section i is categories.get(i) and its rows
 * are goodsGroups.get(i), so both lists must match in size and order.
 */
public class GoodsSectionAdapter extends CustomizeLVBaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Indexes of this list are the section numbers used by every getter below.
     */
    private List<GoodsListBean.CgoodsCateListBean> categories;
    /**
     * Inner list i holds the rows of section i; an index past an inner list's size makes List.get
     * throw IndexOutOfBoundsException.
     */
    private List<List<GoodsListBean.CgoodsInfoListBean>> goodsGroups;
    /**
     * Null until setListener is called; each use checks for null, so rows still bind and clicks do
     * nothing without it.
     */
    private CartChangeListener listener;

    public GoodsSectionAdapter(Context context, List<GoodsListBean.CgoodsCateListBean> categories, List<List<GoodsListBean.CgoodsInfoListBean>> goodsGroups) {
        this.context = context;
        this.categories = categories;
        this.goodsGroups = goodsGroups;
        // Fetched once and reused for both the row and header layouts.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public Object getItem(int section, int position) {
        // Returns the goods bean itself: section 1, position 2 gives the third goods of the second
        // category.
        return goodsGroups.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Ids are unique only within a section.
        return position;
    }

    @Override
    public int getSectionCount() {
        // Sections follow categories.size(), so a category without a matching inner list in
        // goodsGroups makes getCountForSection throw.
        return categories.size();
    }

    @Override
    public int getCountForSection(int section) {
        return goodsGroups.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        // A new row inflates its layout and caches the child views in a holder; a recycled row
        // takes the holder from its tag and skips the lookups.
        if (convertView == null) {
            holder = new GoodsViewHolder();
            // The parent supplies only layout params; false leaves attaching the view to the list.
            convertView = inflater.inflate(R.layout.open_bill_layout_good_info_item, parent, false);
            holder.headView = (ImageView) convertView.findViewById(R.id.iv_good_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_message);
            holder.stockView = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.specialsView = (ImageView) convertView.findViewById(R.id.iv_timed_specials);
            holder.soldOutView = (ImageView) convertView.findViewById(R.id.iv_sold_out);
            holder.soldOutBgView = convertView.findViewById(R.id.v_sold_out);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.reduceView = (ImageView) convertView.findViewById(R.id.iv_reduce);
            holder.addView = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        final GoodsListBean.CgoodsInfoListBean goodsBean = goodsGroups.get(section).get(position);
        // Image loading goes through the shared Glide helper with the default goods options.
        GlideImageHelp.getInstance().display(context, goodsBean.getGoodsPic(), holder.headView, GlideImageHelp.defaultGoodOptions);
        holder.nameView.setText(goodsBean.getGoodsName());
        // The stock value is formatted into a string resource as it is, null included.
        holder.stockView.setText(context.getString(R.string.str_bill_dialog_option_stock, goodsBean.getStockNum()));
        holder.priceView.setText(TextUtils.isEmpty(goodsBean.getSalePriceRange()) ? "" : goodsBean.getSalePriceRange());
        // onItemBound runs before visibility is reset below. It runs only while this row's minus
        // button is still hidden from its previous state.
        if (holder.reduceView.getVisibility() == View.GONE && listener != null) {
            listener.onItemBound(holder.numberView, holder.reduceView, goodsBean);
        }
        // Minus button and count follow the selected quantity: 0 hides both, 3 shows both with the
        // text 3.
        holder.reduceView.setVisibility(goodsBean.getStockSelectNum() > 0 ? View.VISIBLE : View.GONE);
        holder.numberView.setVisibility(goodsBean.getStockSelectNum() > 0 ? View.VISIBLE : View.GONE);
        holder.numberView.setText(goodsBean.getStockSelectNum() + "");
        // Click handlers capture this holder and these goods. They are set again on every bind, so
        // a recycled row acts on its current goods.
        final GoodsViewHolder finalHolder = holder;
        holder.reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            synchronized public void onClick(View v) {
                if (listener != null)
                    listener.onReduceClick(finalHolder.addView, finalHolder.numberView, finalHolder.reduceView, goodsBean);
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            synchronized public void onClick(View v) {
                if (listener != null)
                    listener.onAddClick(finalHolder.addView, finalHolder.numberView, finalHolder.reduceView, goodsBean);
            }
        });
        // INVISIBLE keeps the badge's space, so the name and price do not shift.
        holder.specialsView.setVisibility(goodsBean.isHadActivityPrice() ? View.VISIBLE
                : View.INVISIBLE);
        // Sold-out markers appear only when stock tracking is on and the stock is null or parses
        // to zero or less.
        try {
            // With stock tracking on, a stock of "0" or "-2" shows the markers and "5" hides them;
            // with tracking off, parseInt is never reached.
            if (ShopManager.getInstance().isStockEnabled() && (goodsBean.getStockNum() == null || Integer.parseInt(goodsBean.getStockNum()) <= 0)) {
                holder.soldOutView.setVisibility(View.VISIBLE);
                holder.soldOutBgView.setVisibility(View.VISIBLE);
            } else {
                holder.soldOutView.setVisibility(View.INVISIBLE);
                holder.soldOutBgView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // non-numeric stock: sold-out markers are hidden
            holder.soldOutView.setVisibility(View.INVISIBLE);
            holder.soldOutBgView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // The parent supplies only layout params; false leaves attaching the header to the
            // list.
            convertView = inflater.inflate(R.layout.open_bill_layout_good_info_head, parent, false);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tv_category);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Set on every bind, recycled headers included.
        convertView.setClickable(false);
        // Header text is the name of the category at this section index.
        holder.categoryView.setText(categories.get(section).getCateName());

        return convertView;
    }

    /**
     * Click handlers read this field at click time, so a listener set later also serves rows
     * already shown; onItemBound only reaches rows bound afterwards.
     */
    public void setListener(CartChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Holds a row's child views, found once at inflation and reused on every later bind.
     */
    class GoodsViewHolder {
        public ImageView headView;
        public TextView nameView;
        public TextView stockView;
        public TextView priceView;
        public ImageView specialsView;
        public ImageView soldOutView;
        public View soldOutBgView;
        public TextView numberView;
        public ImageView reduceView;
        public ImageView addView;
    }

    /**
     * Header holder with the single category label, cached the same way as the row holder.
     */
    class HeaderViewHolder {
        private TextView categoryView;
    }
}
