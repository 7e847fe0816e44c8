/*
 * Shows the pictures of one album and adds new ones. The album comes in through newInstance's
 * "bean" argument and is read back in onCreate. confirm opens the picker with request code 1002.
 * onActivityResult passes that pick to the crop screen with 1001 and then uploads the cropped
 * file. uploadPic first uploads the file, then posts the returned picPath to the album, after
 * which the shared addCallback reloads the list through loadData.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.ShopPhotos;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册的图片：“+”选图、裁剪、上传后加入相册。
 */
public class PhotoToPictureFragment extends ShopPhotosFragment<UploadPicBean> {
    /**
     * loadData and uploadPic both read this album's id, so it must be set before either runs.
     */
    private ShopPhotos photos;

    public PhotoToPictureFragment() {
        super(UploadPicBean.class);
    }

    public static PhotoToPictureFragment newInstance(ShopPhotos photos) {
        PhotoToPictureFragment instance = new PhotoToPictureFragment();
        Bundle bundle = new Bundle();
        // Keeping the album in the arguments bundle lets it be read again if the fragment is
        // recreated.
        bundle.putSerializable("bean", photos);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment having been built through newInstance; the no-argument
        // constructor alone sets no arguments.
        photos = (ShopPhotos) getArguments().getSerializable("bean");
    }

    @Override
    public final void initView() {
        listView = (ListView) rootView.findViewById(R.id.mListView);
        adapter = new AbsCommonAdapter<UploadPicBean>(appContext, R.layout.listitem_shop_picture) {
            @Override
            public void convert(ViewHolder holder, UploadPicBean item, int position) {
                ImageView imageView = holder.getView(R.id.iv_photo, null);
                // Each item's picPath is appended to a fixed base before the image loads.
                ImageLoader.getInstance().load(mContext, "http://pic.example/" + item.getPicPath(), imageView);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void loadData() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The pictures are requested per album, with the numeric id turned into a string by
        // concatenation.
        params.add(new OkHttpUtils.Param("photosId", photos.getId() + ""));
        getModel("https://shopapi.example/v1/shopphotos/pic-list?", params, ResponseRoot.class, listCallback, this);
    }

    /**
     * “+”：选一张图片。
     */
    @Override
    public Object confirm() {
        Intent intent = new Intent(hostActivity, PhotoPickActivity.class);
        // A maximum of 1 means the picker returns at most one image.
        intent.putExtra("EXTRA_MAX", 1);
        startActivityForResult(intent, 1002);
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or missing data ends here for both request codes. Both screens return
        // their images as a list under "data".
        if (resultCode != Activity.RESULT_OK || data == null) return;
        List<ImageInfo> pics = (List<ImageInfo>) data.getSerializableExtra("data");
        if (pics == null || pics.isEmpty()) return;
        // Picker result (1002) goes to the crop screen, and only the crop result (1001) is
        // uploaded, so every picture is cropped first.
        if (requestCode == 1002) {
            Intent intent = new Intent(hostActivity, PhotoCropActivity.class);
            intent.putExtra("bean", new CropBean(pics, 640, 480));
            startActivityForResult(intent, 1001);
        } else if (requestCode == 1001) {
            uploadPic(Uri.parse(pics.get(0).path).getPath());
        }
    }

    /**
     * 先上传图片文件，再把返回的 picPath 加入相册。
     */
    private void uploadPic(String picPath) {
        // The loading dialog spans both requests. It is closed here on failure, or by addCallback
        // after the second request.
        showLoading("图片上传中......");
        List<OkHttpUtils.Param> pms = new ArrayList<>();
        AccountHelper.getInstance();
        pms.add(new OkHttpUtils.Param("shopId", AccountHelper.getShopId(appContext) + ""));
        pms.add(new OkHttpUtils.Param("type", "photos"));
        // The upload sends the shop id and a type of "photos" with the file. The add-to-album step
        // can start only after this upload succeeds.
        OkHttpUtils.upLoadFile("https://shopapi.example/v1/uploadimg/upload-pic-util?", "file", new File(picPath), pms, new OkHttpUtils.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                showError(appContext.getResources().getString(R.string.upload_pic_error));
            }

            @Override
            public void onResponse(Object response) {
                ResponseRoot root = (ResponseRoot) response;
                // A result code of 1 is success; only then is the returned picPath attached to the
                // album.
                if (root != null && root.getResultCode() == 1) {
                    UploadPicBean picBean = JsonUtils.fromJson(root.getResultObj(), UploadPicBean.class);
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("photosId", photos.getId() + ""));
                    params.add(new OkHttpUtils.Param("picPath", picBean.getPicPath()));
                    // The loading dialog stays open here because addCallback dismisses it when
                    // this second request answers.
                    postModel("https://shopapi.example/v1/shopphotos/add-pic?", params, ResponseRoot.class, addCallback, PhotoToPictureFragment.this);
                } else {
                    dismissDialog();
                    // A null response shows the generic upload error, and a failed one shows the
                    // server's own message.
                    showError(root == null ? appContext.getResources().getString(R.string.upload_pic_error) : root.getResultMsg());
                }
            }

            @Override
            public void onParseError(String jsonData, int httpStatusCode) {
                // A response that cannot be parsed also closes the loading dialog and shows the
                // generic upload error.
                super.onParseError(jsonData, httpStatusCode);
                dismissDialog();
                showError(appContext.getResources().getString(R.string.upload_pic_error));
            }
        }, ResponseRoot.class, this);
    }
}
