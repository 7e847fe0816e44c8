/*
 * Edits the real name of one shop account. initEvent reads the account id, phone and current name
 * from the intent and prefills the input. The OK button trims the entry and rejects an empty one
 * with a toast; otherwise it posts id, name and phone to the edit endpoint. saveCallback closes
 * the screen on result code 1 and otherwise shows the server's message.
 */
package com.velriro.lxq.manager.module.cashiermanage;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.widget.ClearEditText;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:   收银员姓名
 */
public class CashierNameActivity extends AbsAppCompatActivity {

  private ClearEditText nameInput;
  private String merId, phone, realName;

  @Override
  public int getLayoutId() {
    return R.layout.activity_shop_name;
  }

  @Override
  public void initView() {
    new TitleBar(this, "收银员姓名");
  }

  @Override
  public void initData() {
    nameInput = (ClearEditText) findViewById(R.id.edt_content);
    nameInput.setHint("请输入姓名");
  }

  @Override
  public void initListener() {
    findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The trimmed input replaces the name from the intent, so " x " is sent as "x", and input
        // made only of spaces counts as empty.
        realName = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
          Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else {
          showLoading(null);
          List<OkHttpUtils.Param> params = new ArrayList<>();
          params.add(new OkHttpUtils.Param("merId", merId));
          params.add(new OkHttpUtils.Param("realName", realName));
          params.add(new OkHttpUtils.Param("phone", phone));
          postModel("https://shopapi.store.example/v1/shop/manageaccount/edit-manage-account?", params, ResponseRoot.class, saveCallback, CashierNameActivity.this);
        }
      }
    });
  }

  @Override
  public void initEvent() {
    merId = getIntent().getStringExtra("memb_id");
    realName = getIntent().getStringExtra("memb_name");
    phone = getIntent().getStringExtra("memb_phone");
    if (!TextUtils.isEmpty(realName)) {
      nameInput.setText(realName);
      // Moves the cursor to the end of the prefilled name so that typing adds to it.
      nameInput.setSelection(realName.length());
    }
  }

  private ResponseCallback saveCallback = new ResponseCallback() {
    @Override
    public void onResponse(Object data, int action) {
      super.onResponse(data, action);
      // Hides the loading indicator shown before the request, whatever the outcome.
      dismissDialog();
      if (data != null) {
        ResponseRoot mResponseRoot = (ResponseRoot) data;
        // Finishing returns to CashierDetailActivity, which reloads the detail whenever this
        // screen returns.
        if (mResponseRoot.getResultCode() == 1) {
          finish();
        } else {
          ToastUtils.show(context, mResponseRoot.getResultMsg());
        }
      }
    }
  };
}
