/*
 * Shows the shop's member cards in a paged, pull-to-refresh list and lets the user open, add,
 * share or save a QR code for each card. loadPage requests pages of 20 through the base class, and
 * requestCallback parses each response into MemberCardInfo items, feeds the adapter, advances
 * pageIndex and switches the PageStateHelper between content and state pages. Tapping a card's
 * share area opens a popup that builds that card's share link, renders it as a QR code (with the
 * shop logo when one loads) and keeps the link, the card title and the bitmap in fields. The share
 * listener set up in initEvent reads those fields, and so does saveQRCode, which writes the cached
 * bitmap to the gallery once the storage permission is held.
 */
package com.velriro.lxq.manager.module.membercard;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.membercard.bean.MemberCardInfo;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.QrCodeUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.utils.glide.ImageUrlHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareHelper;
import com.velriro.lxq.manager.utils.sharesdk.ShareItem;
import com.velriro.lxq.manager.widget.DrawableTinter;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.google.zxing.WriterException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so the storage request made by saveQRCode reports back
 * to this activity; the overridden hooks below fill in the swipe-refresh base class.
 */
public class MemberCardActivity extends AbsSwipeRefreshAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    PageStateHelper statusLayout;
    private ListView listView;
    AbsCommonAdapter<MemberCardInfo> adapter;
    /**
     * Holds only the most recently parsed page, not the whole list; the adapter keeps the
     * accumulated items.
     */
    private List<MemberCardInfo> cards;
    View rootView;
    /**
     * Link of the card whose popup was opened last; the share-area click writes it and the share
     * listener reads it, so sharing always uses the most recently shown card.
     */
    String shareUrl;
    /**
     * The popup's share button calls this helper, so it must be created before any share click.
     */
    ShareHelper shareHelper;
    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void loadPage(int pageNo, int what) {
        // Page size is fixed at 20 here, and the same 20 is the threshold in onSuccess for
        // deciding there are no more pages; change both together.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageNo)));
        params.add(new OkHttpUtils.Param("pageSize","20"));
        // The what value comes back to requestCallback as its flag, where 201 and 202 select
        // different handling of an empty page.
        getModelWithFlag("https://api.shop.example/v1/membard/membard-list?", params, ResponseRoot.class, requestCallback, this, what);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_card;
    }

    @Override
    public void initView() {
        new TitleBar(this, "会员卡");
    }

    @Override
    public void initData() {
        // Anchor view that the share popup is centred on.
        rootView=findViewById(R.id.root);
        // QR side length is computed once here: 200 dp in pixels for this screen, e.g. 600 px at a
        // density of 3.0. It is set before any popup can render a code.
        qrSize=ScreenUtils.dp2px(context,200);
        // State pages are attached to the parent of the swipe-refresh content view, so they can
        // replace the list in place.
        statusLayout = new PageStateHelper((View)swipeRefresh.contentView.getParent(), context);
        statusLayout.setOnStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks on the empty-state text are handled; other state views ignore
                // clicks.
                if (v.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    statusLayout.showLoading();
                }
            }
        });

        listView = (ListView) findViewById(R.id.list_view);
        int w = ScreenUtils.dp2px(context, 56);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w, w);
        // Each row is bound from one MemberCardInfo. ListView reuses row views, so a row keeps
        // whatever an earlier card set unless a later step in this method overwrites it.
        adapter = new AbsCommonAdapter<MemberCardInfo>(this, R.layout.listview_value_card) {

            @Override
            public void convert(final ViewHolder holder, MemberCardInfo cardInfo, int position) {
                LinearLayout rootview = (LinearLayout) holder.getView(R.id.ll_root,null);
                ImageView iv_level1 = (ImageView) holder.getView(R.id.iv_level1, null);
                ImageView iv_level2 = (ImageView) holder.getView(R.id.iv_level2, null);
                TextView tv_l2 = (TextView) holder.getView(R.id.tv_level_divider,null);
                TextView tv_card = (TextView) holder.getView(R.id.tv_card, null);
                TextView tv_discount = (TextView) holder.getView(R.id.tv_discount, null);
                LinearLayout ll_share = (LinearLayout) holder.getView(R.id.ll_share,null);
                ImageView iv_share = (ImageView) holder.getView(R.id.iv_share,null);
                // dealLevel runs before the level getters are read by the switches below.
                cardInfo.dealLevel();
                // The card travels on the share view's tag, so the click handler reads the card
                // the row is bound to at click time.
                ll_share.setTag(cardInfo);

                ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MemberCardInfo shareCardInfo=(MemberCardInfo)v.getTag();
                        TextView tv_name,tv_desc;
                        ImageView iv_qr;
                        View btn_save,btn_share;
                        View view = LayoutInflater.from(MemberCardActivity.this).inflate(R.layout.popup_value_card, null);
                        // Popup width is 80% of the display width, e.g. 1080 px gives 864 px; its
                        // height wraps the content.
                        int width=(int) (ScreenUtils.getDisplayMetrics(MemberCardActivity.this.context).widthPixels*0.8);
                        final PopupWindow popupWindow = new PopupWindow(getCurrentFocus(), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
                        popupWindow.setOutsideTouchable(true);
                        // A background drawable is set because PopupWindow on older platform
                        // versions ignores outside touches for dismissal without one.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setContentView(view);
                        popupWindow.setFocusable(true);
                        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        // The window is dimmed while the popup shows. The dismiss listener below
                        // restores alpha 1, so every way of closing the popup undoes the dimming.
                        setWindowAlpha(0.6f);
                        tv_name=(TextView) view.findViewById(R.id.tv_name);
                        tv_desc=(TextView) view.findViewById(R.id.tv_desc);
                        iv_qr=(ImageView) view.findViewById(R.id.iv_qr_code);
                        // cardTitle is a field rather than a local because the share listener
                        // later uses it in the share text; a missing card name becomes an empty
                        // string.
                        cardTitle=TextUtils.isEmpty(shareCardInfo.getCardName())?"":shareCardInfo.getCardName();
                        tv_name.setText(cardTitle);
                        tv_desc.setText("让顾客扫一扫，领取会员卡");

                        String logoUrl=CommonUtils.mUtils.getShopLogo(AccountHelper.getInstance().getShopLogoBase(MemberCardActivity.this), AccountHelper.getInstance().getShopLogoPath(MemberCardActivity.this));
                        String code= null;
                        try {
                                   code = shareCardInfo.getShopCardNo();
                            // The link embeds the card number, the shop alias and the cashier id
                            // from AccountHelper. It is stored in shareUrl for the share button.
                            shareUrl="http://m.shop.example/membercard/"+code+"?shopAlias="+AccountHelper.getInstance().getShopAlias(MemberCardActivity.this)+"&casher="+AccountHelper.getInstance().getCasherId(MemberCardActivity.this.context);
                                   // showQrCode falls back to a plain code when the logo address
                                   // is unusable or fails to load. If rendering throws
                                   // WriterException here, only the stack trace is printed and the
                                   // popup stays open with no code.
                                   showQrCode(shareUrl, logoUrl, iv_qr);
                               } catch ( WriterException e) {
                                   e.printStackTrace();
                               }

                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWindowAlpha(1f);
                            }
                        });
                        btn_save=view.findViewById(R.id.btn_save);
                        btn_share=view.findViewById(R.id.btn_share);
                        btn_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saves the bitmap most recently passed to cacheQrBitmap. With a
                                // logo, that bitmap is only set once Glide delivers the image.
                                saveQRCode();
                            }
                        });
                        btn_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ShareHelper's listener from initEvent fills in the link and
                                // text; the popup closes as soon as sharing starts.
                                shareHelper.share(MemberCardActivity.this, 0);
                                popupWindow.dismiss();
                            }
                        });
                    }
                });


                tv_card.setText(cardInfo.getCardName());
                String discount="";
                // The discount arrives as fractions and is shown multiplied by ten with two
                // decimals: "0.85-0.95" becomes "8.50-9.50", and "0.9" becomes "9.00". An empty
                // value leaves the text blank, and only the first two parts of a split are used.
                String discount_src=cardInfo.getDisrateRange();
                if(!TextUtils.isEmpty(discount_src)){
                    if(discount_src.contains("-")){
                        String[] discouts=discount_src.split("-");
                        discount=String.format("%.2f",Double.valueOf(discouts[0])*10.0)+"-"+String.format("%.2f",Double.valueOf(discouts[1])*10.0);
                    }else{
                        discount=String.format("%.2f",Double.valueOf(discount_src)*10.0);
                    }
                }
                tv_discount.setText(discount);
                // The lowest level, 1 to 5, picks the first level icon, the share icon and the row
                // background; other values set none of them here.
                switch (cardInfo.getLevelMin()){
                    case 1:
                        iv_level1.setImageResource(R.drawable.ic_member_v1);
                        iv_share.setImageResource(R.drawable.ic_member_share_v1);
                        rootview.setBackgroundResource(R.drawable.member_card_bg_level_1);
                        break;
                    case 2:
                        iv_level1.setImageResource(R.drawable.ic_member_v2);
                        iv_share.setImageResource(R.drawable.ic_member_share_v2);
                        rootview.setBackgroundResource(R.drawable.member_card_bg_level_2);
                        break;
                    case 3:
                        iv_level1.setImageResource(R.drawable.ic_member_v3);
                        iv_share.setImageResource(R.drawable.ic_member_share_v3);
                        rootview.setBackgroundResource(R.drawable.member_card_bg_level_3);
                        break;
                    case 4:
                        iv_level1.setImageResource(R.drawable.ic_member_v4);
                        iv_share.setImageResource(R.drawable.ic_member_share_v4);
                        rootview.setBackgroundResource(R.drawable.member_card_bg_level_4);
                        break;
                    case 5:
                        iv_level1.setImageResource(R.drawable.ic_member_v5);
                        iv_share.setImageResource(R.drawable.ic_member_share_v5);
                        rootview.setBackgroundResource(R.drawable.member_card_bg_level_5);
                        break;
                }
                // groundGlass0 follows the highest level and groundGlass1 the lowest, both
                // starting at the level-1 icon. They are the resources tinted when the card is
                // disabled.
                int groundGlass0=R.drawable.ic_member_v1;
                // One rights entry shows a single level, and more than one shows a level range.
                // This block runs after the first switch, so its multi-level share icon and
                // background replace the ones chosen from the lowest level. An empty list changes
                // neither view's visibility.
                if(cardInfo.getInsiderCardRightsList().size()==1){
                    iv_level2.setVisibility(View.GONE);
                    tv_l2.setVisibility(View.GONE);
                    groundGlass0=R.drawable.ic_member_v1;
                }else if(cardInfo.getInsiderCardRightsList().size()>1){
                    iv_level2.setVisibility(View.VISIBLE);
                    tv_l2.setVisibility(View.VISIBLE);
                    iv_share.setImageResource(R.drawable.ic_member_share);
                    rootview.setBackgroundResource(R.drawable.member_card_bg_level_more);
                    // Values outside 1 to 5 leave groundGlass0 at the level-1 icon and leave
                    // iv_level2's image as it was.
                    switch (cardInfo.getLevelMax()){
                        case 1:
                            groundGlass0=R.drawable.ic_member_v1;
                            iv_level2.setImageResource(R.drawable.ic_member_v1);
                            break;
                        case 2:
                            groundGlass0=R.drawable.ic_member_v2;
                            iv_level2.setImageResource(R.drawable.ic_member_v2);
                            break;
                        case 3:
                            groundGlass0=R.drawable.ic_member_v3;
                            iv_level2.setImageResource(R.drawable.ic_member_v3);
                            break;
                        case 4:
                            groundGlass0=R.drawable.ic_member_v4;
                            iv_level2.setImageResource(R.drawable.ic_member_v4);
                            break;
                        case 5:
                            groundGlass0=R.drawable.ic_member_v5;
                            iv_level2.setImageResource(R.drawable.ic_member_v5);
                            break;
                    }
                }

                int groundGlass1=R.drawable.ic_member_v1;
                switch (cardInfo.getLevelMin()){
                    case 1:
                        groundGlass1=R.drawable.ic_member_v1;
                        break;
                    case 2:
                        groundGlass1=R.drawable.ic_member_v2;
                        break;
                    case 3:
                        groundGlass1=R.drawable.ic_member_v3;
                        break;
                    case 4:
                        groundGlass1=R.drawable.ic_member_v4;
                        break;
                    case 5:
                        groundGlass1=R.drawable.ic_member_v5;
                        break;
                }

                // The disabled check comes last so its background and hidden share area override
                // everything set above. Both level icons are tinted with the same fixed values,
                // using the resources picked earlier.
                if("disable".equals(cardInfo.getOpenStatus())) {
                    rootview.setBackgroundResource(R.drawable.member_card_bg_level_disable);
                    iv_share.setImageResource(R.drawable.ic_member_share_invalid);
                    ll_share.setVisibility(View.GONE);
                    DrawableTinter.tint( iv_level1, 219.0F, 219.0F, 219.0F, groundGlass1);
                    DrawableTinter.tint( iv_level2, 219.0F, 219.0F, 219.0F, groundGlass0);
                }else{
                    // Shown again for enabled cards, since a reused row may carry the hidden state
                    // from a disabled card.
                    ll_share.setVisibility(View.VISIBLE);
                }




            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The card is read back from the adapter by position, and its id is passed to the
                // detail screen under the key "id".
                MemberCardInfo cardInfo = (MemberCardInfo) adapter.getItem(position);
                Intent intent = new Intent(MemberCardActivity.this, MemberCardDetailActivity.class);
                intent.putExtra("id", cardInfo.getId());
                launch(intent);
            }
        });

    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AddMemberCardActivity.class);
            }
        });
    }
    /**
     * Changes the alpha of the whole activity window; the share popup sets 0.6 while open and 1 on
     * dismiss.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }
    /**
     * Both error callbacks stop the refresh indicator and change the state text. Neither calls
     * showStatePage, so whichever page is showing stays visible.
     */
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onNetError(Object response, int flag) {
            MemberCardActivity.this.stopRefresh();
            statusLayout.setStateText(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object response, int flag) {
            MemberCardActivity.this.stopRefresh();
            statusLayout.setStateText(getString(R.string.request_get_error));
        }

        @Override
        public void onSuccess(Object response, int requestCode) {
            if(response==null) return;
            ResponseRoot root = (ResponseRoot) response;
            MemberCardActivity.this.stopRefresh();
            if(root!=null) {
                // Only result code 1 is treated as success; any other code shows the server's
                // resultMsg on the state page.
                if (root.getResultCode() == 1) {
                    String data = root.getResultObj();
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            cards = JsonUtils.parseList(data, MemberCardInfo.class);
                            // A non-empty page shows the content and hands the items to the
                            // adapter with false for flag 201 and true otherwise. pageIndex then
                            // advances to the next page.
                            if (cards!=null&&cards.size() > 0) {
                                statusLayout.showContent(); //正常显示内容页
                                adapter.addData(cards, requestCode == 201 ? false:true);
                                adapter.notifyDataSetChanged();
                                pageIndex++;

                                // Fewer than the requested 20 marks the last page: 13 items shows
                                // "no more" in the footer. Exactly 20 leaves loading on, and if
                                // the next page is empty the 202 branch handles it.
                                if (cards.size() < 20) {//没有更多了
                                    swipeRefresh.footer.showNoMore();
                                }
                            } else {
                                // On an empty page, flag 201 clears the list and shows the empty
                                // state page, and flag 202 sets no-more and shows a toast. Other
                                // flags change nothing.
                                if (requestCode == 201) {
                                    adapter.clearData(true);
                                    statusLayout.showStatePage();//显示页共状态
                                    statusLayout.setStateText(getString(R.string.empty_null));
                                } else if (requestCode == 202) {
                                    swipeRefresh.setNoMore(true);
                                    ToastUtils.show(context, getString(R.string.request_null));
                                }
                            }
                            // Runs after every parsed result, empty ones included, so the base
                            // class always receives the current item count.
                            setRefreshPosition(adapter.getCount());
                        } catch (Exception e) {
                            statusLayout.showStatePage();
                            statusLayout.setStateText(getString(R.string.request_get_error));
                        }
                    } else {
                        // An empty resultObj shows the empty state whatever the flag.
                        statusLayout.showStatePage();//显示页共状态
                        statusLayout.setStateText(getString(R.string.empty_null));
                    }
                } else {
                    statusLayout.showStatePage();
                    statusLayout.setStateText(root.getResultMsg());
                }
            }else{
                statusLayout.showStatePage();//显示页共状态
                statusLayout.setStateText(getString(R.string.request_net_error));
            }
        }
    };

    @Override
    public void initEvent() {
        // The popup's share button depends on this helper being created here.
        shareHelper = new ShareHelper();
        shareHelper.setShareListener(new ShareHelper.ShareListener() {

            @Override
            public void onShare(ShareItem shareItem) {
                // The share item is filled only after some popup has set shareUrl; otherwise it is
                // left as received. The title is the shop name, the text is share_vip with
                // cardTitle, and the thumbnail is the shop logo only when a logo base is stored.
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareItem.setShareType(4);
                    shareItem.setUrl(shareUrl);
                    shareItem.setText(getString(R.string.share_vip,cardTitle));
                    shareItem.setTitle(AccountHelper.getInstance().getShopName(context));
                    if (!TextUtils.isEmpty(AccountHelper.getInstance().getShopLogoBase(context))) {
                        shareItem.setThumbPic(CommonUtils.mUtils.getShopLogo(
                                AccountHelper.getInstance().getShopLogoBase(context),
                                AccountHelper.getInstance().getShopLogoPath(context)));

                    }
                }


            }
        });




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls setRefreshEnabled(false) on every resume; the empty-state click makes the same
        // call.
        setRefreshEnabled(false);
    }
    /**
     * A weak reference, so this cache alone does not keep the bitmap alive. The ImageView showing
     * the code holds it strongly, and saveQRCode treats a cleared reference as nothing to save.
     */
    protected WeakReference<Bitmap> qrBitmapRef;
    /**
     * Filled in initData before any code is rendered; 0 is only the value before then.
     */
    protected int qrSize=0;
    /**
     * Default title until a popup replaces it with the card name.
     */
    String cardTitle="会员卡";


    /**
     * With a usable logo URL, loads a 40 dp thumbnail through Glide and draws the code around it
     * asynchronously. Otherwise it draws a plain code synchronously. Either way the bitmap is
     * cached and shown in iv_qr.
     */
    private void showQrCode(final String cashUrl,String sharePicUrl,final ImageView iv_qr) throws WriterException {
        if(!CommonUtils.mUtils.isEmptys(sharePicUrl)&&CommonUtils.mUtils.isURL(sharePicUrl)){
            int imgSize=ScreenUtils.dp2px(context,40);
            String url = ImageUrlHelper.getInstance().getThumbnailUrl(sharePicUrl, imgSize, imgSize, true);
            Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>(){

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    try {
                        // Creating the code with the loaded logo can return null. cacheQrBitmap
                        // ignores null, so the earlier cached bitmap stays until the retry without
                        // a logo caches its own.
                        Bitmap bt=QrCodeUtils.createQrCode(cashUrl,qrSize,resource);

                        cacheQrBitmap(bt);
                        if(bt==null) {
                            showQrCode(cashUrl,null,iv_qr);
                        }else{
                            iv_qr.setImageBitmap(bt);
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadFailed(java.lang.Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    try {
                        showQrCode(cashUrl,null,iv_qr);
                    } catch (WriterException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }else {
            // The plain path lets WriterException propagate to the caller, where the popup's click
            // handler catches it.
            Bitmap bt = QrCodeUtils.createQrCode(cashUrl, qrSize);
            cacheQrBitmap(bt);
            iv_qr.setImageBitmap(bt);
        }
    }
    /**
     * Swaps in a new weak reference to bmp and clears the old one. A null bmp keeps the previous
     * reference, so the last successful code remains the one saveQRCode sees.
     */
    private void cacheQrBitmap(final Bitmap bmp) {
        if(bmp!=null) {
            if (qrBitmapRef == null) {
                qrBitmapRef = new WeakReference<>(bmp);
            } else {
                qrBitmapRef.clear();
                qrBitmapRef = null;
                qrBitmapRef = new WeakReference<>(bmp);
            }
        }
    }
    @Override
    public void onDestroy() {
        try {
            // Drops the cached reference before the base class tears the screen down.
            if (qrBitmapRef != null) {
                qrBitmapRef.clear();
                qrBitmapRef = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The annotation makes EasyPermissions call this method again once request code RC_STORAGE is
     * granted, so saving resumes without a second tap.
     */
    @AfterPermissionGranted(RC_STORAGE)
    final void saveQRCode() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The loading dialog is shown before the worker starts; every outcome below calls
            // dismissDialog.
            showLoading("保存中.....");
            ThreadUtils.getInstance();
            ThreadUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Reset on each attempt and used as the success flag: it stays null when
                        // no cached bitmap is available.
                        savedImagePath = null;
                        if (qrBitmapRef != null && qrBitmapRef.get() != null) {
                            // The file name is a formatted timestamp plus a fixed suffix. The file
                            // is written under the default DCIM path, and then its name and path
                            // are passed to AppTools.
                            String name = DateUtils.format(DateUtils.DEFAULT_PATTERN, System.currentTimeMillis()) + "_member_card_code.jpg";
                            savedImagePath = FileUtils.mUtils.getDCIMDefaultPath() + "/" + name;
                            FileUtils.saveToLocal(context, qrBitmapRef.get(), savedImagePath);
                            AppTools.tools.ContentResolverPhoto(context,name,savedImagePath);
                        }
                        Message msg = Message.obtain();

                        if (null == msg)
                            msg = new Message();

                        // The toasts go through runOnUiThread because this code runs on the worker
                        // thread.
                        if (savedImagePath != null) {
                            msg.obj = android.R.attr.path;
                            msg.what = 1;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtils.show(MemberCardActivity.this, "二维码保存成功");
                                    dismissDialog();
                                }
                            });


                        } else {
                            msg.what = 0;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtils.show(MemberCardActivity.this, "保存失败\n有可能存储空间不足,请稍后重试！");
                                    dismissDialog();
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while saving is reported with the same failure toast as a
                        // missing bitmap.
                        savedImagePath = null;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtils.show(MemberCardActivity.this, "保存失败\n有可能存储空间不足,请稍后重试！");
                                dismissDialog();
                            }
                        });
                        dismissDialog();
                    } finally {
                        dismissDialog();
                    }
                }
            });

        } else {
            // Without the permission, asks with request code RC_STORAGE and a hint; the answer
            // reaches onRequestPermissionsResult below.
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_request_save_photo),
                    RC_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
    /**
     * One request code ties together the request, the annotated retry and the denied callback.
     */
    private static final int RC_STORAGE = 103;
    String savedImagePath;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant is only logged; the save itself resumes through the annotation on saveQRCode.
        Logger.getInstance().log("requestCode--" + requestCode + "--权限授予成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode,  List<String> strings) {
        if (requestCode == RC_STORAGE) {
            // For a storage denial, EasyPermissions shows the hint pointing to settings only if
            // the user chose never to be asked again.
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.premission_hint_denied_save_photo),  strings);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the granted and denied
        // callbacks and the annotated saveQRCode.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
