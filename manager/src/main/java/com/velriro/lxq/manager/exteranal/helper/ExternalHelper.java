/*
 * Access to the views of a title bar: back, right and title, with default methods that map the
 * left and right buttons onto them.
 */
package com.velriro.lxq.manager.exteranal.helper;

import android.view.View;
import android.widget.TextView;

public interface ExternalHelper {

    View getBackView();

    View getRightView();

    void setTitle(String title);

    default void setChannelName(String name) {
    }

    /**
     * Unless overridden, the left view and the left button both return the back view.
     */
    default View getLeftView() {
        return getBackView();
    }

    default View getTitleView() {
        return null;
    }

    default void showRightButton() {
        getRightView().setVisibility(View.VISIBLE);
    }

    /**
     * The right view must be a TextView. The arguments are drawable resource ids for the left and
     * right sides, and 0 means none.
     */
    default void setRightIcon(int left, int right) {
        ((TextView) getRightView()).setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
    }

    default View getRightButton() {
        return getRightView();
    }

    default View getLeftButton() {
        return getBackView();
    }
}
