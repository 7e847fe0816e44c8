/*
 * Lists the accounts of the current shop and is the entry point for adding or inspecting them.
 * loadList sends the merchant id from AccountHelper to the list endpoint. listCallback either
 * fills the adapter or shows an empty view that reloads when tapped. Each row shows name and
 * phone, income and a role label. Tapping a row opens CashierDetailActivity and the add button
 * opens AddCashierActivity; both start with request code 0x29A, and any return with that code
 * reloads the list.
 */
package com.velriro.lxq.manager.module.cashiermanage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:   收银员管理
 */
public class CashierManageActivity extends AbsAppCompatActivity {

  private ListView listView;
  private RelativeLayout emptyLayout;
  private ImageView addButton;
  private View rootView;
  /**
   * Backs the ListView; item clicks read row data from adapter.getDatas() by position, so list
   * positions and adapter indices must match.
   */
  AbsCommonAdapter<CashierListBean> adapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_cash_manage;
  }

  @Override
  public void initView() {
    new TitleBar(this, "收银员管理");
  }

  @Override
  public void initData() {
    rootView = findViewById(R.id.root);
    emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
    addButton = (ImageView) findViewById(R.id.iv_add);
    listView = (ListView) findViewById(R.id.mListView);

    int btnWH = ScreenUtils.dp2px(context, 56.0F);
    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWH, btnWH);

    adapter = new AbsCommonAdapter<CashierListBean>(this, R.layout.listview_cashier) {

      @Override
      public void convert(ViewHolder holder, CashierListBean cashierListBean, int position) {
        TextView nameText = holder.getView(R.id.tv_name, null);
        TextView totalText = holder.getView(R.id.tv_total, null);
        TextView roleText = holder.getView(R.id.tv_role, null);
        // Name and phone are joined with two spaces: name A and phone B give "A  B", an empty name
        // gives just the phone, and both empty give an empty text.
        String name = !TextUtils.isEmpty(cashierListBean.getRealName()) ? cashierListBean.getRealName() + "  " : "";
        nameText.setText(name + (TextUtils.isEmpty(cashierListBean.getPhone()) ? "" : cashierListBean.getPhone()));
        // An empty income shows as ￥0, and a value of 12.5 shows as ￥12.5.
        totalText.setText(TextUtils.isEmpty(cashierListBean.getIncome()) ? "￥0" : "￥" + cashierListBean.getIncome());
        // The type casher gets the cashier label and any other non-empty type the owner label;
        // with an empty type the role text is left as it was.
        if (!TextUtils.isEmpty(cashierListBean.getAccountType())) {
          if (cashierListBean.getAccountType().equals("casher")) {
            roleText.setText("收银员");
          } else {
            roleText.setText("店主");
          }
        }
      }
    };

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(CashierManageActivity.this, CashierDetailActivity.class);
        intent.putExtra("memb_id", adapter.getDatas().get(position).getMerId());
        intent.putExtra("memb_phone", adapter.getDatas().get(position).getPhone());
        intent.putExtra("memb_name", adapter.getDatas().get(position).getRealName());
        // Launched for a result so that coming back from the detail, for example after a deletion,
        // reloads the list.
        launchForResult(intent, 0x29A);
      }
    });
  }

  @Override
  public void initListener() {
    findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the same request code, so returning from the add screen also reloads the list.
        openActivityForResult(AddCashierActivity.class, 0x29A);
      }
    });

    // Tapping the empty view retries loading the list.
    emptyLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadList();
      }
    });
  }

  @Override
  public void initEvent() {

    // Casher accounts cannot add accounts, so the add button is hidden; the list is still loaded.
    if (AccountHelper.getInstance().getAccountType(context).equals("casher")) {
      addButton.setVisibility(View.GONE);
    }
    loadList();
  }

  /**
   * Shows a loading indicator and requests the list for the current merchant id with a GET; the
   * result goes to listCallback.
   */
  private void loadList() {
    showLoading(null);
    List<OkHttpUtils.Param> params = new ArrayList<>();
    params.add(new OkHttpUtils.Param("merId", AccountHelper.getInstance().getMerId(context)));
    getModel("https://shopapi.store.example/v1/shop/manageaccount/list-data?", params, ResponseRoot.class, listCallback, CashierManageActivity.this);
  }

  ResponseCallback listCallback = new ResponseCallback() {
    @Override
    public void onResponse(Object data, int action) {
      super.onResponse(data, action);
      if (data != null) {
        ResponseRoot mResponseRoot = (ResponseRoot) data;
        if (mResponseRoot.getResultCode() == 1) {
          // A parsed list that is null or has no entries switches to the empty view; a result code
          // other than 1, or a null response, leaves the screen unchanged.
          List<CashierListBean> mList = JsonUtils.parseList(mResponseRoot.getResultObj(), CashierListBean.class);
          if (mList != null && mList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.addData(mList, false);
            adapter.notifyDataSetChanged();
          } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
          }
        }
      }
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads for any result code, since both launched screens may have changed the list.
    if (requestCode == 0x29A) {
      loadList();
    }
  }
}
