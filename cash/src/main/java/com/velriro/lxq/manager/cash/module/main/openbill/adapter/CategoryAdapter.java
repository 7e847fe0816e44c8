/*
 * Fills a list with goods categories, one row per category, from a category list and a parallel
 * list of selection flags. getView inflates a row only when no recycled view is offered, and
 * caches its three child views in a ViewHolder stored as the view's tag. It then rebinds every
 * visual property from the two lists at that position. Both lists are kept by reference, so a
 * caller changes them and refreshes the adapter to redraw.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsListBean.CgoodsCateListBean> categories;
    /**
     * Indexed by the same position as categories, so it must hold at least as many entries; true
     * marks a row drawn as selected.
     */
    private List<Boolean> selectedFlags;

    public CategoryAdapter(Context context, List<GoodsListBean.CgoodsCateListBean> categories, List<Boolean> selectedFlags) {
        this.categories = categories;
        this.selectedFlags = selectedFlags;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.open_bill_layout_good_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_good_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_message);
            holder.cartNumView = (TextView) convertView.findViewById(R.id.tv_cart_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text colour, background and badge are set on every bind because a recycled row still
        // carries the previous row's state; a selected row gets black text on white, others the
        // content colour on a transparent background.
        GoodsListBean.CgoodsCateListBean category = categories.get(position);
        holder.nameView.setText(category.getCateName());
        holder.nameView.setTextColor(ContextCompat.getColor(context, selectedFlags.get(position) ? R.color.black : R.color.text_content));
        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, selectedFlags.get(position) ? R.color.white : android.R.color.transparent));
        // The badge is hidden at a count of zero; a count of 3 shows "3".
        holder.cartNumView.setVisibility(category.getSelectNum()==0?View.GONE:View.VISIBLE);
        holder.cartNumView.setText(category.getSelectNum() + "");
        return convertView;
    }

    class ViewHolder {
        RelativeLayout itemLayout;
        TextView nameView;
        TextView cartNumView;
    }
}
