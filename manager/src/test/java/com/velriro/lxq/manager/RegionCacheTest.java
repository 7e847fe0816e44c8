/*
 * Runs the region download intent service synchronously and checks that the cache file it writes
 * holds a known district name.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.cache.ProvinceCityAreaIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The province/city/area list is downloaded and kept for the region picker. */
public class RegionCacheTest extends ManagerTestBase {

    @Test
    public void downloadWritesRegionCache() {
        Intent intent = new Intent(AppContext.getInstance(), ProvinceCityAreaIntentService.class);
        Robolectric.buildIntentService(ProvinceCityAreaIntentService.class, intent).create().handleIntent();
        // Reads back the stored object; String.valueOf makes a null read "null", which fails the
        // contains check.
        Object cache = FileUtils.mUtils.readObjecStream(AppContext.getInstance(), "provinces-citys-areas.so");
        assertTrue(String.valueOf(cache).contains("思明区"));
    }
}
