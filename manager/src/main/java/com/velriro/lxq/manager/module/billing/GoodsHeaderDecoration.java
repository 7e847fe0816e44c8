/*
 * Paints a fixed band over the top of the list with the category name of the first visible row's
 * item. onDrawOver runs on every frame, so it compares that row's tag with the static currentTag.
 * It calls billingPage.scrollToCategory only when the tag changes. setCurrentTag lets other code
 * set the shown tag first, so that tag is not reported again.
 */
package com.velriro.lxq.manager.module.billing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 商品列表顶部悬停的分类标题；滚动到另一分类时通知billingPage选中该分类
 */
public class GoodsHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Static, so every instance shares one current category.
     */
    private static String currentTag = "0";
    public BillingPage billingPage;
    public List<GoodsBean> goodsItems;
    private final int headerHeight;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GoodsHeaderDecoration(Context context, List<GoodsBean> goodsItems) {
        this.goodsItems = goodsItems;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3 the band is 90 px tall and the text is 39 px.
        headerHeight = (int) (30 * density);
        backgroundPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(13 * density);
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View first = parent.getChildAt(0);
        if (first == null || goodsItems == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(first);
        // Returns when the child has no adapter position, which RecyclerView reports as -1.
        if (position < 0 || position >= goodsItems.size()) {
            return;
        }
        GoodsBean item = goodsItems.get(position);
        String name = item.getCateName() == null ? "" : item.getCateName();
        canvas.drawRect(0, 0, parent.getWidth(), headerHeight, backgroundPaint);
        canvas.drawText(name, headerHeight / 2f, headerHeight * 0.65f, textPaint);
        if (!item.getTag().equals(currentTag) && billingPage != null) {
            currentTag = item.getTag();
            billingPage.scrollToCategory(Integer.parseInt(currentTag), false);
        }
    }
}
