/*
 * Builds a link that lets a new cashier join the current shop, shows it as a QR code and offers it
 * for sharing. initEvent composes the link from the shop alias, shop name and cashier id held by
 * AccountHelper, then passes it to loadQrCode. loadQrCode first tries to fetch the shop logo
 * through Glide and embed it in the code. It falls back to a plain code when the logo is missing,
 * fails to load or cannot be embedded. Each generated bitmap is remembered weakly by cacheBitmap,
 * and the OK button hands the same link to ShareHelper, whose listener fills the share item.
 */
package com.velriro.lxq.manager.module.cashiermanage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.glide.RoundedCornersTransform;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;
import com.google.zxing.WriterException;

import java.lang.ref.WeakReference;

public class AddCashierActivity extends AbsAppCompatActivity {
  private String shopLogoUrl;
  /**
   * Side length in pixels of the generated QR code; it stays 0 until initEvent sets it, so
   * loadQrCode must not run before that.
   */
  protected int qrSize = 0;
  /**
   * Only a weak reference, so it never keeps a QR bitmap alive by itself; the ImageView showing
   * the bitmap holds the strong reference.
   */
  protected WeakReference<Bitmap> bitmapRef;
  private ImageView qrCodeView;
  private Activity hostActivity;
  /**
   * The join link that is encoded in the QR code and shared; it is empty until initEvent builds
   * it, and the share listener leaves the item unfilled while it is empty.
   */
  String shopUrl = "";
  private ShareHelper shareHelper;

  @Override public int getLayoutId() {
    return R.layout.activity_add_cashier;
  }

  @Override public void initView() {
    externalHelper = new TitleBar(this, "添加收银员");
  }

  @Override public void initData() {
    qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
  }

  @Override public void initListener() {
    // The share call uses shareHelper, which initEvent creates, so this click depends on initEvent
    // having run.
    findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 分享二维码
        shareHelper.share(AddCashierActivity.this, 0);
      }
    });
  }

  /**
   * Needs initData to have run first, because qrCodeView is found there and passed to loadQrCode.
   */
  @Override public void initEvent() {
    shopUrl = "http://m.store.example/cashier/addcashier?shopAlias="
        + AccountHelper.getInstance().getShopAlias(this)
        + "&shopName="
        + AccountHelper.getInstance().getShopName(this)
        + "&casher="
        + AccountHelper.getInstance().getCasherId(context);
    hostActivity = this;
    // 220 dp is converted to pixels so the code has the same physical size on screens of any
    // density; this must be set before loadQrCode reads it.
    qrSize = ScreenUtils.dp2px(context, 220.0F);
    // Each value is run through Uri.encode so that a shop name containing spaces, '&', '=' or
    // non-ASCII characters stays inside its own query parameter instead of splitting the URL.
    shopUrl = "http://m.store.example/cashier/addcashier?shopAlias="
        + Uri.encode(AccountHelper.getInstance().getShopAlias(this))
        + "&shopName="
        + Uri.encode(AccountHelper.getInstance().getShopName(this))
        + "&casher="
        + Uri.encode(String.valueOf(AccountHelper.getInstance().getCasherId(context)));

    // Resolves the logo path and its parameter into the URL that loadQrCode tries to load; an
    // empty or non-URL result leads to a plain QR code.
    shopLogoUrl = CommonUtils.mUtils.getShopLogo(AccountHelper.getInstance().getShopLogoPath(this), AccountHelper.getInstance().getShopLogoParam(this));
    // WriterException can only escape from the synchronous plain-code branch; it is then printed
    // and the view stays without an image.
    try {
      loadQrCode(shopUrl, shopLogoUrl, qrCodeView);
    } catch (WriterException e) {
      e.printStackTrace();
    }

    shareHelper = new ShareHelper();
    // Fills the item that ShareHelper passes in, reading the account values at that moment rather
    // than when the listener was created.
    shareHelper.setShareListener(new ShareHelper.ShareListener() {
      @Override
      public void onShare(ShareItem shareItem) {
        if (!TextUtils.isEmpty(shopUrl)) {
          shareItem.setShareType(4);
          shareItem.setUrl(shopUrl);
          shareItem.setText(getString(R.string.share_manager,
              AccountHelper.getInstance().getShopName(context)));
          shareItem.setTitle(AccountHelper.getInstance().getShopName(context));
          // A thumbnail is set only when a logo path exists; otherwise the item keeps whatever
          // thumbnail it already had.
          if (!TextUtils.isEmpty(AccountHelper.getInstance().getShopLogoPath(context))) {
            shareItem.setThumbPic(CommonUtils.mUtils.getShopLogo(AccountHelper.getInstance().getShopLogoPath(context),
                AccountHelper.getInstance().getShopLogoParam(context)));
          }
        }
      }
    });

    new StringBuilder("setData: ").append(shopUrl);
  }

  /**
   * There are two paths. With a usable logo URL the work is asynchronous and the image appears
   * when Glide delivers the bitmap; otherwise the code is generated and shown right away.
   */
  private void loadQrCode(final String shopUrl, String shopLogoUrl, final ImageView imgView)
      throws WriterException {
    if (!CommonUtils.mUtils.isEmptys(shopLogoUrl) && CommonUtils.mUtils.isURL(shopLogoUrl)) {
      // The logo is requested as a 40 dp square thumbnail with corner radius 6, small next to the
      // 220 dp code.
      int logoSize = ScreenUtils.dp2px(context, 40.0F);
      String logoUrl = ImageUrlHelper.getInstance().getThumbnailUrl(shopLogoUrl, logoSize, logoSize, true);
      Glide.with(AddCashierActivity.this)
          .load(logoUrl)
          .asBitmap()
          .transform(new RoundedCornersTransform(AppContext.getInstance(), 6))
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
              try {
                // A null result means the logo could not be embedded; cacheBitmap ignores the null
                // and the method runs again without a logo.
                Bitmap mBitmap = QrCodeUtils.createQrCode(shopUrl, qrSize, resource);
                cacheBitmap(mBitmap);
                if (mBitmap == null) {
                  loadQrCode(shopUrl, null, imgView);
                } else {
                  imgView.setImageBitmap(mBitmap);
                }
              } catch (WriterException e) {
                e.printStackTrace();
              }
            }

            // If the logo cannot be loaded, the method is called again with a null logo, so the
            // user still gets a code without the picture.
            @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
              super.onLoadFailed(e, errorDrawable);
              try {
                loadQrCode(shopUrl, null, imgView);
              } catch (WriterException e1) {
                e1.printStackTrace();
              }
            }
          });
    } else {
      Bitmap mBitmap = QrCodeUtils.createQrCode(shopUrl, qrSize);
      cacheBitmap(mBitmap);
      imgView.setImageBitmap(mBitmap);
    }
  }

  /**
   * Keeps a weak reference to the newest non-null bitmap; a null argument leaves the previous
   * reference in place.
   */
  private void cacheBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      if (bitmapRef == null) {
        bitmapRef = new WeakReference<>(bitmap);
      } else {
        // The old reference is cleared before it is replaced, so it no longer points at the
        // previous bitmap.
        bitmapRef.clear();
        bitmapRef = null;
        bitmapRef = new WeakReference<>(bitmap);
      }
    }
  }
}
