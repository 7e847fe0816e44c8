/*
 * Shares through the system chooser. share creates an empty ShareItem, lets the ShareListener fill
 * it, then sends its title, text and URL as a plain-text ACTION_SEND intent. show and
 * share(Activity) lead to the same call.
 */
package com.velriro.lxq.manager.utils.sharesdk;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {
    private ShareListener shareListener;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void share(Activity activity, int type) {
        ShareItem item = new ShareItem();
        // Without a listener the item's fields stay null and are written into the intent as
        // "null".
        if (shareListener != null) {
            shareListener.onShare(item);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.title);
        // Text and URL travel in one extra, joined by a space.
        intent.putExtra(Intent.EXTRA_TEXT, item.text + " " + item.url);
        // The item title also heads the chooser dialog.
        activity.startActivity(Intent.createChooser(intent, item.title));
    }

    private QrCodeListener qrCodeListener;

    public void setQrCodeListener(QrCodeListener qrCodeListener) {
        this.qrCodeListener = qrCodeListener;
    }

    public void show(Activity activity, int type) {
        share(activity, type);
    }

    public interface QrCodeListener {
        void onQrCodeClick();
    }

    public interface ShareListener {
        void onShare(ShareItem shareItem);
    }

    public void share(Activity activity) {
        share(activity, 0);
    }

    private OnSaveListener saveListener;
    public OnCancelListener cancelListener;

    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public interface OnSaveListener {
        void onSave();
    }

    public interface OnCancelListener {
    }
}
