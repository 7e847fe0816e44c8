/*
 * Shows a three-page swipeable guide of images with a title and caption under the pager, and
 * offers buttons that open the login or registration screen. initData starts the app's SDKs and,
 * if AccountManager already reports a logged-in account, opens HomeActivity and closes this
 * screen. initView builds one ImageView per guide image, gives them to the pager adapter and
 * listens to scrolling. While the user drags, handleScrollOffset switches the caption once the
 * swipe passes the halfway point and fades the text toward that point; onPageSelected then sets
 * the text for the settled page. The three guide arrays are indexed by the same page position.
 */
package com.velriro.lxq.manager.cash.module.my.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.my.login.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 登陆界面
 */
public class LoginGuideActivity extends BaseActivity {
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.tv_guide_title)
    TextView mTvGuideTitle;
    @BindView(R.id.tv_guide_content)
    TextView mTvGuideContent;
    /**
     * Scroll offset from the previous nonzero scroll callback, compared with the new one to tell
     * the drag direction.
     */
    private float lastOffset = 0;
    /**
     * Index into guideTitles and guideContents of the text now on screen.
     */
    private int currentIndex = 0;

    @Override
    public void initView() {
        // Fills in the first page's text before any scroll or selection callback has fired.
        mTvGuideTitle.setText(guideTitles[currentIndex]);
        mTvGuideContent.setText(guideContents[currentIndex]);
        mContext.getResources().getDimensionPixelOffset(R.dimen.dp25);
        int padding15 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        ArrayList<ImageView> imageViews = new ArrayList<>();
        // The pager gets one page per drawable, so guideTitles and guideContents need at least
        // guideImages.length entries.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(guideImages[i]);
            imageView.setPadding(padding15, 0, padding15, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViews.add(imageView);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(imageViews, mVpContent);
        mVpContent.setAdapter(adapter);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LoginGuideActivity.this.handleScrollOffset(position, positionOffset);

            }

            @Override
            public void onPageSelected(int position) {
                // Runs when a page is settled on and sets its text, overriding whatever the
                // mid-drag logic showed.
                currentIndex = position;
                mTvGuideTitle.setText(guideTitles[position]);
                mTvGuideContent.setText(guideContents[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * position is the left page of the two being shown and offset is how far (0 to 1) the next
     * page has slid in. For example, dragging from page 0, the offset rising past 0.5 shows page
     * 1's text, and a drag that turns back down through 0.5 (while above 0.1) restores page 0's
     * text.
     */
    private void handleScrollOffset(int position, float offset) {
        if (offset != 0) {
            // A rising offset below 0.9 means the next page is coming in.
            if (lastOffset < offset && offset < 0.9) {
                //向左滑动
                if (lastOffset < 0.5 && offset >= 0.5) {
                    // Stops the index from running past the last page.
                    if (position + 1 < guideTitles.length) {
                        currentIndex = position + 1;
                        mTvGuideTitle.setText(guideTitles[currentIndex]);
                        mTvGuideContent.setText(guideContents[currentIndex]);
                    }
                }
            } else if (lastOffset > offset) {
                //向右滑动
                if (offset > 0.1 && lastOffset > 0.5 && offset <= 0.5) {
                    if (position >= 0) {
                        // A falling offset means the drag is turning back toward the page at
                        // position.
                        currentIndex = position;
                        mTvGuideTitle.setText(guideTitles[currentIndex]);
                        mTvGuideContent.setText(guideContents[currentIndex]);
                    }
                }
            }
            // Only nonzero offsets are stored, so a settled page leaves the last drag's offset in
            // place.
            lastOffset = offset;
        }

        if (offset != 0) {
            // Alpha is 255 at the page edges and 55 at the midpoint: offset 0.1 gives 0.4 * 200 /
            // 0.5 + 55 = 215, and offset 0.5 gives 55.
            int textAlpha = (int) ((Math.abs(offset - 0.5) * 200) / 0.5) + 55;
            mTvGuideTitle.setTextColor(mTvGuideTitle.getTextColors().withAlpha(textAlpha));
            mTvGuideContent.setTextColor(mTvGuideContent.getTextColors().withAlpha(textAlpha));
        }
    }

    @Override
    public void initData() {
        // The SDKs are started before the login check, so this runs whether or not the screen
        // leaves.
        App.getInstance().initSdks();
        if (AccountManager.getInstance().isLoggedIn()) {
            goActivity(HomeActivity.class);
            // Closing this screen after opening HomeActivity means Back does not return to the
            // guide.
            finish();
        }
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                goActivity(LoginActivity.class);
                break;
            case R.id.tv_register:
                goActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContextResourceId() {
        return R.layout.login_activity_login_guide;
    }

    /**
     * Page images, titles and captions, matched by position.
     */
    int[] guideImages = {R.drawable.ic_guide1, R.drawable.ic_guide2, R.drawable.ic_guide3};
    String[] guideTitles = {"好生意，在街上", "门店收银，安全便捷", "小生意，大未来"};
    String[] guideContents = {"手机店铺，十万商家开店必备", "到账快，费率低，智能账单一手掌握", "线上线下，开启你的新零售"};
}
