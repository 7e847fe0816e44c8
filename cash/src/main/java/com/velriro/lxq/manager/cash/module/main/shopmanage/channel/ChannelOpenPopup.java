/*
 * Shows a centred popup that introduces channel opening, and dims the screen behind it.
 * showOpenPopup inflates the layout, sizes the picture and text areas from the screen width, fills
 * in a clickable agreement line and opens the PopupWindow over contentView. The agreement line
 * comes from buildAgreementText, whose two click spans each pass a web address to openWebPage,
 * which starts the in-app web screen. The confirm button starts the channel list screen through
 * openChannelActivity and then dismisses the popup, while the close button only dismisses it.
 * setWindowAlpha dims the activity window while the popup shows, and the dismiss listener restores
 * full brightness however the popup is closed.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelActivity;
import com.velriro.lxq.manager.cash.module.my.login.span.ClickListenerSpan;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.widget.ShapeImageView;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

/**
 * 渠道开通弹窗
 */

public class ChannelOpenPopup {

    public static void showOpenPopup(final Activity activity, View contentView) {

        //加载弹窗的布局
        final View root = LayoutInflater.from(activity).inflate(R.layout.channel_pop_open, null);

        //定位界面元素
        ShapeImageView ivPic = (ShapeImageView) root.findViewById(R.id.iv_pic);

        RelativeLayout rlTop = (RelativeLayout) root.findViewById(R.id.rl_top);

        TextView tvContent = (TextView) root.findViewById(R.id.tv_content);

        TextView tvAgreement = (TextView) root.findViewById(R.id.tv_agreement);

        //计算图片的高度
        int padding = (int) activity.getResources().getDimension(R.dimen.dp15);

        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(activity);

        // The popup is 90% of the screen width, and the top block and picture are that width minus
        // 15dp on each side. Example: a 1080px screen with dp15 = 45px gives width 972 and
        // contentWidth 882.
        int width = (int) (displayMetrics.widthPixels * 0.9);

        int contentWidth = width - padding * 2;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, 0);
        rlTop.setLayoutParams(params);

        // The picture keeps a 2:1 ratio, so a width of 882px gives a height of 441px.
        ivPic.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, (int) (contentWidth * 0.5)));

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is 28% of contentWidth, so 882 gives 246px after the int cast.
        contentParams.setMargins(0, (int) (contentWidth * 0.28), 0, 0);
        tvContent.setLayoutParams(contentParams);


        //用户协议跳转界面
        tvAgreement.setText(buildAgreementText(activity));
        // LinkMovementMethod routes taps to the click spans, and without it the agreement titles
        // cannot be clicked. The transparent highlight colour hides the tint drawn on a pressed
        // span.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));


        // The view passed here is replaced by setContentView(root) below, so only the width and
        // the focusable flag take effect, and the height wraps the content.
        final PopupWindow popupWindow = new PopupWindow(activity.getCurrentFocus(), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(R.style.PopAnimStyleBottom);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置PopupWindow的View
        popupWindow.setContentView(root);
        //设置PopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);

        // Dimming starts only after the popup is shown, and the dismiss listener set right after
        // returns the alpha to 1.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.6f, activity);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f, activity);
            }
        });

        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close only dismisses, and the dismiss listener still resets the window alpha.
                popupWindow.dismiss();
            }
        });

        root.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The channel list starts first, then the popup is dismissed.
                openChannelActivity(activity);

                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置窗口背景透明度
     */
    private static void setWindowAlpha(float bf, Activity activity) {
        // Changes the alpha of the whole activity window, not the popup: 0.6 dims everything while
        // the popup shows and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bf;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 创建渠道开通协议和二维码收银协议的文字
     */
    private static SpannableString buildAgreementText(final Activity activity) {

        //协议点击事件
        View.OnClickListener agreementClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = StringBuilderUtils.getChannelOpenAgreement();

                openWebPage(activity, url);
            }
        };

        //二维码收银协议点击事件
        View.OnClickListener qrAgreementClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = StringBuilderUtils.getQRCodePayAgreement();

                openWebPage(activity, url);
            }
        };
        // The string must hold two 《》 titles: the first pair becomes the channel-opening agreement
        // link and the last pair the QR-code payment agreement link. Example: for 同意《A》和《B》 the
        // indexes are index0=2, index1=5, index2=6 and index3=9, so the spans cover 《A》 and 《B》
        // with their brackets. With a single pair, both spans cover the same text. With no pair,
        // indexOf gives -1 and setSpan throws.
        String str = activity.getString(R.string.channel_open_agree);

        int index0 = str.indexOf("《");
        int index1 = str.indexOf("》") + 1;

        int index2 = str.lastIndexOf("《");
        int index3 = str.lastIndexOf("》") + 1;


        SpannableString string = new SpannableString(str);
        string.setSpan(new ClickListenerSpan(agreementClick), index0, index1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new ClickListenerSpan(qrAgreementClick), index2, index3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置文字的颜色
        string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_clickable)), index0, index1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_clickable)), index2, index3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * 打开app内置H5
     */
    private static void openWebPage(Activity activity, String url) {

        // Both agreement links pass through here, so they open in the same in-app web screen.
        Intent intent = new Intent();

        intent.setClass(activity, CommonWebViewActivity.class);

        intent.putExtra("params-url", url);

        activity.startActivity(intent);
    }


    /**
     * 打开渠道列表
     */
    private static void openChannelActivity(Activity activity) {

        // Started as a plain activity, with no extras and no result request.
        Intent intent = new Intent(activity, ChannelActivity.class);

        activity.startActivity(intent);
    }

}
