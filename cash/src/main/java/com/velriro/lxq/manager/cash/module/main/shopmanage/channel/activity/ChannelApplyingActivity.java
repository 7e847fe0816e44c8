/*
 * Shows the applying-state screen for a channel, where the back icon and the OK button both just
 * close it. It keeps the channel code from the launching intent and, while alive, listens on the
 * default EventBus for "channel_status" events. Any value other than 1 swaps this screen for
 * ChannelApplyFailActivity with the same code.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelApplyingActivity extends BaseActivity {
    /**
     * Used only to pass on to ChannelApplyFailActivity; initData turns a missing or empty extra
     * into "".
     */
    private String channelCode;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_applying;
    }

    @Override
    public void initView() {
        this.tvTitle.setText(R.string.channel_applying_title);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            this.channelCode = getIntent().getStringExtra("channelCode");
        }
        if (TextUtils.isEmpty(this.channelCode)) {
            this.channelCode = "";
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_ok) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event. The
     * value must be an Integer; a value of 1, or any other event name, is ignored.
     */
    @Subscribe
    public void event(TaggedValue taggedValue) {
        if (!"channel_status".equals(taggedValue.getName()) || ((Integer) taggedValue.getValue()).intValue() == 1) {
            return;
        }
        goActivity(ChannelApplyFailActivity.class, new NameValue("channelCode", this.channelCode));
        finish();
    }
}
