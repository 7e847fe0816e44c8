/*
 * Handles push type 13. It plays no custom sound, shows the title trimmed on Meizu devices, and
 * opens CommonWebViewActivity on an article page chosen by the push's relation id.
 */
package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.util.MobileInfoUtils;
import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

public class PushDataSystemNotice extends PushDataImpl {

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
                return content.split("！")[0];
            }
        }
        return content;
    }

    @Override
    public boolean toIntentParams(PushBeanResult pushBeanResult, Context context, Intent intent) {
        intent.setClass(context, CommonWebViewActivity.class);
        // The relation id is appended unencoded as the articleId query value. For example, a
        // relationId of 42 ends the URL with articleId=42.
        intent.putExtra("params-url", "http://m.merchant.example/apptransfer/schoolArticleDetail?articleId=" + pushBeanResult.getRelationId());
        return true;
    }
}
