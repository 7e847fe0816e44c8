/*
 * Pages over a fixed list of ImageViews. It adds the view for a position to the container when the
 * pager asks for it and removes it when that page is destroyed. The page object is the view
 * itself, which is why isViewFromObject compares by identity.
 */
package com.velriro.lxq.manager.cash.module.my.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> views;
    private ViewPager viewPager;

    public ViewPagerAdapter(ArrayList<ImageView> views, ViewPager viewPager) {
        this.views = views;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An ImageView can have only one parent, so a position must be destroyed before the same
        // position is instantiated again.
        ImageView view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
