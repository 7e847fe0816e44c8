/*
 * Shows HomeItemBean entries as labels with an icon above and a numeric badge, and reports taps to
 * an optional ClickListener. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder. The click handler is attached once per holder and forwards taps through
 * dispatchItemClick. The items list is kept by reference, so its size and contents are read again
 * on every count and bind.
 */
package com.velriro.lxq.manager.cash.module.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.home.bean.HomeItemBean;
import com.velriro.lxq.manager.cash.widget.DrawableCenterTextView;
import com.velriro.lxq.manager.cash.widget.badgeview.Badge;
import com.velriro.lxq.manager.cash.widget.badgeview.QBadgeView;

import java.util.List;

public class HomeAdapter2 extends RecyclerView.Adapter {
    /**
     * When this is null, taps are ignored; it is set through setListener and read through
     * getListener.
     */
    private ClickListener listener;

    private Activity activity;
    private List<HomeItemBean> items;

    public HomeAdapter2(Activity activity, List<HomeItemBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    public ShopViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        ShopViewHolder shopViewHolder = new ShopViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_shop_item2, parent, false));
        shopViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at tap time, so the reported position follows the
                // holder after it has been rebound to another item.
                dispatchItemClick(v, shopViewHolder.getLayoutPosition());
            }
        });
        return shopViewHolder;
    }

    public void bindHolder(@NonNull ShopViewHolder holder, final int position) {
        holder.textView.setText(items.get(position).getName());
        Drawable drawable = activity.getResources().getDrawable(items.get(position).getResId());
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.textView.setCompoundDrawables(null, drawable, null, null);
        // Every bind sets the badge count, so a recycled holder does not keep the previous item's
        // number.
        holder.badge.setBadgeNumber(items.get(position).getOrderNum());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(@Nullable ClickListener listener) {
        this.listener = listener;
    }

    public void dispatchItemClick(View v, int position) {
        ClickListener current = getListener();
        if (current != null) {
            current.onItemChildClick(this, v, position);
        }
    }

    public final ClickListener getListener() {
        return listener;
    }

    public interface ClickListener {

        void onItemChildClick(HomeAdapter2 adapter, View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders made by
        // createHolder.
        bindHolder((ShopViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    class ShopViewHolder extends RecyclerView.ViewHolder {
        private final View contentView;
        private final DrawableCenterTextView textView;
        private final Badge badge;

        public ShopViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.rl_content);
            textView = itemView.findViewById(R.id.drawable_text_view);
            // The badge is created and styled once per holder; bindHolder only changes its number
            // afterwards.
            badge = new QBadgeView(activity).bindTarget(textView);
            badge.setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setBadgeBackgroundColor(activity.getResources().getColor(R.color.theme))
                    .setGravityOffset(0, 0, true)
                    .setBadgePadding(2, true)
                    .setBadgeTextSize(10, true)
                    .setShowShadow(false);
        }
    }

}
