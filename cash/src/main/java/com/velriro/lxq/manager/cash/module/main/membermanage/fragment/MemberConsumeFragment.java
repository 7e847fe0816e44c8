/*
 * Shows one member's consumption profile. initData reads the "type" intent extra as a member code,
 * and loadMemberInfo fetches that member with OkGo. bindMemberInfo fills the header and card-count
 * views and keeps the result in memberInfo, which every click handled by onClick needs. A
 * TaggedValue named "update_member_info_succ" on the EventBus sets the activity result to 311 and
 * reloads without the dialog callback. The sale button passes the member to ReceiveActivity
 * through a sticky TaggedValue. Once the camera permission is granted, it closes this screen and
 * MemberManageActivity.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseFragment;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.CountingCardActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.CouponCardActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.DiscountCardActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.GiftCardActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.HistoryConsumptionActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberDetailActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberIntegralActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberManageActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberMoneyBalanceActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberListBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.SelectMemberBean;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiveActivity;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消费信息
 */
public class MemberConsumeFragment extends BaseFragment {

    /**
     * Header views, looked up by id in initView and written only by bindMemberInfo.
     */
    ImageView ivBack,ivHead;
    TextView tvName, tvMemberId, tvMemberLevel, tvGrowUp, tvUsablePoint, tvStoreMoney;

    /**
     * Counts of discount cards, counting cards, coupons and gifts, each shown with a 张 suffix,
     * plus the consumption sum shown as a formatted price.
     */
    TextView tvDiscountCardNum, tvCountCardNum, tvTicketNum, tvGiftNum, tvConsumeSum;

    /**
     * 会员信息
     */
    private MemberInfoBean memberInfo;

    @Override
    public int getLayoutId() {
        return R.layout.member_manage_fragment_member_consume;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime so update events arrive even while this tab
        // is not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the activity and starts a reload that rebinds
     * views. Events with any other name, or with an empty member code, are ignored, and for this
     * name the value is cast to String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue event) {
        if ("update_member_info_succ".equals(event.getName())) {
            String memberCode = (String) event.getValue();
            if (!TextUtils.isEmpty(memberCode)) {
                // Result 311 goes to whoever started the host activity; passing false reloads
                // through the plain JsonCallback instead of a DialogCallback.
                getActivity().setResult(311);
                loadMemberInfo(memberCode, false);
            }
        }
    }

