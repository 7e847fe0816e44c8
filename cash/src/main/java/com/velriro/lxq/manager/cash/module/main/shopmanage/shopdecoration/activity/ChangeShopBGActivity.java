/*
 * Lets the shop owner choose a header background, either from a server-provided grid of default
 * images or from a custom photo they upload. initView builds the two-column grid and a header cell
 * for the custom image. initData reads the current choice from the intent and starts the first
 * load. Every way of choosing writes the same three values, picCode, picAttachId and picPath,
 * which the confirm button later posts. A custom photo goes through pick, crop, compress and
 * upload, and only an upload done in this screen gives picAttachId a non-zero id for the custom
 * type.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.bean.UploadPicBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.adapter.ShopBGAdapter;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.bean.DefaultBGBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.widget.photoselect.CropBean;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoCropActivity;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ChangeShopBGActivity extends RefreshActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.root)
    FrameLayout root;
    private View headerView;
    private TextView addText;
    private ImageView bgImage;
    private TextView editText;
    private ImageView checkIcon;//图标
    /**
     * Header cell size in pixels, computed once in initHeaderView and reused to size every Glide
     * load of the custom image.
     */
    private int bgWidth;
    private int bgHeight;
    /**
     * Set only after a successful upload in this screen; updateDiyState reads it to decide whether
     * picAttachId may take uploadedAttachId.
     */
    private boolean uploaded;
    private final String systemType = "system";
    private final String diyType = "diy";
    private ShopBGAdapter bgAdapter;
    private List<DefaultBGBean> bgList = new ArrayList<>();
    private String originalPicCode = "";//原来的pic_code
    private String backgType = systemType;//类型（system:系统）
    /**
     * picCode, picAttachId and picPath hold the current selection and are what saveShopHeader
     * sends.
     */
    private String picCode;
    private String uploadedPicPath;//图片上传后的path
    private String picPath;
    private int picAttachId;
    /**
     * Attachment id from the last upload; it is copied into picAttachId only while the custom
     * image is chosen and uploaded is true.
     */
    private int uploadedAttachId;

    @Override
    public void onRefresh() {
        // Load-more is switched off while the list reloads; loadDefaultBgs stops the spinner when
        // the request ends.
        bgAdapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        loadDefaultBgs();
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.shop_template_change_bg_title);
        tvRight.setText(R.string.confirm);
        setupRecyclerView(recyclerView, swipeLayout);
        // The base class overload sets up the refresh layout; this overload then wires this
        // screen's grid, adapter and header.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        bgAdapter = new ShopBGAdapter(bgList);
        recyclerView.setAdapter(bgAdapter);
        initHeaderView();
        bgAdapter.setEnableLoadMore(true);
        bgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a default image switches to the system type and hides the custom image's
                // check mark, so the custom image no longer shows as chosen.
                checkIcon.setVisibility(View.GONE);
                backgType = systemType;
                // Only the tapped item stays selected and all others are cleared; its code,
                // attachment id and path become the values the confirm button will save.
                bgList.get(position).setSelected(true);
                for (int i = 0; i < bgList.size(); i++) {
                    if (position != i) {
                        bgList.get(i).setSelected(false);
                    }
                }
                picCode = bgList.get(position).getPicCode();
                picAttachId = bgList.get(position).getPicAttachId();
                picPath = bgList.get(position).getPicPath();
                bgAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.shop_manage_header_change_shop_bg, (ViewGroup) recyclerView.getParent(), false);
        bgAdapter.addHeaderView(headerView);
        RelativeLayout rlRoot = (RelativeLayout) headerView.findViewById(R.id.rl_root);
        addText = (TextView) headerView.findViewById(R.id.tv_add);
        bgImage = (ImageView) headerView.findViewById(R.id.iv_bg);
        editText = (TextView) headerView.findViewById(R.id.tv_edit);
        checkIcon = (ImageView) headerView.findViewById(R.id.iv_check);
        int padding = (int) getResources().getDimension(R.dimen.dp30);
        int screenWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels;//屏幕宽
        /**
         * 1).设置大小（屏幕宽除去dp30）
         * 2).宽度为控件宽度，设置比例为1:0.5
         */
        bgWidth = screenWidth - padding;
        // Example: with a screen width of 1080 px and dp30 equal to 90 px, bgWidth is 990 and
        // bgHeight is 495. This 2:1 ratio matches the 640×320 crop requested in onActivityResult.
        bgHeight = (int) (bgWidth * 0.5);
        rlRoot.setLayoutParams(new LinearLayout.LayoutParams(bgWidth, bgHeight));
        /**
         * 1).自定义封面文字
         * 2).设置文字大小
         */
        String text = getString(R.string.shop_template_custom_bg);
        int length = text.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // For a string of length 5, index 0 is drawn at 32dp and indices 1 to 4 at 16dp.
        ssb.setSpan(new AbsoluteSizeSpan(32, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(16, true), 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addText.setText(ssb);
        // The add label and the edit label both start the same photo pick flow.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//添加
                pickPhoto();
            }
        });
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reselects the custom image only when one exists, either passed in through
                // the intent or uploaded in this screen.
                if (!TextUtils.isEmpty(uploadedPicPath)) {//已有自定义图片
                    backgType = diyType;
                    updateDiyState();
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
    }

    private void loadDefaultBgs() {
        OkGo.<ResponseRoot<List<DefaultBGBean>>>get("https://api.shop.example/v1/shophead/default-pic-list")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<List<DefaultBGBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<DefaultBGBean>>> response) {
                        // On success the spinner stops and pull-to-refresh is enabled again; the
                        // error path only stops the spinner.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // The field is replaced by the response list, so later selection loops
                        // work on the new list. A null list goes to the adapter as is in the else
                        // branch.
                        bgList = response.body().getResultObj();
                        if (bgList != null && bgList.size() > 0) {
                            if (!TextUtils.isEmpty(backgType)) {
                                // Only for the system type, the first item whose code equals the
                                // code passed in is marked, and its values are copied into the
                                // current selection. For example, if item 3 matches, picAttachId
                                // takes item 3's id, and confirm then posts a save when that id is
                                // non-zero, even without a new tap. With the diy type nothing in
                                // the grid is marked.
                                if (backgType.equals(systemType)) {//如果是默认背景图
                                    for (int i = 0; i < bgList.size(); i++) {
                                        if (bgList.get(i).getPicCode().equals(originalPicCode)) {
                                            bgList.get(i).setSelected(true);
                                            picCode = bgList.get(i).getPicCode();
                                            picAttachId = bgList.get(i).getPicAttachId();
                                            picPath = bgList.get(i).getPicPath();
                                            break;
                                        }
                                    }
                                }
                            }
                            bgAdapter.setNewData(bgList);
                        } else {
                            bgAdapter.setNewData(bgList);
                            bgAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<DefaultBGBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        bgAdapter.setEmptyView(emptyView);
                    }
                });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // backgType and originalPicCode come from the caller. A missing extra leaves backgType
        // null, and confirm then shows a hint instead of saving.
        backgType = getIntent().getStringExtra("backgType");
        originalPicCode = getIntent().getStringExtra("picCode");
        picCode = originalPicCode;
        String picUrl = getIntent().getStringExtra("picUrl");
        // Needs initView to have built the header, since bgImage, bgWidth and bgHeight come from
        // it. This runs before the grid loads, so updateDiyState finds an empty list and, with
        // uploaded false, leaves picAttachId at 0. The custom image shows as chosen, but confirm
        // just closes.
        if (!TextUtils.isEmpty(backgType) && backgType.equals(diyType)) {//自定义
            bgImage.setVisibility(View.VISIBLE);
            GlideImageHelp.getInstance().display(this,picUrl, bgImage,bgWidth,bgHeight);
            uploadedPicPath = picUrl;
            updateDiyState();
        }
        // The first load goes through onRefresh so that the spinner shows.
        onRefresh();
    }

    /**
     * This marks the custom image as chosen and clears every grid selection. picPath then points
     * at the custom image. picAttachId takes the uploaded id only after an upload in this screen;
     * otherwise it is reset to 0, so reselecting the existing custom image saves nothing.
     */
    private void updateDiyState() {
        if (diyType.equals(backgType)) {
            checkIcon.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            // 清空原先选中状态
            if (bgList != null && bgList.size() > 0) {
                for (int i = 0; i < bgList.size(); i++) {
                    bgList.get(i).setSelected(false);
                }
                // Notifies the adapter only when there was something to clear.
                bgAdapter.notifyDataSetChanged();
            }
            picPath = uploadedPicPath;
            if (uploaded) {
                //判断如果是上传请求返回后，才赋图片ID
                picAttachId = uploadedAttachId;
            } else {
                picAttachId = 0;
            }
        } else {
            // Leaving the custom type hides only the check mark; the edit label stays as it was.
            checkIcon.setVisibility(View.GONE);
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(mContext, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", 1);
        // Request code 1002 routes the picked image to the crop step in onActivityResult.
        startActivityForResult(intent, 1002);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.shop_manage_activity_change_shop_bg;
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                //保存
                if (!TextUtils.isEmpty(backgType)) {
                    // picAttachId 0 is treated as nothing to save, so the screen closes with no
                    // request and no result code. Any non-zero id, whether from a grid tap, the
                    // initial match or an upload, triggers the save.
                    if (picAttachId == 0) {
                        finish();//不做修改直接退出，如果为默认的图片类型，则picAttachId为系统图片的ID
                    } else {
                        saveShopHeader();
                    }
                } else {
                    ToastUtils.showShort(R.string.shop_template_select_bg_hint);
                }
                break;
        }
    }

    private void saveShopHeader() {
        HttpParams params = new HttpParams();
        params.put("backgType", backgType);
        // picCode is sent only for the system type; backgType, picPath and picAttachId go with
        // every save.
        if (systemType.equals(backgType)) {
            params.put("picCode", picCode);
        }
        params.put("picPath", picPath);
        params.put("picAttachId", picAttachId);
        OkGo.<ResponseRoot>post("https://api.shop.example/v1/shophead/set-shop-header")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<ResponseRoot>(this){
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // The screen closes with RESULT_OK only after the server request succeeds.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void compressAndUpload(ImageInfo imageInfo) {
        // The image path is held as a URI string; getPath turns it into a plain file path for the
        // compressor.
        String filePath = Uri.parse(imageInfo.path).getPath();
        ImageCompress.with(mContext)
                .load(filePath)
                .setImageCompressListener(new ImageCompressListener() {
                    @Override
                    public void onStart() {
                        dialogShow(getResources().getString(R.string.compress_pic_file_in_progress));
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissDialog();
                        // A null file ends the flow with a toast and no upload.
                        if (file == null) {
                            ToastUtils.showShort(R.string.compress_pic_file_null);
                            return;
                        }
                        // Going from File to URI to path gives the absolute path that uploadPic
                        // sends.
                        URI uri = file.toURI();
                        uploadPic(uri.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.compress_pic_file_error);
                    }
                }).launch();
    }

    private void uploadPic(String filePath) {
        OkGo.<ResponseRoot<UploadPicBean>>post("https://api.shop.example/v1/uploadimg/upload-pic-util")
                .tag(this)
                .params("shopId", ShopManager.getInstance().getShopId())
                .params("type", "shopHead")
                .params("file", new File(filePath))
                .execute(new DialogCallback<ResponseRoot<UploadPicBean>>(this, getString(R.string.image_uploading)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                        UploadPicBean picBean = response.body().getResultObj();
                        // A null result object returns early and leaves the current selection
                        // untouched.
                        if (picBean == null) {
                            return;
                        }
                        // Only result code 1 stores the new path and id, shows the picture in the
                        // header and switches the type to diy. uploaded is set before
                        // updateDiyState so that the new id goes into picAttachId.
                        if (response.body().getResultCode() == 1) {
                            uploadedPicPath = picBean.getPicPath();
                            uploadedAttachId = picBean.getAttachmentId();
                            bgImage.setVisibility(View.VISIBLE);
                            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(uploadedPicPath), bgImage, bgWidth,bgHeight);
                            checkIcon.setVisibility(View.GONE);
                            backgType = diyType;
                            uploaded = true;
                            updateDiyState();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<UploadPicBean>> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, end the pick, crop and upload chain
        // silently.
        if (resultCode == RESULT_OK && data != null) {
            // First step: the picked image list goes to the cropper at 640×320, and its result
            // comes back under request code 1001.
            if (requestCode == 1002) {//选择图片后进入裁剪
                List<ImageInfo> result = (List<ImageInfo>) data.getSerializableExtra("data");
                if (result == null || result.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(mContext, PhotoCropActivity.class);
                intent.putExtra("bean", new CropBean(result, 640, 320));
                startActivityForResult(intent, 1001);
            } else if (requestCode == 1001) {//裁剪后压缩上传
                List<ImageInfo> result = (List<ImageInfo>) data.getSerializableExtra("data");
                if (result == null || result.isEmpty()) {
                    return;
                }
                compressAndUpload(result.get(0));
            }
        }
    }
}
