/*
 * Shows and edits a shop's profile. On start it fetches the shop record, fills the logo, name,
 * category, intro, address, inviter and service-contact rows, and caches the name and logo through
 * AccountHelper. Tapping a row either opens an editor screen or starts a flow whose result returns
 * through onActivityResult, keyed by the request codes used in onClick. The logo flow runs in
 * order: picker, cropper, optional compression, file upload, then a logo update post. Intro and
 * address edits, logo updates and matching EventBus messages refresh the screen by calling
 * loadShopInfo again, while a category change updates its label locally and posts the new
 * selection.
 */
package com.velriro.lxq.manager.module.shopsettings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.shopmanager.ShopManagerActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 店铺信息
 */
public class ShopInfoActivity extends AbsAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private LinearLayout layoutName;
    private LinearLayout layoutContact;
    private LinearLayout layoutPhone;
    private LinearLayout layoutWechat;
    private LinearLayout layoutIntroduce;
    private LinearLayout layoutAddress;
    private LinearLayout layoutLogo;
    private LinearLayout layoutCategory;

    private ImageView logoImage;

    private TextView categoryText;
    private TextView nameText;
    private TextView introduceText;
    private TextView addressText;
    private TextView inviteText;
    private TextView phoneText;
    private TextView wechatText;

    private AppContext appContext;

    /**
     * Last shop record parsed from the info request. It is null until a successful reply arrives,
     * and until then onClick ignores taps on the name, wechat, phone and intro rows.
     */
    private ShopInfoBean shopInfo;

    private ImageView nameIcon;

    private TextView serviceTitleText;

    private TextView inviterTitleText;

    /**
     * First-level and second-level category ids, taken from the first entries of the loaded
     * record. Both stay 0 until the record arrives, and onClick seeds the category picker with
     * them when no selection exists yet.
     */
    private int cateId, subCateId;

    /**
     * Current category selection, passed to the picker so it opens with it preselected.
     * onActivityResult replaces it with the picker's result, and onClick builds it from cateId and
     * subCateId on first use.
     */
    private List<CategoryRecycleAdapter.Item> categoryItems;

    /**
     * Only a reply with result code 1 and a parseable body updates the screen. Any other reply
     * leaves every view with its previous value.
     */
    private ResponseCallback infoCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object data, int requestId) {
            super.onSuccess(data, requestId);
            if (data == null) return;
            ResponseRoot baseRoot = (ResponseRoot) data;
            if (baseRoot.getResultCode() == 1) {
                shopInfo = JsonUtils.fromJson(baseRoot.getResultObj(), ShopInfoBean.class);

                if (shopInfo != null) {
                    ShopInfoBean bean = shopInfo;
                    //店铺Logo
                    Activity activity = ShopInfoActivity.this;
                    // The logo is loaded and cached only when non-empty, so an empty logo leaves
                    // whatever image was shown before.
                    if (!TextUtils.isEmpty(bean.getLogo())) {
                        AccountHelper.getInstance();
                        // The logo URL is the picture host followed by the stored logo path.
                        // The raw logo value is also cached for other screens.
                        String shopLogoUrl = CommonUtils.mUtils.getShopLogo(bean.getLogo(), AccountHelper.getShopId(activity));
                        ImageLoader.getInstance().load(activity, shopLogoUrl, logoImage);
                        AccountHelper.getInstance();
                        AccountHelper.saveShopLogo(activity, bean.getLogo());
                    }
                    //店铺名称
                    nameText.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                    // Unlike the logo, the name is cached even when it is empty or null.
                    AccountHelper.getInstance();
                    AccountHelper.saveShopName(activity, bean.getName());

                    //行业类目

                    String cateName = "";
                    List<ShopInfoBean.ShopCateListBean> cateList = bean.getShopCateList();
                    // Only the first top-level category and its first subcategory are read, and
                    // the label shows the subcategory name. When the list is null or empty, the
                    // label is cleared and the ids keep their old values.
                    if (cateList != null && cateList.size() > 0) {
                        List<ShopInfoBean.ShopCateListBean.SubShopCateListBean> subCateList = cateList.get(0).getSubShopCateList();
                        subCateId = subCateList.get(0).getCateId();
                        //一级服务品类
                        cateId = cateList.get(0).getCateId();
                        //二级服务品类
                        cateName = subCateList.get(0).getCateName();
                    }
                    categoryText.setText(cateName);

                    //店铺介绍
                    introduceText.setText(TextUtils.isEmpty(bean.getIntro()) ? "" : bean.getIntro());

                    //店铺地址
                    addressText.setText(TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());

                    //邀请人
                    String shopInvite;
                    // Four cases. With name A and phone 123 it shows "A(123)". With only one of
                    // them it shows that one. With neither it shows the placeholder and hides both
                    // the inviter title and the contact row.
                    if (TextUtils.isEmpty(bean.getInviter())) {
                        if (TextUtils.isEmpty(bean.getInviterPhone())) {
                            shopInvite = "暂无邀请人";
                            inviterTitleText.setVisibility(View.GONE);
                            layoutContact.setVisibility(View.GONE);
                        } else {
                            shopInvite = bean.getInviterPhone();
                        }
                    } else {
                        if (TextUtils.isEmpty(bean.getInviterPhone()))
                            shopInvite = bean.getInviter();
                        else
                            shopInvite = bean.getInviter() + "(" + bean.getInviterPhone() + ")";
                    }
                    inviteText.setText(shopInvite);
                    //客服电话
                    phoneText.setText(TextUtils.isEmpty(bean.getPhone()) ? "" : bean.getPhone());

                    //客服微信
                    wechatText.setText(TextUtils.isEmpty(bean.getWeixin()) ? "" : bean.getWeixin());

                    //店铺名称是否可修改
                    if (!bean.isIsCanModName()) {
                        // When renaming is not allowed, the row stops taking clicks and its icon
                        // is hidden but keeps its space. Nothing in this class enables the row
                        // again after a later reload.
                        layoutName.setEnabled(false);
                        nameIcon.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    @Override
    public void initView() {
        new TitleBar(this, "店铺信息");
    }

    @Override
    public void initData() {
        // Every view lookup happens here. initListener and the response callbacks depend on
        // initData having run before them, because otherwise these fields are still null.
        layoutName = findViewById(R.id.ll_name);
        layoutContact = findViewById(R.id.ll_contact);
        layoutPhone = findViewById(R.id.ll_phone);
        layoutWechat = findViewById(R.id.ll_wechat);
        layoutIntroduce = findViewById(R.id.ll_introduce);
        layoutAddress = findViewById(R.id.ll_shop_address);
        layoutLogo = findViewById(R.id.ll_logo);
        logoImage = findViewById(R.id.iv_logo);
        layoutCategory = findViewById(R.id.ll_category);
        categoryText = findViewById(R.id.tv_category);
        nameText = findViewById(R.id.tv_name);
        introduceText = findViewById(R.id.tv_introduce);
        addressText = findViewById(R.id.tv_address);
        inviteText = findViewById(R.id.tv_invite);
        nameIcon = findViewById(R.id.iv_shop_name);
        serviceTitleText = findViewById(R.id.tv_shop_service_title);
        phoneText = findViewById(R.id.tv_phone);
        wechatText = findViewById(R.id.tv_wechat);
        inviterTitleText = findViewById(R.id.tv_shop_inviter_title);

        // Intro and address text can wrap, so their alignment follows their line count instead of
        // being fixed in the layout.
        adjustTextGravity(introduceText);
        adjustTextGravity(addressText);

        String highLightStr = "客服信息（方便买家与您联系）";
        String highLightStr2 = "邀请人（如使用店铺过程有问题，可进行联系）";
        int textSize1 = highLightStr.length();
        int textSize2 = highLightStr2.length();
        // indexOf looks for the full-width opening bracket, not the ASCII one. For example, the
        // first title is 14 characters with the bracket at index 4, so characters 0–3 get 13 and
        // characters 4–13 get 12. The second title is 21 characters with the bracket at index 3.
        int highLightStart = highLightStr.indexOf("（");
        int highLightStart2 = highLightStr2.indexOf("（");

        SpannableStringBuilder builder = new SpannableStringBuilder(highLightStr);
        // The true flag makes these sizes density-independent pixels rather than raw pixels.
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(12, true);
        builder.setSpan(span1, 0, highLightStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, highLightStart, textSize1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceTitleText.setText(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder(highLightStr2);
        AbsoluteSizeSpan span21 = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan span22 = new AbsoluteSizeSpan(12, true);
        builder2.setSpan(span21, 0, highLightStart2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(span22, highLightStart2, textSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviterTitleText.setText(builder2);
    }

    // 单行时右对齐，多行时左对齐
    private void adjustTextGravity(final TextView textView) {
        // The line count is only known after layout, so the check runs in a pre-draw listener. The
        // listener is never removed, so it re-checks before every draw and follows later setText
        // calls from infoCallback. Returning true lets each draw go ahead.
        ViewTreeObserver observer = textView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (textView.getLineCount() <= 1) {
                    textView.setGravity(Gravity.RIGHT);
                } else {
                    textView.setGravity(Gravity.LEFT);
                }
                return true;
            }
        });
    }

    @Override
    public void initListener() {
        // The contact row gets this listener, but onClick has no case for it, so taps there reach
        // the default branch and do nothing.
        layoutName.setOnClickListener(this);
        layoutContact.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        layoutIntroduce.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
        layoutLogo.setOnClickListener(this);
        layoutCategory.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        appContext = (AppContext) getApplicationContext();
        loadShopInfo();
    }

    private void loadShopInfo() {
        // Sends no parameters, and infoCallback handles the reply. It is called on start, after
        // intro or address edits, after a logo update and on matching events, and each reply
        // rewrites every row.
        getModel("https://shopapi.example/v1/shop/shop-info?", new ArrayList<OkHttpUtils.Param>(), ResponseRoot.class, infoCallback, this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The name, wechat and phone rows all open the same editor, told apart by the type
            // extra. They launch without a request code, so after those edits this screen
            // refreshes only through the event subscriber.
            case R.id.ll_name:
                if (shopInfo != null) {
                    intent = new Intent(this, EditShopNameActivity.class);
                    intent.putExtra("type", "shop_name");
                    intent.putExtra("content", TextUtils.isEmpty(shopInfo.getName()) ? "" : shopInfo.getName());
                    launch(intent);
                }
                break;
            case R.id.ll_logo:
                // Allows picking a single image. The result returns under request code 1002, which
                // leads to the crop step.
                intent = new Intent(context, PhotoPickActivity.class);
                intent.putExtra("EXTRA_MAX", 1);
                startActivityForResult(intent, 1002);
                break;
            case R.id.ll_wechat:
                if (shopInfo != null) {
                    intent = new Intent(this, EditShopNameActivity.class);
                    intent.putExtra("type", "shop_wechat");
                    intent.putExtra("content", TextUtils.isEmpty(shopInfo.getWeixin()) ? "" : shopInfo.getWeixin());
                    launch(intent);
                }
                break;
            case R.id.ll_introduce:
                if (shopInfo != null) {
                    intent = new Intent(this, EditShopIntroduceActivity.class);
                    intent.putExtra("content", TextUtils.isEmpty(shopInfo.getIntro()) ? "" : shopInfo.getIntro());
                    // The intro editor and the address map both use request code 777, so
                    // onActivityResult reloads the record after either one returns OK.
                    launchForResult(intent, 777);
                }
                break;
            case R.id.ll_shop_address:
                getLocationPerm();
                break;
            case R.id.ll_category:
                BundleBean bean = new BundleBean();
                // Type 27 matches the result code that onActivityResult treats as a returned
                // category selection.
                bean.setType(27);
                // A previous selection is reused as is. Otherwise a single item is built with the
                // loaded first-level id as fid and the subcategory id as id.
                if (categoryItems != null && categoryItems.size() > 0)
                    bean.setmList(categoryItems);
                else {
                    categoryItems = new ArrayList<>();
                    CategoryRecycleAdapter.Item item = new CategoryRecycleAdapter.Item();
                    item.setFid(cateId);
                    item.setId(subCateId);
                    categoryItems.add(item);
                    bean.setmList(categoryItems);
                }
                intent = new Intent(context, ShopManagerActivity.class);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 888);
                break;

            case R.id.ll_phone:
                if (shopInfo != null) {
                    intent = new Intent(this, EditShopNameActivity.class);
                    intent.putExtra("type", "shop_phone");
                    intent.putExtra("content", TextUtils.isEmpty(shopInfo.getPhone()) ? "" : shopInfo.getPhone());
                    launch(intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order matters: result code 27 is matched regardless of request code, ahead of the
        // logo branches keyed on 1002 and 1001.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            loadShopInfo();
        } else if (resultCode == 27) {
            // The picker returns one serialized item under "list", so the list always holds
            // exactly that item here.
            categoryItems = new ArrayList<>();
            categoryItems.add((CategoryRecycleAdapter.Item) data.getSerializableExtra("list"));
            if (categoryItems != null) {
                StringBuffer title = new StringBuffer();
                StringBuffer cate_ids = new StringBuffer();
                HashMap<String, String> map = new HashMap<>();
                List<CategoryRecycleAdapter.Item> tempList = new ArrayList<>();
                // Names are joined with ";" and each item adds id;fid. For example, items X (id 5,
                // fid 2) and Y (id 7, fid 3) give the title "X;Y" and the ids "5;2;7;3". The map
                // collects each fid keyed by itself.
                for (int i = 0; i < categoryItems.size(); i++) {
                    String key = String.valueOf(categoryItems.get(i).getFid());
                    map.put(key, key);
                    if (i == categoryItems.size() - 1) {
                        title.append(categoryItems.get(i).getName());
                        cate_ids.append(categoryItems.get(i).getId()).append(";").append(categoryItems.get(i).getFid());
                    } else {
                        title.append(categoryItems.get(i).getName()).append(";");
                        cate_ids.append(categoryItems.get(i).getId()).append(";").append(categoryItems.get(i).getFid()).append(";");
                    }
                }
                categoryText.setText(title.toString());

                StringBuilder sb = new StringBuilder();
                for (CategoryRecycleAdapter.Item lllscBean : categoryItems) {
                    sb.append(lllscBean.getFid());
                    sb.append(",");
                    sb.append(lllscBean.getId());
                    sb.append(",");
                }
                int len = sb.length();
                String shop_cates2 = cate_ids.toString();
                showLoading(null);
                List wrc = new ArrayList();
                // The shopCates parameter carries the id;fid string. The label has already changed
                // before the server answers, and categoryCallback closes the loading dialog opened
                // just above.
                wrc.add(new OkHttpUtils.Param("shopCates", shop_cates2));
                postModel("https://shopapi.example/v1/shop/update-shop-cate?", wrc, ResponseRoot.class, categoryCallback, this);
            }

        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK && data != null) {
                List<ImageInfo> pics = (List<ImageInfo>) data.getSerializableExtra("data");
                if (pics == null || pics.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(context, PhotoCropActivity.class);
                // The picked list goes to the crop screen, whose result comes back under request
                // code 1001.
                intent.putExtra("bean", new CropBean(pics, 320, 320));
                startActivityForResult(intent, 1001);
            }

        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK && data != null) {
                List<ImageInfo> pics = (List<ImageInfo>) data.getSerializableExtra("data");
                if (pics == null || pics.isEmpty()) {
                    return;
                }
                // The cropper returns a URI string, and only its path part is used as the file
                // location.
                String picPath = Uri.parse(pics.get(0).path).getPath();
                // The dialog opens before the size check, so the direct upload and the compression
                // branch both end by dismissing it in their callbacks.
                showLoading("图片上传中......");
                double size = FileUtils.getFileSize(picPath);
                // Files below 600, as measured by FileUtils.getFileSize, are uploaded unchanged,
                // and larger ones are compressed first.
                if (size < 600.0) {
                    uploadPic(picPath);
                } else {
                    ImageCompressor compressor = ImageCompressor.with(context).load(picPath);
                    compressor.quality = 3;
                    compressor.compressListener = new ImageCompressor.CompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // A null file means compression produced nothing, so the dialog closes
                            // and the user is asked to choose another image.
                            if (file == null) {
                                dismissDialog();
                                ToastUtils.show(context, "图片不存在，请选择其他图片");
                            } else {
                                URI fpath = file.toURI();
                                uploadPic(fpath.getPath());
                            }

                        }

                        @Override
                        public void onError() {
                            dismissDialog();
                            // The error message is posted through runOnUiThread, while the dialog
                            // is dismissed directly on the calling thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError("图片处理出错，请重新上传！");
                                }
                            });
                        }
                    };
                    compressor.compress();
                }
            }
        }
    }

    /**
     * Uploads the image file as multipart field "file" with the shop id and type "shop". On
     * success it chains into the logo update post, and on failure it closes the dialog and shows
     * an error.
     */
    private void uploadPic(String picPath) {
        List<OkHttpUtils.Param> pms = new ArrayList<>();
        AccountHelper.getInstance();
        // Concatenating with an empty string turns the stored shop id into the text form the
        // parameter needs.
        String shopId = (AccountHelper.getShopId(this) + "");
        pms.add(new OkHttpUtils.Param("shopId", shopId));
        pms.add(new OkHttpUtils.Param("type", "shop"));
        OkHttpUtils.upLoadFile("https://shopapi.example/v1/uploadimg/upload-pic-util?", "file", new File(picPath), pms, new OkHttpUtils.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                showError(getResources().getString(R.string.upload_pic_error));
            }

            @Override
            public void onResponse(Object response) {
                // Cast and JSON parsing failures are caught here and reported with the same upload
                // error message as network failures.
                try {
                    ResponseRoot root = (ResponseRoot) response;
                    if (root != null) {
                        if (root.getResultCode() == 1) {
                            UploadPicBean picBean = JsonUtils.fromJson(root.getResultObj(), UploadPicBean.class);
                            if (picBean != null) {
                                String picUrl = picBean.getPicPath();
                                List<OkHttpUtils.Param> params = new ArrayList<>();
                                params.add(new OkHttpUtils.Param("logo", picUrl));
                                // The server returns the stored picture path, which becomes the
                                // new logo value. The loading dialog stays open until logoCallback
                                // dismisses it.
                                postModel("https://shopapi.example/v1/shop/update-shop-logo?", params, ResponseRoot.class, logoCallback, ShopInfoActivity.this);
                            }
                        } else {
                            dismissDialog();
                            showError(root.getResultMsg());
                        }
                    }
                } catch (Exception e) {
                    dismissDialog();
                    showError(getResources().getString(R.string.upload_pic_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onParseError(String jsonData, int httpStatusCode) {
                super.onParseError(jsonData, httpStatusCode);
                dismissDialog();
                showError(getResources().getString(R.string.upload_pic_error));
            }

        }, ResponseRoot.class, this);
    }

    /**
     * Closes the dialog opened for the category post. A success needs no further work because the
     * label is already set, while a failure only shows the server message and the new label stays.
     */
    private ResponseCallback categoryCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object data, int requestId) {
            super.onSuccess(data, requestId);
            dismissDialog();
            if (data == null) return;
            ResponseRoot baseRoot = (ResponseRoot) data;
            if (baseRoot.getResultCode() == 1) {

            } else {
                ToastUtils.show(context, baseRoot.getResultMsg());
            }
        }
    };

    /**
     * The dialog is dismissed in onSuccess, onError and onComplete, so dismissDialog may be called
     * more than once for one request.
     */
    ResponseCallback logoCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object data, int requestId) {
            super.onSuccess(data, requestId);
            dismissDialog();
            if (data == null) return;
            ResponseRoot baseRoot = (ResponseRoot) data;
            if (baseRoot.getResultCode() == 1) {
                Toast.makeText(context, "店铺logo更新成功！", Toast.LENGTH_SHORT).show();
                // While this activity is registered, it also receives this "shop_logo" message, so
                // event calls loadShopInfo in addition to the direct call below.
                EventBus.getDefault().post(new EventMessage<String>("shop_logo"));
                loadShopInfo();
            } else {
                ToastUtils.show(context, baseRoot.getResultMsg());
            }
        }

        @Override
        public void onError(Object errorMsg, int requestId) {
            super.onError(errorMsg, requestId);
            dismissDialog();
        }

        @Override
        public void onComplete(Object loginBeen, int requestId) {
            super.onComplete(loginBeen, requestId);
            dismissDialog();
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Code 107 is the location request. If the user has denied it permanently, EasyPermissions
        // shows the nag message pointing to settings.
        if (requestCode == 107) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_location_deny_nag), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed for EasyPermissions to call onPermissionsGranted or
        // onPermissionsDenied and to re-run the method annotated with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(107)
    private void getLocationPerm() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Intent intent = new Intent(this, ShopAddressMapActivity.class);
            launchForResult(intent, 777);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_location),
                    107, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to match the registration in onCreate, so no events are
        // delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void event(EventMessage msg) {
        // Only the logo, name and address tags trigger a reload. A null or empty tag and any other
        // tag are ignored.
        String tag = msg.tag;
        if (!TextUtils.isEmpty(tag) && ("shop_logo".equals(tag) || "shop_name".equals(tag) || "shop_address".equals(tag))) {
            loadShopInfo();
        }
    }
}
