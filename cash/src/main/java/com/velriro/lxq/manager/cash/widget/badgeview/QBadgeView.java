/*
 * Implements Badge as a TextView. bindTarget swaps the target out of its parent for a new
 * FrameLayout that holds the target and this badge. The setters then style the badge through one
 * shared background drawable and one layout params object. The badge starts hidden, red, with
 * white centred text in the top end corner, and appears once setBadgeNumber gets a positive count.
 */
package com.velriro.lxq.manager.cash.widget.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标控件包进一个FrameLayout，在其角上显示数字；数字为0时隐藏，大于99显示99+
 */
public class QBadgeView extends TextView implements Badge {
    private final GradientDrawable background = new GradientDrawable();
    /**
     * Shared by the setters; each change applies it again with setLayoutParams so new gravity or
     * margins take effect.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
    private int badgeNum;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Rounded ends come from the 10 dp radius.
        background.setCornerRadius(dp(10));
        background.setColor(Color.RED);
        setBackground(background);
        setLayoutParams(params);
        setVisibility(GONE);
    }

    /**
     * Example: 10 dp at density 3 gives 30 px.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public Badge bindTarget(View targetView) {
        // A target with no parent is left alone, and the badge is then added nowhere.
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            // The target keeps its width and height inside the container. The container takes over
            // the target's original params and index, so the parent's layout is otherwise
            // unchanged.
            container.addView(targetView, new FrameLayout.LayoutParams(targetParams.width, targetParams.height));
            container.addView(this);
            parent.addView(container, index, targetParams);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        this.badgeNum = badgeNum;
        // Example: 5 shows "5" and 120 shows "99+"; 0 or a negative count hides the badge, though
        // the text is still set.
        setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
        setVisibility(badgeNum > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNum;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        params.gravity = gravity;
        setLayoutParams(params);
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        // The same offset goes on both sides of each axis, so the badge moves away from whichever
        // edge the gravity picks.
        params.setMargins((int) (isDpValue ? dp(offsetX) : offsetX), (int) (isDpValue ? dp(offsetY) : offsetY),
                (int) (isDpValue ? dp(offsetX) : offsetX), (int) (isDpValue ? dp(offsetY) : offsetY));
        setLayoutParams(params);
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        int p = (int) (isDpValue ? dp(padding) : padding);
        // Horizontal padding is twice the vertical; for example, 2 dp at density 2 gives 8 px at
        // the sides and 4 px at top and bottom.
        setPadding(p * 2, p, p * 2, p);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        setTextSize(isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }
}
