/*
 * Keeps the clear icon in the right compound-drawable slot in step with the text through a
 * TextWatcher. A tap inside that slot becomes setText("").
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velriro.lxq.manager.R;

/**
 * Edit text with a clear icon at its right end, shown while it holds text; a tap on the icon
 * empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Using editTextStyle as the default style keeps the normal edit-text look.
        super(context, attrs, android.R.attr.editTextStyle);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearIcon(s.length() > 0);
            }
        });
        // Text from XML is set in super before the watcher exists, so the first icon state is set
        // here.
        showClearIcon(length() > 0);
    }

    private void showClearIcon(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], visible ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the icon: with width 600 and total right padding 80,
        // releases past x 520 clear the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires afterTextChanged, which hides the icon. Returning true
            // consumes the release.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
