/*
 * Lets a page in the web screen ask the app to share an activity. The base class registers the
 * bridge from createBridge under the name taken from the launch bean. Page script calls
 * shareActivity with a JSON string, and the parsed fields are kept on the activity. The share
 * listener then copies those fields into the outgoing share item.
 */
package com.velriro.lxq.manager.module.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.velriro.lxq.manager.module.home.ActivityShareBean;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;

public class ActivityWebViewActivity extends BaseWebview2Activity {

    String sharePage;
    String shareContent;
    String shareTitle;
    String shareThumbUrl;
    private ShareHelper shareManager;

    @Override
    public JsBridge createBridge() {
        // Called from the base class's initData only when a launch bean exists, so without one the
        // page gets no bridge.
        return new ShareJsBridge(this);
    }


    final class ShareJsBridge implements JsBridge {
        private Context context;

        public ShareJsBridge(Context context) {
            this.context = context;
        }

        @Override
        public void annotationMethod() {

        }

        @JavascriptInterface
        public void shareActivity(String keyValue) {
            // Null or empty JSON only shows a toast, and JSON that parses to a null bean is
            // dropped with no message.
            if (TextUtils.isEmpty(keyValue)) {
                ToastUtils.show("分享内容为空");
            } else {
                ActivityShareBean bean = JsonUtils.fromJson(keyValue, ActivityShareBean.class);
                if (bean != null) {
                    shareContent = bean.getShareContent();
                    shareTitle = bean.getShareTitle();
                    shareThumbUrl = "http://pic.example/" + bean.getShareThumbnail();
                    sharePage = bean.getSharePage();

                    // A new helper is made on each call. The listener reads the outer fields only
                    // when onShare runs, so a later call replaces what an earlier one sends.
                    shareManager = new ShareHelper();
                    shareManager.setShareListener(new ShareHelper.ShareListener() {
                        @Override
                        public void onShare(ShareItem shareItem) {
                            // With no share page the item passes through unchanged.
                            if (!TextUtils.isEmpty(sharePage)) {
                                shareItem.setShareType(4);
                                shareItem.setUrl(sharePage);
                                shareItem.setText(shareContent);
                                shareItem.setTitle(shareTitle);
                                shareItem.setActivity(true);
                                shareItem.setThumbPic(shareThumbUrl);
                            }
                        }
                    });
                    shareManager.share(ActivityWebViewActivity.this, 3);

                }

            }
        }
    }

    @Override
    public void initData() {
        super.initData();


    }
}
