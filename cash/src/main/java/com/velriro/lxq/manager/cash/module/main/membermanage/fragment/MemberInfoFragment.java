/*
 * Shows a member's detail record and lets a permitted account edit or remove the member. initData
 * loads the account's permission list, then fetches the detail for the "type" intent extra.
 * bindMemberDetail fills the labels and keeps the record in memberDetail, which onClick requires.
 * An "update_member_info_succ" event on the EventBus sets result 311 and reloads silently.
 * Removing asks for confirmation in a SimpleAlertDialog and posts the delete request; a non-null
 * response sets result 311 and finishes the host activity.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseFragment;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.UpdateMemberInfoActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoDetailBean;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员详细信息
 */
public class MemberInfoFragment extends BaseFragment {

    /**
     * Labels written only by bindMemberDetail.
     */
    private TextView tvMemId, tvLevelName, tvNickName, tvPhone, tvWechat;
    private TextView tvAlipay, tvSourceType, tvName, tvBirthday, tvSex, tvArea;

    /**
     * Null until the first successful load. onClick refuses to act while it is null, and the edit
     * screen receives it under "bean".
     */
    private MemberInfoDetailBean memberDetail;

    /**
     * 权限集合
     */
    private List<AccountPermissionBean> permissionList;

    @Override
    public int getLayoutId() {
        return R.layout.member_manage_fragment_member_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, after any open delete dialog is dismissed.
        EventBus.getDefault().register(this);
    }

    /**
     * Same refresh handling as the consumption tab: a non-empty member code sets result 311 and
     * reloads through the plain JsonCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue event) {
        if ("update_member_info_succ".equals(event.getName())) {
            String memberCode = (String) event.getValue();
            if (!TextUtils.isEmpty(memberCode)) {
                getActivity().setResult(311);
                loadMemberDetail(memberCode, false);
            }
        }
    }

    @Override
    public void initView() {
        tvMemId = (TextView) rootView.findViewById(R.id.tv_mem_id);
        tvLevelName = (TextView) rootView.findViewById(R.id.tv_level_name);
        tvNickName = (TextView) rootView.findViewById(R.id.tv_nick_name);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvWechat = (TextView) rootView.findViewById(R.id.tv_wechat);

        tvAlipay = (TextView) rootView.findViewById(R.id.tv_alipay);
        tvSourceType = (TextView) rootView.findViewById(R.id.tv_source_type);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvBirthday = (TextView) rootView.findViewById(R.id.tv_birthday);
        tvSex = (TextView) rootView.findViewById(R.id.tv_sex);
        tvArea = (TextView) rootView.findViewById(R.id.tv_area);
    }

    @Override
    public void initData() {
        // Loaded before the detail request so it is in place for checkPermission when a button is
        // tapped.
        permissionList = AccountPermissionUtils.getPermissionList(context);
        // A missing "type" sends no request; an empty one only shows a toast.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("type")) {
            String type = getActivity().getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                loadMemberDetail(type, true);
            } else {
                ToastUtils.showShort(R.string.empty_error_data);
            }
        }
    }

    /**
     * isShowDialog selects a DialogCallback built with the activity or a plain JsonCallback.
     * Either binds only when the body and resultObj are non-null, so a failed or empty reload
     * keeps the shown data.
     */
    private void loadMemberDetail(String type, boolean isShowDialog) {
        if (getActivity() == null) {
            return;
        }
        JsonCallback<ResponseRoot<MemberInfoDetailBean>> callback;
        if (isShowDialog) {
            callback = new DialogCallback<ResponseRoot<MemberInfoDetailBean>>(getActivity()) {
                @Override
                public void onSuccess(Response<ResponseRoot<MemberInfoDetailBean>> response) {
                    if (response.body() != null && response.body().resultObj != null) {
                        bindMemberDetail(response.body().resultObj);
                    }
                }
            };
        } else {
            callback = new JsonCallback<ResponseRoot<MemberInfoDetailBean>>() {
                @Override
                public void onSuccess(Response<ResponseRoot<MemberInfoDetailBean>> response) {
                    if (response.body() != null && response.body().resultObj != null) {
                        bindMemberDetail(response.body().resultObj);
                    }
                }
            };
        }

        // Tagged with this fragment; type goes out as the memCode parameter.
        OkGo.<ResponseRoot<MemberInfoDetailBean>>get("https://shopapi.example/v1/member/shop-member-detail").tag(this).params("memCode", "" + type).execute(callback);
    }

