/*
 * Collects a new product's barcode, name, category, sale and purchasing price, stock, specs,
 * recommend flag, rich-text detail and photos, then posts them to the server as one JSON form
 * field. Setup runs through initView, which sets input limits and the photo grid, and initData,
 * which restores the category from AddGoodsCache or the server and looks up a barcode passed in as
 * the "type" extra. Photos go from a mode popup to PhotoPickActivity, optionally through
 * PhotoCropActivity, then are compressed and inserted as placeholders before the grid's add
 * button. Each placeholder is then uploaded and matched back by the hash of its compressed file
 * path. submitForm refuses to save while any photo is uploading or failed, caches the chosen
 * category and posts the goods. An EventBus subscription refreshes the category when it is edited
 * or deleted elsewhere.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.UploadPicBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AddGoodsCache;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsPhotoBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsCategoryBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsInfoBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory.GoodsCategoryActivity;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EdtFilterUtils;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.velriro.lxq.manager.cash.widget.XEditText;
import com.velriro.lxq.manager.cash.widget.dragrecycleview.AdapterDragRecycleView;
import com.velriro.lxq.manager.cash.widget.dragrecycleview.DragItemCallback;
import com.velriro.lxq.manager.cash.widget.dragrecycleview.DragItemHelper;
import com.velriro.lxq.manager.cash.widget.dragrecycleview.PhotoBean;
import com.velriro.lxq.manager.cash.widget.photoselect.CropBean;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoCropActivity;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen holds its form state in fields that submitForm reads. Several are protected and may be
 * overridden or pre-filled by subclasses.
 */
