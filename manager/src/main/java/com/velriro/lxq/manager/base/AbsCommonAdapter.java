/*
 * Base list adapter that keeps its items in one list it owns. getView either inflates the given
 * layout into a new ViewHolder or reuses the holder of a recycled view, and hands the holder and
 * the item to the subclass's convert. The add, clear and remove methods change that list and,
 * either always or when asked, call notifyDataSetChanged so the attached list redraws.
 */
package com.velriro.lxq.manager.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velriro.lxq.manager.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Every method reads or changes this list. getDatas exposes it live, so changes made through
     * that reference skip notifyDataSetChanged.
     */
    protected List<T> mDatas = new ArrayList<>();
    private final int layoutId;

    public AbsCommonAdapter(Context context, int layoutId) {
        mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view's tag is cast to ViewHolder, so every view this adapter hands out must
        // carry its holder as its tag.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.itemView;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    public void addData(List<T> list, boolean append) {
        // The incoming list is copied and null counts as empty. So addData(null, false) clears the
        // items, and later changes to the caller's list do not reach the adapter.
        List<T> items = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        if (!append) {
            mDatas.clear();
        }
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void clearData(boolean notify) {
        mDatas.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void addItemData(java.util.Collection<T> items, boolean notify) {
        mDatas.addAll(items);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addItemData(T item, boolean notify) {
        addItemData(item, mDatas.size(), notify);
    }

    /**
     * position must be between 0 and the current size; the two-argument form appends by passing
     * the size.
     */
    public void addItemData(T item, int position, boolean notify) {
        mDatas.add(position, item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
