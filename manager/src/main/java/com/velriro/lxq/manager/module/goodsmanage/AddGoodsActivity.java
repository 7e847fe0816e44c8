/*
 * Adds a new goods item: the screen gathers barcode, name, prices, specs, stock, category, a
 * rich-text detail and a photo grid, then posts them as one JSON object. initData builds the photo
 * grid around a trailing add-button item and sets input filters, and initEvent restores the
 * account's saved category and, if the launching intent carries a barcode, asks the server for
 * that item's details. Picked photos may be cropped, are compressed when large, and each one
 * uploads on its own; upload callbacks find their grid item by the hash of the uploaded file path.
 * Submission needs every photo uploaded, then posts a "goods_add" event and either closes or
 * reopens a blank form. categoryName, categoryId and cateAction are shared between the
 * saved-category load, the category screen result, EventBus messages and the category list
 * callback.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.CateStore;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.goodsmanage.bean.AddGoodsBean;
import com.velriro.lxq.manager.module.goodsmanage.bean.AddGoodsPhotoBean;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsCategoryBean;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsInfoBean;
import com.velriro.lxq.manager.module.goodsmanage.goodscategory.GoodsCategoryActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.CustomToast;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.XEditText;
import com.velriro.lxq.manager.widget.dragrecycleview.DragHelper;
import com.velriro.lxq.manager.widget.dragrecycleview.DragListeners;
import com.velriro.lxq.manager.widget.dragrecycleview.PhotoAdapter;
import com.velriro.lxq.manager.widget.dragrecycleview.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import com.squareup.okhttp.Request;

/**
 * 功能	    ：添加商品
 */

