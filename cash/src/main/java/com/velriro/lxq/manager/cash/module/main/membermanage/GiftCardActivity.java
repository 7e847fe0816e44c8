/*
 * Supplies the gift-card title and a GiftCardFragment for each use status, so the shared two-tab
 * card screen lists gift cards.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.support.v4.app.Fragment;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.fragment.GiftCardFragment;

/**
 * 会员的礼品卡
 */
public class GiftCardActivity extends MemberCardActivity {

    @Override
    protected int getTitleId() {
        return R.string.member_gift_card_title;
    }

    @Override
    protected Fragment newPage(String useStatus) {
        // The base screen calls this twice, first with "1" and then with "0".
        return GiftCardFragment.newInstance(useStatus);
    }
}
