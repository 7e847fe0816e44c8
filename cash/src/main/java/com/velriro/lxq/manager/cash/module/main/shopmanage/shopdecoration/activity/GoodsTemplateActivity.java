/*
 * Shows a preview of a goods page template and lets the owner apply it. initData takes the
 * template from the intent, disables the confirm button if the template is already in use, and
 * fetches its detail by pageCode. bindTemplate sets the title, then loads the preview picture once
 * as a bitmap to learn its aspect ratio before displaying it at near screen width. Applying posts
 * the pageCode and, on success, broadcasts a "goods_template" TaggedValue over EventBus before
 * closing.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.bean.TemplateBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsTemplateActivity extends BaseActivity{
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.line)
  View line;
  @BindView(R.id.iv_preview)
  ImageView ivPreview;
  @BindView(R.id.line2)
  View line2;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  /**
   * Taken from the intent bean and used both to fetch the detail and to apply the template; it
   * stays null when no bean was passed.
   */
  private String pageCode;

  @Override
  public int getContextResourceId() {
    return R.layout.shop_manage_activity_goods_template;
  }

  @Override
  public void initView() {
  }

  @Override
  public void initData() {
    TemplateBean bean = (TemplateBean) getIntent().getSerializableExtra("bean");
    if (bean != null) {
      pageCode = bean.getPageCode();
      boolean isUsingFlag = bean.isUsingFlag();
      // A template already in use gets a disabled button with the in-use label.
      if (isUsingFlag) {
        tvOk.setText(R.string.be_in_use);
        tvOk.setEnabled(false);
      }
    }
    loadDetail();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the activity's lifetime and unregistered in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void loadDetail() {
    OkGo.<ResponseRoot<TemplateBean>>get("https://api.shop.example/api/shopstyle/get-page-template-detail")
        .tag(this)
        .params("pageCode", pageCode)
        .execute(new JsonCallback<ResponseRoot<TemplateBean>>() {
          @Override
          public void onSuccess(Response<ResponseRoot<TemplateBean>> response) {
            TemplateBean bean = response.body().getResultObj();
            if (bean != null) {
              bindTemplate(bean);
            }
          }
        });
  }

  private void bindTemplate(TemplateBean bean) {
    // A null or empty title is shown as an empty string.
    tvTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
    String url = bean.getShowDetailPic();
    if (!TextUtils.isEmpty(url)) {
      final String picUrl = StringBuilderUtils.getPicPath(url);
      Glide.with(this)
          .asBitmap()
          .load(picUrl)
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
              showBitmap(resource, transition);
            }

            public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
              int w = resource.getWidth();
              int h = resource.getHeight();
              dismissDialog();
              // 按图片宽高比计算预览高度
              double sub = new BigDecimal(h).divide(new BigDecimal(w), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
              int width = DisplayUtil.getDisplayMetrics(mContext).widthPixels - DisplayUtil.dip2px(mContext, 30);
              int height = (int) (width * sub);
              GlideImageHelp.getInstance().display(mContext, picUrl, ivPreview, width,height,GlideImageHelp.defaultOptions);
            }
          });
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_ok:
        applyTemplate();
        break;
    }
  }

  private void applyTemplate() {
    OkGo.<ResponseRoot>post("https://api.shop.example/api/shopstyle/set-shop-style-template")
        .tag(this)
        .params("templateType","goods")
        .params("pageCode", pageCode)
        .execute(new DialogCallback<ResponseRoot>(this) {
          @Override
          public void onSuccess(Response<ResponseRoot> response) {
            // Subscribers to TaggedValue receive the "goods_template" tag before this screen
            // closes.
            EventBus.getDefault().post(new TaggedValue("goods_template"));
            finish();
          }
        });
  }

  @Subscribe
  public void event(TaggedValue taggedValue) {
  }
}
