/*
 * Fills a text view with the withdrawal range from a bonus account, optionally followed by the
 * amount that can still be withdrawn.
 */
package com.velriro.lxq.manager.cash.util;

import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.BonusAccoutInfoBean;

public class CommonUtil {
    public static void setWithdrawalRange(TextView textView, BonusAccoutInfoBean info, boolean showRemain) {
        // The text is left untouched when the info or either bound is missing.
        if (info == null || info.getCanTakeMoneyMin() == null || info.getCanTakeMoneyMax() == null) {
            return;
        }
        String range = textView.getContext().getString(R.string.bonus_withdraw_range,
                info.getCanTakeMoneyMin().toPlainString(), info.getCanTakeMoneyMax().toPlainString());
        if (showRemain) {
            // The remaining amount is shown with two decimals, so 12.5 appears as 12.50.
            range += textView.getContext().getString(R.string.bonus_withdrawable_money, String.format("%.2f", info.getCanTakeMoney()));
        }
        textView.setText(range);
    }
}
