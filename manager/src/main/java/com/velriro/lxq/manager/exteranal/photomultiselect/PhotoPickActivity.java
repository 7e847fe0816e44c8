/*
 * Lets the user pick up to EXTRA_MAX photos from the device gallery, or take one photo with the
 * camera. Once read permission is granted, loadFolders scans every image, newest first, to build a
 * folder list that starts with an all-photos entry, and showFolder swaps the grid's cursor to the
 * chosen folder. The selection is a list of file paths kept here and queried by the grid's adapter
 * through isPicked and pick. The Done button or a saved camera photo turns those paths into
 * ImageInfo objects, returns them under "data" with RESULT_OK, and finishes.
 */
package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.utils.NameGenerator;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片选择：从系统相册选取至多 EXTRA_MAX 张图片，或拍一张照片；结果以 ImageInfo 列表放在 "data" 中返回。
 */
public class PhotoPickActivity extends AbsAppCompatActivity implements View.OnClickListener {
    /**
     * Also used as the permission request code for the camera, which onRequestPermissionsResult
     * tells apart from code 0 for gallery access.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * The column order matters: loadFolders reads index 1 as the file path and index 2 as the
     * folder name.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /**
     * Label of the first folder entry, which stands for all images.
     */
    private static final String ALL = "全部图片";

    private int max;
    /**
     * Paths in the order they were picked, which is also the order of the result.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private AllPhotoAdapter photoAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Index 0 is the all-photos entry whenever any image exists.
     */
    private final ArrayList<FolderBean> folders = new ArrayList<>();
    private ListView folderList;
    private TextView tvFolder, tvDone;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_photo_pick;
    }

    @Override
    public final void initView() {
        ((TextView) findViewById(R.id.common_title)).setText("选择图片");
        findViewById(R.id.common_left_one).setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // Defaults to a single photo when the caller passes no limit.
        max = getIntent().getIntExtra("EXTRA_MAX", 1);
        tvFolder = (TextView) findViewById(R.id.tv_folder);
        tvDone = (TextView) findViewById(R.id.tv_done);
        folderList = (ListView) findViewById(R.id.lv_folder);
        folderAdapter = new FolderAdapter(folders);
        folderList.setAdapter(folderAdapter);
        // The grid starts with no cursor and stays empty until permission is granted and
        // loadFolders runs.
        photoAdapter = new AllPhotoAdapter(this, null, false, this);
        ((GridView) findViewById(R.id.gv_photo)).setAdapter(photoAdapter);
    }

    @Override
    public final void initListener() {
        tvFolder.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                folderAdapter.setSelect(position);
                tvFolder.setText(folders.get(position).name);
                folderList.setVisibility(View.GONE);
                // Position 0 is the all-photos entry, which maps to a null folder and so to an
                // unfiltered query.
                showFolder(position == 0 ? null : folders.get(position).name);
            }
        });
    }

    @Override
    public final void initEvent() {
        // Called first so the Done button shows 0 and is disabled before any image loads.
        updateDone();
        // API 33 and later read images through READ_MEDIA_IMAGES, and older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, gallery or camera, only shows a toast.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(context, "没有访问相册的权限");
        } else if (requestCode == 0) {
            loadFolders();
        } else {
            camera();
        }
    }

    /**
     * Folders in order of their newest photo, after the entry for all photos.
     */
    private void loadFolders() {
        // Cleared so that a second load does not duplicate folders.
        folders.clear();
        Cursor cursor = query(null);
        if (cursor != null) {
            FolderBean all = null;
            // Rows come newest first, so the first row gives the all-photos cover, and each
            // folder's cover is its newest photo. Folders are therefore listed in the order of
            // their newest photo.
            while (cursor.moveToNext()) {
                ImageInfo info = new ImageInfo(cursor.getString(1));
                // The all-photos entry is made only on the first row, so an empty cursor leaves
                // the folder list empty.
                if (all == null) {
                    all = new FolderBean(ALL, info);
                    folders.add(all);
                }
                all.count++;
                FolderBean folder = null;
                for (FolderBean f : folders) {
                    // String.valueOf turns a null folder name into the text "null", which query
                    // matches again through its IS NULL clause.
                    if (f != all && f.name.equals(String.valueOf(cursor.getString(2)))) {
                        folder = f;
                    }
                }
                if (folder == null) {
                    folder = new FolderBean(String.valueOf(cursor.getString(2)), info);
                    folders.add(folder);
                }
                folder.count++;
            }
            // The folder scan uses its own cursor, separate from the grid's, so it is closed here.
            cursor.close();
        }
        folderAdapter.setSelect(0);
        showFolder(null);
    }

    /**
     * A null folder queries every image, and a name queries images in that folder. For "null",
     * rows with no folder name also match, because the second argument equals 'null'.
     */
    private Cursor query(String folder) {
        return getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                folder == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=? OR ("
                        + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " IS NULL AND ?='null')",
                folder == null ? null : new String[]{folder, folder}, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    private void showFolder(String folder) {
        // changeCursor closes the previous cursor, so each folder switch does not leak one.
        photoAdapter.changeCursor(query(folder));
    }

    public final boolean isPicked(String path) {
        return picked.contains(path);
    }

    /**
     * Selects or unselects a photo and tells whether it is now selected. One more than EXTRA_MAX
     * is refused with a toast.
     */
    public final boolean pick(String path) {
        // A path already picked is removed, which unselects it and returns false.
        if (picked.remove(path)) {
            updateDone();
            return false;
        }
        // With max 3 and three photos picked, a fourth is refused and stays unselected.
        if (picked.size() >= max) {
            ToastUtils.show(context, "最多只能选择" + max + "张图片");
            return false;
        }
        picked.add(path);
        updateDone();
        return true;
    }

    private void updateDone() {
        // Shows the count against the limit, for example "完成(2/9)".
        tvDone.setText("完成(" + picked.size() + "/" + max + ")");
        // Disabled when nothing is picked, so Done can never return an empty list.
        tvDone.setEnabled(!picked.isEmpty());
    }

    /**
     * 拍照：相机的照片存入临时目录 Camera 后作为唯一结果返回。
     */
    public final void camera() {
        // Without camera permission, the request is made with code 1, and a grant calls camera
        // again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Shows a toast instead of starting the capture when no app can handle it.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.show(context, "没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output file, the capture app returns only a small bitmap under the "data"
        // extra.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File dir = new File(NameGenerator.mUtils.getTempSDPhotoPath("Camera", getApplicationContext()));
            File file = new File(dir, NameGenerator.mUtils.getFileUUIDName() + ".jpg");
            // The folder is created before the stream opens, because the stream cannot create
            // missing folders.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException | RuntimeException e) {
                ToastUtils.show(context, "照片保存失败");
                return;
            }
            // A camera photo replaces any gallery picks and becomes the only result.
            picked.clear();
            picked.add(file.getAbsolutePath());
            finishWithResult();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_one:
                finish();
                break;
            case R.id.tv_folder:
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_done:
                finishWithResult();
                break;
            default:
                break;
        }
    }

    private void finishWithResult() {
        ArrayList<ImageInfo> list = new ArrayList<>();
        for (String path : picked) {
            list.add(new ImageInfo(path));
        }
        Intent intent = new Intent();
        // The list is an ArrayList, which is Serializable, so the cast holds.
        intent.putExtra("data", (Serializable) list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the grid's last cursor when the screen is destroyed.
        photoAdapter.changeCursor(null);
    }
}
