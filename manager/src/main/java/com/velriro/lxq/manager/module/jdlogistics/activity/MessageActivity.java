/*
 * Lets the user enter a message of at most 100 characters and hands it back to the caller. init
 * attaches a watcher that keeps the character counter in step with the text, then pre-fills the
 * field from the "type" extra. The OK click validates the text and returns it under the same
 * "type" key before finishing.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.widget.ToastUtils;

public class MessageActivity extends BaseV2Activity {

    @BindView(R.id.edt_content)
    EditText mEtContent;
    @BindView(R.id.tv_number)
    TextView mTvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_message);
        ButterKnife.bind(this);
        new TitleBar(this, getString(R.string.jslogistics_activity_other_info_remard));
        init();
    }

    private void init() {
        // Attached before the pre-fill below, so setText on a passed-in message also updates the
        // counter through afterTextChanged.
        mEtContent.addTextChangedListener(textWatcher);
        mTvNumber.setText(getString(R.string.jslogistics_activity_other_info_remard_number, 0));
        if (getIntent() != null && getIntent().hasExtra("type") && !TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            mEtContent.setText(getIntent().getStringExtra("type"));
            // Puts the cursor after the pre-filled text.
            mEtContent.setSelection(mEtContent.getText().length());
        }
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // Empty text and text longer than 100 characters each show a toast and keep the screen
        // open; exactly 100 characters is accepted.
        if (TextUtils.isEmpty(mEtContent.getText())) {
            ToastUtils.show(this, "请填写留言");
        } else if (mEtContent.getText().length() > 100) {
            ToastUtils.show(this, "留言最多100个字");
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", mEtContent.getText().toString());
            // The text goes back in the "type" extra; the result code 0 is the value of
            // Activity.RESULT_CANCELED.
            setResult(0, intent);
            finish();
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Shows the total length after every edit, e.g. 12 after typing twelve characters.
            if (s != null) {
                mTvNumber.setText(getString(R.string.jslogistics_activity_other_info_remard_number, s.length()));
            }
        }
    };
}
