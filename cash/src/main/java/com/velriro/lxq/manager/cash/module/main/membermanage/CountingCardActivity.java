/*
 * Counting card version of MemberCardActivity: it only supplies the page title and, for each use
 * status it is given, a new CountintCardFragment.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.app.Fragment;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.fragment.CountintCardFragment;

/**
 * 会员的计次卡
 */
public class CountingCardActivity extends MemberCardActivity {

    @Override
    protected int getTitleId() {
        return R.string.member_counting_card_title;
    }

    @Override
    protected Fragment newPage(String useStatus) {
        return CountintCardFragment.newInstance(useStatus);
    }
}
