/*
 * An edit text that installs the input filters from AppTools.tools.InputFilterEdt().
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.velriro.lxq.manager.utils.AppTools;

/**
 * Edit text that drops emoji from what is typed.
 */
public class NoEmojiEditText extends AppCompatEditText {

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // setFilters replaces the whole filter list, including any built from attributes such as
        // maxLength.
        setFilters(AppTools.tools.InputFilterEdt());
    }
}
