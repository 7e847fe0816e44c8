/*
 * Shows one member's profile and totals. initEvent takes the member passed in under the "info"
 * extra and requests that member's details by memId. The shared callback then fills the avatar,
 * name, phone, totals, coupon, points and card counts from the reply. The loaded bean is kept in
 * memberInfo and gates every tap in onClick, which opens the edit, history, card or coupon screen
 * for the same member. When the edit screen returns result code 2, the details are fetched again
 * so the page shows the change.
 */
package com.velriro.lxq.manager.module.member;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员详情页
 */
public class MemberInfoActivity extends AbsAppCompatActivity implements View.OnClickListener {
    private RelativeLayout infoLayout;
    private LinearLayout historyLayout;
    private ImageView headImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView totalText;
    private TextView timeText;
    private LinearLayout valueCardLayout;
    private LinearLayout discountLayout;
    private TextView memberCardText;
    private TextView discountText;
    private TextView scoreText;
    /**
     * Member row passed in by the caller; only its memId is used, as the key of each details
     * request.
     */
    private MemberBean.PageListBean pageInfo;
    /**
     * Details from the latest reply; it stays null until one arrives, and every click branch does
     * nothing while it is null.
     */
    private MemberInfoBean memberInfo;
    /**
     * Handles every details reply, both the first load and each reload; the view fields must
     * already be bound, since it writes to them directly.
     */
    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public final void onResponse(Object object, int i) {
            super.onResponse(object, i);
            if (object != null) {
                ResponseRoot root = (ResponseRoot) object;
                // Only result code 1 is treated as success; other codes leave the screen and
                // memberInfo untouched, while a body that parses to null clears memberInfo,
                // disabling the taps but keeping the old texts.
                if (root.getResultCode() == 1) {
                    memberInfo = JsonUtils.fromJson(root.getResultObj(), MemberInfoBean.class);
                    if (memberInfo != null) {
                        String headPic = memberInfo.getHeadPic();
                        if (TextUtils.isEmpty(headPic)) {
                            headImage.setImageResource(R.drawable.ic_avatar_gray);
                        } else {
                            AppTools.tools.setHeadPic(headPic, headImage);
                        }
                        // The name falls back from nickname to real name to the member code with a
                        // prefix; if all three are empty, the name view keeps whatever it showed
                        // before.
                        String nickName = memberInfo.getNickName();
                        if (!TextUtils.isEmpty(nickName)) {
                            nameText.setText(nickName);
                        } else {
                            if (!TextUtils.isEmpty(memberInfo.getRealName())) {
                                nameText.setText(memberInfo.getRealName());
                            } else if (!TextUtils.isEmpty(memberInfo.getMemnCode())) {
                                nameText.setText("编号" + memberInfo.getMemnCode());
                            }
                        }
                        String phone = memberInfo.getPhone();
                        if (TextUtils.isEmpty(phone)) {
                            phoneText.setText("暂无手机号");
                        } else {
                            phoneText.setText(phone);
                        }
                        // Empty counts and amounts show zero with the same unit suffix; non-empty
                        // values are shown as sent plus the unit, so "12.5" becomes 12.5元, with no
                        // reformatting.
                        String sum = memberInfo.getConsumeSum();
                        if (TextUtils.isEmpty(sum)) {
                            totalText.setText("0.00元");
                        } else {
                            totalText.setText(sum + "元");
                        }
                        String time = memberInfo.getPayNum();
                        if (TextUtils.isEmpty(time)) {
                            timeText.setText("0笔");
                        } else {
                            timeText.setText(time + "笔");
                        }
                        String ticketCount = memberInfo.getTicketCount();
                        if (!TextUtils.isEmpty(ticketCount)) {
                            discountText.setText(ticketCount + "张");
                        } else {
                            discountText.setText("0张");
                        }
                        String point = memberInfo.getAllPoint();
                        if (!TextUtils.isEmpty(point)) {
                            scoreText.setText(point);
                        } else {
                            scoreText.setText("0");
                        }
                        // The card count follows the same rule as the counts above: the value plus
                        // 张, or 0张 when empty.
                        String memberCardCount = !TextUtils.isEmpty(memberInfo.getInsiderCount()) ? memberInfo.getInsiderCount() + "张" : "0张";
                        memberCardText.setText(memberCardCount);
                    }
                }
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_member_info;
    }

    @Override
    public final void initView() {
        new TitleBar(this, "会员资料");
    }

    @Override
    public final void initData() {
        // Binds every view that the callback and initListener use; it has to run before either of
        // them, or they would touch null fields.
        infoLayout = (RelativeLayout) findViewById(R.id.rl_info);
        historyLayout = (LinearLayout) findViewById(R.id.ly_history);
        headImage = (ImageView) findViewById(R.id.iv_pic);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        totalText = (TextView) findViewById(R.id.tv_total);
        timeText = (TextView) findViewById(R.id.tv_time);
        valueCardLayout = (LinearLayout) findViewById(R.id.ll_value_card);
        discountLayout = (LinearLayout) findViewById(R.id.ll_discount);
        memberCardText = (TextView) findViewById(R.id.tv_member_card);
        discountText = (TextView) findViewById(R.id.tv_discount);
        scoreText = (TextView) findViewById(R.id.tv_score);
    }

    @Override
    public final void initListener() {
        infoLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        valueCardLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        // Without the "info" extra, nothing is loaded and the screen keeps its layout defaults.
        if (getIntent().hasExtra("info")) {
            pageInfo = (MemberBean.PageListBean) getIntent().getSerializableExtra("info");
            loadMemberInfo();
        }
    }

    /**
     * Shows the loading indicator and sends memId as the single parameter, with the reply going to
     * callback. It needs pageInfo to be set. This holds because it is reached only from initEvent
     * after the extra is read, or from onActivityResult after an edit opened from an already
     * loaded page.
     */
    private void loadMemberInfo() {
        showLoading(null);
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("memId", pageInfo.getMemId() + ""));
        getModel("https://shopapi.example/v1/member/shop-mem-reation-info?", list, ResponseRoot.class, callback, this);
    }

    @Override
    public void onClick(View v) {
        // Each target needs the loaded details. The edit screen gets the whole bean and is started
        // for a result. The others get only the memId as a string: under "info", except the coupon
        // screen, which reads "memId".
        switch (v.getId()) {
            case R.id.rl_info:
                if (memberInfo != null) {
                    Intent intent = new Intent(MemberInfoActivity.this, EditMemberInfoActivity.class);
                    intent.putExtra("info", memberInfo);
                    launchForResult(intent, 1);
                }
                break;
            case R.id.ly_history:
                if (memberInfo != null) {
                    Intent intent = new Intent(MemberInfoActivity.this, ConsumeHistoryActivity.class);
                    intent.putExtra("info", memberInfo.getMemId() + "");
                    launch(intent);
                }
                break;
            case R.id.ll_value_card:
                if (memberInfo != null) {
                    Intent intent = new Intent(MemberInfoActivity.this, MemberCardGetActivity.class);
                    intent.putExtra("info", "" + memberInfo.getMemId());
                    launch(intent);
                }
                break;
            case R.id.ll_discount:
                if (memberInfo != null) {
                    Intent intent1 = new Intent(MemberInfoActivity.this, MemberDiscountActivity.class);
                    intent1.putExtra("memId", memberInfo.getMemId() + "");
                    launch(intent1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on result code 2 whatever the request code; any other result, such as backing
        // out, keeps the details already shown.
        if (resultCode == 2) {
            loadMemberInfo();
        }
    }

}
