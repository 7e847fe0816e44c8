/*
 * Shows the details of one verified gift, passed in as a Serializable "bean" extra. initView binds
 * the views and sets the title, and initEvent fills in the gift name, validity period, picture,
 * receiver and verification details. The back button closes the screen.
 */
package com.velriro.lxq.manager.module.checkout;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutGiftBean;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

public class CheckoutGiftDetailActivity extends AbsAppCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_verification_type)
    TextView tvVerificationType;
    @BindView(R.id.tv_verification_person)
    TextView tvVerificationPerson;
    @BindView(R.id.tv_verification_time)
    TextView tvVerificationTime;
    @BindView(R.id.tv_receive_person)
    TextView mTvReceivePerson;
    @BindView(R.id.tv_receive_time)
    TextView mTvReceiveTime;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_gift_time)
    TextView mTvGiftTime;
    @BindView(R.id.iv_gift_head)
    ImageView mIvGiftHead;



    @Override
    public final int getLayoutId() {
        return R.layout.activity_checkout_gift_detail;
    }

    @Override
    public final void initView() {
        // The @BindView fields are null until this call, so it has to come before the title is set
        // and before initEvent runs.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.str_verification_gift_detail_activity_title);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        Intent intent = getIntent();
        // With no intent, no "bean" extra, or a bean of another type, nothing is filled in and the
        // layout defaults stay.
        if (intent != null)
            if (intent.hasExtra("bean")) {
                if (intent.getSerializableExtra("bean") instanceof CheckoutGiftBean) {
                    CheckoutGiftBean bean = (CheckoutGiftBean) intent.getSerializableExtra("bean");
                    // A null or empty gift name shows as blank text.
                    mTvGiftName.setText(TextUtils.isEmpty(bean.getGiftName()) ? "" : bean.getGiftName());
                    // The begin and end strings are joined with "至", so begin A and end B show
                    // "A至B".
                    mTvGiftTime.setText(bean.getValidBeginDate() + "至" + bean.getValidEndDate());
                    mTvReceivePerson.setText(bean.getMemName() + (TextUtils.isEmpty(bean.getMemPhone()) ? "" : "(" + bean.getMemPhone() + ")"));
                    mTvReceiveTime.setText(bean.getAddTime());
                    // The image is loaded only when a picture name is present, and the name is
                    // added after a fixed base URL. Otherwise mIvGiftHead keeps its layout image.
                    if(!TextUtils.isEmpty(bean.getGiftPic())){
                        ImageLoader.getInstance().loadImage(this, "http://pic.images.example/" + bean.getGiftPic(), mIvGiftHead);
                    }
                    tvVerificationTime.setText(bean.getCheckTime());

                    if(!TextUtils.isEmpty(bean.getCheckType())){
                        String verificationType = "";
                        // The check type codes map to the same labels as on the coupon detail
                        // screen. An unknown code clears the view, and a null or empty code leaves
                        // it untouched.
                        switch (bean.getCheckType()) {
                            case "scanCode":
                                verificationType = "扫码验证";
                                break;
                            case "gather":
                                verificationType = "收款";
                                break;
                            case "bill":
                                verificationType = "开单";
                                break;
                            case "qcodePay":
                                verificationType = "二维码付款";
                                break;
                            case "selfCheck":
                                verificationType = "自助验证";
                                break;
                            case "takeout":
                                verificationType = "自动核销";
                                break;
                        }
                        tvVerificationType.setText(verificationType);
                    }


                    // A null or empty checker shows as blank.
                    tvVerificationPerson.setText(TextUtils.isEmpty(bean.getChecker()) ? "" : bean.getChecker());
                }
            }
    }

    /**
     * Connected to the title bar's left button through the binding class, and closes the screen.
     */
    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        finish();
    }
}
