/*
 * Shows the cart's goods as an editable list and keeps the list, the local cart table and the
 * totals in step. initEvent loads the rows with a nonzero quantity from CartDBModel into cartGoods
 * on a worker thread. refreshCartTotals sums the rows on another thread and posts refreshTask to
 * the main-thread Handler, which fills the count and money views. Each plus or minus tap stores
 * the new quantity on the GoodsBean, posts a CartEvent through cartListener and writes the row;
 * the activity receives its own events through EventBus and recomputes the totals. Leaving by the
 * close button or Back posts type 12 with cartGoods, and confirming hands cartGoods and the shown
 * totals to OrderConfirmActivity.
 */
package com.velriro.lxq.manager.module.billing;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.widget.ShapeImageView;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends AbsAppCompatActivity
{
    /**
     * Set to the running instance in onCreate.
     */
    public static OrderDetailActivity current = null;

    /**
     * Two-decimal total written by refreshTask and passed as cart_money; it stays null until the
     * first refresh has posted.
     */
    private String totalMoneyText;
    private ImageView cartIcon;
    private ListView listView;
    /**
     * Written on the refresh thread and read by refreshTask after handler.post, like totalMoney.
     */
    private int cartCount;
    TextView cartCountView;
    AbsCommonAdapter<GoodsBean> goodsAdapter;
    OnAddGoodsListener cartListener;
    /**
     * Goods with a nonzero quantity, loaded in initEvent; the same list goes out in CartEvents and
     * to OrderConfirmActivity.
     */
    List<GoodsBean> cartGoods = new ArrayList<>();
    double totalMoney;
    /**
     * Created in initEvent on the main thread; refreshCartTotals posts through it, so it must be
     * set before any refresh.
     */
    private Handler handler = null;
    TextView moneyView;
    TextView totalView;
    TextView priceView;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView()
    {
        // Title bar with a close action on the left and a clear action on the right; the close
        // icon is drawn to the right of the left text.
        externalHelper = new TitleBar(this, "订单详情", "清空");
        TextView textView = (TextView) externalHelper.getLeftView();
        Drawable drawable = getResources().getDrawable(
                R.drawable.administration_close);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic size
        // is set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight()); //设置边界
        textView.setCompoundDrawables(null, null, drawable, null);
        externalHelper.getLeftView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Posts type 12 with the current goods before finishing, the same as the Back key
                // path, so subscribers can sync with this screen.
                EventBus.getDefault().post(new CartEvent(12, cartGoods));
                finish();
            }
        });

        externalHelper.getRightView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final AlertDialog dialog = new AlertDialog.Builder(
                        OrderDetailActivity.this).create();
                View content = getLayoutInflater().inflate(
                        R.layout.dialog_clear_cart, null);
                View ok = content.findViewById(R.id.tv_ok);
                View cancel = content.findViewById(R.id.tv_cancel);
                dialog.setView(content);
                ok.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        // The adapter is emptied, every quantity in cartGoods is reset to zero,
                        // and the list is posted as type 13 so subscribers see the emptied cart.
                        goodsAdapter.clearData(true);
                        goodsAdapter.notifyDataSetChanged();
                        for (int i = 0; i < cartGoods.size(); i++)
                        {
                            cartGoods.get(i).setAddNum(0);
                        }
                        EventBus.getDefault().post(new CartEvent(13, cartGoods));
                        // The whole cart table is deleted off the main thread; the views and
                        // totalMoney are then reset here directly rather than through
                        // refreshCartTotals.
                        ThreadUtils.getInstance().execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Delete.table(CartDBModel.class);
                            }
                        });
                        priceView.setText("￥0.00");
                        moneyView.setText("￥0.00");
                        cartCountView.setText("0");
                        cartCountView.setVisibility(View.INVISIBLE);
                        totalView.setText("0");
                        // A zero total makes the confirm button show a toast instead of moving on.
                        totalMoney = 0;
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the key-down of Back is handled, and it is consumed so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN)
        {
            EventBus.getDefault().post(new CartEvent(12, cartGoods));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData()
    {
        cartIcon = (ImageView) findViewById(R.id.iv_cart);
        cartCountView = (TextView) findViewById(R.id.tv_cart_num);
        moneyView = (TextView) findViewById(R.id.tv_money);
        totalView = (TextView) findViewById(R.id.tv_total);
        priceView = (TextView) findViewById(R.id.tv_price);
        listView = (ListView) findViewById(R.id.list_view);
        // Each thumbnail gets a 56dp square, converted to pixels by ScreenUtils.dip2px.
        final int res = ScreenUtils.dip2px(context, 56);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                res, res);
        // Binds each GoodsBean to a row: the name, a stock label shown only when the stock text is
        // non-empty, the picture by file name or a placeholder, the sale price, and the current
        // quantity on the add button.
        goodsAdapter = new AbsCommonAdapter<GoodsBean>(this,
                R.layout.item_classify_detail)
        {
            @Override
            public void convert(ViewHolder helper, final GoodsBean item, int position)
            {
                helper.getView(R.id.content, null);
                final ShapeImageView thumb = helper.getView(R.id.iv, params);
                TextView desc = helper.getView(R.id.tv_name, null);
                TextView price = helper.getView(R.id.tv_price, null);
                TextView stockText = helper.getView(R.id.tv_stock, null);
                final AnimShopButton animShopButton =
                        helper.getView(R.id.btn_add, null);

                desc.setText(item.getGoodsName());
                if (!TextUtils.isEmpty(item.getStockNum()))
                {
                    String stockNum = item.getStockNum();
                    stockText.setVisibility(View.VISIBLE);
                    stockNum = "库存：" + stockNum;
                    stockText.setText(stockNum);
                }
                else
                {
                    stockText.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(item.getGoodsPic()))
                {
                    ImageLoader.getInstance().loadImage(mContext,
                            "http://pic.images.example/" + item.getGoodsPic(), thumb);
                }
                else
                {
                    thumb.setImageResource(R.drawable.billing_nogoods);
                }
                price.setText("￥" + item.getSalePrice());
                // The listener is set again on each bind because rows are reused, and it must act
                // on the bean that is shown now.
                animShopButton.setCount(item.getAddNum());
                animShopButton.setNumChangeListener(new NumChangeListener()
                {
                    @Override
                    public void onAdd(int newcount)
                    {
                        // The ball starts at the button's window x, moved right by its width less
                        // twice its radius. For example, x 600, width 120 and radius 20 give 600 +
                        // 120 - 40 = 680. The new count is stored on the bean first, so the
                        // listener writes the updated quantity.
                        int[] startLocation = new int[2];
                        animShopButton.getLocationInWindow(startLocation);
                        item.setAddNum(newcount);
                        cartListener.onAddGoods(new Point(startLocation[0] +
                                animShopButton.getWidth() -
                                (int) animShopButton.getRadius() * 2, startLocation[1]
                        ), item, 7);
                    }

                    @Override
                    public void onRemove(int newcount)
                    {
                        // Same start point as onAdd but with type 8, which event() answers by only
                        // recomputing totals, without the ball animation.
                        int[] startLocation = new int[2];
                        animShopButton.getLocationInWindow(startLocation);
                        item.setAddNum(newcount);
                        cartListener.onAddGoods(
                                new Point(startLocation[0] +
                                        animShopButton.getWidth() -
                                        (int) animShopButton.getRadius() * 2,
                                        startLocation[1]), item, 8);
                    }
                });
            }
        };
        listView.setAdapter(goodsAdapter);
        // Posts the event at once with the adapter's list. A worker thread then writes the
        // quantity to the cart table and posts type 12, so totals are recomputed from the stored
        // rows.
        cartListener = new OnAddGoodsListener()
        {
            @Override
            public void onAddGoods(Point from, final GoodsBean goods, int type)
            {
                EventBus.getDefault().post(new CartEvent(type, from, goodsAdapter.getDatas()));
                ThreadUtils.getInstance().execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Looking up rows by goodsNumber decides between update and insert. For an
                        // existing row only addNum changes; the full row built below is used only
                        // when none exists.
                        List<CartDBModel> models = SQLite.select().from(CartDBModel.class).
                                where(CartColumns.goodsNumber.is(goods.getGoodsNumber())).
                                queryList();
                        ModelAdapter<CartDBModel> modelAdapter = FlowManager
                                .getModelAdapter(CartDBModel.class);
                        CartDBModel test = new CartDBModel();
                        test.setCateName(goods.getCateName());
                        test.setGoodsName(goods.getGoodsName());
                        test.setCgoodsCateId(goods.getCgoodsCateId());
                        test.setAddNum(goods.getAddNum());
                        test.setBarCode(goods.getBarCode());
                        test.setStockNum(goods.getStockNum());
                        test.setGoodsNumber(goods.getGoodsNumber());
                        test.setSalePrice(goods.getSalePrice());
                        if (models.size() > 0)
                        {
                            SQLite.update(CartDBModel.class).set(CartColumns
                                    .addNum
                                    .eq(goods.getAddNum())).
                                    where(CartColumns.goodsNumber.is(goods
                                            .getGoodsNumber())).execute();
                        }
                        else
                        {
                            modelAdapter.insert(test);
                        }
                        // Posted after the write, so the refresh it triggers reads the new
                        // quantity.
                        EventBus.getDefault().post(new CartEvent(12, goodsAdapter.getDatas()));
                    }
                });
            }
        };
        touchable = true;
    }

    @Override
    public void initListener()
    {
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A zero total means there is nothing to order, so a toast replaces the move to
                // confirmation.
                if (totalMoney == 0)
                {
                    ToastUtils.show(context, "请添加商品");
                    return;
                }
                Intent intent = new Intent(OrderDetailActivity.this,
                        OrderConfirmActivity.class);
                // cartGoods is sent as a Serializable extra, so its elements must be serializable
                // at runtime. The count and price are read from the views as shown, with the
                // currency sign, while cart_money is the bare two-decimal number.
                intent.putExtra("orderInfo", (Serializable) cartGoods);
                intent.putExtra("cart_num", totalView.getText().toString());
                intent.putExtra("cart_price", moneyView.getText().toString());
                intent.putExtra("cart_money", totalMoneyText);
                launch(intent);
            }
        });
    }

    @Override
    public void initEvent()
    {
        handler = new Handler();
        // Rebuilds cartGoods from the table off the main thread, keeping only rows with a nonzero
        // addNum, then hands them to the adapter.
        ThreadUtils.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Cleared first so that repeated runs do not duplicate goods.
                cartGoods.clear();
                List<CartDBModel> models = SQLite.select().from(CartDBModel
                        .class).queryList();
                for (CartDBModel model : models)
                {
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.setAddNum(model.getAddNum());
                    goodsBean.setBarCode(model.getBarCode());
                    goodsBean.setGoodsNumber(model.getGoodsNumber());
                    goodsBean.setGoodsName(model.getGoodsName());
                    goodsBean.setCateName(model.getCateName());
                    goodsBean.setCgoodsCateId(model.getCgoodsCateId());
                    goodsBean.setGoodsPic(model.getGoodsPic());
                    goodsBean.setSalePrice(model.getSalePrice());
                    goodsBean.setStockNum(model.getStockNum());
                    goodsBean.setCodelessGoods(model.isCodelessGoods());
                    if (!(model.getAddNum() == 0))
                    {
                        cartGoods.add(goodsBean);
                    }
                }
                goodsAdapter.addData(cartGoods, false);
                goodsAdapter.notifyDataSetChanged();
            }
        });
        // Totals are computed on their own thread, separate from the list load above.
        refreshCartTotals();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so event() gets every CartEvent posted
        // while this screen lives, including its own.
        current = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With default delivery this runs on the posting thread. Type 7 comes from a button tap, so
     * its view work runs on the main thread. Types 7, 8 and 12 all recompute totals, and other
     * types are ignored.
     */
    @Subscribe
    public void event(CartEvent event)
    {
        if (event.type == 7)
        {
            Point from = event.point;
            // The ball is added to the decor view so it can travel over any view in the window;
            // the start and end points are both window coordinates.
            ShoppingCartAnimationView ball = new ShoppingCartAnimationView(this);
            ball.setStartPosition(from);
            ((ViewGroup) getWindow().getDecorView()).addView(ball);
            int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
            cartCountView.getLocationInWindow(endLocation);
            // 小球运动的终点位置
            Point endPoint = new Point(endLocation[0], endLocation[1]);
            ball.setEndPosition(endPoint);
            //开始执行动画
            ball.startAnimation();

            // Pulses the cart icon from 60% to full size over 400 ms, with X and Y scaled
            // together.
            ObjectAnimator scaleX = new ObjectAnimator()
                    .ofFloat(cartIcon, "scaleX", 0.6f, 1f);
            ObjectAnimator scaleY = new ObjectAnimator()
                    .ofFloat(cartIcon, "scaleY", 0.6f, 1f);
            scaleX.setInterpolator(new AccelerateInterpolator());
            scaleY.setInterpolator(new AccelerateInterpolator());
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(scaleX).with(scaleY);
            animSet.setDuration(400);
            animSet.start();
            refreshCartTotals();
        }
        if (event.type == 8)
        {
            refreshCartTotals();
        }
        if (event.type == 12)
        {
            refreshCartTotals();
        }
    }

    /**
     * Sums the quantity, and quantity times sale price through BillingActivity.multiply2, over
     * rows with a nonzero addNum on a new thread, then posts refreshTask. For example, rows of 2
     * at 3.50 and 1 at 10 give a count of 3. A sale price that Double.valueOf cannot parse throws
     * on this thread.
     */
    private void refreshCartTotals()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                List<CartDBModel> cartDBModels = SQLite.select().from(CartDBModel
                        .class).where(
                        CartColumns.addNum.isNot(
                                0)).queryList();
                // Reset before summing because the fields keep their values between refreshes.
                cartCount = 0;
                totalMoney = 0;
                for (CartDBModel goods : cartDBModels)
                {
                    cartCount += goods.getAddNum();
                    totalMoney += BillingActivity.multiply2(Double.valueOf("" +
                            goods.getAddNum()), Double.valueOf(goods
                            .getSalePrice()));
                }
                handler.post(refreshTask);
            }
        }.start();
    }

    /**
     * Runs on the main thread. It hides the badge when the count is zero and formats the total
     * with two decimals, so 13.0 becomes 13.00.
     */
    Runnable refreshTask = new Runnable()
    {
        @Override
        public void run()
        {
            if (cartCount == 0)
            {
                cartCountView.setVisibility(View.INVISIBLE);
            }
            else
            {
                cartCountView.setVisibility(View.VISIBLE);
            }
            cartCountView.setText("" + cartCount);
            totalView.setText("" + cartCount);
            // Locale.US keeps the decimal point: OrderConfirmActivity parses this text.
            totalMoneyText = String.format(Locale.US, "%.2f", totalMoney);
            moneyView.setText("￥" + totalMoneyText);
            priceView.setText("￥" + totalMoneyText);
        }
    };

    /**
     * Callback from a row's add button to the activity, carrying the animation start point, the
     * goods and the event type (7 for add, 8 for remove).
     */
    public interface OnAddGoodsListener
    {
        void onAddGoods(Point from, GoodsBean goods, int type);
    }
}