    private void bindMemberDetail(MemberInfoDetailBean data) {
        if (data == null) {
            return;
        }
        // Saved first so a later tap edits or deletes this exact record.
        memberDetail = data;
        //卡号
        tvMemId.setText("" + data.getMemCode());
        //等级
        tvLevelName.setText(TextUtils.isEmpty(data.getMemberLevelName()) ? "" : data.getMemberLevelName());
        // Empty text fields show "--", except level name and source type, which are left blank.
        tvNickName.setText(TextUtils.isEmpty(data.getNickname()) ? "--" : data.getNickname());
        tvPhone.setText(TextUtils.isEmpty(data.getPhone()) ? "--" : data.getPhone());
        tvWechat.setText(data.getHadBindWeixin() ? "已绑定" : "未绑定");
        tvAlipay.setText(data.getHadBindAlipay() ? "已绑定" : "未绑定");

        tvSourceType.setText(TextUtils.isEmpty(data.getSourceType()) ? "" : data.getSourceType());

        tvName.setText(TextUtils.isEmpty(data.getRealName()) ? "--" : data.getRealName());
        tvBirthday.setText(TextUtils.isEmpty(data.getBirthday()) ? "--" : data.getBirthday());
        // "f" shows 女; any other non-empty value, not only "m", shows 男; an empty value shows
        // "--".
        tvSex.setText(TextUtils.isEmpty(data.getSex()) ? "--" : "f".equals(data.getSex()) ? "女" : "男");

        // "--" is shown only when all four region parts are empty. Otherwise the non-empty parts
        // are joined without separators in province, city, area, town order, e.g. province "P",
        // city "C" and empty area and town give "PC".
        if (TextUtils.isEmpty(data.getAreaName()) && TextUtils.isEmpty(data.getProvinceName()) && TextUtils.isEmpty(data.getCityName())
                && TextUtils.isEmpty(data.getTownName())) {
            tvArea.setText("--");
        } else {
            tvArea.setText((TextUtils.isEmpty(data.getProvinceName()) ? "" : data.getProvinceName())
                    + (TextUtils.isEmpty(data.getCityName()) ? "" : data.getCityName())
                    + (TextUtils.isEmpty(data.getAreaName()) ? "" : data.getAreaName())
                    + (TextUtils.isEmpty(data.getTownName()) ? "" : data.getTownName())
            );
        }
    }

    /**
     * Both actions need a loaded memberDetail and are gated by the same permission code,
     * B_MEMBER_EDIT.
     */
    @OnClick({R.id.tv_modify, R.id.tv_delete})
    public void onClick(View view) {
        if (memberDetail == null) {
            ToastUtils.showShort(R.string.empty_error_data);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_modify://编辑
                if (!AccountPermissionUtils.checkPermission(permissionList, "B_MEMBER_EDIT", true)) {
                    return;
                }
                openActivity(UpdateMemberInfoActivity.class, new NameValue("bean", memberDetail));
                break;
            case R.id.tv_delete://移除会员
                if (!AccountPermissionUtils.checkPermission(permissionList, "B_MEMBER_EDIT", true)) {
                    return;
                }
                // Closes a dialog still showing from an earlier tap before the field is replaced,
                // so the field always points at the dialog on screen.
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
                deleteDialog = new SimpleAlertDialog.Builder(getActivity())
                        .setMessage("是否确定移除该会员？")
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request starts before this dialog closes; the delete reports
                                // through its own DialogCallback.
                                deleteMember(memberDetail);
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 移除会员
     */
    private void deleteMember(MemberInfoDetailBean data) {
        // Posts the member code to the delete endpoint. Any non-null body counts as success and
        // sets result 311 before finishing; the getActivity check keeps a response that arrives
        // after detaching from throwing.
        OkGo.<ResponseRoot>post("https://shopapi.example/v1/member/delete-shop-member").params("memCode", "" + data.getMemCode()).execute(new DialogCallback<ResponseRoot>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseRoot> response) {
                if (response.body() != null && getActivity() != null) {
                    //删除成功
                    getActivity().setResult(311);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Held so a repeated tap and onDestroy can dismiss a dialog that is still showing.
     */
    private SimpleAlertDialog deleteDialog;

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the fragment; super.onDestroy runs last,
        // after this cleanup.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
