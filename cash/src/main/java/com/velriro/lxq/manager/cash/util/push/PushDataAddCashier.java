/*
 * Handles push type 16. It plays no custom sound, shows the title trimmed on Meizu devices, and
 * points the Intent at CashierManagerActivity.
 */
package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.CashierManagerActivity;
import com.velriro.lxq.manager.cash.util.MobileInfoUtils;
import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;

public class PushDataAddCashier extends PushDataImpl {

    @Override
    public Uri getgetSound(Context context) {
        return null;
    }


    @Override
    public String getContentText(PushBeanResult pushBeanResult) {
        String content = TextUtils.isEmpty(pushBeanResult.getTitle()) ? "" : pushBeanResult.getTitle();
        String brand = MobileInfoUtils.getManufacturer();
        // 仅魅族去掉结尾的中文感叹号！
        if (brand.equals("meizu")) {
            if (!TextUtils.isEmpty(content) && content.endsWith("！")) {
                // split keeps only the text before the first "！", not just the final one. Example:
                // "新收银员已添加！请查看！" becomes "新收银员已添加".
                return content.split("！")[0];
            }
        }
        return content;
    }

    @Override
    public boolean toIntentParams(PushBeanResult pushBeanResult, Context context, Intent intent) {
        intent.setClass(context, CashierManagerActivity.class);
        return true;
    }
}
