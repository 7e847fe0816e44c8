/*
 * Turns the add-goods screen inherited from AddGoodsActivity2 into an edit screen for one existing
 * item, identified by the "goodsNumber" intent extra. initData reads the extras, sets the
 * bottom-right button to put the item on sale or take it off sale, and then loads the item's
 * detail from the server. showGoodsDetail fills the inherited photo adapter, text fields,
 * category, rich-text detail and spec rows from that detail. saveGoods checks photos, name,
 * category and specs, then builds an EditGoodsBean2 that carries both kept and deleted photos and
 * posts it as JSON. Delete and status changes go through a confirm dialog to updateGoodsStatus,
 * and both save and status paths post an EventBus tag and close the screen.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AddGoodsCache;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsPhotoBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsSpecBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.EditGoodsBean2;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsDetailBean2;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory.GoodsCategoryActivity;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.dragrecycleview.PhotoBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditGoodsActivity2 extends AddGoodsActivity2 {

    /**
     * Server identifier of the item being edited, read once in initData and sent with the detail,
     * update, delete and status requests.
     */
    private String goodsNumber;
    /**
     * Action the bottom-right button will send, the opposite of the status the screen opened with:
     * 2 puts the item on sale, 3 moves it to stock.
     */
    private int goodsStatusCode;

    @Override
    public void initView() {
        // The parent sets up the views first, so the texts set here replace its add-screen texts.
        super.initView();
        tvTitle.setText(R.string.goods_manage_edit_goods);
        tvBottomLeft.setText(R.string.delete);
        tvRight.setText(R.string.save);
    }

    @Override
    public void initData() {
        // The parent's data setup runs before the extras are read, and loadGoodsDetail runs last
        // so that goodsNumber is already set when the request is built.
        super.initData();
        // 商品编号
        goodsNumber = getIntent().getStringExtra("goodsNumber");
        // 商品状态
        String goodsStatus = getIntent().getStringExtra("goodsStatus");
        // 上架下架按钮
        if ("sale".equals(goodsStatus)) {
            // An item whose status is "sale" gets the take-off button and code 3; any other
            // status, including a missing extra, gets the put-away button and code 2.
            tvBottomRight.setText(R.string.goods_manage_out_of_stock);
            goodsStatusCode = 3;
        } else {
            tvBottomRight.setText(R.string.goods_manage_putaway);
            goodsStatusCode = 2;
        }
        loadGoodsDetail();
    }

    /**
     * 加载商品详细
     */
    private void loadGoodsDetail() {
        // The detail is requested by goodsNumber; if resultObj is null, the form keeps whatever
        // the parent set up.
        OkGo.<ResponseRoot<GoodsDetailBean2>>get("https://shopapi.example/v2/goods/goods-detail")
                .params("goodsNumber", goodsNumber)
                .execute(new DialogCallback<ResponseRoot<GoodsDetailBean2>>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot<GoodsDetailBean2>> response) {
                        GoodsDetailBean2 data = response.body().getResultObj();
                        if (data != null) {
                            showGoodsDetail(data);
                        }
                    }
                });
    }

    /**
     * 显示商品详细信息
     *
     * @param data 商品信息数据
     */
    private void showGoodsDetail(GoodsDetailBean2 data) {
        // 图片
        List<GoodsDetailBean2.PhotoListBean> photos = data.getPhotoList();
        // Only a non-empty photo list touches the adapter, so an item without photos keeps the
        // adapter as the parent left it.
        if (photos != null && photos.size() > 0) {
            addPhotoViews(photos);
        }
        // 条码
        edtBarcode.setText(TextUtils.isEmpty(data.getBarCode()) ? "" : data.getBarCode());
        // 名称
        edtName.setText(TextUtils.isEmpty(data.getGoodsName()) ? "" : data.getGoodsName());
        // 类型
        tvCategory.setText(TextUtils.isEmpty(data.getCateName()) ? "" : data.getCateName());
        // The loaded category id goes into the inherited field, so a save sends it unchanged
        // unless the user picks another category.
        cateId = data.getCgoodsCateId();
        // 详情
        goodsDetailHtml = TextUtils.isEmpty(data.getDesp()) ? "" : data.getDesp();
        // The label only says whether detail HTML exists; the HTML itself stays in goodsDetailHtml
        // for the rich editor and for saving.
        tvGoodsDetail.setText(getString(TextUtils.isEmpty(goodsDetailHtml) ? R.string.not_add : R.string.added));
        // 规格
        List<GoodsDetailBean2.SpecListBean> specList = data.getSpecList();
        if (specList != null && specList.size() > 0) {
            fillSpecRows(specList);
        }

        // 推荐
        sbtnRecommend.setChecked(data.isRecommend());
        // 置顶
        sbtnTop.setChecked(data.isHadTop());
    }

    /**
     * 多规格，规格，批发价，销售价，库存，编码
     */
    private void fillSpecRows(List<GoodsDetailBean2.SpecListBean> detailSpecList) {
        // 单规格
        if (detailSpecList.size() == 1) {
            // 单规格
            GoodsDetailBean2.SpecListBean detailSpec = detailSpecList.get(0);
            // A null single entry returns before the spec container is cleared, so the rows
            // already shown stay.
            if (detailSpec == null) {
                return;
            }

            AddGoodsSpecBean spec = new AddGoodsSpecBean();

            // 批发价
            if (detailSpec.getBatchPrice() > 0) {
                // A batch price of zero or less leaves the row's batch price unset instead of
                // formatting it.
                spec.setBatchPrice(PriceUtils.formatPrice(detailSpec.getBatchPrice()));
            }
            // 销售价
            spec.setSalePrice(PriceUtils.formatPrice(detailSpec.getSalePrice()));
            // 库存
            spec.setStockNum(String.valueOf(detailSpec.getStockNum()));
            // 编码
            spec.setSpecNumber(TextUtils.isEmpty(detailSpec.getSpecNumber()) ? "" : detailSpec.getSpecNumber());

            // For the single entry, addSpecRow's first argument is true exactly when the spec name
            // is empty: spec "" gives addSpecRow(true, …), spec "Red" gives addSpecRow(false, …).
            boolean hasSpec = !TextUtils.isEmpty(detailSpec.getSpec());
            // 规格
            if (hasSpec) {
                spec.setSpec(detailSpec.getSpec());
            }
            // 清除所有Spec
            llGoodsSpec.removeAllViews();

            addSpecRow(!hasSpec, spec);
        } else {
            // 多规格
            llGoodsSpec.removeAllViews();

            // With two or more entries, each one becomes its own row with flag false, in server
            // order. The container was cleared just before, so only loaded rows remain.
            for (GoodsDetailBean2.SpecListBean detailSpec : detailSpecList) {
                AddGoodsSpecBean spec = new AddGoodsSpecBean();
                // 批发价
                if (detailSpec.getBatchPrice() > 0) {
                    spec.setBatchPrice(PriceUtils.formatPrice(detailSpec.getBatchPrice()));
                }
                // 销售价
                spec.setSalePrice(PriceUtils.formatPrice(detailSpec.getSalePrice()));
                // 库存
                spec.setStockNum(String.valueOf(detailSpec.getStockNum()));
                // 销售价
                spec.setSalePrice(PriceUtils.formatPrice(detailSpec.getSalePrice()));
                // 规格
                spec.setSpec(detailSpec.getSpec());
                // 编码
                spec.setSpecNumber(TextUtils.isEmpty(detailSpec.getSpecNumber()) ? "" : detailSpec.getSpecNumber());

                addSpecRow(false, spec);
            }
        }
    }

    /**
     * 添加图片视图
     *
     * @param photos 图片列表
     */
    private void addPhotoViews(List<GoodsDetailBean2.PhotoListBean> photos) {
        // Server photos are marked as uploaded and not local, so the upload checks in saveGoods
        // and buildPhotoList let them through. Both id and photoId take the server id.
        for (GoodsDetailBean2.PhotoListBean photo : photos) {
            PhotoBean bean = new PhotoBean();
            bean.setId(photo.getId());
            bean.setPhotoId(photo.getId());
            bean.setPhotoName(photo.getGoodsPic());
            bean.setUpLoadSuccess(true);
            bean.setLocal(false);
            addPhotoItem(bean);
        }
        // The adapter is refreshed once, after all photos are added, instead of once per photo.
        adapter.notifyDataSetChanged();
    }

    /**
     * 构建图片列表
     *
     * @param photos 图片列表
     * @return List<AddGoodsPhotoBean>，有图片未上传完成时为 null
     */
    @Override
    protected List<AddGoodsPhotoBean> buildPhotoList(List<PhotoBean> photos) {
        // 编辑界面包括新添加的图片，还有原有的图片列表
        List<AddGoodsPhotoBean> photoList = new ArrayList<>();

        // 已删除的图片
        List<PhotoBean> delBean = adapter.getmDelBean();

        // Walks the adapter data until the add-button entry. A photo that is still uploading or
        // has failed aborts the whole build with a toast and returns null.
        for (PhotoBean photo : photos) {
            // 添加Button
            if (photo.isAddBtn()) {
                break;
            }
            // 正在上传
            if (photo.isUpload()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_uploading);
                return null;
            }
            // 上传失败
            if (!photo.isUpLoadSuccess()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_upload_fail);
                return null;
            }
            // Kept photos carry false as the last flag; the cover photo is tagged "master" and
            // every other photo "other".
            photoList.add(new AddGoodsPhotoBean(photo.getPhotoId(), photo.getPhotoName(), photo.getIsCover() ? "master" : "other", false));
        }

        // Photos the user removed, taken from adapter.getmDelBean, are appended with the flag
        // true. For example, two kept photos and one removed photo give three entries, and only
        // the last is flagged.
        for (PhotoBean photo : delBean) {
            photoList.add(new AddGoodsPhotoBean(photo.getPhotoId(), photo.getPhotoName(), photo.getIsCover() ? "master" : "other", true));
        }
        return photoList;
    }

    /**
     * 更新商品
     */
    private void updateGoods(EditGoodsBean2 bean) {
        // The whole edit form travels as one JSON string in the "cgoodsInfoItem" parameter.
        OkGo.<ResponseRoot>post("https://shopapi.example/v2/goods/update-goods")
                .tag(this)
                .params("cgoodsInfoItem", toJsonString(bean))
                .execute(new DialogCallback<ResponseRoot>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // 发送商品更改通知
                        EventBus.getDefault().post(new TaggedValue<>("goods_handle"));
                        // The screen closes only after a successful response; otherwise the user's
                        // input stays on screen.
                        EditGoodsActivity2.this.finish();
                    }
                });
    }

    /**
     * @return Json字符串
     */
    private String toJsonString(EditGoodsBean2 bean) {
        // A null bean gives a null parameter instead of the JSON text "null".
        return bean == null ? null : new Gson().toJson(bean);
    }

    /**
     * 保存商品
     */
    private void saveGoods() {
        // 图片
        List<AddGoodsPhotoBean> resultPhotoList = new ArrayList<>();
        // 图片数量
        int photoCount = adapter.getItemCount() - 1;
        // photoCount is the adapter's item count minus one for the add-button entry; for example,
        // three photos plus the button give 4 - 1 = 3.
        List<PhotoBean> photoList = adapter.getData();

        // With no photos, resultPhotoList stays an empty list and masterPicName keeps its earlier
        // value.
        if (photoCount > 0) {
            // The first adapter entry is treated as the master picture. Its name is stored before
            // the upload checks, so it is set even when saving stops below.
            PhotoBean masterPhoto = photoList.get(0);
            masterPicName = masterPhoto.getPhotoName();

            // 正在上传
            if (masterPhoto.isUpload()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_uploading);
                return;
            }
            // 上传失败
            if (!masterPhoto.isUpLoadSuccess()) {
                ToastUtils.showShort(R.string.goods_manage_add_goods_pic_upload_fail);
                return;
            }

            // Every photo is checked again and the kept-plus-deleted list is built. Null means
            // ToastUtils.showShort was already called with the reason.
            resultPhotoList = buildPhotoList(photoList);
            if (resultPhotoList == null) {
                return;
            }
        }

        // 条码
        String barCodeStr = edtBarcode.getText().toString().trim();
        // 名称
        String nameStr = edtName.getText().toString().trim();
        // The name is required after trimming; an empty name shows a hint and moves focus to the
        // name field.
        if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.showShort(R.string.goods_manage_add_goods_name_hint);
            edtName.requestFocus();
            return;
        }

        // 类型
        if (TextUtils.isEmpty(cateName)) {
            // This check uses cateName from the parent, not cateId, so a category counts as chosen
            // only when it has a name.
            ToastUtils.showShort(R.string.goods_manage_add_goods_cate_hint);
            return;
        }

        // 规格
        List<AddGoodsSpecBean> resultSpecList = collectSpecs();
        // A null or empty spec list stops the save without a toast here.
        if (resultSpecList == null || resultSpecList.size() == 0) {
            return;
        }

        EditGoodsBean2 bean = new EditGoodsBean2();
        bean.setGoodsNumber(goodsNumber);
        // 图片和已删除的图片列表
        bean.setPhotoList(resultPhotoList);
        // 条码
        bean.setBarCode(barCodeStr);
        // 名称
        bean.setGoodsName(nameStr);
        // 规格
        bean.setSpecList(resultSpecList);
        // 类型
        bean.setCgoodsCateId(cateId);
        // 推荐
        bean.setIsRecommend(sbtnRecommend.isChecked());
        // 置顶
        bean.setHadTop(sbtnTop.isChecked());
        bean.setMasterPic(masterPicName);
        // 保存界面详细数据
        bean.setDesp(TextUtils.isEmpty(goodsDetailHtml) ? "" : goodsDetailHtml);

        // The category is cached before the request is sent, so the cache changes even if the
        // update later fails.
        AddGoodsCache.getInstance().setCateId(cateId);
        AddGoodsCache.getInstance().setCateName(cateName);

        updateGoods(bean);
    }

    @Override
    @OnClick
    public void onViewClicked(View view) {
        // Clicks are routed by view id; 211 and 212 are the request codes given to
        // goActivityForResult for the category picker and the rich-text editor.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_spec:
                addSpec();
                break;
            case R.id.ll_category:
                Intent categoryIntent = new Intent(mContext, GoodsCategoryActivity.class);
                categoryIntent.putExtra("cateName", cateName);
                categoryIntent.putExtra("cateId", cateId);
                categoryIntent.putExtra("isAdd", true);
                goActivityForResult(categoryIntent, 211);
                break;
            case R.id.tv_right:
                saveGoods();
                break;
            case R.id.ll_goods_detail:
                Intent goodsDetailIntent = new Intent(mContext, GoodsRichEditorActivity.class);
                goodsDetailIntent.putExtra("html", goodsDetailHtml);
                goActivityForResult(goodsDetailIntent, 212);
                break;
            case R.id.tv_bottom_left:
                showConfirmDialog(R.string.delete, 1);
                break;
            case R.id.tv_bottom_right:
                // goodsStatusCode picks both the dialog message and the action sent, while delete
                // always sends action 1.
                if (goodsStatusCode == 2) {
                    showConfirmDialog(R.string.goods_manage_putaway, goodsStatusCode);
                } else {
                    showConfirmDialog(R.string.goods_manage_out_of_stock, goodsStatusCode);
                }
                break;
            case R.id.rl_scan:
                requestScanPermission(new String[]{Manifest.permission.CAMERA});
                break;
        }
    }

    /**
     * Confirm closes the dialog and then calls updateGoodsStatus with actionValue; cancel only
     * closes it.
     */
    private void showConfirmDialog(@StringRes int textResId, final int actionValue) {
        new SimpleAlertDialog.Builder(this)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateGoodsStatus(actionValue);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage(textResId)
                .show();
    }

    /**
     * 删除、上架或下架
     *
     * @param actionValue 1=删除，2=上架，3=下架
     */
    private void updateGoodsStatus(int actionValue) {
        String url = "";
        HttpParams params = new HttpParams();
        params.put("goodsNumber", goodsNumber);

        // onViewClicked passes only 1, 2 or 3. Code 1 uses the delete endpoint, while 2 and 3
        // share the status endpoint and differ only in the goodsStatus value.
        switch (actionValue) {
            case 1:
                url = "https://shopapi.example/v1/goods/delete-goods";
                break;
            case 2:
                params.put("goodsStatus", "sale");
                url = "https://shopapi.example/v1/goods/set-goods-status";
                break;
            case 3:
                params.put("goodsStatus", "stock");
                url = "https://shopapi.example/v1/goods/set-goods-status";
                break;
        }
        OkGo.<ResponseRoot>post(url)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<ResponseRoot>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Delete and status changes end the same way: "goods_stock" goes to
                        // EventBus, the server message goes to ToastUtils.showShort, and the screen
                        // closes.
                        EventBus.getDefault().post(new TaggedValue<>("goods_stock"));
                        // The toast shows the server's own result message, not a local string.
                        ToastUtils.showShort(response.body().getResultMsg());
                        EditGoodsActivity2.this.finish();
                    }
                });
    }

}
