/*
 * Sends one text to the shop's members. initView wires the member list, the template category
 * strip, the template list and the buttons. initData fires three independent GETs: the remaining
 * SMS quota, the template categories and one page of up to 100 members. Selection state lives in
 * each member item's selected flag, and selectedMembers rebuilds the recipient list from those
 * flags whenever showCount or submit needs it. The radio group chooses between all members and the
 * picked ones, and submit validates before posting. All requests are tagged with this activity.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberListBean;
import com.velriro.lxq.manager.cash.module.main.sendsms.adapter.SMSTemplateAdapter;
import com.velriro.lxq.manager.cash.module.main.sendsms.adapter.SMSTemplateListAdapter;
import com.velriro.lxq.manager.cash.module.main.sendsms.adapter.SelectMemberAdapter;
import com.velriro.lxq.manager.cash.module.main.sendsms.bean.SMSNumberBalanceBean;
import com.velriro.lxq.manager.cash.module.main.sendsms.bean.SMSTemplateBean;
import com.velriro.lxq.manager.cash.module.main.sendsms.bean.SendSMSMemberBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发短信：选择全部会员或指定会员，选用模板或自行编辑内容后提交，按短信套餐余量扣减
 */
public class SendSMSActivity extends BaseActivity {
    private TextView tvSmsBalance, tvCount;
    private EditText etContent;
    private RadioGroup rgMember;
    private RecyclerView rvMember;
    /**
     * Its items hold the selection themselves through their selected flag; there is no separate
     * collection of chosen members to keep in sync.
     */
    private SelectMemberAdapter memberAdapter;
    private SMSTemplateListAdapter cateAdapter;
    /**
     * Shows the templates of the category tapped last, or of the first category right after
     * loading.
     */
    private SMSTemplateAdapter templateAdapter;

    @Override
    public int getContextResourceId() {
        return R.layout.send_sms_activity_main;
    }

