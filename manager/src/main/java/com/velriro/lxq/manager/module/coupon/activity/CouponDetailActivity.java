/*
 * Shows one coupon's details for the ticket number passed in the launching intent. loadDetail
 * fetches the coupon and detailCallback renders it and builds the ticket link used for sharing and
 * for the QR code. From this screen the user can edit the coupon, share it, open its QR code in a
 * popup, or invalidate it; once the loaded coupon is already invalid, the same action deletes it
 * instead. The invalidate or delete result comes back through invalidCallback and EventBus.
 * Because this activity subscribes to the coupon_invalid and coupon_edit tags, a successful
 * invalidation or an edit triggers another loadDetail, which refreshes the screen.
 */
package com.velriro.lxq.manager.module.coupon.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.glide.RoundedCornersTransform;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;
import com.velriro.lxq.manager.widget.MessageTip;
import com.google.zxing.WriterException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponDetailActivity extends AbsAppCompatActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.tv_level)
  TextView tvLevel;
  @BindView(R.id.tv_value)
  TextView tvValue;
  @BindView(R.id.tv_limit)
  TextView tvLimit;
  @BindView(R.id.tv_sync_status)
  TextView tvSyncStatus;
  @BindView(R.id.tv_validity)
  TextView tvValidity;
  @BindView(R.id.line1)
  View line1;
  @BindView(R.id.rl_top)
  RelativeLayout rlTop;
  @BindView(R.id.tv_distribution)
  TextView tvDistribution;
  @BindView(R.id.tv_per_limit)
  TextView tvPerLimit;
  @BindView(R.id.tv_get_condition)
  TextView tvGetCondition;
  @BindView(R.id.tv_get_total)
  TextView tvGetTotal;
  @BindView(R.id.tv_used)
  TextView tvUsed;
  @BindView(R.id.tv_get_user)
  TextView tvGetUser;
  @BindView(R.id.rl_middle)
  RelativeLayout rlMiddle;
  @BindView(R.id.iv_valid)
  ImageView ivValid;
  @BindView(R.id.ll_bottom)
  RelativeLayout llBottom;
  @BindView(R.id.root)
  View root;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  @BindView(R.id.ll_get_user)
  LinearLayout llGetUser;
  @BindView(R.id.ll_share)
  LinearLayout llShare;
  @BindView(R.id.tv_share)
  TextView tvShare;
  /**
   * Read from the intent in initEvent and sent as the ticketNumber parameter of both the detail
   * request and the invalidate/delete request.
   */
  String ticketNumber = "";

  /**
   * 微信卡券同步状态
   */
  private String syncWechatStatus;
  /**
   * Created in initData. Its share listener fills in the ShareItem and its QR-code listener opens
   * the QR popup; both read ticketUrl and couponDetail, which detailCallback sets.
   */
  private ShareHelper shareHelper;

  @Override
  public int getLayoutId() {
    return R.layout.coupon_activity_detail;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {
    // Must run before any bound field is touched, because every @BindView field stays null until
    // this call.
    ButterKnife.bind(this);
    tvTitle.setText(R.string.coupon_detail_title);
    tvRight.setText(R.string.coupon_invalidate);
    shareHelper = new ShareHelper();
    shareHelper.setShareListener(new ShareHelper.ShareListener() {
      @Override
      public void onShare(ShareItem shareItem) {
        // ticketUrl is only assigned after a successful detail load, so sharing before that
        // returns with the item left untouched.
        if (TextUtils.isEmpty(ticketUrl)) {
          return;
        }
        shareItem.setShareType(4);
        shareItem.setUrl(ticketUrl);
        shareItem.setText(getString(R.string.share_coupon, MoneyFormatter.format(couponDetail.getParValue())));
        AccountHelper.init();
        shareItem.setTitle(AccountHelper.getShopName(context));
        AccountHelper.init();
        // A thumbnail is attached only when the account has a shop logo; the logo and shop id are
        // combined by CommonUtils.getShopLogo to form the picture.
        if (!TextUtils.isEmpty(AccountHelper.getShopLogo(context))) {
          CommonUtils mUtils = CommonUtils.mUtils;
          AccountHelper.init();
          String shopLogo = AccountHelper.getShopLogo(context);
          AccountHelper.init();
          String shopId = AccountHelper.getShopId(context);
          shareItem.setThumbPic(mUtils.getShopLogo(shopLogo, shopId));
        }
      }
    });
    shareHelper.setQrCodeListener(new ShareHelper.QrCodeListener() {
      @Override
      public void onQrCodeClick() {
        View windowView = LayoutInflater.from(context).inflate(R.layout.coupon_pop_qrcode, null);
        final PopupWindow mPopupWindow = new PopupWindow(getCurrentFocus(), ViewGroup.LayoutParams.MATCH_PARENT,
                                                   ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setContentView(windowView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 60% opacity while the popup is open; the dismiss listener
        // restores full opacity however the popup closes.
        setWindowAlpha(0.6f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            setWindowAlpha(1.0f);
          }
        });
        windowView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mPopupWindow.dismiss();
          }
        });
        ImageView ivQrCode = (ImageView) windowView.findViewById(R.id.iv_qr_code);
        TextView tvValue = (TextView) windowView.findViewById(R.id.tv_value);
        // showQrCode reads this field instead of taking a size argument, so it must be set first;
        // otherwise it would still be 0.
        qrSize = (int) context.getResources().getDimension(R.dimen.dp175);
        CommonUtils mUtils = CommonUtils.mUtils;
        AccountHelper.init();
        String shopLogo = AccountHelper.getShopLogo(CouponDetailActivity.this);
        AccountHelper.init();
        String shopId = AccountHelper.getShopId(CouponDetailActivity.this);
        String shopLogo1 = mUtils.getShopLogo(shopLogo, shopId);
        // If encoding throws, the exception is only printed and the popup stays open without a QR
        // image.
        try {
          showQrCode(ticketUrl, shopLogo1, ivQrCode);
        } catch (WriterException e) {
          e.printStackTrace();
        }
        tvValue.setText(getString(R.string.coupon_value_with_symbol, MoneyFormatter.format(couponDetail.getParValue())));

      }
    });
    // Hidden until detailCallback learns the sync status.
    tvSyncStatus.setVisibility(View.GONE);
  }

  @Override
  public void initListener() {

  }

  @Override
  public void initEvent() {
    ticketNumber = getIntent().getStringExtra("ticketNumber");
    // This is the status the caller already knew; detailCallback compares it with the freshly
    // loaded status to decide whether to notify others.
    syncWechatStatus = getIntent().getStringExtra("syncWechatStatus");
    loadDetail();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered after super.onCreate and unregistered in onDestroy, so refresh events reach this
    // screen only while it exists.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void event(EventMessage<String> message) {
    // Every other tag is ignored here, including coupon_delete and coupon_wechat_card_status,
    // which this class itself posts.
    if ("coupon_invalid".equals(message.tag) || "coupon_edit".equals(message.tag)) {
      loadDetail();
    }
  }

  private void loadDetail() {
    showLoading(null);
    List<OkHttpUtils.Param> params = new ArrayList<>();
    params.add(new OkHttpUtils.Param("ticketNumber", ticketNumber));
    // The response is parsed as a ResponseRoot and delivered to detailCallback.
    getModel("https://shopapi.store.example/v1/ticket/voucher/get-detail?", params, ResponseRoot.class, detailCallback, this);
  }

  /**
   * Null until the first successful load; the edit, share and QR handlers all read it.
   */
  CouponDetailBean couponDetail;
  /**
   * Holds only a weak reference to the most recent QR bitmap, so it does not keep that bitmap
   * alive.
   */
  protected WeakReference<Bitmap> bitmapCache;

  private ResponseCallback detailCallback = new ResponseCallback() {
    @Override
    public void onResult(Object object, int code) {
      super.onResult(object, code);
      if (object != null) {
        ResponseRoot root = (ResponseRoot) object;
        // A result code of 1 counts as success. Any other code, a null response, or an unparsable
        // result object leaves the screen as it was.
        if (root.getResultCode() == 1) {
          couponDetail = JsonUtils.fromJson(root.getResultObj(), CouponDetailBean.class);
          if (couponDetail != null) {
            // An invalid coupon gets greyed styling and a visible invalid stamp, and loses its
            // share and edit controls. The right-hand action switches to delete through
            // deleteMode, which nothing in this class resets to false.
            if ("invalid".equals(couponDetail.getPublishStatus())) {
              Resources resources = getResources();
              Drawable drawable = resources.getDrawable(R.drawable.coupon_level_invalid);
              drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
              tvLevel.setCompoundDrawables(drawable, null, null, null);
              tvLevel.setTextColor(resources.getColor(R.color.coupon_item_level_invalid));
              tvValue.setTextColor(resources.getColor(R.color.text_content));
              tvLimit.setTextColor(resources.getColor(R.color.text_explain));
              tvSyncStatus.setVisibility(View.GONE);
              ivValid.setVisibility(View.VISIBLE);
              llShare.setVisibility(View.GONE);
              tvOk.setVisibility(View.GONE);
              tvRight.setText(R.string.delete);
              deleteMode = true;
            }
            String price = getString(R.string.coupon_rmb_value, MoneyFormatter.format(couponDetail.getParValue()));
            SpannableStringBuilder spannable = new SpannableStringBuilder(price);
            // Two sizes are applied in dip units (the true flag): character 0 at 20dp and the rest
            // at 40dp. For a four-character string, range 0–1 is 20dp and range 1–4 is 40dp.
            spannable.setSpan(new AbsoluteSizeSpan(20, true), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(40, true), 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvValue.setText(spannable);
            String limitDesc = getString(R.string.coupon_limit_detail_value, MoneyFormatter.format(couponDetail.getUseLimit()));
            tvLimit.setText(limitDesc);
            tvValidity.setText(getString(R.string.coupon_validity_value, couponDetail.getValidEndDate()));
            //同步微信卡券状态
            String syncWechatStatus = couponDetail.getSyncWechatStatus();
            // The event is posted, and the remembered status updated, only when the intent
            // supplied a non-empty status that differs from the server's. Launched with "syncing"
            // and loaded as "success", it posts once and then remembers "success". Without the
            // extra, the field stays empty and no event is ever posted.
            if (!TextUtils.isEmpty(CouponDetailActivity.this.syncWechatStatus) && !CouponDetailActivity.this.syncWechatStatus.equals(syncWechatStatus)) {
              //如果上次同步微信卡券状态有值，本次同步状态有变化，通知更新卡券列表，刷新列表微信卡券状态
              EventBus.getDefault().post(new EventMessage<String>("coupon_wechat_card_status"));
              CouponDetailActivity.this.syncWechatStatus = syncWechatStatus;
            }
            // A status outside the four cases leaves the label empty and its visibility unchanged;
            // "unsync" hides the label while the other three show it.
            String syncStr = "";
            switch (syncWechatStatus) {
              case "unsync":
                syncStr = getString(R.string.coupon_unsync);
                tvSyncStatus.setVisibility(View.GONE);
                break;
              case "syncing":
                syncStr = getString(R.string.coupon_syncing);
                tvSyncStatus.setVisibility(View.VISIBLE);
                break;
              case "success":
                syncStr = getString(R.string.coupon_sync);
                tvSyncStatus.setVisibility(View.VISIBLE);
                break;
              case "fail":
                syncStr = getString(R.string.coupon_sync_fail);
                tvSyncStatus.setVisibility(View.VISIBLE);
                break;
            }
            tvSyncStatus.setText(syncStr);
            tvDistribution.setText(getString(R.string.value_paper, couponDetail.getPublishNum()));
            // A per-person limit of -1 shows the unlimited text instead of a count.
            if (couponDetail.getPersonGetNum() == -1) {
              tvPerLimit.setText(R.string.coupon_paper_unlimited);
            } else {
              tvPerLimit.setText(getString(R.string.value_paper, couponDetail.getPersonGetNum()));
            }
            String freeGet = getResources().getString(R.string.coupon_free_get);
            // Points-exchange coupons show their points cost; every other condition type shows the
            // free-get text.
            if ("pointChange".equals(couponDetail.getGetConditionType())) {
              freeGet = getResources().getString(R.string.coupon_credit_value, String.valueOf(couponDetail.getGetPoint()));
            }
            tvGetCondition.setText(freeGet);
            tvGetTotal.setText(getString(R.string.value_paper, couponDetail.getGotNum()));
            tvUsed.setText(getString(R.string.value_paper, couponDetail.getUsedNum()));
            tvGetUser.setText(getString(R.string.value_people, String.valueOf(couponDetail.getGotPersonNum())));
            String ticketNumber = couponDetail.getTicketNumber();
            String shopAlias = couponDetail.getShopAlias();
            AccountHelper.init();
            // The link combines the loaded ticket number, the shop alias and the cashier id. It
            // becomes both the shared URL and the QR content.
            ticketUrl = "http://m.store.example/ticket/"+ticketNumber+"?shopAlias="+shopAlias+"&casher="+ AccountHelper.getCasherId(
                    context);
          }
        }
      }
    }
  };


  @OnClick({2131690170, 2131690102, 2131690192, 2131690194, 2131689698})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_ok:
        // Passes the whole loaded bean plus its ticket number to EditCouponActivity; an edit
        // reported back under coupon_edit reloads this screen.
        Intent intent = new Intent(context, EditCouponActivity.class);
        intent.putExtra("bean", couponDetail);
        intent.putExtra("ticketNumber", couponDetail.getTicketNumber());
        launch(intent);
        break;
      case R.id.ll_share:
        shareHelper.share(this, 1);
        break;
      case R.id.tv_right:
        // Builds a custom two-button confirmation dialog that serves both invalidation and
        // deletion.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        View dView = getLayoutInflater().inflate(R.layout.dialog_btn_2, null);
        dialog.setView(dView);
        TextView tv_title = (TextView) dView.findViewById(R.id.tv_title);
        String title = getString(R.string.coupon_invalidate_dialog_title);
        // deleteMode picks the title, so the same dialog asks about deleting once the coupon is
        // already invalid.
        tv_title.setText(deleteMode ? getString(R.string.coupon_delete_dialog_title) : title);
        dView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The dialog closes before the request is sent. The request goes to the delete path
            // when deleteMode is set and to the invalidate path otherwise, always using the
            // ticketNumber field from the intent.
            dialog.dismiss();
            String api = "https://shopapi.store.example/v1/ticket/voucher/invalid-voucher-info?";
            if (deleteMode)
              api = "https://shopapi.store.example/v1/ticket/voucher/delete-voucher-info?";
            showLoading(null);
            List<OkHttpUtils.Param> params = new ArrayList<>();
            params.add(new OkHttpUtils.Param("ticketNumber", ticketNumber));
            postModel(api, params, ResponseRoot.class, invalidCallback, CouponDetailActivity.this);
          }
        });
        dView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });
        dialog.show();
        // Width is 80% of the screen width in pixels, truncated to int; for example, a 1080px-wide
        // screen gives 864px.
        dialog.getWindow().setLayout((int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }

  /**
   * Set to true by detailCallback when the loaded coupon is invalid. It chooses the dialog title,
   * the request path and how invalidCallback reacts.
   */
  boolean deleteMode;
  ResponseCallback invalidCallback = new ResponseCallback() {
    @Override
    public void onResult(Object object, int code) {
      super.onResult(object, code);
      dismissDialog();
      if (object != null) {
        ResponseRoot responseRoot = (ResponseRoot) object;
        if (responseRoot.getResultCode() == 1) {
          // Deletion shows the server message, posts coupon_delete and closes the screen.
          // Invalidation posts coupon_invalid, which this activity receives itself; the reload
          // then shows the invalid styling and switches to delete mode.
          if (deleteMode) {
            ToastUtils.show(responseRoot.getResultMsg());
            EventBus.getDefault().post(new EventMessage<String>("coupon_delete"));
            finish();
          } else {
            EventBus.getDefault().post(new EventMessage<String>("coupon_invalid"));
          }
        } else {
          // Any non-success code shows the server message and keeps the screen as is.
          MessageTip.show(context, responseRoot.getResultMsg());
        }
      }
    }
  };
  /**
   * Null until detailCallback succeeds; the share listener checks it for emptiness before use.
   */
  String ticketUrl;

  int qrSize = 0;

  /**
   * Renders qrContent as a QR code into view, using url as an optional logo. An empty url gives a
   * plain code straight away. Otherwise a 40dp thumbnail is loaded asynchronously, its corners are
   * rounded with radius 6, and it is embedded in the centre of the code.
   */
  private void showQrCode(final String qrContent, String url, final ImageView view) throws WriterException {
    if (TextUtils.isEmpty(url)) {
      Bitmap qrcodeBitmap = QrCodeUtils.createQrCode(qrContent, qrSize);
      cacheBitmap(qrcodeBitmap);
      view.setImageBitmap(qrcodeBitmap);
      return;
    }
    int dp40 = ScreenUtils.dp2px(context, 40.0F);
    String thumbUrl = ImageUrlHelper.getInstance().getThumbnailUrl(url, dp40, dp40, true);
    Glide.with(this)
      .load(thumbUrl)
      .asBitmap()
      .transform(new Transformation[]{new RoundedCornersTransform(AppContext.getInstance(), 6)})
      .into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap logoBitmap, GlideAnimation<? super Bitmap> anim) {
          try {
            Bitmap qrcodeBitmap = QrCodeUtils.createQrCode(qrContent, qrSize, logoBitmap);
            cacheBitmap(qrcodeBitmap);
            // A null result from the logo variant falls back to a call with a null url, which
            // takes the plain branch, so there is at most one retry.
            if (qrcodeBitmap == null) {
              showQrCode(qrContent, null, view);
              return;
            }
            view.setImageBitmap(qrcodeBitmap);
          } catch (WriterException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onLoadFailed(Exception exception, Drawable drawable) {
          super.onLoadFailed(exception, drawable);
          try {
            showQrCode(qrContent, null, view);
          } catch (WriterException e) {
            e.printStackTrace();
          }
        }
      });
  }

  /**
   * Null bitmaps are ignored. Otherwise the previous weak reference is cleared and replaced, so
   * only the newest QR bitmap is referenced.
   */
  private void cacheBitmap(Bitmap qrcodeBitmap) {
    if (qrcodeBitmap == null) {
      return;
    }
    if (bitmapCache == null) {
      bitmapCache = new WeakReference<>(qrcodeBitmap);
    } else {
      bitmapCache.clear();
      bitmapCache = null;
      bitmapCache = new WeakReference<Bitmap>(qrcodeBitmap);
    }

  }


  /**
   * Changes the whole activity window's opacity: 0.6 while the QR popup is showing and 1.0 again
   * on dismiss.
   */
  public void setWindowAlpha(float alpha) {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.alpha = alpha;
    getWindow().setAttributes(params);
  }
}
