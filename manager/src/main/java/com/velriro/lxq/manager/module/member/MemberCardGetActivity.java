/*
 * Shows the membership cards linked to one member and lets the operator turn each card on or off.
 * initEvent reads the member id from the launching intent, loadPage posts that id to the card-list
 * endpoint, and listCallback parses the reply into the adapter. The adapter's rows show level art,
 * a discount scaled by ten and an on/off switch. Flipping a switch calls changeCardStatus, and
 * openCallback calls setRefreshEnabled(false) again when the server returns result code 1.
 * pageStateHelper is created in initData and is used by the list callbacks to move the screen
 * between loading, content, error and message states.
 */
package com.velriro.lxq.manager.module.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.membercard.bean.MemberCardInfo;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.DrawableTinter;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户领取会员卡界面
 */
public class MemberCardGetActivity extends AbsSwipeRefreshAppCompatActivity {

    private ListView mListView;
    /**
     * Replaced by each successful list response before it is passed to adapter.addData.
     */
    private List<MemberCardInfo> memberCards;//返回的会员卡列表
    /**
     * Built in initData; listCallback adds parsed cards to it.
     */
    private AbsCommonAdapter<MemberCardInfo> adapter = null;
    /**
     * Member id taken from the intent extra "info". After initEvent it is never null: a missing or
     * empty extra becomes an empty string, and loadPage still sends it.
     */
    private String memId;

