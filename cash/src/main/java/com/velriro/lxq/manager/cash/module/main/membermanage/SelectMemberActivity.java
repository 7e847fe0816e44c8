/*
 * Shows one member's profile with the discount cards and count tickets that member holds, lets the
 * user pick one of them, and publishes the member and that pick as a sticky EventBus event. The
 * member arrives under the "bean" extra; initData binds its profile and requests its holdings by
 * memCode, and showDiscounts fills the two lists. Clicks in either list push the same code into
 * both adapters, and the confirm button searches both lists for it. A sticky event tagged
 * "selected_member_discount" carries an earlier pick back in through selectedCode so it can be
 * highlighted again.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.SelectCouponCardAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.SelectDiacountCardAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean.DiscountCard;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean.MemberTicketVO;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberListBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.SelectMemberBean;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择会员
 */
public class SelectMemberActivity extends BaseActivity {


    /**
     * 折扣卡列表
     */
    @BindView(R.id.rv_discount_card)
    RecyclerView rvDiscountCard;
    /**
     * 计次票列表
     */
    @BindView(R.id.rv_ticket)
    RecyclerView rvTicket;
    /**
     * Hidden in initView together with mTvNumberMoney and vLine.
     */
    @BindView(R.id.iv_more_back)
    ImageView mIvMoreBack;
    @BindView(R.id.tv_number_money)
    TextView mTvNumberMoney;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_discount_card)
    TextView mTvDiscountCard;
    @BindView(R.id.tv_ticket)
    TextView mTvTicket;

    /**
     * 会员详情
     */
    private MemberListBean.MemberList memberList;
    /**
     * 选中的折扣卡的ID或计次票的ID
     */
    private String selectedCode;
    /**
     * 折扣卡列表适配器
     */
    private SelectDiacountCardAdapter discountCardAdapter;
    /**
     * 计次票列表适配器
     */
    private SelectCouponCardAdapter couponCardAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate makes EventBus deliver any stored sticky TaggedValue to
        // event() right away. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_select_member;
    }

    @Override
    public void initView() {
        mIvMoreBack.setVisibility(View.GONE);
        mTvNumberMoney.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        mTvTitle.setText(R.string.str_select_member_activity_title);

        //绑定折扣卡列表
        discountCardAdapter = new SelectDiacountCardAdapter();
        rvDiscountCard.setAdapter(discountCardAdapter);
        rvDiscountCard.setLayoutManager(new LinearLayoutManager(SelectMemberActivity.this));
        discountCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The discount card's pack right code goes to both adapters, so the ticket
                // adapter's selection follows the same code and onViewClick can search both lists
                // with it.
                discountCardAdapter.setSelectedPackRightCode(((DiscountCard) discountCardAdapter.getItem(position)).getPackRightCode());
                couponCardAdapter.setSelectedTicketOrderNo(((DiscountCard) discountCardAdapter.getItem(position)).getPackRightCode());
            }
        });
        //绑定计次票列表
        couponCardAdapter = new SelectCouponCardAdapter();
        rvTicket.setAdapter(couponCardAdapter);
        rvTicket.setLayoutManager(new LinearLayoutManager(SelectMemberActivity.this));
        couponCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same sharing in the other direction: the ticket order number becomes the
                // selection code in both adapters.
                discountCardAdapter.setSelectedPackRightCode(((MemberTicketVO) couponCardAdapter.getItem(position)).getTicketOrderNo());
                couponCardAdapter.setSelectedTicketOrderNo(((MemberTicketVO) couponCardAdapter.getItem(position)).getTicketOrderNo());
            }
        });

        //选中折扣卡
        if (!TextUtils.isEmpty(selectedCode) && discountCardAdapter != null && couponCardAdapter != null) {
            discountCardAdapter.setSelectedPackRightCode(selectedCode);
            couponCardAdapter.setSelectedTicketOrderNo(selectedCode);
        }
    }

    @Override
    public void initData() {
        //获取会员详情
        if (getIntent() != null) {
            // Expects a MemberList under "bean"; its memCode keys the holdings request.
            memberList = (MemberListBean.MemberList) getIntent().getSerializableExtra("bean");
            bindMemberInfo(memberList);
            loadDiscounts(memberList.getMemCode());
        }
    }

    /**
     * 绑定会员信息
     */
    private void bindMemberInfo(MemberListBean.MemberList member) {
        ImageView ivHead = ((ImageView) findViewById(R.id.iv_head));
        TextView tvName = ((TextView) findViewById(R.id.tv_name));
        TextView tvMemberType = ((TextView) findViewById(R.id.tv_member_type));
        TextView tvNumberMoney = ((TextView) findViewById(R.id.tv_number_money));
        TextView tvValue = ((TextView) findViewById(R.id.tv_value));
        TextView tvAccount = ((TextView) findViewById(R.id.tv_account));
        TextView tvDiscount = ((TextView) findViewById(R.id.tv_discount));
        TextView tvCoupon = ((TextView) findViewById(R.id.tv_coupon));
        TextView tvGift = ((TextView) findViewById(R.id.tv_gift));

        //头像
        if (!TextUtils.isEmpty(member.getMemHeadPic())) {
            GlideImageHelp.getInstance().display(mContext, member.getMemHeadPic(), ivHead);
        }
        //会员姓名
        if (!TextUtils.isEmpty(member.getRealName())) {
            // The name falls back from real name to nickname to member code. For example, an empty
            // real name with nickname "Amy" shows "Amy", and if both are empty it shows memCode,
            // where a null code prints "null".
            tvName.setText(member.getRealName());
        } else if (!TextUtils.isEmpty(member.getNickname())) {
            tvName.setText(member.getNickname());
        } else {
            tvName.setText(member.getMemCode() + "");
        }
        //会员等级
        if (!TextUtils.isEmpty(member.getMemberLevelName())) {
            tvMemberType.setText(member.getMemberLevelName());
            tvMemberType.setVisibility(View.VISIBLE);
        } else {
            tvMemberType.setVisibility(View.GONE);
        }
        //消费次数 消费金额
        tvNumberMoney.setText(Html.fromHtml(mContext.getString(R.string.str_receive_user_money, String.valueOf(member.getPayNum()), String.format("%.2f", member.getConsumeSum()))));
        //储值卡
        tvValue.setVisibility(member.getStoreMoney() > 0 ? View.VISIBLE : View.GONE);
        //计次卡
        tvAccount.setVisibility(member.getCountCardNum() > 0 ? View.VISIBLE : View.GONE);
        //折扣卡
        tvDiscount.setVisibility(member.getDiscountCardNum() > 0 ? View.VISIBLE : View.GONE);
        //计次票
        tvCoupon.setVisibility(member.getTicketNum() > 0 ? View.VISIBLE : View.GONE);
        //礼品卡
        tvGift.setVisibility(member.getGiftNum() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取会员拥有的折扣卡和计次票记录(根据memCode, 弹窗样式)
     */
    private void loadDiscounts(String memCode) {
        // memCode is sent as a query parameter.
        OkGo.<ResponseRoot<MemberDiscountBean>>get("https://shopapi.example/v1/member/list-shop-member-discount")
                .params("memCode", memCode)
                .execute(new DialogCallback<ResponseRoot<MemberDiscountBean>>(SelectMemberActivity.this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<MemberDiscountBean>> response) {
                        // A null body or result leaves both lists unchanged.
                        if (response.body() != null && response.body().resultObj != null) {
                            showDiscounts(response.body().resultObj);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<MemberDiscountBean>> response) {
                        // Base error handling runs first, then both list headers are hidden
                        // because no holdings are known.
                        super.onError(response);
                        mTvDiscountCard.setVisibility(View.GONE);
                        mTvTicket.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 展示折扣卡和计次票
     */
    private void showDiscounts(MemberDiscountBean discounts) {
        // Each header is shown only for a non-empty list. An empty or null list hides the header
        // but skips setNewData, so the adapter keeps whatever it held before, which is nothing on
        // first load.
        if (discounts == null) {
            mTvDiscountCard.setVisibility(View.GONE);
            mTvTicket.setVisibility(View.GONE);
            return;
        }
        //显示折扣卡
        if (discounts.getDiscountCardList() != null && discounts.getDiscountCardList().size() > 0) {
            mTvDiscountCard.setVisibility(View.VISIBLE);
            discountCardAdapter.setNewData(discounts.getDiscountCardList());
        } else {
            mTvDiscountCard.setVisibility(View.GONE);
        }
        //显示计次票
        if (discounts.getMemTicketList() != null && discounts.getMemTicketList().size() > 0) {
            mTvTicket.setVisibility(View.VISIBLE);
            couponCardAdapter.setNewData(discounts.getMemTicketList());
        } else {
            mTvTicket.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                //获取选择的折扣卡或计次票
                SerializableBean selectDiscount = null;
                // Finds the ticket whose order number equals the shared selection code. With no
                // selection or no tickets, selectDiscount stays null.
                if (couponCardAdapter != null && couponCardAdapter.getData() != null && couponCardAdapter.getData().size() > 0 && !TextUtils.isEmpty(couponCardAdapter.getSelectedTicketOrderNo())) {
                    for (int i = 0; i < couponCardAdapter.getItemCount(); i++) {
                        MemberTicketVO member = couponCardAdapter.getItem(i);
                        if (couponCardAdapter.getSelectedTicketOrderNo().equals(member.getTicketOrderNo())) {
                            selectDiscount = member;
                            break;
                        }
                    }
                }
                // The discount search runs second and compares pack right codes against the code
                // held by the ticket adapter, which clicks and event() keep equal to the discount
                // adapter's code. A match here replaces any ticket found above.
                if (discountCardAdapter != null && discountCardAdapter.getData() != null && discountCardAdapter.getData().size() > 0 && !TextUtils.isEmpty(discountCardAdapter.getSelectedPackRightCode())) {
                    for (int i = 0; i < discountCardAdapter.getItemCount(); i++) {
                        DiscountCard discount = discountCardAdapter.getItem(i);
                        if (couponCardAdapter.getSelectedTicketOrderNo().equals(discount.getPackRightCode())) {
                            selectDiscount = discount;
                            break;
                        }
                    }
                }
                //返回选中的会员和折扣卡或计次票
                SelectMemberBean bean = new SelectMemberBean();
                bean.setMemberList(memberList);
                bean.setData(selectDiscount);
                // Closes MemberManageActivity as well as this screen before publishing.
                com.blankj.utilcode.util.ActivityUtils.finishActivity(MemberManageActivity.class);
                finish();
                TaggedValue taggedValue = new TaggedValue("select_member_discount");
                taggedValue.setValue(bean);
                // Clears any stored sticky TaggedValue so only this pick remains for subscribers
                // that register later.
                EventBus.getDefault().removeStickyEvent(TaggedValue.class);
                EventBus.getDefault().postSticky(taggedValue);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(TaggedValue taggedValue) {
        // Only events named "selected_member_discount" are handled; others, including the
        // "select_member_discount" event posted by onViewClick, are ignored.
        String selectName = taggedValue.getName();
        if (TextUtils.isEmpty(selectName)) {
            return;
        }
        if ("selected_member_discount".equals(selectName)) {
            Object value = taggedValue.getValue();
            if (value != null && value instanceof SelectMemberBean) {
                SelectMemberBean currentBean = (SelectMemberBean) value;
                // selectedCode changes only for a ticket or discount card payload; any other
                // payload keeps the previous code.
                if (currentBean.getData() != null) {
                    if (currentBean.getData() instanceof MemberTicketVO) {
                        selectedCode = ((MemberTicketVO) currentBean.getData()).getTicketOrderNo();
                    } else if (currentBean.getData() instanceof DiscountCard) {
                        selectedCode = ((DiscountCard) currentBean.getData()).getPackRightCode();
                    }
                }
            }
            // Highlights the code in both lists if both adapters are already built; otherwise it
            // is left to the same check in initView.
            if (!TextUtils.isEmpty(selectedCode) && discountCardAdapter != null && couponCardAdapter != null) {
                discountCardAdapter.setSelectedPackRightCode(selectedCode);
                couponCardAdapter.setSelectedTicketOrderNo(selectedCode);
            }
        }
    }
}
