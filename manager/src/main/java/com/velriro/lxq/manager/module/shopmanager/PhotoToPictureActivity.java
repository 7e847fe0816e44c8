/*
 * Shows one shop photo set, a ShopPhotos passed in the launching intent under "bean", inside a
 * PhotoToPictureFragment and titles the screen with its name. The activity sends toolbar and
 * back-key events to that fragment through small interfaces. The right button calls the fragment's
 * BitmapCallback.confirm. The left button and the back key ask BackHandler.handleBack whether the
 * fragment used up the back step; if so, the title and buttons are restored. If not, the screen
 * closes, and only the back-key path returns RESULT_OK with a "boolean" extra taken from
 * ResultProvider.isChanged.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.BitmapCallback;
import com.velriro.lxq.manager.bean.ShopPhotos;

public class PhotoToPictureActivity extends AbsAppCompatActivity implements BitmapCallback {
    TextView titleView;
    ImageButton rightButton;
    ImageButton leftButton;
    ShopPhotos photos;

    private Fragment fragment = null;

    @Override
    public final int getLayoutId() {
        return R.layout.commom_framelayout_menu_two;
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // The caller must supply a ShopPhotos under "bean", because the next lines read its name
        // straight away.
        photos = (ShopPhotos) intent.getSerializableExtra("bean");
        titleView = (TextView) findViewById(R.id.common_title);
        titleView.setText(photos.getName());
        fragment = PhotoToPictureFragment.newInstance(photos);
        // commitAllowingStateLoss lets the add go through even if state was already saved, where
        // commit() would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        rightButton = (ImageButton) findViewById(R.id.common_two_right_one);
        rightButton.setImageResource(R.drawable.category_pop_add);
        // The fragment must implement BitmapCallback; otherwise the cast in the click handler
        // throws.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BitmapCallback) fragment).confirm();
            }
        });
        leftButton = (ImageButton) findViewById(R.id.common_left_one);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back key, this path casts without an instanceof check and finishes
                // without setting a result, so the caller gets no "boolean" extra.
                if (((BackHandler) fragment).handleBack()) {
                    titleView.setText(photos.getName());
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.VISIBLE);
                } else finish();
            }
        });
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void loadData() {

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photos != null && outState != null) {
            // Keeps a reference to the bundle in the inherited savedState field and stores photos
            // so it comes back after recreation.
            this.savedState = outState;
            outState.putSerializable("bean", photos);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            photos = (ShopPhotos) savedInstanceState.getSerializable("bean");
        }
    }

    /**
     * 处理Back事件的接口
     */
    public interface BackHandler {
        /**
         * Returns true when the fragment handled the back step itself, which makes the activity
         * reset its title and buttons; false lets the activity close.
         */
        boolean handleBack();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch = false;
        // Only the ACTION_DOWN of the back key is handled here; every other event, including its
        // ACTION_UP, goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fragment instanceof BackHandler) {
                if (((BackHandler) fragment).handleBack()) {
                    titleView.setText(photos.getName());
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.VISIBLE);
                } else {
                    boolean isChanged = false;
                    // A fragment that does not implement ResultProvider always reports false.
                    if (fragment instanceof ResultProvider) {
                        isChanged = ((ResultProvider) fragment).isChanged();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("boolean", isChanged);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            // The key is consumed even when the fragment is not a BackHandler, so in that case
            // pressing back does nothing.
            dispatch = true;
        } else dispatch = super.dispatchKeyEvent(event);
        return dispatch;
    }

    /**
     * Tells the caller whether the fragment changed anything; the value travels back as the
     * "boolean" result extra.
     */
    public interface ResultProvider {
        public boolean isChanged();
    }

    @Override
    public final Object confirm() {
        return null;
    }
}
