/*
 * Lists the coupons a member has received, twenty per page, and styles expired coupons in grey.
 * initEvent takes the member id from the "memId" extra, and loadPage posts it with pageNo and
 * pageSize. requestCallback parses each reply into the adapter, advances pageIndex, and marks the
 * end of the data when a page comes back short or empty. convert compares each coupon's end date
 * with today's date to choose between the expired look and the normal look. pageStateHelper, built
 * in initData, handles the loading, content, error and message states.
 */
package com.velriro.lxq.manager.module.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员已经领取的优惠券列表
 */
public class MemberDiscountActivity extends AbsSwipeRefreshAppCompatActivity {

    PageStateHelper pageStateHelper;
    private ListView listView;
    /**
     * Holds only the latest page parsed by requestCallback.
     */
    private List<CouponDetailBean> coupons;
    private AbsCommonAdapter<CouponDetailBean> adapter;

    /**
     * Read straight from the intent. A missing extra stays null and is sent to the request
     * unchanged.
     */
    private String memId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_discount;
    }

    @Override
    public void initView() {
        new TitleBar(this, "优惠券");
    }

    @Override
    public void initData() {
        // Needs swipeRefresh from the base class to exist when initData runs, because it wraps the
        // parent of its content view.
        pageStateHelper = new PageStateHelper((View) swipeRefresh.contentView.getParent(), MemberDiscountActivity.this);
        pageStateHelper.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a tap on the empty-state text reloads: it shows the loading state and calls
                // setRefreshEnabled(false).
                if (view.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    pageStateHelper.showLoading();
                }
            }
        });

        listView = (ListView) findViewById(R.id.mListView);
        // Rows are recycled, so convert sets every coloured view in both the expired and the
        // normal branch.
        adapter = new AbsCommonAdapter<CouponDetailBean>(this, R.layout.listview_discount) {
            @Override
            public void convert(ViewHolder holder, final CouponDetailBean detailBean, int position) {
                LinearLayout llLeft = (LinearLayout) holder.getView(R.id.ll_left, null);
                LinearLayout llMiddle = (LinearLayout) holder.getView(R.id.ll_middle, null);
                RelativeLayout rlRight = (RelativeLayout) holder.getView(R.id.rl_right, null);
                TextView tvType = (TextView) holder.getView(R.id.tv_1, null);
                TextView tvMoney = (TextView) holder.getView(R.id.tv_money, null);
                View line1 = holder.getView(R.id.line1, null);
                View line2 = holder.getView(R.id.line2, null);
                ImageView ivQrCode = (ImageView) holder.getView(R.id.iv_qr_code, null);

                // Compares strings, not dates. The end date is compared character by character
                // with today's date formatted by DateUtils.DATE_PATTERN, which only matches date
                // order if both strings share the same zero-padded, largest-unit-first layout. An
                // end date equal to today gives 0, so a coupon still counts as valid on its last
                // day.
                if (detailBean.getValidEndDate().compareTo(DateUtils.format(DateUtils.DATE_PATTERN, System.currentTimeMillis())) < 0) {
                    //过期的
                    llLeft.setBackgroundResource(R.drawable.gray_rim_l);
                    llMiddle.setBackgroundResource(R.color.forbid_bg);
                    rlRight.setBackgroundResource(R.drawable.gray_rim_r);
                    line1.setBackgroundResource(R.drawable.gray_dash_line_vertical);
                    // Draws the dashed drawable on a software layer, because hardware-accelerated
                    // drawing can render dashed shape strokes as a solid line.
                    line1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    line2.setBackgroundResource(R.color.forbid_bg);
                    tvType.setTextColor(getResources().getColor(R.color.forbid_txt));
                    tvMoney.setTextColor(getResources().getColor(R.color.forbid_txt));
                    ivQrCode.setImageResource(R.drawable.coupon_qpcode_invalid);
                } else {
                    //正常的
                    llLeft.setBackgroundResource(R.drawable.white_rim_l);
                    llMiddle.setBackgroundResource(R.color.white);
                    rlRight.setBackgroundResource(R.drawable.white_rim_r);
                    line1.setBackgroundResource(R.drawable.white_dash_line_vertical);
                    line1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    line2.setBackgroundResource(R.color.white);
                    tvType.setTextColor(getResources().getColor(R.color.app_theme_txt_color));
                    tvMoney.setTextColor(getResources().getColor(R.color.app_theme_txt_color));
                    ivQrCode.setImageResource(R.drawable.coupon_qpcode_effective);
                }

                TextView tvName = (TextView) holder.getView(R.id.tv_name, null);
                TextView tvDate = (TextView) holder.getView(R.id.tv_date, null);

                tvName.setText(detailBean.getTicketName());
                // Shows the begin date, the character 至, then the end date, exactly as the strings
                // arrive.
                tvDate.setText(detailBean.getValidBeginDate() + "至" + detailBean.getValidEndDate());
                // The par value is shown as String.valueOf gives it, with no formatting.
                tvMoney.setText(String.valueOf(detailBean.getParValue()));
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean isRefreshEnabled() {
        // Reports refresh as off to the base class. Loading is started through
        // setRefreshEnabled(false) instead.
        return false;
    }

    @Override
    public void initEvent() {
        // Unlike the card screen, no empty-string default is applied here.
        memId = getIntent().getStringExtra("memId");
        // memId is set first, so it is ready before setRefreshEnabled(false) runs.
        setRefreshEnabled(false);
    }

    @Override
    public void loadPage(int pageIndex, int flag) {
        List<OkHttpUtils.Param> params = new ArrayList<OkHttpUtils.Param>();
        // pageIndex comes from the caller. requestCallback increments the base pageIndex after
        // each non-empty page.
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageIndex)));
        // The size 20 must match the 20 that requestCallback uses to detect the last page.
        params.add(new OkHttpUtils.Param("pageSize", String.valueOf(20)));
        params.add(new OkHttpUtils.Param("memId", memId));
        String url = "https://api.retail-manager.example/v1/ticket/list-data-by-memid?";
        // flag goes through to requestCallback, which uses 201 and 202 to choose the empty-list
        // handling.
        getModelWithFlag(url, params, ResponseRoot.class, requestCallback, this, flag);
    }

    //优惠券列表请求的回调
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object rsp, int flag) {
            // A null response returns without calling stopRefresh or changing the state.
            if (rsp != null) {
                ResponseRoot root = (ResponseRoot) rsp;
                stopRefresh();
                if (root != null) {
                    // Only result code 1 is treated as success. Other codes show the server's
                    // resultMsg.
                    if (root.getResultCode() == 1) {
                        String resultObj = root.getResultObj();
                        if (!TextUtils.isEmpty(resultObj)) {
                            try {
                                coupons = JsonUtils.parseArray(resultObj, CouponDetailBean.class);
                                if (coupons != null && coupons.size() > 0) {
                                    pageStateHelper.showContent();
                                    // With flag 201, addData gets false as its second argument;
                                    // any other flag passes true.
                                    adapter.addData(coupons, flag == 201 ? false : true);
                                    adapter.notifyDataSetChanged();
                                    // Advanced only after a non-empty page; empty and failed
                                    // replies leave it unchanged.
                                    pageIndex++;
                                    // A page shorter than 20, for example 7 coupons, cannot be
                                    // followed by another, so the no-more footer shows at once. A
                                    // full page of 20 leaves load-more on until a later empty
                                    // reply with flag 202 ends it.
                                    if (coupons.size() < 20) {
                                        swipeRefresh.loadMoreView.showNoMore();
                                    }
                                } else {
                                    // An empty reply with flag 201 shows the empty message. With
                                    // flag 202 it turns off load-more and shows a toast. Other
                                    // flags do nothing.
                                    if (flag == 201) {
                                        pageStateHelper.showMessage(getString(R.string.empty_null));
                                    } else if (flag == 202) {
                                        swipeRefresh.setNoMoreData(true);
                                        ToastUtils.show(context, getString(R.string.request_null));
                                    }
                                }
                                // Runs for both non-empty and empty lists, passing the adapter's
                                // row count after this page.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                // A parse failure shows the error state with a generic request
                                // error.
                                pageStateHelper.showError();
                                pageStateHelper.showMessage(getString(R.string.request_get_error));
                            }
                        } else {
                            pageStateHelper.showError();
                            pageStateHelper.showMessage(getString(R.string.empty_null));
                        }
                    } else {
                        pageStateHelper.showError();
                        pageStateHelper.showMessage(root.getResultMsg());
                    }
                } else {
                    pageStateHelper.showError();
                    pageStateHelper.showMessage(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public void onFailure(Object response, int flag) {
            // Failure and error both stop the refresh and show a message, but neither switches to
            // the error state.
            stopRefresh();
            pageStateHelper.showMessage(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object rsp, int flag) {
            stopRefresh();
            pageStateHelper.showMessage(getString(R.string.request_get_error));
        }
    };

}
