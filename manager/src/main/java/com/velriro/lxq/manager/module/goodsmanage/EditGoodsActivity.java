/*
 * Edits an existing goods item by reusing the add-goods screen with the stock, recommend and
 * continue controls hidden. initFromIntent reads goodsNumber and requests the item's detail, and
 * detailCallback fills the form with photos, barcode, name, category, prices, description and spec
 * rows. On finish, requestBarcodeDetail checks photo upload state, validates name, category and
 * prices, joins the spec rows with "|;", and posts an EditGoodsBean as JSON. saveCallback then
 * posts a "goods_edit" event and closes on result code 1, or shows the server message otherwise.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.CateStore;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.goodsmanage.bean.AddGoodsPhotoBean;
import com.velriro.lxq.manager.module.goodsmanage.bean.EditGoodsBean;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsDetailBean;
import com.velriro.lxq.manager.module.goodsmanage.goodscategory.GoodsCategoryActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.dragrecycleview.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditGoodsActivity extends AddGoodsActivity {

    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.ll_stock)
    LinearLayout llStock;
    @BindView(R.id.line_stock)
    View lineStock;

    /**
     * Identifier of the item being edited, taken from the intent extra and sent back unchanged in
     * the update request so the server knows which record to change.
     */
    private String goodsNumber;

    @Override
    public final void initFromIntent() {
        // Base setup runs first so that the views it prepares exist before this method hides or
        // restyles them for editing.
        super.initFromIntent();

        tvTitle.setText(R.string.goods_manage_edit_goods);

        // Stock, recommend and continue are hidden in edit mode; tv_continue stays wired in
        // onViewClicked but cannot be tapped while gone.
        llStock.setVisibility(View.GONE);
        lineStock.setVisibility(View.GONE);
        rlRecommend.setVisibility(View.GONE);
        tvContinue.setVisibility(View.GONE);
        tvFinish.setBackground(getResources().getDrawable(R.drawable.common_btn_no_corners));
        // 15 dp is converted to pixels for the screen density and used as top and bottom padding
        // only.
        int padding = ScreenUtils.dpToPx(context, 15.0F);
        tvFinish.setPadding(0, padding, 0, padding);

        goodsNumber = getIntent().getStringExtra("goodsNumber");
        showLoading(null);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("goodsNumber", goodsNumber));
        // The detail request carries only goodsNumber; its response is handled by detailCallback,
        // which fills the form.
        getModel("https://api.shop.example/v1/goods/goods-detail?", params, ResponseRoot.class, detailCallback, this);
    }

    /**
     * Fills the form only when the response is non-null, its result code is 1 and the payload
     * parses; in any other case the form stays empty.
     */
    private ResponseCallback detailCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int cacheKey) {
            super.onResponse(object, cacheKey);

            if (object != null) {
                ResponseRoot root = (ResponseRoot) object;
                if (root.getResultCode() == 1) {
                    GoodsDetailBean bean = JsonUtils.parseObject(root.getResultObj(), GoodsDetailBean.class);
                    if (bean != null) {
                        List<GoodsDetailBean.PhotoListBean> listBeen = bean.getPhotoList();
                        if (listBeen != null && listBeen.size() > 0) {
                            // Each server photo becomes a PhotoBean marked uploaded and not local,
                            // with its id used as both id and photoId, so the upload checks in
                            // buildPhotoList accept it without a new upload.
                            for (GoodsDetailBean.PhotoListBean photo : listBeen) {
                                PhotoBean photoBean = new PhotoBean();
                                photoBean.setId(photo.getId());
                                photoBean.setPhotoId(photo.getId());
                                photoBean.setPhotoName(photo.getGoodsPic());
                                photoBean.setUpLoadSuccess(true);
                                photoBean.setLocal(false);
                                addPhoto(photoBean);
                            }
                            // A single refresh after the loop redraws the adapter once for all
                            // added photos.
                            photoAdapter.notifyDataSetChanged();
                        }
                        // Null or empty server values are shown as empty text.
                        edtBarcode.setText(TextUtils.isEmpty(bean.getBarCode()) ? "" : bean.getBarCode());
                        edtName.setText(TextUtils.isEmpty(bean.getGoodsName()) ? "" : bean.getGoodsName());
                        tvCategory.setText(TextUtils.isEmpty(bean.getCateName()) ? "" : bean.getCateName());
                        // The server category id is kept so an unchanged category is sent back as
                        // is.
                        categoryId = bean.getCgoodsCateId();

                        // Prices are shown only when positive; a zero or negative value leaves the
                        // field blank.
                        if (bean.getSalePrice() > 0) {
                            edtPrice.setText(MoneyFormatter.format(bean.getSalePrice()));
                        }

                        if (bean.getBatchPrice() > 0) {
                            edtPurchasingPrice.setText(MoneyFormatter.format(bean.getBatchPrice()));
                        }

                        // goodsDetail holds the HTML description: it is passed to the rich text
                        // editor and sent back as desp, while the label shows only added or not
                        // added.
                        goodsDetail = TextUtils.isEmpty(bean.getDesp()) ? "" : bean.getDesp();
                        tvGoodsDetail.setText(TextUtils.isEmpty(goodsDetail) ? getString(R.string.not_add) :
                                getString(R.string.added));

                        String specs = bean.getSpec();
                        if (!TextUtils.isEmpty(specs)) {
                            // The spec is stored as values joined by "|;", so the pipe is escaped
                            // in the regex; "S|;M|;L" puts "S" in the first field and adds rows
                            // for "M" and "L". A string made only of delimiters, such as "|;",
                            // splits to an empty array because trailing empty strings are dropped,
                            // so the length check is needed before reading index 0.
                            String[] specArray = specs.split("\\|;");
                            if (specArray.length > 0) {
                                edtSpec.setText(specArray[0]);
                                if (specArray.length > 1) {
                                    for (int i = 1; i < specArray.length; i++) {
                                        addSpecRow(specArray[i]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Walks the adapter's photos up to the add-button entry and returns null after a toast if any
     * is still uploading or has failed. Otherwise it builds one entry per photo, with "master" for
     * the cover and "other" for the rest and the flag false, then appends every photo in
     * uploadedPhotos with the flag true. For example, two kept photos with the first as cover plus
     * one uploaded photo give three entries: master/false, other/false, and a third with the flag
     * true.
     */
    @Override
    protected List<AddGoodsPhotoBean> buildPhotoList(List<PhotoBean> photoList) {
        List<AddGoodsPhotoBean> goodsPhotoBeen = new ArrayList<>();
        List<PhotoBean> uploadedPhotos = photoAdapter.uploadedPhotos;
        for (PhotoBean photo : photoList) {
            // The add button marks the end of the real photos; entries after it are not examined.
            if (photo.isAddBtn()) {
                break;
            }
            // Uploading is checked before success, so an in-progress photo reports "uploading"
            // rather than "failed".
            if (photo.isUpload()) {
                ToastUtils.show(R.string.goods_manage_add_goods_pic_uploading);
                return null;
            } else if (!photo.isUpLoadSuccess()) {
                ToastUtils.show(R.string.goods_manage_add_goods_pic_upload_fail);
                return null;
            } else {
                AddGoodsPhotoBean goodsPhotoBean = new AddGoodsPhotoBean(photo.getPhotoId(),
                        photo.getPhotoName(), photo.getIsCover() ? "master" : "other", false);
                goodsPhotoBeen.add(goodsPhotoBean);
            }
        }

        for (PhotoBean photo : uploadedPhotos) {
            AddGoodsPhotoBean goodsPhotoBean = new AddGoodsPhotoBean(photo.getPhotoId(),
                    photo.getPhotoName(), photo.getIsCover() ? "master" : "other", true);
            goodsPhotoBeen.add(goodsPhotoBean);
        }

        return goodsPhotoBeen;
    }

    /**
     * Codes 410, 411 and 412 tell apart the results of scan, category choice and the description
     * editor; finish and continue both lead to the same submission.
     */
    @OnClick({R.id.tv_finish, R.id.iv_back, R.id.tv_continue, R.id.ll_category, R.id.rl_scan,
            R.id.tv_add_spec, R.id.ll_goods_detail})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_scan:
                openActivityForResult(ScanAddActivity.class, 410);
                break;
            case R.id.tv_finish:
                requestBarcodeDetail();
                break;
            case R.id.ll_category:
                openActivityForResult(GoodsCategoryActivity.class, 411);
                break;
            case R.id.tv_add_spec:
                addSpecRow(null);
                break;
            case R.id.ll_goods_detail:
                Intent intent = new Intent(context, GoodsRichTextEditorActivity.class);
                intent.putExtra("html", goodsDetail);
                launchForResult(intent, 412);
                break;
            case R.id.tv_continue:
                requestBarcodeDetail();
                break;
        }
    }

    /**
     * Despite its name, validates the form and submits the update; each failed check shows a toast
     * and returns before any request is sent.
     */
    private void requestBarcodeDetail() {
        List<PhotoBean> photoList = photoAdapter.allPhotos;
        // If at least one real photo exists, the first one becomes masterPic and must be fully
        // uploaded; with no photos, masterPic keeps whatever value it already held.
        if (photoAdapter.getItemCount() - 1 > 0) {// 此处，还有一个add item
            masterPic = photoList.get(0).getPhotoName();
            PhotoBean photoBean = photoList.get(0);
            if (photoBean.isUpload()) {
                ToastUtils.show(R.string.goods_manage_add_goods_pic_uploading);
                return;
            } else if (!photoBean.isUpLoadSuccess()) {
                ToastUtils.show(R.string.goods_manage_add_goods_pic_upload_fail);
                return;
            }
        }

        // Submission stops if any photo is still uploading or has failed (buildPhotoList
        // returns null).
        if (buildPhotoList(photoList) == null) {
            return;
        }
        goodsPic = buildPhotoJson(photoList);
        String barCode = edtBarcode.getText().toString().trim();
        String name = edtName.getText().toString().trim();
        String salePrice = edtPrice.getText().toString().trim();
        String buyPrice = edtPurchasingPrice.getText().toString().trim();
        String spec = edtSpec.getText().toString().trim();
        edtStock.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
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
        } else {
            // The sale price must parse to a value above zero: "0" and "0.00" are rejected, while
            // "12.5" passes.
            if (Double.valueOf(salePrice) <= 0) {
                ToastUtils.show(R.string.goods_manage_add_goods_sale_price_more_than_0_hint);
                return;
            }
        }

        // The purchasing price is optional and is checked only when something was entered.
        if (!TextUtils.isEmpty(buyPrice) && Double.valueOf(buyPrice) <= 0) {
            ToastUtils.show(R.string.goods_manage_add_goods_purchasing_price_more_than_0_hint);
            return;
        }

        // 规格，原来一行的规格也合并在一起处理
        if (llGoodsSpec.getChildCount() > 0) {
            // Extra rows are read in order and the first field's value is inserted in front of
            // them, so the returned list must accept insertions. For example, "S" with rows "M"
            // and "L" becomes "S|;M|;L"; with no extra rows, the first field's text is sent alone.
            List<String> columnsList = readSpecValues(llGoodsSpec);
            if (!TextUtils.isEmpty(spec)) {
                columnsList.add(0, spec);
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < columnsList.size(); i++) {
                stringBuffer.append(columnsList.get(i));
                if (i != columnsList.size() - 1) {
                    stringBuffer.append("|;");
                }
            }
            spec = stringBuffer.toString();
        }

        // Prices are sent as the trimmed text from the fields, not as parsed numbers.
        EditGoodsBean editGoodsBean = new EditGoodsBean();
        editGoodsBean.setGoodsNumber(goodsNumber);
        editGoodsBean.setGoodsPic(goodsPic);
        editGoodsBean.setBarCode(barCode);
        editGoodsBean.setGoodsName(name);
        editGoodsBean.setCgoodsCateId(categoryId);
        editGoodsBean.setSalePrice(salePrice);
        editGoodsBean.setBatchPrice(buyPrice);
        editGoodsBean.setSpec(spec);
        editGoodsBean.setMasterPic(masterPic);
        editGoodsBean.setDesp(TextUtils.isEmpty(goodsDetail) ? "" : goodsDetail);

        // The category is written to local storage before the request is sent, so it is stored
        // even if the update later fails.
        CateStore.CategoryCache.clear();
        CateStore.saveCategory(context, categoryId);
        CateStore.CategoryCache.clear();
        CateStore.saveCategory(context, categoryName);

        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The whole bean is serialized with fastjson into the single cgoodsInfoItem parameter.
        params.add(new OkHttpUtils.Param("cgoodsInfoItem", JSON.toJSONString(editGoodsBean)));
        postModel("https://api.shop.example/v1/goods/update-goods-v2?", params, ResponseRoot.class, saveCallback, this);
    }

    /**
     * Closes the dialog on every response. Result code 1 notifies listeners through EventBus and
     * closes the screen, any other code shows the server message, and a null response only closes
     * the dialog.
     */
    private ResponseCallback saveCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int cacheKey) {
            super.onResponse(object, cacheKey);

            dismissDialog();
            if (object != null) {
                ResponseRoot root = (ResponseRoot) object;
                if (root.getResultCode() == 1) {
                    EventBus.getDefault().post(new EventMessage<>("goods_edit"));
                    finish();
                } else {
                    com.velriro.lxq.manager.widget.CustomToast.show(context, root.getResultMsg());
                }
            }
        }
    };
}
