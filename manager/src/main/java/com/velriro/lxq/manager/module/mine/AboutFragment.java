/*
 * Shows an about page: initData looks up the top image and the version label and sizes the image
 * from the screen width, then initEvent builds the version line with SpannableBuilder and sets it
 * on the label, so initData must have run before initEvent.
 */
package com.velriro.lxq.manager.module.mine;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.SpannableBuilder;

/**
 * 这个类的作用：关于我们
 */

public class AboutFragment extends AbsFragment {

    private ImageView ivTop;
    private TextView tvVersion;

    @Override
    public final int getLayoutId() {
        return R.layout.lay_person_about;
    }

    @Override
    public final void setup() {

    }

    @Override
    public final void initData() {
        ivTop = (ImageView) rootView.findViewById(R.id.iv_top);
        tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
        // Height is 70% of the screen width, truncated by the cast; a 1080 px wide screen gives
        // 756 px.
        int Htop = (int) (ScreenUtils.getDisplayMetrics(appContext).widthPixels * 0.7);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Htop);
        // The new params replace the ones inflated from the layout, so any margins or rules set
        // there for this image are lost.
        ivTop.setLayoutParams(topParams);
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        // The cast fails with ClassCastException if the application object is not an AppContext.
        AppContext applicationContext = (AppContext) hostActivity.getApplicationContext();
        // The version name, prefixed with V, sits between the two delimiter characters passed to
        // setDelimiters, which marks it off from the app name for SpannableBuilder.
        SpannableBuilder builder = SpannableBuilder.from("在街上收银 <V" + AppTools.tools.getVersionName(applicationContext) + ">")
                .setDelimiters("<>");
        builder.highlightColor = ContextCompat.getColor(appContext, R.color.app_theme_txt_color);
        builder.textColor = ContextCompat.getColor(appContext, R.color.black);
        CharSequence ver = builder.build();
        tvVersion.setText(ver);
    }
}
