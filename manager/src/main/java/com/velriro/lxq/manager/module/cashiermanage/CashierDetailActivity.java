/*
 * Shows the details of one shop account and lets the owner rename or remove it. initEvent reads
 * the account id, phone and name from the launching intent. For accounts of type casher it hides
 * the delete action and disables the name row, then calls loadDetail, whose GET response
 * detailCallback parses into a CashierBean and writes into the text views. The delete action asks
 * for confirmation and posts id and phone to the delete endpoint, and deleteCallback closes the
 * screen on success. The name row opens CashierNameActivity, and the detail is reloaded when that
 * screen returns.
 */
package com.velriro.lxq.manager.module.cashiermanage;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.PaymentRecordActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CashierDetailActivity extends AbsAppCompatActivity implements View.OnClickListener {

    /**
     * The account id and phone come from the intent extras; both are sent with every detail and
     * delete request and passed on to the rename screen to identify the account.
     */
    String merId;
    String phone;
    /**
     * Only passed on to CashierNameActivity to prefill its input; the displayed name itself comes
     * from the server response.
     */
    private String memberName;
    private TextView accountText;
    private LinearLayout nameLayout, recordLayout, cardLayout;
    private TextView nameText, timeText, todayIncomeText, monthIncomeText;
    /**
     * Set on every successful detail response, and null if the result object could not be parsed.
     */
    private CashierBean cashierBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashier_detail;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "收银员详情", "删除");
        // The right title-bar view acts as the delete action; a confirmation dialog is built fresh
        // from the dialog_add_goods layout on every tap.
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final AlertDialog mDialog = new AlertDialog.Builder(CashierDetailActivity.this).create();
                LayoutInflater inflater = getLayoutInflater();
                View mView = inflater.inflate(R.layout.dialog_add_goods, null);
                TextView titleText = (TextView) mView.findViewById(R.id.tv_title);
                View okBtn = mView.findViewById(R.id.tv_ok);
                View cancelBtn = mView.findViewById(R.id.tv_cancel);
                mDialog.setView(mView);
                titleText.setText("是否确认移除该收银员？");
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed and a loading indicator shown before the
                        // request; deleteCallback hides the indicator when the response arrives.
                        mDialog.dismiss();
                        showLoading(null);
                        List<OkHttpUtils.Param> params = new ArrayList<>();
                        params.add(new OkHttpUtils.Param("merId", merId));
                        params.add(new OkHttpUtils.Param("phone", phone));
                        // Posts merId and phone; the response is parsed as a ResponseRoot and
                        // handed to deleteCallback.
                        postModel("https://shopapi.store.example/v1/shop/manageaccount/delete-manage-account?", params, ResponseRoot.class, deleteCallback, CashierDetailActivity.this);
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
        });
    }

    /**
     * Result code 1 counts as success and closes the screen, which makes the list screen that
     * launched it reload. Any other code shows the server's message and keeps the screen open. A
     * null response only hides the loading indicator.
     */
    ResponseCallback deleteCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object data, int action) {
            super.onResponse(data, action);
            dismissDialog();
            if (data != null) {
                ResponseRoot mResponseRoot = (ResponseRoot) data;
                if (mResponseRoot.getResultCode() == 1) {
                    finish();
                } else {
                    ToastUtils.show(context, mResponseRoot.getResultMsg());
                }
            }
        }
    };

    @Override
    public void initData() {
        accountText = (TextView) findViewById(R.id.tv_account);
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        todayIncomeText = (TextView) findViewById(R.id.tv_day);
        monthIncomeText = (TextView) findViewById(R.id.tv_month);

        recordLayout = (LinearLayout) findViewById(R.id.ll_receipt_record);
        cardLayout = (LinearLayout) findViewById(R.id.ll_receipt_card);
    }

    @Override
    public void initListener() {
        nameLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        merId = getIntent().getStringExtra("memb_id");
        phone = getIntent().getStringExtra("memb_phone");
        memberName = getIntent().getStringExtra("memb_name");
        // Accounts of type casher may neither delete nor rename, so both entry points are removed;
        // the type is compared exactly, including case.
        if (AccountHelper.getInstance().getAccountType(context).equals("casher")) {
            externalHelper.getRightView().setVisibility(View.GONE);
            nameLayout.setClickable(false);
        }
        loadDetail();
    }

    /**
     * Runs at start and again after the rename screen returns; it shows no loading indicator, so
     * detailCallback dismisses none.
     */
    private void loadDetail() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("merId", merId));
        params.add(new OkHttpUtils.Param("phone", phone));
        getModel("https://shopapi.store.example/v1/shop/manageaccount/get-detail?", params, ResponseRoot.class, detailCallback, CashierDetailActivity.this);
    }

    /**
     * Only result code 1 with a parsable result object changes the screen. On any other outcome
     * the views keep their previous text, so a failed reload leaves the old values rather than
     * blank ones.
     */
    private ResponseCallback detailCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object data, int action) {
            super.onResponse(data, action);
            ResponseRoot mResponseRoot;
            if (data != null) {
                mResponseRoot = (ResponseRoot) data;
                if (mResponseRoot.getResultCode() == 1) {
                    cashierBean = JsonUtils.parseObject(mResponseRoot.getResultObj(), CashierBean.class);
                    if (cashierBean != null) {
                        accountText.setText(cashierBean.getPhone());
                        nameText.setText(cashierBean.getRealName());
                        timeText.setText(cashierBean.getAddTime());
                        todayIncomeText.setText(cashierBean.getToDayIncome());
                        monthIncomeText.setText(cashierBean.getMonthIncome());
                    }
                }
            }
        }
    };

    /**
     * The name row opens the rename screen for a result; the receipt-record row opens the payment
     * records for this account's id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_name:
                intent = new Intent(this, CashierNameActivity.class);
                intent.putExtra("memb_id", merId);
                intent.putExtra("memb_name", memberName);
                intent.putExtra("memb_phone", phone);
                // 0x29A is the request code that onActivityResult checks before reloading the
                // detail.
                launchForResult(intent, 0x29A);
                break;
            case R.id.ll_receipt_record:
                intent = new Intent(this, PaymentRecordActivity.class);
                intent.putExtra("memb_id", merId);
                launch(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens for any result code, so the detail is refreshed even when the user
        // leaves the rename screen with back.
        if (requestCode == 0x29A) {
            loadDetail();
        }
    }
}
