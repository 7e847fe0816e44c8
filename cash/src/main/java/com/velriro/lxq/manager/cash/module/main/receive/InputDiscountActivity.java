/*
 * Lets the cashier type a coupon or member code by hand and hands it back to the scanning flow
 * over EventBus. initData reads the "type" extra to choose the title and hint, and attaches a
 * watcher that ties the OK button's enabled state to whether the field has text. On OK the trimmed
 * code is posted as a sticky CodeMessage tagged with that type, then ScanDiscountActivity and this
 * screen are both closed. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, which the @Subscribe method needs.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.module.main.receive.bean.CodeMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputDiscountActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    /**
     * Values of the "type" extra: 1 means coupon and is also the default when the extra is absent;
     * 2 means member, and any other value falls into the coupon branch.
     */
    private final int couponType = 1;
    private final int memberType = 2;
    /**
     * Kept after initData because the OK handler shows it as a toast when the trimmed input is
     * empty.
     */
    private String hint;
    /**
     * Forwarded inside the CodeMessage so the receiver can tell coupon codes from member codes.
     */
    private int discountType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.receive_activity_input_discount;
    }

    @Subscribe
    public void event(CodeMessage event) {

    }

    @Override
    public void initView() {
        // Starts disabled; afterTextChanged below switches it with the field's length.
        mTvOk.setEnabled(false);
    }

    @Override
    public void initData() {
        discountType = getIntent().getIntExtra("type", couponType);
        String title = "";
        if (discountType == memberType) {
            hint = getString(R.string.str_input_disacount_scan_member);
            title = getString(R.string.str_input_member_title);
        } else {
            hint = getString(R.string.str_input_disacount_scan_coupon);
            title = getString(R.string.str_input_disacount_title);
        }
        mTvTitle.setText(title);
        mEdtContent.setHint(hint);
        mEdtContent.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty text enables the button, including text made only of spaces; that case
            // is caught by the trim check on OK.
            mTvOk.setEnabled(editable.length() > 0);
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                String mCode = mEdtContent.getText().toString().trim();
                // Whitespace-only input passes the button check but trims to empty here, so the
                // hint is shown as a toast instead of sending anything.
                if (TextUtils.isEmpty(mCode)) {
                    ToastUtils.showShort(hint);
                } else {
                    //发送出去
                    EventBus.getDefault().postSticky(new CodeMessage(discountType, mCode));
                    // Posted sticky so the message stays held by EventBus for subscribers that
                    // register after this point; the scan screen is closed too, so neither input
                    // screen remains.
                    ActivityUtils.finishActivity(ScanDiscountActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only closes this screen, without posting a code.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
