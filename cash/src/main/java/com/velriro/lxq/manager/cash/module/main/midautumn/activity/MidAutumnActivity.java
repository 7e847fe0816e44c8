/*
 * Shows the merchant's dice game details, fetched by merchant id, and lets the user continue to
 * the game's QR code screen. initData's request stores the result in detail and fills the name,
 * description and valid-date views. The OK click reads the game alias from detail. Until the
 * response arrives, or if it has no result, detail is null and OK does nothing.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.main.midautumn.bean.MidAutumnDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 中秋博饼活动
 */
public class MidAutumnActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_desp)
    TextView tvGameDesp;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private MidAutumnDetailBean detail;

    @Override
    public int getContextResourceId() {
        return R.layout.mid_autumn_activity_main;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.mid_autumn_title);
    }

    @Override
    public void initData() {
        OkGo.<ResponseRoot<MidAutumnDetailBean>>get("https://api.shop.example/api/activity/dice/query-dice-game-detail")
                .tag(this)
                .params("merId", AccountManager.getInstance().getMerchantId())
                .execute(new DialogCallback<ResponseRoot<MidAutumnDetailBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<MidAutumnDetailBean>> response) {
                        detail = response.body().getResultObj();
                        // isFinishing keeps the views from being written after the user has left
                        // while the request was in flight.
                        if (detail != null && !isFinishing()) {
                            // An empty game name falls back to the screen title text.
                            tvGameName.setText(TextUtils.isEmpty(detail.getGameName()) ? getString(R.string.mid_autumn_title) : detail.getGameName());
                            tvGameDesp.setText(detail.getGameDesp());
                            // Both dates fill one formatted string resource as its two arguments,
                            // begin date first.
                            tvValidDate.setText(getString(R.string.mid_autumn_valid_date, detail.getValidBeginDate(), detail.getValidEndDate()));
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        // iv_back and tv_ok share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                if (detail != null) {
                    // The alias goes under the "gameAlias" key, the same extra key
                    // BindQRCodeActivity reads from its intent.
                    goActivity(MidAutumnQRCodeActivity.class, new NameValue("gameAlias", detail.getGameAlias()));
                }
                break;
        }
    }
}
