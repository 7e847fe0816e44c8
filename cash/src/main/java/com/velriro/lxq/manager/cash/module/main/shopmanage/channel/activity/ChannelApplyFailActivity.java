/*
 * Shows why a channel application failed and lets the user go back and edit it. initData reads the
 * channel code from the launching intent, then loadApplyStatus fetches the failure details and
 * showFailDetail renders them into the reason and status labels. The channel code is the one piece
 * of state shared by the request, the edit button and the event handler, which forwards it to
 * ChannelSubmitActivity or ChannelApplyingActivity. While the activity lives it listens on the
 * default EventBus for "channel_status" events, and each one either reloads the details or
 * switches to the applying screen.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.content.Intent;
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
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.CertFailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelApplyFailActivity extends BaseActivity {
    /**
     * Set in initData, where a missing or empty extra becomes "", so the request parameter and
     * every forwarded extra carry a string rather than null.
     */
    private String channelCode;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.tv_reason)
    TextView tvReason;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_apply_fail;
    }

    @Override
    public void initView() {
        this.tvTitle.setText(R.string.channel_apply_fail_title);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            this.channelCode = getIntent().getStringExtra("channelCode");
        }
        if (TextUtils.isEmpty(this.channelCode)) {
            this.channelCode = "";
        }
        loadApplyStatus();
    }

    /**
     * Sends a GET with the code as chunnelCode; the request is tagged with this activity so OkGo
     * can cancel it by tag. Only success is handled here: a null resultObj leaves the labels
     * untouched, and failures are left to JsonCallback.
     */
    private void loadApplyStatus() {
        ((GetRequest) OkGo.get("https://api.shop.example/v1/shopopenchunnel/check-status-info").tag(this)).params("chunnelCode", this.channelCode, new boolean[0]).execute(new JsonCallback<ResponseRoot<CertFailBean>>() {
            @Override
            public void onSuccess(Response<ResponseRoot<CertFailBean>> response) {
                CertFailBean resultObj = response.body().getResultObj();
                if (resultObj != null) {
                    ChannelApplyFailActivity.this.showFailDetail(resultObj);
                }
            }
        });
    }

    /**
     * Builds the reason text as a bulleted list: the header string, then each "&&"-separated piece
     * of failSelDetail, then authenRemark. For example, failSelDetail "A&&B" and authenRemark "C"
     * give header + "\n* A\n* B\n* C"; when both are empty only the header is shown.
     */
    private void showFailDetail(CertFailBean certFailBean) {
        String failSelDetail = certFailBean.getFailSelDetail();
        String authenRemark = certFailBean.getAuthenRemark();
        // A null or empty channel name falls back to a fixed placeholder name, so the status
        // format still gets a readable name when the server omits it.
        String chunnelName = TextUtils.isEmpty(certFailBean.getChunnelName()) ? "该通道" : certFailBean.getChunnelName();
        StringBuilder sb = new StringBuilder(getString(R.string.channel_apply_fail_may_reason));
        if (!TextUtils.isEmpty(failSelDetail)) {
            String replace = failSelDetail.replace("&&", "\n* ");
            sb.append("\n* ");
            sb.append(replace);
        }
        if (!TextUtils.isEmpty(authenRemark)) {
            sb.append("\n* ");
            sb.append(authenRemark);
        }
        this.tvReason.setText(sb.toString());
        // only show the part of the channel name before the first 【
        if (chunnelName.contains("【")) {
            // For example, "X【Y】" becomes "X", and a name that starts with 【 becomes "".
            chunnelName = chunnelName.split("【")[0];
        }
        // channel_apply_fail_channel_name is used as a format pattern, with the trimmed name as
        // its one argument.
        this.tvStatus.setText(String.format(getString(R.string.channel_apply_fail_channel_name), chunnelName));
    }

    @OnClick({R.id.iv_back, R.id.tv_edit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            openSubmitPage();
        }
    }

    /**
     * The submit page receives the same channelCode, and this page finishes so it is not left on
     * the back stack behind it.
     */
    private void openSubmitPage() {
        Intent intent = new Intent(this.mContext, ChannelSubmitActivity.class);
        intent.putExtra("channelCode", this.channelCode);
        goActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy, so events stop arriving and the bus drops its
        // reference once the activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue taggedValue) {
        if ("channel_status".equals(taggedValue.getName())) {
            if (((Integer) taggedValue.getValue()).intValue() != 1) {
                loadApplyStatus();
                return;
            }
            goActivity(ChannelApplyingActivity.class, new NameValue("channelCode", this.channelCode));
            finish();
        }
    }
}
