/*
 * Popup that shows one ad image from a MainADBean. newInstance stores the bean in the fragment
 * arguments, and onCreate reads it back. onCreateView sizes and loads the image, and
 * onActivityCreated applies the same size to the dialog window. On every dismissal, onDismiss
 * records today's day string and the ad's id in AdConfig, then tells the listener.
 */
package com.velriro.lxq.manager.cash.module.home.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.AdConfig;
import com.velriro.lxq.manager.cash.module.home.bean.MainADBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

import java.util.Date;

public class AdDialog extends DialogFragment {

    private MainADBean adBean;
    private int dialogWidth, dialogHeight;
    private AdClickListener clickListener;

    /**
     * Passing the bean through arguments lets onCreate recover it when the system recreates the
     * fragment.
     */
    public static AdDialog newInstance(MainADBean adBean) {
        AdDialog dialog = new AdDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", adBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            adBean = (MainADBean) bundle.getSerializable("bean");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialog);


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_ad_pop, container);
        ImageView imageView = view.findViewById(R.id.iv_pic);
        // Width is 90% of the display width and height is 1.2 times that, and the image is inset
        // by the dp15 dimension on every side. Example: a display 1080 px wide gives 972 by 1166
        // (1166.4 truncated), and with 45 px padding the image is 882 by 1076.
        dialogWidth = (int) (DisplayUtil.getDisplayMetrics(App.getInstance()).widthPixels * 0.9);
        dialogHeight = (int) (dialogWidth * 1.2);
        int padding = (int) getResources().getDimension(R.dimen.dp15);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dialogWidth - (2 * padding), dialogHeight - (2 * padding));
        layoutParams.setMargins(padding, padding, padding, padding);
        imageView.setLayoutParams(layoutParams);
        GlideImageHelp.getInstance().display(App.getInstance(), StringBuilderUtils.getPicPath(adBean.getAdvertPic()), imageView);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // After a tap, onAdClick runs first and onAdDismiss follows through onDismiss,
                    // so the listener receives both calls.
                    clickListener.onAdClick();
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }


    // 用 commitAllowingStateLoss() 提交,Activity 已保存状态后再 show() 也不会抛异常
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window exists only once the dialog is created, so the size from onCreateView is
        // applied here. onCreateView runs earlier in the lifecycle, so dialogWidth and
        // dialogHeight are already set.
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PopAnimStyleBottom);

    }

    public void setOnAdClickListener(AdClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether from the close button, an image tap or a cancel, so
        // the ad counts as shown however it ends.
        if (adBean != null) {
            //记录当前广告今日已展示
            AdConfig.getInstance().saveShownRecord(DateUtils.getDay(new Date()));
            // The same saveShownRecord call stores both the day string and the ad's id.
            AdConfig.getInstance().saveShownRecord(adBean.getId());
        }
        if (clickListener != null) {
            clickListener.onAdDismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the bean and listener stops the destroyed fragment from holding them.
        adBean = null;
        clickListener = null;
        super.onDestroy();
    }
}
