/*
 * Serves each fragment in the given list as one untitled page, in list order; the page count
 * always equals the list size.
 */
package com.velriro.lxq.manager.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments; // 每个Fragment对应一个Page

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments)
    {
        super(fm);
        // The list is kept by reference, so later changes to it show after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return this.fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return this.fragments.size();
    }

}