    PageStateHelper pageStateHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_card_member;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "会员卡");
    }

    @Override
    public void initData() {
        // Built from the parent of swipeRefresh.contentView, so swipeRefresh must already be set
        // up by the base class when initData runs.
        pageStateHelper = new PageStateHelper((View) swipeRefresh.contentView.getParent(), context);
        pageStateHelper.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a tap on the empty-state text reloads. It shows the loading state and calls
                // setRefreshEnabled(false), the same call initEvent makes.
                if (view.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    pageStateHelper.showLoading();
                }
            }
        });

        mListView = (ListView) findViewById(R.id.mListView);
        // convert runs for every visible row, including recycled ones, so anything it sets for one
        // card must be set again for the next card.
        adapter = new AbsCommonAdapter<MemberCardInfo>(this, R.layout.listview_member_card_get) {
            @Override
            public void convert(ViewHolder holder, final MemberCardInfo info, int position) {
                LinearLayout llRoot = (LinearLayout) holder.getView(R.id.ll_root, null);
                ImageView ivLevel1 = (ImageView) holder.getView(R.id.iv_level1, null);
                ImageView ivLevel2 = (ImageView) holder.getView(R.id.iv_level2, null);
                TextView tvLevelDivider = (TextView) holder.getView(R.id.tv_level_divider, null);
                TextView tvCard = (TextView) holder.getView(R.id.tv_card, null);
                TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount, null);
                SwitchButton sbtn = (SwitchButton) holder.getView(R.id.sbtn, null);

                // Read once, so the switch state and the disabled styling further down use the
                // same value.
                final String openStatus = info.getOpenStatus();
                // The listener is cleared before the switch is set, so a recycled row does not run
                // the previous card's listener. An empty status shows the switch off.
                sbtn.setOnCheckedChangeListener(null);
                sbtn.setChecked("normal".equals(openStatus));

                // Switching on asks for "normal" and switching off asks for "disable".
                sbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        changeCardStatus(info.getMemCardNo(), isChecked ? "normal" : "disable");
                    }
                });

                // dealLevel is called before getCardLevel and getLevelMin are read below.
                info.dealLevel();
                tvCard.setText(info.getCardName());
                String discountRate = info.getDiscountRate();

                //折扣率*10之后显示
                if (discountRate.contains("-")) {
                    // A range such as "0.8-0.9" is split at the dash and each side is multiplied
                    // by 10, giving "8.00-9.00"; only the first two parts are used. A single value
                    // such as "0.85" takes the else branch and shows "8.50". A part that is not a
                    // number makes Double.valueOf throw NumberFormatException.
                    String discounts[] = discountRate.split("-");
                    double intDl = Double.valueOf(discounts[0]) * 10;
                    double intDr = Double.valueOf(discounts[1]) * 10;
                    discountRate = String.format("%.2f", intDl) + "-" + String.format("%.2f", intDr);
                } else {
                    double intD = Double.valueOf(discountRate) * 10;
                    discountRate = String.format("%.2f", intD);
                }

                tvDiscount.setText(discountRate);

                //显示logo
                switch (info.getCardLevel()) {
                    // Levels 1 to 5 each pick a matching icon and background. Any other level
                    // changes neither, so the row keeps what its view already had.
                    case 1:
                        ivLevel1.setImageResource(R.drawable.ic_member_v1);
                        llRoot.setBackgroundResource(R.drawable.member_card_bg_level_1);
                        break;
                    case 2:
                        ivLevel1.setImageResource(R.drawable.ic_member_v2);
                        llRoot.setBackgroundResource(R.drawable.member_card_bg_level_2);
                        break;
                    case 3:
                        ivLevel1.setImageResource(R.drawable.ic_member_v3);
                        llRoot.setBackgroundResource(R.drawable.member_card_bg_level_3);
                        break;
                    case 4:
                        ivLevel1.setImageResource(R.drawable.ic_member_v4);
                        llRoot.setBackgroundResource(R.drawable.member_card_bg_level_4);
                        break;
                    case 5:
                        ivLevel1.setImageResource(R.drawable.ic_member_v5);
                        llRoot.setBackgroundResource(R.drawable.member_card_bg_level_5);
                        break;
                }

                //右侧logo
                ivLevel2.setVisibility(View.GONE);

                //仅限特定等级终端用户领取的会员卡
                tvLevelDivider.setVisibility(View.GONE);

                //禁用
                if ("disable".equals(openStatus)) {
                    // Runs after the level switch, so a disabled card's grey background replaces
                    // the level background set above. Its left icon is chosen from getLevelMin
                    // rather than getCardLevel.
                    llRoot.setBackgroundResource(R.drawable.member_card_bg_level_disable);
                    // Both resources start at the level 1 icon. level2Resource is never changed,
                    // and a levelMin outside 1 to 5 keeps the level 1 icon.
                    int level1Resource = R.drawable.ic_member_v1;
                    int level2Resource = R.drawable.ic_member_v1;
                    switch (info.getLevelMin()) {
                        case 1:
                            level1Resource = R.drawable.ic_member_v1;
                            break;
                        case 2:
                            level1Resource = R.drawable.ic_member_v2;
                            break;
                        case 3:
                            level1Resource = R.drawable.ic_member_v3;
                            break;
                        case 4:
                            level1Resource = R.drawable.ic_member_v4;
                            break;
                        case 5:
                            level1Resource = R.drawable.ic_member_v5;
                            break;
                    }
                    // Both icons get the same tint values. ivLevel2 was set to GONE above and
                    // nothing here makes it visible, so only ivLevel1's tint is seen.
                    DrawableTinter.tint(ivLevel1, 219.0F, 219.0F, 219.0F, level1Resource);
                    DrawableTinter.tint(ivLevel2, 219.0F, 219.0F, 219.0F, level2Resource);
                }

            }
        };

        mListView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean isRefreshEnabled() {
        // Reports refresh as off to the base class. Loading on this screen goes through
        // setRefreshEnabled(false) calls instead.
        return false;
    }

    @Override
    public void initEvent() {
        String extra = getIntent().getStringExtra("info");
        // A null or empty extra becomes "" here, so memId is never null.
        memId = TextUtils.isEmpty(extra) ? "" : extra;
        // memId is assigned first, so it is already set when setRefreshEnabled(false) runs.
        setRefreshEnabled(false);
    }

    @Override
    public void loadPage(int pageIndex, int flag) {
        // pageIndex is not sent, so every call asks for the same full list for memId. flag goes
        // through getModelWithFlag to listCallback, where the value 201 changes how rows are
        // added.
        List<OkHttpUtils.Param> params = new ArrayList<OkHttpUtils.Param>();
        params.add(new OkHttpUtils.Param("memId", memId));
        String url = "https://api.retail-manager.example/v1/member/mem-insider-card-list?";
        getModelWithFlag(url, params, ResponseRoot.class, listCallback, this, flag);
    }

    //切换会员卡的开通状态
    private void changeCardStatus(String memCardNo, String optType) {
        // Posts the card number and the requested status, "normal" or "disable". The trailing 201
        // becomes the flag that openCallback receives, and openCallback does not read it.
        List<OkHttpUtils.Param> params = new ArrayList<OkHttpUtils.Param>();
        params.add(new OkHttpUtils.Param("memCardNo", memCardNo));
        params.add(new OkHttpUtils.Param("optType", optType));
        OkHttpHelper.getInstance().requestPostModel("https://api.retail-manager.example/v1/membard/open-memcard-order?",
                ResponseRoot.class, params, openCallback, this, this, this, this, 201);
    }

    //会员卡列表请求的回调
    protected ResponseCallback listCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object rsp, int flag) {
            // A null response returns without calling stopRefresh or changing the page state.
            if (rsp != null) {
                ResponseRoot root = (ResponseRoot) rsp;
                // Called before any result check, so the refresh indicator stops for every
                // non-null reply.
                stopRefresh();
                if (root != null) {
                    // Only result code 1 counts as success. Any other code shows the server's
                    // resultMsg as the error text.
                    if (root.getResultCode() == 1) {
                        String resultObj = root.getResultObj();
                        if (!TextUtils.isEmpty(resultObj)) {
                            try {
                                memberCards = JsonUtils.parseArray(resultObj, MemberCardInfo.class);
                                if (memberCards != null && memberCards.size() > 0) {
                                    pageStateHelper.showContent();
                                    // With flag 201, addData gets false as its second argument;
                                    // any other flag passes true.
                                    adapter.addData(memberCards, flag == 201 ? false : true);
                                    adapter.notifyDataSetChanged();
                                    // loadPage sends no page number, so load-more is switched off
                                    // after the first non-empty result.
                                    swipeRefresh.setNoMoreData(true);
                                } else {
                                    // An empty list shows the empty message only for flag 201.
                                    // Other flags leave the screen as it was.
                                    if (flag == 201) {
                                        pageStateHelper.showMessage(getString(R.string.empty_null));
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure shows the error state with a generic request
                                // error rather than the server message.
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
            // Failure and error both stop the refresh and show a message, but neither calls
            // showError.
            stopRefresh();
            pageStateHelper.showMessage(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object rsp, int flag) {
            stopRefresh();
            pageStateHelper.showMessage(getString(R.string.request_get_error));
        }
    };

    //开通或禁用会员卡请求的回调
    protected ResponseCallback openCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object rsp, int flag) {
            // A code of 1 calls setRefreshEnabled(false), the same call initEvent makes. The
            // server's resultMsg is shown as a toast whatever the code is.
            if (rsp != null) {
                ResponseRoot root = (ResponseRoot) rsp;
                if (root != null) {
                    if (root.getResultCode() == 1) {
                        setRefreshEnabled(false);
                    }
                    ToastUtils.show(context, root.getResultMsg());
                }
            } else {
                // Reached only when the response object is null; it shows a generic request-error
                // toast.
                ToastUtils.show(context, R.string.request_get_error);
            }
        }
    };

}
