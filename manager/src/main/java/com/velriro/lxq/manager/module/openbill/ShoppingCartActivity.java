/*
 * Shows the shopping cart screen: a sticky EventBus list of goods is merged so each distinct item
 * appears once, with its unit count in stockSelectNum, beside a running total price and a badge
 * with the unit count. The activity is the adapter's CartItemListener. onAdd and onReduce update
 * the on-screen count right away, then queue a handler message whose handling changes goodsList,
 * totalPrice and the labels. totalPrice is kept by adding or subtracting one unit's price at a
 * time through addPrice and subtractPrice, so each unit added or removed has to pass through one
 * of them. Leaving posts the merged list back as a sticky OrderGoodPrice, while the confirm button
 * posts a one-entry-per-unit list as a PrePayGoodPrice and opens GoodPaymentActivity.
 */
package com.velriro.lxq.manager.module.openbill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.module.openbill.adapter.ShopCartAdapter;
import com.velriro.lxq.manager.module.openbill.listener.CartItemListener;
import com.velriro.lxq.manager.module.openbill.bean.BezierPointEvaluator;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.module.openbill.bean.OrderGoodPrice;
import com.velriro.lxq.manager.module.openbill.bean.PrePayGoodPrice;
import com.velriro.lxq.manager.utils.MoneyUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartActivity extends BaseV2Activity implements CartItemListener {

    /**
     * Running sum of the sale price of every unit in the cart, changed one unit at a time by
     * addPrice and subtractPrice and shown in mTvMoney and mTvGoodTotal.
     */
    private double totalPrice = 0;
    /**
     * Cart entries after merging in getInfo, where each entry's stockSelectNum is its unit count;
     * stays null until a sticky list has been delivered.
     */
    private List<GoodsListBean.CgoodsInfoListBean> goodsList;
    private ShopCartAdapter adapter;
    private MessageDialog confirmDialog;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_cart)
    ImageView mIvCart;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.tv_good_total)
    TextView mTvGoodTotal;
    @BindView(R.id.tv_old)
    TextView mTvMoney;
    @BindView(R.id.tv_ok)
    TextView mTvNext;
    @BindView(R.id.lv_good)
    RecyclerView mLvGood;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_left)
    TextView mTvBack;
    @BindView(R.id.ll_next)
    LinearLayout llNext;

    /**
     * Handler message codes: msgAdd adds one unit's price, msgRemove takes one unit off the list
     * and off the total.
     */
    private final int msgAdd = 1;
    private final int msgRemove = 2;

    /**
     * Handles cart changes queued by onAdd and onReduce. For msgRemove the entry is decremented or
     * removed before subtractPrice runs, so the item count that refreshPriceText sums already
     * reflects the removal; for msgAdd, onAdd has raised the count before queuing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                switch (msg.what) {
                    case msgAdd:
                        if (msg.obj != null && msg.obj instanceof GoodsListBean.CgoodsInfoListBean) {
                            GoodsListBean.CgoodsInfoListBean bean = (GoodsListBean.CgoodsInfoListBean) msg.obj;
                            addPrice(bean);
                            updateCartCount();
                        }
                        break;
                    case msgRemove:
                        if (msg.obj != null && msg.obj instanceof GoodsListBean.CgoodsInfoListBean) {
                            GoodsListBean.CgoodsInfoListBean bean = (GoodsListBean.CgoodsInfoListBean) msg.obj;
                            decrementOrRemove(bean);
                            subtractPrice(bean);
                            updateCartCount();
                        }
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_bill_activity_shopping_cart);
        ButterKnife.bind(this);
        // If a sticky list is pending, EventBus can hand it to getInfo during register, so the
        // views must already be bound by this point; adapter is still null then, which is why
        // getInfo checks it and why goodsList is passed to the adapter below.
        EventBus.getDefault().register(this);
        mTvTitle.setText(R.string.str_good_order_title);
        mTvRight.setText(R.string.str_good_order_clear);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.text_content));

        Drawable drawable = getResources().getDrawable(R.drawable.ic_close);
        mTvBack.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // goodsList is non-null here only when getInfo already ran during register; otherwise
        // getInfo passes the list to the adapter when it arrives.
        adapter = new ShopCartAdapter(goodsList);
        adapter.listener = this;

        if (goodsList != null) {
            adapter.updateData(goodsList);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLvGood.setLayoutManager(linearLayoutManager);
        mLvGood.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing a dialog that is still showing keeps it from staying attached to the window
        // of the destroyed activity.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Receives the cart items as a sticky raw List and merges duplicates: for each incoming bean,
     * the first bean already kept that matches gets its stockSelectNum raised by one; otherwise
     * the bean is kept. For example, items A, A, B, where both A share id and spec, leave A and B,
     * with A's count one higher than the first A had. The merged list then seeds the total and the
     * badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getInfo(List info) {
        // Removing the sticky list stops it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(List.class);
        if (info != null) {
            List<GoodsListBean.CgoodsInfoListBean> searchCgoodsInfoListBeans = new ArrayList<>();
            for (int i = 0, size = info.size(); i < size; i += 1) {
                GoodsListBean.CgoodsInfoListBean bean = (GoodsListBean.CgoodsInfoListBean) info.get(i);

                boolean canAdd = true;
                for (int j = 0, size2 = searchCgoodsInfoListBeans.size(); j < size2; j += 1) {
                    GoodsListBean.CgoodsInfoListBean tempBean = searchCgoodsInfoListBeans.get(j);

                    // 非 type 2 商品按 id 和规格合并，type 2 商品按 noCodeId 合并
                    if (bean.getType() != 2 && tempBean.getType() != 2 &&
                            bean.getId() == tempBean.getId() &&
                            bean.getSelectSpec() == tempBean.getSelectSpec()) {

                        tempBean.setStockSelectNum(tempBean.getStockSelectNum() + 1);
                        canAdd = false;
                        break;
                    }

                    // A type 2 bean and a non-type-2 bean never merge with each other.
                    if (bean.getType() == 2 && tempBean.getType() == 2) {
                        if (bean.getNoCodeId() == tempBean.getNoCodeId()) {
                            tempBean.setStockSelectNum(tempBean.getStockSelectNum() + 1);
                            canAdd = false;
                            break;
                        }
                    }
                }
                if (canAdd) {
                    searchCgoodsInfoListBeans.add(bean);
                }
            }
            goodsList = searchCgoodsInfoListBeans;

            // refreshCart adds every unit's price onto the current totalPrice, which is still 0 on
            // a first delivery.
            refreshCart();
            updateCartCount();
            if (adapter != null) {
                adapter.updateData(goodsList);
            }
        }
    }

    /**
     * An empty list resets totalPrice and both labels to zero. Otherwise addPrice is called once
     * per unit of each entry, without resetting totalPrice first, so the result adds onto whatever
     * total is already held.
     */
    private void refreshCart() {
        if (goodsList.size() == 0) {
            totalPrice = 0;
            mTvMoney.setText("0.0");
            refreshPriceText();
        } else {
            for (int i = 0, size = goodsList.size(); i < size; i += 1) {
                for (int j = 0; j < goodsList.get(i).getStockSelectNum(); j += 1) {
                    addPrice(goodsList.get(i));
                }
            }
        }
    }


    /**
     * 更新购物车数量
     */
    private void updateCartCount() {
        // Sums stockSelectNum over entries, so the badge counts units, not distinct entries;
        // INVISIBLE hides a zero badge while keeping its layout space.
        int cartCount = 0;

        for (int i = 0, size = goodsList.size(); i < size; i++) {
            GoodsListBean.CgoodsInfoListBean bean = goodsList.get(i);
            cartCount += bean.getStockSelectNum();
        }
        mTvCartNum.setVisibility(cartCount == 0 ? View.INVISIBLE : View.VISIBLE);
        mTvCartNum.setText(String.valueOf(cartCount));
    }

    @OnClick({R.id.tv_right, R.id.tv_ok, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing asks first; on confirm the list is emptied in place, refreshCart sees it
            // empty and zeroes the total, and updateCartCount hides the badge.
            case R.id.tv_right: {
                MessageDialog.Builder builder = new MessageDialog
                        .Builder(this)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goodsList.clear();
                                refreshCart();
                                updateCartCount();
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // Message text and its flag are set straight on the builder's fields before show,
                // whose returned dialog is kept so onDestroy can dismiss it.
                builder.message = builder.context.getText(R.string.str_good_order_clear_all);
                builder.showMessage = true;
                confirmDialog = builder.show();
                break;
            }
            case R.id.tv_ok:
                // Only an existing empty list is refused; otherwise the payment screen gets the
                // cart expanded to one entry per unit.
                if (goodsList != null && goodsList.isEmpty()) {
                    ToastUtils.showToast(R.string.str_bill_good_empty_good);
                    break;
                }
                PrePayGoodPrice prePayGoodPrice = new PrePayGoodPrice(expandByCount(goodsList));
                EventBus.getDefault().postSticky(prePayGoodPrice);
                openActivity(GoodPaymentActivity.class);
                break;
            case R.id.tv_left:
                // finish is requested first; postOrderAndExit then posts the cart and sets the
                // exit transition for that finish.
                finish();
                postOrderAndExit();
                break;
        }
    }

    /**
     * super finishes the activity by default, after which the cart is posted the same way as with
     * the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        postOrderAndExit();
    }

    /**
     * post消息并设置退出动画
     */
    private void postOrderAndExit() {
        // Posts the merged entries rather than the per-unit expansion, so the receiver reads
        // counts from stockSelectNum; being sticky, it still reaches a subscriber that registers
        // later.
        OrderGoodPrice orderGoodPrice = new OrderGoodPrice(goodsList);
        EventBus.getDefault().postSticky(orderGoodPrice);
        overridePendingTransition(R.anim.slide_bottom_out, R.anim.slide_top_in);
    }

    /**
     * 按购买数量展开返回
     *
     * @param goods 购物车中的商品
     * @return 展开购买数量后的商品列表
     */
    private static List<GoodsListBean.CgoodsInfoListBean> expandByCount(List<GoodsListBean.CgoodsInfoListBean> goods) {
        // Each entry with count n becomes n clones whose count is set to 1; for example, entries
        // with counts 3 and 1 give four items, and an entry with count 0 adds none.
        List<GoodsListBean.CgoodsInfoListBean> result = new ArrayList<>();

        for (int i = 0, size = goods.size(); i < size; ++i) {
            GoodsListBean.CgoodsInfoListBean bean = goods.get(i);
            Integer count = bean.getStockSelectNum();

            for (int j = 0; j < count; ++j) {
                GoodsListBean.CgoodsInfoListBean item = bean.clone();
                item.setStockSelectNum(1);
                result.add(item);
            }

        }
        return result;
    }


    /**
     * 添加商品
     *
     * @param imageView   动画移动起点
     * @param tvNum       输出选择数量
     * @param ivSubtract  显示减号按钮
     * @param goodsList   商品数据
     */
    @Override
    public void onAdd(ImageView imageView, TextView tvNum, ImageView ivSubtract, GoodsListBean.CgoodsInfoListBean goodsList) {
        synchronized (this) {
            try {
                goodsList.setStockSelectNum(goodsList.getStockSelectNum() + 1);
                Message message = new Message();
                message.what = msgAdd;
                message.obj = goodsList;
                handler.sendMessage(message);
                updateAddCount(tvNum, ivSubtract, goodsList);
                startBeizerAnimation(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(R.string.empty_error_data);
            }
        }
    }


    /**
     * 移除商品
     *
     * @param imageView   动画移动起点
     * @param tvNum       输出选择数量
     * @param ivSubtract  显示减号按钮
     * @param goodsList   商品数据
     */
    @Override
    public void onReduce(ImageView imageView, TextView tvNum, ImageView ivSubtract, GoodsListBean.CgoodsInfoListBean goodsList) {
        synchronized (this) {
            try {
                Message message = new Message();
                message.what = msgRemove;
                message.obj = goodsList;
                handler.sendMessage(message);
                updateRemoveCount(tvNum, ivSubtract, goodsList);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(R.string.empty_error_data);
            }
        }
    }

    @Override
    public void refresh(TextView tvNum, ImageView ivSubtract, GoodsListBean.CgoodsInfoListBean goodsInfoListBean) {

    }

    /**
     * 新增商品金额
     *
     * @param goodsInfoListBean 需要添加价格的商品
     */
    public synchronized void addPrice(GoodsListBean.CgoodsInfoListBean goodsInfoListBean) {
        // Parses the sale price as a double, so a non-numeric or null price throws. For example, a
        // total of 10.5 plus a price of "2.3" gives 12.8 before MoneyUtils.round; the result is
        // then clamped at 0.
        totalPrice += Double.parseDouble(goodsInfoListBean.getSalePrice());
        totalPrice = MoneyUtils.round(totalPrice);

        if (totalPrice < 0) {
            totalPrice = 0;
        }

        mTvMoney.setText(totalPrice + "");

        refreshPriceText();
    }

    public synchronized void subtractPrice(GoodsListBean.CgoodsInfoListBean goodsInfoListBean) {
        // Mirrors addPrice but does not clamp the total at 0.
        double price = Double.parseDouble(goodsInfoListBean.getSalePrice());
        totalPrice -= price;
        totalPrice = MoneyUtils.round(totalPrice);
        mTvMoney.setText(totalPrice + "");

        refreshPriceText();
    }

    /**
     * 刷新购物车总金额
     */
    private void refreshPriceText() {
        // Counts units across goodsList, formats count and total into
        // str_shopping_cart_good_price, then colours the text in two spans split just after the
        // first 计 character: text_explain up to it, the theme colour after it.
        int count = 0;

        for (int i = 0; i < goodsList.size(); i++) {
            Integer currentCount = goodsList.get(i).getStockSelectNum();
            count += currentCount;
        }

        String priceStr = getString(R.string.str_shopping_cart_good_price, count, totalPrice + "");
        int fIndex = priceStr.indexOf("计") + 1;
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme));
        ForegroundColorSpan black85Span = new ForegroundColorSpan(getResources().getColor(R.color.text_explain));

        SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(priceStr);
        spanStrBuilder.setSpan(black85Span, 0, fIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStrBuilder.setSpan(redSpan, fIndex, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvGoodTotal.setText(spanStrBuilder);
    }

    /**
     * 减少商品数量，数量为1时从购物车移除
     *
     * @param goodsList 需要减去的商品
     */
    private synchronized void decrementOrRemove(GoodsListBean.CgoodsInfoListBean goodsList) {
        // At count 1 or less the entry is removed from goodsList, matched by identity; a larger
        // count is lowered by one. Either way the adapter redraws the whole list.
        if (goodsList.getStockSelectNum() <= 1) {
            for (int i = 0, size = this.goodsList.size(); i < size; i += 1) {
                GoodsListBean.CgoodsInfoListBean item = this.goodsList.get(i);
                // Only the tapped entry itself is matched and removed; returning right after
                // remove also keeps the loop from using the now stale size.
                if (item == goodsList) {
                    this.goodsList.remove(item);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else {
            goodsList.setStockSelectNum(goodsList.getStockSelectNum() - 1);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 修改选择商品数量， 最少为1
     *
     * @param tvNum       输出选择数量
     * @param ivSubtract  显示减号按钮
     * @param goodsList   商品数据
     */
    private synchronized void updateAddCount(TextView tvNum, ImageView ivSubtract, GoodsListBean.CgoodsInfoListBean goodsList) {
        // Runs after onAdd has raised the count, so a value of 1 means the entry just went from 0
        // to 1: the minus button and the number then animate in, from 80 and 40 px to the right.
        // Values below 1 are raised to 1.
        int selectNum = goodsList.getStockSelectNum();
        if (selectNum <= 1) {
            selectNum = 1;
            animateIn(ivSubtract, 80);
            animateIn(tvNum, 40);
        }
        goodsList.setStockSelectNum(selectNum);
        tvNum.setText(String.valueOf(selectNum));
    }

    /**
     * 修改选择商品数量， 最少为0
     *
     * @param tvNum       输出选择数量
     * @param ivSubtract  显示减号按钮
     * @param goodsList   商品数据
     */
    private synchronized void updateRemoveCount(TextView tvNum, ImageView ivSubtract, GoodsListBean.CgoodsInfoListBean goodsList) {
        // Only a count of 0 or less hides the minus button and the number. Because onReduce gets
        // here before its queued decrement runs, that happens only when the tapped entry already
        // read 0.
        int selectNum = goodsList.getStockSelectNum();
        if (selectNum <= 0) {
            selectNum = 0;
            animateOut(ivSubtract, 80);
            animateOut(tvNum, 40);
        }
        goodsList.setStockSelectNum(selectNum);
        tvNum.setText(String.valueOf(selectNum));
    }


    /**
     * Makes the view visible, then over 500 ms slides it from offsetX pixels right of its place
     * back to it while spinning once and fading in.
     */
    private void animateIn(View view, float offsetX) {
        view.setVisibility(View.VISIBLE);

        ObjectAnimator translator = ObjectAnimator.ofFloat(view, "translationX", offsetX, 0f);
        ObjectAnimator roate = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        translator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        animatorSet.play(roate).with(translator).with(alpha);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Reverse of animateIn: over 500 ms slides the view offsetX pixels right, spins once and fades
     * it out, then sets it INVISIBLE once the whole set ends.
     */
    private void animateOut(final View view, float offsetX) {
        ObjectAnimator translator = ObjectAnimator.ofFloat(view, "translationX", 0f, offsetX);
        ObjectAnimator roate = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.play(roate).with(translator).with(alpha);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    //增加商品动画
    public void startBeizerAnimation(View view) {
        // Adds a temporary icon to mRlRoot and moves it over 800 ms along a curve from above the
        // tapped view to near the cart icon, then removes it. Points come from getLocationInWindow
        // but are applied with setX and setY, which are relative to mRlRoot, so they line up with
        // window points only while mRlRoot sits at the window origin.
        int paddingSize = getResources().getDimensionPixelOffset(R.dimen.dp20);

        //创建动画图片imageview
        final ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.ic_order_add);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(paddingSize, paddingSize);
        mRlRoot.addView(image, layoutParams);

        // 根布局位置
        int[] rootViewPosition = new int[2];
        mRlRoot.getLocationInWindow(rootViewPosition);
        //控制点
        PointF mControll = new PointF();

        //开始位置 ：掉落的商品坐标
        int[] startPosition = new int[2];
        view.getLocationInWindow(startPosition);
        PointF mStart = new PointF();
        mStart.x = startPosition[0];
        // Start 80 px above the tapped view's top-left corner.
        mStart.y = startPosition[1] - 80;

        //结束位置 ：购物车坐标
        int[] endPosition = new int[2];
        mIvCart.getLocationInWindow(endPosition);
        PointF mEnd = new PointF();
        // End 50 px right of and 30 px above the cart icon's top-left corner.
        mEnd.x = endPosition[0] + 50;
        mEnd.y = endPosition[1] - 30;

        // 控制点: 终点的 x，起点的 y
        mControll.x = mEnd.x;
        mControll.y = mStart.y;

        //属性动画实现贝塞尔曲线移动
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(mControll), mStart, mEnd);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                image.setX(pointF.x);
                image.setY(pointF.y);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the icon when it lands keeps each add from leaving an extra view in
                // mRlRoot.
                mRlRoot.removeView(image);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.start();
    }
}
