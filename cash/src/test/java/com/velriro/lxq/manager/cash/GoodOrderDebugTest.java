package com.velriro.lxq.manager.cash;

import android.content.Intent;

import com.velriro.lxq.manager.cash.module.main.goodorder.GoodOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodOrderDebugTest extends GoodsTestSupport {
    @Test
    public void debug() throws Exception {
        Intent ordersIntent = openTile("13800000966", 3);
        GoodOrderActivity orders = Robolectric.buildActivity(GoodOrderActivity.class, ordersIntent).setup().get();
        later(1000);
        System.out.println("DEBUG fragments=" + orders.getSupportFragmentManager().getFragments());
        for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments())
            System.out.println("DEBUG " + f + " view=" + f.getView() + " added=" + f.isAdded() + " hidden=" + f.isHidden());
        System.out.println("DEBUG receive=" + orders.findViewById(R.id.tv_receive));
    }
}
