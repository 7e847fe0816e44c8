/*
 * Hosts PhotoManagerFragment and routes the title-bar buttons and the back key to it. The right
 * button asks the fragment for its selection through BitmapCallback. The left button and the back
 * key both ask the fragment's BackHandler whether it handled the step; if it did, the title and
 * buttons are reset, otherwise the activity finishes. When started with the boolean extra set, the
 * right button is clicked once on the first window focus.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.BitmapCallback;

public class PhotoManagerActivity extends AbsAppCompatActivity implements BitmapCallback {
    /**
     * Read from the "boolean" extra; it triggers one automatic right-button click in
     * onWindowFocusChanged.
     */
    private boolean openOnStart;
    private Fragment currentFragment = null;
    /**
     * Makes the automatic click fire only on the first focus gain, not when focus returns from a
     * dialog or another screen.
     */
    private boolean firstFocus = true;
    TextView titleText;
    ImageButton rightButton, leftButton;

    @Override
    public final int getLayoutId() {
        return R.layout.commom_framelayout_menu_two;
    }

    @Override
    public final void initView() {
        openOnStart = getIntent().getBooleanExtra("boolean", false);
        titleText = (TextView) findViewById(R.id.common_title);
        titleText.setText("图片管理");
        rightButton = ((ImageButton) findViewById(R.id.common_two_right_one));
        rightButton.setImageResource(R.drawable.category_pop_add);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the current fragment to BitmapCallback; the returned value is not used
                // here.
                BitmapCallback bitmapCallback = (BitmapCallback) currentFragment;
                bitmapCallback.getSelectedResult();
            }
        });
        leftButton = (ImageButton) findViewById(R.id.common_left_one);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((PhotoToPictureActivity.BackHandler) currentFragment).handleBack()) {
                    titleText.setText("图片管理");
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.VISIBLE);
                } else
                    finish();
            }
        });
    }

    @Override
    public final void initData() {
        currentFragment = new PhotoManagerFragment();
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, currentFragment).commitAllowingStateLoss();
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for focus means layout and the fragment add have already run before the click.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            if (openOnStart && rightButton != null)
                rightButton.performClick();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on key down only and consumes it; the matching key-up event falls through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If the fragment does not implement BackHandler, the back key is consumed and nothing
            // happens.
            if (!(currentFragment instanceof PhotoToPictureActivity.BackHandler))
                return true;
            if (((PhotoToPictureActivity.BackHandler) currentFragment).handleBack()) {
                titleText.setText("图片管理");
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
            } else
                finish();

            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final Object getSelectedResult() {
        // The activity has no selection of its own; the fragment supplies the real one.
        return null;
    }
}
