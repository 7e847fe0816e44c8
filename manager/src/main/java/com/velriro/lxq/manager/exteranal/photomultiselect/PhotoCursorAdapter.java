/*
 * Binds rows of a media-store image cursor to square-ish grid cells that show a thumbnail and a
 * check box. The selection itself lives in the picker activity: each bind asks isPicked for the
 * box state, and each tap goes through pick, which decides and returns the new state.
 */
package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

/**
 * Grid of the photos in a media-store cursor; a tap selects or unselects a photo in the picker.
 */
public class PhotoCursorAdapter extends CursorAdapter {
    protected LayoutInflater mInflater;
    /**
     * Holds the selection that the check boxes reflect.
     */
    protected PhotoPickActivity mActivity;

    public PhotoCursorAdapter(Context context, Cursor c, boolean autoRequery, PhotoPickActivity activity) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
        mActivity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.photopick_gridlist_item, parent, false);
        int space = context.getResources().getDimensionPixelSize(R.dimen.pickimage_gridlist_item_space);
        // The height fits three columns with four gaps. For example, a width of 1080 and a space
        // of 12 give (1080 - 48) / 3 = 344 px.
        view.getLayoutParams().height = (AppContext.getScreenWidth() - space * 4) / 3;
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cursor must include the DATA column, because the file path is both the image source
        // and the selection key.
        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        ImageLoader.getInstance().load(context, ImageInfo.pathAddPreFix(path), (ImageView) view.findViewById(R.id.iv_photo));
        final CheckBox check = (CheckBox) view.findViewById(R.id.cb_check);
        // Views are recycled, so the check state is set again on every bind.
        check.setChecked(mActivity.isPicked(path));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pick returns the new state, so a pick refused over the limit leaves the box
                // unchecked.
                check.setChecked(mActivity.pick(path));
            }
        });
    }
}
