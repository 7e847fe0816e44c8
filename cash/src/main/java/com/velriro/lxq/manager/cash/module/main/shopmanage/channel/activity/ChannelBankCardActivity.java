/*
 * Collects the bank card details for binding a payment channel: front and back card photos, a bank
 * type, a branch, an account number and an account name. On start it reads the channel code and an
 * error-mode flag from the intent, then loads any existing binding from a channel-specific
 * endpoint and fills the photos and fields from it. Each photo goes from the picker through
 * compression to upload, and the shared pendingPhotoId field tells the upload callback which side
 * to update; a successful front upload also triggers OCR, which fills the account number.
 * Submitting validates every field in a fixed order and posts to a channel-specific save endpoint
 * in one of two parameter layouts. On success it either finishes or opens the store photo step,
 * and when that step returns the card info is reloaded.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.bean.UploadPicBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.ChannelViewStyler;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.BankBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.BankCardInfoBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.OCRBankCardBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.SubBankBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.EdtFilterUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompress;
import com.velriro.lxq.manager.cash.util.imagecompress.ImageCompressListener;
import com.velriro.lxq.manager.cash.widget.NoEmojiEditText;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.SingleSelectDialog;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.onDialogClickListener;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.net.URI;
import java.util.List;

/**
 * Form state lives in fields because several asynchronous callbacks (load, upload, OCR, bank
 * picker, branch result) write it, and checkAndSubmit and putSaveParams read it later.
 */
public class ChannelBankCardActivity extends BaseActivity {

