/*
 * An auto-complete text view with a setTextChangedListener helper for text watchers.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class ClearAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public ClearAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextChangedListener(TextWatcher watcher) {
        // Adds rather than replaces, so each call stacks one more watcher.
        addTextChangedListener(watcher);
    }
}
