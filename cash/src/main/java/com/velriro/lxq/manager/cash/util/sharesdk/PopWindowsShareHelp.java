/*
 * Shows a bottom share popup with fixed WeChat friends and Moments buttons, plus a QR-code button
 * for type 1 or a save-image button for type 2. Callers set listeners, then call initPopWindows
 * with an activity. Each click asks OnShareItemInitListener for a fresh ShareItem and sends it to
 * WeChat or to the matching listener. The popup is dismissed after every click.
 */
package com.velriro.lxq.manager.cash.util.sharesdk;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 底部分享弹窗：微信好友、朋友圈；type 1 另有二维码，type 2 另有保存图片
 */
public class PopWindowsShareHelp implements View.OnClickListener {

    /**
     * Supplies the item to share; it is called again on each click, not once.
     */
    public interface OnShareItemInitListener {
        ShareItem OnShareInitData();
    }

    public interface OnShareQRCodeClickListener {
        void OnShareQRCode(ShareItem shareItem);
    }

    public interface OnDownloadClickListener {
        void OnDownload(ShareItem shareItem);
    }

    public interface OnDismissClickListener {
        void OnDismiss(ShareItem shareItem);
    }

    private OnShareItemInitListener onShareItemInitListener;
    private OnShareQRCodeClickListener mShareQRCodeClickListener;
    private OnDownloadClickListener mDownloadClickListener;
    private OnDismissClickListener onDismissClickListener;
    private PopupWindow popupWindow;
    private Activity activity;

    public void setOnShareItemInitListener(OnShareItemInitListener listener) {
        onShareItemInitListener = listener;
    }

    public void setmShareQRCodeClickListener(OnShareQRCodeClickListener listener) {
        mShareQRCodeClickListener = listener;
    }

    public void setmDownloadClickListener(OnDownloadClickListener listener) {
        mDownloadClickListener = listener;
    }

    public void setOnDismissClickListener(OnDismissClickListener listener) {
        onDismissClickListener = listener;
    }

    /**
     * Must run before any click, since it sets the activity used by shareToWechat and the popup
     * that onClick dismisses.
     */
    public void initPopWindows(Activity activity, int type) {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.share_popwindow, null);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_share_moments).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qrcode).setOnClickListener(this);
        view.findViewById(R.id.tv_share_download).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // Type 1 shows only the QR-code button and type 2 only the download button; any other type
        // hides both.
        view.findViewById(R.id.tv_share_qrcode).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_share_download).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // Full width, content height, and focusable, so the popup takes touch input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        final View parent = activity.getWindow().getDecorView();
        // Showing is posted to the decor view so it runs after the view is attached and has a
        // window token.
        parent.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private ShareItem shareItem() {
        // Without an init listener an empty ShareItem is shared.
        return onShareItemInitListener == null ? new ShareItem() : onShareItemInitListener.OnShareInitData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wechat || id == R.id.tv_share_moments) {
            shareToWechat(shareItem(), id == R.id.tv_share_moments);
        } else if (id == R.id.tv_share_qrcode && mShareQRCodeClickListener != null) {
            mShareQRCodeClickListener.OnShareQRCode(shareItem());
        } else if (id == R.id.tv_share_download && mDownloadClickListener != null) {
            mDownloadClickListener.OnDownload(shareItem());
        } else if (id == R.id.tv_share_cancel && onDismissClickListener != null) {
            onDismissClickListener.OnDismiss(shareItem());
        }
        // Dismisses on every click, even when the matching listener is null.
        popupWindow.dismiss();
    }

    private void shareToWechat(ShareItem item, boolean moments) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // Shows a toast and shares nothing when WeChat is not installed.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(R.string.share_wechat_not_installed);
            return;
        }
        WXMediaMessage message;
        // Share type 2 with a bitmap sends an image; every other case sends a web page with the
        // item's URL, title and text.
        if (item.getShareType() == 2 && item.getBitmap() != null) {
            message = new WXMediaMessage(new WXImageObject(item.getBitmap()));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = item.getUrl();
            message = new WXMediaMessage(webpage);
            message.title = item.getTitle();
            message.description = item.getText();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // Moments posts to the timeline; otherwise the message goes to a chat.
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
