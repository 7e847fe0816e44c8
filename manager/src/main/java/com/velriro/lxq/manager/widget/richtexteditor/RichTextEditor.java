/*
 * A scrolling editor whose content is a vertical run of text boxes and images held in container.
 * It starts with one empty text box. addText and addImage insert at a child index, and
 * currentEditText follows the text box most recently added or focused. getContents reads the
 * children back in order, giving each one's text or image path as a Segment.
 */
package com.velriro.lxq.manager.widget.richtexteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velriro.lxq.manager.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {
    public final LinearLayout container;
    /**
     * Updated both on insert and on focus gain, so after addText it points at the new box before
     * that box is focused.
     */
    public EditText currentEditText;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Seeds one empty text box so there is somewhere to type before anything is added.
        addText(0, "");
    }

    public int getLastIndex() {
        // Passing the child count as the index to addText or addImage appends at the end.
        return container.getChildCount();
    }

    public void addText(int index, String text) {
        final EditText edit = new EditText(getContext());
        // Clearing the background removes the EditText underline.
        edit.setBackground(null);
        edit.setText(text);
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentEditText = edit;
                }
            }
        });
        container.addView(edit, index);
        currentEditText = edit;
    }

    public void addImage(int index, String imagePath) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        // The path is kept in the tag because getContents reads it back from there.
        image.setTag(imagePath);
        ImageLoader.getInstance().loadImage(getContext(), imagePath, image);
        container.addView(image, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public List<Segment> getContents() {
        List<Segment> list = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Segment segment = new Segment();
            if (child instanceof EditText) {
                segment.text = ((EditText) child).getText().toString();
            } else {
                // Any child that is not an EditText is read as an image, using the String tag set
                // by addImage.
                segment.imagePath = (String) child.getTag();
            }
            list.add(segment);
        }
        return list;
    }

    /**
     * getContents fills one field per segment and leaves the other null.
     */
    public static class Segment {
        public String text;
        public String imagePath;
    }
}
