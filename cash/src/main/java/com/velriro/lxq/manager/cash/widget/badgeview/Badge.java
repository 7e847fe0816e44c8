/*
 * Chainable contract for a count badge shown on a view: each setter returns the badge, so calls
 * can be strung together after bindTarget.
 */
package com.velriro.lxq.manager.cash.widget.badgeview;

import android.view.View;

/**
 * 角标
 */
public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);
}