    @Override
    public void initView() {
        setTitle(R.string.send_sms_title);
        tvSmsBalance = findViewById(R.id.tv_sms_balance);
        tvCount = findViewById(R.id.tv_count);
        etContent = findViewById(R.id.et_content);
        rgMember = findViewById(R.id.rg_member);
        rvMember = findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(mContext));
        memberAdapter = new SelectMemberAdapter();
        rvMember.setAdapter(memberAdapter);
        // One listener serves both row taps and child-view taps, so both flip the same flag,
        // redraw the list and recompute the count label.
        BaseQuickAdapter.OnItemClickListener toggle = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberListBean.MemberList member = memberAdapter.getItem(position);
                // Flipping rather than setting true lets a second tap on the same member deselect
                // it.
                member.setSelected(!member.isSelected());
                memberAdapter.notifyDataSetChanged();
                showCount();
            }
        };
        memberAdapter.setOnItemClickListener(toggle);
        // Child-view taps are routed into the same toggle, so they behave exactly like tapping the
        // row.
        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                toggle.onItemClick(adapter, view, position);
            }
        });
        RecyclerView rvCate = findViewById(R.id.rv_template_cate);
        rvCate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        cateAdapter = new SMSTemplateListAdapter();
        rvCate.setAdapter(cateAdapter);
        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Replaces the template list with the tapped category's templates; the content box
                // is left untouched until a template itself is tapped.
                templateAdapter.setNewData(cateAdapter.getItem(position).getTemplateList());
            }
        });
        RecyclerView rvTemplate = findViewById(R.id.rv_template);
        rvTemplate.setLayoutManager(new LinearLayoutManager(mContext));
        templateAdapter = new SMSTemplateAdapter();
        rvTemplate.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Overwrites the whole content box with the template text instead of appending;
                // the user can still edit it before sending.
                etContent.setText(templateAdapter.getItem(position).getTemplateContent());
            }
        });
        rgMember.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the select-member radio shows the list. Any other checked id, including
                // none (-1), hides it and is treated as sending to all members.
                rvMember.setVisibility(checkedId == R.id.rb_select_member ? View.VISIBLE : View.GONE);
                showCount();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        // Runs before any response arrives, so the count label matches the radio group's initial
        // state from the start.
        showCount();
        OkGo.<ResponseRoot<SMSNumberBalanceBean>>get("https://shopapi.example/api/product/sms/get-sms-account")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<SMSNumberBalanceBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<SMSNumberBalanceBean>> response) {
                        SMSNumberBalanceBean bean = response.body().getResultObj();
                        // The remaining count passes through PriceUtils.formatPrice before filling
                        // the sms_package_num string.
                        tvSmsBalance.setText(getString(R.string.sms_package_num, PriceUtils.formatPrice(bean.getLeftNum())));
                    }
                });
        OkGo.<ResponseRoot<List<SMSTemplateBean>>>get("https://shopapi.example/api/product/sms/sms-template-list")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<List<SMSTemplateBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<SMSTemplateBean>>> response) {
                        List<SMSTemplateBean> cates = response.body().getResultObj();
                        // The category strip receives the list even when it is null or empty. The
                        // template list is preloaded with the first category's templates only when
                        // at least one category exists; otherwise it stays empty.
                        cateAdapter.setNewData(cates);
                        if (cates != null && !cates.isEmpty()) {
                            templateAdapter.setNewData(cates.get(0).getTemplateList());
                        }
                    }
                });
        // Requests page number 0 with page size 100. Members beyond that page never appear for
        // individual picking, although all-members mode does not rely on this list.
        OkGo.<ResponseRoot<List<MemberListBean.MemberList>>>get("https://shopapi.example/v1/member/shop-member-list")
                .tag(this)
                .params("pageNo", 0)
                .params("pageSize", 100)
                .execute(new JsonCallback<ResponseRoot<List<MemberListBean.MemberList>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<MemberListBean.MemberList>>> response) {
                        memberAdapter.setNewData(response.body().getResultObj());
                    }
                });
    }

    /**
     * Copies only memCode and phone of each selected item into a new SendSMSMemberBean. Example:
     * three loaded members with only the second selected yield a one-element list. It runs on
     * every toggle, so the cost grows with the number of loaded members.
     */
    private List<SendSMSMemberBean> selectedMembers() {
        List<SendSMSMemberBean> members = new ArrayList<>();
        for (MemberListBean.MemberList member : memberAdapter.getData()) {
            if (member.isSelected()) {
                SendSMSMemberBean bean = new SendSMSMemberBean();
                bean.setMemCode(member.getMemCode());
                bean.setPhone(member.getPhone());
                members.add(bean);
            }
        }
        return members;
    }

    private void showCount() {
        boolean all = rgMember.getCheckedRadioButtonId() != R.id.rb_select_member;
        // In all mode the label ignores any selection. Otherwise it shows the live count; for
        // example, toggling two members on and one of them off again shows 1.
        tvCount.setText(all ? getString(R.string.send_sms_all_member) : getString(R.string.send_sms_selected_count, selectedMembers().size()));
    }

    private void submit() {
        boolean all = rgMember.getCheckedRadioButtonId() != R.id.rb_select_member;
        // Trimmed, so content made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        // Computed in both modes; in all mode it is still serialized and sent, as "[]" when
        // nothing is selected.
        List<SendSMSMemberBean> members = selectedMembers();
        // Checks empty content first, then an empty selection, but the selection check applies
        // only in select mode. The request is sent only when both checks pass.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.send_sms_content_empty);
        } else if (!all && members.isEmpty()) {
            ToastUtils.showShort(R.string.send_sms_member_empty);
        } else {
            OkGo.<ResponseRoot>post("https://shopapi.example/api/product/sms/send-member-sms")
                    .tag(this)
                    .params("sendType", all ? "all" : "select")
                    .params("content", content)
                    .params("memberList", new Gson().toJson(members))
                    .execute(new DialogCallback<ResponseRoot>(this) {
                        @Override
                        public void onSuccess(Response<ResponseRoot> response) {
                            // On success the success screen opens and this form finishes, so going
                            // back from the success screen does not return to the filled form.
                            goActivity(SendSMSSubmitSuccessActivity.class);
                            finish();
                        }
                    });
        }
    }
}