    /**
     * Views for the front photo slot (suffix 1). The slot's views are passed together to
     * ChannelViewStyler, which switches them between the uploaded style and the empty camera
     * style.
     */
    @BindView(R.id.rl_photo1)
    RelativeLayout rlPhoto1;
    @BindView(R.id.view_overlay1)
    View viewOverlay1;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_watermark1)
    ImageView ivWatermark1;
    @BindView(R.id.iv_take_photo1)
    ImageView ivTakePhoto1;
    @BindView(R.id.tv_explain1)
    TextView tvExplain1;
    /**
     * Secondary hint for the front slot. It is hidden once a front picture exists and shown again
     * only when an upload fails and no earlier front picture exists.
     */
    @BindView(R.id.tv_explain1_1)
    TextView tvExplain11;
    /**
     * Views for the back photo slot (suffix 2). They are handled exactly like the front slot's
     * views but driven by backPicPath.
     */
    @BindView(R.id.rl_photo2)
    RelativeLayout rlPhoto2;
    @BindView(R.id.view_overlay2)
    View viewOverlay2;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.iv_watermark2)
    ImageView ivWatermark2;
    @BindView(R.id.iv_take_photo2)
    ImageView ivTakePhoto2;
    @BindView(R.id.tv_explain2)
    TextView tvExplain2;
    @BindView(R.id.tv_explain2_1)
    TextView tvExplain21;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_step_content)
    TextView tvStepContent;
    /**
     * Container for the text fields. It stays hidden until at least one photo exists, either
     * loaded from the server or newly uploaded, and fillBankCardInfo fills the fields only when it
     * is visible.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * In error mode this button's text becomes the save string, and a successful submit finishes
     * the activity instead of moving to the next step.
     */
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.edt_account_name)
    NoEmojiEditText edtAccountName;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.edt_account_no)
    NoEmojiEditText edtAccountNo;
    @BindView(R.id.ll_branch_bank)
    LinearLayout llBranchBank;
    @BindView(R.id.tv_branch_bank)
    TextView tvBranchBank;
    /**
     * Hidden in error mode. Set to "2" for chunnel17, even when it has already been hidden.
     */
    @BindView(R.id.tv_step)
    TextView tvStep;

    protected SingleSelectDialog bankDialog = null;    //银行选择弹窗
    /**
     * Set from loaded info (only when both name and code are present) or from the bank picker. It
     * must be non-null before a branch can be chosen and before submitting.
     */
    protected BankBean bankBean = null;// 选择的银行
    /**
     * Set from loaded info or from the SelectSubBankActivity result. checkAndSubmit requires both
     * its name and its code to be non-empty.
     */
    protected SubBankBean branchBank;// 选择的支行

    /**
     * Measured in initView. The two image sizes are the target size for every picture load, and
     * photoHeight is passed to the styler when a slot shows a picture.
     */
    private int imageWidth;
    private int imageHeight;
    private int photoHeight;

    // 银行卡正面url，银行卡反面url
    private String frontPicPath;
    /**
     * Both paths come from the server (load or upload) and are turned into displayable addresses
     * by StringBuilderUtils.getPicPath. An empty path means that side has no picture, and submit
     * is refused.
     */
    private String backPicPath;

    // 银行名称，银行代码，账号，账户名
    private String bankTypeName;
    /**
     * Written only by fillBankCardInfo. The submitted bank values are read from bankBean, not from
     * these fields.
     */
    private String bankTypeNo;
    /**
     * Read from the edit texts at the start of checkAndSubmit and then sent by putSaveParams, so
     * they hold what was typed at the last submit attempt.
     */
    private String accountNo;
    private String accountName;

    // 通道code
    private String channelCode;
    // 是否自主修改信息
    private boolean hasInfoError;

    // 公司名称
    private String corpName = "";

    // 当前需要上传照片处理的视图id
    private int pendingPhotoId;

    /**
     * The base activity inflates this layout. The views bound above must exist in it.
     */
    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_bank_card;
    }

    @Override
    public void initView() {
        // The existing comment covers the two filter lines that follow. The empty array replaces
        // every filter the account name field held before this call.
        tvTitle.setText(R.string.channel_title);
        // Account number input is capped at 30 characters. Account name is not capped, since it
        // must match the company name on record.
        edtAccountNo.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(30));
        edtAccountName.setFilters(new InputFilter[0]);
        // Measuring before the first layout gives usable sizes here. Without it the measured sizes
        // would be zero, and the zeros would go to the image loader and the styler.
        DisplayUtil.measureView(ivPic1);
        imageWidth = ivPic1.getMeasuredWidth();
        imageHeight = ivPic1.getMeasuredHeight();
        DisplayUtil.measureView(rlPhoto1);
        photoHeight = rlPhoto1.getMeasuredHeight();
    }

    @Override
    public void initData() {
        // The code is normalised to "" because both switch statements throw on a null string and
        // fillBankCardInfo calls channelCode.equals.
        channelCode = getIntent().getStringExtra("channelCode");
        channelCode = TextUtils.isEmpty(channelCode) ? "" : channelCode;
        // Error mode means the user is correcting existing data: the step header is hidden, and a
        // successful save finishes the activity (see saveBankCard).
        hasInfoError = getIntent().getBooleanExtra("channelInfoError", false);
        if (hasInfoError) {
            tvTop.setVisibility(View.GONE);
            tvStep.setVisibility(View.GONE);
            tvStepContent.setVisibility(View.GONE);
            tvOk.setText(R.string.save);
        }
        if ("chunnel17".equals(channelCode)) {
            tvStep.setText("2");
            tvStepContent.setText(R.string.channel_bank_card_content_title_person);
        }
        // The load runs on every initData call and again whenever the request code 210 result
        // returns.
        loadBankCardInfo();
    }

    /**
     * 加载银行卡信息
     */
    private void loadBankCardInfo() {
        // The default URL serves chunnel13 and any code with no case. Only chunnel13, chunnel21
        // and chunnel22 send chunnelCode. Only chunnel21 and chunnel22 set holderFormat, which
        // makes fillBankCardInfo read the holder-style getters.
        HttpParams params = new HttpParams();
        String url = "https://api.shop.example/v1/mybank/mybank-bank-bind-bankcard-info";
        boolean holderFormat = false;
        switch (channelCode) {
            case "chunnel13":
                params.put("chunnelCode", channelCode);
                break;
            case "chunnel16":
                url = "https://api.shop.example/v1/chinapnr/chinapnr-bankcard-bind-info";
                break;
            case "chunnel17":
                url = "https://api.shop.example/v1/mybank/natural/bankcard-bind-info";
                break;
            case "chunnel18":
                url = "https://api.shop.example/v1/mybank/bluesea/bankcard-bind-info";
                break;
            case "chunnel19":
                url = "https://api.shop.example/v1/ccb/bankcard-bind-info";
                break;
            case "chunnel20":
                url = "https://api.shop.example/v1/union/normalmch/bankcard-bind-info";
                break;
            case "chunnel21":
                url = "https://api.shop.example/api/chunnel/bind/bankcard-bind-info";
                params.put("chunnelCode", channelCode);
                holderFormat = true;
                break;
            case "chunnel22":
                url = "https://api.shop.example/api/chunnel/bind/bankcard-bind-info";
                params.put("chunnelCode", channelCode);
                holderFormat = true;
                break;
        }
        // shopAlias is added for every channel, after the switch, so no case can leave it out.
        params.put("shopAlias", ShopManager.getInstance().getShopAlias());
        // The anonymous callback can only capture a final local, so the flag chosen by the switch
        // is copied here.
        final boolean finalHolderFormat = holderFormat;
        // Tagging with the activity groups this request with the screen's other requests so OkGo
        // can cancel them by tag.
        OkGo.<ResponseRoot<BankCardInfoBean>>get(url)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<ResponseRoot<BankCardInfoBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<BankCardInfoBean>> response) {
                        BankCardInfoBean cardInfo = response.body().getResultObj();
                        // With a null result nothing is filled and the form keeps its empty state.
                        if (cardInfo != null) {
                            fillBankCardInfo(cardInfo, finalHolderFormat);
                        }
                    }
                });
    }

    /**
     * 填充银行卡信息
     *
     * @param cardInfo     银行卡信息
     * @param holderFormat 是否为持卡人字段格式
     */
    private void fillBankCardInfo(BankCardInfoBean cardInfo, boolean holderFormat) {
        // The two response formats carry the same data under different getters. For example, with
        // holderFormat true, getBankBranchNo becomes pbcBankId, which later becomes the branch
        // code of branchBank.
        String branchBankName;
        String pbcBankId;
        String account;
        String acctName;
        if (!holderFormat) {
            frontPicPath = cardInfo.getBankPic();
            branchBankName = cardInfo.getBranchBankName();
            pbcBankId = cardInfo.getPbcBankId();
            account = cardInfo.getAccount();
            acctName = cardInfo.getAcctName();
        } else {
            frontPicPath = cardInfo.getBankFrontPic();
            branchBankName = cardInfo.getBankBranchName();
            pbcBankId = cardInfo.getBankBranchNo();
            account = cardInfo.getHolderAccountNo();
            acctName = cardInfo.getHolderAccountName();
        }
        // 正面照
        if (!TextUtils.isEmpty(frontPicPath)) {
            GlideImageHelp.getInstance().display(
                    mContext,
                    StringBuilderUtils.getPicPath(frontPicPath),
                    ivPic1,
                    imageWidth,
                    imageHeight);
            ChannelViewStyler.applyActiveStyle(
                    rlPhoto1,
                    viewOverlay1,
                    ivWatermark1,
                    ivTakePhoto1,
                    R.drawable.channel_photo_reupload,
                    tvExplain1,
                    getString(R.string.channel_upload_success),
                    photoHeight
            );

            tvExplain11.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }

        // 反面照
        backPicPath = cardInfo.getBankBackPic();
        if (channelCode.equals("chunnel13")) {
            backPicPath = cardInfo.getBankPicBack();
        }
        if (!TextUtils.isEmpty(backPicPath)) {
            GlideImageHelp.getInstance().display(
                    mContext,
                    StringBuilderUtils.getPicPath(backPicPath),
                    ivPic2,
                    imageWidth,
                    imageHeight);
            ChannelViewStyler.applyActiveStyle(
                    rlPhoto2,
                    viewOverlay2,
                    ivWatermark2,
                    ivTakePhoto2,
                    R.drawable.channel_photo_reupload,
                    tvExplain2,
                    getString(R.string.channel_upload_success),
                    photoHeight
            );
            tvExplain21.setVisibility(View.GONE);
            if (llContent.getVisibility() != View.VISIBLE) {
                llContent.setVisibility(View.VISIBLE);
            }
        }
        // Fields are filled only if at least one picture was found. For example, a response with
        // an account but no picture paths leaves the form empty, and bankBean and branchBank are
        // not touched.
        if (llContent.getVisibility() == View.VISIBLE) {
            bankTypeName = cardInfo.getBankTypeName();
            bankTypeNo = cardInfo.getBankTypeNo();
            // A bank is restored only when both name and code are present. Otherwise tvBank and
            // bankBean keep their earlier values.
            if (!TextUtils.isEmpty(bankTypeName) && !TextUtils.isEmpty(bankTypeNo)) {
                tvBank.setText(bankTypeName);
                bankBean = new BankBean();
                bankBean.setBankCode(bankTypeNo);
                bankBean.setBankName(bankTypeName);
            }

            if (!TextUtils.isEmpty(branchBankName) && !TextUtils.isEmpty(pbcBankId)) {
                tvBranchBank.setText(branchBankName);
                branchBank = new SubBankBean();
                branchBank.setBranchCode(pbcBankId);
                branchBank.setBranchName(branchBankName);
            }
            edtAccountNo.setText(TextUtils.isEmpty(account) ? "" : account);
            edtAccountName.setText(TextUtils.isEmpty(acctName) ? "" : acctName);
        }
        // corpName is taken even when no picture exists. If it is absent it stays "", and then any
        // non-empty account name fails the name check in checkAndSubmit.
        corpName = TextUtils.isEmpty(cardInfo.getCorpName()) ? "" : cardInfo.getCorpName();


    }


    @OnClick({
            R.id.iv_back,
            R.id.rl_photo1,
            R.id.rl_photo2,
            R.id.ll_bank,
            R.id.ll_branch_bank,
            R.id.tv_ok
    })
    public void onViewClicked(View view) {
        // Each click on a photo slot records its id in pendingPhotoId before the picker opens. The
        // picker result carries no slot information, so the upload callback relies on this field
        // to know which side to update.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_photo1: // 银行卡正面
                // 拍照操作
                pendingPhotoId = R.id.rl_photo1;
                // The argument 1 is sent as the picker's maximum selection count. onActivityResult
                // uses only the first image in any case.
                openPhotoPicker(1);
                break;
            case R.id.rl_photo2: // 银行反面
                // 拍照操作
                pendingPhotoId = R.id.rl_photo2;
                openPhotoPicker(1);
                break;
            case R.id.ll_bank:  // 银行
                loadBankList();
                break;
            case R.id.ll_branch_bank: // 支行
                openSubBankSelect();
                break;
            case R.id.tv_ok: // 确定
                checkAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 校验参数并上传
     */
    private void checkAndSubmit() {
        // Both values are trimmed and stored in fields, because putSaveParams reads them from
        // there. The checks run in order, and the first one that fails shows its toast and stops
        // the submit.
        accountNo = edtAccountNo.getText().toString().trim();
        accountName = edtAccountName.getText().toString().trim();
        if (TextUtils.isEmpty(frontPicPath)) {
            ToastUtils.showShort(R.string.channel_upload_bank_card_front);
            return;
        }
        if (TextUtils.isEmpty(backPicPath)) {
            ToastUtils.showShort(R.string.channel_upload_bank_card_back);
            return;
        }
        if (bankBean == null) {
            ToastUtils.showShort(R.string.channel_select_bank_type);
            return;
        }
        if (TextUtils.isEmpty(bankBean.getBankName()) || TextUtils.isEmpty(bankBean.getBankCode())) {
            ToastUtils.showShort(R.string.channel_select_bank_type);
            return;
        }
        if (TextUtils.isEmpty(accountNo)) {
            ToastUtils.showShort(R.string.channel_enter_account_no);
            return;
        }

        if (TextUtils.isEmpty(accountName)) {
            ToastUtils.showShort(R.string.channel_enter_account_name);
            return;
        }
        // The name must equal corpName exactly and is case-sensitive; only the typed value is
        // trimmed. For example, corpName "ABC Ltd" with " ABC Ltd " typed passes, while "abc ltd"
        // is rejected. The message differs for chunnel17.
        if (!corpName.equals(accountName)) {
            if ("chunnel17".equals(channelCode)) {
                ToastUtils.showShort(R.string.channel_bank_name_equals_id_card);
            } else {
                ToastUtils.showShort(R.string.channel_bank_name_equals_crop);
            }
            return;
        }
        // The branch is checked after the name, so a name mismatch is reported before a missing
        // branch.
        if (branchBank == null) {
            ToastUtils.showShort(R.string.channel_select_branch_bank);
            return;
        }
        if (TextUtils.isEmpty(branchBank.getBranchName()) || TextUtils.isEmpty(branchBank.getBranchCode())) {
            ToastUtils.showShort(R.string.channel_select_branch_bank);
            return;
        }
        // 校验通过后保存
        saveBankCard();
    }

    /**
     * 保存通道银行卡信息
     */
    private void saveBankCard() {
        HttpParams httpParams = new HttpParams();
        // chunnel13 uses this default URL and adds chunnelCode itself. In the holder format,
        // putSaveParams adds chunnelCode instead.
        String url = "https://api.shop.example/v1/mybank/mybank-bankcard-bind-save";
        // Every channel that needs a body must call putSaveParams in its case. A code with no case
        // here posts the plain-format body to the default URL.
        switch (channelCode) {
            case "chunnel16":
                url = "https://api.shop.example/v1/chinapnr/chinapnr-bankcard-bind-save";
                putSaveParams(httpParams, false);
                break;
            case "chunnel17":
                url = "https://api.shop.example/v1/mybank/natural/bankcard-bind-save";
                putSaveParams(httpParams, false);
                break;
            case "chunnel18":
                url = "https://api.shop.example/v1/mybank/bluesea/bankcard-bind-save";
                putSaveParams(httpParams, false);
                break;
            case "chunnel13":
                httpParams.put("chunnelCode", channelCode);
                putSaveParams(httpParams, false);
                break;
            case "chunnel19":
                url = "https://api.shop.example/v1/ccb/bankcard-bind-save";
                putSaveParams(httpParams, false);
                break;
            case "chunnel20":
                url = "https://api.shop.example/v1/union/normalmch/bankcard-bind-save";
                putSaveParams(httpParams, false);
                break;
            case "chunnel21":
            case "chunnel22":
                url = "https://api.shop.example/api/chunnel/bind/bankcard-bind-save";
                putSaveParams(httpParams, true);
                break;
            default:
                putSaveParams(httpParams, false);
                break;
        }
        // On success in error mode the activity finishes. Otherwise the store photo step opens
        // with request code 210, and its return triggers loadBankCardInfo whatever its result
        // code.
        OkGo.<ResponseRoot>post(url)
                .tag(this)
                .params(httpParams)
                .execute(new DialogCallback<ResponseRoot>(this, getString(R.string.submit_data)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // 自主修改信息
                        if (hasInfoError) {
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ChannelStorePhotoActivity.class);
                            intent.putExtra("channelCode", channelCode);
                            goActivityForResult(intent, 210);
                        }
                    }

                });
    }

    /**
     * 组装银行卡信息参数
     *
     * @param httpParams httpParams
     */
    private void putSaveParams(HttpParams httpParams, boolean holderFormat) {
        // Both layouts send shopAlias, bankBackPic, bankTypeName and bankTypeNo under the same
        // keys. They differ in the keys for the front picture, the account name and number, and
        // the branch name and code, mirroring the two getter sets in fillBankCardInfo.
        if (!holderFormat) {
            httpParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
            httpParams.put("bankPic", frontPicPath);
            httpParams.put("bankBackPic", backPicPath);
            httpParams.put("bankTypeName", bankBean.getBankName());
            httpParams.put("bankTypeNo", bankBean.getBankCode());
            httpParams.put("acctName", accountName);
            httpParams.put("account", accountNo);
            httpParams.put("branchBankName", branchBank.getBranchName());
            httpParams.put("pbcBankId", branchBank.getBranchCode());
        } else {
            httpParams.put("shopAlias", ShopManager.getInstance().getShopAlias());
            httpParams.put("chunnelCode", channelCode);
            httpParams.put("bankFrontPic", frontPicPath);
            httpParams.put("bankBackPic", backPicPath);
            httpParams.put("bankTypeName", bankBean.getBankName());
            httpParams.put("bankTypeNo", bankBean.getBankCode());
            httpParams.put("holderAccountName", accountName);
            httpParams.put("holderAccountNo", accountNo);
            httpParams.put("bankBranchName", branchBank.getBranchName());
            httpParams.put("bankBranchNo", branchBank.getBranchCode());
        }

    }

    /**
     * 加载银行列表
     */
    private void loadBankList() {
        // The list is fetched again on every click of the bank row, with no caching. JsonCallback
        // is used here, unlike the dialog-backed callbacks elsewhere.
        OkGo.<ResponseRoot<List<BankBean>>>get("https://api.shop.example/v1/bank/find-bank-list")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<List<BankBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<BankBean>>> response) {
                        List<BankBean> list = response.body().getResultObj();
                        // A null or empty list shows the failure toast, and no picker opens.
                        if (list != null && list.size() > 0) {
                            // 创建银行选择弹窗,
                            showBankPicker(list);
                        } else {
                            ToastUtils.showShort(R.string.channel_init_bank_data_fail);
                        }
                    }
                });
    }

    /**
     * 显示银行选择弹窗
     *
     * @param list 弹窗数据
     */
    private void showBankPicker(List<BankBean> list) {
        // The picker is built fresh from each fetched list. Confirming an item replaces bankBean
        // and the label, and a null selection leaves both unchanged.
        new SingleSelectDialog.Builder()
                .setCallBack(new onDialogClickListener() {
                    @Override
                    public void onDialogClickListener(Fragment fragment, View v, SerializableBean serializableBean) {
                        if (serializableBean != null) {
                            // The cast relies on the dialog returning one of the BankBean items
                            // passed to setData.
                            bankBean = (BankBean) serializableBean;
                            tvBank.setText(bankBean.getBankName() + "");
                        }
                    }
                })
                .setCyclic(false)
                .setCancelStringId(getResources().getString(R.string.picker_cancel))
                .setSureStringId(getResources().getString(R.string.picker_sure))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize(16)
                .setData(list)
                .build()
                .show(getSupportFragmentManager(), "");
    }

    /**
     * 打开支行选择
     */
    private void openSubBankSelect() {
        // The branch screen needs a chosen bank. It receives bankBean under the "bean" key and
        // returns its SubBankBean under the same key for request code 0x1010.
        if (bankBean == null) {
            ToastUtils.showShort(R.string.channel_select_bank);
            return;
        }
        Intent intent = new Intent(this, SelectSubBankActivity.class);
        intent.putExtra("bean", bankBean);
        startActivityForResult(intent, 0x1010);
    }

    /**
     * 打开图片选择器
     *
     * @param type 最多选择数量
     */
    private void openPhotoPicker(int type) {
        Intent intent;
        // The picker returns its selection as a list of ImageInfo under the "data" extra, for
        // request code 1002.
        intent = new Intent(mContext, PhotoPickActivity.class);
        intent.putExtra("EXTRA_MAX", type);// 最多上传数量
        startActivityForResult(intent, 1002);
    }

    /**
     * 识别银行卡
     */
    private void recognizeBankCard() {
        // The full picture address is sent, not the stored path. The only caller is the
        // front-upload success path, so pictures loaded from the server are never recognised.
        OkGo.<ResponseRoot<OCRBankCardBean>>get("https://api.shop.example/v1/ocr/get-bankcard-info")
                .tag(this)
                .params("imgUrl", StringBuilderUtils.getPicPath(frontPicPath))
                .execute(new DialogCallback<ResponseRoot<OCRBankCardBean>>(this, getString(R.string.channel_pic_ocr)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<OCRBankCardBean>> response) {
                        OCRBankCardBean ocrBankCardBean = response.body().getResultObj();
                        if (ocrBankCardBean != null) {
                            // 填充识别的银行卡信息
                            fillOcrCardNo(ocrBankCardBean);
                        }
                    }
                });
    }

    /**
     * 填充识别的银行卡信息
     *
     * @param ocrBankCardBean 结果
     */
    private void fillOcrCardNo(OCRBankCardBean ocrBankCardBean) {
        // The recognised number overwrites anything already typed, and an empty result clears the
        // field.
        edtAccountNo.setText(TextUtils.isEmpty(ocrBankCardBean.getCard_num()) ? "" : ocrBankCardBean.getCard_num());
    }

    /**
     * 压缩图片后上传
     */
    private void compressPhoto(ImageInfo imageInfo) {
        // 无压缩图片存放路径
        String noCompressPath = Uri.parse(imageInfo.path).getPath();
        // 初始化压缩，绑定原图片地址
        ImageCompress.with(mContext).load(noCompressPath).setImageCompressListener(new ImageCompressListener() {
            // The progress dialog opened here is closed in both onSuccess and onError. The upload
            // then opens its own dialog.
            @Override
            public void onStart() {
                dialogShow(getResources().getString(R.string.compress_pic_file_in_progress));
            }

            @Override
            public void onSuccess(File outFile) {
                dismissDialog();
                if (outFile == null) {
                    ToastUtils.showShort(R.string.compress_pic_file_null);
                } else {
                    // toURI().getPath() yields the file's absolute path, which uploadPhoto wraps
                    // back into a File.
                    URI compressUri = outFile.toURI();
                    uploadPhoto(compressUri.getPath());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                ToastUtils.showShort(R.string.compress_pic_file_error);
            }
        }).launch();
    }


    /**
     * 上传图片
     *
     * @param filePath 文件路径
     */
    private void uploadPhoto(String filePath) {
        // Both sides upload with type "bank". The side is decided only afterwards, in the
        // callback, from pendingPhotoId.
        OkGo.<ResponseRoot<UploadPicBean>>post("https://api.shop.example/v1/uploadimg/upload-pic-util")
                .tag(this)
                .params("shopId", ShopManager.getInstance().getShopId())
                .params("type", "bank")
                .params("file", new File(filePath))
                .execute(new DialogCallback<ResponseRoot<UploadPicBean>>(this, getString(R.string.image_uploading)) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<UploadPicBean>> response) {
                        UploadPicBean uploadInfo = response.body().getResultObj();
                        // A null result object ends handling here, before the result-code check.
                        if (uploadInfo == null) {
                            return;
                        }

                        // 返回1表示上传成功
                        if (response.body().getResultCode() == 1) {
                            // If pendingPhotoId matches neither slot, no picture is updated, but
                            // the field container is still revealed below.
                            switch (pendingPhotoId) {
                                case R.id.rl_photo1: // 正面
                                    frontPicPath = uploadInfo.getPicPath();
                                    GlideImageHelp.getInstance().display(
                                            mContext,
                                            StringBuilderUtils.getPicPath(frontPicPath),
                                            ivPic1,
                                            imageWidth,
                                            imageHeight
                                    );
                                    ChannelViewStyler.applyActiveStyle(
                                            rlPhoto1,
                                            viewOverlay1,
                                            ivWatermark1,
                                            ivTakePhoto1,
                                            R.drawable.channel_photo_reupload,
                                            tvExplain1,
                                            getString(R.string.channel_upload_success),
                                            photoHeight
                                    );
                                    tvExplain11.setVisibility(View.GONE);
                                    // 识别
                                    recognizeBankCard();
                                    break;
                                case R.id.rl_photo2: // 反面
                                    backPicPath = uploadInfo.getPicPath();
                                    GlideImageHelp.getInstance().display(
                                            mContext,
                                            StringBuilderUtils.getPicPath(backPicPath),
                                            ivPic2,
                                            imageWidth,
                                            imageHeight
                                    );
                                    ChannelViewStyler.applyActiveStyle(
                                            rlPhoto2,
                                            viewOverlay2,
                                            ivWatermark2,
                                            ivTakePhoto2,
                                            R.drawable.channel_photo_reupload,
                                            tvExplain2,
                                            getString(R.string.channel_upload_success),
                                            photoHeight
                                    );
                                    tvExplain21.setVisibility(View.GONE);
                                    break;
                            }
                            // The first successful upload of either side reveals the fields,
                            // matching the rule used when info is loaded.
                            if (llContent.getVisibility() != View.VISIBLE) {
                                llContent.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        // On a non-success result code the slot returns to its empty style only if
                        // it has no earlier picture. For example, a failed re-upload of the front
                        // keeps the picture shown from the previous frontPicPath.
                        dismissDialog();
                        switch (pendingPhotoId) {
                            case R.id.rl_photo1: // 正面
                                if (TextUtils.isEmpty(frontPicPath)) {
                                    ChannelViewStyler.applyInactiveStyle(
                                            rlPhoto1,
                                            viewOverlay1,
                                            ivWatermark1,
                                            ivTakePhoto1,
                                            R.drawable.channel_bank_card_front_camera,
                                            tvExplain1,
                                            getString(R.string.channel_bank_card_front_hint)
                                    );
                                    tvExplain11.setVisibility(View.VISIBLE);
                                }
                                break;
                            case R.id.rl_photo2: // 反面
                                if (TextUtils.isEmpty(backPicPath)) {
                                    ChannelViewStyler.applyInactiveStyle(
                                            rlPhoto2,
                                            viewOverlay2,
                                            ivWatermark2,
                                            ivTakePhoto2,
                                            R.drawable.channel_bank_card_back_camera,
                                            tvExplain2,
                                            getString(R.string.channel_bank_card_back_hint)
                                    );
                                    tvExplain21.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<UploadPicBean>> response) {
                        // The parent callback handles the error first, and then the progress
                        // dialog is closed.
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed, non-null picker result continues, and only its first image is
        // compressed and uploaded.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked") List<ImageInfo> selectedList = (List<ImageInfo>) data.getSerializableExtra("data");
            if (selectedList != null && !selectedList.isEmpty()) {// 处理返回的图片
                // 压缩保存bitmap到本地
                compressPhoto(selectedList.get(0));
            }
        }

        if (requestCode == 0x1010) {
            if (resultCode == RESULT_OK) {
                // On OK the returned branch replaces the current one, along with its label.
                branchBank = (SubBankBean) data.getSerializableExtra("bean");
                tvBranchBank.setText(branchBank.getBranchName() + "");
                return;
            }
            // A cancel keeps any branch already chosen. The toast appears only when no branch
            // exists yet.
            if (resultCode == RESULT_CANCELED) {
                if (branchBank == null) {
                    ToastUtils.showShort(R.string.channel_not_select_branch_bank);
                }
                return;
            }
        }
        // Returning from the store photo step reloads the card info, whatever its result code, so
        // the form shows what the server holds.
        if (requestCode == 210) {
            loadBankCardInfo();
        }
    }
}
