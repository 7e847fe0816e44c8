/*
 * Shows photo tiles from a list of PhotoBean, including an add-photo tile marked by isAddBtn, with
 * at most maxCount tiles. Binding marks the first real photo as cover and labels each tile by its
 * upload state. Tapping a tile reports its current position to onItemClickListener. The delete
 * icon removes the bean from the list and records uploaded remote photos in uploadedPhotos.
 * DragHelper reorders this same list in place.
 */
package com.velriro.lxq.manager.widget.dragrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter<T extends PhotoBean> extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    /**
     * list and allPhotos are the object passed to the constructor, so removals and swaps show
     * through both and to the caller.
     */
    public final List<T> list;
    public final List<T> allPhotos;
    /**
     * Collects deleted photos that are remote and were uploaded successfully; deleted local or
     * failed photos are not recorded.
     */
    public final List<T> uploadedPhotos = new ArrayList<>();
    /**
     * getItemCount shows at most this many entries; entries past it stay in the list but are not
     * displayed.
     */
    public int maxCount = 9;
    public AdapterView.OnItemClickListener onItemClickListener;
    private final boolean editable;

    public PhotoAdapter(ArrayList<T> list) {
        this.list = allPhotos = list;
        editable = true;
    }

    public PhotoAdapter(ArrayList<T> list, byte mode) {
        this.list = allPhotos = list;
        // Mode 0 hides delete icons; any other value is editable, like the one-argument
        // constructor.
        editable = mode != 0;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return Math.min(list.size(), maxCount);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_manage_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final T bean = list.get(position);
        // Recomputed on each bind, so the cover follows whichever real photo is rebound at
        // position 0; an add tile at position 0 is never the cover.
        bean.isCover = position == 0 && !bean.isAddBtn();
        holder.delete.setVisibility(editable && !bean.isAddBtn() ? View.VISIBLE : View.GONE);
        if (bean.isAddBtn()) {
            holder.image.setImageResource(R.drawable.goods_manage_add_photo);
            holder.label.setText(bean.getTitle());
        } else {
            // Local photos load from their local name, and remote ones from a fixed image host
            // prefix plus photoName.
            ImageLoader.getInstance().loadImage(holder.image.getContext(), bean.isLocal() ? bean.getLocalPhotoName()
                    : "http://img.shop.example/" + bean.getPhotoName(), holder.image);
            // Precedence is uploading, then failed, then cover, else empty, so a photo with both
            // upload flags false reads as failed.
            holder.label.setText(bean.isUpload() ? "上传中" : !bean.isUpLoadSuccess() ? "上传失败" : bean.isCover ? "封面" : "");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Position is read from the holder at click time rather than captured at bind
                    // time, so it stays correct after moves; parent is null and the id is 0.
                    onItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), 0);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isLocal() && bean.isUpLoadSuccess()) {
                    uploadedPhotos.add(bean);
                }
                // Removing by object rather than by index stays correct after drags have shifted
                // positions. The full rebind updates the cover and labels.
                list.remove(bean);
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
