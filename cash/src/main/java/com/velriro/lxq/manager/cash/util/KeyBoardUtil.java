/*
 * Shows and hides the soft keyboard through the input method service of the context it was built
 * with; each getInstance call creates a new instance.
 */
package com.velriro.lxq.manager.cash.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {
    private Context context;
    private InputMethodManager imm;

    private KeyBoardUtil(Context context) {
        this.context = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyBoardUtil getInstance(Context context) {
        return new KeyBoardUtil(context);
    }

    public void show(View view) {
        if (view != null) {
            // Focus is requested first because the input method shows only for a focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hide(View view) {
        if (view != null) {
            // Hiding works through the window token, so any view attached to that window will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideKeyBoard() {
        // Only an activity context has a current focus to hide. Nothing happens for other
        // contexts, or when no view has focus, since hide ignores null.
        if (context instanceof Activity) {
            hide(((Activity) context).getCurrentFocus());
        }
    }

    public void hideKeyBoard(Activity activity) {
        hide(activity.getCurrentFocus());
    }
}
