/*
 * Lets the user create or edit a member card, which has a name, usage notes and up to five level
 * rows. Each row has a level number, a points threshold and a rights summary. initData fills the
 * form from intent extras and inflates the rows through addLevelView. Tapping a row's rights area
 * opens LevelRightActivity, and onActivityResult puts the returned RightInfo back on that row and
 * refreshes its summary. On OK, onClick reads and checks every row, then checks each pair of rows
 * for ordering conflicts. submitMemberCard then posts the rows as JSON to the add or edit
 * endpoint, and requestCallback handles the reply. Row state lives in view tags rather than
 * fields: key R.id.ll_level_right holds the row's RightInfo and key R.id.iv_del holds the row's
 * position.
 */
package com.velriro.lxq.manager.module.membercard;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.membercard.bean.MemberCardInfo;
import com.velriro.lxq.manager.module.membercard.bean.RightInfo;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:添加会员卡
 */

public class AddMemberCardActivity extends AbsAppCompatActivity implements View.OnClickListener {

    /**
     * Holds one inflated row per level; a row's position here is the index sent to
     * LevelRightActivity and read back in onActivityResult.
     */
    private LinearLayout levelContainer;
    private Button okButton;
    private LayoutInflater inflater;
    private List<RightInfo> rightList;
    private EditText nameEdit;//标题
    private EditText contentEdit;//使用须知
    /**
     * Compared in onActivityResult to recognise results coming back from LevelRightActivity.
     */
    private int levelRightRequestCode = 1;//添加等级
    private TextView addPrivilegeView;
    /**
     * Read from the "isEdit" extra; it picks the title, the success toast, whether
     * insiderCardInfoId is sent and which endpoint is posted to.
     */
    private boolean editMode = false;//编辑模式 true 编辑模式 false 添加模式
    /**
     * Read from the "memberCardInfo" extra; it prefills the form, and in edit mode its id is sent
     * as the "id" parameter.
     */
    private MemberCardInfo memberCardInfo = null;//编辑时的会员卡对象


    /**
     * okButton is disabled from onRequestStart until onFinish, so the form cannot be submitted
     * again while a request is pending.
     */
    protected ResponseCallback requestCallback = new ResponseCallback() {
        //等待执行
        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            okButton.setEnabled(false);
        }

        //执行完成
        @Override
        public final void onFinish() {
            super.onFinish();
            okButton.setEnabled(true);
        }

        @Override
        public final void onError(Object obj, int code) {
            ToastUtils.show(AddMemberCardActivity.this, R.string.request_get_error);
        }

        //执行成功
        @Override
        public final void onSuccess(Object obj, int code) {
            // A null result shows no message; otherwise result code 1 counts as success and closes
            // the screen, and any other code shows the server's message.
            if (obj != null) {
                ResponseRoot data = (ResponseRoot) obj;
                if (data != null) {
                    if (data.getResultCode() == 1) {
                        if (editMode) {
                            ToastUtils.show(AddMemberCardActivity.this, "成功修改会员卡");
                        } else {
                            ToastUtils.show(AddMemberCardActivity.this, "成功添加会员卡");
                        }
                        finish();
                    } else {
                        ToastUtils.show(AddMemberCardActivity.this, data.getResultMsg());
                    }
                } else {
                    ToastUtils.show(AddMemberCardActivity.this, R.string.request_get_error);
                }
            }
        }

