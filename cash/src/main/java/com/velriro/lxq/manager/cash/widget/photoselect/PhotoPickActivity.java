/*
 * Shows the device's images newest first in a four-column grid and lets the user toggle up to a
 * limit read from the "EXTRA_MAX" extra. The picks come back as ImageInfo entries under "data".
 * The picked list of raw paths is the one selection state: item clicks change it, the adapter
 * reads it to draw check marks, and updateDone reads it for the counter and for whether done is
 * enabled. Images load only after the read permission is granted.
 */
package com.velriro.lxq.manager.cash.widget.photoselect;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统相册选取至多EXTRA_MAX张图片，结果以ImageInfo列表放在"data"中返回
 */
public class PhotoPickActivity extends BaseActivity {
    /**
     * Paths in the order they were tapped; the returned list keeps that order.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private TextView tvDone;
    /**
     * The selection limit, 1 when the extra is absent.
     */
    private int max;

    @Override
    public int getContextResourceId() {
        return R.layout.photo_select_activity_pick;
    }

    @Override
    public void initView() {
        setTitle(R.string.photo_select_title);
        tvDone = findViewById(R.id.tv_done);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.photo_select_item_photo) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                GlideImageHelp.getInstance().display(mContext, path, (ImageView) helper.getView(R.id.iv_photo));
                // The check mark follows the shared picked list, so any change to that list needs
                // a rebind before it shows.
                helper.getView(R.id.iv_check).setVisibility(picked.contains(path) ? View.VISIBLE : View.INVISIBLE);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                String path = adapter.getItem(position);
                // A tapped path that is already picked is removed. Otherwise it is added only
                // while fewer than max are picked: with max 3 and three picked, a fourth tap shows
                // a toast and changes nothing.
                if (!picked.remove(path)) {
                    if (picked.size() >= max) {
                        ToastUtils.showShort(getString(R.string.photo_select_max, max));
                        return;
                    }
                    picked.add(path);
                }
                // Rebinds every cell so the check marks match the list, then refreshes the
                // counter.
                adapter.notifyDataSetChanged();
                updateDone();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImageInfo> list = new ArrayList<>();
                for (String path : picked) {
                    list.add(new ImageInfo(path));
                }
                setResult(RESULT_OK, new Intent().putExtra("data", (Serializable) list));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        max = getIntent().getIntExtra("EXTRA_MAX", 1);
        // Shows 0/max and disables done before any image loads; this relies on tvDone having been
        // set in initView.
        updateDone();
        // On API 33 and later READ_MEDIA_IMAGES is asked for in place of READ_EXTERNAL_STORAGE;
        // loadPhotos is reached only through onGranted.
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedPermission, boolean all) {
                loadPhotos();
            }
        }, Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void loadPhotos() {
        List<String> paths = new ArrayList<>();
        // Reads only the DATA column, the file path, ordered by DATE_ADDED newest first; a null
        // cursor gives an empty grid.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.setNewData(paths);
    }

    private void updateDone() {
        tvDone.setText(getString(R.string.photo_select_done, picked.size(), max));
        // Done stays disabled until at least one image is picked.
        tvDone.setEnabled(!picked.isEmpty());
    }
}
