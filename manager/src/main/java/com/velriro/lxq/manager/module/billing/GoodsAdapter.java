/*
 * Shows the flat GoodsBean list in a RecyclerView. Rows whose isTitle is true use view type 0 and
 * a title layout, and the rest use type 1 and a goods layout. Tapping a title row parses its tag
 * as an int and passes it to categoryListener. On a goods row, the AnimShopButton starts at
 * addNum. Each add or remove stores the new count back into that same GoodsBean before click
 * reports it, with the button's window position, to shopButtonClickListener. The list reference is
 * kept as given, so the caller edits it and then notifies the adapter.
 */
package com.velriro.lxq.manager.module.billing;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

import java.util.List;

/**
 * 开单商品列表：分类标题行和商品行，商品行的加减按钮通过shopButtonClickListener回调（3 加，4 减）
 */
public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<GoodsBean> goodsItems;
    private final OnCategorySelectedListener categoryListener;
    /**
     * Public and may stay null. click then reports nothing, though addNum is still updated.
     */
    public OnShopButtonClickListener shopButtonClickListener;

    public GoodsAdapter(Context context, List<GoodsBean> goodsItems, OnCategorySelectedListener categoryListener) {
        this.context = context;
        this.goodsItems = goodsItems;
        this.categoryListener = categoryListener;
    }

    @Override
    public int getItemViewType(int position) {
        return goodsItems.get(position).isTitle() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return goodsItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType picks the layout, so each layout must contain the views that onBindViewHolder
        // looks up for that type.
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.item_billing_goods_title : R.layout.item_billing_goods, parent, false);
        // An empty anonymous subclass, because ViewHolder is abstract. Views are found by id on
        // every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoodsBean item = goodsItems.get(position);
        View view = holder.itemView;
        if (item.isTitle()) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.getCateName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag must be an integer string, or Integer.parseInt throws inside the
                    // click.
                    categoryListener.onCategorySelected(Integer.parseInt(item.getTag()));
                }
            });
            return;
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + item.getSalePrice());
        ((TextView) view.findViewById(R.id.tv_stock)).setText("库存：" + item.getStockNum());
        ImageView thumb = (ImageView) view.findViewById(R.id.iv);
        // The else branch is needed because rows are recycled. Without it, a row with no picture
        // could keep the previous row's image.
        if (!TextUtils.isEmpty(item.getGoodsPic())) {
            ImageLoader.getInstance().load(context, item.getGoodsPic(), thumb);
        } else {
            thumb.setImageResource(R.drawable.billing_nogoods);
        }
        final AnimShopButton button = (AnimShopButton) view.findViewById(R.id.btn_add);
        button.setCount(item.getAddNum());
        button.setNumChangeListener(new NumChangeListener() {
            @Override
            public void onAdd(int count) {
                // The count is stored before click, so the listener reads the new addNum from the
                // item.
                item.setAddNum(count);
                click(button, item, 3);
            }

            @Override
            public void onRemove(int count) {
                item.setAddNum(count);
                click(button, item, 4);
            }
        });
    }

    private void click(AnimShopButton button, GoodsBean item, int type) {
        if (shopButtonClickListener != null) {
            int[] location = new int[2];
            button.getLocationInWindow(location);
            // x is the button's right edge minus its diameter and y is its top, in window
            // coordinates. For example, left 600, width 90 and radius 15 give x = 600 + 90 - 30 =
            // 660.
            shopButtonClickListener.onShopButtonClick(new Point(location[0] + button.getWidth() - button.getRadius() * 2, location[1]), item, type);
        }
    }

    public interface OnShopButtonClickListener {
        void onShopButtonClick(Point point, GoodsBean good, int type);
    }
}
