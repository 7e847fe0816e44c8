/*
 * Shows a banner ad sized to the screen width and opens the help center page when it is tapped.
 * initEvent sizes the image and calls getAd, which requests the ad list for the app's area code.
 * The callback builds full image URLs from the returned items and loads the first one into the
 * ImageView.
 */
package com.velriro.lxq.manager.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.AdListBean;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.webview.StringWebActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AdFragment extends AbsFragment {
    /**
     * Set in initEvent and used only to read areaCode for the ad request, so getAd must run after
     * it is assigned.
     */
    protected AppContext application;
    private ImageView adImage;
    private FrameLayout.LayoutParams imageParams;
    /**
     * Collects one full URL per returned ad. Only index 0 is ever displayed.
     */
    private List<String> imageUrls;
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    public final void initData() {
        adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
    }

    @Override
    public final void initListener() {
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BundleBean bundleBean = new BundleBean();
                // The tap always opens the fixed "shopexplain" help preview, whichever ad is
                // shown. The bean's type 10 goes to StringWebActivity unchanged.
                String url = CommonUtils.mUtils.getHTTP_LXQ_HELP_PREVIEW("shopexplain");
                bundleBean.setUrl(url);
                bundleBean.setTitle("帮助中心");
                bundleBean.setType(10);

                Intent intent = new Intent(appContext, StringWebActivity.class);
                intent.putExtra("bean", bundleBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public final void initEvent() {
        application = (AppContext) hostActivity.getApplicationContext();
        // Fixes the height at 0.57 of the screen width. For example, a 1080-pixel-wide screen
        // gives (int) 615.6 = 615 pixels tall.
        imageParams = new FrameLayout.LayoutParams(AppContext.getScreenWidth(), (int) (AppContext.getScreenWidth() * 0.57));
        adImage.setLayoutParams(imageParams);
        imageUrls = new ArrayList<>();

        getAd();

    }

    private void getAd() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("cityCode", application.areaCode));
        params.add(new OkHttpUtils.Param("code", "AND0017"));
        params.add(new OkHttpUtils.Param("clientType", "android"));
        getModel("https://shopapi.example/v1/ads/ad-list?", params, ResponseRoot.class, callback, this);
    }

    ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(Object obj, int controlFlag) {
            if (obj != null) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                if (responseRoot.getResultCode() == 1) {
                    if (!TextUtils.isEmpty(responseRoot.getResultObj())) {
                        List<AdListBean> list = JsonUtils.parseList(responseRoot.getResultObj(), AdListBean.class);
                        // An empty or unparsable list returns quietly, leaving the image unloaded
                        // and showing no toast.
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        for (AdListBean b : list) {
                            // Each item's itemurl is a path appended to the fixed image host.
                            String Url = "http://pic.example/ad/" + b.getItemurl();
                            imageUrls.add(Url);
                        }

                        adImage.setLayoutParams(imageParams);

                        ImageLoader.getInstance().load(hostActivity, imageUrls.get(0), adImage);
                    }
                } else {
                    // Any resultCode other than 1 shows the server's message as a toast.
                    ToastUtils.show(appContext, responseRoot.getResultMsg());
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
}