    @Override
    public void initView() {
        ivBack = (ImageView) rootView.findViewById(R.id.iv_info_more_back);
        ivHead = (ImageView) rootView.findViewById(R.id.iv_member_head);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvMemberId = (TextView) rootView.findViewById(R.id.tv_member_id);
        tvMemberLevel = (TextView) rootView.findViewById(R.id.tv_member_level);
        tvGrowUp = (TextView) rootView.findViewById(R.id.tv_grow_up);
        tvUsablePoint = (TextView) rootView.findViewById(R.id.tv_usable_point);
        tvStoreMoney = (TextView) rootView.findViewById(R.id.tv_store_money);

        tvDiscountCardNum = (TextView) rootView.findViewById(R.id.tv_discount_card_num);
        tvCountCardNum = (TextView) rootView.findViewById(R.id.tv_count_card_num);
        tvTicketNum = (TextView) rootView.findViewById(R.id.tv_ticket_num);
        tvGiftNum = (TextView) rootView.findViewById(R.id.tv_gift_num);
        tvConsumeSum = (TextView) rootView.findViewById(R.id.tv_consume_sum);

        // Tints the back arrow with the title text colour.
        ivBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_title));
    }

    @Override
    public void initData() {
        // A load runs only when the intent carries "type". A present but empty value shows a
        // toast, and a missing extra does nothing, so memberInfo stays null and every tap shows
        // the empty-data toast.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("type")) {
            String type = getActivity().getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                loadMemberInfo(type, true);
            } else {
                ToastUtils.showShort(R.string.empty_error_data);
            }
        }
    }

    /**
     * isShowDialog chooses between a DialogCallback built with the activity and a plain
     * JsonCallback. Both bind only when the body and its resultObj are non-null, so an empty
     * result leaves the earlier data on screen.
     */
    private void loadMemberInfo(String type, boolean isShowDialog) {
        // Returns without requesting when detached, since the DialogCallback branch needs the
        // activity.
        if (getActivity() == null) {
            return;
        }
        JsonCallback<ResponseRoot<MemberInfoBean>> callback;
        if (isShowDialog) {
            callback = new DialogCallback<ResponseRoot<MemberInfoBean>>(getActivity()) {
                @Override
                public void onSuccess(Response<ResponseRoot<MemberInfoBean>> response) {
                    if (response.body() != null && response.body().resultObj != null) {
                        bindMemberInfo(response.body().resultObj);
                    }
                }
            };
        } else {
            callback = new JsonCallback<ResponseRoot<MemberInfoBean>>() {
                @Override
                public void onSuccess(Response<ResponseRoot<MemberInfoBean>> response) {
                    if (response.body() != null && response.body().resultObj != null) {
                        bindMemberInfo(response.body().resultObj);
                    }
                }
            };
        }

        // Tagged with this fragment; the value passed as type is sent as the memCode parameter.
        OkGo.<ResponseRoot<MemberInfoBean>>get("https://shopapi.example/v1/member/shop-member-info").tag(this).params("memCode", "" + type).execute(callback);
    }

    //绑定数据
    private void bindMemberInfo(MemberInfoBean data) {
        // Null data returns early and keeps the previous memberInfo.
        if (data == null) {
            return;
        }
        // Stored before the views are filled so onClick passes this same object to the detail
        // screens.
        memberInfo = data;
        // The avatar loads only when a path exists, so an empty path leaves ivHead showing
        // whatever it already had.
        if (!TextUtils.isEmpty(memberInfo.getMemHeadPic())) {
            GlideImageHelp.getInstance().display(getActivity(), StringBuilderUtils.getPicPath(memberInfo.getMemHeadPic()), ivHead);
        }
        //会员名称
        if (TextUtils.isEmpty(data.getRealName()) && TextUtils.isEmpty(data.getNickname())) {
            tvName.setText("暂无昵称");
        } else {
            // Name rules: both a real name and a nickname give "Real(Nick)", only a nickname gives
            // "Nick", only a real name gives "Real", and neither gives 暂无昵称.
            if (TextUtils.isEmpty(data.getRealName())) {
                tvName.setText(TextUtils.isEmpty(data.getNickname()) ? "暂无昵称" : data.getNickname());
            } else {
                tvName.setText(data.getRealName() + (TextUtils.isEmpty(data.getNickname()) ? "" : "(" + data.getNickname() + ")"));
            }
        }
        //ID
        tvMemberId.setText("ID:" + data.getMemCode());
        //会员等级
        tvMemberLevel.setText(TextUtils.isEmpty(data.getMemberLevelName()) ? "" : data.getMemberLevelName());
        // The level label is hidden instead of shown empty when there is no level name.
        tvMemberLevel.setVisibility(TextUtils.isEmpty(data.getMemberLevelName()) ? View.GONE : View.VISIBLE);

        //成长值
        tvGrowUp.setText("" + data.getGrowUp());
        //可用积分
        tvUsablePoint.setText("" + data.getUsablePoint());

        //储值余额
        tvStoreMoney.setText("¥ " + PriceUtils.formatPrice(data.getStoreMoney()));

        // Counts are joined straight into the label, so a value of 3 shows as 3张.
        tvDiscountCardNum.setText(data.getDiscountCardNum() + "张");
        tvCountCardNum.setText(data.getCountCardNum() + "张");
        tvTicketNum.setText(data.getTicketNum() + "张");
        tvGiftNum.setText(data.getGiftNum() + "张");
        // Uses the same PriceUtils.formatPrice as the stored balance, but without the ¥ prefix.
        tvConsumeSum.setText(PriceUtils.formatPrice(data.getConsumeSum()));
    }

    /**
     * Every branch needs memberInfo, so before a successful load each tap only shows the
     * empty-data toast. Seven of the nine ids open a screen with memberInfo under the key "bean";
     * the other two switch the host page or start a sale.
     */
    @OnClick({R.id.rl_detail_info, R.id.ll_integral, R.id.ll_money_balance, R.id.ll_discount_card, R.id.ll_counting_card,
            R.id.ll_gift_card, R.id.ll_coupon_card, R.id.ll_history_consumption, R.id.tv_sale})
    public void onClick(View view) {
        if (memberInfo == null) {
            ToastUtils.showShort(R.string.empty_error_data);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_detail_info://跳转详情
                // Inside MemberDetailActivity this switches the host to page 1 instead of opening
                // a screen; in any other host the tap does nothing.
                if (getActivity() != null && getActivity() instanceof MemberDetailActivity) {
                    ((MemberDetailActivity) getActivity()).setCurrentPage(1);
                }
                break;
            case R.id.ll_integral://会员积分
                openActivity(MemberIntegralActivity.class, new NameValue("bean", memberInfo));
                break;
            case R.id.ll_money_balance://储值余额
                openActivity(MemberMoneyBalanceActivity.class, new NameValue("bean", memberInfo));
                break;
            case R.id.ll_discount_card://会员折扣
                openActivity(DiscountCardActivity.class, new NameValue("bean", memberInfo));
                break;
            case R.id.ll_counting_card://计次卡
                openActivity(CountingCardActivity.class, new NameValue("bean", memberInfo));
                break;
            case R.id.ll_gift_card://礼品卡
                openActivity(GiftCardActivity.class, new NameValue("bean", memberInfo));
                break;
            case R.id.ll_coupon_card://优惠券
                openActivity(CouponCardActivity.class, new NameValue("bean", memberInfo));
                break;
            case R.id.ll_history_consumption://历史消费
                openActivity(HistoryConsumptionActivity.class, new NameValue("bean", memberInfo));
                break;
            case R.id.tv_sale:
                if (getActivity() == null) {
                    return;
                }
                // Copies only the identity and level fields from memberInfo into the list-item
                // type that SelectMemberBean carries.
                MemberListBean.MemberList memberList = new MemberListBean.MemberList();
                memberList.setMemHeadPic(memberInfo.getMemHeadPic());
                memberList.setPhone(memberInfo.getPhone());
                memberList.setRealName(memberInfo.getRealName());
                memberList.setMemId(memberInfo.getMemId());
                memberList.setMemCode(memberInfo.getMemCode());
                memberList.setMemberLevel(memberInfo.getMemberLevel());
                memberList.setMemberLevelName(memberInfo.getMemberLevelName());

                SelectMemberBean<MemberListBean.MemberList> mSelectMemberBean = new SelectMemberBean<>();
                mSelectMemberBean.setMemberList(memberList);
                TaggedValue<SelectMemberBean<MemberListBean.MemberList>> taggedValue = new TaggedValue<>("select_member_discount");
                taggedValue.setValue(mSelectMemberBean);

                // Removes the earlier sticky TaggedValue before posting, so ReceiveActivity reads
                // this member; posting it sticky lets it still be delivered after ReceiveActivity
                // registers.
                EventBus.getDefault().removeStickyEvent(TaggedValue.class);
                EventBus.getDefault().postSticky(taggedValue);
                // Opening ReceiveActivity goes through the camera permission check.
                startActivityWithPermission(ReceiveActivity.class, Manifest.permission.CAMERA);
                break;

        }
    }

    /**
     * On grant it finishes MemberManageActivity and the current activity before opening cls, so
     * going back from the new screen does not land here. On denial the denied list and the never
     * flag go to PermissionHelper.
     */
    private void startActivityWithPermission(Class<?> cls, String... permissions) {
        checkPermissions(new PermissionListener() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                ActivityUtils.finishActivity(MemberManageActivity.class);
                getActivity().finish();
                openActivity(cls);
            }

            @Override
            public void onDenied(List denied, boolean never) {
                PermissionHelper.dispatchPermissionResult(this, denied, never);
            }
        }, permissions);
    }
}
