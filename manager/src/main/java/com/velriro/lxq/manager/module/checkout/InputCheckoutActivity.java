/*
 * Lets a merchant type a redemption code by hand, look it up on the server and, if it is found,
 * pass it to the confirmation screen. The OK button trims the input, rejects an empty value with a
 * toast, and posts the code with the stored merchant id; resultCallback handles the reply. The
 * code is kept in the checkNum field between the click and the reply, because the callback reads
 * its first character to choose the bean type. The title bar's left button and the hardware back
 * key both go back to the scanning screen rather than just closing this one.
 */
package com.velriro.lxq.manager.module.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutDiscountBean;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutGiftBean;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutOrderBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class InputCheckoutActivity extends AbsAppCompatActivity {
    private EditText contentEdit;
    private String hint;
    private String checkNum;
    @Override
    public int getLayoutId() {
        return R.layout.activity_input_discount;
    }

    @Override
    public void initView() {
        // Builds the title bar with a title and a right-hand label that opens the verification
        // history.
        externalHelper = new TitleBar(this, "输入验证码", "验证记录");
        externalHelper.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InputCheckoutActivity.this,CheckHistoryActivity.class);
                // The history screen receives type "3", the same value the scan screen sends.
                intent.putExtra("type","3");
                launch(intent);
            }
        });
        // A view holds only one click listener, so this one replaces the finish-only listener set
        // above. The left button therefore reopens the scan screen and then closes this one.
        externalHelper.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ScanCheckoutActivity.class);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        contentEdit = ((EditText) findViewById(R.id.edt_content));
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code goes into the field, not a local, so resultCallback can read it when
                // the reply arrives. Because it is trimmed, a code made only of spaces counts as
                // empty.
                checkNum = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(checkNum)) {
                    // hint is the prompt text assigned in initEvent, reused here as the toast
                    // message.
                    Toast.makeText(context,hint,Toast.LENGTH_SHORT).show();
                    return;
                }
                // resultCallback.onResponse dismisses this loading dialog as its first step after
                // the base call.
                showLoading("正在核销...");

                List<OkHttpUtils.Param> params = new ArrayList<>();

                params.add(new OkHttpUtils.Param("checkNum",checkNum));


                // Each lookup sends the merchant id from the account helper next to the code.
                String merId = AccountHelper.getAccountHelper().getMerId(context);
                params.add(new OkHttpUtils.Param("merId",merId));
                //通过卷码获取信息
                postModel("https://shopapi.example/v1/ticket/get-check-info",params, ResponseRoot.class,resultCallback,InputCheckoutActivity.this);
            }
        });

    }

    @Override
    public void initEvent() {

        hint = "请输入核销码";
        contentEdit.setHint(hint);

    }

    /**
     * Handles the lookup reply. A null payload only closes the loading dialog, result code 1 opens
     * the confirmation screen, and any other code shows the server's message in a dialog.
     */
    private ResponseCallback resultCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object data, int code) {
            super.onResponse(data, code);
            dismissDialog();
            if (data != null) {
                ResponseRoot root = (ResponseRoot) data;
                if (root.getResultCode() == 1) {
                    // 信息返回成功
                    // 核销码首位区分券的类型
                    char c = checkNum.charAt(0);
                    // The bean stays null if the first character is not '1', '2' or '3', and the
                    // confirmation screen still opens with a null bean.
                    Object objBean = null;

                    // For example, code "2047" is parsed as a gift bean and "3001" as an order
                    // bean. charAt(0) cannot fail here because the click handler never sends an
                    // empty code.
                    if ('1' == c)
                        objBean = JsonUtils.parseObject(root.getResultObj(), CheckoutDiscountBean.class);
                    else if ('2' == c)
                        objBean = JsonUtils.parseObject(root.getResultObj(), CheckoutGiftBean.class);
                    else if ('3' == c)
                        objBean = JsonUtils.parseObject(root.getResultObj(), CheckoutOrderBean.class);

                    openActivity(ComfirmVerificationActivity.class,
                            new IntentExtra("bean",objBean),
                            new IntentExtra("checkNum",checkNum));
                    // Finishing removes the input screen from the back stack, so leaving the
                    // confirmation screen does not land here.
                    finish();

                } else {
                    // On failure the server's result message becomes the dialog's title text. Its
                    // OK view only dismisses the dialog, and the user stays here to edit the code.
                    final AlertDialog dialog = new AlertDialog.Builder(InputCheckoutActivity.this).create();
                    View view = getLayoutInflater().inflate(R.layout.dialog_member_unfund, null);
                    dialog.setView(view);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(root.getResultMsg());
                    view.findViewById(R.id.tv_ok).setOnClickListener(new InputCheckoutDismissListener(InputCheckoutActivity.this,dialog));
                    dialog.show();
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Only the down event of the back key is intercepted. Returning true consumes it, so the
        // default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
            openActivity(ScanCheckoutActivity.class);
            finish();
            b = true;
        }else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
