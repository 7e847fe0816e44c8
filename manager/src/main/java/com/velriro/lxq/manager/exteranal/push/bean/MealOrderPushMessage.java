/*
 * Points the push intent at CommonWebViewActivity. Its params-url extra is a fixed page address
 * that ends in the push's relationId, used as the article id.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

import android.content.Context;
import android.content.Intent;

import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;

public class MealOrderPushMessage extends PushMessage {

    @Override
    public void fillIntent(PushBeanResult result, Context context, Intent intent) {
        intent.setClass(context, CommonWebViewActivity.class);
        intent.putExtra("params-url", "http://m.shop.example//wap/shop/schoolArticleDetail?articleId=" + result.getRelationId());
    }
}
