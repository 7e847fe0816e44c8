/*
 * Discount card version of MemberCardActivity: it only supplies the page title and, for each use
 * status it is given, a new DiscountCardFragment.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.app.Fragment;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.fragment.DiscountCardFragment;

/**
 * 会员的折扣卡
 */
public class DiscountCardActivity extends MemberCardActivity {

    @Override
    protected int getTitleId() {
        return R.string.member_discount_card_title;
    }

    @Override
    protected Fragment newPage(String useStatus) {
        return DiscountCardFragment.newInstance(useStatus);
    }
}
