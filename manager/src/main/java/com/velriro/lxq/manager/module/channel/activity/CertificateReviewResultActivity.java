/*
 * Shows the result page of a qualification review in a fragment container. initEvent reads the
 * type extra, as an int or as a string, plus the channel code, then picks a success, in-review or
 * failure fragment and shows it unless a restored one is already there. The activity is registered
 * with EventBus from onCreate to onDestroy. A FinishEvent of type 2 whose status is not 1 replaces
 * the shown page with the failure fragment. Leaving through the title bar's left view or the back
 * key posts FinishEvent(3) before finishing.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.event.FinishEvent;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.channel.fragment.CertificateReviewResultCommitFragment;
import com.velriro.lxq.manager.module.channel.fragment.CertificateReviewResultFailFragment;
import com.velriro.lxq.manager.module.channel.fragment.CertificateReviewResultSuccessFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资质认证 审核结果
 */
public class CertificateReviewResultActivity extends AbsAppCompatActivity {

    protected AppContext appContext;

    /**
     * 1 means success, 2 in review and 3 failure; 2 is also the fallback when the extra is missing
     * or unreadable.
     */
    private int resultType;

    /**
     * The page currently shown; event passes it to switchFragment as the page being replaced.
     */
    private Fragment resultFragment;

    /**
     * Stays empty unless the intent carries channelCode; it is put into the arguments of whichever
     * result page is shown.
     */
    private String channelCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.all_framelayout;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "资质认证", "");
        externalHelper.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers hear of the exit before this page closes; ChannelActivity, for one,
                // reloads its list on type 3.
                EventBus.getDefault().post(new FinishEvent(3));
                CertificateReviewResultActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events stop reaching this page once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery puts the handler on the UI thread, which it needs because it changes the title
     * and fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(FinishEvent finishEvent) {
        // For example, type 2 with status 0 shows the failure page, while type 2 with status 1, or
        // any other type, changes nothing.
        if (finishEvent.type == 2 && finishEvent.status != 1) {//审核失败， 重新提交
            Fragment fragment = new CertificateReviewResultFailFragment();
            Bundle bundle = new Bundle();
            externalHelper.setTitle("审核失败");
            bundle.putString("channelCode", channelCode);
            fragment.setArguments(bundle);
            switchFragment(fragment, resultFragment);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        appContext = (AppContext) getApplicationContext();
        try {
            // getIntExtra returns 2 both for a stored 2 and when no int is stored, so a 2 triggers
            // a second read of the same key as a string. A string "3" gives 3, while a missing or
            // non-numeric string throws and the catch resets to 2.
            resultType = getIntent().getIntExtra("type", 2);
            if (resultType == 2) {
                resultType = Integer.parseInt(getIntent().getStringExtra("type"));
            }
        } catch (Exception e) {
            resultType = 2;
        }
        if (getIntent().hasExtra("channelCode")) {
            channelCode = getIntent().getStringExtra("channelCode");
        }
        Bundle bundle = new Bundle();
        switch (resultType) {
            case 1:
                externalHelper.setTitle("审核成功");
                resultFragment = new CertificateReviewResultSuccessFragment();
                break;
            case 2:
                externalHelper.setTitle("审核中");
                resultFragment = new CertificateReviewResultCommitFragment();

                break;
            case 3:
                externalHelper.setTitle("审核失败");
                resultFragment = new CertificateReviewResultFailFragment();
                break;
            default:
                break;
        }
        // A page restored after the activity is recreated is kept, so no second one is stacked
        // on it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
        if (restored != null) {
            resultFragment = restored;
            return;
        }
        // Only a fresh start gets here: the chosen page receives the channel code and is shown
        // with no page to replace.
        bundle.putString("channelCode", channelCode);
        resultFragment.setArguments(bundle);
        switchFragment(resultFragment, null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event is handled, so one press of back finishes the page once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key posts FinishEvent(3) and closes this page. Returning true consumes the
            // key, so the default back handling does not run here.
            EventBus.getDefault().post(new FinishEvent(3));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
