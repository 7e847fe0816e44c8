/*
 * Shows the shop's logo, name, phone and address and lets the user change each one. initData calls
 * loadShopInfo, which stores the server's bean in shopInfo and fills the views; every successful
 * edit calls loadShopInfo again, so the screen always shows what the server returns. Name and
 * phone share one edit dialog that posts to a per-field path. The logo goes through picker,
 * onActivityResult, compression, upload and then update-shop-logo. Address edits happen in
 * ShopAddressMapActivity, and this screen reloads when an EventBus TaggedValue named
 * "shop_address" arrives while it is registered, between onCreate and onDestroy.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.bean.UploadPicBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo.bean.ShopInfoBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * 门店信息：logo、名称、联系电话、地址，修改后通知门店管理页刷新
 */
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    /**
     * Null until the first successful load, and set back to null if a later response has no
     * resultObj; while null, tapping the address row does nothing.
     */
    private ShopInfoBean shopInfo;

    @Override
    public int getContextResourceId() {
        return R.layout.shop_manage_activity_shop_info;
    }

    @Override
    public void initView() {
        setTitle(R.string.shop_info_title);
        ivLogo = findViewById(R.id.iv_logo);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        // Each id here gets this activity as its listener, so onClick needs a matching case for
        // every id, or that tap is silently ignored.
        for (int id : new int[]{R.id.iv_back, R.id.ll_logo, R.id.ll_name, R.id.ll_phone, R.id.ll_address}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        loadShopInfo();
    }

    private void loadShopInfo() {
        // Plain GET with no parameters; tag(this) lets OkGo cancel the request by this activity as
        // its tag.
        OkGo.<ResponseRoot<ShopInfoBean>>get("https://shopapi.example/v1/shop/shop-info").tag(this)
                .execute(new JsonCallback<ResponseRoot<ShopInfoBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<ShopInfoBean>> response) {
                        // Assigned even when null, so a later empty response disables the address
                        // click but leaves the previous text on screen.
                        shopInfo = response.body().getResultObj();
                        if (shopInfo != null) {
                            // The full image address comes from StringBuilderUtils combining the
                            // shop-logo prefix with the stored logo value, and optionsShopLogo
                            // sets the Glide options.
                            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(
                                    StringBuilderUtils.getShopLogoPicBuffer(), shopInfo.getLogo()), ivLogo, GlideImageHelp.optionsShopLogo);
                            // Null or empty values become "", so a missing field clears the view
                            // instead of keeping old text.
                            tvName.setText(TextUtils.isEmpty(shopInfo.getName()) ? "" : shopInfo.getName());
                            tvPhone.setText(TextUtils.isEmpty(shopInfo.getPhone()) ? "" : shopInfo.getPhone());
                            tvAddress.setText(TextUtils.isEmpty(shopInfo.getAddress()) ? "" : shopInfo.getAddress());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_logo:
                // The 1002 request code must match the check in onActivityResult; only the first
                // returned image is used there.
                startActivityForResult(new Intent(mContext, PhotoPickActivity.class).putExtra("EXTRA_MAX", 1), 1002);
                break;
            case R.id.ll_name:
                // The dialog is pre-filled with the text now shown; the third argument is appended
                // to the update URL and the fourth is the form parameter name.
                showEditDialog(R.string.shop_info_name_hint, tvName.getText().toString(), "update-shop-name", "name");
                break;
            case R.id.ll_phone:
                showEditDialog(R.string.shop_info_phone_hint, tvPhone.getText().toString(), "update-shop-custom-phone", "phone");
                break;
            case R.id.ll_address:
                if (shopInfo != null) {
                    // Longitude, latitude and address are passed as the strings held in the bean,
                    // without conversion.
                    goActivity(ShopAddressMapActivity.class, new NameValue("longitude", shopInfo.getLongitude()),
                            new NameValue("latitude", shopInfo.getLatitude()), new NameValue("address", shopInfo.getAddress()));
                }
                break;
        }
    }

    /**
     * 名称和电话共用的编辑框，保存成功后重新加载
     */
    private void showEditDialog(final int hint, String content, final String path, final String key) {
        // A new dialog and view are built on every tap, so no state carries over between edits.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_simple_edit, null);
        dialog.setView(view);
        final EditText editText = view.findViewById(R.id.edt_name);
        editText.setHint(hint);
        editText.setText(content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so whitespace-only input counts as empty; the hint string
                // resource doubles as the error toast.
                final String value = editText.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showShort(hint);
                    return;
                }
                // Dismissed before the request is sent, so if the request fails the typed text is
                // gone.
                dialog.dismiss();
                OkGo.<ResponseRoot>post("https://shopapi.example/v1/shop/" + path).tag(this).params(key, value)
                        .execute(new DialogCallback<ResponseRoot>(ShopInfoActivity.this) {
                            @Override
                            public void onSuccess(Response<ResponseRoot> response) {
                                // Only a name change updates ShopManager and posts an event; a
                                // phone change only reloads the screen.
                                if ("name".equals(key)) {
                                    ShopManager.getInstance().setShopName(value);
                                    EventBus.getDefault().post(new TaggedValue<>("shop_name"));
                                }
                                loadShopInfo();
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, missing data or any other request code leaves the logo untouched.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<ImageInfo> images = (List<ImageInfo>) data.getSerializableExtra("data");
            if (images != null && !images.isEmpty()) {
                ImageCompress.with(mContext).load(Uri.parse(images.get(0).path).getPath())
                        .setImageCompressListener(new ImageCompressListener() {
                            @Override
                            public void onStart() {
                                // The progress dialog opened here is closed in both onSuccess and
                                // onError.
                                dialogShow(getString(R.string.compress_pic_file_in_progress));
                            }

                            @Override
                            public void onSuccess(File file) {
                                dismissDialog();
                                // A null result shows a toast and skips the upload.
                                if (file == null) {
                                    ToastUtils.showShort(R.string.compress_pic_file_null);
                                } else {
                                    uploadLogo(file);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissDialog();
                                ToastUtils.showShort(R.string.compress_pic_file_error);
                            }
                        }).launch();
            }
        }
    }

    private void uploadLogo(File file) {
        // Two requests in sequence: this multipart upload returns a stored picture path, and only
        // then does update-shop-logo save that path on the shop.
        OkGo.<ResponseRoot<UploadPicBean>>post("https://shopapi.example/v1/uploadimg/upload-pic-util").tag(this)
                .params("shopId", ShopManager.getInstance().getShopId())
                .params("type", "shopLogo")
                .params("file", file)
                .execute(new DialogCallback<ResponseRoot<UploadPicBean>>(this, getString(R.string.image_uploading)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                        // The path from the upload response, not the local file, is what
                        // ShopManager and the server keep.
                        final String logo = response.body().getResultObj().getPicPath();
                        OkGo.<ResponseRoot>post("https://shopapi.example/v1/shop/update-shop-logo").tag(this).params("logo", logo)
                                .execute(new DialogCallback<ResponseRoot>(ShopInfoActivity.this) {
                                    @Override
                                    public void onSuccess(Response<ResponseRoot> response) {
                                        // Local state changes only after the second request
                                        // succeeds, so a failed save leaves ShopManager on the old
                                        // logo.
                                        ShopManager.getInstance().setShopLogo(logo);
                                        EventBus.getDefault().post(new TaggedValue<>("shop_logo"));
                                        loadShopInfo();
                                    }
                                });
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; EventBus requires the @Subscribe
        // method below to exist for register to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 地址确认页保存地址后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue event) {
        // Events this screen posts itself ("shop_name", "shop_logo") also reach it but fail this
        // check, so they do not trigger a second reload.
        if ("shop_address".equals(event.getName())) {
            loadShopInfo();
        }
    }
}
