/*
 * A RecyclerView adapter that binds each category's name and sortNum badge into
 * item_billing_category, coloring the selected row with the theme color. It reads the list it was
 * given directly, so callers change that list and then notify the adapter. Taps only go to the
 * listener by position; the highlight moves only when a caller uses setSelectedPosition.
 */
package com.velriro.lxq.manager.module.billing;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.List;

/**
 * 开单商品分类列表，显示每个分类已选商品数
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<GoodsListBean.CgoodsCateListBean> categories;
    private final OnCategorySelectedListener listener;
    /**
     * This starts at 0, so the first row is highlighted before any selection is set.
     */
    private int selectedPosition;

    public CategoryAdapter(Context context, List<GoodsListBean.CgoodsCateListBean> categories, OnCategorySelectedListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every row is redrawn because both the old and the new selected rows change color.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder with no cached views; tv_name and tv_num are looked up on every
        // bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_billing_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoodsListBean.CgoodsCateListBean category = categories.get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView num = (TextView) holder.itemView.findViewById(R.id.tv_num);
        name.setText(category.getCateName());
        name.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.theme : R.color.text_title));
        // sortNum is shown as the badge count, and 0 hides it with GONE so it takes no space.
        num.setText(String.valueOf(category.getSortNum()));
        num.setVisibility(category.getSortNum() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reports the position captured at bind time.
                listener.onCategorySelected(position);
            }
        });
    }
}
