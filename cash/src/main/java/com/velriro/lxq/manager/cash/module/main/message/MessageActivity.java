/*
 * Shows a MessageFragment and a NoticeFragment as two tabs, in a ViewPager linked to a
 * SlidingTabLayout that opens on the first page. The activity registers with the default EventBus
 * in onCreate and unregisters in onDestroy. Both ways out, the back icon and the hardware back
 * key, go through sendUnreadAndFinish. That method posts a tagged "home_unread_msg" event and then
 * finishes the activity.
 */
package com.velriro.lxq.manager.cash.module.main.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.adapter.BasePagerAdapter;
import com.velriro.lxq.manager.cash.module.main.message.fragment.MessageFragment;
import com.velriro.lxq.manager.cash.module.main.message.fragment.NoticeFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private BasePagerAdapter pagerAdapter;

    @Override
    public int getContextResourceId() {
        return R.layout.message_activity_message;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The adapter pairs titles with fragments by position, so this array must keep the same
        // order as the fragments added below: messages at 0, notices at 1.
        String[] titles = {getString(R.string.str_message_activity_message), getString(R.string.str_message_activity_notice)};
        fragments.add(new MessageFragment());
        fragments.add(new NoticeFragment());
        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(pagerAdapter);
        // The tab layout reads its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        mTablayout.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        mTablayout.setCurrentTab(0);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        sendUnreadAndFinish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class declares a @Subscribe method, which EventBus requires before registering;
        // unregistering in onDestroy keeps the bus from holding a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(TaggedValue value) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled here. Returning true skips the default back
        // handling, so the event is posted once before finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendUnreadAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendUnreadAndFinish() {
        EventBus.getDefault().post(new TaggedValue<>("home_unread_msg"));
        finish();
    }
}
