/*
 * Shows the merchant's mobile shop page. It builds a signed login link and a public shop link from
 * stored account values, then requests the shop info and fills the logo, name, intro, category and
 * background views from the reply. Taps open a web preview with the login link, a QR code screen
 * with the logo and shop name, a share sheet filled from the shop link, or the background picker,
 * whose return reloads the shop info. shopInfo, logoUrl, backgType, picCode and bgPicUrl stay null
 * until the first successful reply, so the QR and background actions depend on that load. Saving
 * the QR image needs the storage permission and writes on a worker thread before posting the
 * result to the UI thread.
 */
package com.velriro.lxq.manager.module.h5shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.RandomUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.SignUtils;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class H5ShopActivity extends AbsAppCompatActivity implements View.OnClickListener, EasyPermissions
        .PermissionCallbacks {

    private ImageView logoImage;
    private TextView shopNameText;
    private TextView exchangeBgText;
    private LinearLayout previewLayout;
    private LinearLayout qrCodeLayout;
    private LinearLayout popularizeLayout;
    private Activity hostActivity;
    private TextView introText;
    private LinearLayout exchangeBgLayout;
    private ImageView bgImage;
    private ImageView previewImage;
    private TextView cateText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_shop;
    }

    public void initTitle() {
        new TitleBar(this, "手机店铺");
    }

    @Override
    public void initView() {
        initTitle();
        hostActivity = this;
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        shopNameText = (TextView) findViewById(R.id.tv_name);
        exchangeBgText = (TextView) findViewById(R.id.tv_exchange_bg);
        previewLayout = (LinearLayout) findViewById(R.id.ll_preview);
        qrCodeLayout = (LinearLayout) findViewById(R.id.ll_qr_code);
        popularizeLayout = (LinearLayout) findViewById(R.id.ll_popularize);
        introText = (TextView) findViewById(R.id.tv_introduce);
        exchangeBgLayout = (LinearLayout) findViewById(R.id.ll_exchange_bg);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        cateText = (TextView) findViewById(R.id.tv_cate);
        // The background width is the screen width minus 40dp of side space, and its height is
        // half of that; on a 1080px screen at density 3 this gives 960 by 480 px.
        int screenWidth = ScreenUtils.getDisplayMetrics(context).widthPixels - ScreenUtils.dp2px(context, 40);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5));
        // Negative 1dp margins on every side push the image one dp past its parent's edges.
        layoutParams.setMargins(-ScreenUtils.dp2px(context, 1), -ScreenUtils.dp2px(context, 1), -ScreenUtils.dp2px(context, 1), -ScreenUtils.dp2px(context, 1));
        bgImage.setLayoutParams(layoutParams);


        rootView = findViewById(R.id.root);
        // Fixed at 200dp converted to pixels, so 600px at density 3.
        headerHeight = ScreenUtils.dp2px(context, 200);

        previewImage = (ImageView) findViewById(R.id.iv_pre);
        int width = ScreenUtils.getDisplayMetrics(context).widthPixels - ScreenUtils.dp2px(context, 40);

        // The preview keeps a 1 to 1.31 shape; with the same 960px width the height is (int)(960 *
        // 1.31) = 1257px.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, (int) (width * 1.31));
        previewImage.setLayoutParams(layoutParams2);
    }

    @Override
    public void initListener() {
        previewLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        popularizeLayout.setOnClickListener(this);
        exchangeBgText.setOnClickListener(this);
        exchangeBgLayout.setOnClickListener(this);
    }

    private String loginUrl;
    String logoUrl;
    ShopInfoBean shopInfo;
    /**
     * saveQRCode writes this bitmap; when the reference or its target is gone, the write step is
     * skipped.
     */
    protected WeakReference<Bitmap> bitmapRef;
    /**
     * 背景图
     */
    private String bgPicUrl;

    @Override
    public void initData() {
        // The six-character nonce and the current millis go into both the query string and the
        // sign call, so each visit builds a new signed login link.
        String randomStr = RandomUtils.randomString(6);
        long currentTimeMillis = System.currentTimeMillis();
        AccountHelper.init();
        String phone = AccountHelper.getPhone(context);
        AccountHelper.init();
        String shopAlias = AccountHelper.getShopAlias(this);
        loginUrl = "https://m.storefront.example/user/login?nonceStr=" + randomStr + "&phone=" + phone + "&shopAlias=" + shopAlias + "&timeStamp=" + currentTimeMillis + "&sign=" + SignUtils.sign(randomStr, phone, shopAlias, currentTimeMillis + "");
        AccountHelper.init();
        shopUrl = "http://m.storefront.example/home?shopAlias=" + shopAlias + "&casher=" + AccountHelper.getCasher(context);
        //分享
        shareManager = new ShareHelper();
        // The share item is filled only when sharing starts: type 4, the shop link, the shop name
        // as title and a fixed text. The logo thumbnail is set only once a loaded shopInfo has a
        // non-empty logo, so sharing before the load finishes sends no picture.
        shareManager.setShareListener(new ShareHelper.ShareListener() {
            @Override
            public void onShare(ShareItem shareItem) {
                shareItem.setShareType(4);
                shareItem.setUrl(shopUrl);

                if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getLogo())) {
                    shareItem.setThumbPic(logoUrl);
                }
                shareItem.setText(getString(R.string.share_mobile_shop));
                AccountHelper.init();
                shareItem.setTitle(AccountHelper.getShopName(context));
            }
        });
        //获取店铺信息
        loadShopInfo();

    }

    private void loadShopInfo() {
        // Sends an empty parameter list; the reply is parsed as ResponseRoot and handed to
        // shopInfoCallback. This also runs again after the background picker returns, so the new
        // background shows.
        getModel("https://shopapi.storefront.example/v1/shophead/get-shop-info?", new ArrayList<>(), ResponseRoot.class, shopInfoCallback, this);
    }

    /**
     * Acts only when a reply exists and its result code is 1; any other reply leaves the views and
     * fields as they were. The logo URL is built from the logo value and the shop id, and the
     * background URL by appending the picture path to a fixed host prefix.
     */
    private ResponseCallback shopInfoCallback = new ResponseCallback() {
        @Override
        public void onResult(Object result, int what) {
            super.onResult(result, what);
            if (result != null) {
                ResponseRoot responseRoot = (ResponseRoot) result;
                if (responseRoot.getResultCode() == 1) {//成功
                    shopInfo = JsonUtils.fromJson(responseRoot.getResultObj(), ShopInfoBean.class);
                    AccountHelper.init();
                    logoUrl = CommonUtils.mUtils.getShopLogo(shopInfo.getLogo(), AccountHelper.getShopId(H5ShopActivity.this));
                    backgType = shopInfo.getBackgType();
                    picCode = shopInfo.getPicCode();
                    ImageLoader.getInstance().load(H5ShopActivity.this, logoUrl, logoImage);
                    shopNameText.setText(shopInfo.getShopName());
                    introText.setText(shopInfo.getIntro());
                    bgPicUrl = "http://pic.storefront.example/" + shopInfo.getPicPath();
                    ImageLoader.getInstance().load(context, bgPicUrl, bgImage);
                    // The category row changes only when a non-empty category list arrives; the
                    // list is then wrapped in # marks, so food becomes #food#, and made visible.
                    if (!TextUtils.isEmpty(shopInfo.getShopCateList())) {
                        String cate = "#" + shopInfo.getShopCateList() + "#";
                        cateText.setText(cate);
                        cateText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
    private ShareHelper shareManager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The signed login link goes to the web view under the "params-url" key.
            case R.id.ll_preview:
                Intent intent = new Intent(context, ShopWebViewActivity.class);
                intent.putExtra("params-url", loginUrl);
                startActivity(intent);
                break;
            case R.id.ll_qr_code:
                // Needs both a logo URL and a shop name from a finished load; otherwise a toast
                // reports that the shop info could not be fetched.
                if (!TextUtils.isEmpty(logoUrl) && shopInfo != null && !TextUtils.isEmpty(shopInfo.getShopName()))
                    launch(new Intent(this, H5QRCodeActivity.class).putExtra("logoUrl", logoUrl)
                            .putExtra("shopName", shopInfo.getShopName()));
                else ToastUtils.show(context, "获取店铺信息失败");
                break;
            case R.id.ll_popularize:
                shareManager.share(this);
                break;
            // The text and the row both open the picker with the current type, code and background
            // URL; request code 666 is matched in onActivityResult.
            case R.id.tv_exchange_bg:
            case R.id.ll_exchange_bg:
                Intent intent1 = new Intent(this, ExchangeBgActivity.class);
                intent1.putExtra("type", backgType);
                intent1.putExtra("code", picCode);
                intent1.putExtra("url", bgPicUrl);
                launchForResult(intent1, 666);
                break;
        }
    }

    /**
     * 背景图类别
     */
    private String backgType;
    /**
     * 店铺自定义背景预览图片编码
     */
    private String picCode;

    String shopUrl;
    protected int headerHeight = 0;
    private View rootView;
    /**
     * Built once when the activity object is created, so its timestamp is that moment.
     */
    private String qrCodeFilePath = FileUtils.mUtils.getDCIMDefaultPath() + "/" + DateUtils
            .formatTime(DateUtils.FORMAT, System.currentTimeMillis()) + "_qr_code_shop.png";
    boolean saveSuccess = false;
    String savedPicPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, a cancel included, because only the request code is
        // checked.
        if (requestCode == 666) {
            loadShopInfo();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Drops the bitmap reference before the base teardown; any exception here is printed,
            // so super.onDestroy still runs.
            if (bitmapRef != null) {
                bitmapRef.clear();
                bitmapRef = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * 保存二维码
     */
    @AfterPermissionGranted(103)
    private void saveQRCode() {
        // With the storage permission, the save runs on a worker thread. Without it, the
        // permission is requested with code 103, and EasyPermissions calls this method again
        // through its annotation once the permission is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showLoading("保存中.....");
            ThreadUtils.init();
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (bitmapRef != null && bitmapRef.get() != null) {
                            // The name is the current time in DateUtils.FORMAT plus _h5_shop.jpg,
                            // under the default DCIM path; the file is written first and then
                            // registered with the media store.
                            String fileName = DateUtils.formatTime(DateUtils.FORMAT, System.currentTimeMillis()) + "_h5_shop.jpg";
                            savedPicPath = FileUtils.mUtils.getDCIMDefaultPath() + "/" + fileName;

                            Canvas canvas = new Canvas(bitmapRef.get());
                            FileUtils.saveToLocal(context, bitmapRef.get(), savedPicPath);//保存到本地
                            //保存到媒体库
                            AppTools.tools.ContentResolverPhoto(context, fileName, savedPicPath);
                        }

                        // Message.obtain takes a message from the shared pool; the new Message
                        // covers a null return.
                        Message msg = Message.obtain();
                        if (msg == null)
                            msg = new Message();
                        // savedPicPath is assigned only in the branch above that found a bitmap.
                        // The toast and flag updates go through runOnUiThread because this code
                        // runs on the worker.
                        if (savedPicPath != null) {
                            msg.obj = android.R.attr.path;
                            msg.what = 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveSuccess = true;
                                    ToastUtils.show(H5ShopActivity.this, "二维码保存成功");
                                    dismissDialog();
                                }
                            });
                        } else {
                            msg.what = 0;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveSuccess = false;
                                    ToastUtils.show(H5ShopActivity.this, "保存失败\n有可能存储空间不足,请稍后重试！");
                                    dismissDialog();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissDialog();
                    } finally {
                        dismissDialog();
                    }
                }
            });
        } else {
            //没申请
            //申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_request_save_photo), 103, Manifest
                    .permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs the grant; the annotated method handles the retry.
        Logger.getInstance().info("requestCode--" + requestCode + "--权限授予成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // For code 103, a denial goes to the EasyPermissions never-ask-again check with the
        // denied-save hint.
        switch (requestCode) {
            case 103://保存二维码
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.premission_hint_denied_save_photo), perms);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which routes it to the granted and denied
        // callbacks and to the method annotated with the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
