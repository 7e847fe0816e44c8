/*
 * Coupon version of MemberCardActivity: it only supplies the page title and, for each use status
 * it is given, a new CouponCardFragment.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.app.Fragment;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.fragment.CouponCardFragment;

/**
 * 会员的优惠券
 */
public class CouponCardActivity extends MemberCardActivity {

    @Override
    protected int getTitleId() {
        return R.string.member_coupon_card_title;
    }

    @Override
    protected Fragment newPage(String useStatus) {
        return CouponCardFragment.newInstance(useStatus);
    }
}
