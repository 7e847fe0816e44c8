/*
 * Shows one advertisement image that opens the advertised article in a web view when tapped.
 * newInstance stores the MainADBean in the arguments under "bean", and onCreate reads it back.
 * Without that argument, adBean stays null, and the image is neither loaded nor clickable.
 * initView finds the image and sets its click handler. initData then sizes the image and loads the
 * picture, so it relies on initView having run first.
 */
package com.velriro.lxq.manager.cash.module.home.framgent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseFragment;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.module.home.bean.MainADBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

/**
 * 首页广告页
 *
 */

public class MainADFragment extends BaseFragment {
    private MainADBean adBean;
    private ImageView adImage ;

    public static MainADFragment newInstance(MainADBean adBean) {
        MainADFragment fragment = new MainADFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", adBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_main_ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            adBean = (MainADBean)bundle.getSerializable("bean");
        }
    }

    @Override
    public void initView() {
        adImage = (ImageView) rootView.findViewById(R.id.iv_pic);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adBean != null) {
                    // The article URL is passed to the web view under the key "params-url"; taps
                    // do nothing while adBean is null.
                    openActivity(CommonWebViewActivity.class, new NameValue("params-url", adBean.getArticleUrl()));
                }
            }
        });
    }

    @Override
    public void initData() {
        // The image spans the full screen width with a height of a quarter of that width; for
        // example, 1080 px wide gives 270 px tall.
        int screenWidth = DisplayUtil.getDisplayMetrics(activity).widthPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int)(screenWidth * 0.25));
        adImage.setLayoutParams(layoutParams);
        if (adBean != null) {
            GlideImageHelp.getInstance().display(activity, StringBuilderUtils.getPicPath(adBean.getAdvertPic()), adImage);
        }

    }
}
