/*
 * Shows a two-pane goods picker for bill opening: a category list on the left and a sectioned
 * goods list on the right, both filled from one server response parsed into GoodsListBean.
 * bindGoods groups goods under their categories into the parallel lists categories,
 * categoryChecked and goodsSections, which both adapters and the scroll handlers index by the same
 * section number. Add and reduce taps from GoodPriceAdapter arrive through CartItemListener. They
 * change the on-screen count at once and post a Handler message that later updates the
 * per-category counts and the selectedGoods list. setSelectedGoods does the reverse: it rebuilds
 * every count from a list supplied by OpenBillActivity.
 */
package com.velriro.lxq.manager.module.openbill.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.openbill.OpenBillActivity;
import com.velriro.lxq.manager.module.openbill.adapter.GoodCategoryAdapter;
import com.velriro.lxq.manager.module.openbill.adapter.GoodPriceAdapter;
import com.velriro.lxq.manager.module.openbill.dialog.SpecSelectDialog;
import com.velriro.lxq.manager.module.openbill.listener.CartItemListener;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.headlistview.HaveHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class SelectGoosFragment extends AbsFragment implements View.OnClickListener, CartItemListener {

    private String tag = SelectGoosFragment.class.getSimpleName();

    ListView categoryListView;
    HaveHeaderListView goodsListView;
    View emptyView;

    private GoodCategoryAdapter categoryAdapter;
    private GoodPriceAdapter priceAdapter;

    /**
     * Server categories that have at least one goods item, in server order; the same index is used
     * in categoryChecked and goodsSections.
     */
    private List<GoodsListBean.CgoodsCateListBean> categories;
    /**
     * One flag per entry in categories; true marks the highlighted category. bindGoods checks only
     * the first one.
     */
    private List<Boolean> categoryChecked;
    /**
     * goodsSections.get(i) holds the goods of categories.get(i), in server order; GoodPriceAdapter
     * lays these out as header-plus-items sections.
     */
    private List<List<GoodsListBean.CgoodsInfoListBean>> goodsSections;

    /**
     * Set to false by a category click so that the next onScroll, caused by the jump, does not
     * move the highlight; that onScroll re-arms it.
     */
    private Boolean scrollArmed = false;
    /**
     * One entry per selected unit, cloned in addSelectedGoods; setSelectedGoods can replace it
     * with a list owned by the caller.
     */
    public  List<GoodsListBean.CgoodsInfoListBean> selectedGoods;

    private final int addMessageWhat = 1;
    private final int removeMessageWhat = 2;
    /**
     * Runs count and list updates after the tap handler has returned, because sendMessage only
     * queues the message on this Handler's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized(this) {
                switch (msg.what) {
                    case addMessageWhat:
                        if (msg.obj != null && msg.obj instanceof GoodsListBean.CgoodsInfoListBean) {
                            GoodsListBean.CgoodsInfoListBean goods = (GoodsListBean.CgoodsInfoListBean) msg.obj;
                            // The category badge is updated before the clone is stored, and both
                            // happen only for a GoodsListBean.CgoodsInfoListBean payload.
                            increaseCategoryCount(goods);
                            addSelectedGoods(goods);
                        }
                        break;
                    case removeMessageWhat:
                        if (msg.obj != null && msg.obj instanceof GoodsListBean.CgoodsInfoListBean) {
                            GoodsListBean.CgoodsInfoListBean goods = (GoodsListBean.CgoodsInfoListBean) msg.obj;
                            decreaseCategoryCount(goods);
                            removeSelectedGoods(goods);
                        }
                        break;
                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.open_bill_fragment_select_goos;
    }

    @Override
    public void initData() {

        // The views must be found here, before initEvent attaches listeners to them and before
        // bindGoods sets their adapters.
        categoryListView = (ListView) rootView.findViewById(R.id.lv_left);
        goodsListView = (HaveHeaderListView) rootView.findViewById(R.id.lv_right);
        emptyView = rootView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Disarms the scroll sync so the onScroll caused by setSelection below does not
                // overwrite the category the user just picked.
                scrollArmed = false;
                if (categories != null) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (i == position) {
                            categoryChecked.set(i, true);
                        } else {
                            categoryChecked.set(i, false);
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();

                    // Adds each earlier section's items plus its header row. Example: position 2,
                    // section 0 has 3 items, section 1 has 4, so index = (3+1)+(4+1) = 9, the
                    // header of section 2.
                    int index = 0;
                    for (int i = 0; i < position; i++) {
                        index += priceAdapter.getCountForSection(i) + 1;//每组的项目数加上该组组头项的数目
                    }
                    goodsListView.setSelection(index);
                }
            }
        });
        goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            int lastSelectIndex = 0;
            int selectIndex = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled; at the very bottom or very top of the goods list
                // the category list is scrolled to match.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (goodsListView != null && goodsListView.getLastVisiblePosition() == goodsListView.getCount() - 1) {
                            categoryListView.setSelection(130);
                        }
                        if (goodsListView != null && goodsListView.getFirstVisiblePosition() == 0) {
                            categoryListView.setSelection(0);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While armed, highlights the category whose section holds the first visible goods
                // row and redraws the category list only when that section changes.
                if (scrollArmed) {
                    if (goodsSections != null) {
                        for (int i = 0; i < goodsSections.size(); i++) {
                            if (goodsListView != null && i == priceAdapter.getSectionForPosition(goodsListView.getFirstVisiblePosition())) {
                                categoryChecked.set(i, true);
                                selectIndex = i;
                            } else {
                                categoryChecked.set(i, false);
                            }
                        }

                        if (selectIndex != lastSelectIndex && categoryAdapter != null) {
                            categoryAdapter.notifyDataSetChanged();
                            lastSelectIndex = selectIndex;
                        }
                    }
                } else {
                    // The first scroll after a disarm only re-arms; lastSelectIndex -1 makes the
                    // next armed scroll always redraw, since section indexes start at 0.
                    scrollArmed = true;
                    lastSelectIndex = -1;
                }
            }
        });

        // The lists are created here, after the listeners, and before the request, so the callback
        // always finds them non-null.
        selectedGoods = new ArrayList<>();
        categories = new ArrayList<>();
        categoryChecked = new ArrayList<>();
        goodsSections = new ArrayList<>();
        // The goods are requested only when the host is OpenBillActivity, because notifyActivity
        // and the cart sync depend on that activity.
        if (getActivity() != null && getActivity() instanceof OpenBillActivity) {
            showLoading(null);
            getModel("https://shopapi.store.example/v1/goods/list-cate-cgoods-info?", new ArrayList(), ResponseRoot.class, dataCallback, this);
        }
    }

    protected ResponseCallback dataCallback = new ResponseCallback() {

        // Dismisses the loading dialog shown in initEvent, whatever the outcome.
        @Override
        public void onFinish() {
            super.onFinish();
            dismissDialog();
        }

        @Override
        public void onResponse(Object callbackObj, int callbackType) {
            if (null != callbackObj) {
                ResponseRoot response = (ResponseRoot) callbackObj;
                if (response != null) {
                    // Only result code 1 is handled; other codes leave the views as they are and
                    // show no empty view.
                    if (response.getResultCode() == 1) {
                        String dataJson = response.getResultObj();
                        if (!TextUtils.isEmpty(dataJson)) {
                            try {
                                // A parse exception or a null result both fall back to the empty
                                // view.
                                GoodsListBean goodsListBean = JsonUtils.parseObject(dataJson, GoodsListBean.class);
                                if (goodsListBean != null) {
                                    bindGoods(goodsListBean);
                                } else {
                                    showEmptyView();
                                }
                            } catch (Exception e) {
                                showEmptyView();
                            }
                        } else {
                            showEmptyView();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty view does not reload the goods; it only re-syncs the counts from
            // the activity's cart.
            case R.id.emptyview:
                notifyActivity();
                break;
        }
    }

    /**
     * Rebuilds all three parallel lists from scratch, so calling it again drops the previous
     * categories, goods and highlight.
     */
    private synchronized void bindGoods(GoodsListBean goodsListBean) {

        categories.clear();
        categoryChecked.clear();
        goodsSections.clear();

        // Both lists must be non-empty; otherwise the empty view is shown and the adapters are
        // neither created nor replaced.
        if (goodsListBean != null && goodsListBean.getCgoodsInfoList() != null && goodsListBean.getCgoodsInfoList().size() > 0 && goodsListBean.getCgoodsCateList() != null && goodsListBean.getCgoodsCateList().size() > 0) {
            for (int i = 0; i < goodsListBean.getCgoodsCateList().size(); i++) {

                GoodsListBean.CgoodsCateListBean category = goodsListBean.getCgoodsCateList().get(i);
                List<GoodsListBean.CgoodsInfoListBean> goodsList = new ArrayList<>();
                for (int j = 0; j < goodsListBean.getCgoodsInfoList().size(); j++) {

                    GoodsListBean.CgoodsInfoListBean goods = goodsListBean.getCgoodsInfoList().get(j);
                    // Goods are matched to a category by id, so goods whose category id matches no
                    // category are never shown.
                    if (goods.getCgoodsCateId() == category.getId()) {
                        if (!TextUtils.isEmpty(goods.getGoodsPic())) {
                            // Turns the relative picture path into a full URL; goods without a
                            // picture keep their empty value.
                            goods.setGoodsPic("http://pic.store.example/" + goods.getGoodsPic());
                        }
                        goodsList.add(goods);
                    }
                    // A category is kept only after its last goods item is checked and only if it
                    // got any goods. Example: categories A, B, C with goods only in A and C give
                    // categories [A, C] and checked [true, false].
                    if (j == goodsListBean.getCgoodsInfoList().size() - 1 && goodsList.size() > 0) {
                        categoryChecked.add(categories.size() == 0);
                        categories.add(category);
                        goodsSections.add(goodsList);
                    }
                }
            }

            // All categories can still come out empty when no goods id matches; the empty view is
            // shown, but the adapters below are still built.
            if (categories.size() == 0) {
                showEmptyView();
            } else {
                if (categoryListView != null) {
                    categoryListView.setVisibility(View.VISIBLE);
                }
                if (goodsListView != null) {
                    goodsListView.setVisibility(View.VISIBLE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }

            categoryAdapter = new GoodCategoryAdapter(getActivity(), categories, categoryChecked);
            if (categoryListView != null) {
                categoryListView.setAdapter(categoryAdapter);
            }

            priceAdapter = new GoodPriceAdapter(getActivity(), categories, goodsSections);
            priceAdapter.setmGoodListener(this);
            if (goodsListView != null) {
                goodsListView.setAdapter(priceAdapter);
            }

            // Counts from the activity's cart are applied only after both adapters exist, because
            // the update methods skip work while an adapter is null.
            notifyActivity();
        } else {
            showEmptyView();
        }
    }

    /**
     * Hands the list built by OpenBillActivity.expandByStockNum from the activity's cartGoods to
     * the first hosted fragment, but only if that fragment is a SelectGoosFragment; otherwise
     * nothing is updated.
     */
    private void notifyActivity() {
        if (getActivity() != null && getActivity() instanceof OpenBillActivity) {

            OpenBillActivity activity = (OpenBillActivity) getActivity();
            if (activity.fragments != null && activity.fragments.size() > 0 && activity.fragments.get(0) instanceof SelectGoosFragment) {
                ((SelectGoosFragment) activity.fragments.get(0)).setSelectedGoods(OpenBillActivity.expandByStockNum(activity.cartGoods));
            }
        }
    }

    @Override
    public void onAdd(final ImageView ivStockAdd, final TextView tvStockNum, final ImageView ivStockReduce, final GoodsListBean.CgoodsInfoListBean goods) {
        synchronized(this) {

            synchronized (this) {
                try {
                    // Goods whose spec splits on the literal "|;" into more than one part need a
                    // spec chosen first; goods with a single spec or none are added at once.
                    if (goods.getSpec() != null && goods.getSpec().split("\\|;").length > 1) {
                        SpecSelectDialog.Builder builder = new SpecSelectDialog.Builder(getActivity());
                        builder.goodsName = goods.getGoodsName();
                        builder.goods = goods;
                        builder.selectedSpec = 0;
                        // A stockNum that is not an integer throws here, and the catch below shows
                        // an error toast instead of opening the dialog.
                        builder.stockNum = Integer.parseInt(goods.getStockNum());
                        builder.goodsPic = goods.getGoodsPic();
                        builder.addMode = true;
                        builder.setOnSpecClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A negative which means no spec was chosen, so nothing is added
                                // and a toast is shown.
                                if (which >= 0) {
                                    dialog.dismiss();
                                    // The chosen spec is set on goods before the message is
                                    // handled, so the clone in addSelectedGoods carries it.
                                    goods.setSelectSpec(which);
                                    Message msg = new Message();
                                    msg.what = addMessageWhat;
                                    msg.obj = goods;
                                    handler.sendMessage(msg);
                                    // The visible count changes now, while the category badge and
                                    // selectedGoods change only when the queued message is
                                    // handled.
                                    increaseStock(tvStockNum, ivStockReduce, goods);
                                    if (goodsListener != null) {
                                        goodsListener.onAdd(ivStockAdd, tvStockNum, ivStockReduce, goods);
                                    }
                                } else {
                                    ToastUtils.showToast(R.string.str_bill_good_empty_mug);
                                }
                            }
                        }).show();
                    } else {
                        Message msg = new Message();
                        msg.what = addMessageWhat;
                        msg.obj = goods;
                        handler.sendMessage(msg);
                        increaseStock(tvStockNum, ivStockReduce, goods);
                        if (goodsListener != null) {
                            goodsListener.onAdd(ivStockAdd, tvStockNum, ivStockReduce, goods);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.empty_error_data);
                }
            }
        }
    }

    @Override
    public void refresh(TextView tvStockNum, ImageView ivStockReduce, GoodsListBean.CgoodsInfoListBean goods) {
        if (goods.getStockSelectNum() > 0) {
            showWithAnimation(ivStockReduce, 80);
            showWithAnimation(tvStockNum, 40);
        }
    }

    @Override
    public void onReduce(final ImageView ivStockAdd, final TextView tvStockNum, final ImageView ivStockReduce, final GoodsListBean.CgoodsInfoListBean goods) {

        synchronized(this) {
            synchronized (this) {
                try {
                    // For goods with a spec, the reduce is refused when any selected entry with
                    // the same id has a different chosen spec than goods.
                    if (goods.getSpec() != null && goods.getSpec().split("\\|;").length > 0) {
                        boolean  modifySpec = false;
                        for (int i = 0; i < selectedGoods.size(); i++) {
                            GoodsListBean.CgoodsInfoListBean selectedGood = selectedGoods.get(i);
                            // Only entries with the same id are compared; the first spec mismatch
                            // is enough to block the reduce.
                            if (selectedGood.getSpec() != null && selectedGood.getSpec().split("\\|;").length > 0 && goods.getId() == selectedGood.getId()) {
                                if (goods.getSelectSpec() != selectedGood.getSelectSpec()) {
                                    modifySpec = true;
                                    break;
                                }
                            }
                        }

                        if (modifySpec) {
                            ToastUtils.showToast(R.string.str_bill_good_forbid_reduce);
                        } else {
                            // The reduce goes through the handler like an add, then the count is
                            // lowered and the outer listener is told.
                            Message msg = new Message();
                            msg.what = removeMessageWhat;
                            msg.obj = goods;
                            handler.sendMessage(msg);
                            decreaseStock(tvStockNum, ivStockReduce, goods);
                            if (goodsListener != null) {
                                goodsListener.onReduce(ivStockAdd, tvStockNum, ivStockReduce, goods);
                            }
                        }

                    } else {
                        Message msg = new Message();
                        msg.what = removeMessageWhat;
                        msg.obj = goods;
                        handler.sendMessage(msg);
                        decreaseStock(tvStockNum, ivStockReduce, goods);
                        if (goodsListener != null) {
                            goodsListener.onReduce(ivStockAdd, tvStockNum, ivStockReduce, goods);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.empty_error_data);
                }
            }
        }
    }

    private synchronized void addSelectedGoods(GoodsListBean.CgoodsInfoListBean goodsInfo) {

        // Stores a clone, so later changes to the shown goods item do not change entries already
        // in the list.
        GoodsListBean.CgoodsInfoListBean cloneInfo = goodsInfo.clone();
        selectedGoods.add(cloneInfo);
    }

    /**
     * Removes only the first entry with a matching id, whatever its spec; if none matches, the
     * list is left unchanged.
     */
    private synchronized void removeSelectedGoods(GoodsListBean.CgoodsInfoListBean goodsInfo) {

        int size = selectedGoods.size();
        for (int i = 0; i < size; i++) {
            GoodsListBean.CgoodsInfoListBean good = selectedGoods.get(i);
            if (good.getId() == goodsInfo.getId()) {
                selectedGoods.remove(good);
                break;
            }
        }
    }

    /**
     * Adds one to the selected count of each category whose id equals the goods' category id,
     * redrawing the category list each time.
     */
    private synchronized void increaseCategoryCount(GoodsListBean.CgoodsInfoListBean goodsInfo) {
        if (goodsInfo != null) {
            for (int i = 0; i < categories.size(); i++) {
                GoodsListBean.CgoodsCateListBean category = categories.get(i);
                if (category.getId() == goodsInfo.getCgoodsCateId()) {
                    category.setSelectNum(category.getSelectNum() + 1);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private synchronized void decreaseCategoryCount(GoodsListBean.CgoodsInfoListBean goodsInfo) {
        if (goodsInfo != null) {
            for (int i = 0; i < categories.size(); i++) {
                GoodsListBean.CgoodsCateListBean category = categories.get(i);
                if (category.getId() == goodsInfo.getCgoodsCateId()) {
                    // The count never goes below zero: a decrement from 0 is skipped and no redraw
                    // happens.
                    int count = category.getSelectNum() - 1;
                    if (count >= 0) {
                        category.setSelectNum(count);
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Raises the count shown on the item by one and writes it to both the bean and the text view.
     * Example: 3 becomes 4 with no animation.
     */
    public synchronized void increaseStock(TextView tvStockNum, ImageView ivStockReduce, GoodsListBean.CgoodsInfoListBean goods) {

        // When the count view is hidden but the bean already has a count above zero, refresh
        // brings the reduce button and count back into view first.
        if (tvStockNum.getVisibility() == View.GONE) {
            refresh(tvStockNum, ivStockReduce, goods);
        }

        int num = goods.getStockSelectNum() + 1;
        // A new count of 1 or less means the count was 0 or below, so the controls are animated in
        // and the count is clamped to 1.
        if (num <= 1) {
            showWithAnimation(ivStockReduce, 80);
            showWithAnimation(tvStockNum, 40);
            num = 1;
        }
        goods.setStockSelectNum(num);
        tvStockNum.setText(String.valueOf(num));
    }

    /**
     * Lowers the count by one. Example: 1 becomes 0, which animates the controls out and clamps
     * the count at 0.
     */
    private synchronized void decreaseStock(TextView tvStockNum, ImageView ivStockReduce, GoodsListBean.CgoodsInfoListBean goods) {

        int num = goods.getStockSelectNum() - 1;
        if (num <= 0) {
            hideWithAnimation(ivStockReduce, 80);
            hideWithAnimation(tvStockNum, 40);
            num = 0;
        }
        goods.setStockSelectNum(num);
        tvStockNum.setText(String.valueOf(num));
    }

    /**
     * Makes the view visible, then slides it in from fromCoordinateX pixels, turns it one full
     * rotation and fades it in over 500 ms.
     */
    private void showWithAnimation(final View view, float fromCoordinateX) {

        view.setVisibility(View.VISIBLE);
        ObjectAnimator obAniTranslate = ObjectAnimator.ofFloat(view, "translationX", fromCoordinateX, 0f);
        ObjectAnimator obAniRotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        ObjectAnimator obAniAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        // The listener sits on the translate animator, so the view is disabled for that animation
        // and cannot take taps while it moves.
        obAniTranslate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setEnabled(true);
            }
        });
        animSet.play(obAniRotate).with(obAniTranslate).with(obAniAlpha);
        animSet.setDuration(500);
        animSet.start();
    }

    /**
     * Slides the view out to toCoordinateX, rotates it and fades it out over 500 ms; it stays
     * visible until the animations end.
     */
    private void hideWithAnimation(final View view, float toCoordinateX) {

        ObjectAnimator obAniTranslate = ObjectAnimator.ofFloat(view, "translationX", 0f, toCoordinateX);
        ObjectAnimator obAniRotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        ObjectAnimator obAniAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting GONE at the end lets increaseStock see a hidden count; re-enabling lets
                // the next showWithAnimation start from a usable view.
                view.setVisibility(View.GONE);
                view.setEnabled(true);
            }
        });
        animSet.play(obAniRotate).with(obAniTranslate).with(obAniAlpha);
        animSet.setDuration(500);
        animSet.start();
    }

    public static Fragment newInstance() {
        return new SelectGoosFragment();
    }

    /**
     * Outer listener that gets each add and reduce after this fragment has applied it locally; it
     * can be null.
     */
    public CartItemListener goodsListener;

    /**
     * Stores the caller's list as selectedGoods without copying, then rebuilds category counts and
     * item counts from it; a null list is ignored.
     */
    public void setSelectedGoods(List<GoodsListBean.CgoodsInfoListBean> goods) {

        if (goods != null) {
            selectedGoods = goods;
            updateCategoryCounts(goods);
            updateGoodsStock(goods);
        }
    }

    /**
     * Sets each category's count to the number of entries in goods with its category id. Example:
     * two entries with category id 5 give category 5 a count of 2. It does nothing before
     * bindGoods has built the adapter.
     */
    public synchronized void updateCategoryCounts(List<GoodsListBean.CgoodsInfoListBean> goods) {

        if (goods != null) {
            if (categoryAdapter != null) {
                for (int i = 0; i < categories.size(); i++) {
                    GoodsListBean.CgoodsCateListBean category = categories.get(i);
                    category.setSelectNum(0);
                    for (int j = 0; j < goods.size(); j++) {
                        GoodsListBean.CgoodsInfoListBean goodsInfo = goods.get(j);
                        if (category.getId() == goodsInfo.getCgoodsCateId()) {
                            category.setSelectNum(category.getSelectNum() + 1);
                        }
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets each shown item's count to the sum of the counts of entries in goods with the same id,
     * starting from 0. Example: two entries for id 7, each with count 1, show 2.
     */
    public synchronized void updateGoodsStock(List<GoodsListBean.CgoodsInfoListBean> goods) {

        if (goods != null) {
            if (priceAdapter != null) {
                for (int i = 0; i < goodsSections.size(); i++) {
                    List<GoodsListBean.CgoodsInfoListBean> category = goodsSections.get(i);
                    for (int j = 0; j < category.size(); j++) {
                        GoodsListBean.CgoodsInfoListBean goodsInfoItem = category.get(j);
                        goodsInfoItem.setStockSelectNum(0);
                        for (int k = 0; k < goods.size(); k++) {
                            GoodsListBean.CgoodsInfoListBean goodsInfo = goods.get(k);
                            if (goodsInfoItem.getId() == goodsInfo.getId()) {
                                goodsInfoItem.setStockSelectNum(goodsInfoItem.getStockSelectNum() + goodsInfo.getStockSelectNum());
                            }
                        }
                    }
                }
                priceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides both lists and shows the empty view, whose click re-syncs from the activity instead of
     * reloading.
     */
    private void showEmptyView() {
        if (categoryListView != null) {
            categoryListView.setVisibility(View.GONE);
        }
        if (goodsListView != null) {
            goodsListView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
