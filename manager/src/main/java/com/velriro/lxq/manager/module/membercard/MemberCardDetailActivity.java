/*
 * Displays one member card fetched from the shop API by the integer "id" extra, and lets the
 * operator edit it, open its member list, enable or disable it, delete it, or hand it out by QR
 * code. Each onStart requests the detail, and loadListener parses it into cardInfo and fills the
 * header (level icons, discount range, member count) and one inflated row per level right.
 * cardInfo is the state every action reads, so the action clicks wait for it. Opening the QR popup
 * sets qrUrl and cardName, which the share listener reads later, and caches the drawn code in
 * qrBitmapRef for saveQRCode. Enable, disable and delete requests report through actionListener,
 * which closes the screen on success.
 */
package com.velriro.lxq.manager.module.membercard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.membercard.bean.MemberCardInfo;
import com.velriro.lxq.manager.module.membercard.bean.RightInfo;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.glide.RoundedCornersTransform;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;
import com.velriro.lxq.manager.widget.DrawableTinter;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.google.zxing.WriterException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener for the four action views and as the EasyPermissions callback
 * target for the storage permission that saving the QR image needs.
 */
public class MemberCardDetailActivity extends AbsAppCompatActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks {
    private Activity activity;
    private LinearLayout memberListLayout;
    private LinearLayout memberCardLayout;
    private LinearLayout contentLayout;
    private LinearLayout qrCodeLayout;
    private Button forbidButton;
    private Button deleteButton;
    /**
     * Anchor view used to show the QR popup centred on the screen.
     */
    private View rootView;
    private LayoutInflater inflater;
    private ImageView levelIcon1;
    private ImageView levelIcon2;
    /**
     * Separator between the two level icons, visible only when an enabled card has more than one
     * level right.
     */
    private TextView levelDivider;
    private TextView cardNameView;
    private TextView discountView;
    /**
     * Shows the number of people who have taken the card, from getGotPersonNum.
     */
    private TextView memberNumView;
    /**
     * Stays null until the detail request succeeds. The click handlers for the member list, QR,
     * disable and delete do nothing while it is null.
     */
    MemberCardInfo cardInfo;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_member_card_detail;
    }

    @Override
    public final void initView() {
        // The right-hand title action opens the card editor in edit mode.
        externalHelper = new TitleBar(this,"会员卡详情","编辑");
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(MemberCardDetailActivity.this,AddMemberCardActivity.class);
                it.putExtra("isEdit",true);
                // Before the detail request succeeds, the editor opens with only the isEdit flag
                // and no card.
                if(cardInfo !=null){
                    it.putExtra("memberCardInfo", cardInfo);
                }
                launch(it);
            }
        });
    }

    @Override
    public final void initData() {
        memberListLayout = (LinearLayout) findViewById(R.id.ll_member_list);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        qrCodeLayout = (LinearLayout) findViewById(R.id.ll_qr_code);
        forbidButton = (Button) findViewById(R.id.btn_forbid);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        activity=this;
        rootView=findViewById(R.id.root);
        // QR codes are drawn at 200 dp converted to pixels; qrSize stays 0 until this runs, so a
        // code drawn before initData would be given size 0.
        qrSize = ScreenUtils.dpToPx(context,200);
        levelIcon1 = (ImageView) findViewById(R.id.iv_level1);
        levelIcon2 = (ImageView) findViewById(R.id.iv_level2);
        levelDivider = (TextView) findViewById(R.id.tv_level_divider);
        cardNameView = (TextView) findViewById(R.id.tv_card);
        discountView = (TextView) findViewById(R.id.tv_discount);
        memberCardLayout = (LinearLayout) findViewById(R.id.ll_member_card);
        memberNumView = (TextView) findViewById(R.id.tv_member_num);
    }

    @Override
    public final void initListener() {
        memberListLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        forbidButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        // The inflater builds the right rows in loadListener, so it has to be set before the first
        // detail response is handled.
        inflater = LayoutInflater.from(this);

        // The share listener fills the item lazily from qrUrl and cardName, and both are set only
        // when the QR popup opens. Sharing before that leaves the item untouched.
        shareManager=new ShareHelper();
        shareManager.setShareListener(new ShareHelper.ShareListener() {
            @Override
            public void onShare(ShareItem shareItem) {
                if(!TextUtils.isEmpty(qrUrl)){
                    shareItem.setShareType(4);
                    shareItem.setUrl(qrUrl);
                    shareItem.setText(getString(R.string.share_vip,cardName));
                    // AccountHelper.init() is called before every AccountHelper getter in this
                    // class; keep that pairing when adding a read.
                    AccountHelper.init();
                    shareItem.setTitle(AccountHelper.getShopTitle(context));
                    AccountHelper.init();
                    // The thumbnail is set only when a shop id is stored, because the logo path is
                    // built from that id and the logo name.
                    if(!TextUtils.isEmpty(AccountHelper.getShopId(context))) {
                        CommonUtils mUtils=CommonUtils.mUtils;
                        AccountHelper.init();
                        String shopId=AccountHelper.getShopId(context);
                        AccountHelper.init();
                        shareItem.setThumbPic(mUtils.getShopLogo(AccountHelper.getShopLogoName(context), shopId));
                    }

                }
            }
        });
    }



    /**
     * Runs on each return to the foreground, so the detail is fetched again after coming back from
     * the editor or the member list and the screen shows any change.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Intent it = getIntent();
        // A missing extra yields id 0, which is still sent to the server.
        int cardId = it.getIntExtra("id",0);

        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("id",String.valueOf(cardId)));
        // The response is handled by loadListener.
        getModel("https://shopapi.cardshop.example/v1/membard/memcard-detail?", params, ResponseRoot.class, loadListener, this);
    }

    @Override
    public void onClick(View v) {
        if(cardInfo == null){
            return;
        }
        switch (v.getId()){
            // Opens the list of people holding this card, keyed by the shop card number.
            case R.id.ll_member_list:
                Intent it = new Intent(this,MemberCardPersonActivity.class);
                it.putExtra("shopCardNo",cardInfo.getShopCardNo());
                launch(it);
                break;
            case R.id.ll_qr_code:
                // A new popup and content view are built on every tap, so each opening draws the
                // code again.
                final View view = LayoutInflater.from(MemberCardDetailActivity.this).inflate(R.layout.popup_value_card,null);
                // The popup takes 80% of the screen width, for example 864 px on a display 1080 px
                // wide, and wraps its height.
                int width=(int)(ScreenUtils.getDisplayMetrics(context).widthPixels*0.8);
                View currentFocusView=this.getCurrentFocus();
                final PopupWindow window=new PopupWindow(currentFocusView,width,WindowManager.LayoutParams.WRAP_CONTENT,true);
                window.setAnimationStyle(R.style.popwin_anim_style);
                window.setOutsideTouchable(true);
                // With outside touches enabled, a background drawable lets a tap outside the popup
                // dismiss it on older platform versions.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setContentView(view);
                window.setFocusable(true);
                window.showAtLocation(rootView, Gravity.CENTER,0,0);
                // Dims the activity window to 60% while the popup is open; the dismiss listener
                // below sets it back to 1.
                setWindowAlpha(0.6f);
                ImageView qrView = (ImageView) view.findViewById(R.id.iv_qr_code);
                TextView cardNameView = (TextView) view.findViewById(R.id.tv_name);
                // cardName is kept in a field because the share listener reads it later; a null or
                // empty name becomes an empty string.
                cardName = TextUtils.isEmpty(cardInfo.getCardName())?"":cardInfo.getCardName();
                cardNameView.setText(cardName);
                TextView cardDescView = (TextView) view.findViewById(R.id.tv_desc);
                cardDescView.setText("让顾客扫一扫，领取会员卡");
                CommonUtils mUtils=CommonUtils.mUtils;
                AccountHelper.init();
                String shopId=AccountHelper.getShopId(this);
                AccountHelper.init();
                String log= mUtils.getShopLogo(AccountHelper.getShopLogoName(this), shopId);
                try {
                    String shopCardNo = cardInfo.getShopCardNo();
                    AccountHelper.init();
                    String shopAlias = AccountHelper.getShopAlias(this);
                    AccountHelper.init();
                    // The QR payload is the card page URL with the shop card number, the shop
                    // alias and the cashier name as query values; the same string stays in qrUrl
                    // for sharing.
                    qrUrl = "http://m.cardshop.example/membercard/"+shopCardNo+"?shopAlias="+shopAlias+"&casher="+AccountHelper.getCasherName(context);
                    // When the shop logo is a URL it is drawn inside the code, and the bitmap then
                    // reaches qrView asynchronously.
                    loadQRCode(qrUrl,log,qrView);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1);
                    }
                });
                // Saving reads the bitmap from qrBitmapRef, not from qrView.
                view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveQRCode();
                    }
                });

                view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing closes the popup, which also restores window opacity through the
                        // dismiss listener.
                        shareManager.share(MemberCardDetailActivity.this,0);
                        window.dismiss();
                    }
                });

                break;
            case R.id.btn_forbid:
                // The button acts by status: a disabled card is enabled again at once with no
                // confirmation, and any other status asks for confirmation before disabling.
                if("disable".equals(cardInfo.getOpenStatus())){
                    List<OkHttpUtils.Param> params1 = new ArrayList<>();
                    String shopCardNo1 = cardInfo.getShopCardNo();
                    params1.add(new OkHttpUtils.Param("shopCardNo", shopCardNo1));
                    AccountHelper.init();
                    // Concatenating with an empty string turns a null alias into the text "null"
                    // rather than a null parameter.
                    String shopAlias1 = ""+AccountHelper.getShopAlias(this);
                    params1.add(new OkHttpUtils.Param("shopAlias", shopAlias1));
                    postModel("https://shopapi.cardshop.example/v1/membard/memcard-use?", params1, ResponseRoot.class, actionListener, this);
                }else {
                    // The confirmation reuses the refund dialog layout and replaces its title and
                    // description text.
                    AlertDialog.Builder builder=new AlertDialog.Builder(this);
                    final AlertDialog dialog= builder.create();
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_refund1, null);
                    TextView tvRefundMoney = (TextView) dialogView.findViewById(R.id.tv_refund_money);
                    TextView tvDesc = (TextView) dialogView.findViewById(R.id.tv_desc);
                    tvRefundMoney.setText("是否确认下架此会员卡？");
                    tvDesc.setText("下架后，用户将不可再领取该会员卡，已领取的会员将可继续使用");
                    dialog.setView(dialogView);
                    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the OK button sends the disable request; Cancel just closes the
                            // dialog.
                            dialog.dismiss();
                            List<OkHttpUtils.Param> params2 = new ArrayList<>();
                            String shopCardNo = cardInfo.getShopCardNo();
                            params2.add(new OkHttpUtils.Param("shopCardNo", shopCardNo));
                            // Disabling sends only the shop card number, with no shop alias.
                            postModel("https://shopapi.cardshop.example/v1/membard/memcard-disable?", params2, ResponseRoot.class, actionListener, this);
                        }
                    });
                    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.btn_delete:
                // Delete always asks for confirmation, whatever the card's status.
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                final AlertDialog dialog= builder.create();
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_refund1, null);
                TextView tvRefundMoney = (TextView) dialogView.findViewById(R.id.tv_refund_money);
                TextView tvDesc = (TextView) dialogView.findViewById(R.id.tv_desc);
                tvRefundMoney.setText("是否确认删除此会员卡？");
                tvDesc.setText("删除后已领取的会员也不可再进行使用。");
                dialog.setView(dialogView);
                dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        List<OkHttpUtils.Param> params2 = new ArrayList<>();
                        String shopCardNo = cardInfo.getShopCardNo();
                        params2.add(new OkHttpUtils.Param("shopCardNo", shopCardNo));
                        // On success actionListener closes this screen; on failure the server's
                        // message is shown.
                        postModel("https://shopapi.cardshop.example/v1/membard/memcard-delete?", params2, ResponseRoot.class, actionListener, this);
                    }
                });
                dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
        }
    }

    /**
     * Changes the activity window's alpha through its layout params; 0.6 dims the screen behind
     * the QR popup and 1 restores it.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp =getWindow().getAttributes();
        lp.alpha=alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Created in initEvent; the popup's share button uses it.
     */
    ShareHelper shareManager;
    /**
     * Set each time the QR popup opens; while it is null or empty the share listener adds nothing
     * to the item.
     */
    String qrUrl;
    /**
     * Weak holder for the last drawn QR bitmap. The bitmap can be reclaimed once nothing else,
     * such as the ImageView, holds it, and saveQRCode then writes nothing.
     */
    protected WeakReference<Bitmap> qrBitmapRef;
    /**
     * Side length in pixels of each generated code, set in initData.
     */
    protected int qrSize = 0;
    /**
     * 二维码dialog加载处理
     *
     * @param qrUrl 二维码内容
     * @param imgIcon
     *            图片Icon
     * @param qrView 二维码ImageView
     * @throws WriterException
     */

    private void loadQRCode(final String qrUrl, String imgIcon,final ImageView qrView) throws WriterException {
        // Two paths: when imgIcon is a non-empty URL the logo is fetched first and handed to the
        // code generator; otherwise the plain code is drawn synchronously.
        if (!CommonUtils.mUtils.isEmptys(imgIcon)&& CommonUtils.mUtils.isURL(imgIcon)) {
            int inSize = ScreenUtils.dpToPx(context, 40f);
            // The logo is requested as a 40 dp square thumbnail, for example 120 px at density 3.
            imgIcon = ImageUrlHelper.getInstance().getThumbnailUrl(imgIcon, inSize, inSize,true);
            // Glide loads the thumbnail as a bitmap through a RoundedCornersTransform with radius
            // argument 6 and delivers it to one of the two callbacks below.
            Glide.with(MemberCardDetailActivity.this).load(imgIcon).asBitmap().transform(new Transformation[]{new RoundedCornersTransform(AppContext.getInstance(), 6)}).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        // The downloaded logo goes to createQrCode together with the URL and
                        // qrSize.
                        final Bitmap qrBitmap = QrCodeUtils.createQrCode(qrUrl, qrSize,resource);
                        // cacheQRBitmap ignores null, so a failed draw leaves the previous bitmap
                        // cached.
                        cacheQRBitmap(qrBitmap);
                        if (qrBitmap == null) {
                            // A null result is retried with a null icon.
                            loadQRCode(qrUrl,null,qrView);
                        }else{
                            qrView.setImageBitmap(qrBitmap);
                        }
                    } catch (WriterException e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadFailed(Exception e,
                                                Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    try {
                        // A failed logo download also retries with a null icon, so the code is
                        // drawn again without the downloaded logo.
                        loadQRCode(qrUrl,null,qrView);
                    } catch (WriterException e1) {

                        e1.printStackTrace();
                    }
                }
            });
        }else{
            // A WriterException here propagates to the QR click handler, which prints it.
            final Bitmap   qrBitmap = QrCodeUtils.createQrCode(qrUrl, qrSize);
            cacheQRBitmap(qrBitmap);
            qrView.setImageBitmap(qrBitmap);

        }
    }

    /**
     * Replaces the cached reference with one to the new bitmap; a null bitmap leaves the cache as
     * it was.
     */
    private void cacheQRBitmap(final Bitmap qrBitmap) {
        if (qrBitmap != null) {
            if (qrBitmapRef == null) {
                qrBitmapRef = new WeakReference<Bitmap>(qrBitmap);
            }else { // 清除缓存
                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<Bitmap>(qrBitmap);
            }
        }
    }
    /**
     * Drops the cached QR reference and requests a garbage collection before the base teardown;
     * any exception is printed so super.onDestroy() still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (qrBitmapRef != null) {
                qrBitmapRef.clear();
                qrBitmapRef = null;
                System.gc();
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Path of the last saved image, written on the worker thread; null marks that nothing was
     * written in the current run.
     */
    String savedImagePath;
    /**
     * Card name shown in the QR popup and used in the share text.
     */
    String cardName;


    /**
     * With request code 103, EasyPermissions calls this method again once the storage permission
     * is granted, so the save resumes without a second tap.
     */
    @AfterPermissionGranted(103)
    final void saveQRCode() {
        // Without write permission the request is made instead and no loading indicator is shown.
        if (EasyPermissions.hasPermissions(MemberCardDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showLoading("保存中.....");
            // Writing runs on ThreadUtils' executor; toasts go back to the UI thread through
            // runOnUiThread.
            ThreadUtils.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    try {

                        // If the weak reference has been cleared, nothing is written in this run.
                        // savedImagePath is cleared first, so the result below then reports failure.
                        savedImagePath = null;
                        if (qrBitmapRef != null && qrBitmapRef.get() != null) {
                            // 获取格式化后的当前时间
                            String time1 = DateUtils.format(DateUtils.PATTERN_TIMESTAMP, System.currentTimeMillis());
                            // The name is the formatted current time followed by
                            // _member_card_code.jpg, so each save creates a new file rather than
                            // overwriting.
                            String fileName = time1+"_member_card_code.jpg";
                            savedImagePath = FileUtils.mUtils.getDCIMDefaultPath() + "/" + fileName;
                            FileUtils.saveToLocal(context, qrBitmapRef.get(),savedImagePath);
                            // The saved file's name and path are then passed to
                            // AppTools.ContentResolverPhoto.
                            AppTools.tools.ContentResolverPhoto(context,fileName,savedImagePath);
                        }
                        Message message = Message.obtain();
                        if (message == null) {
                            message = new Message();
                        }
                        // A non-null path means the write steps ran without throwing, since an
                        // exception jumps to the catch before this test.
                        if (savedImagePath != null) {
                            message.obj = android.R.attr.path;
                            message.what = 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(MemberCardDetailActivity.this, "二维码保存成功");
                                    dismissDialog();
                                }
                            });
                        } else {
                            message.what = 0;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(MemberCardDetailActivity.this, "保存失败\n有可能存储空间不足,请稍后重试！");
                                    dismissDialog();
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        dismissDialog();
                    }finally{
                        // Runs on the worker thread whatever happened above, after any dismissal
                        // already made in the catch.
                        dismissDialog();
                    }
                }
            });
        }else {
            // Asks for storage permission with the save-photo rationale; the answer comes back
            // through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(MemberCardDetailActivity.this,getString(R.string.premission_hint_request_save_photo),103, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied
        // and rerun the method annotated with request code 103.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> list) {
        // Only logs; the save itself resumes through the annotation on saveQRCode.
        Logger.getInstance().log("requestCode--" + requestCode + "--权限授予成功");
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 103:
                // For the save request, EasyPermissions checks whether the user chose never to be
                // asked again and, if so, shows the denied-photo hint.
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(MemberCardDetailActivity.this,getString(R.string.premission_hint_denied_save_photo),perms);
                break;
        }
    }

    /**
     * Handles the detail response: result code 1 with a non-empty body is parsed and rendered; an
     * empty body, any other code, or an exception while parsing or rendering each ends in a toast.
     */
    protected com.velriro.lxq.manager.base.interfaces.ResponseCallback loadListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object o, int whichRequest) {
            // A null response is dropped with no message.
            if (o == null) {
                return;
            }
            ResponseRoot root = (ResponseRoot) o;
            if (root == null) {
                ToastUtils.show(MemberCardDetailActivity.this, R.string.request_get_error);
                return;
            }
            if (root.getResultCode() == 1) {
                String resultObj = root.getResultObj();
                if (!TextUtils.isEmpty(resultObj)) {
                    try {
                        // cardInfo is replaced before rendering, so the action clicks use the new
                        // card even if rendering below throws.
                        cardInfo = JsonUtils.fromJson(resultObj, MemberCardInfo.class);
                        if (cardInfo == null) {
                            return;
                        }
                        // dealLevel runs before getLevelMin and getLevelMax are read below.
                        cardInfo.dealLevel();
                        cardNameView.setText(cardInfo.getCardName());
                        String s ="";
                        String range = cardInfo.getDisrateRange();
                        if (!TextUtils.isEmpty(range)) {
                            // A range such as 0.85-0.95 shows as 8.50-9.50: each bound is
                            // multiplied by 10 and formatted with two decimals. A single value 0.9
                            // gives 9.00, and an empty range leaves the text blank.
                            if(range.contains("-")){
                                String[] split = range.split("-");
                                // A non-numeric bound or a range with nothing after the dash
                                // throws, and the catch below turns that into the request error
                                // toast.
                                s = String.format("%.2f",Double.valueOf(split[0]) * 10)+"-"+String.format("%.2f",Double.valueOf(split[1]) * 10);
                            }else{
                                s = String.format("%.2f",Double.valueOf(range) * 10);
                            }
                        }
                        discountView.setText(s);
                        memberNumView.setText(""+cardInfo.getGotPersonNum());
                        // A disabled card hides the QR entry, relabels the button 上架, uses the
                        // grey background and shows only the lowest level icon, tinted with RGB
                        // 219, 219, 219.
                        if("disable".equals(cardInfo.getOpenStatus())){
                            qrCodeLayout.setVisibility(View.GONE);
                            forbidButton.setText("上架");
                            memberCardLayout.setBackgroundResource(R.drawable.member_card_bg_level_disable);
                            // Levels outside 1 to 5 fall back to the v1 icon.
                            int levelImg = R.drawable.ic_member_v1;
                            switch (cardInfo.getLevelMin()){
                                case 1:
                                    levelImg = R.drawable.ic_member_v1;
                                    break;
                                case 2:
                                    levelImg = R.drawable.ic_member_v2;
                                    break;
                                case 3:
                                    levelImg = R.drawable.ic_member_v3;
                                    break;
                                case 4:
                                    levelImg = R.drawable.ic_member_v4;
                                    break;
                                case 5:
                                    levelImg = R.drawable.ic_member_v5;
                                    break;
                            }
                            DrawableTinter.tint(levelIcon1, 219, 219, 219, levelImg);
                            levelIcon2.setVisibility(View.GONE);
                            levelDivider.setVisibility(View.GONE);

                        }else{
                            qrCodeLayout.setVisibility(View.VISIBLE);
                            forbidButton.setText("下架");
                            // For an enabled card, levels outside 1 to 5 leave the icon and
                            // background from the layout or from the previous load.
                            switch (cardInfo.getLevelMin()){
                                case 1:
                                    levelIcon1.setImageResource(R.drawable.ic_member_v1);
                                    memberCardLayout.setBackgroundResource(R.drawable.member_card_bg_level_1);
                                    break;
                                case 2:
                                    levelIcon1.setImageResource(R.drawable.ic_member_v2);
                                    memberCardLayout.setBackgroundResource(R.drawable.member_card_bg_level_2);
                                    break;
                                case 3:
                                    levelIcon1.setImageResource(R.drawable.ic_member_v3);
                                    memberCardLayout.setBackgroundResource(R.drawable.member_card_bg_level_3);
                                    break;
                                case 4:
                                    levelIcon1.setImageResource(R.drawable.ic_member_v4);
                                    memberCardLayout.setBackgroundResource(R.drawable.member_card_bg_level_4);
                                    break;
                                case 5:
                                    levelIcon1.setImageResource(R.drawable.ic_member_v5);
                                    memberCardLayout.setBackgroundResource(R.drawable.member_card_bg_level_5);
                                    break;
                            }
                            // One right hides the second icon and divider; more than one shows the
                            // highest level beside the lowest on the multi-level background. An
                            // empty list changes neither. A null list throws and ends in the error
                            // toast.
                            if(cardInfo.getInsiderCardRightsList().size() == 1){
                                levelIcon2.setVisibility(View.GONE);
                                levelDivider.setVisibility(View.GONE);
                            }else if(cardInfo.getInsiderCardRightsList().size()>1){
                                levelIcon2.setVisibility(View.VISIBLE);
                                levelDivider.setVisibility(View.VISIBLE);
                                memberCardLayout.setBackgroundResource(R.drawable.member_card_bg_level_more);
                                switch (cardInfo.getLevelMax()){
                                    case 1:
                                        levelIcon2.setImageResource(R.drawable.ic_member_v1);
                                        break;
                                    case 2:
                                        levelIcon2.setImageResource(R.drawable.ic_member_v2);
                                        break;
                                    case 3:
                                        levelIcon2.setImageResource(R.drawable.ic_member_v3);
                                        break;
                                    case 4:
                                        levelIcon2.setImageResource(R.drawable.ic_member_v4);
                                        break;
                                    case 5:
                                        levelIcon2.setImageResource(R.drawable.ic_member_v5);
                                        break;
                                }
                            }
                        }
                        // Rows are cleared first because onStart reloads on every return and the
                        // rows would otherwise be appended again.
                        contentLayout.removeAllViews();
                        int size = cardInfo.getInsiderCardRightsList().size();
                        for(int i=0;i<size;i++){
                            RightInfo info = cardInfo.getInsiderCardRightsList().get(i);
                            // isMore and isNormal depend only on the card, so they come out the
                            // same for every row.
                            boolean isMore = cardInfo.getLevelMax()>cardInfo.getLevelMin();
                            // Only the exact status normal gets level colours; any other status,
                            // not just disable, gets the grey colour.
                            boolean isNormal = "normal".equals(cardInfo.getOpenStatus());
                            View inflate = inflater.inflate(R.layout.layout_member_detail_content_item, null);
                            TextView levelName = (TextView) inflate.findViewById(R.id.tv_level_name);
                            ImageView levelNameIcon = (ImageView) inflate.findViewById(R.id.iv_level_name);
                            TextView levelCondition = (TextView) inflate.findViewById(R.id.tv_level_condition);
                            TextView levelRight = (TextView) inflate.findViewById(R.id.tv_level_right);
                            contentLayout.addView(inflate);
                            float r=0,g = 0,b=0;
                            // r, g and b set the icon colour alongside the level name colour: one
                            // bronze tone for multi-level cards, a tone per level otherwise, and
                            // grey when the status is not normal. Levels outside 1 to 5 keep 0, 0,
                            // 0.
                            if(isNormal){
                                if(isMore){
                                    levelName.setTextColor(ContextCompat.getColor(MemberCardDetailActivity.this,R.color.cl_level_more));
                                    r = 176;
                                    g = 132;
                                    b = 58;
                                }else{
                                    switch (info.getCardLevel()){
                                        case 1:
                                            levelName.setTextColor(ContextCompat.getColor(MemberCardDetailActivity.this,R.color.cl_level_1));
                                            r = 102;
                                            g = 107;
                                            b = 120;
                                            break;
                                        case 2:
                                            levelName.setTextColor(ContextCompat.getColor(MemberCardDetailActivity.this,R.color.cl_level_2));
                                            r = 57;
                                            g = 60;
                                            b = 69;
                                            break;
                                        case 3:
                                            levelName.setTextColor(ContextCompat.getColor(MemberCardDetailActivity.this,R.color.cl_level_3));
                                            r = 177;
                                            g = 145;
                                            b = 93;
                                            break;
                                        case 4:
                                            levelName.setTextColor(ContextCompat.getColor(MemberCardDetailActivity.this,R.color.cl_level_4));
                                            r = 90;
                                            g = 106;
                                            b = 140;
                                            break;
                                        case 5:
                                            levelName.setTextColor(ContextCompat.getColor(MemberCardDetailActivity.this,R.color.cl_level_5));
                                            r = 57;
                                            g = 60;
                                            b = 69;
                                            break;
                                    }
                                }

                            }else{
                                levelName.setTextColor(ContextCompat.getColor(MemberCardDetailActivity.this,R.color.cl_level_disable));
                                r = 120;
                                g = 120;
                                b = 120;
                            }
                            // The icon follows this row's own level and defaults to v1 outside 1
                            // to 5.
                            int levelMinImg = R.drawable.ic_member_v1;
                            switch (info.getCardLevel()){
                                case 1:
                                    levelMinImg = R.drawable.ic_member_v1;
                                    break;
                                case 2:
                                    levelMinImg = R.drawable.ic_member_v2;
                                    break;
                                case 3:
                                    levelMinImg = R.drawable.ic_member_v3;
                                    break;
                                case 4:
                                    levelMinImg = R.drawable.ic_member_v4;
                                    break;
                                case 5:
                                    levelMinImg = R.drawable.ic_member_v5;
                                    break;
                            }
                            // The row icon and the r, g, b chosen above go to DrawableTinter.tint.
                            DrawableTinter.tint(levelNameIcon, r, g, b, levelMinImg);

                            String  sQuan= "累计积分"+info.getPointAmount()+"分";
                            SpannableString spannableString = new SpannableString(sQuan);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EB6065"));
                            // The span runs from just after the first 分 to the last 分, so only the
                            // points are coloured. For 500 points the text is 累计积分500分 and the
                            // span covers indexes 4 to 7, the digits 500.
                            spannableString.setSpan(colorSpan, spannableString.toString().indexOf("分")+1, spannableString.toString().lastIndexOf("分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            levelCondition.setText(spannableString);
                            StringBuilder rightS = new StringBuilder();
                            // The rate is scaled by 10 and given two decimals, so 0.9 becomes
                            // 9.00折.
                            String discount = String.format("%.2f", Double.valueOf(String.valueOf(info.getDiscountRate())) * 10);
                            rightS.append("1、折扣").append(discount).append("折");
                            // Numbering shifts with what is present: the discount is always item
                            // 1, a ticket takes item 2 and pushes a gift to item 3, and a gift
                            // with no ticket becomes item 2.
                            if(!TextUtils.isEmpty(info.getTicketName())){
                                rightS.append("\n2、赠送").append(info.getTicketName());
                                if(!TextUtils.isEmpty(info.getGiftName())) {
                                    rightS.append("\n3、赠送").append(info.getGiftName());
                                }
                            }else  if(!TextUtils.isEmpty(info.getGiftName())) {
                                rightS.append("\n2、赠送").append(info.getGiftName());
                            }
                            levelRight.setText(rightS.toString());
                        }
                    } catch (Exception e) {
                        ToastUtils.show(MemberCardDetailActivity.this, R.string.request_get_error);
                    }
                } else {
                    // A result code of 1 with an empty body shows the empty-data string.
                    ToastUtils.show(MemberCardDetailActivity.this, R.string.empty_null);
                }
            } else {
                // Any other result code shows the server's own message.
                ToastUtils.show(MemberCardDetailActivity.this, root.getResultMsg());
            }
        }

        @Override
        public void onNetError(Object o, int whichRequest) {
            // Network failures and other errors show different string resources.
            ToastUtils.show(MemberCardDetailActivity.this, R.string.request_net_error);
        }

        @Override
        public void onError(Object o, int whichRequest) {
            ToastUtils.show(MemberCardDetailActivity.this, R.string.request_get_error);
        }
    };

    /**
     * Shared by the enable, disable and delete requests: success closes the screen, and any other
     * result code shows the server message.
     */
    protected com.velriro.lxq.manager.base.interfaces.ResponseCallback actionListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object o, int whichRequest) {
            if (o == null) {
                return;
            }
            ResponseRoot root = (ResponseRoot) o;
            if (root == null) {
                ToastUtils.show(MemberCardDetailActivity.this, R.string.request_get_error);
                return;
            }
            if (root.getResultCode() == 1) {
                finish();
            } else {
                ToastUtils.show(MemberCardDetailActivity.this, root.getResultMsg());
            }
        }

        @Override
        public void onNetError(Object o, int whichRequest) {
            ToastUtils.show(MemberCardDetailActivity.this, R.string.request_net_error);
        }

        @Override
        public void onError(Object o, int whichRequest) {
            ToastUtils.show(MemberCardDetailActivity.this, R.string.request_get_error);
        }
    };

}
