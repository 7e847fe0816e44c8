/*
 * Binds a settlement bank card for the payment channel named by the "channelCode" intent extra.
 * Two requests start together: one loads the bank list into a selection dialog, and one loads any
 * saved card data to prefill photos, bank, branch, account fields and the corporate name. Tapping
 * a photo slot records the slot in uploadTarget, picks one image, compresses it if large, and
 * uploads it. A front-side upload then runs OCR to fill the account number. The submit button
 * checks every field, posts to a save endpoint chosen by channelCode, and then either closes or
 * opens the store photo step. Returning from that step reloads the saved data.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.dialog.bankDialog.BankBean;
import com.velriro.lxq.manager.exteranal.dialog.bankDialog.BankSelectDialog;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityDialogListener;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.channel.bean.BankCardInfoBean;
import com.velriro.lxq.manager.module.channel.bean.OCRBankCardBean;
import com.velriro.lxq.manager.module.channel.bean.SubBankBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.NoEmojiEditText;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ChannelBankCardActivity extends BaseV2Activity {

    @BindView(R.id.rl_photo1)
    RelativeLayout rlPhoto1;
    @BindView(R.id.rl_photo2)
    RelativeLayout rlPhoto2;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.tv_explain1)
    TextView tvExplain1;
    @BindView(R.id.tv_explain2)
    TextView tvExplain2;
    @BindView(R.id.tv_explain1_1)
    TextView tvExplain11;
    @BindView(R.id.tv_explain2_1)
    TextView tvExplain21;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_branch_bank)
    TextView tvBranchBank;
    @BindView(R.id.edt_account_no)
    NoEmojiEditText edtAccountNo;
    @BindView(R.id.edt_account_name)
    NoEmojiEditText edtAccountName;

    @BindView(R.id.ll_branch_bank)
    LinearLayout llBranchBank;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    protected BankSelectDialog bankSelectDialog = null; //银行选择框
    /**
     * Set either by the bank dialog listener or rebuilt from bind info; submission needs both its
     * name and its code to be non-empty.
     */
    protected BankBean selectedBank = null;    //已选银行
    /**
     * Set from the branch picker result (request code 4112) or rebuilt from bind info; it is sent
     * as branchBankName and pbcBankId.
     */
    protected SubBankBean selectedSubBank;     //支行

    /**
     * These hold server-relative paths returned by the upload endpoint or by bind info, not local
     * files. Display URLs are formed by prefixing the picture host, and an empty value means that
     * side has no photo.
     */
    String frontPicPath;
    String backPicPath;
    private String bankTypeName;//银行卡类型名称
    private String bankTypeNo;  //银行卡类型编码
    private String accountNo;   //银行卡账号
    private String accountName; //银行卡账户名
    /**
     * Compared with the typed account name on submit. It stays "" until bind info supplies a
     * value, so before then the check rejects any non-empty name.
     */
    private String corpName ="";

    /**
     * View id of the photo slot the user tapped. The shared upload callback switches on it to
     * decide which side the returned path belongs to, so it must be set before the picker opens.
     */
    int uploadTarget;
    /**
     * Measured once in onCreate. Used as the target size when loading either card image, and
     * rlPhotoHeight sizes the overlay.
     */
    int ivPicWidth;
    int ivPicHeight;
    private int rlPhotoHeight;


    @BindView(R.id.iv_watermark1)
    ImageView ivWatermark1;
    @BindView(R.id.view_overlay1)
    View viewOverlay1;
    @BindView(R.id.iv_watermark2)
    ImageView ivWatermark2;
    @BindView(R.id.view_overlay2)
    View viewOverlay2;
    @BindView(R.id.iv_take_photo1)
    ImageView ivTakePhoto1;
    @BindView(R.id.iv_take_photo2)
    ImageView ivTakePhoto2;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    @BindView(R.id.tv_top)
    TextView tvTop;
    //传入channelCode 区分通道参数
    private String channelCode;
    /**
     * When true, the screen runs in correction mode: step headers are hidden, the button reads
     * "Save", and a successful save just finishes the activity.
     */
    private boolean channelInfoError;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_bank_card);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.channel_title);
        // The account number field gets a 30-character filter from AppTools, and the name field
        // gets a 6-character one.
        edtAccountNo.setFilters(AppTools.tools.InputFilterEdtMaxLength(30));
        edtAccountName.setFilters(AppTools.tools.InputFilterEdtMaxLength(6));

        // Measured explicitly because no layout pass has happened yet in onCreate; the measured
        // size is read right after.
        ScreenUtils.measureView(ivPic1);
        ivPicWidth = ivPic1.getMeasuredWidth();
        ivPicHeight = ivPic1.getMeasuredHeight();

        ScreenUtils.measureView(rlPhoto1);
        rlPhotoHeight = rlPhoto1.getMeasuredHeight();

        channelCode = getIntent().getStringExtra("channelCode");
        // A null extra is turned into "" because switching on a null String throws a
        // NullPointerException in loadBindInfo and on submit.
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;

        channelInfoError = getIntent().getBooleanExtra("channelInfoError", false);

        if (channelInfoError) {//进来的时候通道信息有误
            tvTop.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            tvOk.setText("保存");
        }

        // For chunnel17, the header shows step 2 and a personal-card hint instead of the layout
        // defaults.
        if ("chunnel17".equals(channelCode)) {
            tvStep.setText("2");
            tvStepContent.setText("添加结算银行卡");
            tvTop.setText(R.string.channel_apply_hint_my_bank_person);
        }

        // The bank list request sends no parameters. Its callback builds bankSelectDialog, so the
        // bank row stays unusable until it succeeds.
        ArrayList<OkHttpUtils.Param> param = new ArrayList<>();
        String url = "https://shopapi.example/v1/bank/find-bank-list?";
        showLoading(getString(R.string.loading));
        requestGet(url, param, ResponseRoot.class, bankListCallback, this);

        // Runs in parallel with the bank list request; both show the loading dialog.
        loadBindInfo();
    }

    /**
     * Chooses the bind-info endpoint by channel. Codes not listed, including chunnel13, use the
     * default endpoint, and chunnel13 also sends its code as "chunnelCode". Also called again when
     * the store photo step returns with request code 333.
     */
    private void loadBindInfo() {
        List<OkHttpUtils.Param> param = new ArrayList<>();
        String url = "https://shopapi.example/v1/mybank/mybank-bank-bind-bankcard-info?";
        switch (channelCode) {
            case "chunnel19":
                url = "https://shopapi.example/v1/ccb/bankcard-bind-info?";
                break;
            case "chunnel18":
                url = "https://shopapi.example/v1/mybank/bluesea/bankcard-bind-info?";
                break;
            case "chunnel17":
                url = "https://shopapi.example/v1/mybank/natural/bankcard-bind-info?";
                break;
            case "chunnel16":
                url = "https://shopapi.example/v1/chinapnr/chinapnr-bankcard-bind-info?";
                break;
            case "chunnel13":
                String chunnelCode = channelCode;
                param.add(new OkHttpUtils.Param("chunnelCode", chunnelCode));
                break;
        }
        String shopAlias = AccountHelper.getInstance().getShopAlias(this);
        // Every channel sends the shop alias, which the server presumably uses to find the saved
        // card record.
        param.add(new OkHttpUtils.Param("shopAlias", shopAlias));
        showLoading(getString(R.string.loading));
        requestGet(url, param, ResponseRoot.class, bindInfoCallback, this);
    }

    /**
     * Single click handler for both photo slots, the bank and branch rows, back, and submit.
     */
    @OnClick({R.id.rl_photo1, R.id.rl_photo2, R.id.ll_bank, R.id.ll_branch_bank, R.id.tv_left, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_photo1:
                uploadTarget = R.id.rl_photo1;
                openPhotoPicker();
                break;
            case R.id.rl_photo2:
                uploadTarget = R.id.rl_photo2;
                openPhotoPicker();
                break;
            case R.id.ll_bank: //银行类型
                // The dialog is null until bankListCallback succeeds, so a tap before that only
                // shows a "data not ready" toast.
                if(bankSelectDialog != null) {
                    bankSelectDialog.show(getSupportFragmentManager(), "");
                }else{
                    ToastUtils.show(context,getString(R.string.data_not_prepare));
                }
                break;
            case R.id.ll_branch_bank://开户支行
                // The branch picker needs the chosen bank, which is passed as the "bean" extra.
                // Its result comes back under request code 4112.
                if(selectedBank == null){
                    ToastUtils.show(context,"请先选择开户行");
                    return;
                }
                Intent intent = new Intent(this, SelectSubBankActivity.class);
                intent.putExtra("bean", selectedBank);
                startActivityForResult(intent, 4112);
                break;
            case R.id.tv_left://返回
                finish();
                break;
            case R.id.tv_ok://申请
                // Fields are read fresh on each tap. The checks run in a fixed order: front photo,
                // back photo, bank, account number, account name, name match, branch. The first
                // failure shows a toast and returns before any request is made.
                accountNo = edtAccountNo.getText().toString().trim();
                accountName= edtAccountName.getText().toString().toString().trim();
                if(TextUtils.isEmpty(frontPicPath)){
                    ToastUtils.show(context,"请上传银行卡正面图片");
                    return;
                }
                if(TextUtils.isEmpty(backPicPath)){
                    ToastUtils.show(context,"请上传银行卡反面图片");
                    return;
                }
                if(selectedBank == null){
                    ToastUtils.show(context,"请选择银行类型");
                    return;
                }
                // A bank rebuilt from bind info, or picked from the dialog, can still carry an
                // empty name or code, so both are checked separately from the null test.
                if(TextUtils.isEmpty(selectedBank.getBankName()) || TextUtils.isEmpty(selectedBank.getBankCode())){
                    ToastUtils.show(context,"请选择银行类型");
                    return;
                }
                if(TextUtils.isEmpty(accountNo)){
                    ToastUtils.show(context,"请输入银行卡号");
                    return;
                }
                if(TextUtils.isEmpty(accountName)){
                    ToastUtils.show(context,"请输入账户名");
                    return;
                }
                // Exact string match against corpName. For example, corpName "" and a typed name
                // "A" fail here. The message wording differs for chunnel17 only.
                if(!corpName.equals(accountName)) {
                    if ("chunnel17".equals(channelCode)) {
                        ToastUtils.show(context,"账户名须和身份证姓名一致");
                    }else{
                        ToastUtils.show(context,"银行卡账户名只支持法人（负责人）卡");
                    }
                    return;
                }
                if(selectedSubBank == null){
                    ToastUtils.show(context,"请选择开户行");
                    return;
                }
                if(TextUtils.isEmpty(selectedSubBank.getBranchName()) || TextUtils.isEmpty(selectedSubBank.getBranchCode())){
                    ToastUtils.show(context,"请选择开户行");
                    return;
                }
                showLoading("提交数据...");
                String url = "https://shopapi.example/v1/mybank/mybank-bankcard-bind-save?";
                List<OkHttpUtils.Param> param = new ArrayList<>();

                // Mirrors the switch in loadBindInfo. The back photo goes as "bankBackPic" for
                // chunnel16 to chunnel19 and as "bankPicBack" for chunnel13. Any other code uses
                // the default save URL and sends no back-photo parameter at all.
                switch (channelCode) {
                    case "chunnel19":
                        url = "https://shopapi.example/v1/ccb/bankcard-bind-save?";
                        param.add(new OkHttpUtils.Param("bankBackPic", backPicPath));
                        break;
                    case "chunnel18":
                        url = "https://shopapi.example/v1/mybank/bluesea/bankcard-bind-save?";
                        param.add(new OkHttpUtils.Param("bankBackPic", backPicPath));
                        break;
                    case "chunnel17":
                        url = "https://shopapi.example/v1/mybank/natural/bankcard-bind-save?";
                        param.add(new OkHttpUtils.Param("bankBackPic", backPicPath));
                        break;
                    case "chunnel16":
                        url = "https://shopapi.example/v1/chinapnr/chinapnr-bankcard-bind-save?";
                        param.add(new OkHttpUtils.Param("bankBackPic", backPicPath));
                        break;
                    case "chunnel13":
                        String chunnelCode = channelCode;
                        param.add(new OkHttpUtils.Param("chunnelCode", chunnelCode));
                        param.add(new OkHttpUtils.Param("bankPicBack", backPicPath));

                        break;
                }
                // Concatenating with "" turns a null alias into the text "null" instead of leaving
                // it null.
                String shopAlias = AccountHelper.getInstance().getShopAlias(this)+"";
                param.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                param.add(new OkHttpUtils.Param("bankPic", frontPicPath));
                param.add(new OkHttpUtils.Param("bankTypeName", selectedBank.getBankName()+""));
                param.add(new OkHttpUtils.Param("bankTypeNo", selectedBank.getBankCode()+""));
                param.add(new OkHttpUtils.Param("acctName", accountName));
                param.add(new OkHttpUtils.Param("account", accountNo));
                param.add(new OkHttpUtils.Param("branchBankName", selectedSubBank.getBranchName()+""));
                param.add(new OkHttpUtils.Param("pbcBankId", selectedSubBank.getBranchCode()+""));

                // The loading dialog shown above is dismissed in saveCallback.onSuccess.
                requestPost(url, param, ResponseRoot.class, saveCallback, this);
                break;
        }
    }

    private void openPhotoPicker() {
        final Intent intent = new Intent(context, PhotoPickActivity.class);
        // Limits the picker to a single image; the result comes back under request code 1002.
        intent.putExtra("EXTRA_MAX", 1);
        startActivityForResult(intent, 1002);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is used. Its path string is parsed as a Uri so getPath()
        // yields a plain file path.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<ImageInfo> sl = (List<ImageInfo>) data.getSerializableExtra("data");
            if (sl != null && !sl.isEmpty()) {
                Uri selectImgUri = Uri.parse(sl.get(0).path);
                String imgPath = selectImgUri.getPath();
                showLoading("图片上传中......");
                // Files under 600, in the units FileUtils.getFileSize returns, are uploaded as
                // they are. Larger ones go through ImageCompressor at quality 3 first. The loading
                // dialog stays up across compression and upload.
                if (FileUtils.getFileSize(imgPath) < 600) {
                    uploadPhoto(imgPath);
                } else {
                    ImageCompressor compressor = ImageCompressor.with(context).load(imgPath);
                    compressor.quality = 3;
                    compressor.compressListener = new ImageCompressor.CompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // A null file means compression produced nothing, so the dialog is
                            // dropped and the user is asked to pick another image.
                            if(file == null){
                                dismissDialog();
                                ToastUtils.show(ChannelBankCardActivity.this.context, "图片不存在，请选择其他图片");
                            }else {
                                // The File URI's path is passed on, giving uploadPhoto the same
                                // plain-path form as the direct branch.
                                URI uri = file.toURI();
                                String path = uri.getPath();
                                uploadPhoto(path);
                            }
                        }

                        @Override
                        public void onError() {
                            dismissDialog();
                            // The error is posted with runOnUiThread so it shows on the main
                            // thread whatever thread the compressor calls back on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError("图片处理出错，请重新上传！");
                                }
                            });

                            Logger.getInstance().error("------压缩图片失败------");

                        }
                    };
                    compressor.compress();
                }
            }
        }
        // -1 and 0 are RESULT_OK and RESULT_CANCELED. Cancelling keeps any earlier branch and only
        // shows a toast when none was ever chosen.
        if (requestCode == 4112) {
            if(resultCode == -1) {//选择了支行
                selectedSubBank = (SubBankBean) data.getSerializableExtra("bean");
                tvBranchBank.setText(selectedSubBank.getBranchName()+"");
            }else if(resultCode == 0){//未选择
                if(selectedSubBank == null){
                    ToastUtils.show(this,"未选择支行");
                }
            }
        }

        // 333 is the decimal value of 0x14D, the code saveCallback uses to open the store photo
        // step. Coming back from it reloads the saved card data.
        if (requestCode == 333) {
            loadBindInfo();
        }
    }


    /**
     * 银行卡正面图片识别结果
     */
    ResponseCallback uploadCallback = new ResponseCallback() {
        // Handles the OCR response started by loadOcrInfo, which is why it dismisses the loading
        // dialog the front upload left open. On success it overwrites the account number field
        // with card_num, or clears it if OCR returned none.
        @Override
        public void onSuccess(Object data, int requestCode) {
            super.onSuccess(data, requestCode);
            dismissDialog();
            if (data != null) {
                ResponseRoot resp = (ResponseRoot) data;
                if (resp.getResultCode() == 1) {
                   OCRBankCardBean ocrBankCardBean = JsonUtils.fromJson(resp.getResultObj(),OCRBankCardBean.class);
                   if(ocrBankCardBean != null){
                       edtAccountNo.setText(TextUtils.isEmpty(ocrBankCardBean.getCard_num()) ? "" : ocrBankCardBean.getCard_num());
                   }
                } else {
                    showError(resp.getResultMsg());
                }
            }
        }

        @Override
        public void onNetError(Object msg, int requestCode) {
            // Network and request errors only close the dialog here; any message is left to the
            // base ResponseCallback.
            super.onNetError(msg, requestCode);
            dismissDialog();
        }

        @Override
        public void onRequestError(Object msg, int requestCode) {
            super.onRequestError(msg, requestCode);
            dismissDialog();
        }
    };

    /**
     * 上传图片
     *
     * @param imgPath img path
     */
    final void uploadPhoto(String imgPath) {
        // Sends a multipart upload with the file under the part name "file", tagged with type
        // "bank" and the shop id. The response is parsed into ResponseRoot, and the returned
        // picPath is stored against whichever slot uploadTarget names.
        List<OkHttpUtils.Param> param = new ArrayList<>();
        param.add(new OkHttpUtils.Param("type", "bank"));
        param.add(new OkHttpUtils.Param("shopId", AccountHelper.getInstance().getShopId(this) + ""));
        String url = "https://shopapi.example/v1/uploadimg/upload-pic-util?";
        OkHttpUtils.upLoadFile(url, "file", new File(imgPath), param, new OkHttpUtils.ResultCallback() {
            @Override
            public void onResponse(Object response) {
                try {
                    ResponseRoot resp = (ResponseRoot) response;
                    if (resp != null) {
                        if (resp.getResultCode() == 1) {
                            UploadPicBean picBean = JsonUtils.fromJson(resp.getResultObj(), UploadPicBean.class);
                            if (picBean != null) {
                                // A front upload keeps the loading dialog open and goes straight
                                // into OCR, which shows its own message and dismisses in
                                // uploadCallback. A back upload ends the flow, so it dismisses
                                // here.
                                switch (uploadTarget) {
                                    case R.id.rl_photo1: //银行正面
                                        frontPicPath = picBean.getPicPath();
                                        ImageLoader.getInstance().loadImage(context, "http://pic.example/" + frontPicPath, ivPic1,ivPicWidth,ivPicHeight);
                                        setPhotoUploadedState(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1, tvExplain1,tvExplain11);
                                        loadOcrInfo();
                                        break;
                                    case R.id.rl_photo2: //银行反面
                                        backPicPath = picBean.getPicPath();
                                        ImageLoader.getInstance().loadImage(context, "http://pic.example/" + backPicPath, ivPic2,ivPicWidth,ivPicHeight);
                                        setPhotoUploadedState(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2, tvExplain2,tvExplain21);
                                        dismissDialog();
                                        break;
                                }
                                // The form section below the photos is hidden until either side
                                // has an image, whether from an upload or from bind info.
                                if(llContent.getVisibility() != View.VISIBLE){
                                    llContent.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            showError(resp.getResultMsg());
                            dismissDialog();
                            // On a server-reported failure, a slot goes back to its empty camera
                            // look only if that side has no earlier uploaded path. A previously
                            // uploaded photo keeps showing.
                            switch (uploadTarget) {
                                case R.id.rl_photo1: //银行正面
                                    if (TextUtils.isEmpty(frontPicPath)) {
                                        rlPhoto1.setBackgroundResource(R.drawable.white_corners);
                                        viewOverlay1.setVisibility(View.GONE);
                                        ivWatermark1.setVisibility(View.GONE);
                                        ivTakePhoto1.setImageResource(R.drawable.ic_channel_bank_card_front_camera);
                                        tvExplain1.setVisibility(View.VISIBLE);
                                        tvExplain11.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case R.id.rl_photo2: //银行反面
                                    if (TextUtils.isEmpty(backPicPath)) {
                                        rlPhoto2.setBackgroundResource(R.drawable.white_corners);
                                        viewOverlay2.setVisibility(View.GONE);
                                        ivWatermark2.setVisibility(View.GONE);
                                        ivTakePhoto2.setImageResource(R.drawable.ic_channel_bank_card_back_camera);
                                        tvExplain2.setVisibility(View.VISIBLE);
                                        tvExplain21.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a failed cast or parse,
                    // ends up as the generic upload error message.
                    showError(getResources().getString(R.string.upload_pic_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                showError(getResources().getString(R.string.upload_pic_error));
            }

            @Override
            public void onParseError(String response, int requestCode) {
                super.onParseError(response, requestCode);
                dismissDialog();
                showError(getResources().getString(R.string.upload_pic_error));
            }
        }, ResponseRoot.class, this);
    }

    /**
     * 设置图片已上传状态
     *
     * @param rlContainer rlContainer
     * @param overlay   overlay
     * @param watermark watermark
     * @param takePhoto takePhoto
     * @param explain   explain
     * @param explainGone explainGone
     */
    private void setPhotoUploadedState(RelativeLayout rlContainer,View overlay, ImageView watermark, ImageView takePhoto, TextView explain,TextView explainGone) {

        // Switches a slot to its uploaded look: dark background, overlay and watermark shown, and
        // a reupload icon. The overlay is given the container's measured height so it covers the
        // whole slot. Both explain texts become INVISIBLE, not GONE, so the layout does not shift.
        rlContainer.setBackgroundResource(R.drawable.black_corners);
        overlay.setVisibility(View.VISIBLE);
        watermark.setVisibility(View.VISIBLE);
        takePhoto.setImageResource(R.drawable.ic_channel_photo_reupload);

        overlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rlPhotoHeight));
        explain.setVisibility(View.INVISIBLE);
        explainGone.setVisibility(View.INVISIBLE);
    }

    private void loadOcrInfo(){
        // Sends the full image URL of the already uploaded front picture, so frontPicPath must be
        // set before this runs. The response goes to uploadCallback.
        showLoading("图片识别中......");
        String url = "https://shopapi.example/v1/ocr/get-bankcard-info?";
        List<OkHttpUtils.Param> param = new ArrayList<>();
        param.add(new OkHttpUtils.Param("imgUrl", "http://pic.example/" + frontPicPath));
        requestGet(url, param, ResponseRoot.class, uploadCallback, this);
    }

    /**
     * Only success is overridden, so network and request failures fall to the base
     * ResponseCallback and do not dismiss the "submitting" dialog here.
     */
    ResponseCallback saveCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object data, int requestCode) {
            super.onSuccess(data, requestCode);
            dismissDialog();
            if (data != null) {
                ResponseRoot resp = (ResponseRoot) data;
                if (resp.getResultCode() == 1) {
                    // In correction mode the save completes the task. Otherwise the flow moves on
                    // to the store photo step for the same channel.
                    if (channelInfoError) {
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, ChannelStorePhotoActivity.class);
                        intent.putExtra("channelCode", channelCode);
                        // 0x14D is 333, the code onActivityResult checks to reload bind info when
                        // this step returns.
                        launchForResult(intent, 0x14D,new IntentExtra[0]);
                    }
                } else {
                    ToastUtils.show(context, resp.getResultMsg());
                }
            }
        }
    };

    /**
     * Builds the bank dialog once, from the first successful list. A later response would not
     * replace an existing dialog.
     */
    ResponseCallback bankListCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object data, int requestCode) {
            super.onSuccess(data, requestCode);
            if(data != null){
                ResponseRoot resp = (ResponseRoot)data;
                if(resp.getResultCode() == 1){
                    List<BankBean> bankBeanList= JsonUtils.fromJsonList(resp.getResultObj(),BankBean.class);
                    if(bankSelectDialog == null){
                        BankSelectDialog.DefaultSettings settings = new BankSelectDialog.DefaultSettings();
                        // The dialog reports a generic BaseBean, which is cast back to BankBean
                        // and becomes selectedBank for both submission and the branch picker.
                        settings.settings.listener = new CityDialogListener() {
                            @Override
                            public void onCitySelected(BaseBean values) {
                                if (values != null) {
                                    selectedBank = (BankBean) values;
                                    tvBank.setText("" + selectedBank.getBankName());
                                }
                            }
                        };
                        // The dialog cannot be dismissed without using its buttons; the colours
                        // and text size come from the app theme resources.
                        settings.settings.cancelable = false;
                        settings.settings.cancelText = getResources().getString(R.string.picker_cancel);
                        settings.settings.confirmText = getResources().getString(R.string.picker_sure);
                        settings.settings.title = "银行选择";
                        settings.settings.accentColor = ContextCompat.getColor(context, R.color.colorAccent);
                        settings.settings.backgroundColor = ContextCompat.getColor(context, R.color.app_bg);
                        settings.settings.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
                        settings.settings.grayColor = ContextCompat.getColor(context, R.color.gray);
                        settings.settings.textColor = ContextCompat.getColor(context, R.color.app_theme_txt_color);
                        settings.settings.textSize = 16;
                        settings.settings.dataList = bankBeanList;
                        bankSelectDialog = BankSelectDialog.newInstance(settings.settings);
                    }

                }else{
                    ToastUtils.show(context,resp.getResultMsg());
                }
            }
        }

        @Override
        public void onNetError(Object data, int requestCode) {
            super.onNetError(data, requestCode);
            // Uses the application context so the toast does not depend on this activity still
            // being shown.
            ToastUtils.show(AppContext.getInstance(), getString(R.string.request_net_error));
        }

        @Override
        public void onRequestError(Object data, int requestCode) {
            super.onRequestError(data, requestCode);
            ToastUtils.show(AppContext.getInstance(), getString(R.string.request_get_error));
        }
    };


    /**
     * Prefills the form from the server's saved card record. Each photo is restored only when its
     * path is non-empty.
     */
    ResponseCallback bindInfoCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object data, int requestCode) {
            super.onSuccess(data, requestCode);
            if(data != null){
                ResponseRoot resp = (ResponseRoot)data;
                if(resp.getResultCode() == 1){
                    //银行卡基本信息
                    BankCardInfoBean bankCardInfoBean = JsonUtils.fromJson(resp.getResultObj(),BankCardInfoBean.class);
                    if(bankCardInfoBean != null){

                        if (!TextUtils.isEmpty(bankCardInfoBean.getBankPic())) {
                            frontPicPath = bankCardInfoBean.getBankPic();
                            ImageLoader.getInstance().loadImage(context, "http://pic.example/" + frontPicPath, ivPic1,ivPicWidth,ivPicHeight);
                            setPhotoUploadedState(rlPhoto1, viewOverlay1, ivWatermark1, ivTakePhoto1, tvExplain1,tvExplain11);
                            llContent.setVisibility(View.VISIBLE);
                        }
                        // chunnel13 stores the back photo under a different field, matching the
                        // "bankPicBack" key used on save.
                        backPicPath = bankCardInfoBean.getBankBackPic();
                        if(channelCode.equals("chunnel13")){
                            backPicPath = bankCardInfoBean.getBankPicBack();
                        }
                        if (!TextUtils.isEmpty(backPicPath)) {
                            ImageLoader.getInstance().loadImage(context, "http://pic.example/" + backPicPath, ivPic2,ivPicWidth,ivPicHeight);
                            setPhotoUploadedState(rlPhoto2, viewOverlay2, ivWatermark2, ivTakePhoto2, tvExplain2,tvExplain21);
                            if(llContent.getVisibility() != View.VISIBLE){
                                llContent.setVisibility(View.VISIBLE);
                            }
                        }
                        // Bank, branch and account fields are filled only while the form section
                        // is visible. That happens when this record had a photo, or when a photo
                        // was uploaded before the response arrived.
                        if(llContent.getVisibility() == View.VISIBLE){
                            //银行卡类型名
                            bankTypeName = bankCardInfoBean.getBankTypeName();
                            //银行卡类型ID
                            bankTypeNo = bankCardInfoBean.getBankTypeNo();
                            // selectedBank is rebuilt only when both name and code are present, so
                            // a half-filled record leaves the user to pick a bank.
                            if(!TextUtils.isEmpty(bankTypeName) && !TextUtils.isEmpty(bankTypeNo)) {
                                tvBank.setText(bankTypeName);
                                selectedBank = new BankBean();
                                selectedBank.setBankCode(bankTypeNo);
                                selectedBank.setBankName(bankTypeName);
                            }
                            //开户支行名称
                            String branchBankName = bankCardInfoBean.getBranchBankName();
                            //开户支行id
                            String pbcBankId = bankCardInfoBean.getPbcBankId();
                            // The same rule applies to the branch: both its name and its id are
                            // needed before selectedSubBank is rebuilt.
                            if(!TextUtils.isEmpty(branchBankName) && !TextUtils.isEmpty(pbcBankId)) {
                                tvBranchBank.setText(branchBankName);
                                selectedSubBank = new SubBankBean();
                                selectedSubBank.setBranchCode(pbcBankId);
                                selectedSubBank.setBranchName(branchBankName);
                            }

                            edtAccountNo.setText(TextUtils.isEmpty(bankCardInfoBean.getAccount()) ? "" :bankCardInfoBean.getAccount());
                            edtAccountName.setText(TextUtils.isEmpty(bankCardInfoBean.getAcctName()) ? "" : bankCardInfoBean.getAcctName());
                        }
                        // Set whenever a record arrives, even with no photos, because the submit
                        // name check depends on it.
                        corpName = TextUtils.isEmpty(bankCardInfoBean.getCorpName()) ? "" : bankCardInfoBean.getCorpName();
                    }
                }else{
                    ToastUtils.show(context,resp.getResultMsg());
                }
            }
        }
    };
}
