/*
 * Switches a channel card between two looks. The active look shows a white state label on a dark
 * rounded background, with the line and arrow visible. The inactive look hides the line and arrow
 * and shows a larger title-coloured label on a white rounded background.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.App;

public class ChannelViewStyler {

    public static void applyActiveStyle(RelativeLayout root, View line, ImageView ivArrow, ImageView ivBottom, int bottomRes, TextView tvState, String stateText, int lineHeight) {
        root.setBackgroundResource(R.drawable.black_corners_6);
        line.setVisibility(View.VISIBLE);
        ivArrow.setVisibility(View.VISIBLE);
        ivBottom.setImageResource(bottomRes);
        // lineHeight is in pixels.
        line.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lineHeight));
        tvState.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        tvState.setTextSize(13);
        tvState.setText(stateText);
    }

    public static void applyInactiveStyle(RelativeLayout root, View line, ImageView ivArrow, ImageView ivBottom, int bottomRes, TextView tvState, String stateText) {
        root.setBackgroundResource(R.drawable.white_corners_6);
        line.setVisibility(View.GONE);
        ivArrow.setVisibility(View.GONE);
        ivBottom.setImageResource(bottomRes);
        // Only the inactive style forces the state label visible; the active style leaves its
        // visibility unchanged.
        tvState.setVisibility(View.VISIBLE);
        tvState.setTextColor(App.getInstance().getResources().getColor(R.color.text_title));
        tvState.setTextSize(16);
        tvState.setText(stateText);
    }
}
