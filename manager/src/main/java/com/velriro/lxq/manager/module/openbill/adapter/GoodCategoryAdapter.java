/*
 * Supplies the rows of a category list. Each row shows a category name, is styled as selected or
 * unselected from a parallel list of flags, and shows a badge with the number of goods picked in
 * that category. The caller keeps both lists, and they must stay the same length and in step,
 * because getView reads the flag at the same position as the category. Rows are recycled through a
 * view holder stored in each row's tag.
 */
package com.velriro.lxq.manager.module.openbill.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;

import java.util.List;

public class GoodCategoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GoodsListBean.CgoodsCateListBean> mData;
    /**
     * Holds one flag per category position, where true marks the highlighted row. The caller's
     * list reference is stored, so changing it and then notifying the adapter restyles the rows.
     */
    private List<Boolean> flagArray;

    public GoodCategoryAdapter(Context context,
                               List<GoodsListBean.CgoodsCateListBean> data, List<Boolean> flag) {
        this.mData = data;
        flagArray = flag;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    final class CategoryViewHolder {

        RelativeLayout itemLayout;
        TextView nameText;
        TextView cartNumText;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryViewHolder holder;
        // A new row is inflated and its child views are looked up once. A recycled row takes the
        // holder from its tag and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.open_bill_layout_good_item, null);
            holder = new CategoryViewHolder();
            holder.itemLayout = convertView.findViewById(R.id.ll_good_item);
            holder.nameText = convertView.findViewById(R.id.tv_message);
            holder.cartNumText = convertView.findViewById(R.id.tv_cart_num);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        GoodsListBean.CgoodsCateListBean mCategory = mData.get(position);
        holder.nameText.setText(mCategory.getCateName());
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // previous row's highlight.
        if (flagArray.get(position) == true) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_content));
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
        // A selected count of zero hides the badge. For example, 3 selected goods show "3".
        holder.cartNumText.setVisibility(mCategory.getSelectNum() == 0 ? View.GONE : View.VISIBLE);
        holder.cartNumText.setText("" + mCategory.getSelectNum());
        return convertView;
    }
}
