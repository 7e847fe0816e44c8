/*
 * Manages an overlay that shows loading, message or empty states over a page. The constructor
 * finds or inflates the state layout inside the root and hides it. After that, showLoading,
 * showMessage and showContent switch which child views are visible. Most other methods are
 * alternate names: some only make the overlay container visible without touching its children, and
 * others route to showMessage or to the message click listener.
 */
package com.velriro.lxq.manager.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

public class PageStateHelper {

    public final View stateView;
    private final ImageView iconView;
    private final TextView messageView;
    private final TextView buttonView;
    private final View progressView;

    public PageStateHelper(View root, Context context) {
        // For a SwipeRefreshLayout root the overlay is placed in its parent instead. Whichever
        // view is used must be a ViewGroup when the layout has to be inflated, or the cast fails.
        if (root instanceof SwipeRefreshLayout) {
            root = (View) root.getParent();
        }
        // A state layout already in the tree is reused, so building a second helper on the same
        // root does not add a second overlay.
        View view = root.findViewById(R.id.layout_page_state);
        if (view == null) {
            // The root supplies layout params during inflation, and addView then appends the
            // overlay as the root's last child.
            view = LayoutInflater.from(context).inflate(R.layout.layout_page_state, (ViewGroup) root, false);
            ((ViewGroup) root).addView(view);
        }
        stateView = view;
        iconView = view.findViewById(R.id.iv_empty);
        messageView = view.findViewById(R.id.tv_empty);
        buttonView = view.findViewById(R.id.tv_empty_btn);
        progressView = view.findViewById(R.id.pb_loading);
        // Everything starts hidden until a show method is called.
        reset();
    }

    /**
     * Hides the container and every child; showLoading and showContent rely on this to clear the
     * previous state.
     */
    public void reset() {
        stateView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        buttonView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    public void showLoading() {
        reset();
        stateView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        reset();
    }

    /**
     * Does not call reset; the container, progress, message, icon and button are each set here,
     * replacing the previous state. Icon 0 hides the icon, and null button text hides the button,
     * though the listener is still attached to it.
     */
    public void showMessage(String message, String button, int icon, View.OnClickListener listener) {
        stateView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        if (icon != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        buttonView.setVisibility(button == null ? View.GONE : View.VISIBLE);
        buttonView.setText(button);
        buttonView.setOnClickListener(listener);
    }

    /**
     * The listener goes on the message text, not on the button set by showMessage.
     */
    public void setOnEmptyClickListener(View.OnClickListener listener) {
        messageView.setOnClickListener(listener);
    }

    public void showMessage(String message) {
        showMessage(message, null, 0, null);
    }

    /**
     * Only toggles the container, so the children keep their visibility from the last call. Right
     * after reset or construction every child is hidden, which gives a blank overlay.
     */
    public void show() {
        stateView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        stateView.setVisibility(View.GONE);
    }

    public void showError() {
        show();
    }

    public void enableRetry() {
        show();
    }

    public void showErrorState() {
        show();
    }

    public void showStatePage() {
        show();
    }

    public void showEmptyView() {
        show();
    }

    public void showError(String message) {
        showMessage(message);
    }

    public void showEmpty(String message) {
        showMessage(message);
    }

    public void showTip(String message) {
        showMessage(message);
    }

    public void setStateText(String message) {
        showMessage(message);
    }

    public void setEmptyText(String message) {
        showMessage(message);
    }

    public void hideTip() {
        showContent();
    }

    /**
     * Hides only the spinner; the overlay itself stays visible.
     */
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    public void setOnReloadClickListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }

    public void setRetryListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }

    public void setOnStateClickListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }

    public void showEmpty() {
        show();
    }

    public void setMessage(String message) {
        showMessage(message);
    }
}
