/*
 * Binds discount card items into list rows, showing each card's level name, its discount rate
 * scaled by ten, and a background picture cropped to its bottom part. onBindViewHolder sets the
 * row margins and then lets the base class call convert, which hands off to bindCard. The picture
 * is downloaded asynchronously, and the path stored as the image view's tag lets a late result be
 * dropped once the row shows another card. Cards whose use status is false are drawn desaturated
 * with sharing hidden; share taps go to the listener given through setListener.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard.adapter;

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
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DiscountCardListBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.callback.CardShareListener;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.util.roundedimageview.RoundedImageView;

public class DiscountCardAdapter extends BaseQuickAdapter<DiscountCardListBean, BaseViewHolder> {
    private CardShareListener listener;


    /**
     * 同时设置item布局中的控件的数据和item布局的点击事件
     *
     * @param holder BaseViewHolder     子项view的holder
     * @param item   DiscountCardListBean 子项view的实体类
     */
    @Override
    protected void convert(BaseViewHolder holder, DiscountCardListBean item) {
        bindCard(holder, item);
    }

    public DiscountCardAdapter() {
        super(R.layout.discount_card_layout_card_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int marginH = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        int marginV = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
        // Every bind sets dp15 horizontal and dp8 vertical margins, but only when the list has
        // data and the item view already carries layout params for the cast.
        if (mData != null && mData.size() > 0 && holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setMargins(marginH, marginV, marginH, marginV);
        }
        // Base binding runs last, so convert and bindCard work on a row whose margins are already
        // in place.
        super.onBindViewHolder(holder, position);
    }

    protected void bindCard(BaseViewHolder holder, final DiscountCardListBean bean) {
        TextView tvCard = holder.getView(R.id.tv_card);
        TextView tvDiscount = holder.getView(R.id.tv_discount);
        ImageView ivShare = holder.getView(R.id.iv_share);
        final RoundedImageView background = holder.getView(R.id.iv_background);
        final String picPath = bean.getBackgroundPic();
        // Clearing the image and retagging first keeps a recycled row from showing the previous
        // card's picture while the new one loads.
        background.setImageDrawable(null);
        background.setTag(R.id.iv_background, picPath);
        tvCard.setText(TextUtils.isEmpty(bean.getLimitLevelName()) ? "" : bean.getLimitLevelName());
        // The rate is multiplied by ten before formatting, so a stored rate of 0.8 is passed on as
        // 8.0.
        tvDiscount.setText("" + PriceUtils.formatPrice(bean.getDiscountRate() * 10.0));
        if (!TextUtils.isEmpty(bean.getBackgroundPic())) {
            //****给下载专用****
            GlideImageHelp.getInstance().downloadToBitmap(mContext, StringBuilderUtils.getPicPath(bean.getBackgroundPic()), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    showBitmap(resource, transition);
                }

                public void showBitmap(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // Posting to the view defers the crop until the view has been laid out, so its
                    // measured width and height are available.
                    background.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 按控件宽高比截取图片底部
                                int viewWidth = background.getMeasuredWidth();
                                int viewHeight = background.getMeasuredHeight();
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                // Height of the region matching the view's aspect ratio: a 300x150
                                // view and a 600x800 bitmap give 150*600/300 = 300, so rows 500 to
                                // 799 are kept; a 600x200 bitmap is shorter than 300, so all of it
                                // is used from row 0.
                                int scaledHeight = viewHeight * bitmapWidth / viewWidth;
                                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, bitmapHeight - scaledHeight > 0 ? bitmapHeight - scaledHeight : 0,
                                        bitmapWidth, bitmapHeight - scaledHeight > 0 ? scaledHeight : bitmapHeight);
                                // The tag check drops the result when the row now holds a
                                // different picture path; any exception, such as a zero view
                                // width, leaves the image cleared.
                                if (newBitmap != null && picPath.equals(background.getTag(R.id.iv_background))) {
                                    background.setImageBitmap(newBitmap);
                                }
                            } catch (Exception ex) {
                                // 无法截取时保持原样
                            }
                        }
                    });
                }
            });
        }
        int rateColor;
        float mSaturation;
        // A usable card gets yellow text, full saturation and a visible share icon; otherwise the
        // text takes the invalid color, saturation 0 grays the background and the share icon is
        // removed.
        if (bean.isUseStatus()) {
            ivShare.setVisibility(View.VISIBLE);
            rateColor = R.color.diacount_card_yellow;
            mSaturation = 1.0f;
        } else {
            ivShare.setVisibility(View.GONE);
            rateColor = R.color.diacount_card_invalid;
            mSaturation = 0f;
        }
        ColorMatrix colorMatrix = new ColorMatrix();
//饱和度 0灰色 1正常
        colorMatrix.setSaturation(mSaturation);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        background.setColorFilter(colorMatrixColorFilter);

        Drawable vHead = ContextCompat.getDrawable(mContext, R.drawable.ic_card_v);
        // mutate gives this drawable its own state, so the color filter does not spread to other
        // drawables loaded from the same resource.
        vHead.mutate();
        vHead.setColorFilter(colorMatrixColorFilter);
        tvCard.setCompoundDrawablesWithIntrinsicBounds(vHead, null, null, null);
        tvCard.setTextColor(ContextCompat.getColor(mContext, rateColor));
        // The listener field is read at click time, so a listener set after binding still receives
        // the tapped card.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(bean);
                }
            }
        });
    }

    public void setListener(CardShareListener listener) {
        this.listener = listener;
    }
}
