/*
 * Binds counting-card rows for a RecyclerView through BaseQuickAdapter. onBindViewHolder sets each
 * row's margins and then hands off to the library, which calls convert, which calls bindCard.
 * bindCard fills the title and level text. It colors or grays the background and level icon
 * according to useStatus. It also starts a Glide bitmap download for the background, which is
 * cropped later on the UI thread. A keyed tag on the background view ties it to the bean it shows,
 * so a download that finishes after the row was rebound is dropped. Share taps go to the listener
 * given to setClickListener.
 */
package com.velriro.lxq.manager.cash.module.main.countingcard.adapter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.countingcard.bean.CountingCardListBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.callback.CardShareListener;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

public class CountingCardAdapter extends BaseQuickAdapter<CountingCardListBean, BaseViewHolder> {

    /**
     * Read when the share icon is tapped, not when the row is bound, so a listener set or replaced
     * later still gets taps on rows already shown; while it is null, taps do nothing.
     */
    private CardShareListener clickListener;

    public CountingCardAdapter() {
        super(R.layout.counting_card_layout_card_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Side margins come from dp15 and the top margin from dp8, with no bottom margin. They are
        // set again on every bind because holders are recycled. They are skipped while the adapter
        // holds no data or the row has no layout params.
        if (mData != null && mData.size() > 0 && baseViewHolder.itemView != null) {
            if (baseViewHolder.itemView.getLayoutParams() != null) {
                int side = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
                int top = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
                ((RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams()).setMargins(side, top, side, 0);
            }
        }
        super.onBindViewHolder(baseViewHolder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountingCardListBean item) {
        bindCard(helper, item);
    }

    /**
     * Every piece of view state is set again on each call: image, color filter, visibility, text
     * color and click listener. A recycled holder still carries whatever the previous bean left on
     * it.
     */
    protected void bindCard(BaseViewHolder holder, final CountingCardListBean bean) {
        final ImageView ivShare = holder.getView(R.id.iv_share);
        final ImageView ivBackground = holder.getView(R.id.iv_background);
        TextView tvLevel = holder.getView(R.id.tv_level);
        TextView tvName = holder.getView(R.id.tv_name);
        // The view is cleared first, so a null or empty backgroundPic skips the load and leaves
        // the background empty.
        ivBackground.setTag(R.id.iv_background, bean);
        ivBackground.setImageDrawable(null);
        if (!TextUtils.isEmpty(bean.getBackgroundPic())) {
            // The downloaded Bitmap arrives in onResourceReady and goes to setCroppedBitmap. The
            // path comes from getPicPath applied to the stored backgroundPic value.
            GlideImageHelp.getInstance().downloadToBitmap(mContext, StringBuilderUtils.getPicPath(bean.getBackgroundPic()), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    setCroppedBitmap(resource, transition);
                }

                public void setCroppedBitmap(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // Posting to the view's queue runs the crop and setImageBitmap on the UI
                    // thread, after layout work already queued, so the measured size is normally
                    // set by then.
                    ivBackground.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tag is compared by reference with the bean passed to bindCard.
                            // If the holder has since been bound to a different bean instance,
                            // even one with equal content, this bitmap is discarded instead of
                            // landing on the wrong row.
                            if (ivBackground.getTag(R.id.iv_background) != bean) {
                                return;
                            }
                            try {
                                int targetWidth = ivBackground.getMeasuredWidth();
                                int targetHeight = ivBackground.getMeasuredHeight();
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                // Keeps the bottom slice of the bitmap, at full bitmap width, that
                                // matches the view's aspect ratio. E.g. view 300x100, bitmap
                                // 600x400: cropHeight = 100*600/300 = 200, so rows 200..399 are
                                // kept. If the bitmap is no taller than cropHeight, the whole
                                // bitmap is used.
                                int cropHeight = targetHeight * bitmapWidth / targetWidth;
                                Bitmap cropResult = Bitmap.createBitmap(bitmap, 0, (bitmapHeight - cropHeight) <= 0 ? 0 : (bitmapHeight - cropHeight), bitmapWidth, (bitmapHeight - cropHeight) <= 0 ? bitmapHeight : cropHeight);
                                if (cropResult != null) {
                                    ivBackground.setImageBitmap(cropResult);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });
        }
        tvLevel.setText(TextUtils.isEmpty(bean.getLimitLevelName()) ? "" : bean.getLimitLevelName());
        tvName.setText(TextUtils.isEmpty(bean.getCardTitle()) ? "" : bean.getCardTitle());
        int textColorResouce;
        float saturation;
        // Saturation 1 keeps the background colors unchanged and 0 renders it in grayscale. An
        // unusable card also hides its share icon and uses the invalid text color.
        if (bean.isUseStatus()) {
            ivShare.setVisibility(View.VISIBLE);
            textColorResouce = R.color.diacount_card_yellow;
            saturation = 1;
        } else {
            ivShare.setVisibility(View.GONE);
            textColorResouce = R.color.diacount_card_invalid;
            saturation = 0f;
        }
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(colorMatrix);
        ivBackground.setColorFilter(grayColorFilter);
        Drawable checkDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_card_v);
        // mutate gives this drawable its own state, so the color filter does not leak to other
        // drawables loaded from ic_card_v. The same filter grays the icon and the background
        // together.
        checkDrawable.mutate();
        checkDrawable.setColorFilter(grayColorFilter);
        tvLevel.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
        tvLevel.setTextColor(ContextCompat.getColor(mContext, textColorResouce));
        // A new listener is made on each bind and captures the current bean, so a tap on a
        // recycled row shares the card it now shows.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onShare(bean);
                }
            }
        });
    }

    public void setClickListener(CardShareListener clickListener) {
        this.clickListener = clickListener;
    }
}
