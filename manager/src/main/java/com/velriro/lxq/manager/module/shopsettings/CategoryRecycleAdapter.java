/*
 * Binds a list of category items to rows inflated from category_sel, each row showing the item's
 * name in a text view. The adapter holds the list it was given by reference. Both the item count
 * and the bind step treat a null list as empty. Each view holder also finds a delete icon and
 * gives it a click listener of its own.
 */
package com.velriro.lxq.manager.module.shopsettings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.interfaces.OnItemClickListener;
import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 类目选择 RecyclerView adapter
 */

public final class CategoryRecycleAdapter extends RecyclerView.Adapter {
    private OnItemClickListener<Item> itemListener;
    private List<Item> items;
    private Context context;

    public CategoryRecycleAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Item item = null;
        // With a null list the row is left as inflated. getItemCount reports zero in that case
        // anyway.
        if (items != null) {
            item = items.get(position);
        }
        if (item != null) {
            itemViewHolder.nameView.setText(item.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.category_sel, parent, false);
        return new ItemViewHolder(view, itemListener);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 类目实体对象
     */

    public static class Item extends BaseBean {

        /**
         * Fixed value, so serialized Items stay readable across changes to the class.
         */
        private static final long serialVersionUID = -136245486940316507L;
        private int fid;
        private String fname;
        private int id;
        private String name;

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    public final static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        private ImageView deleteView;

        public ItemViewHolder(View view, final OnItemClickListener<Item> itemListener) {
            super(view);
            nameView = view.findViewById(R.id.tv_txt);
            deleteView = view.findViewById(R.id.iv_del);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });
        }

    }
}
