/*
 * Lets the shop owner set the shop header background, either from a server list of default
 * pictures ("system") or from a photo they pick, crop and upload ("diy"). initEvent reads the
 * current type, code and picture URL from the intent and requests the default list, whose callback
 * marks the matching default picture. List taps, preview taps and upload results all rewrite the
 * shared fields type, picPath, picAttachId and picCode. The title bar's confirm button posts
 * whatever those fields hold at that moment, and a result code of 1 closes the screen.
 */
package com.velriro.lxq.manager.module.h5shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.progressbar.ProgressWheel;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExchangeBgActivity extends AbsAppCompatActivity implements View.OnClickListener {

    private ListView listView;
    private View rootView;
    private ProgressWheel progressWheel;
    ImageView picImage, selectIcon;
    private TextView editBgText;
    /**
     * One params object sized in initData, used for the preview image and also passed to every
     * list row's picture.
     */
    RelativeLayout.LayoutParams layoutParams;
    AbsCommonAdapter<DefaultBgBean> adapter;

    /**
     * Set to "system" or "diy" by this class, or to any value the intent brings. It decides
     * whether picCode is sent on confirm and whether updateSelectionView shows the custom picture
     * as chosen.
     */
    String type = "system";
    String picPath;
    /**
     * Path and attachment id of the last uploaded picture. They are kept apart from picPath and
     * picAttachId because choosing a default picture overwrites those, and tapping the preview
     * must be able to restore them.
     */
    String diyPicPath;
    private String diyPicAttachId;
    List<DefaultBgBean> bgList;
    String picAttachId;
    String picCode;
    private String code;
    private boolean loaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_bg;
    }

    @Override
    public void initView() {

        externalHelper = new TitleBar(this, "更换背景图", "确认");
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast is reached only when type is empty, for example when the intent
                // carries an empty "type" extra.
                if (!TextUtils.isEmpty(type)) {
                    showLoading(null);
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("backgType", type));
                    // A default picture is identified by its code as well; an uploaded one is sent
                    // with only its path and attachment id.
                    if (type.equals("system")) {
                        params.add(new OkHttpUtils.Param("picCode", picCode));
                    }
                    params.add(new OkHttpUtils.Param("picPath", picPath));
                    params.add(new OkHttpUtils.Param("picAttachId", picAttachId));
                    postModel("https://shopapi.example/v1/shophead/set-shop-header?", params, ResponseRoot.class,
                            setHeaderCallback, ExchangeBgActivity.this);
                } else {
                    Toast.makeText(context, "您还未选择背景图", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void initData() {
        rootView = findViewById(R.id.root);
        // Preview width is the screen width minus the margin, and height is half of that. For
        // example, a 1080-pixel screen and a 60-pixel margin give 1020 by 510.
        int margin = ScreenUtils.dp2px(context, 20.0F);
        int width = AppContext.getScreenWidth() - margin;
        int height = (int) (width * 0.5);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        progressWheel = (ProgressWheel) findViewById(R.id.mProgressWheel);
        picImage = (ImageView) findViewById(R.id.iv_pic);
        picImage.setBackgroundResource(R.drawable.shop_increase);
        selectIcon = (ImageView) findViewById(R.id.iv_sel);
        editBgText = (TextView) findViewById(R.id.tv_edt_bg);
        picImage.setLayoutParams(layoutParams);

        picImage.setOnClickListener(this);
        editBgText.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.mListView);
        // Each row shows a default picture and a tick that is visible only for the item whose
        // selected flag is set.
        adapter = new AbsCommonAdapter<DefaultBgBean>(this, R.layout.listview_exchange_bg) {
            @Override
            public void convert(ViewHolder holder, DefaultBgBean item, int position) {
                holder.getView(R.id.root, null);
                ImageView picImage = (ImageView) holder.getView(R.id.iv_content, layoutParams);
                ImageView selectIcon = (ImageView) holder.getView(R.id.iv_select, null);
                if (item.isSelected()) {
                    selectIcon.setVisibility(View.VISIBLE);
                } else {
                    selectIcon.setVisibility(View.INVISIBLE);
                }
                // List items hold paths without a host, so the picture host is put in front before
                // loading.
                ImageLoader.getInstance().load(mContext,  "http://pic.example/"  +item.getPicPath(), picImage);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a default picture hides the custom preview's tick and clears every
                // other item's flag, which keeps at most one picture marked.
                selectIcon.setVisibility(View.GONE);
                type = "system";
                bgList.get(i).setSelected(true);
                for (int j = 0; j < bgList.size(); j++) {
                    if (i != j) {
                        bgList.get(j).setSelected(false);
                    }
                }

                // Copying the item's fields here makes confirm send this picture. picAttachId is
                // overwritten, so the uploaded picture's id survives only in diyPicAttachId.
                picCode = bgList.get(i).getPicCode();
                picAttachId = bgList.get(i).getPicAttachId();
                picPath = bgList.get(i).getPicPath();
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initListener() {
        picImage.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // picCode starts as the current code, so a confirm sent before the list arrives or before
        // any tap still carries it.
        code = getIntent().getStringExtra("code");
        picCode = code;
        String picUrl = getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(type) && type.equals("diy")) {
            ImageLoader.getInstance().load(this, picUrl, picImage);
            // This call sets picPath to diyPicPath, which is still unset on entry, so picPath has
            // to be taken from the URL after it and not before.
            updateSelectionView();
            // The server takes the path without the picture host that H5ShopActivity put in front.
            picPath = picUrl.replace("http://pic.storefront.example/", "");
        }
        // The default list is requested even in "diy" mode, so the user can still switch to a
        // default picture.
        showLoading(null);
        getModel("https://shopapi.example/v1/shophead/default-pic-list?", new ArrayList<OkHttpUtils.Param>(), ResponseRoot.class, defaultListCallback, this);
    }

    private ResponseCallback setHeaderCallback = new ResponseCallback() {
        @Override
        public void onResult(Object responseObj, int flag) {
            super.onResult(responseObj, flag);
            dismissDialog();
            if (responseObj != null) {
                ResponseRoot responseRoot = (ResponseRoot) responseObj;
                // A null response only dismisses the dialog and leaves the screen open; any other
                // code shows the server's message.
                if (responseRoot.getResultCode() == 1) {
                    finish();
                } else {
                    ToastUtils.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };


    private ResponseCallback defaultListCallback = new ResponseCallback() {
        @Override
        public void onResult(Object responseObj, int flag) {
            super.onResult(responseObj, flag);
            if (responseObj != null) {
                ResponseRoot responseRoot = (ResponseRoot) responseObj;
                if (responseRoot.getResultCode() == 1) {
                    bgList = JsonUtils.parseArray(responseRoot.getResultObj(), DefaultBgBean.class);


                    // Only in "system" mode is the list item whose code equals the intent's code
                    // marked and copied into the fields confirm sends. In "diy" mode no item is
                    // marked.
                    if (!TextUtils.isEmpty(type) && type.equals("system")) {
                        for (int i = 0; i < bgList.size(); i++) {
                            if (code.equals(bgList.get(i).getPicCode())) {
                                bgList.get(i).setSelected(true);
                                picCode = bgList.get(i).getPicCode();
                                picAttachId = bgList.get(i).getPicAttachId();
                                picPath = bgList.get(i).getPicPath();
                            }
                        }
                    }

                    // bgList is the same list object the row click and updateSelectionView change
                    // later, so their flag changes appear after notifyDataSetChanged.
                    adapter.addData(bgList, false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 is the picker started by launchPicker; its result is passed straight to the
        // cropper as request 1001.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("data");
                if (list != null && !list.isEmpty()) {
                    Intent cropIntent = new Intent(context, PhotoCropActivity.class);
                    // 640 by 320 has the same 2:1 ratio as the preview, whose height is half its
                    // width.
                    cropIntent.putExtra("bean", new CropBean(list, 640, 320));
                    startActivityForResult(cropIntent, 1001);
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<ImageInfo> images = (List<ImageInfo>) data.getSerializableExtra("data");

                if (images != null && !images.isEmpty()) {
                    Uri imageUri = Uri.parse(images.get(0).path);
                    final String path = imageUri.getPath();

                    showLoading("图片上传中......");
                    List<OkHttpUtils.Param> params = new ArrayList<>();
                    params.add(new OkHttpUtils.Param("type", "shopHead"));
                    AccountHelper.getInstance();
                    // The upload is tagged as a shop header picture for the current shop; type and
                    // picPath are left unchanged until it succeeds.
                    params.add(new OkHttpUtils.Param("shopId", AccountHelper.getShopId(this) + ""));
                    OkHttpUtils.upLoadFile("https://shopapi.example/v1/uploadimg/upload-pic-util?", "file", new File(path),
                            params, new OkHttpUtils.ResultCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dismissDialog();
                                    showError(getResources().getString(R.string.upload_pic_error));
                                }

                                @Override
                                public void onResponse(Object response) {
                                    dismissDialog();
                                    try {
                                        ResponseRoot responseRoot = (ResponseRoot) response;
                                        if (responseRoot != null) {
                                            if (responseRoot.getResultCode() == 1) {
                                                // save success , obtain picUrl
                                                String obj = responseRoot.getResultObj();
                                                // An empty result object changes nothing, even
                                                // though the code was 1. A malformed one throws, and
                                                // the catch below reports an upload error.
                                                if (!CommonUtils.mUtils.isEmptys(obj)) {
                                                    UploadPicBean uploadPicBean = JsonUtils.parseObject(obj, UploadPicBean.class);
                                                    diyPicPath = uploadPicBean.getPicPath();
                                                    picAttachId = uploadPicBean.getAttachmentId();
                                                    diyPicAttachId = picAttachId;
                                                    // The preview shows the local cropped file rather
                                                    // than downloading the uploaded copy. Switching type
                                                    // to "diy" then makes updateSelectionView copy
                                                    // diyPicPath into picPath.
                                                    ImageLoader.getInstance().load(context, path, picImage);
                                                    selectIcon.setVisibility(View.GONE);
                                                    type = "diy";
                                                    updateSelectionView();
                                                }
                                            } else {
                                                showError(responseRoot.getResultMsg());
                                            }
                                        }
                                    } catch (Exception e) {
                                        showError(getResources().getString(R.string.upload_pic_error));
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onParseError(String info, int responseCode) {
                                    // Parse failures get the same generic upload error as network
                                    // errors.
                                    super.onParseError(info, responseCode);
                                    dismissDialog();
                                    showError(getResources().getString(R.string.upload_pic_error));
                                }

                            }, ResponseRoot.class, ExchangeBgActivity.this);

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                // Once a picture has been uploaded, tapping the preview reselects it. Before any
                // upload there is no break, so the case falls through and opens the picker, just
                // as the edit text does.
                if (!CommonUtils.mUtils.isEmptys(diyPicPath)) {
                    type = "diy";
                    picAttachId = diyPicAttachId;
                    updateSelectionView();
                    break;
                }
            case R.id.tv_edt_bg:
                launchPicker();
                break;

        }
    }

    /**
     * Shows the preview's tick and the edit text for "diy", clearing every list item's flag. For
     * any other type it only hides the tick, leaving list selection and fields untouched.
     */
    private void updateSelectionView() {

        if ("diy".equals(type)) {
            selectIcon.setVisibility(View.VISIBLE);
            editBgText.setVisibility(View.VISIBLE);
            if (bgList != null && bgList.size() > 0) {
                for (int i = 0; i < bgList.size(); i++) {
                    bgList.get(i).setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
            // After a fresh upload, or after tapping the preview, this makes confirm send the
            // uploaded path.
            picPath = diyPicPath;
        } else {
            selectIcon.setVisibility(View.GONE);
        }

    }

    private void launchPicker() {
        Intent intent = new Intent(context, PhotoPickActivity.class);
        // Limits the picker to one photo, matching the result handler, which uses only the first
        // image.
        intent.putExtra("EXTRA_MAX", 1);
        startActivityForResult(intent, 1002);
    }

}
