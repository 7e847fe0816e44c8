/*
 * Edits a member's real name, sex and birthday, prefilled from the MemberInfoDetailBean passed as
 * the intent extra "bean". The confirm button posts the three fields together with the member
 * code. On success it shows a toast, posts an event tagged "update_member_info_succ" that carries
 * the member code on the default EventBus, and closes. Only the success path closes the screen.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberInfoDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑会员资料：姓名、性别、生日
 */
public class UpdateMemberInfoActivity extends BaseActivity {
    private EditText etName, etBirthday;
    private RadioGroup rgSex;
    private MemberInfoDetailBean memberDetail;

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_update_member_info;
    }

    @Override
    public void initView() {
        setTitle(R.string.member_update_info_title);
        setRightTitle(R.string.str_sure);
        etName = findViewById(R.id.et_name);
        etBirthday = findViewById(R.id.et_birthday);
        rgSex = findViewById(R.id.rg_sex);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        // The extra is cast without a check, so it must be a MemberInfoDetailBean. The fields
        // below read it right away.
        memberDetail = (MemberInfoDetailBean) getIntent().getSerializableExtra("bean");
        etName.setText(memberDetail.getRealName());
        etBirthday.setText(memberDetail.getBirthday());
        // Sex is stored as "f" or "m". Any other value leaves neither button checked.
        if ("f".equals(memberDetail.getSex())) {
            rgSex.check(R.id.rb_female);
        } else if ("m".equals(memberDetail.getSex())) {
            rgSex.check(R.id.rb_male);
        }
    }

    private void submit() {
        // The checked button maps back to "f" or "m", and to an empty string when none is checked.
        // An unknown sex from the bean is therefore sent back empty.
        String sex = rgSex.getCheckedRadioButtonId() == R.id.rb_female ? "f" : rgSex.getCheckedRadioButtonId() == R.id.rb_male ? "m" : "";
        OkGo.<ResponseRoot>post("https://shopapi.example/v1/member/update-shop-member")
                .tag(this)
                .params("memCode", memberDetail.getMemCode())
                .params("realName", etName.getText().toString().trim())
                .params("sex", sex)
                .params("birthday", etBirthday.getText().toString().trim())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        ToastUtils.showShort(R.string.save_success);
                        // Subscribers get this tag plus the member code as the value, which lets
                        // them match the update to the member they display.
                        TaggedValue<String> event = new TaggedValue<>("update_member_info_succ");
                        event.setValue(memberDetail.getMemCode());
                        EventBus.getDefault().post(event);
                        // The screen closes only after the event is posted, so listeners are
                        // notified before it goes away.
                        finish();
                    }
                });
    }
}
