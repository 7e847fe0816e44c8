/*
 * Lets the user set one membership level's rights: a discount rate typed on a ten-point scale, an
 * optional discount ticket and an optional gift, then hands them back to the caller. initEvent
 * wires the two picker dialogs and prefills the form from the "rightInfo" and "index" extras.
 * Tapping the gift or ticket row fetches that list for the current shop. Its callback opens the
 * matching picker at an earlier choice, and the picker listener records the chosen index. The OK
 * button checks the rate, copies the chosen items into a RightInfo and returns it with the same
 * index.
 */
package com.velriro.lxq.manager.module.membercard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.membercard.dialog.DiscountPickerDialog;
import com.velriro.lxq.manager.module.membercard.dialog.GiftPickerDialog;
import com.velriro.lxq.manager.module.membercard.bean.DiscountInfo;
import com.velriro.lxq.manager.module.membercard.bean.GiftInfo;
import com.velriro.lxq.manager.module.membercard.bean.RightInfo;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
* 选择等级权益
* */
public class LevelRightActivity extends AbsAppCompatActivity implements View.OnClickListener {

    private TextView discountText;
    private TextView giftText;
    private EditText discountEdit;
    /**
     * Position in discountList of the chosen ticket; -1 means none chosen or matched, and the OK
     * handler copies ticket details only when it is 0 or more.
     */
    private int discountIndex = -1;
    /**
     * Set once the user confirms a ticket pick. Later list loads then reopen at discountIndex
     * instead of matching rightInfo's ticket number, and the OK handler clears the ticket when the
     * confirmed index is negative.
     */
    private boolean discountSelected = false;
    /**
     * Gift counterparts of discountIndex and discountSelected, used the same way by giftCallback
     * and the OK handler.
     */
    private int giftIndex = -1;
    private boolean giftSelected = false;
    private GiftPickerDialog giftPicker;
    private DiscountPickerDialog discountPicker;
    /**
     * Filled only by a successful list response, so it stays null until the ticket row has been
     * tapped and the server has answered.
     */
    private List<DiscountInfo> discountList;
    private List<GiftInfo> giftList;
    /**
     * RightInfo passed in by the caller, or created on OK when none was given; the OK handler
     * writes into this same object and returns it.
     */
    private RightInfo rightInfo = null;
    /**
     * Row position from the "index" extra, left at 0 when absent, and passed back unchanged so the
     * caller can tell which level the result belongs to.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_right;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "选择等级权益");
    }

    @Override
    public void initData() {
        discountText = (TextView) findViewById(R.id.tv_discount);
        giftText = (TextView) findViewById(R.id.tv_gift);
        discountEdit = (EditText) findViewById(R.id.et_discount);
    }

    @Override
    public void initListener() {
        findViewById(R.id.ll_gift).setOnClickListener(this);
        findViewById(R.id.ll_discount).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        giftPicker = new GiftPickerDialog();
        discountPicker = new DiscountPickerDialog();
        // The bound check ignores positions past the end of the loaded list. A negative position
        // is still accepted and shows the "请选择" placeholder, which the OK handler later treats as
        // removing the ticket.
        discountPicker.setSelectListener(new DiscountPickerDialog.DiscountSelectListener() {
            @Override
            public void onSelect(int position) {
                if (position < discountList.size()) {
                    discountSelected = true;
                    discountIndex = position;
                    if (discountIndex < 0) {
                        discountText.setText("请选择");
                    } else {
                        discountText.setText(discountList.get(position).getTicketName());
                    }
                }
            }
        });
        // Mirrors the ticket listener for gifts: a negative position resets the label, and because
        // giftSelected becomes true the gift is cleared on OK.
        giftPicker.setSelectListener(new GiftPickerDialog.GiftSelectListener() {
            @Override
            public void onSelect(int position) {
                if (position < giftList.size()) {
                    giftSelected = true;
                    giftIndex = position;
                    if (giftIndex < 0) {
                        giftText.setText("请选择");
                    } else {
                        giftText.setText(giftList.get(position).getGiftName());
                    }
                }
            }
        });
        if (getIntent().hasExtra("index")) {
            index = getIntent().getIntExtra("index", 0);
        }
        if (getIntent().hasExtra("rightInfo")) {
            rightInfo = (RightInfo) getIntent().getSerializableExtra("rightInfo");
            if (rightInfo != null) {
                // A stored rate of exactly 10 leaves the field empty; any other rate is shown
                // multiplied by ten.
                if (10 == rightInfo.getDiscountRate().doubleValue()) {
                    discountEdit.setText("");
                } else {
                    // The BigDecimal goes through its string form to a double, is multiplied by
                    // ten and formatted with two decimals in Locale.US so the separator is a dot;
                    // a rate of 0.85 shows as 8.50, and the cursor then moves to the end.
                    String string = String.format(Locale.US, "%.2f", Double.valueOf(Double.valueOf(String.valueOf(rightInfo.getDiscountRate())) * 10));
                    discountEdit.setText(string);
                    discountEdit.setSelection(discountEdit.getText().length());
                }
                // Each label is overwritten only when the stored name is non-empty; otherwise it
                // keeps the text it already has.
                if (!TextUtils.isEmpty(rightInfo.getGiftName()))
                    giftText.setText(rightInfo.getGiftName());
                if (!TextUtils.isEmpty(rightInfo.getTicketName()))
                    discountText.setText(rightInfo.getTicketName());
            }
        }
    }
    /**
     * Result code 1 means success, and each reply replaces giftList. The picker opens at giftIndex
     * once the user has picked before. Otherwise, if a RightInfo came in, it opens at the gift
     * whose number matches and stores that index, or at -1 when nothing matches, and a null gift
     * number never matches. With no earlier data it opens with nothing selected. An empty or null
     * list only shows a toast.
     */
    protected ResponseCallback giftCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int requestCode) {
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root != null) {
                    if (root.getResultCode() == 1) {//success
                        giftList = JsonUtils.parseList(root.getResultObj(), GiftInfo.class);
                        if (giftList != null && giftList.size() > 0) {
                            if (giftSelected) {
                                giftPicker.show(LevelRightActivity.this, giftList, giftIndex);
                            } else if (rightInfo != null) {
                                int currentIndex = -1;
                                for (int i = 0, l = giftList.size(); i < l; i++) {
                                    if (rightInfo.getGiftNumber() != null && rightInfo.getGiftNumber().equals(giftList.get(i).getGiftNumber())) {
                                        currentIndex = i;
                                        giftIndex = i;
                                        break;
                                    }
                                }
                                giftPicker.show(LevelRightActivity.this, giftList, currentIndex);
                            } else {
                                giftPicker.show(LevelRightActivity.this, giftList);
                            }
                        } else {
                            ToastUtils.show(LevelRightActivity.this, "没有礼品券哦");
                        }
                        return;
                    } else {
                        ToastUtils.show(LevelRightActivity.this, root.getResultMsg());
                    }
                } else {
                    ToastUtils.show(LevelRightActivity.this, R.string.request_get_error);
                }
            }
        }

        @Override
        public void onNetError(Object response, int requestCode) {
            ToastUtils.show(LevelRightActivity.this, R.string.request_net_error);
        }

        @Override
        public void onError(Object response, int requestCode) {
            ToastUtils.show(LevelRightActivity.this, R.string.request_get_error);
        }
    };
    /**
     * Same flow as giftCallback but for discount tickets, matching on ticket number and using
     * discountIndex and discountSelected.
     */
    protected ResponseCallback discountCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int requestCode) {
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root != null) {
                    if (root.getResultCode() == 1) {//success
                        discountList = JsonUtils.parseList(root.getResultObj(), DiscountInfo.class);
                        if (discountList != null && discountList.size() > 0) {
                            if (discountSelected) {
                                discountPicker.show(LevelRightActivity.this, discountList, discountIndex);
                            } else if (rightInfo != null) {
                                int currentIndex = -1;
                                for (int i = 0, l = discountList.size(); i < l; i++) {
                                    if (rightInfo.getTicketNumber() != null && rightInfo.getTicketNumber().equals(discountList.get(i).getTicketNumber())) {
                                        currentIndex = i;
                                        discountIndex = i;
                                        break;
                                    }
                                }
                                discountPicker.show(LevelRightActivity.this, discountList, currentIndex);
                            } else {
                                discountPicker.show(LevelRightActivity.this, discountList);
                            }
                        } else {
                            ToastUtils.show(LevelRightActivity.this, "没有优惠券哦");
                        }
                        return;
                    } else {
                        ToastUtils.show(LevelRightActivity.this, root.getResultMsg());
                    }
                } else {
                    ToastUtils.show(LevelRightActivity.this, R.string.request_get_error);
                }
            }
        }

        @Override
        public void onNetError(Object response, int requestCode) {
            ToastUtils.show(LevelRightActivity.this, R.string.request_net_error);
        }

        @Override
        public void onError(Object response, int requestCode) {
            ToastUtils.show(LevelRightActivity.this, R.string.request_get_error);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_gift:
                List<OkHttpUtils.Param> params = new ArrayList<>();
                String shopAlias;
                // AccountHelper.init() runs before each shop alias read; the alias is the only
                // query parameter of the gift list request, and the reply goes to giftCallback.
                AccountHelper.init();
                shopAlias = "" + AccountHelper.getShopAlias(this);
                params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                getModel("https://shopapi.example/v1/membard/gift-list-data?", params, ResponseRoot.class, giftCallback, this);
                break;
            case R.id.ll_discount:
                // Reuses the params and shopAlias variables declared in the gift case, since all
                // switch cases share one scope; this reply goes to discountCallback.
                params = new ArrayList<>();
                AccountHelper.init();
                shopAlias = "" + AccountHelper.getShopAlias(this);
                params.add(new OkHttpUtils.Param("shopAlias", shopAlias));
                getModel("https://shopapi.example/v1/membard/voucher-list-data?", params, ResponseRoot.class, discountCallback, this);
                break;
            case R.id.btn_ok:
                BigDecimal discount;
                // An empty or whitespace-only entry means no discount and stores a rate of 1.
                if (!TextUtils.isEmpty(discountEdit.getText()) && !TextUtils.isEmpty(discountEdit.getText().toString().trim())) {
                    // Accepted entries are above 0 and at most 10; 0, negatives and anything above
                    // 10 show a toast and keep the page open.
                    if (Double.parseDouble(discountEdit.getText().toString().trim()) > 10 || Double.parseDouble(discountEdit.getText().toString().trim()) <= 0) {
                        ToastUtils.show(LevelRightActivity.this, "折扣值不合法");
                        return;
                    }
                    // entered on a ten-point scale, stored as a rate
                    String string = String.format(Locale.US, "%.2f", Double.valueOf(discountEdit.getText().toString()) / 10);
                    // An entry of 8.5 becomes 0.85 and is formatted as "0.85", and 10 becomes
                    // "1.00"; building the BigDecimal from that string gives it exactly two
                    // decimal places.
                    discount = new BigDecimal(string);
                } else {
                    discount = new BigDecimal(1);
                }

                if (rightInfo == null)
                    rightInfo = new RightInfo();
                rightInfo.setDiscountRate(discount);
                // Three cases for the ticket. A valid index copies the chosen ticket's dates,
                // name, par value and number. A confirmed pick with a negative index clears them.
                // With no pick during this visit, the ticket fields from the incoming RightInfo
                // stay as they were.
                if (discountIndex >= 0 && discountList.size() > 0) {
                    DiscountInfo info = discountList.get(discountIndex);
                    rightInfo.setTickeBeginDate(info.getValidBeginDate());
                    rightInfo.setTickeEndDate(info.getValidEndDate());
                    rightInfo.setTicketName(info.getTicketName());
                    rightInfo.setTickeParValue(info.getParValue());
                    rightInfo.setTicketNumber(info.getTicketNumber());
                } else if (discountSelected) {
                    rightInfo.setTickeBeginDate(null);
                    rightInfo.setTickeEndDate(null);
                    rightInfo.setTicketName(null);
                    rightInfo.setTickeParValue(null);
                    rightInfo.setTicketNumber(null);
                }
                // The gift fields follow the same three cases as the ticket fields above.
                if (giftIndex >= 0 && giftList.size() > 0) {
                    GiftInfo info = giftList.get(giftIndex);
                    rightInfo.setGiftBeginDate(info.getStartDate());
                    rightInfo.setGiftEndDate(info.getEndDate());
                    rightInfo.setGiftName(info.getGiftName());
                    rightInfo.setGiftNumber(info.getGiftNumber());
                } else if (giftSelected) {
                    rightInfo.setGiftBeginDate(null);
                    rightInfo.setGiftEndDate(null);
                    rightInfo.setGiftName(null);
                    rightInfo.setGiftNumber(null);
                }
                Intent intent = new Intent();
                // The caller gets the updated RightInfo and the unchanged index under the same
                // extra keys that initEvent reads.
                intent.putExtra("rightInfo", rightInfo);
                intent.putExtra("index", index);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
    }
}