        @Override
        public final void onFailure(Object e, int code) {
            ToastUtils.show(AddMemberCardActivity.this, R.string.request_net_error);
        }
    };


    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_member_card;
    }

    @Override
    public final void initView() {
        // Starts with the add title; initData switches it to the edit title when the "isEdit"
        // extra is true.
        externalHelper = new TitleBar(this, "添加会员卡");
        levelContainer = (LinearLayout) findViewById(R.id.ll_level);
        okButton = (Button) findViewById(R.id.btn_ok);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        addPrivilegeView = (TextView) findViewById(R.id.tv_add_privilege);
    }

    @Override
    public final void initListener() {
        okButton.setOnClickListener(this);
        findViewById(R.id.tv_add_privilege).setOnClickListener(this);
    }

    @Override
    public final void initData() {
        inflater = LayoutInflater.from(this);
        rightList = new ArrayList<>();

        // Both extras are optional; without "isEdit" the screen stays in add mode.
        if (getIntent().hasExtra("isEdit")) {
            editMode = getIntent().getBooleanExtra("isEdit", false);
            if (editMode) {
                externalHelper.setTitle("编辑会员卡");
            }
        }

        if (getIntent().hasExtra("memberCardInfo")) {
            memberCardInfo = (MemberCardInfo) getIntent().getSerializableExtra("memberCardInfo");
            if (memberCardInfo != null) {
                nameEdit.setText(memberCardInfo.getCardName());
                contentEdit.setText(memberCardInfo.getUseDesp());
                // Adds one row per existing right, in list order; addLevelView tags each row with
                // its RightInfo, so ids and rights carry through to the submit.
                int length = memberCardInfo.getInsiderCardRightsList().size();
                for (int i = 0; i < length; i++) {
                    addLevelView(memberCardInfo.getInsiderCardRightsList().get(i));
                }
            }
        }

        //初始化的时候添加一个级别
        if (!editMode && memberCardInfo == null) {
            // A fresh card starts with a single row, which gets level "1" and the initial-level
            // label because the container is empty.
            addLevelView(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok://提交
                // Each failed check shows a toast and breaks out of the switch, so
                // submitMemberCard is reached only when every check passes.
                Editable cardNameEditable = nameEdit.getText();
                Editable useNeedKnowEditable = contentEdit.getText();
                boolean validate = true;
                if (TextUtils.isEmpty(cardNameEditable)) {
                    ToastUtils.show(AddMemberCardActivity.this, "请输入会员卡名称");
                    validate = false;
                    break;
                }
                // Collects one RightInfo per row in container order; this order drives the pair
                // checks and the JSON array.
                ArrayList<RightInfo> list = new ArrayList<>();
                int childCount = levelContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = levelContainer.getChildAt(i);
                    Object tag = childAt.findViewById(R.id.ll_level_right).getTag(R.id.ll_level_right);
                    RightInfo rightInfo = null;
                    // A row whose rights were never set gets a new RightInfo with discount rate 1
                    // (shown as "10.00折"), stored on the row so later submits reuse the same
                    // object.
                    if (tag != null && tag instanceof RightInfo) {
                        rightInfo = (RightInfo) tag;
                    } else {
                        rightInfo = new RightInfo();
                        rightInfo.setDiscountRate(new BigDecimal(1));
                        childAt.findViewById(R.id.ll_level_right).setTag(R.id.ll_level_right, rightInfo);
                    }
                    if (rightInfo != null) {
                        TextView levelTextView = (TextView) childAt.findViewById(R.id.tv_level);
                        EditText conditionEditText = (EditText) childAt.findViewById(R.id.et_condition);
                        // Level and points are copied into the RightInfo before the range checks
                        // below, with empty text stored as 0.
                        rightInfo.setCardLevel(TextUtils.isEmpty(levelTextView.getText()) ? 0 : Integer.parseInt(levelTextView.getText().toString()));
                        rightInfo.setPointAmount(TextUtils.isEmpty(conditionEditText.getText()) ? 0 : Integer.parseInt(conditionEditText.getText().toString()));
                    }
                    TextView levelTextView = (TextView) childAt.findViewById(R.id.tv_level);
                    EditText conditionEditText = (EditText) childAt.findViewById(R.id.et_condition);
                    // The level must be from 1 to 5 inclusive: "0" and "6" are both rejected.
                    if (levelTextView == null || TextUtils.isEmpty(levelTextView.getText())) {
                        ToastUtils.show(AddMemberCardActivity.this, "请输入级别");
                        validate = false;
                        break;
                    } else {
                        if (Integer.parseInt(levelTextView.getText().toString()) <= 0 || Integer.parseInt(levelTextView.getText().toString()) > 5) {
                            ToastUtils.show(AddMemberCardActivity.this, "请输入级别1到5范围内");
                            validate = false;
                            break;
                        }
                    }
                    // The points threshold must be from 0 to 999999 inclusive.
                    if (conditionEditText == null || TextUtils.isEmpty(conditionEditText.getText())) {
                        ToastUtils.show(AddMemberCardActivity.this, "请输入领取条件");
                        validate = false;
                        break;
                    } else {
                        if (Integer.parseInt(conditionEditText.getText().toString()) < 0 || Integer.parseInt(conditionEditText.getText().toString()) > 999999) {
                            ToastUtils.show(AddMemberCardActivity.this, "请输入领取条件0到999999范围内");
                            validate = false;
                            break;
                        }
                    }
                    list.add(rightInfo);
                }

                if (validate) {
                    // length is the last index, so the loops compare every pair i < j exactly
                    // once, whatever order the rows are in.
                    int length = list.size() - 1;
                    // stop at the first conflict found
                    for (int i = 0; validate && i < length; i++) {
                        // Rule for each pair: a higher level needs strictly more points and a
                        // discount rate no larger than the lower level's. For example, V1 at 100
                        // points against V2 at 50 points hits the second branch. Equal levels are
                        // caught by the last branch, because none of the earlier branches applies
                        // when the levels are equal.
                        RightInfo currentRight = list.get(i);
                        for (int j = i + 1; j < length + 1; j++) {
                            RightInfo nextRight = list.get(j);
                            if (currentRight.getCardLevel() > nextRight.getCardLevel() && currentRight.getPointAmount() <= nextRight.getPointAmount()) {
                                ToastUtils.show(AddMemberCardActivity.this, "V" + currentRight.getCardLevel() + "等级的积分应大于V" + nextRight.getCardLevel() + "等级的积分");
                                validate = false;
                                // This break leaves only the inner loop; validate being false then
                                // ends the outer loop.
                                break;
                            } else if (currentRight.getCardLevel() < nextRight.getCardLevel() && currentRight.getPointAmount() >= nextRight.getPointAmount()) {
                                ToastUtils.show(AddMemberCardActivity.this, "V" + currentRight.getCardLevel() + "等级的积分应小于V" + nextRight.getCardLevel() + "等级的积分");
                                validate = false;
                                break;
                            } else if (currentRight.getCardLevel() > nextRight.getCardLevel() && currentRight.getDiscountRate().doubleValue() > nextRight.getDiscountRate().doubleValue()) {
                                ToastUtils.show(AddMemberCardActivity.this, "V" + currentRight.getCardLevel() + "等级的折扣应大于V" + nextRight.getCardLevel() + "等级的折扣");
                                validate = false;
                                break;
                            } else if (currentRight.getCardLevel() < nextRight.getCardLevel() && currentRight.getDiscountRate().doubleValue() < nextRight.getDiscountRate().doubleValue()) {
                                ToastUtils.show(AddMemberCardActivity.this, "V" + currentRight.getCardLevel() + "等级的折扣应小于V" + nextRight.getCardLevel() + "等级的折扣");
                                validate = false;
                                break;
                            } else if (currentRight.getCardLevel() == nextRight.getCardLevel()) {
                                ToastUtils.show(AddMemberCardActivity.this, "等级重复了");
                                validate = false;
                                break;
                            }
                        }
                    }
                }
                if (validate) {
                    // Usage notes are checked only after all level rules pass, so level errors are
                    // reported first.
                    if (TextUtils.isEmpty(useNeedKnowEditable)) {
                        ToastUtils.show(AddMemberCardActivity.this, "请输入使用须知");
                        validate = false;
                        break;
                    }
                }
                if (validate) {
                    // An empty container gives an empty list, so the user is asked to add a level
                    // instead of submitting.
                    if (levelContainer.getChildCount() > 0) {
                        submitMemberCard(list);
                    } else {
                        ToastUtils.show(AddMemberCardActivity.this, "请添加等级");
                        validate = false;
                        break;
                    }
                }
                break;
            case R.id.tv_add_privilege://添加等级
                // At most five rows are allowed: going from four rows to five hides the add
                // button, so no sixth row can be added from here.
                if (levelContainer.getChildCount() < 5) {
                    addLevelView(null);
                    if (levelContainer.getChildCount() < 5) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                } else {
                    v.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    //提交
    private void submitMemberCard(ArrayList<RightInfo> list) {
        Editable name = nameEdit.getText();
        Editable noContent = contentEdit.getText();
        try {
            if (list.size() > 0) {
                List<OkHttpUtils.Param> params = new ArrayList<>();
                // Shop alias and name come from AccountHelper; appending "" turns a null value
                // into the text "null" rather than failing.
                params.add(new OkHttpUtils.Param("shopAlias", AccountHelper.getInstance().getShopAlias(AddMemberCardActivity.this) + ""));
                params.add(new OkHttpUtils.Param("shopName", AccountHelper.getInstance().getShopName(AddMemberCardActivity.this) + ""));
                params.add(new OkHttpUtils.Param("cardName", name.toString() + ""));
                params.add(new OkHttpUtils.Param("useDesp", noContent.toString() + ""));
                JSONArray jsonArray = new JSONArray();
                for (int i = 0, length = list.size(); i < length; i++) {
                    RightInfo rightInfo = list.get(i);
                    JSONObject jsonObject = new JSONObject();
                    // insiderCardInfoId is sent only in edit mode, for the rights records loaded
                    // with the card.
                    if (editMode) {
                        jsonObject.put("insiderCardInfoId", rightInfo.getInsiderCardInfoId());
                    }
                    jsonObject.put("cardLevel", rightInfo.getCardLevel());
                    jsonObject.put("pointAmount", rightInfo.getPointAmount());

                    jsonObject.put("ticketNumber", rightInfo.getTicketNumber());
                    jsonObject.put("ticketName", rightInfo.getTicketName());
                    jsonObject.put("tickeParValue", rightInfo.getTickeParValue());
                    jsonObject.put("tickeBeginDate", rightInfo.getTickeBeginDate());
                    jsonObject.put("tickeEndDate", rightInfo.getTickeEndDate());

                    jsonObject.put("giftName", rightInfo.getGiftName());
                    jsonObject.put("giftNumber", rightInfo.getGiftNumber());
                    jsonObject.put("giftBeginDate", rightInfo.getGiftBeginDate());
                    jsonObject.put("giftEndDate", rightInfo.getGiftEndDate());

                    jsonObject.put("disCountRate", rightInfo.getDiscountRate());
                    jsonArray.put(jsonObject);
                }
                // The whole rights array goes as one form parameter, which is its JSON text.
                params.add(new OkHttpUtils.Param("cardRightJson", jsonArray.toString() + ""));
                // In edit mode the card id is added only when memberCardInfo was supplied; either
                // way requestCallback receives the ResponseRoot reply.
                if (editMode) {
                    if (memberCardInfo != null) {
                        params.add(new OkHttpUtils.Param("id", memberCardInfo.getId() + ""));
                    }

                    postModel("https://api.example/v1/membard/edit-membard?",
                            params, ResponseRoot.class, requestCallback, this);
                } else {
                    postModel("https://api.example/v1/membard/add-membard?",
                            params, ResponseRoot.class, requestCallback, this);

                }
            } else {
                // A submit with no rows gives the generic error toast and sends nothing.
                ToastUtils.show(AddMemberCardActivity.this, R.string.request_get_error);
            }

        } catch (Exception e) {
            // Any exception while building the parameters, such as from JSONObject.put, gives the
            // generic error toast and sends nothing.
            ToastUtils.show(AddMemberCardActivity.this, R.string.request_get_error);
        }
    }

    //添加等级
    private void addLevelView(RightInfo rightInfo) {
        // Builds one row, fills it from rightInfo when given, wires its delete and rights-editing
        // clicks, and appends it to levelContainer.
        View levelView = inflater.inflate(R.layout.layout_member_add_level, null);
        LinearLayout rightLayout = (LinearLayout) levelView.findViewById(R.id.ll_level_right);
        ImageView iv_del = (ImageView) levelView.findViewById(R.id.iv_del);
        TextView tv_level_name = (TextView) levelView.findViewById(R.id.tv_level_name);
        TextView tv_level = (TextView) levelView.findViewById(R.id.tv_level);
        EditText et_condition = (EditText) levelView.findViewById(R.id.et_condition);
        TextView tv_right = (TextView) levelView.findViewById(R.id.tv_right);
        // Only the first row gets the initial-level label; every later row gets the ordinary level
        // label.
        if (levelContainer.getChildCount() == 0) {
            tv_level_name.setText("初始级别");
        } else {
            tv_level_name.setText("等级级别");
        }
        if (rightInfo != null) {
            // The rate goes through its string form into a BigDecimal, is multiplied by 10 and
            // formatted with two decimals, so 0.85 shows as "8.50折". The gift name and ticket name
            // follow, each after ";", when they are not empty.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(rightInfo.getDiscountRate()));
            String rateString = String.format("%.2f", bigDecimal.doubleValue() * 10) + "折";
            if (!TextUtils.isEmpty(rightInfo.getGiftName())) {
                rateString = rateString + ";" + rightInfo.getGiftName();
            }
            if (!TextUtils.isEmpty(rightInfo.getTicketName())) {
                rateString = rateString + ";" + rightInfo.getTicketName();
            }
            tv_right.setText(rateString);
            tv_level.setText(rightInfo.getCardLevel() + "");
            et_condition.setText(rightInfo.getPointAmount() + "");
        } else {
            // A new row's level defaults to its 1-based position, so a row added as the third row
            // shows "3".
            tv_level.setText((levelContainer.getChildCount() + 1) + "");
        }
        // Stores the row's position at creation; this matches its live position because rows are
        // only added at the end and only removed from the end.
        iv_del.setTag(R.id.iv_del, levelContainer.getChildCount());
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag(R.id.iv_del);
                // Only the last row can be deleted and row 0 never can, so deletions always go
                // from the end and the stored indexes stay valid.
                if (levelContainer.getChildCount() > 0 && index < levelContainer.getChildCount()) {
                    if (index == 0) {
                        ToastUtils.show(AddMemberCardActivity.this, "初始级别不可删除");
                    } else if (index == levelContainer.getChildCount() - 1) {
                        levelContainer.removeView(levelContainer.getChildAt(index));
                        // After a removal fewer than five rows remain, which brings the add button
                        // back.
                        if (levelContainer.getChildCount() < 5) {
                            addPrivilegeView.setVisibility(View.VISIBLE);
                        } else {
                            addPrivilegeView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(AddMemberCardActivity.this, "先删除高级别");
                    }
                }
            }
        });
        // The rights area carries the same position under the R.id.iv_del key; it is sent as the
        // "index" extra so the result can find its row.
        rightLayout.setTag(R.id.iv_del, levelContainer.getChildCount());
        if (rightInfo != null) {
            rightLayout.setTag(R.id.ll_level_right, rightInfo);
        }
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddMemberCardActivity.this, LevelRightActivity.class);
                intent.putExtra("index", (int) v.getTag(R.id.iv_del));
                if (v.getTag(R.id.ll_level_right) != null) {
                    // The row's current RightInfo is passed along when it has one, so the editor
                    // can start from the existing values.
                    intent.putExtra("rightInfo", (RightInfo) v.getTag(R.id.ll_level_right));
                }
                launchForResult(intent, levelRightRequestCode);
            }
        });
        // Rows are only ever appended, which keeps each row's stored index equal to its position.
        levelContainer.addView(levelView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when it has the matching request code and carries a "rightInfo"
        // extra.
        if (requestCode == levelRightRequestCode && data != null && data.hasExtra("rightInfo")) {
            Serializable rightInfoSerizable = data.getSerializableExtra("rightInfo");
            if (rightInfoSerizable != null) {
                if (rightInfoSerizable instanceof RightInfo) {
                    RightInfo rightInfo = (RightInfo) rightInfoSerizable;
                    // The summary text is built the same way as in addLevelView: the rate times 10
                    // with two decimals plus "折", then ";" and the gift name and ticket name when
                    // present.
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(rightInfo.getDiscountRate()));
                    String rateString = String.format("%.2f", bigDecimal.doubleValue() * 10) + "折";
                    if (!TextUtils.isEmpty(rightInfo.getGiftName())) {
                        rateString = rateString + ";" + rightInfo.getGiftName();
                    }
                    if (!TextUtils.isEmpty(rightInfo.getTicketName())) {
                        rateString = rateString + ";" + rightInfo.getTicketName();
                    }
                    // Without an "index" extra no row is updated. With one, the row's summary text
                    // and its RightInfo tag are both replaced, so the next submit reads the
                    // returned rights.
                    if (data.hasExtra("index")) {
                        int index = data.getIntExtra("index", 0);
                        View childAt = levelContainer.getChildAt(index);
                        TextView tv_right = (TextView) childAt.findViewById(R.id.tv_right);
                        tv_right.setText(rateString);
                        childAt.findViewById(R.id.ll_level_right).setTag(R.id.ll_level_right, rightInfo);
                    }
                }
            }
        }
    }

}
