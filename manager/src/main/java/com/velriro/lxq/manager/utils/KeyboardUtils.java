/*
 * Shows and hides the soft keyboard through InputMethodManager. Each getInstance, with or get call
 * builds a new object holding the manager taken from the given Context. The remaining show and
 * hide methods are alternate names.
 */
package com.velriro.lxq.manager.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    private final InputMethodManager manager;

    private KeyboardUtils(Context context) {
        manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardUtils getInstance(Context context) {
        return new KeyboardUtils(context);
    }

    public void hideSoftInput(View view) {
        // Does nothing if the view or the manager is null. Hiding uses the view's window token, so
        // the view must be attached to a window for it to have an effect.
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public void showSoftInput(View view) {
        if (view != null && manager != null) {
            // Focus is requested first because the input method serves the focused view.
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static KeyboardUtils with(Context context) {
        return getInstance(context);
    }

    public static KeyboardUtils get(Context context) {
        return getInstance(context);
    }

    public void showKeyboard(View view) {
        showSoftInput(view);
    }

    public void hide(View view) {
        hideSoftInput(view);
    }
}
