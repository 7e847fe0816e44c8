/*
 * Lets the user pick a shop's member system and level name, then saves them. initData reads a
 * MemberSystsemBean from the "bean" extra, shows it, and preloads the list of systems without
 * opening a dialog. Picking a system in the wheel dialog writes its code and name into that same
 * bean. The bean is also what the level-name screen receives and returns, and what submit sends.
 * memberSystem and selectedSystem are shared state, kept in step by bindSystem and the dialog
 * callback. initData does nothing without the extra, and the rest of the screen relies on
 * memberSystem being set.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DictionariesBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberSystsemBean;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.SingleSelectDialog;
import com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog.onDialogClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 设置会员体系
 */
public class SetMemberSystemActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_system)
    TextView tvSelectSystem;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.rl_level_name)
    RelativeLayout rlLevelName;


    /**
     * Bean being edited: passed in, updated by the system dialog and the level-name screen, and
     * sent on save.
     */
    private MemberSystsemBean memberSystem;
    /**
     * Kept so an open wheel dialog can be dismissed before a new one is shown, or on destroy.
     */
    private SingleSelectDialog selectDialog;
    /**
     * Systems converted to key/value items. This stays null until a load returns a non-empty list;
     * after that, clicks reuse it instead of reloading.
     */
    private List<DictionariesBean> systemList;
    /**
     * Currently chosen system, used to preselect the wheel row.
     */
    private DictionariesBean selectedSystem;
    /**
     * Warning shown after choosing the no-level system, kept so onDestroy can close it.
     */
    private SimpleAlertDialog alertDialog;

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_set_member_system_activity_title);
    }

    @Override
    public void initData() {
        // All three checks guard the cast; without a bean nothing is bound or loaded.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") != null) {
            memberSystem = (MemberSystsemBean) getIntent().getSerializableExtra("bean");
            bindSystem(memberSystem);
            // false fills systemList in the background without opening the dialog.
            loadSystems(false);
        }
    }

    private void bindSystem(MemberSystsemBean bean) {
        tvSelectSystem.setText(TextUtils.isEmpty(bean.getSysName()) ? "" : bean.getSysName());
        // The level row is hidden when the system name or code is blank or the code equals
        // SYS_CODE_NO_LEVEL. This method never shows it again; only the dialog callback does.
        if (TextUtils.isEmpty(bean.getSysName()) || TextUtils.isEmpty(bean.getSysCode()) || bean.getSysCode().equals(bean.SYS_CODE_NO_LEVEL)) {
            rlLevelName.setVisibility(View.GONE);
        }
        tvLevelName.setText(TextUtils.isEmpty(bean.getLevelTypeName()) ? "" : bean.getLevelTypeName());

        // selectedSystem mirrors memberSystem's code and name, so the wheel opens on the current
        // system.
        if (selectedSystem == null) {
            selectedSystem = new DictionariesBean();
        }
        selectedSystem.setKey(memberSystem.getSysCode());
        selectedSystem.setValue(memberSystem.getSysName());
    }

    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.rl_select_system, R.id.rl_level_name })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                submit();
                break;
            case R.id.rl_select_system:
                // Uses the cached list if present; otherwise it loads and opens the dialog once
                // data arrives.
                if (systemList != null && systemList.size() > 0) {
                    showSystemDialog(systemList);
                } else {
                    loadSystems(true);
                }
                break;
            case R.id.rl_level_name:
                // Uses request code 210. The "type" extra is true when no level name is shown yet,
                // and the result is handled in onActivityResult.
                goActivityForResult(SelectLevelNameActivity.class, 210, new NameValue("bean", memberSystem), new NameValue("type", TextUtils.isEmpty(tvLevelName.getText().toString().trim())));
                break;
        }
    }

    private void submit() {

        // Checks run in order: a system must be shown, then a level name unless the system is the
        // no-level one; only then are the params built.
        if (TextUtils.isEmpty(tvSelectSystem.getText().toString())) {
            ToastUtils.showShort("请选择体系");
        } else if (TextUtils.isEmpty(tvLevelName.getText().toString()) && !memberSystem.SYS_CODE_NO_LEVEL.equals(memberSystem.getSysCode())) {
            ToastUtils.showShort("请选择等级名称");
        } else {
            HttpParams params = new HttpParams();
            //封装系统编号，系统名称，等级类型，等级类型名称
            params.put("sysCode", memberSystem.getSysCode());
            params.put("sysName", memberSystem.getSysName());
            // For the no-level system, the level type code and name go out as empty strings. For
            // example, a sysCode equal to SYS_CODE_NO_LEVEL sends levelTypeCode "".
            params.put("levelTypeCode", memberSystem.SYS_CODE_NO_LEVEL.equals(memberSystem.getSysCode()) ? "" : memberSystem.getLevelTypeCode());
            params.put("levelTypeName", memberSystem.SYS_CODE_NO_LEVEL.equals(memberSystem.getSysCode()) ? "" : memberSystem.getLevelTypeName());
            saveSystem(params);
        }
    }

    private void saveSystem(HttpParams params) {
        // tag(this) marks the request with this activity, which also serves as the
        // DialogCallback's context.
        OkGo.<ResponseRoot>post("https://shopapi.merchant.example/api/member/system/save-shop-member-system")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Only a non-null body counts as saved. The edited bean is then returned
                        // with result code 311 and the screen closes.
                        if (response.body() != null) {
                            ToastUtils.showShort(R.string.save_success);
                            Intent intent = new Intent();
                            intent.putExtra("bean", memberSystem);
                            setResult(311, intent);
                            finish();
                        }
                    }
                });
    }

    private void loadSystems(boolean showDialog) {
        OkGo
                .<ResponseRoot<List<MemberSystsemBean>>>get("https://shopapi.merchant.example/api/member/system/get-member-system")
                .execute(new DialogCallback<ResponseRoot<List<MemberSystsemBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<MemberSystsemBean>>> response) {
                        if (response.body() != null) {
                            // resultObj is the list payload; the flag decides whether the dialog
                            // opens after loading.
                            onSystemsLoaded(response.body().resultObj, showDialog);
                        }
                    }
                });
    }

    private void onSystemsLoaded(List<MemberSystsemBean> resultObj, boolean showDialog) {
        // A null or empty list leaves systemList as it was and opens no dialog.
        if (resultObj != null && resultObj.size() > 0) {
            List<DictionariesBean> systems = new ArrayList<>();
            DictionariesBean item;
            for (int i = 0; i < resultObj.size(); i++) {
                item = new DictionariesBean();
                item.setKey(resultObj.get(i).getSysCode());
                item.setValue(resultObj.get(i).getSysName());
                systems.add(item);
            }
            // Assigned only after the whole list is converted, so the cache is never partly
            // filled.
            systemList = systems;
            if (showDialog) {
                showSystemDialog(systems);
            }
        }
    }

    private void showSystemDialog(List<DictionariesBean> systems) {
        showSelectDialog(getString(R.string.str_set_member_system_activity_select_system), systems, selectedSystem, new onDialogClickListener() {
            @Override
            public void onDialogClickListener(Fragment fragment, View view, SerializableBean item) {
                // The chosen item updates memberSystem directly, so a later submit sends it with
                // no further copying.
                if (item != null && item instanceof DictionariesBean) {
                    selectedSystem = (DictionariesBean) item;
                    //1.存在上一个界面传过来的对象中
                    memberSystem.setSysCode(selectedSystem.getKey());
                    memberSystem.setSysName(selectedSystem.getValue());
                    //2.隐藏或者显示等级名称(当你选了“无等级体系”隐藏)
                    rlLevelName.setVisibility(memberSystem.SYS_CODE_NO_LEVEL.equals(selectedSystem.getKey()) ? View.GONE : View.VISIBLE);
                    //3.清空等级名称
                    tvLevelName.setText("");
                    //4.显示当前选中的会员体系
                    tvSelectSystem.setText(TextUtils.isEmpty(selectedSystem.getValue()) ? "" : selectedSystem.getValue());
                    // The level name was just cleared, so submit will demand a new one unless the
                    // no-level system was chosen. That choice instead raises a warning, stored in
                    // alertDialog.
                    if (memberSystem.SYS_CODE_NO_LEVEL.equals(memberSystem.getSysCode())) {
                        alertDialog = new SimpleAlertDialog.Builder(SetMemberSystemActivity.this)
                                .setMessage("修改为无等级体系后，原有店铺的会员的等级将全部变更为相同的等级，请慎重修改！")
                                .setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }
        });
    }

    private void showSelectDialog(String cancelStringId, List<DictionariesBean> data, DictionariesBean selected, onDialogClickListener listener) {
        // Defaults to row 0. The loop keeps the last row whose key equals the selected key; for
        // example, keys [A, B, C] with B selected gives 1.
        int selectedPos = 0;
        if (data != null && selected != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getKey().equals(selected.getKey())) {
                    selectedPos = i;
                }
            }
        }
        // Any previous dialog is dismissed before the reference is replaced, so at most one is
        // kept.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        selectDialog = new SingleSelectDialog.Builder()
                .setCallBack(listener)
                .setCyclic(false)
                .setCancelStringId(cancelStringId)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_explain))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text_title))
                .setThemeColor(getResources().getColor(R.color.time_item_selected_bg))
                .setWheelItemTextSize(16)
                .setDefaultPos(selectedPos)
                .setData(data)
                .build();
        // Shown through the support fragment manager with an empty tag.
        selectDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public int getContextResourceId() {
        return R.layout.member_manage_activity_set_member_system;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //建立传递过来的对象MemberSystsemBean
        if (data != null && data.hasExtra("bean") && resultCode == 311) {
            // Applied only when result code is 311 and a "bean" extra is present, whatever the
            // request code. The returned bean replaces memberSystem and is rebound.
            memberSystem = (MemberSystsemBean) data.getSerializableExtra("bean");
            bindSystem(memberSystem);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed on destroy; the alert only if it is still showing.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
