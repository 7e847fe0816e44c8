/*
 * Grid adapter for an ordered photo list edited by dragging and deleting. The caller's list is
 * used directly, not copied: DragItemCallback reorders it in place, the delete button removes
 * entries from it, and entries deleted after a successful upload are kept in a separate list the
 * caller can read back. An entry marked isAddBtn gets the add image, its own title and no delete
 * button. Item clicks go to an AdapterView.OnItemClickListener with a null parent view.
 */
package com.velriro.lxq.manager.cash.widget.dragrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动排序的图片格子，第一张为封面；最后一项是添加按钮，图片数满maxNum时不再显示
 */
public class AdapterDragRecycleView<T extends PhotoBean> extends RecyclerView.Adapter<AdapterDragRecycleView.Holder> {
    private final List<T> mData;
    /**
     * Only remote photos whose upload succeeded end up here; deleted local ones are simply
     * dropped.
     */
    private final List<T> mDelBean = new ArrayList<>();
    private final int maxNum;
    private AdapterView.OnItemClickListener listener;

    public AdapterDragRecycleView(ArrayList<T> data, int maxNum) {
        this.mData = data;
        this.maxNum = maxNum;
    }

    public void setOnItemListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getMaxNum() {
        return maxNum;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 删除的已上传图片
     */
    public List<T> getmDelBean() {
        return mDelBean;
    }

    @Override
    public int getItemCount() {
        // Caps the shown rows at maxNum: with maxNum 9 and 10 entries, the tenth entry is not
        // shown.
        return Math.min(mData.size(), maxNum);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_manage_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final T bean = mData.get(position);
        // isCover is recomputed on every bind, so after a drag the photo now at position 0 becomes
        // the cover once it is rebound.
        bean.isCover = position == 0 && !bean.isAddBtn();
        holder.delete.setVisibility(bean.isAddBtn() ? View.GONE : View.VISIBLE);
        if (bean.isAddBtn()) {
            holder.image.setImageResource(R.drawable.goods_manage_add_photo);
            holder.label.setText(bean.getTitle());
        } else {
            GlideImageHelp.getInstance().display(holder.image.getContext(),
                    bean.isLocal() ? bean.getLocalPhotoName() : StringBuilderUtils.getPicPath(bean.getPhotoName()), holder.image);
            // Label priority is uploading, then upload failed, then cover, then normal; a failed
            // upload at position 0 shows the failure text, not the cover text.
            holder.label.setText(bean.isUpload() ? R.string.goods_manage_photo_uploading
                    : !bean.isUpLoadSuccess() ? R.string.goods_manage_photo_upload_fail : bean.isCover ? R.string.goods_manage_photo_cover : R.string.goods_manage_photo_normal);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the holder's position at click time rather than the bound position,
                    // which can be stale after a move.
                    listener.onItemClick(null, v, holder.getAdapterPosition(), 0);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean bound to this row is removed as an object rather than by index, so the
                // right entry goes even if rows have moved since binding. A full refresh follows
                // because the cover and label of every later row may change.
                if (!bean.isLocal() && bean.isUpLoadSuccess()) {
                    mDelBean.add(bean);
                }
                mData.remove(bean);
                notifyDataSetChanged();
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image, delete;
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
            delete = itemView.findViewById(R.id.iv_delete);
            label = itemView.findViewById(R.id.tv_label);
        }
    }
}
