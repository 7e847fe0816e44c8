/*
 * Lets the user request a withdrawal from a bonus account. On start it reads the account code and
 * nickname from the launching intent, fills the explanation text, and asks the server for the
 * withdrawable amount and last request time, which it keeps in fields. A confirm tap must pass a
 * permission check, a 1 to 200 range check and a once-per-day check before the request is posted.
 * A successful request shows a centered popup whose confirm button opens the record screen and
 * closes this one; any dismissal posts a bonus_withdraw event.
 */
package com.velriro.lxq.manager.cash.module.main.bonus.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.BonusAccoutInfoBean;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.WithdrawableBean;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;
import com.velriro.lxq.manager.cash.util.CommonUtil;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.widget.XEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包提现
 */
public class BonusWithdrawActivity extends BaseActivity {
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_money)
    XEditText edtMoney;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tv_no_4_content_4)
    TextView tvNo4Content4;
    @BindView(R.id.tv_no_1_content_1)
    TextView tvNo1Content1;


    /**
     * Read from the serializable extra in initView and used only to fill the allowed-range text;
     * the checks in validateAndWithdraw use fixed limits instead.
     */
    private BonusAccoutInfoBean accountInfo;

    private String accountCode;// 红包账户编号
    private String openId;

    /**
     * Stays 0 until loadWithdrawableMoney succeeds, so tapping the all button before then fills in
     * 0.00.
     */
    private double canTakeMoney;// 最大可提现金额
    /**
     * Null until the query returns; while null or empty, validateAndWithdraw skips the
     * once-per-day check.
     */
    private String lastCashTime;// 上一次申请提现的时间
    private List<AccountPermissionBean> permissions;


    @Override
    public int getContextResourceId() {
        return R.layout.bonus_activity_withrow;
    }

    @Override
    public void initData() {
        // Loaded once here; the confirm tap checks the cash permission against this list rather
        // than reloading it.
        permissions = AccountPermissionUtils.getAccountPermissions(this);

        openId = getIntent().getStringExtra("openId");
        String nickName = getIntent().getStringExtra("nickName");
        accountCode = getIntent().getStringExtra("accountCode");

        tvNo4Content4.setText(getString(R.string.bonus_withdraw_explain4, nickName));

        loadWithdrawableMoney();
    }

    /**
     * 查询可提现金额
     */
    private void loadWithdrawableMoney() {
        // Asynchronous: the fields it sets are read later by the all button and by validation, not
        // here. The request is tagged with this activity so it can be cancelled by that tag.
        OkGo.<ResponseRoot<WithdrawableBean>>get("https://api.example/api/bounty/account/get-can-take-money")
                .tag(this)
                .execute(new DialogCallback<ResponseRoot<WithdrawableBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<WithdrawableBean>> response) {
                        WithdrawableBean bean = response.body().getResultObj();
                        // A null result object leaves the fields and the hint as they were, which
                        // is 0 and null before any success.
                        if (bean != null) {
                            canTakeMoney = bean.getCanTakeMoney();
                            // The hint uses the default locale, while the all button formats with
                            // Locale.US so the text it writes back into the field always uses a
                            // dot separator.
                            edtMoney.setHint(getString(R.string.bonus_withdrawable_money, String.format("%.2f", canTakeMoney)));
                            lastCashTime = bean.getLastCashTime();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        accountInfo = getSerializableExtra(BonusAccoutInfoBean.class, "bonusAccoutInfoBean");
        CommonUtil.setWithdrawalRange(tvNo1Content1, accountInfo, false);

        tvTitle.setText(R.string.bonus_withdraw);

        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This state is the guard validateAndWithdraw relies on: once the listener has
                // run, the button is enabled only for non-blank text, so parsing never sees an
                // empty string from a tap.
                tvOk.setEnabled(!TextUtils.isEmpty(edtMoney.getText().toString().trim()));// 输入金额时让确认按钮可点击
            }
        });

        edtMoney.setMinNumFilter(0.0, 2);
    }

    /**
     * 弹出提现申请成功
     */
    private void showApplyPopup() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.bonus_pop_withdraw_apply, null);

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(mContext);
        // The width is 80% of the screen width, truncated: a 1080-pixel-wide screen gives 864.
        int w = (int) (dm.widthPixels * 0.8);
        final PopupWindow popupWindow = new PopupWindow(getCurrentFocus(), w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopAnimStyleCenter);
        // With outside touches ignored, the popup closes through its confirm button or the back
        // key, and both paths end in onDismiss.
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set so the popup reacts to the back key and dismisses.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // Dims the window behind the popup; onDismiss restores full opacity.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Posted on every dismissal, including the one after the confirm button, so
                // subscribers hear about the new request whichever way the popup closes.
                EventBus.getDefault().post(new TaggedValue<>("bonus_withdraw"));
                backgroundAlpha(1f);
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the account code read from the intent so the record screen shows the same
                // account.
                goActivity(BonusRecordActivity.class,
                        new NameValue("accountCode", accountCode)
                );

                // The activity is finished before the popup is dismissed; dismiss still runs
                // onDismiss, which posts the event and resets the alpha.
                BonusWithdrawActivity.this.finish();
                popupWindow.dismiss();
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus requires a registered class to declare at
        // least one @Subscribe method, and the event method below provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue event) {
    }

    @OnClick({R.id.tv_ok, R.id.iv_back, R.id.tv_withdraw_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // 如果没有数据权限 return
                if (!AccountPermissionUtils.hasPermission(permissions, "B_BOUNTY_CASH", true))
                    return;

                validateAndWithdraw();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_withdraw_all:
                // Locale.US keeps the decimal point a dot so Double.valueOf can parse the value
                // later; for example, 35.5 becomes 35.50.
                String money = String.format(Locale.US, "%.2f", canTakeMoney);
                if (!TextUtils.isEmpty(money)) {
                    edtMoney.setText(money);
                    // Moves the cursor to the end of the inserted amount.
                    edtMoney.setSelection(money.length());
                }
                break;

        }
    }

    /**
     * 校验提现金额，满足条件后提交提现申请
     */
    private void validateAndWithdraw() {
        // Trimmed to match the blank check that enables the confirm button.
        final String money = edtMoney.getText().toString().trim();

        // Both bounds are inclusive: 1.00 and 200.00 pass, while 0.99 and 200.01 are rejected with
        // a toast. Double.valueOf throws on blank or non-numeric text, so this step depends on the
        // button state set in initView.
        if (Double.valueOf(money) < 1) {
            ToastUtils.showShort(R.string.bonus_withdraw_not_less_1);
            return;
        }

        if (Double.valueOf(money) > 200) {
            ToastUtils.showShort(R.string.bonus_withdraw_not_more_200);
            return;
        }

        if (!TextUtils.isEmpty(lastCashTime)) {
            Date today = new Date();

            String todayStr = DateUtils.getDay(today);
            // Takes the text before the first space of the last request time and compares it with
            // today's date string from DateUtils.getDay. A match blocks a second request today, so
            // both strings must use the same date format for the check to work.
            String lastDateStr = lastCashTime.split(" ")[0];

            if (todayStr.equals(lastDateStr)) {
                ToastUtils.showShort(R.string.bonus_withdraw_only_once);
                return;
            }
        }

        // 请求提现申请接口
        takeMoney(money);
    }

    /**
     * Sends the amount string as entered, plus the merchant code and shop name from the account
     * and shop singletons. Only onSuccess is overridden here, and it shows the popup.
     */
    private void takeMoney(String money) {
        // 请求提现申请接口
        OkGo.<ResponseRoot>post("https://api.example/api/bounty/account/take-money")
                .tag(this)
                .params("appId", "YOUR_WECHAT_APP_ID", new boolean[0])
                .params("money", money, new boolean[0])
                .params("merCode", AccountManager.getInstance().getMerCode(), new boolean[0])
                .params("loginShopName", ShopManager.getInstance().getLoginShopName(), new boolean[0])
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        showApplyPopup();
                    }
                });
    }
}
