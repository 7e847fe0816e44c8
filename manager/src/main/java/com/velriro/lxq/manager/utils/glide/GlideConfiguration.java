package com.velriro.lxq.manager.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.f.b.k;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.b.b.i;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(Context context, GlideBuilder builder) {
        // Four bytes per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
        k.f();
        i calculator = new i(context);
        // The int cast truncates: 4,194,303 * 1.2 = 5,033,163.6 becomes 5,033,163.
        int poolSize = calculator.b;
        int cacheSize = calculator.a;
        // Default sizes enlarged by 20%
        builder.d = new com.bumptech.glide.load.b.b.g((int) (poolSize * 1.2));
        builder.c = new com.bumptech.glide.load.b.a.f((int) (cacheSize * 1.2));
    }

    @Override
    public final void a(Glide glide) {
    }
}
