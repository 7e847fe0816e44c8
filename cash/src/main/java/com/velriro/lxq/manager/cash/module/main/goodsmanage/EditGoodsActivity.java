/*
 * Reuses the add-goods form to edit an existing item. initView hides stock, recommend and the
 * bottom-right action, and initData reads the goods number and fetches the item's details.
 * showGoods fills both the views and inherited state: photos, category name and id, the detail
 * text, and the spec rows. On submit, the inherited photo builder is extended with the adapter's
 * deleted photos, and postGoods sends an update keyed by the same goods number instead of a
 * create.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.AddGoodsPhotoBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsDetailBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.widget.dragrecycleview.PhotoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 编辑商品（单价格版）：在添加商品的表单上载入商品，隐藏库存、推荐和继续添加，完成时提交修改
 */
public class EditGoodsActivity extends AddGoodsActivity {
    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.ll_stock)
    LinearLayout llStock;
    @BindView(R.id.line_stock)
    View lineStock;

    /**
     * Taken from the intent extra and used both as the detail query key and as the update key. It
     * is null if the extra is absent.
     */
    private String goodsNumber;

    @Override
    public void initView() {
        // The parent's setup runs first, so the title and visibility changes here are applied on
        // top of it and not overwritten.
        super.initView();
        tvTitle.setText(R.string.goods_manage_edit_goods);
        llStock.setVisibility(View.GONE);
        lineStock.setVisibility(View.GONE);
        rlRecommend.setVisibility(View.GONE);
        tvBottomRight.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Read before either request because both the detail request and the later update send it.
        goodsNumber = getIntent().getStringExtra("goodsNumber");
        OkGo.<ResponseRoot<GoodsDetailBean>>get("https://api.shop.example/v1/goods/goods-detail")
                .tag(this)
                .params("goodsNumber", goodsNumber)
                .execute(new DialogCallback<ResponseRoot<GoodsDetailBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<GoodsDetailBean>> response) {
                        GoodsDetailBean bean = response.body().getResultObj();
                        // A null result leaves the form as the parent initialised it.
                        if (bean != null) {
                            showGoods(bean);
                        }
                    }
                });
    }

    private void showGoods(GoodsDetailBean bean) {
        if (bean.getPhotoList() != null) {
            // Each server photo is shown as already uploaded, and its single id fills both id and
            // photoId.
            for (GoodsDetailBean.PhotoListBean photo : bean.getPhotoList()) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setId(photo.getId());
                photoBean.setPhotoId(photo.getId());
                photoBean.setPhotoName(photo.getGoodsPic());
                photoBean.setUpLoadSuccess(true);
                addPhoto(photoBean);
            }
            // One refresh after all photos are added, not one per photo.
            photoAdapter.notifyDataSetChanged();
        }
        edtBarcode.setText(TextUtils.isEmpty(bean.getBarCode()) ? "" : bean.getBarCode());
        edtName.setText(TextUtils.isEmpty(bean.getGoodsName()) ? "" : bean.getGoodsName());
        // Kept in the inherited fields as well as shown, so the category loaded here stays the
        // form's category unless the user picks another.
        cateName = bean.getCateName();
        cateId = bean.getCgoodsCateId();
        tvCategory.setText(TextUtils.isEmpty(cateName) ? "" : cateName);
        // A price of zero or less leaves the field empty instead of showing a formatted zero.
        if (bean.getSalePrice() > 0) {
            edtPrice.setText(PriceUtils.formatPrice(bean.getSalePrice()));
        }
        if (bean.getBatchPrice() > 0) {
            edtPurchasingPrice.setText(PriceUtils.formatPrice(bean.getBatchPrice()));
        }
        // Null becomes "", and the label then shows not_add or added depending on whether any
        // detail text exists.
        goodsDetail = TextUtils.isEmpty(bean.getDesp()) ? "" : bean.getDesp();
        tvGoodsDetail.setText(TextUtils.isEmpty(goodsDetail) ? R.string.not_add : R.string.added);
        // 规格以"|;"连接，第一个填入规格框，其余各加一行
        if (!TextUtils.isEmpty(bean.getSpec())) {
            // split takes a regex, so the pipe is escaped. For example, "S|;M|;L" gives
            // ["S","M","L"]: S fills edtSpec and M and L become two added rows. Trailing empty
            // pieces, as in "S|;", are dropped.
            String[] specs = bean.getSpec().split("\\|;");
            edtSpec.setText(specs[0]);
            for (int i = 1; i < specs.length; i++) {
                addSpecItem(specs[i]);
            }
        }
    }

    @Override
    protected List<AddGoodsPhotoBean> buildPhotoBeans(List<PhotoBean> photos) {
        List<AddGoodsPhotoBean> beans = super.buildPhotoBeans(photos);
        // When the parent returns null, it is passed through unchanged and no deleted photos are
        // added.
        if (beans != null) {
            List<PhotoBean> deleted = photoAdapter.getmDelBean();
            for (PhotoBean photo : deleted) {
                // Photos held in the adapter's getmDelBean list are appended with type "other" and
                // the flag true, so the update carries them alongside the current ones.
                beans.add(new AddGoodsPhotoBean(photo.getPhotoId(), photo.getPhotoName(), "other", true));
            }
        }
        return beans;
    }

    @Override
    protected void postGoods(AddGoodsBean goodsBean) {
        // Posts the goods number together with the serialised item. Only onSuccess notifies
        // subscribers and closes the screen.
        OkGo.<ResponseRoot>post("https://api.shop.example/v1/goods/update-goods-v2")
                .tag(this)
                .params("goodsNumber", goodsNumber)
                .params("cgoodsInfoItem", goodsToJson(goodsBean))
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Posted before finish, so subscribers to the "goods_handle" tagged value
                        // hear of the change while this activity is closing.
                        EventBus.getDefault().post(new TaggedValue<>("goods_handle"));
                        finish();
                    }
                });
    }
}
