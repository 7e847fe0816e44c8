/*
 * Runs the add-goods form: a draggable grid of photos that are compressed and uploaded as soon as
 * they are picked, barcode lookup and scanning, category and rich-text detail pickers, and one or
 * more spec rows with prices and stock. Picked photos become PhotoBean items inserted before a
 * trailing add tile, and each upload marks its item successful or failed; submitting is refused
 * while any photo is still uploading or has failed. Spec rows live as child views of llGoodsSpec,
 * with specDeleteButtons kept in the same order as the multi-spec rows so a delete button's list
 * index is also its row index. Other screens return their results through onActivityResult request
 * codes, and category edits or deletes arrive as EventBus events that reload the category name.
 * Submission validates the photos, name, category and specs, then posts the whole form as one JSON
 * parameter and either closes or reopens a blank form.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AddGoodsCache;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.UploadPicBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsPhotoBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsSpecBean;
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
 * Holds the form state in fields shared by the view callbacks, the network callbacks and
 * onActivityResult, so every update below runs on the main thread through those callbacks.
 */
public class AddGoodsActivity2 extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edt_barcode)
    EditText edtBarcode;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.etd_name)
    EditText edtName;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_goods_detail)
    TextView tvGoodsDetail;
    @BindView(R.id.tv_add_spec)
    TextView tvAddSpec;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.ll_goods_detail)
    LinearLayout llGoodsDetail;
    @BindView(R.id.sbtn_recommend)
    SwitchButton sbtnRecommend;
    @BindView(R.id.sbtn_top)
    SwitchButton sbtnTop;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_bottom_left)
    TextView tvBottomLeft;
    @BindView(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @BindView(R.id.ll_goods_spec)
    LinearLayout llGoodsSpec;
    @BindView(R.id.root)
    View root;

    /**
     * Barcode last set by the launch intent or by a scan; submitForm reads the text field instead,
     * so manual edits win.
     */
    protected String barcode;
    /**
     * Category name; submitForm refuses to post while it is empty, so a failed or empty category
     * load blocks saving.
     */
    protected String cateName;
    /**
     * Category id sent as cgoodsCateId; the category picker result sets it to -1 when its Intent
     * lacks the id.
     */
    protected int cateId;
    /**
     * HTML from the rich editor, passed back into the editor so earlier content reappears, and
     * sent as desp.
     */
    protected String goodsDetailHtml = "";
    /**
     * Set from the first photo in the grid at submit time and sent as the master picture name.
     */
    protected String masterPicName = "";
    /**
     * Rewritten by every createSpecRow call, so it describes the most recently created row;
     * addSpec reads it to decide whether the lone single-spec row must be converted first.
     */
    protected boolean isSingleSpec = false;//默认单规格,否则多规格

    /**
     * Photo grid data shared with the adapter; the add tile is created first and addPhotoItem
     * always inserts before the last element, so new photos land just ahead of it.
     */
    protected ArrayList<PhotoBean> items;
    protected AdapterDragRecycleView<PhotoBean> adapter;

    /**
     * Delete icons of multi-spec rows in creation order; the single-spec row's icon is never
     * added, which keeps list indexes equal to child indexes once the form is in multi-spec mode.
     */
    protected List<ImageView> specDeleteButtons = null;


    @Override
    public int getContextResourceId() {
        return R.layout.goods_manage_activity_add_goods2;
    }

    /**
     * Order matters here: the photo grid and input filters are set up before the hierarchy
     * listener, and the first spec row is added last so the listener sees it and updates the
     * add-spec button.
     */
    @Override
    public void initView() {
        tvTitle.setText(R.string.goods_manage_add_goods);
        tvBottomLeft.setText(R.string.done);
        tvBottomRight.setText(R.string.goods_manage_continue_add);

        initPhotoGrid();

        // Caps the barcode at 32 characters and the name at 30 characters.
        edtBarcode.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(32));
        edtName.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(30));

        //监听规格的增删
        llGoodsSpec.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            // Fires for each addView, including every row added by fillGoodsInfo and addSpec, so
            // the add-spec button stays in step with the row count.
            @Override
            public void onChildViewAdded(View parent, View child) {
                //开销较大,有待优化
                updateAddSpecButton();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                updateAddSpecButton();
            }
        });
        // Starts the form with one single-spec row, whose spec name field and delete icon are
        // hidden.
        addSpecRow(true, null);
    }

    /**
     * Inflating and attaching are split so createSpecRow can be reused; the addView here triggers
     * the hierarchy listener.
     */
    protected void addSpecRow(boolean isOnly, AddGoodsSpecBean bean) {
        View childView = createSpecRow(isOnly, bean);
        llGoodsSpec.addView(childView);
    }

    /**
     * Builds one spec row; isOnly chooses the single-spec layout (spec name, divider and delete
     * icon hidden) or a multi-spec row. A non-null bean pre-fills the fields and is stored as a
     * tag so collectSpecs can carry its spec number back on submit.
     */
    protected View createSpecRow(boolean isOnly, AddGoodsSpecBean bean) {
        // Side effect relied on by addSpec: the mode flag always follows the latest row built.
        isSingleSpec = isOnly;
        // Inflated against llGoodsSpec for layout params but not attached, so the caller decides
        // when the listener fires.
        View childView = LayoutInflater.from(this).inflate(R.layout.goods_manage_goods_spec2, llGoodsSpec, false);
        LinearLayout llSpec = childView.findViewById(R.id.ll_goods_spec);
        View line = childView.findViewById(R.id.line_goods_spec);
        EditText edtSpec = childView.findViewById(R.id.edt_spec);
        XEditText edtSalePrice = childView.findViewById(R.id.edt_price);//售价
        XEditText purchasingPrice = childView.findViewById(R.id.edt_purchasing_price);//进货价
        XEditText edtStock = childView.findViewById(R.id.edt_stock);
        ImageView ivDelete = childView.findViewById(R.id.iv_delete_spec);

        // Spec names are capped at 20 characters and stock at 7 characters.
        edtSpec.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(20));
        edtStock.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(7));
        // Prices accept values from 0 up to 9999999.99 with at most two decimals, so 12.345 cannot
        // be typed.
        edtSalePrice.setMaxNumFilter(9999999.99, 2);
        edtSalePrice.setMinNumFilter(0, 2);
        purchasingPrice.setMaxNumFilter(9999999.99, 2);
        purchasingPrice.setMinNumFilter(0, 2);

        // The same flag drives all three views: a single-spec row shows only price, purchase price
        // and stock.
        ivDelete.setVisibility(isOnly ? View.GONE : View.VISIBLE);
        llSpec.setVisibility(isOnly ? View.GONE : View.VISIBLE);
        line.setVisibility(isOnly ? View.GONE : View.VISIBLE);

        if (bean != null) {
            // The sale price field's tag is the one collectSpecs reads back; rows built without a
            // bean carry no tag.
            edtSalePrice.setTag(bean);//标记该规格后期处理
            ivDelete.setTag(bean);

            // Empty bean values become empty text rather than reaching setText as null.
            edtSpec.setText(TextUtils.isEmpty(bean.getSpec()) ? "" : bean.getSpec());
            edtSalePrice.setText(TextUtils.isEmpty(bean.getSalePrice()) ? "" : bean.getSalePrice());
            purchasingPrice.setText(TextUtils.isEmpty(bean.getBatchPrice()) ? "" : bean.getBatchPrice());
            edtStock.setText(TextUtils.isEmpty(bean.getStockNum()) ? "" : bean.getStockNum());
        }

        // Zero decimals here means stock takes whole numbers not below 0.
        edtStock.setMinNumFilter(0, 0);

        //删除本行按钮
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSpecRow(v);
            }
        });
        //记录下每行的删除
        if (specDeleteButtons == null) {
            // Created lazily on the first row so later removals and clears always find a list.
            specDeleteButtons = new ArrayList<>();
        }
        // Only multi-spec rows are tracked, because the single-spec row must not be deletable and
        // has no visible icon.
        if (!isOnly) {
            specDeleteButtons.add(ivDelete);//默认规格不添加ivDelete并且不能被删除
        }
        return childView;
    }

    /**
     * Removes the row whose delete icon was tapped, looking it up by the icon's position in
     * specDeleteButtons; an icon not in the list gives -1 and nothing happens.
     */
    protected void removeSpecRow(View v) {
        if (v == null) {
            return;//默认的第一行没有ivDelete
        }
        // Works only because the list and the children of llGoodsSpec are kept in the same order.
        int index = specDeleteButtons.indexOf(v);

        //删除不是第一行
        if (index > 0) {
            // For any row but the first, the list entry and the child at the same index are
            // dropped together, keeping them aligned.
            specDeleteButtons.remove(index);
            llGoodsSpec.removeViewAt(index);
        }

        //最后删除第一行
        if (index == 0) {
            //仅处理删除第一行,这里面有修改过的数据不会被清除
            AddGoodsSpecBean bean = new AddGoodsSpecBean();
            // The first row is read before removal so that, if it was the last row, its values can
            // seed the replacement single-spec row.
            View childView = llGoodsSpec.getChildAt(0);
            LinearLayout llSpec = childView.findViewById(R.id.ll_goods_spec);
            EditText edtSpec = childView.findViewById(R.id.edt_spec);
            XEditText edtSalePrice = childView.findViewById(R.id.edt_price);//售价
            XEditText purchasingPrice = childView.findViewById(R.id.edt_purchasing_price);//进货价
            EditText edtStock = childView.findViewById(R.id.edt_stock);

            // Values are trimmed, and a field left blank is not copied into the bean, so it stays
            // blank in the new row.
            String spec = edtSpec.getText().toString().trim();
            String salePrice = edtSalePrice.getText().toString().trim();
            String batchPrice = purchasingPrice.getText().toString().trim();
            String stock = edtStock.getText().toString().trim();

            //得到新的规格
            if (llSpec.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(spec)) {
                // The spec name is copied only when its container is visible; in the resulting
                // single-spec row it is hidden, and collectSpecs skips hidden spec names.
                bean.setSpec(spec);
            }
            if (!TextUtils.isEmpty(salePrice)) {
                bean.setSalePrice(salePrice);
            }
            if (!TextUtils.isEmpty(batchPrice)) {
                bean.setBatchPrice(batchPrice);
            }
            if (!TextUtils.isEmpty(stock)) {
                bean.setStockNum(stock);
            }

            //删掉本行
            specDeleteButtons.remove(index);
            // Example: with three rows, deleting the first leaves two and addDefaultSpecRow does
            // nothing; with one row left, deleting it leaves zero and a single-spec row is added.
            llGoodsSpec.removeViewAt(index);

            // The bean is discarded whenever other rows remain, since only an empty container gets
            // a new row.
            addDefaultSpecRow(bean);//增加新的第一行
        }
    }

    /**
     * Guards against adding a single-spec row while multi-spec rows still exist.
     */
    private void addDefaultSpecRow(AddGoodsSpecBean bean) {
        if (llGoodsSpec.getChildCount() == 0) {
            addSpecRow(true, bean);
        }
    }

    /**
     * Hides the add-spec entry once the container reaches 20 rows.
     */
    private void updateAddSpecButton() {
        // Example: 19 rows gives 1, button visible; 20 rows gives 0, button hidden.
        int count = 20 - llGoodsSpec.getChildCount();
        boolean b = count <= 0;
        tvAddSpec.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the four-column photo grid, wires the add tile to the picker popup, and enables drag
     * reordering.
     */
    private void initPhotoGrid() {
        // The add tile is created only once, so calling this again keeps the existing photos.
        if (items == null) {
            items = new ArrayList<>();
            items.add(createAddPhotoItem());
        }

        // Four columns per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        //不能滑动否则影响上下滑动
        DisplayUtil.measureView(recyclerView);

        // The adapter shares the items list, so addPhotoItem changes are visible after
        // notifyDataSetChanged.
        adapter = new AdapterDragRecycleView<>(items, 4);
        recyclerView.setAdapter(adapter);

        // Only the add tile reacts to taps; taps on photos do nothing here.
        adapter.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PhotoBean bean = adapter.getItem(i);
                if (bean.isAddBtn()) {
                    // The +1 cancels out the add tile that getItemCount includes. Example: if
                    // getMaxNum returned 9 and the grid held 3 photos plus the tile, 9 - 4 + 1 = 6
                    // more photos could be picked.
                    int supplyNum = adapter.getMaxNum() - adapter.getItemCount() + 1;//补图
                    showPickTypePopup(supplyNum);
                }
            }
        });

        // Drag reordering changes which photo is first, and submitForm treats the first photo as
        // the master picture.
        DragItemHelper dragItemHelper = new DragItemHelper(recyclerView, adapter);
        dragItemHelper.setDragStateCallback(new DragItemCallback.DragStateCallback() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rebinding every item once a drag ends refreshes views that may still show their
                // moved or highlighted state.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

    }

    /**
     * Loads the category first, then, if the launching Intent carries a barcode under the "type"
     * extra, fills the field and looks the goods up.
     */
    @Override
    public void initData() {
        initCategory();

        //头部直接带过来的条码
        String type = getIntent().getStringExtra("type");
        // An empty or missing extra skips the lookup and leaves the barcode field blank.
        if (!TextUtils.isEmpty(type)) {
            barcode = type;
            edtBarcode.setText(barcode);
            loadGoodsByBarcode();
        }
    }

    /**
     * Set by the popup before the picker starts and read when the picker returns request 1002: 1
     * adds photos directly, 2 sends them to cropping.
     */
    private int pickType;

    /**
     * Shows a centred popup offering plain picking or picking with cropping; both paths open the
     * same picker limited to supplyNum photos.
     */
    private void showPickTypePopup(final int supplyNum) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_manage_pop_picture_type, null);
        DisplayMetrics mMetrics = DisplayUtil.getDisplayMetrics(mContext);
        // Popup width is 80% of the screen. Example: 1080 px wide gives 864 px.
        int popupWidth = (int) (mMetrics.widthPixels * 0.8);
        // Focusable, so taps on the activity while it is open dismiss it rather than reach the
        // form.
        final PopupWindow popupWindow = new PopupWindow(getCurrentFocus(), popupWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleCenter);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set so that dismissing by outside touch or back works on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        // Anchored at the centre of the root view with no offset.
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // Dims the activity to 60% while the popup is open; the dismiss listener restores full
        // opacity on every exit path.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        // Each option sets pickType before starting the picker so onActivityResult knows which
        // path to take.
        view.findViewById(R.id.tv_origin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickType = 1;
                startPhotoPick(supplyNum);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickType = 2;
                startPhotoPick(supplyNum);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Looks up goods details for the current barcode; a non-null result pre-fills the form through
     * fillGoodsInfo.
     */
    private void loadGoodsByBarcode() {
        // Tagged with the activity so the request can be found by tag later.
        OkGo.<ResponseRoot<GoodsInfoBean>>get("https://api.store.example/v1/goods/barcode/get-detail").tag(this)
                .params("barCode", barcode)
                .execute(new JsonCallback<ResponseRoot<GoodsInfoBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<GoodsInfoBean>> response) {
                        // An empty result object leaves the form unchanged.
                        ResponseRoot<GoodsInfoBean> responseRoot = response.body();
                        GoodsInfoBean queryBean = responseRoot.getResultObj();
                        if (queryBean != null) {
                            fillGoodsInfo(queryBean);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<GoodsInfoBean>> response) {
                        // Any request error is answered with the goods_manage_added dialog, not
                        // with a generic error toast.
                        showGoodsExistsDialog();
                    }
                });
    }

    /**
     * Shows a dialog titled goods_manage_added with a single close button.
     */
    private void showGoodsExistsDialog() {
        new SimpleAlertDialog.Builder(this)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setTitle(R.string.goods_manage_added)
                .show();
    }

    /**
     * Copies the looked-up barcode and name into the form, and rebuilds the spec rows from the
     * looked-up price and model description.
     */
    private void fillGoodsInfo(GoodsInfoBean queryBean) {
        // Empty values do not overwrite what the user already typed.
        if (!TextUtils.isEmpty(queryBean.getBarCode())) {
            edtBarcode.setText(queryBean.getBarCode());
        }
        if (!TextUtils.isEmpty(queryBean.getGoodsName())) {
            edtName.setText(queryBean.getGoodsName());
        }

        //多规格变化
        if (!TextUtils.isEmpty(queryBean.getSalePrice()) || !TextUtils.isEmpty(queryBean.getModelDesp())) {
            //规格行数据还原
            llGoodsSpec.removeAllViews();
            // Clearing the delete-button list with the views keeps indexes aligned for the new
            // rows.
            specDeleteButtons.clear();

            // A model description turns the row into a multi-spec row so the description can
            // appear in the spec name field. Example: price "12.5" with no description gives one
            // single-spec row priced 12.5.
            boolean isOnly = true;

            AddGoodsSpecBean bean = new AddGoodsSpecBean();
            if (!TextUtils.isEmpty(queryBean.getSalePrice())) {
                bean.setSalePrice(queryBean.getSalePrice());
            }
            if (!TextUtils.isEmpty(queryBean.getModelDesp())) {
                bean.setSpec(queryBean.getModelDesp());
                isOnly = false;
            }
            addSpecRow(isOnly, bean);
        }
    }

    /**
     * Reuses the category from the last successful save; if none is cached it loads the list and
     * takes the first category.
     */
    private void initCategory() {
        //商品类目
        cateName = AddGoodsCache.getInstance().getCateName();
        cateId = AddGoodsCache.getInstance().getCateId();
        // The ternary in the else branch never sees an empty name, since the empty case is routed
        // to loading.
        if (TextUtils.isEmpty(cateName)) {
            loadCategoryList("default");//默认加载第一条类目
        } else {
            tvCategory.setText(TextUtils.isEmpty(cateName) ? "" : cateName);
        }
    }

    /**
     * 加载类目列表
     */
    private void loadCategoryList(final String type) {
        // Fetches all categories; type chooses what to update: "default" and "delete" take the
        // first category's name and id, "edit" only refreshes the name of the current id, and any
        // other type just re-shows the current name.
        OkGo.<ResponseRoot<List<GoodsCategoryBean>>>get("https://api.store.example/v1/goods/cate/cate-list").tag(this).execute(new JsonCallback<ResponseRoot<List<GoodsCategoryBean>>>() {
            @Override
            public void onSuccess(Response<ResponseRoot<List<GoodsCategoryBean>>> response) {
                ResponseRoot<List<GoodsCategoryBean>> responseRoot = response.body();
                List<GoodsCategoryBean> gcb = responseRoot.getResultObj();
                // A null or empty list returns early, leaving name, id and label as they were.
                if (gcb == null || gcb.size() <= 0) {
                    return;
                }
                if ("default".equals(type) || "delete".equals(type)) {
                    cateName = gcb.get(0).getCateName();
                    cateId = gcb.get(0).getCateId();
                } else if ("edit".equals(type)) {
                    // Without a match the old name stays; with duplicate ids the last match wins.
                    for (GoodsCategoryBean cc : gcb) {
                        if (cc.getCateId() == cateId) {
                            cateName = cc.getCateName();
                        }
                    }
                }
                // Runs for every type, so the label always reflects cateName after a non-empty
                // load.
                tvCategory.setText(TextUtils.isEmpty(cateName) ? "" : cateName);
            }
        });
    }

    /**
     * Opens the picker with supplyNum as its limit; request 1002 routes the result to the pickType
     * branch in onActivityResult.
     */
    private void startPhotoPick(int supplyNum) {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", supplyNum);
        // Results come back under request 1002 and are handled in onActivityResult.
        startActivityForResult(intent, 1002);
    }

    /**
     * Dispatches every clickable view of the form by its id.
     */
    @OnClick({R.id.iv_back, R.id.rl_scan, R.id.tv_add_spec, R.id.tv_bottom_left, R.id.tv_bottom_right, R.id.ll_category, R.id.ll_goods_detail})
    public void onViewClicked(View view) {
        // Request codes started here are handled in onActivityResult: 211 for category and 212 for
        // the detail editor.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_scan:
                requestScanPermission(Manifest.permission.CAMERA);
                break;
            case R.id.tv_add_spec:
                //新增多规格行
                addSpec();
                break;
            case R.id.tv_bottom_left:
                // The flag must be set before submitForm, because postGoods reads it only when the
                // request succeeds.
                finishOnSave = true;
                submitForm();
                break;
            case R.id.tv_bottom_right:
                // Same submit path, but success reopens a blank form instead of returning.
                finishOnSave = false;
                submitForm();
                break;
            case R.id.ll_category:
                // Passes the current category so the picker can show it as selected; isAdd tells
                // it this is the add flow.
                Intent intent = new Intent(mContext, GoodsCategoryActivity.class);
                intent.putExtra("cateName", cateName);
                intent.putExtra("cateId", cateId);
                intent.putExtra("isAdd", true);
                goActivityForResult(intent, 211);
                break;
            case R.id.ll_goods_detail:

                // Sends the current HTML so the editor opens with earlier content.
                Intent intent2 = new Intent(mContext, GoodsRichEditorActivity.class);
                intent2.putExtra("html", goodsDetailHtml);
                goActivityForResult(intent2, 212);
                break;
        }
    }

    /**
     * Adds a multi-spec row; if the form is still in single-spec mode, the lone row's values are
     * first moved into a new multi-spec row, replacing it.
     */
    protected void addSpec() {
        if (llGoodsSpec != null) {
            AddGoodsSpecBean bean = new AddGoodsSpecBean();
            // isSingleSpec implies exactly one child, the single-spec row at index 0.
            if (isSingleSpec) {
                // Its values are copied into the bean before the row is removed.
                View singleView = llGoodsSpec.getChildAt(0);
                LinearLayout llSpec = singleView.findViewById(R.id.ll_goods_spec);
                EditText edtSpec = singleView.findViewById(R.id.edt_spec);
                XEditText edtSalePrice = singleView.findViewById(R.id.edt_price);//售价
                XEditText edtPurChasingPrice = singleView.findViewById(R.id.edt_purchasing_price);//进货价
                EditText edtStockNum = singleView.findViewById(R.id.edt_stock);

                String spec = edtSpec.getText().toString().trim();
                String salePrice = edtSalePrice.getText().toString().trim();
                String purchasingPrice = edtPurChasingPrice.getText().toString().trim();
                String stockNum = edtStockNum.getText().toString().trim();

                // In single-spec mode the spec container is hidden, so the spec name is never
                // carried over by this branch.
                if (llSpec.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(spec)) {
                    bean.setSpec(spec);
                }
                if (!TextUtils.isEmpty(salePrice)) {
                    bean.setSalePrice(salePrice);
                }
                if (!TextUtils.isEmpty(purchasingPrice)) {
                    bean.setBatchPrice(purchasingPrice);
                }
                if (!TextUtils.isEmpty(stockNum)) {
                    bean.setStockNum(stockNum);
                }

                //移除第一行规格
                llGoodsSpec.removeAllViews();
            }

            // After a conversion the container is empty, so the bean's values fill the first
            // multi-spec row; otherwise the bean is empty and a blank row is appended. At 20 rows
            // a toast is shown instead.
            if (llGoodsSpec.getChildCount() < 20) {
                addSpecRow(false, bean);
            } else {
                ToastUtils.showShort(R.string.goods_manage_add_goods_max_spec);
            }
        }
    }

    /**
     * Validates in a fixed order, stopping at the first failure with a toast: photos' upload
     * state, goods name, category, then specs. Only then does it build the payload, cache the
     * category, and post.
     */
    private void submitForm() {
        List<AddGoodsPhotoBean> photoBeans = new ArrayList<>();
        // The grid always holds the add tile, so a count above 1 means at least one photo was
        // added; with none, photoBeans stays empty and masterPicName keeps its previous value.
        if (adapter.getItemCount() - 1 > 0) {
            List<PhotoBean> datas = adapter.getData();
            // The first photo is the master picture, and its state is checked before the loop so
            // its own toast is shown first.
            PhotoBean masterBean = datas.get(0);
            masterPicName = masterBean.getPhotoName();
            if (masterBean.isUpload()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_uploading);
                return;
            } else if (!masterBean.isUpLoadSuccess()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_upload_fail);
                return;
            }

            // A null result means a later photo is still uploading or failed; the toast has
            // already been shown.
            photoBeans = buildPhotoList(datas);
            if (photoBeans == null) {
                return;
            }
        }

        // The barcode is read from the field and may be empty; only the name and category are
        // required here.
        String barcode = edtBarcode.getText().toString().trim();
        String goodsName = edtName.getText().toString().trim();

        if (TextUtils.isEmpty(goodsName)) {
            ToastUtils.showShort(R.string.goods_manage_add_goods_name_hint);
            edtName.requestFocus();
            return;
        }

        // Only the name is checked, not cateId.
        if (TextUtils.isEmpty(cateName)) {
            ToastUtils.showShort(R.string.goods_manage_add_goods_cate_hint);
            return;
        }

        // Null means no rows or a failed row check; in both cases the toast and focus are already
        // handled by collectSpecs.
        List<AddGoodsSpecBean> specBeans = collectSpecs();
        if (specBeans == null || specBeans.size() == 0) {
            return;
        }

        // The field values are copied into the payload bean, which goodsToJson serializes.
        AddGoodsBean bean = new AddGoodsBean();
        bean.setPhotoList(photoBeans);
        bean.setBarCode(barcode);
        bean.setGoodsName(goodsName);
        bean.setSpecList(specBeans);

        // The two switches are sent as plain booleans.
        bean.setCgoodsCateId(cateId);
        bean.setIsRecommend(sbtnRecommend.isChecked());
        bean.setHadTop(sbtnTop.isChecked());

        bean.setMasterPic(masterPicName);//主图
        bean.setDesp(TextUtils.isEmpty(goodsDetailHtml) ? "" : goodsDetailHtml);

        //缓存类目
        AddGoodsCache.getInstance().saveCateId(cateId);
        // Cached only after all checks pass, so initCategory prefills this category in the next
        // form.
        AddGoodsCache.getInstance().saveCateName(cateName);
        // Network call happens last; nothing in the form is reset on failure, so the user can
        // retry.
        postGoods(bean);
    }


    /**
     * Chooses the behaviour after a successful save; set by the two bottom buttons just before
     * each submit.
     */
    private boolean finishOnSave;//不是保存完成继续添加

    /**
     * Posts the form as one JSON string parameter; the DialogCallback is given the activity.
     */
    private void postGoods(AddGoodsBean bean) {
        // Tagged with the activity so the request can be found by tag later.
        OkGo.<ResponseRoot>post("https://api.store.example/v2/goods/add-goods").tag(this)
                .params("cgoodsInfoItem", goodsToJson(bean))
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Broadcasts "goods_handle" to any screen registered with the default
                        // EventBus.
                        EventBus.getDefault().post(new TaggedValue<>("goods_handle"));
                        // The flag read here is the one set when the request was started, unless
                        // another submit changed it meanwhile.
                        if (finishOnSave) {
                            finish();
                        } else {
                            // Starts a new instance before finishing this one, which yields an
                            // empty form with freshly loaded defaults, including the cached
                            // category.
                            goActivity(AddGoodsActivity2.class);
                            finish();
                        }
                    }
                });
    }

    /**
     * 将上传实体转为JSON字符串(goodsInfoItem)
     */
    protected String goodsToJson(AddGoodsBean bean) {
        // Serializes with a default Gson instance; a null bean gives null instead of the string
        // "null".
        if (bean != null) {
            return new Gson().toJson(bean);
        } else {
            return null;
        }
    }

    /**
     * 收集图片并校验
     */
    protected List<AddGoodsPhotoBean> buildPhotoList(List<PhotoBean> datas) {
        // Maps grid items to upload records until the first add tile; returns null after a toast
        // if any photo is still uploading or failed.
        List<AddGoodsPhotoBean> photoBeans = new ArrayList<>();
        // Relies on the add tile being last; any photo placed after it would not be sent.
        for (PhotoBean bean : datas) {
            // The add tile ends the loop rather than being skipped.
            if (bean.isAddBtn()) {
                break;
            }
            // Uploading is checked before success, because a photo in progress is not yet marked
            // successful.
            if (bean.isUpload()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_uploading);
                return null;
            } else if (!bean.isUpLoadSuccess()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_upload_fail);
                return null;
            } else {
                // Each record carries the server id and name; getIsCover picks the "master" or
                // "other" role.
                photoBeans.add(new AddGoodsPhotoBean(bean.getPhotoId(),
                        bean.getPhotoName(), bean.getIsCover() ? "master" : "other", false));
            }
        }
        return photoBeans;
    }

    /**
     * 收集规格并校验
     */
    protected List<AddGoodsSpecBean> collectSpecs() {
        //检查多规格数据
        int childCount = llGoodsSpec.getChildCount();
        // With no rows it returns null, which submitForm treats like a failed check.
        if (childCount > 0) {
            List<AddGoodsSpecBean> specBeans = new ArrayList<>();
            // Rows are checked top to bottom and the first failing row gets focus, so later rows
            // are not checked until it is fixed.
            for (int i = 0; i < childCount; i++) {
                View childView = llGoodsSpec.getChildAt(i);
                LinearLayout llSpec = childView.findViewById(R.id.ll_goods_spec);
                EditText edtSpec = childView.findViewById(R.id.edt_spec);
                XEditText edtSalePrice = childView.findViewById(R.id.edt_price);//售价
                XEditText batchPrice = childView.findViewById(R.id.edt_purchasing_price);//进货价
                EditText edtStockNum = childView.findViewById(R.id.edt_stock);

                String spec = edtSpec.getText().toString().trim();
                String salePrice = edtSalePrice.getText().toString().trim();
                String purchasingPrice = batchPrice.getText().toString().trim();
                String stockNum = edtStockNum.getText().toString().trim();

                // A fresh bean per row; only the spec number is taken from the bean the row was
                // built from.
                AddGoodsSpecBean bean = new AddGoodsSpecBean();
                // Rows created without a bean have no tag, so their spec number stays unset.
                AddGoodsSpecBean oldBean = (AddGoodsSpecBean) edtSalePrice.getTag();
                if (oldBean != null) {
                    if (!TextUtils.isEmpty(oldBean.getSpecNumber())) {
                        bean.setSpecNumber(oldBean.getSpecNumber());
                    }
                }

                // Spec names are required only on multi-spec rows, where the container is visible.
                if (llSpec.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(spec)) {
                        ToastUtils.showShort(R.string.goods_manage_add_goods_enter_spec);
                        edtSpec.requestFocus();
                        return null;
                    }
                    bean.setSpec(spec);
                }

                // Sale price is required and must parse above zero. Example: "0.00" becomes 0.0,
                // fails, and focuses the field.
                if (TextUtils.isEmpty(salePrice)) {
                    ToastUtils.showShort(R.string.goods_manage_add_goods_sale_price_hint);
                    edtSalePrice.requestFocus();
                    return null;
                } else if (Double.valueOf(salePrice) <= 0) {
                    // Entered text is sent as typed, not reformatted, once it passes the check.
                    ToastUtils.showShort(R.string.goods_manage_add_goods_sale_price_more_than_0_hint);
                    edtSalePrice.requestFocus();
                    return null;
                } else {
                    bean.setSalePrice(salePrice);
                }

                // Purchase price is optional, but if given it must also be above zero.
                if (!TextUtils.isEmpty(purchasingPrice)) {
                    //如果进货价已填写
                    if (Double.valueOf(purchasingPrice) <= 0) {
                        // A failing purchase price focuses that field.
                        ToastUtils.showShort(R.string.goods_manage_add_goods_purchasing_price_more_than_0_hint);
                        batchPrice.requestFocus();
                        return null;
                    } else {
                        bean.setBatchPrice(purchasingPrice);
                    }
                }

                // Stock is optional and sent as typed when present.
                if (!TextUtils.isEmpty(stockNum)) {
                    bean.setStockNum(stockNum);
                }
                // Rows are collected in display order.
                specBeans.add(bean);
            }
            return specBeans;
        } else {
            // Reached only when llGoodsSpec has no children.
            return null;
        }
    }

    /**
     * 创建加号图片
     */
    private PhotoBean createAddPhotoItem() {
        // The add tile uses id -1 and the add title text.
        PhotoBean bean = new PhotoBean();
        bean.setTitle(getString(R.string.add));
        bean.setId(-1);
        bean.setIsAddBtn(true);
        bean.setUpLoadSuccess(true);//不上传加号
        return bean;
    }

    /**
     * Inserts before the last element, keeping the add tile last; items must not be empty, which
     * initPhotoGrid ensures.
     */
    protected void addPhotoItem(PhotoBean bean) {
        // Example: with [photo, tile], the new photo goes to index 1, giving [photo, new, tile].
        items.add(items.size() - 1, bean);
    }

    /**
     * Finds the grid item whose tag equals the hash of the uploaded path and records the outcome;
     * only the first match is updated and a path with no match changes nothing.
     */
    private void onUploadFinished(String path, UploadPicBean bean, boolean isSuccess) {
        // Searched in the shared items list, which still finds the photo after drags.
        for (PhotoBean photoBean : items) {
            // The tag was set from the same path string in compressAndAddPhoto, so equal strings
            // always match; different paths with equal hashes would also match.
            if (photoBean.getThreadtag() == path.hashCode()) {
                // On success the server path becomes the photo name later sent as masterPic and in
                // the photo list.
                if (bean != null) {
                    photoBean.setPhotoName(bean.getPicPath());
                }
                // Clearing the uploading flag is what lets submitForm accept or reject this photo.
                photoBean.setUpload(false);
                photoBean.setUpLoadSuccess(isSuccess);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Handles every request code started by this activity; a result with no Intent is ignored
     * entirely.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This early return also skips the cancel branch when the cancelled result carries no
        // Intent.
        if (data == null) {
            return;
        }
        // Cancelled and other non-OK results are handled below; only RESULT_OK reaches this
        // switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1001 returns from cropping and 1002 from picking; both deliver a serialized
                // ImageInfo list under "data".
                case 1001:
                    List<ImageInfo> list3 = (List<ImageInfo>) data.getSerializableExtra("data");
                    if (list3 != null && !list3.isEmpty()) {
                        addPickedPhotos(list3);
                    }
                    break;
                case 1002:
                    // An empty or missing list is ignored.
                    List<ImageInfo> list2 = (List<ImageInfo>) data.getSerializableExtra("data");
                    if (list2 != null && !list2.isEmpty()) {
                        // The popup's earlier choice decides whether to add directly or to crop
                        // first.
                        if (pickType == 1) {
                            addPickedPhotos(list2);
                        } else {
                            //crop
                            Intent intent2 = new Intent(this, PhotoCropActivity.class);
                            // From API 24 on, the crop screen needs read permission granted on the
                            // image URIs.
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            // Crops to 640 by 640; its result comes back as request 1001 and is
                            // then added.
                            CropBean cropBean = new CropBean(list2, 640, 640);
                            intent2.putExtra("bean", cropBean);
                            // Cropped images return as request 1001 and are added there.
                            startActivityForResult(intent2, 1001);
                        }
                    }
                    break;
                // 210 is the scan result: the barcode replaces the field and triggers a lookup.
                case 210:
                    barcode = data.getStringExtra("result");
                    edtBarcode.setText(barcode);
                    loadGoodsByBarcode();
                    break;
                // 211 is the category picker result.
                case 211:
                    cateName = data.getStringExtra("cateName");
                    // A missing id becomes -1 while the name is shown as returned.
                    cateId = data.getIntExtra("cateId", -1);
                    tvCategory.setText(cateName);
                    break;
                // 212 is the detail editor; the label shows whether any HTML was returned.
                case 212:
                    goodsDetailHtml = data.getStringExtra("goodsDetailHtml");
                    // An empty or missing HTML shows the not_add label.
                    int resId = TextUtils.isEmpty(goodsDetailHtml) ? R.string.not_add : R.string.added;
                    tvGoodsDetail.setText(getString(resId));
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) {
            // Only the category picker is handled on cancel, because the category may have been
            // deleted there, so initCategory reloads from the cache or the server.
            switch (requestCode) {
                // On cancel the category is reloaded from the cache or the server.
                case 211:
                    //编辑有可能删除,新增不可能删除
                    initCategory();
                    break;
            }
        }
    }

    /**
     * Handles each picked or cropped image independently, so one failure does not stop the rest.
     */
    private void addPickedPhotos(List<ImageInfo> list) {
        for (final ImageInfo imageInfo : list) {
            // Each image is compressed and uploaded independently.
            compressAndAddPhoto(imageInfo);
        }
    }

    /**
     * Compresses one image, adds it to the grid as uploading, then starts its upload; each image
     * opens and closes its own progress dialog.
     */
    private void compressAndAddPhoto(final ImageInfo imageInfo) {
        // Turns a URI string into a file path for the compressor.
        String originPath = Uri.parse(imageInfo.path).getPath();//转为绝对路劲
        // The listener callbacks update the grid and dialog only after compression finishes.
        ImageCompress.with(mContext).load(originPath).setImageCompressListener(new ImageCompressListener() {
            @Override
            public void onStart() {
                dialogShow(getResources().getString(R.string.compress_pic_file_in_progress));
            }

            @Override
            public void onSuccess(File comPressFile) {
                // The dialog is closed before any other result handling, including the null-file
                // case.
                dismissDialog();
                if (comPressFile == null) {
                    ToastUtils.showShort(R.string.compress_pic_file_null);
                    return;
                }
                // The compressed file's path becomes both the hash tag and the upload source, so
                // onUploadFinished can match them.
                String path = comPressFile.toURI().getPath();
                imageInfo.absolutePath = path;

                // Marked local and uploading, so submitting is blocked until the upload result
                // arrives.
                PhotoBean bean = new PhotoBean();
                bean.setLocalPhotoName(imageInfo.path);
                // Tag is the hash of the compressed path, matched later in onUploadFinished.
                bean.setThreadtag(imageInfo.absolutePath.hashCode());
                bean.setUpload(true);
                bean.setLocal(true);

                // Shown in the grid before the upload starts, so progress is visible immediately.
                addPhotoItem(bean);
                adapter.notifyDataSetChanged();//先刷出来

                // Uploads with the same path string used for the tag.
                uploadPhoto(path);
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                ToastUtils.showShort(R.string.compress_pic_file_error);
            }
        }).launch();
    }

    /**
     * Uploads one compressed image for the current shop; every outcome ends in onUploadFinished so
     * the photo never stays in the uploading state.
     */
    private void uploadPhoto(final String path) {
        // Sent as a multipart post with shopId, a fixed "goods" type and the file.
        OkGo.<ResponseRoot<UploadPicBean>>post("https://api.store.example/v1/uploadimg/upload-pic-util")
                .tag(this)
                .params("shopId", ShopManager.getInstance().getShopId())
                .params("type", "goods")
                .params("file", new File(path))
                .execute(new JsonCallback<ResponseRoot<UploadPicBean>>() {
            @Override
            public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                // A response without a result object counts as a failure.
                ResponseRoot<UploadPicBean> responseRoot = response.body();
                UploadPicBean picBean = responseRoot.getResultObj();
                if (picBean != null) {
                    // The path passed here is the same one used to tag the photo.
                    onUploadFinished(path, picBean, true);
                } else {
                    onUploadFinished(path, null, false);
                }
            }

            @Override
            public void onError(Response<ResponseRoot<UploadPicBean>> response) {
                // The parent onError runs first, then the photo is marked failed.
                super.onError(response);
                onUploadFinished(path, null, false);
            }
        });
    }

    /**
     * 扫码
     */
    protected void requestScanPermission(String... premissions) {
        // Asks for the given permissions; when granted it opens the scanner, whose result returns
        // as request 210.
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                // Opens the scanner even when isAllGranted is false.
                goActivityForResult(ScanAddActivity.class, 210);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Denials, including "never ask again", go to the shared permission helper.
                PermissionHelper.dispatchPermissionResult(this, permissions, never);
            }
        }, premissions);
    }

    /**
     * Registers for EventBus after the base setup so category events can reach the subscriber.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters so events stop reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the network callbacks it starts update views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue value) {
        // A deleted category falls back to the first one in the list; an edited one only refreshes
        // its name.
        if ("goods_cate_delete".equals(value.getName())) {
            loadCategoryList("delete");
        } else if ("goods_cate_edit".equals(value.getName())) {
            loadCategoryList("edit");
        }
    }
}