public class AddGoodsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_barcode)
    EditText edtBarcode;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.edt_price)
    XEditText edtPrice;
    @BindView(R.id.tv_add_spec)
    TextView tvAddSpec;
    @BindView(R.id.ll_goods_spec)
    LinearLayout llGoodsSpec;
    @BindView(R.id.edt_spec)
    EditText edtSpec;
    @BindView(R.id.sbtn_recommend)
    SwitchButton sbtnRecommend;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bottom_left)
    TextView tvBottomLeft;
    @BindView(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_goods_detail)
    TextView tvGoodsDetail;
    @BindView(R.id.ll_goods_detail)
    LinearLayout llGoodsDetail;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.edt_purchasing_price)
    XEditText edtPurchasingPrice;
    @BindView(R.id.edt_stock)
    EditText edtStock;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;

    /**
     * Adapter and backing list for the photo grid. The list's last element is always the
     * add-button entry, because addPhoto inserts in front of it.
     */
    protected AdapterDragRecycleView photoAdapter;
    protected ArrayList<PhotoBean> photoList;
    /**
     * Set by the "done" and "continue adding" buttons just before submitForm, and read when the
     * save succeeds to choose between closing and reopening the screen.
     */
    private boolean finishAfterSave;
    /**
     * Current category name. It is set from the cache, the category list request or the category
     * screen's result, and an empty value blocks submission.
     */
    protected String cateName;
    /**
     * Current category id, kept paired with cateName. It becomes -1 if the category screen returns
     * no id.
     */
    protected int cateId;
    protected String barCode;
    /**
     * HTML from GoodsRichEditorActivity. It starts empty and is sent as the description, with
     * empty mapped to "".
     */
    protected String goodsDetail = "";
    protected AddGoodsBean goodsBean = new AddGoodsBean();
    /**
     * Photo list as JSON. It is only rebuilt when the grid holds at least one real photo,
     * otherwise it keeps its previous value.
     */
    protected String photosJson = "";
    protected String masterPic = "";
    /**
     * Set by the popup before the picker opens and checked when its result arrives. Any value
     * other than 1 sends the images to cropping.
     */
    private int pickMode; //1:原图  2:裁剪

    @Override
    public int getContextResourceId() {
        return R.layout.goods_manage_activity_add_goods;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.goods_manage_add_goods);
        tvBottomLeft.setText(R.string.done);
        tvBottomRight.setText(R.string.goods_manage_continue_add);

        setupPhotoGrid();

        // Caps the text length of barcode, name, spec and stock at 32, 30, 20 and 7 characters.
        edtBarcode.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(32));
        edtName.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(30));
        edtSpec.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(20));
        edtStock.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(7));

        // Both price fields accept values from 0 to 9999999.99 with at most two decimals.
        // Submission separately rejects a sale price of exactly 0.
        edtPrice.setMaxNumFilter(9999999.99, 2);
        edtPrice.setMinNumFilter(0, 2);
        edtPurchasingPrice.setMaxNumFilter(9999999.99, 2);
        edtPurchasingPrice.setMinNumFilter(0, 2);


        // Fires on every spec row added or removed, including removals from a row's own delete
        // icon, so the add-spec button's visibility never falls out of step with the row count.
        llGoodsSpec.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                updateAddSpecVisibility();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                updateAddSpecVisibility();
            }
        });
    }

    /**
     * Hides the add-spec button once the container holds 9 rows. Example: with 8 rows, 9 - 8 = 1
     * keeps it visible; with 9 rows the result is 0 and it is hidden.
     */
    private void updateAddSpecVisibility() {
        //最多添加9个规格
        boolean specFull = 9 - llGoodsSpec.getChildCount() <= 0;
        tvAddSpec.setVisibility(specFull ? View.GONE : View.VISIBLE);
    }

    /**
     * Inflates one extra spec row, filled with spec when that is non-empty and left blank when it
     * is null, and appends it to the container.
     */
    protected void addSpecItem(String spec) {

        tvAddSpec.setText(R.string.goods_manage_add_multi_spec);
        //代码动态添加规格
        View goodsSpec = LayoutInflater.from(mContext).inflate(R.layout.goods_manage_goods_spec, null);
        final ImageView iv_delete_spec = goodsSpec.findViewById(R.id.iv_delete_spec);
        EditText edt_spec = goodsSpec.findViewById(R.id.edt_spec);
        TextView tv_spec_title = goodsSpec.findViewById(R.id.tv_spec_title);
        TextView tv_label = goodsSpec.findViewById(R.id.tv_label);
        // Measures the title and label before the label is hidden, then fixes the title's width to
        // their combined width so each row keeps the same title column width.
        DisplayUtil.measureView(tv_spec_title);
        DisplayUtil.measureView(tv_label);
        int totalMeasuredWidth = tv_spec_title.getMeasuredWidth() + tv_label.getMeasuredWidth();
        tv_spec_title.setLayoutParams(new LinearLayout.LayoutParams(totalMeasuredWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Numbers the row by position. With two rows already present, the new row's title ends in
        // 3.
        tv_spec_title.setText(getResources().getString(R.string.goods_manage_spec) + (llGoodsSpec.getChildCount() + 1));
        tv_label.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(spec)) {
            edt_spec.setText(spec);
        }
        edt_spec.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(20));
        //删除单个规格
        iv_delete_spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After removing its own row the listener renumbers the rest from 1, so deleting
                // row 2 of 3 turns the old row 3 into row 2. With no rows left, the button text
                // reverts to the single-spec wording.
                llGoodsSpec.removeView(goodsSpec);
                if (llGoodsSpec.getChildCount() == 0) {
                    tvAddSpec.setText(R.string.goods_manage_multi_spec);
                } else {
                    for (int j = 0, size = llGoodsSpec.getChildCount(); j < size; j++) {
                        TextView tv_spec_title = llGoodsSpec.getChildAt(j).findViewById(R.id.tv_spec_title);
                        String tv = getResources().getString(R.string.goods_manage_spec);
                        tv_spec_title.setText(tv + (j + 1));
                    }
                }
            }
        });
        // Adding the row triggers the hierarchy listener, which hides the button when this is the
        // ninth row.
        llGoodsSpec.addView(goodsSpec);
    }

    /**
     * Builds the photo list with only the add button the first time, so a list prepared earlier by
     * a subclass is kept. Shows it in a 4-column grid and attaches the drag helper.
     */
    private void setupPhotoGrid() {
        if (photoList == null) {
            photoList = new ArrayList<>();
            photoList.add(createAddButton());
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        DisplayUtil.measureView(recyclerView);
        photoAdapter = new AdapterDragRecycleView<PhotoBean>(photoList, 4);
        recyclerView.setAdapter(photoAdapter);

        photoAdapter.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (photoAdapter.getItem(position).isAddBtn()) {
                    // Counts the photos still allowed. The add button is one of the items, hence
                    // the +1. Example: a maximum of 4 with 2 photos gives itemCount 3, so 4 - 3 +
                    // 1 = 2.
                    int maxNum = photoAdapter.getMaxNum() - photoAdapter.getItemCount() + 1;
                    showPickTypePopup(maxNum);
                }
            }
        });
        // When a drag ends the whole adapter is rebound, so every cell redraws from the reordered
        // list.
        new DragItemHelper(recyclerView, photoAdapter).setDragStateCallback(new DragItemCallback.DragStateCallback() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                recyclerView.getAdapter().notifyDataSetChanged();

            }
        });
    }

    /**
     * Loads the category before anything else, then treats a non-empty "type" extra as a scanned
     * barcode: it is shown and looked up.
     */
    @Override
    public void initData() {
        initCategory();

        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            barCode = type;
            edtBarcode.setText(type);
            fetchGoodsByBarcode();

        }

    }

    /**
     * The pickType argument is the number of photos still allowed, passed on to the picker as its
     * maximum. The popup is 80% of the screen wide and dims the window to 0.6 until it is
     * dismissed.
     */
    private void showPickTypePopup(final int pickType) {
        //设置pop布局
        final View popView = LayoutInflater.from(mContext).
                inflate(R.layout.goods_manage_pop_picture_type, null);
        //宽高的设置与动画
        int deviceWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        final PopupWindow popupWindow = new PopupWindow(getCurrentFocus(),
                (int) (deviceWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleCenter);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setContentView(popView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // The dismiss listener set below restores full opacity however the popup closes.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        //这里可以进行按钮的响应操作
        //原图
        popView.findViewById(R.id.tv_origin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is stored before the picker starts because the picker result alone
                // cannot tell original from crop.
                pickMode = 1;
                startPhotoPick(pickType);
                popupWindow.dismiss();
            }
        });
        //裁剪
        popView.findViewById(R.id.tv_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMode = 2;
                startPhotoPick(pickType);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Looks up the current barCode. Non-null data pre-fills the form, and every error callback
     * shows the "already added" dialog.
     */
    private void fetchGoodsByBarcode() {
        String url = "https://shop-api.example/v1/goods/barcode/get-detail";
        OkGo.<ResponseRoot<GoodsInfoBean>>get(url)
                .tag(this)
                .params("barCode", barCode)
                .execute(new JsonCallback<ResponseRoot<GoodsInfoBean>>() {

                    @Override
                    public void onSuccess(Response<ResponseRoot<GoodsInfoBean>> response) {
                        GoodsInfoBean data = response.body().getResultObj();
                        if (data != null) {
                            fillGoodsInfo(data);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<GoodsInfoBean>> response) {
                        //已添加
                        showAddedDialog();
                    }
                });
    }

    private void showAddedDialog() {
        new SimpleAlertDialog.Builder(this)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setTitle(R.string.goods_manage_added)
                .show();
    }

    /**
     * Overwrites only fields the server returned as non-empty, so blank server values leave the
     * user's input untouched.
     */
    private void fillGoodsInfo(GoodsInfoBean data) {
        if (!TextUtils.isEmpty(data.getBarCode())) {
            edtBarcode.setText(data.getBarCode());
        }
        if (!TextUtils.isEmpty(data.getGoodsName())) {
            edtName.setText(data.getGoodsName());
        }
        if (!TextUtils.isEmpty(data.getSalePrice())) {
            edtPrice.setText(data.getSalePrice());
        }
        if (!TextUtils.isEmpty(data.getModelDesp())) {
            edtSpec.setText(data.getModelDesp());
        }

    }

    /**
     * Uses the category cached by the last successful submit. With no cached name it fetches the
     * list and takes its first entry.
     */
    private void initCategory() {
        cateName = AddGoodsCache.getInstance().getCateName();
        cateId = AddGoodsCache.getInstance().getCateId();
        if (TextUtils.isEmpty(cateName)) {
            String type = "default";
            fetchCategories(type);
        } else {
            tvCategory.setText(TextUtils.isEmpty(cateName) ? "" : cateName);
        }
    }

    /**
     * With type "default" or "delete" the first category in the list is selected. With "edit" the
     * name is refreshed for the current cateId, and stays unchanged if no id matches. A null or
     * empty list changes nothing.
     */
    private void fetchCategories(final String type) {
        OkGo.<ResponseRoot<List<GoodsCategoryBean>>>get("https://shop-api.example/v1/goods/cate/cate-list")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<List<GoodsCategoryBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<GoodsCategoryBean>>> response) {
                        List<GoodsCategoryBean> list = response.body().getResultObj();
                        if (list != null && list.size() > 0) {
                            if ("default".equals(type) || "delete".equals(type)) {//默认或者删除获取第一个数据。
                                //数据请求成功后更新类别数据。
                                cateName = list.get(0).getCateName();
                                cateId = list.get(0).getCateId();
                            } else if ("edit".equals(type)) {
                                for (GoodsCategoryBean bean : list) {
                                    if (bean.getCateId() == cateId) {
                                        cateName = bean.getCateName();

                                    }
                                }

                            }
                            tvCategory.setText(TextUtils.isEmpty(cateName) ? "" : cateName);
                        }

                    }
                });
    }

    /**
     * Starts one independent asynchronous compression per picked image, so placeholders appear in
     * the order compressions finish.
     */
    private void compressImages(List<ImageInfo> list) {
        for (ImageInfo picInfo : list) {
            compressAndAddImage(picInfo);
        }
    }

    /**
     * The picker path is parsed as a Uri and only its path part is handed to the compressor.
     */
    private void compressAndAddImage(final ImageInfo imageInfo) {
        Uri uri = Uri.parse(imageInfo.path);
        ImageCompress.with(mContext)
                .load(uri.getPath())
                .setImageCompressListener(new ImageCompressListener() {
                    @Override
                    public void onStart() {
                        dialogShow(getResources().getString(R.string.compress_pic_file_in_progress));

                    }

                    @Override
                    public void onSuccess(File result) {
                        dismissDialog();

                        if (result == null) {//文件不存在
                            ToastUtils.showShort(R.string.compress_pic_file_null);
                            return;
                        }
                        String url = result.toURI().getPath();
                        imageInfo.absolutePath = url;

                        //压缩成功后添加一张本地图片占位
                        PhotoBean picture = new PhotoBean();
                        // The compressed file's path string is the link between this placeholder
                        // and its upload. onUploadFinished later hashes the same string to find
                        // the matching thread tag.
                        picture.setLocalPhotoName(imageInfo.path);
                        //设置自定义的线程tag
                        picture.setThreadtag(imageInfo.absolutePath.hashCode());
                        // Marking the placeholder as uploading makes submitForm and
                        // buildPhotoBeans refuse to save until onUploadFinished clears the flag.
                        picture.setUpload(true);
                        picture.setLocal(true);
                        addPhoto(picture);
                        // The grid is refreshed before the upload starts, so the local image shows
                        // while it uploads.
                        photoAdapter.notifyDataSetChanged();
                        //开始上传
                        uploadPhoto(url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.compress_pic_file_error);
                    }
                })
                .launch();
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(final String filePath) {
        // Sends the file as a multipart post with the shop id and type "goods". A response without
        // a result object and an error response are both reported as failure.
        OkGo.<ResponseRoot<UploadPicBean>>post("https://shop-api.example/v1/uploadimg/upload-pic-util")
                .tag(this)
                .params("shopId", ShopManager.getInstance().getShopId())
                .params("type", "goods")
                .params("file", new File(filePath))
                .execute(new JsonCallback<ResponseRoot<UploadPicBean>>() {

                    @Override
                    public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                        UploadPicBean uploadPicBean = response.body().getResultObj();
                        if (uploadPicBean != null) {
                            onUploadFinished(filePath, uploadPicBean, true);
                        } else {
                            onUploadFinished(filePath, null, false);
                        }

                    }

                    @Override
                    public void onError(Response<ResponseRoot<UploadPicBean>> response) {
                        super.onError(response);
                        onUploadFinished(filePath, null, false);
                    }
                });
    }

    /**
     * Category, detail and scan open screens with request codes 211, 212 and REQUEST_CODE, whose
     * results are handled in onActivityResult. Both bottom buttons run the same submitForm and
     * differ only in finishAfterSave.
     */
    @OnClick({R.id.iv_back,  R.id.rl_scan,  R.id.tv_add_spec, R.id.tv_bottom_left, R.id.tv_bottom_right
            , R.id.ll_category, R.id.ll_goods_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_category://商品类别
                Intent intent = new Intent(mContext, GoodsCategoryActivity.class);
                intent.putExtra("cateName", cateName);
                intent.putExtra("cateId", cateId);
                goActivityForResult(intent, 211);
                break;
            case R.id.ll_goods_detail://商品详情
                Intent goodsIntent = new Intent(mContext, GoodsRichEditorActivity.class);
                goodsIntent.putExtra("html", goodsDetail);
                goActivityForResult(goodsIntent, 212);
                break;
            case R.id.rl_scan://扫码
                requestScanPermission(new String[]{Manifest.permission.CAMERA});
                break;
            case R.id.tv_add_spec://添加规格
                addSpecItem(null);
                break;
            case R.id.tv_bottom_left://完成
                finishAfterSave = true;
                submitForm();
                break;
            case R.id.tv_bottom_right://继续添加
                finishAfterSave = false;
                submitForm();
                break;
        }
    }

    /**
     * Runs the photo checks before the field checks. photoSize leaves out the add button, so an
     * empty grid skips the photo checks entirely.
     */
    private void submitForm() {
        //非空验证
        int photoSize = photoAdapter.getItemCount() - 1;
        // The first photo's name becomes masterPic. It is checked on its own first, then
        // photosToJson checks every photo and shows its own toast before returning null.
        if (photoSize > 0) {
            final List<PhotoBean> photos = photoAdapter.getData();
            PhotoBean photoBean = photos.get(0);
            masterPic = photoBean.getPhotoName();
            if (photoBean.isUpload()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_uploading);
                return;
            } else if (!photoBean.isUpLoadSuccess()) {//压缩图片上传失败
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_upload_fail);
                return;
            }
            photosJson = photosToJson(photos);
            //其余图片仍在上传或上传失败
            if (photosJson == null) {
                return;
            }
        }

        String barcode = edtBarcode.getText().toString().trim();
        String goodsName = edtName.getText().toString().trim();
        String salePrice = edtPrice.getText().toString().trim();
        String batchPrice = edtPurchasingPrice.getText().toString().trim();
        String spec = edtSpec.getText().toString().trim();
        String stockNum = edtStock.getText().toString().trim();
        // Stops at the first failing rule, in this order: name, category, sale price present, sale
        // price above zero. Example: "0.00" parses to 0 and is rejected.
        if (TextUtils.isEmpty(goodsName)) {
            ToastUtils.showShort(R.string.goods_manage_add_goods_name_hint);
            return;
        } else if (TextUtils.isEmpty(cateName)) {
            ToastUtils.showShort(R.string.goods_manage_add_goods_cate_hint);
            return;
        } else if (TextUtils.isEmpty(salePrice)) {
            ToastUtils.showShort(R.string.goods_manage_add_goods_sale_price_hint);
            return;
        } else if (Double.valueOf(salePrice) <= 0) {
            ToastUtils.showShort(R.string.goods_manage_add_goods_sale_price_more_than_0_hint);
            return;
        }

        // The purchasing price is optional, but if entered it must be above zero.
        if (!TextUtils.isEmpty(batchPrice)) {
            if (Double.valueOf(batchPrice) <= 0) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_purchasing_price_more_than_0_hint);
                return;
            }
        }

        // With extra rows, the main spec field (if non-empty) goes first, then every row's text,
        // joined by "|;". Example: main "500g" with rows "1kg" and "" gives "500g|;1kg|;". Empty
        // rows are kept.
        if (llGoodsSpec.getChildCount() > 0) {
            List<String> list = readSpecValues(llGoodsSpec);
            if (!TextUtils.isEmpty(spec)) {
                list.add(0, spec);
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i != list.size() - 1) {
                    sb.append("|;");
                }
            }
            spec = sb.toString();
        }
        goodsBean = new AddGoodsBean();
        goodsBean.setGoodsPic(photosJson);
        goodsBean.setBarCode(barcode);
        goodsBean.setGoodsName(goodsName);
        goodsBean.setCgoodsCateId(cateId);
        goodsBean.setSalePrice(salePrice);
        goodsBean.setBatchPrice(batchPrice);
        // An empty stock field is sent as "0".
        goodsBean.setStockNum(TextUtils.isEmpty(stockNum)? "0": stockNum);
        goodsBean.setSpec(spec);
        goodsBean.setIsRecommend(sbtnRecommend.isChecked());
        goodsBean.setMasterPic(masterPic);
        goodsBean.setDesp(TextUtils.isEmpty(goodsDetail) ? "" : goodsDetail);

        // Cached so that the next add screen, including the one opened by "continue adding",
        // starts on the same category.
        AddGoodsCache.getInstance().setCateId(cateId);
        AddGoodsCache.getInstance().setCateName(cateName);
        postGoods(goodsBean);


    }

    /**
     * Posts the whole bean as JSON in the single field cgoodsInfoItem. On success it broadcasts
     * "goods_add". "Done" then closes the screen, while "continue adding" opens a fresh
     * AddGoodsActivity before closing this one.
     */
    protected void postGoods(AddGoodsBean goodsBean) {
        OkGo.<ResponseRoot>post("https://shop-api.example/v1/goods/add-goods-v2")
                .tag(this)
                .params("cgoodsInfoItem", goodsToJson(goodsBean))
                .execute(new DialogCallback<ResponseRoot>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        EventBus.getDefault().post(new TaggedValue<>("goods_add"));
                        if (finishAfterSave) {
                            finish();
                        } else {
                            goActivity(AddGoodsActivity.class);
                            finish();
                        }
                    }
                });
    }

    /**
     * Serialises the bean with Gson, returning null for a null bean.
     */
    protected String goodsToJson(AddGoodsBean item) {
        if (item != null) {
            return new Gson().toJson(item);
        }
        return null;
    }

    /**
     * Returns null when buildPhotoBeans rejects the list or produces no entries. submitForm treats
     * null as "do not save".
     */
    protected String photosToJson(List<PhotoBean> photos) {
        List<AddGoodsPhotoBean> beans = buildPhotoBeans(photos);
        if (beans != null && beans.size() > 0) {
            return new Gson().toJson(beans);
        }
        return null;
    }

    /**
     * Walks the list up to the add button. Each photo still uploading or failed aborts with a
     * toast and null, and the cover photo is tagged "master" while all others are "other".
     */
    protected List<AddGoodsPhotoBean> buildPhotoBeans(List<PhotoBean> photos) {
        List<AddGoodsPhotoBean> beans = new ArrayList<>();
        for (PhotoBean photo : photos) {
            if (photo.isAddBtn()) break;
            if (photo.isUpload()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_uploading);
                return null;
            } else if (!photo.isUpLoadSuccess()) {//压缩图片上传失败
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_upload_fail);
                return null;
            }

            beans.add(new AddGoodsPhotoBean(photo.getPhotoId(), photo.getPhotoName(), photo.getIsCover() ? "master" : "other"
                    , false));
        }
        return beans;
    }


    /**
     * Collects each row's trimmed spec text in order. It returns null for an empty container,
     * which is why submitForm calls it only when rows exist.
     */
    public List<String> readSpecValues(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                View view = viewGroup.getChildAt(i);
                EditText edtSpec = view.findViewById(R.id.edt_spec);
                list.add(edtSpec.getText().toString().trim());
            }
            return list;
        }
        return null;
    }

    /**
     * The add button carries id -1 and the isAddBtn flag, which the grid click handler and
     * buildPhotoBeans use to tell it from real photos.
     */
    private PhotoBean createAddButton() {
        PhotoBean addButton = new PhotoBean();
        addButton.setTitle(getString(R.string.add));
        addButton.setId(-1);
        addButton.setIsAddBtn(true);
        addButton.setUpLoadSuccess(true);
        return addButton;
    }

    /**
     * Inserts before the last element so the add button stays last. Example: [A, add] becomes [A,
     * B, add].
     */
    protected void addPhoto(PhotoBean photo) {
        photoList.add(photoList.size() - 1, photo);
    }

    /**
     * Always uses REQUEST_CROP_PICK, so every pick result goes through the pickMode check.
     */
    private void startPhotoPick(int maxNum) {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", maxNum);
        startActivityForResult(intent, REQUEST_CROP_PICK);
    }

    /**
     * REQUEST_SCAN_PICK receives the cropped images from PhotoCropActivity, REQUEST_CROP_PICK
     * receives the picker's images, and REQUEST_CODE receives the scanned barcode.
     */
    private final static int REQUEST_SCAN_PICK = 1001;
    private final static int REQUEST_CROP_PICK = 1002;
    private static final int REQUEST_CODE = 210;

    /**
     * Finds the first photo whose thread tag equals the hash of the uploaded file path. It stores
     * the server path on success and clears the uploading flag either way. With no match nothing
     * changes.
     */
    private void onUploadFinished(String threadTag, UploadPicBean uploadPicBean, boolean success) {
        for (PhotoBean item : photoList) {
            if (item.getThreadtag() == threadTag.hashCode()) {
                if (null != uploadPicBean) {
                    item.setPhotoName(uploadPicBean.getPicPath());
                }
                item.setUpload(false);
                item.setUpLoadSuccess(success);
                photoAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored entirely, including cancelled ones.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE://扫码
                        barCode = data.getStringExtra("result");
                        edtBarcode.setText(barCode);
                        fetchGoodsByBarcode();

                        break;
                    case 211://商品类别
                        cateName = data.getStringExtra("cateName");
                        // A missing id becomes -1 while the name is still shown.
                        cateId = data.getIntExtra("cateId", -1);
                        tvCategory.setText(cateName);
                        break;
                    case 212://商品详情
                        goodsDetail = data.getStringExtra("goodsDetailHtml");
                        // The label only reports whether detail HTML exists, not its content.
                        tvGoodsDetail.setText(getString(TextUtils.isEmpty(goodsDetail) ? R.string.not_add : R.string.added));
                        break;

                    case REQUEST_SCAN_PICK:
                        List<ImageInfo> list = (List<ImageInfo>) data.getSerializableExtra("data");
                        if (list != null && !list.isEmpty()) {
                            compressImages(list);
                        }
                        break;
                    case REQUEST_CROP_PICK:
                        List<ImageInfo> details = (List<ImageInfo>) data.getSerializableExtra("data");
                        if (details != null && !details.isEmpty()) {
                            // Original mode compresses the picked images directly. Crop mode sends
                            // them to PhotoCropActivity at 640 by 640, and the cropped list
                            // returns under REQUEST_SCAN_PICK to be compressed there.
                            if (pickMode == 1) {
                                compressImages(details);
                            } else {
                                Intent intent = new Intent(this, PhotoCropActivity.class);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                intent.putExtra("bean", new CropBean(details, 640, 640));
                                startActivityForResult(intent, REQUEST_SCAN_PICK);
                            }
                        }
                        break;

                }
                break;
            // A cancelled category screen reloads the category from the cache, or from the server
            // when the cache holds no name.
            case RESULT_CANCELED:
                //用户取消时重新读取类别
                switch (requestCode) {
                    case 211://商品类别
                        initCategory();
                        break;
                }
                break;
        }

    }

    /**
     * 跳转扫码
     */
    private void requestScanPermission(String... permissions) {
        // Opens ScanAddActivity only after the camera permission is granted, and its barcode
        // returns under REQUEST_CODE. Denials are passed to PermissionHelper.
        requestPermission(new PermissionListener() {

            @Override
            public void onGranted(List<String> granted, boolean isAllGranted) {
                goActivityForResult(ScanAddActivity.class, REQUEST_CODE);
            }

            @Override
            public void onDenied(List deniedList, boolean hasAlwaysDenied) {
                PermissionHelper.dispatchPermissionResult(this, deniedList, hasAlwaysDenied);
            }
        }, permissions);
    }

    /**
     * Registers for EventBus in onCreate so category events arrive for the whole life of the
     * screen, paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here stops events from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. A deleted category makes the screen fall back to the list's first
     * entry, an edited one refreshes the current category's name, and other event names are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue taggedValue) {
        if ("goods_cate_delete".equals(taggedValue.getName())) {
            fetchCategories("delete");
        } else if ("goods_cate_edit".equals(taggedValue.getName())) {
            fetchCategories("edit");
        }
    }

}