public class AddGoodsActivity extends AbsAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.edt_barcode)
    EditText edtBarcode;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_price)
    XEditText edtPrice;
    @BindView(R.id.edt_purchasing_price)
    XEditText edtPurchasingPrice;
    @BindView(R.id.edt_spec)
    EditText edtSpec;
    @BindView(R.id.edt_stock)
    EditText edtStock;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.ll_goods_detail)
    LinearLayout llGoodsDetail;
    @BindView(R.id.ll_goods_spec)
    LinearLayout llGoodsSpec;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.sbtn_recommend)
    SwitchButton sbtnRecommend;
    @BindView(R.id.tv_add_spec)
    TextView tvAddSpec;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_goods_detail)
    TextView tvGoodsDetail;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Built over photoList in initData; the code here changes photoList and then calls
     * notifyDataSetChanged on this adapter to redraw the grid.
     */
    protected PhotoAdapter photoAdapter;//商品相册adapter
    /**
     * The last element is always the add-button placeholder created in initData, because addPhoto
     * inserts each new photo just before it.
     */
    protected ArrayList<PhotoBean> photoList;//相册列表
    /**
     * HTML returned by the rich-text editor (request 412), handed back to the editor as the "html"
     * extra when it is reopened.
     */
    protected String goodsDetail = "";//商品详情
    protected AddGoodsBean goodsBean = new AddGoodsBean();//提交对象（接口字段）
    protected String categoryName;//商品分类
    /**
     * Holds -1 when no id was saved for the account or the category screen returned none.
     */
    protected int categoryId;
    /**
     * JSON array of the uploaded photos, built in submitGoods; stays "" when the grid holds only
     * the add button.
     */
    protected String goodsPic = "";
    /**
     * Photo name of whatever item sits first in the grid at submit time.
     */
    protected String masterPic = "";
    /**
     * Set by the finish and continue buttons just before submitGoods, and read in submitCallback
     * to decide whether to open a fresh form.
     */
    private boolean finishAfterSave;
    /**
     * Set from the launching intent or a scan result; requestBarcodeDetail sends this value.
     */
    protected String barCode;

    //刷新分类列表的原因：default、delete、edit
    private String cateAction;

    //查询条码对应的商品详情
    private ResponseCallback barcodeCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object entity, int id) {
            // Result code 1 means details were found: each non-empty field overwrites its input
            // and empty fields leave the user's text alone. Any other result code shows a
            // one-button dialog telling the user the item was already added.
            super.onSuccess(entity, id);
            if (entity != null) {
                ResponseRoot root = (ResponseRoot) entity;
                if (root.getResultCode() == 1) {
                    GoodsInfoBean goodsInfoBean = JsonUtils.parseObject(root.getResultObj(), GoodsInfoBean.class);
                    if (goodsInfoBean != null) {
                        if (!TextUtils.isEmpty(goodsInfoBean.getBarCode())) {
                            edtBarcode.setText(goodsInfoBean.getBarCode());
                        }
                        if (!TextUtils.isEmpty(goodsInfoBean.getGoodsName())) {
                            edtName.setText(goodsInfoBean.getGoodsName());
                        }
                        if (!TextUtils.isEmpty(goodsInfoBean.getSalePrice())) {
                            edtPrice.setText(goodsInfoBean.getSalePrice());
                        }
                        if (!TextUtils.isEmpty(goodsInfoBean.getModelDesp())) {
                            edtSpec.setText(goodsInfoBean.getModelDesp());
                        }
                    }
                } else {
                    {
                        // Built from the dialog_btn_1 layout; its single button only dismisses the
                        // dialog.
                        final AlertDialog dialog = new AlertDialog.Builder(AddGoodsActivity.this, R.style.AlertDialog).create();
                        View contentView = getLayoutInflater().inflate(R.layout.dialog_btn_1, null);
                        dialog.setView(contentView);
                        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
                        TextView tvCentralBtn = (TextView) contentView.findViewById(R.id.tv_ok);
                        tvTitle.setText("该商品已添加,不能重复添加");
                        tvCentralBtn.setText(R.string.close);
                        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // The size is set after show() so it applies to the created window: 80% of
                        // the screen width, e.g. 864 px on a 1080 px display, with height wrapping
                        // the content.
                        dialog.getWindow().setLayout((int) (ScreenUtils.getDisplayMetrics(AddGoodsActivity.this.context).widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }

            }
        }
    };

    //获取分类列表成功
    protected ResponseCallback categoryCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object entity, int id) {
            if (entity != null) {
                ResponseRoot root = (ResponseRoot) entity;
                // A second guard on the cast result; a null root ends the callback with the
                // category left unchanged.
                if (root == null) return;
                if (root.getResultCode() == 1) {
                    String resultObj = root.getResultObj();
                    if (TextUtils.isEmpty(resultObj)) {
                        return;
                    }
                    try {
                        List<GoodsCategoryBean> categoryList = JsonUtils.parseArray(resultObj, GoodsCategoryBean.class);
                        if (categoryList != null && categoryList.size() > 0) {
                            // "default" and "delete" take the first category in the list; "edit"
                            // only refreshes the name of the already chosen id. Example: list
                            // [A(3), B(7)] with categoryId 7 and "edit" gives name B; if id 7 is
                            // absent the old name stays. Any other cateAction, including null,
                            // changes nothing before the label update.
                            if ("default".equals(cateAction) || "delete".equals(cateAction)) {
                                categoryName = categoryList.get(0).getCateName();
                                categoryId = categoryList.get(0).getCateId();
                            } else if ("edit".equals(cateAction)) {
                                for (GoodsCategoryBean bean : categoryList) {
                                    if (bean.getCateId() == categoryId) {
                                        categoryName = bean.getCateName();
                                    }
                                }
                            }
                            // Runs only when the list was non-empty, so an empty list leaves the
                            // label as it was.
                            tvCategory.setText(TextUtils.isEmpty(categoryName) ? "" : categoryName);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Failures and errors are ignored, so the label keeps its previous text.
        @Override
        public void onFailure(Object entity, int id) {
        }

        @Override
        public void onError(Object entity, int id) {
        }
    };

    //添加商品成功
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object entity, int id) {
            super.onSuccess(entity, id);
            // Closes the loading dialog opened in submitGoods before any result handling.
            dismissDialog();
            if (entity != null) {
                ResponseRoot root = (ResponseRoot) entity;
                if (root.getResultCode() == 1) {
                    // Other screens listening on EventBus receive the "goods_add" tag; this
                    // class's own event handler ignores it.
                    EventBus.getDefault().post(new EventMessage<>("goods_add"));
                    if (finishAfterSave) {
                        finish();
                    } else {
                        // "Continue" starts a new instance and closes this one, so the next item
                        // begins from a freshly initialised form.
                        openActivity(AddGoodsActivity.class);
                        finish();
                    }
                } else {
                    // A non-1 result code shows the server's message and keeps the form open for
                    // correction.
                    CustomToast.show(context, root.getResultMsg());
                }
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.goods_manage_activity_add_goods;
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        // Binding happens here, so bound view fields are usable only from this line on.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.goods_manage_add_goods);

        // Creates the placeholder add-button item with id -1 and upload-success set, so the grid
        // always has a tile for adding photos.
        if (null == photoList) {
            photoList = new ArrayList<>();
            PhotoBean photoBean = new PhotoBean();
            photoBean.setTitle(getString(R.string.add));
            photoBean.setId(-1);
            photoBean.setIsAddBtn(true);
            photoBean.setUpLoadSuccess(true);
            photoList.add(photoBean);
        }
        // Four photo tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ScreenUtils.measure(recyclerView);
        photoAdapter = new PhotoAdapter<>(photoList);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (photoAdapter.getItem(position).isAddBtn()) {
                    //添加按钮被点击
                    //剩余负载能容纳的图片张数

                    final int canChooseNum = photoAdapter.maxCount - photoAdapter.getItemCount() + 1;

                    View popView = LayoutInflater.from(context).inflate(R.layout.goods_manage_pop_picture_type, null);

                    int width = (int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8);
                    // A focusable popup 80% of the screen wide, shown centred over root, that
                    // offers the two picture sources.
                    final PopupWindow pickAvartararlPopupWindow = new PopupWindow(AddGoodsActivity.this.getCurrentFocus(), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    pickAvartararlPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
                    pickAvartararlPopupWindow.setOutsideTouchable(false);
                    pickAvartararlPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    pickAvartararlPopupWindow.setContentView(popView);
                    pickAvartararlPopupWindow.setFocusable(true);
                    pickAvartararlPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
                    // Dims the whole window to 0.6 while the popup is up; the dismiss listener
                    // restores full opacity.
                    setWindowAlpha(0.6f);
                    pickAvartararlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1f);//修改屏幕透明度
                        }
                    });

                    popView.findViewById(R.id.tv_origin).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Source 1 means upload the picked originals; both options open the
                            // same picker with request 1002 and the remaining slot count as
                            // EXTRA_MAX.
                            pictureSource = 1;
                            Intent intent = new Intent(AddGoodsActivity.this, PhotoPickActivity.class);
                            intent.putExtra("EXTRA_MAX", canChooseNum);
                            startActivityForResult(intent, 1002);
                            pickAvartararlPopupWindow.dismiss();
                        }
                    });

                    popView.findViewById(R.id.tv_crop).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Source 2 sends the picked images through PhotoCropActivity before
                            // they are uploaded.
                            pictureSource = 2;
                            Intent intent = new Intent(AddGoodsActivity.this, PhotoPickActivity.class);
                            intent.putExtra("EXTRA_MAX", canChooseNum);
                            startActivityForResult(intent, 1002);
                            pickAvartararlPopupWindow.dismiss();
                        }
                    });
                }
            }
        };

        DragHelper dragHelper = new DragHelper(recyclerView, photoAdapter);
        // The refresh callback redraws every grid item through notifyDataSetChanged.
        dragHelper.listeners.refreshListener = new DragListeners.Refresh() {
            @Override
            public void refresh(RecyclerView recyclerView) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        };

        edtBarcode.setFilters(AppTools.tools.InputFilterEdtMaxLength(32));
        edtName.setFilters(AppTools.tools.InputFilterEdtMaxLength(30));
        edtPrice.setFilters(AppTools.tools.InputFilterEdtMaxLength(7));
        edtPurchasingPrice.setFilters(AppTools.tools.InputFilterEdtMaxLength(7));
        edtSpec.setFilters(AppTools.tools.InputFilterEdtMaxLength(20));
        edtStock.setFilters(AppTools.tools.InputFilterEdtMaxLength(7));
        edtPrice.setMaxmumFilter(9999999.99, 2);
        edtPrice.setMinNumFilter(0, 2);
        edtPrice.setFilters(AppTools.tools.InputFilterEdtMaxLength(7));
        edtPurchasingPrice.setMaxmumFilter(9999999.99, 2);
        edtPurchasingPrice.setMinNumFilter(0, 2);
        edtPurchasingPrice.setFilters(AppTools.tools.InputFilterEdtMaxLength(7));

        // The add-spec button shows only while there are fewer than 9 spec rows: with 8 rows, 9 -
        // 8 = 1 > 0 so it is visible; with 9 rows it is hidden. Both added and removed rows run
        // the same check.
        llGoodsSpec.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                boolean full = true;
                if (9 - llGoodsSpec.getChildCount() > 0) {
                    full = false;
                }
                tvAddSpec.setVisibility(full ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                boolean full = true;
                if (9 - llGoodsSpec.getChildCount() > 0) {
                    full = false;
                }
                tvAddSpec.setVisibility(full ? View.GONE : View.VISIBLE);
            }
        });
    }


    @Override
    public final void initListener() {


    }

    /**
     * Appends one extra spec row, optionally prefilled with spec. The row title is widened to the
     * combined measured width of the title and label, then the label is hidden. The row's delete
     * icon removes it and, once no rows remain, restores the button's original text.
     */
    protected final void addSpecRow(String spec) {
        // Switches the button text to its "add another spec" wording as soon as one row exists.
        tvAddSpec.setText(R.string.goods_manage_add_multi_spec);
        final View vSpec = LayoutInflater.from(context).inflate(R.layout.goods_manage_goods_spec, null);
        ImageView ivDeleteSpec = (ImageView) vSpec.findViewById(R.id.iv_delete_spec);
        EditText edtSpec = (EditText) vSpec.findViewById(R.id.edt_spec);
        TextView tvSpecTitle = (TextView) vSpec.findViewById(R.id.tv_spec_title);
        TextView tvLabel = (TextView) vSpec.findViewById(R.id.tv_label);
        ScreenUtils.measure(tvSpecTitle);
        ScreenUtils.measure(tvLabel);
        int totalLen = tvSpecTitle.getMeasuredWidth() + tvLabel.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalLen, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvSpecTitle.setLayoutParams(layoutParams);
        // Numbered from the current row count: with 2 rows already present the new title ends in
        // "3".
        tvSpecTitle.setText(getResources().getString(R.string.goods_manage_spec) + String.valueOf(llGoodsSpec.getChildCount() + 1));
        tvLabel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(spec)) {
            edtSpec.setText(spec);
        }
        edtSpec.setFilters(AppTools.tools.InputFilterEdtMaxLength(20));
        ivDeleteSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGoodsSpec.removeView(vSpec);
                if (llGoodsSpec.getChildCount() == 0) {
                    tvAddSpec.setText(R.string.goods_manage_multi_spec);
                }
            }
        });
        llGoodsSpec.addView(vSpec);
    }

    @Override
    public final void initEvent() {
        // Runs the intent-driven setup: saved category first, then the optional barcode lookup.
        initFromIntent();
    }

    /**
     * Reads the optional "barCode" extra; when it is present the field is filled and the server is
     * queried, and otherwise only the category is restored.
     */
    public void initFromIntent() {
        loadSavedCategory();
        String barcode = getIntent().getStringExtra("barCode");
        if (!TextUtils.isEmpty(barcode)) {
            barCode = barcode;
            edtBarcode.setText(barcode);
            requestBarcodeDetail();//查询条码对应的商品详情
        }
    }

    /**
     * Sets the alpha of the whole activity window, 0 transparent to 1 opaque; used to dim the
     * screen behind the picture popup.
     */
    public final void setWindowAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows a loading dialog and sends barCode as the only parameter; barcodeCallback fills the
     * form from the reply.
     */
    private void requestBarcodeDetail() {
        showLoading(null);
        final List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("barCode", barCode));
        getModel("https://shopapi.example/v1/goods/barcode/get-detail?", params, ResponseRoot.class, barcodeCallback, this);
    }

    //读取上次保存的商品分类（按账号区分）
    private void loadSavedCategory() {
        CateStore.CategoryCache.init();
        SharedPreferences namePreferences = PreferenceManager.getDefaultSharedPreferences(context);
        AccountHelper.getInstance();
        categoryName = namePreferences.getString("categoryName" + AccountHelper.userId(context), "");
        CateStore.CategoryCache.init();
        SharedPreferences idPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        AccountHelper.getInstance();
        categoryId = idPreferences.getInt("categoryId" + AccountHelper.userId(context), -1);
        if (TextUtils.isEmpty(categoryName)) {
            cateAction = "default";
            requestCategoryList();
        } else {
            tvCategory.setText(TextUtils.isEmpty(categoryName) ? "" : categoryName);
        }
    }

    /**
     * Sends no parameters; categoryCallback applies the reply according to cateAction.
     */
    private void requestCategoryList() {
        final List<OkHttpUtils.Param> params = new ArrayList<OkHttpUtils.Param>();
        getModel("https://shopapi.example/v1/goods/cate/cate-list?", params, ResponseRoot.class, categoryCallback, this);
    }

    /**
     * 上传图片
     *
     * @param imageList 选中的图片
     */
    private void addPickedImages(List<ImageInfo> imageList) {
        // For each image, the file path comes from the parsed URI. Files under 600 by
        // FileUtils.getFileSize are uploaded as they are, and larger ones are compressed first.
        // Each photo joins the grid before its upload starts, marked local and uploading, with its
        // thread tag set to the hash of exactly the path handed to uploadPic so the upload
        // callbacks can find it.
        for (final ImageInfo info : imageList) {
            String url = info.path;
            Uri uri = Uri.parse(url);
            final String filePath = uri.getPath();
            // A loading dialog is shown per image; each upload or compression callback dismisses
            // it.
            showLoading("图片上传中......");
            double imageSize = FileUtils.getFileSize(filePath);
            if (imageSize < 600) {
                info.absolutePath = filePath;
                PhotoBean bean = new PhotoBean();
                bean.setLocalPhotoName(info.path);
                bean.setThreadtag(info.absolutePath.hashCode());
                bean.setUpload(true);
                bean.setLocal(true);
                addPhoto(bean);
                photoAdapter.notifyDataSetChanged();
                uploadPic(filePath);
            } else {
                ImageCompressor compressor = ImageCompressor.with(context).load(filePath);
                compressor.quality = 3;
                compressor.compressListener = new ImageCompressor.CompressListener() {
                    @Override
                    public void onSuccess(File image) {
                        // A null compressed file adds no photo and only tells the user to pick
                        // another image.
                        if (image == null) {
                            dismissDialog();
                            CustomToast.show(context, "图片不存在，请选择其他图片");
                        } else {
                            // The compressed file's path replaces the original, and both the
                            // thread tag and the upload use it.
                            final String filePath = image.toURI().getPath();
                            info.absolutePath = filePath;
                            PhotoBean bean = new PhotoBean();
                            bean.setLocalPhotoName(info.path);
                            bean.setThreadtag(info.absolutePath.hashCode());
                            bean.setUpload(true);
                            bean.setLocal(true);
                            addPhoto(bean);
                            photoAdapter.notifyDataSetChanged();
                            uploadPic(filePath);
                        }
                    }

                    @Override
                    public void onError() {
                        //压缩图片失败
                        dismissDialog();
                        // The error message is posted to the UI thread; no grid item was added for
                        // this image.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError("图片处理出错，请重新上传！");
                            }
                        });
                        Logger.getInstance().log("------压缩图片失败------");
                    }
                };
                compressor.compress();
            }
        }
    }

    /**
     * Uploads one file as multipart field "file" with type "goods" and the account's shop id. On a
     * transport error the matching photo is marked failed. Result code 1 with a parsable body
     * stores the server picture path and marks success, while an unparsable body marks it failed.
     * Any other result code only shows the server message, leaving the photo's flags as they are.
     */
    private void uploadPic(final String filePath) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("type", "goods"));
        AccountHelper.getInstance();
        String shopId = "" + AccountHelper.shopId(this);
        params.add(new OkHttpUtils.Param("shopId", shopId));
        OkHttpUtils.upLoadFile("https://shopapi.example/v1/uploadimg/upload-pic-util?", "file", new File(filePath), params, new OkHttpUtils.ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                PhotoBean bean;
                for (int i = 0; i < photoList.size(); i++) {
                    bean = photoList.get(i);
                    // Matches by the path hash set in addPickedImages and stops at the first hit,
                    // so if the same file was picked twice only the earlier item is updated.
                    if (bean.getThreadtag() == filePath.hashCode()) {
                        bean.setUpload(false);
                        bean.setUpLoadSuccess(false);
                        photoAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onResponse(Object response) {
                dismissDialog();
                try {
                    ResponseRoot root = (ResponseRoot) response;
                    if (root != null) {
                        if (root.getResultCode() == 1) {
                            UploadPicBean pictureBean = JsonUtils.parseObject(root.getResultObj(), UploadPicBean.class);
                            if (pictureBean != null) {
                                PhotoBean bean;
                                for (int i = 0; i < photoList.size(); i++) {
                                    bean = photoList.get(i);
                                    if (bean.getThreadtag() == filePath.hashCode()) {
                                        if (pictureBean != null)
                                            bean.setPhotoName(pictureBean.getPicPath());
                                        bean.setUpload(false);
                                        bean.setUpLoadSuccess(true);
                                        photoAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } else {
                                PhotoBean bean;
                                for (int i = 0; i < photoList.size(); i++) {
                                    bean = photoList.get(i);
                                    if (bean.getThreadtag() == filePath.hashCode()) {
                                        bean.setUpload(false);
                                        bean.setUpLoadSuccess(false);
                                        photoAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }

                        } else {
                            showError(root.getResultMsg());
                        }
                    }
                } catch (Exception e) {
                    showError(getResources().getString(R.string.upload_pic_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onParseError(String ex, int id) {
                super.onParseError(ex, id);
                // A reply that cannot be parsed also closes the loading dialog and shows the
                // generic upload error; the photo's flags stay unchanged.
                dismissDialog();
                showError(getResources().getString(R.string.upload_pic_error));
            }

        }, ResponseRoot.class, this);
    }

    @OnClick({R.id.tv_finish, R.id.tv_continue, R.id.rl_scan, R.id.ll_category, R.id.iv_back, R.id.tv_add_spec, R.id.ll_goods_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finishAfterSave = true;
                submitGoods();
                break;
            case R.id.tv_continue:
                finishAfterSave = false;
                submitGoods();
                break;
            case R.id.ll_goods_detail: {
                final Intent intent = new Intent(context, GoodsRichTextEditorActivity.class);
                intent.putExtra("html", goodsDetail);
                // Opens the rich-text editor on the current HTML; the edited text comes back under
                // request 412.
                launchForResult(intent, 412);
                break;
            }
            case R.id.tv_add_spec:
                addSpecRow(null);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_category: {
                Intent intent = new Intent(context, GoodsCategoryActivity.class);
                intent.putExtra("cateName", categoryName);
                intent.putExtra("cateId", categoryId);
                // Passes the current choice to the category screen; the result comes back under
                // request 411, and a cancel reloads the saved category.
                launchForResult(intent, 411);
                break;
            }
            case R.id.rl_scan:
                toScan();
                break;
        }
    }


    /**
     * Checks run in order and each failure shows a toast and stops: photos, name, category, sale
     * price present and above 0, purchase price above 0 when given. Extra spec rows are merged
     * with the main spec using "|;": main "500g" with rows "1kg" and "2kg" gives "500g|;1kg|;2kg".
     * Empty rows stay as empty entries. Stock defaults to "0". The category is saved before the
     * item is posted as JSON under "cgoodsInfoItem".
     */
    private void submitGoods() {
        // More than one item means at least one real photo beside the add button; e.g. 2 items is
        // 1 photo.
        if (photoAdapter.getItemCount() - 1 > 0) {
            List<PhotoBean> photoList = photoAdapter.list;
            // The first grid position becomes the master picture and is checked on its own before
            // the full list.
            PhotoBean bean = photoList.get(0);
            masterPic = bean.getPhotoName();
            if (bean.isUpload()) {
                ToastUtils.show(R.string.goods_manage_add_goods_pic_uploading);
                return;
            }
            if (!bean.isUpLoadSuccess()) {
                ToastUtils.show(R.string.goods_manage_add_goods_pic_upload_fail);
                return;
            }
            // Submission stops if any photo is still uploading or has failed (buildPhotoList
            // returns null).
            if (buildPhotoList(photoList) == null) {
                return;
            }
            // Builds the list a second time to serialise it; the check above already guaranteed it
            // is non-null.
            goodsPic = buildPhotoJson(photoList);
        }
        String barCode = edtBarcode.getText().toString().trim();
        String goodsName = edtName.getText().toString().trim();
        String salePrice = edtPrice.getText().toString().trim();
        String batchPrice = edtPurchasingPrice.getText().toString().trim();
        String model = edtSpec.getText().toString().trim();
        String stockNum = edtStock.getText().toString().trim();
        if (TextUtils.isEmpty(goodsName)) {
            ToastUtils.show(R.string.goods_manage_add_goods_name_hint);
            return;
        }
        if (TextUtils.isEmpty(categoryName)) {
            ToastUtils.show(R.string.goods_manage_add_goods_cate_hint);
            return;
        }
        if (TextUtils.isEmpty(salePrice)) {
            ToastUtils.show(R.string.goods_manage_add_goods_sale_price_hint);
            return;
        }
        if (Double.valueOf(salePrice) <= 0) {
            ToastUtils.show(R.string.goods_manage_add_goods_sale_price_more_than_0_hint);
            return;
        }
        if (!TextUtils.isEmpty(batchPrice) && Double.valueOf(batchPrice) <= 0) {
            ToastUtils.show(R.string.goods_manage_add_goods_purchasing_price_more_than_0_hint);
            return;
        }
        // Runs only with at least one extra row, so readSpecValues returns a list here.
        if (llGoodsSpec.getChildCount() > 0) {
            List<String> list = readSpecValues(llGoodsSpec);
            if (!TextUtils.isEmpty(model)) {
                list.add(0, model);
            }
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                buff.append(list.get(i));
                if (i != list.size() - 1) {
                    buff.append("|;");
                }
            }
            model = buff.toString();
        }
        goodsBean = new AddGoodsBean();
        goodsBean.setGoodsPic(goodsPic);
        goodsBean.setBarCode(barCode);
        goodsBean.setGoodsName(goodsName);
        goodsBean.setCgoodsCateId(categoryId);
        goodsBean.setSalePrice(salePrice);
        goodsBean.setBatchPrice(batchPrice);
        if (TextUtils.isEmpty(stockNum)) {
            goodsBean.setStockNum("0");
        } else {
            goodsBean.setStockNum(stockNum);
        }
        goodsBean.setSpec(model);
        goodsBean.setIsRecommend(sbtnRecommend.isChecked());
        goodsBean.setMasterPic(masterPic);
        goodsBean.setDesp(TextUtils.isEmpty(goodsDetail) ? "" : goodsDetail);
        // The category is stored through CateStore before the request goes out, whatever the
        // request's outcome.
        CateStore.CategoryCache.init();
        CateStore.saveCateId(context, categoryId);
        CateStore.CategoryCache.init();
        CateStore.saveCateName(context, categoryName);
        AddGoodsBean submitBean = goodsBean;
        // The loading dialog stays up until submitCallback dismisses it.
        showLoading("添加商品...");
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("cgoodsInfoItem", submitBean != null ? JSON.toJSONString(submitBean) : ""));
        postModel("https://shopapi.example/v1/goods/add-goods-v2?", params, ResponseRoot.class, submitCallback, this);
    }

    protected final String buildPhotoJson(List<PhotoBean> photoList) {
        // Gives "" when any photo is pending or failed, or when there are no photos.
        List<AddGoodsPhotoBean> netPhotoBeanList = buildPhotoList(photoList);
        return netPhotoBeanList != null && netPhotoBeanList.size() > 0 ? JSON.toJSONString(netPhotoBeanList) : "";
    }

    @Nullable
    protected List<AddGoodsPhotoBean> buildPhotoList(List<PhotoBean> photoList) {
        List<AddGoodsPhotoBean> netPhotoBeanList = new ArrayList<>();
        for (PhotoBean bean : photoList) {
            if (bean.isAddBtn()) {
                break;
            }
            if (bean.isUpload()) {
                ToastUtils.show(R.string.goods_manage_add_goods_pic_uploading);
                return null;
            }
            if (!bean.isUpLoadSuccess()) {
                ToastUtils.show(R.string.goods_manage_add_goods_pic_upload_fail);
                return null;
            }
            netPhotoBeanList.add(new AddGoodsPhotoBean(bean.getPhotoId(), bean.getPhotoName(), bean.getIsCover() ? "master" : "other", false));
        }
        return netPhotoBeanList;
    }

    /**
     * @param viewGroup 规格行的容器
     * @return 每行规格输入框的内容，没有规格行时为null
     */
    public static List<String> readSpecValues(ViewGroup viewGroup) {

        // Returns the trimmed edt_spec text of each row in container order, including empty
        // strings; each child must contain an edt_spec EditText.
        int count = viewGroup.getChildCount();
        if (count > 0) {
            List<String> specValues = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                EditText edtTemp = (EditText) child.findViewById(R.id.edt_spec);
                String value = edtTemp.getText().toString();
                specValues.add(value.trim());
            }
            return specValues;
        }
        return null;
    }

    /**
     * Inserting at size - 1 keeps the add button last: [A, add] becomes [A, B, add]. The list must
     * hold at least the placeholder.
     */
    protected final void addPhoto(PhotoBean bean) {

        photoList.add(photoList.size() - 1, bean);

    }

    /**
     * 1 uploads picked originals and 2 crops them first; set by the popup before the picker opens
     * and read when result 1002 arrives.
     */
    int pictureSource;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data nothing is handled, including a cancelled category screen, which then keeps
        // the current category.
        if (data == null) {
            return;
        }

        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {

                    case 1002://图库
                        List<ImageInfo> pictureList = (List<ImageInfo>) data.getSerializableExtra("data");

                        if (pictureList == null || pictureList.isEmpty()) {
                            return;
                        }

                        // Originals go straight to upload; any other source value sends the list
                        // on to the crop screen.
                        if (pictureSource == 1) {
                            addPickedImages(pictureList);
                            return;
                        }


                        Intent intent = new Intent(AddGoodsActivity.this, PhotoCropActivity.class);

                        // From API 24 the crop activity is granted read access to the picked
                        // content URIs.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // The crop request carries the picked images plus 640 and 640; the cropped
                        // list returns under request 1001.
                        CropBean cropBean = new CropBean(pictureList,
                                640, 640);

                        intent.putExtra("bean", cropBean);
                        startActivityForResult(intent, 1001);


                        break;


                    case 1001://裁剪
                        List<ImageInfo> pictureList1 = (List<ImageInfo>) data.getSerializableExtra("data");

                        if (pictureList1 == null || pictureList1.isEmpty()) {
                            return;
                        }
                        addPickedImages(pictureList1);
                        break;

                    case 411://商品分类
                        categoryName = data.getStringExtra("cateName");
                        // An absent id reads as -1; the label shows the returned name.
                        categoryId = data.getIntExtra("cateId", -1);
                        tvCategory.setText(categoryName);
                        break;
                    case 412://商品详情
                        goodsDetail = data.getStringExtra("goodsDetailHtml");
                        // Only shows whether detail text exists; the HTML is kept in goodsDetail
                        // for the submit.
                        tvGoodsDetail.setText(TextUtils.isEmpty(goodsDetail) ? getString(R.string.not_add) : getString(R.string.added));
                        break;
                    case 410://条码扫描
                        // The scanned text replaces barCode, fills the field and triggers the same
                        // detail lookup as an intent barcode.
                        barCode = data.getStringExtra("result");
                        edtBarcode.setText(barCode);
                        requestBarcodeDetail();//查询条码对应的商品详情
                        break;
                }
                break;
            case RESULT_CANCELED:
                if (requestCode == 411) {
                    // Cancelling the category screen restores the account's saved category,
                    // fetching the list when no name is saved.
                    loadSavedCategory();
                }
                break;
        }

    }


    @AfterPermissionGranted(101)
    private void toScan() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            openActivityForResult(ScanAddActivity.class, 410);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera),
                    101, Manifest.permission.CAMERA);
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 101) {
            // When the user refused with "never ask again", EasyPermissions shows the nag message
            // about the denied camera permission.
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_camera_deny_nag),
                    perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so the event handler is active for
        // the activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage message) {

        if ("goods_cate_delete".equals(message.tag)) {
            cateAction = "delete";
            requestCategoryList();
        } else if ("goods_cate_edit".equals(message.tag)) {
            cateAction = "edit";
            requestCategoryList();
        }
    }


}
