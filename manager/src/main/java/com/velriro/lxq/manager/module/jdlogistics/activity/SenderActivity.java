/*
 * Drives a shipment entry screen that collects sender and receiver addresses, package details and
 * agreement consent, then asks a server for an estimated freight before checkout. onCreate fills
 * default package details and requests the user's saved sender address. Each sub-screen hands its
 * result back through onActivityResult, which redraws the matching panel. Once both addresses are
 * known, onActivityResult sends an estimate request, and estimateCallback stores estimatePrice,
 * aging and the estimate outcome. The confirm tap passes everything to OrderPayActivity only after
 * all checks pass, and refreshFreight renders estimatePrice into the freight label.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.jdlogistics.bean.AddressInfoBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.OtherInfoBean;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.LinkSpan;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SenderActivity extends BaseV2Activity {

    @BindView(R.id.ll_sender_hint)
    LinearLayout mLlSenderHint;
    @BindView(R.id.tv_sender_name)
    TextView mTvSenderName;
    @BindView(R.id.tv_sender_conpany)
    TextView mTvSenderConpany;
    @BindView(R.id.tv_sender_address)
    TextView mTvSenderAddress;
    @BindView(R.id.ll_sender)
    LinearLayout mLlSender;
    @BindView(R.id.ll_receive_hint)
    LinearLayout mLlReceiveHint;
    @BindView(R.id.tv_receive_name)
    TextView mTvReceiveName;
    @BindView(R.id.tv_receive_conpany)
    TextView mTvReceiveConpany;
    @BindView(R.id.tv_receive_address)
    TextView mTvReceiveAddress;
    @BindView(R.id.ll_receive)
    LinearLayout mLlReceive;
    @BindView(R.id.tv_other_info)
    TextView mTvOtherInfo;
    @BindView(R.id.iv_agreement)
    ImageView mIvAgreement;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_freight)
    TextView mTvFreight;

    /**
     * Both stay null until a server reply or a sub-screen result supplies them; the confirm tap
     * refuses to proceed while either is null.
     */
    private AddressInfoBean senderAddress,receiveAddress;
    private OtherInfoBean otherInfo;
    //是否通过预估
    private boolean estimateOk;
    /**
     * Holds the server message from a rejected estimate. While it is null or empty the confirm tap
     * skips this check, and relies on the zero-price check instead.
     */
    private String estimateError;

    /**
     * Codes that route onActivityResult. Both sender entry points (edit/add screen and address
     * book) share 101, and both receiver entry points share 102.
     */
    private final int REQUEST_SENDER_ADDRESS = 101;
    private final int REQUEST_RECEIVE_ADDRESS = 102;
    private final int REQUEST_OTHER_INFO = 103;

    private int lastRequestCode;
    /**
     * Starts true, so the agreement counts as accepted until toggled by the icon or the text
     * before 《.
     */
    boolean agreed = true;
    /**
     * Kept as the server's string after truncation to two decimals; "0" means no usable estimate
     * and blocks checkout.
     */
    private String estimatePrice = "0";
    /**
     * Delivery time text from the estimate reply; it keeps the previous value when a reply omits
     * it.
     */
    private String aging="";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_sender);
        ButterKnife.bind(this);

        new TitleBar(this, getString(R.string.jslogistics_activity_mail_title));

        // Both address panels start hidden with their hints shown. They swap only when an address
        // is actually received.
        mLlSender.setVisibility(View.GONE);
        mLlSenderHint.setVisibility(View.VISIBLE);
        senderAddress = null;

        mLlReceive.setVisibility(View.GONE);
        mLlReceiveHint.setVisibility(View.VISIBLE);
        receiveAddress = null;

        String text = getString(R.string.jslogistics_activity_mail_agreement);
        // The agreement string must contain 《: indexOf would return -1 and the span calls would be
        // given a negative bound. The text before it is gray and toggles consent, and the text
        // from 《 to the end is colored and opens the help page.
        int indexStart = text.indexOf("《");
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray)), 0,
                indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.card_1)), indexStart,
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed = !agreed;
                setAgreementChecked(agreed);
            }
        }), 0, indexStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("params-url", "http://m.example/app/jd-help.html");
                startActivity(intent);
            }
        }), indexStart, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not dispatch taps to the LinkSpan handlers
        // above.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Default package details, so an estimate can be requested without visiting the other-info
        // screen. They also give the OtherInfoActivity screen initial values.
        otherInfo = new OtherInfoBean();
        otherInfo.setGoodTypeCode("file");
        otherInfo.setGoodTypeName("文件");
        otherInfo.setWeight("1");
        otherInfo.setPackageNumber("1");
        otherInfo.setRemark("");
        otherInfo.setProtectionPrice("0");
        otherInfo.setTemperatureCode("1");
        otherInfo.setTemperatureName("普通");
        otherInfo.setSignBillReturn(false);
        // Summary is name;weightKG;temperature. With these defaults it reads 文件;1KG;普通, and an
        // empty weight or temperature leaves just the ";" separator.
        String otherStr =
                (TextUtils.isEmpty(otherInfo.getGoodTypeName()) ? "" : otherInfo.getGoodTypeName())
                        + (TextUtils.isEmpty(otherInfo.getWeight()) ? ";" : (";" + otherInfo.getWeight() + "KG"))
                        + (TextUtils.isEmpty(otherInfo.getTemperatureName()) ? ";" : (";" + otherInfo.getTemperatureName()));
        mTvOtherInfo.setText(otherStr);

        // Shows the zero price before any estimate. The request that follows loads the saved
        // sender address, which addressCallback renders if the server returns one.
        refreshFreight();

        //设置寄件人地址
        requestGet("https://shopapi.example/api/courier/address/send-address-had-pick-info?", null, ResponseRoot.class, addressCallback, this);
    }

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.tv_ok, R.id.ll_sender_root, R.id.tv_sender_add_address, R.id.ll_receive_root, R.id.tv_receive_add_address, R.id.ll_other_info,R.id.iv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order and stop at the first failure with a toast. Consent,
            // both addresses, other info, a rejected estimate, then a zero or empty price. For
            // example, before any estimate reply estimateError is null, so that check passes, and
            // the "0" price then blocks.
            case R.id.tv_ok:
                if (!agreed) {
                    ToastUtils.show("请勾选同意协议");
                    break;
                }
                if (senderAddress == null) {
                    ToastUtils.show("请选择寄件地址");
                    break;
                }
                if (receiveAddress == null) {
                    ToastUtils.show("请选择收件地址");
                    break;
                }
                if (otherInfo == null) {
                    ToastUtils.show("请选择其他信息");
                    break;
                }
                if (!estimateOk && !TextUtils.isEmpty(estimateError)) {
                    ToastUtils.show(estimateError);
                    break;
                }
                if (TextUtils.isEmpty(estimatePrice) || "0".equals(estimatePrice)) {
                    ToastUtils.show("预估运费不能为0");
                    break;
                }
                openActivity(OrderPayActivity.class, new IntentExtra("sender", senderAddress), new IntentExtra("receive", receiveAddress), new IntentExtra("otherInfo", otherInfo), new IntentExtra("estimatePrice", estimatePrice),new IntentExtra("aging",aging));
                break;
            case R.id.ll_sender_root:
                // An existing address opens the edit screen with its id; otherwise the add screen
                // opens. Either way the result returns under REQUEST_SENDER_ADDRESS.
                if (senderAddress != null) {
                    openActivityForResult(AddSenderActivity.class, REQUEST_SENDER_ADDRESS, new IntentExtra("type", "edit_sender"),
                            new IntentExtra("addressId", "" + senderAddress.getId()), new IntentExtra("fromType", "mail"));
                } else {
                    openActivityForResult(AddSenderActivity.class, REQUEST_SENDER_ADDRESS, new IntentExtra("type", "add_sender"),
                            new IntentExtra("fromType", "mail"));
                }
                break;
            case R.id.tv_sender_add_address:
                // Choosing from the address book returns under the same request code as editing,
                // so both paths land in the same onActivityResult branch.
                openActivityForResult(AddressBookActivity.class, REQUEST_SENDER_ADDRESS, new IntentExtra("type", "sender"),
                        new IntentExtra("fromType", "mail"));
                break;
            case R.id.ll_receive_root:
                if (receiveAddress != null) {
                    openActivityForResult(AddSenderActivity.class, REQUEST_RECEIVE_ADDRESS, new IntentExtra("type", "edit_addressee"),
                            new IntentExtra("addressId", "" + receiveAddress.getId()), new IntentExtra("fromType", "mail"));
                } else {
                    openActivityForResult(AddSenderActivity.class, REQUEST_RECEIVE_ADDRESS, new IntentExtra("type", "add_addressee"),
                            new IntentExtra("fromType", "mail"));
                }
                break;
            case R.id.tv_receive_add_address:
                openActivityForResult(AddressBookActivity.class, REQUEST_RECEIVE_ADDRESS,
                        new IntentExtra("type", "addressee"), new IntentExtra("fromType", "mail"));
                break;
            case R.id.ll_other_info:
                // The current details are passed in as "bean", and the screen is expected to
                // return an edited OtherInfoBean under the same key.
                openActivityForResult(OtherInfoActivity.class, REQUEST_OTHER_INFO, new IntentExtra("bean", otherInfo));
                break;
            case R.id.iv_agreement:
                // Same toggle as tapping the text before 《 in the agreement line.
                agreed = !agreed;
                setAgreementChecked(agreed);
                break;
        }
    }

    /**
     * Only the icon reflects consent; the agreed field is what the confirm check reads.
     */
    private void setAgreementChecked(boolean check) {
        mIvAgreement.setImageResource(check ? R.drawable.ic_item_pre : R.drawable.ic_item_nor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a plain back press, changes nothing and sends no
        // estimate request.
        if (data == null) {
            return;
        }
        // resultCode is not examined; any returned Intent carrying a "bean" extra of the expected
        // type is accepted.
        switch (requestCode) {
            case REQUEST_SENDER_ADDRESS:
                // The instanceof test guards the cast. A missing or mistyped extra keeps the
                // previous sender address.
                if (data.hasExtra("bean") && (data.getSerializableExtra("bean") instanceof AddressInfoBean)) {
                    senderAddress = (AddressInfoBean) data.getSerializableExtra("bean");
                    showSenderInfo(senderAddress);
                }
                break;
            case REQUEST_RECEIVE_ADDRESS:
                if (data.hasExtra("bean") && (data.getSerializableExtra("bean") instanceof AddressInfoBean)) {
                    receiveAddress = (AddressInfoBean) data.getSerializableExtra("bean");
                    // Renders the receiver panel in the same format as showSenderInfo: "name
                    // phone", company hidden when empty, and address parts joined with no
                    // separator.
                    AddressInfoBean receive = receiveAddress;
                    String userName = TextUtils.isEmpty(receive.getName()) ? "" : receive.getName();
                    String phone1 = TextUtils.isEmpty(receive.getTelephone()) ? "" : receive.getTelephone();
                    mTvReceiveName.setText(userName + "   " + phone1);

                    mTvReceiveConpany.setText(TextUtils.isEmpty(receive.getCompanyName()) ? "" : receive.getCompanyName());
                    mTvReceiveConpany.setVisibility(TextUtils.isEmpty(receive.getCompanyName()) ? View.GONE : View.VISIBLE);

                    String adressStr = (TextUtils.isEmpty(receive.getProvinceName()) ? "" : receive.getProvinceName())
                            + (TextUtils.isEmpty(receive.getCityName()) ? "" : receive.getCityName())
                            + (TextUtils.isEmpty(receive.getCountyName()) ? "" : receive.getCountyName())
                            + (TextUtils.isEmpty(receive.getTownName()) ? "" : receive.getTownName())
                            + (TextUtils.isEmpty(receive.getAddress()) ? "" : receive.getAddress());
                    mTvReceiveAddress.setText(adressStr);

                    mLlReceive.setVisibility(View.VISIBLE);
                    mLlReceiveHint.setVisibility(View.GONE);
                }
                break;
            case REQUEST_OTHER_INFO:
                if (data.hasExtra("bean") && (data.getSerializableExtra("bean") instanceof OtherInfoBean)) {
                    // The new details replace the old object entirely, and the summary line is
                    // rebuilt in the same format used in onCreate.
                    otherInfo = (OtherInfoBean) data.getSerializableExtra("bean");
                    if (otherInfo != null) {
                        String otherStr =
                                (TextUtils.isEmpty(otherInfo.getGoodTypeName()) ? "" : otherInfo.getGoodTypeName())
                                        + (TextUtils.isEmpty(otherInfo.getWeight()) ? ";" : (";" + otherInfo.getWeight() + "KG"))
                                        + (TextUtils.isEmpty(otherInfo.getTemperatureName()) ? ";" : (";" + otherInfo.getTemperatureName()));
                        mTvOtherInfo.setText(otherStr);
                    }
                }
                break;
        }

        // Runs after every result that carried an Intent, including other-info edits, so the
        // estimate is refreshed whenever either address or the package details may have changed.
        if (senderAddress != null && receiveAddress != null) {
            if (otherInfo == null) {
                ToastUtils.show("其他信息为空");
                return;
            }

            lastRequestCode = requestCode;
            final AddressInfoBean receive = receiveAddress;
            String adressStr = (TextUtils.isEmpty(receive.getProvinceName()) ? "" : receive.getProvinceName())
                    + (TextUtils.isEmpty(receive.getCityName()) ? "" : receive.getCityName())
                    + (TextUtils.isEmpty(receive.getCountyName()) ? "" : receive.getCountyName())
                    + (TextUtils.isEmpty(receive.getTownName()) ? "" : receive.getTownName())
                    + (TextUtils.isEmpty(receive.getAddress()) ? "" : receive.getAddress());

            // The loading dialog is dismissed by estimateCallback when the request finishes.
            showLoading("");
            List<OkHttpUtils.Param> params = new ArrayList<>();
            // The estimate is keyed on both city codes, the full receiver address string, the
            // weight, and the temperature code sent as deliveryType.
            params.add(new OkHttpUtils.Param("senderCityCode", senderAddress.getCityCode()));
            params.add(new OkHttpUtils.Param("receiveCityCode", receive.getCityCode()));
            params.add(new OkHttpUtils.Param("receiveAddress", adressStr));
            params.add(new OkHttpUtils.Param("weight", otherInfo.getWeight()));
            params.add(new OkHttpUtils.Param("deliveryType", otherInfo.getTemperatureCode()));
            requestGet("https://shopapi.example/api/courier/express/estimate-express-order?", params, ResponseRoot.class, estimateCallback, this);
        }
    }

    /**
     * Handles the freight estimate reply. Every path that reaches a conclusion rewrites
     * estimatePrice and calls refreshFreight, so the label always shows the latest outcome.
     */
    private ResponseCallback estimateCallback = new ResponseCallback(){

        @Override
        public void onFinish() {
            super.onFinish();
            dismissDialog();
        }

        @Override
        public void onError(Object e, int index) {
            super.onError(e, index);
            // A failed request zeroes the price, which blocks the confirm tap until a later
            // estimate succeeds.
            estimatePrice = "0";
            refreshFreight();
        }

        @Override
        public void onSuccess(Object jsonObj, int index) {
            super.onSuccess(jsonObj, index);
            dismissDialog();
            if (jsonObj != null) {
                ResponseRoot root = (ResponseRoot) jsonObj;
                if (root.getResultCode() == 1) {
                    // fastjson parses the result body into a map-like object for the key checks
                    // below.
                    JSONObject obj = JSON.parseObject(root.getResultObj());
                    // When the response has no estimateAmount, estimatePrice is reset to "0".
                    if (obj.containsKey("estimateAmount")) {
                        String price = obj.getString("estimateAmount");
                        if (!TextUtils.isEmpty(price)) {
                            if (price.contains(".")) {
                                // Truncates rather than rounds to two decimals. For "12.3456", the
                                // dot is at 2 so position is 5, which is below length 7, giving
                                // "12.34". For "12.3", position 4 is not below 4, so the string
                                // stays unchanged.
                                int position = price.indexOf(".") + 3;
                                if (position < price.length()) {
                                    price = price.substring(0, price.indexOf(".") + 3);
                                }
                            }
                            estimatePrice = price;
                            refreshFreight();
                        } else {
                            estimatePrice = "0";
                            refreshFreight();
                        }
                    } else {
                        estimatePrice = "0";
                        refreshFreight();
                    }

                    if(obj.containsKey("aging")){
                        aging = obj.getString("aging");
                    }

                    // Set true even when the price came back empty; the confirm tap still refuses
                    // a "0" price.
                    estimateOk = true;
                } else {
                    // A non-1 result code shows the server message now and keeps it in
                    // estimateError, so a later confirm tap repeats it.
                    ToastUtils.show(root.getResultMsg());
                    estimatePrice = "0";
                    estimateOk = false;
                    estimateError = TextUtils.isEmpty(root.getResultMsg()) ? "" : root.getResultMsg();
                    refreshFreight();
                }
            }
        }
    };

    /**
     * Fills the sender panel from the saved address. When the code is not 1 or the body is empty,
     * the hint stays visible and senderAddress stays null.
     */
    private ResponseCallback addressCallback = new ResponseCallback(){

        @Override
        public void onSuccess(Object jsonObj, int index) {
            super.onSuccess(jsonObj, index);
            dismissDialog();
            if (jsonObj != null) {
                ResponseRoot root = (ResponseRoot) jsonObj;
                if (root.getResultCode() == 1 && !TextUtils.isEmpty(root.getResultObj())) {
                    senderAddress = JsonUtils.parseObject(root.getResultObj(), AddressInfoBean.class);
                    showSenderInfo(senderAddress);
                }
            }
        }
    };

    /**
     * Address text joins province, city, county, town and detail with no separators and skips
     * empty parts. For example, parts "A", "", "C", "", "D" give "ACD".
     */
    private void showSenderInfo(AddressInfoBean addressBean){
        String userName = TextUtils.isEmpty(addressBean.getName()) ? "" : addressBean.getName();
        String phone =  TextUtils.isEmpty(addressBean.getTelephone()) ? "" : addressBean.getTelephone();
        mTvSenderName.setText(userName+"   "+phone);
        mTvSenderConpany.setText(TextUtils.isEmpty(addressBean.getCompanyName()) ? "" : addressBean.getCompanyName());
        mTvSenderConpany.setVisibility(TextUtils.isEmpty(addressBean.getCompanyName()) ? View.GONE : View.VISIBLE);
        String adressStr = (TextUtils.isEmpty(addressBean.getProvinceName()) ? "" : addressBean.getProvinceName())
                + (TextUtils.isEmpty(addressBean.getCityName()) ? "" : addressBean.getCityName())
                + (TextUtils.isEmpty(addressBean.getCountyName()) ? "" : addressBean.getCountyName())
                + (TextUtils.isEmpty(addressBean.getTownName()) ? "" : addressBean.getTownName())
                + (TextUtils.isEmpty(addressBean.getAddress()) ? "" : addressBean.getAddress());
        mTvSenderAddress.setText(adressStr);
        mLlSender.setVisibility(View.VISIBLE);
        mLlSenderHint.setVisibility(View.GONE);
    }

    /**
     * The formatted string must contain ¥. Text before its first occurrence is black, and from ¥
     * to the end uses the theme color; without ¥ the span bounds would be -1.
     */
    @SuppressLint("StringFormatInvalid")
    private void refreshFreight(){
        String showfright = getString(R.string.jslogistics_activity_mail_estimate, MoneyFormatter.format(estimatePrice));
        SpannableString spannableString = new SpannableString(showfright);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.black)),0,showfright.indexOf("¥"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.app_theme_txt_color)),showfright.indexOf("¥"),spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvFreight.setText(spannableString);
    }
}
