/*
 * Shows a searchable list of bank branches and returns the one the user taps to the caller. Branch
 * pages come from a remote endpoint, filtered by the typed keyword and, when the intent brings a
 * BankBean under "bean", by that bank's code. Each request carries a flag: 201 starts a new
 * search, and the callback uses the flag to decide whether to replace, append or clear rows. The
 * callback also updates the shared paging and empty/error state. Tapping a row checks it, sets the
 * chosen SubBankBean as the "bean" result extra and closes the screen shortly afterwards.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.exteranal.dialog.bankDialog.BankBean;
import com.velriro.lxq.manager.module.channel.bean.SubBankBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ClearEditText;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSubBankActivity extends AbsSwipeRefreshAppCompatActivity {
    private BankBean selectedBank;
    private TextView searchButton;
    ClearEditText searchEdit;
    private ListView listView;
    PageStateHelper stateHelper;
    AbsCommonAdapter<SubBankBean> adapter = null;
    /**
     * The last submitted search text, trimmed; every page request sends it as keyWord, so later
     * pages continue the same search.
     */
    String keyword = "";

    /**
     * Adapter position of the row that shows the check mark; -1 matches no row, so nothing is
     * checked until a tap.
     */
    int checkedPosition = -1;

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void loadPage(int pageNo, int requestCode) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageNo)));
        // The page size of 20 is also the threshold in the callback, where a page with fewer than
        // 20 rows counts as the last one, so both must change together.
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        params.add(new OkHttpUtils.Param("keyWord", keyword + ""));
        // Without a bank from the intent, branches are searched by keyword alone.
        if (selectedBank != null) {
            params.add(new OkHttpUtils.Param("bankCode", selectedBank.getBankCode() + ""));
        }

        // requestCode comes back to the callback as flag, which decides how the returned rows are
        // applied to the list.
        getModelWithFlag("https://shopapi.example/v1/bank/find-branch-bank-list?", params, ResponseRoot.class, callback, this, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_sub_bank;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "选择开户行");
        externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_CANCELED tells the caller that no branch was chosen.
                SelectSubBankActivity.this.setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        searchEdit = (ClearEditText) findViewById(R.id.edt_search);
        searchButton = (TextView) findViewById(R.id.tv_search_go);


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Soft keyboard actions arrive without a KeyEvent; for hardware keys only the
                    // key-down is handled. Returning false leaves the action to the default
                    // handling as well.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        keyword = searchEdit.getText().toString().trim();

                        // An empty keyword only shows a toast and sends no request, but the field
                        // has already been overwritten with the empty text.
                        if (TextUtils.isEmpty(keyword)) {
                            ToastUtils.show(context, "关键字为空");
                        } else {
                            // Page 0 with flag 201 is a fresh search whose rows replace the
                            // current list.
                            loadPage(0, 201);
                        }
                    }
                }
                return false;
            }
        });
        // The state helper is attached to the parent of the refresh content view, where it
        // switches between the loading, empty, error and content views.
        stateHelper = new PageStateHelper((View) swipeRefresh.contentView.getParent(), context);
        stateHelper.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_empty) {// 空点击重试
                    // setRefreshEnabled starts the refresh, which requests the first page again.
                    setRefreshEnabled(false);
                    stateHelper.showLoading();
                }
            }
        });
        listView = (ListView) findViewById(R.id.mListView);

        adapter = new AbsCommonAdapter<SubBankBean>(SelectSubBankActivity.this, R.layout.list_item_subbank) {
            @Override
            public void convert(ViewHolder holder, SubBankBean o, int position) {

                SubBankBean model = o;

                CheckedTextView ctView = holder.getView(R.id.ctv_subbank, null);
                TextView tvName = holder.getView(R.id.tv_subbank_name, null);
                TextView tvCode = holder.getView(R.id.tv_subbank_code, null);

                tvName.setText(model.getBranchName());
                tvCode.setText(String.format("联行号：%1$s", model.getBranchCode()));


                // Rows are recycled, so the checked state must be set in both branches or a reused
                // view would keep a stale check mark.
                if (checkedPosition == position) {
                    ctView.setChecked(true);
                } else {
                    ctView.setChecked(false);
                }

            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                checkedPosition = position;
                // Rebinding makes convert move the check mark to the tapped row.
                adapter.notifyDataSetChanged();

                SubBankBean bean = adapter.getItem(position);

                Intent data = new Intent();
                data.putExtra("bean", bean);
                // The result is set before finish so the caller receives it; the key "bean"
                // matches the input extra but carries a SubBankBean here.
                setResult(RESULT_OK, data);

                // The 100 ms delay lets the new check mark be drawn before the screen closes.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        });
    }


    /**
     * Handles every branch-list response; the flag passed to loadPage selects between replacing
     * (201), appending, and the empty-page handling for 201 and 202.
     */
    protected ResponseCallback callback = new ResponseCallback() {

        @Override
        public void onSuccess(Object bean, int flag) {
            // A null response is ignored entirely, and the refresh indicator is not stopped in
            // that case.
            if (bean != null) {
                ResponseRoot root = (ResponseRoot) bean;
                stopRefresh();
                if (root != null) {
                    // Only resultCode 1 is handled as success; any other code shows the server's
                    // resultMsg in the error view.
                    if (root.getResultCode() == 1) {
                        String result = root.getResultObj();
                        if (!TextUtils.isEmpty(result)) {
                            new StringBuilder().append(TextUtils.isEmpty(result));
                            try {
                                List<SubBankBean> list = JsonUtils.parseArray(result, SubBankBean.class);

                                if (list != null && list.size() > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                    stateHelper.showContent();
                                    // a new search (201) replaces the list, other requests append
                                    adapter.addData(list, !(flag == 201));
                                    adapter.notifyDataSetChanged();

                                    // pageIndex advances only when a page actually brings rows.
                                    pageIndex++;
                                    // For example, 45 matches arrive as pages of 20, 20 and 5, and
                                    // the third page shows the no-more footer.
                                    if (list.size() < 20) {
                                        swipeRefresh.loadMoreFooter.showNoMore();// 分页结束
                                    }

                                } else {
                                    // A search with no matches clears the previous rows and shows
                                    // the not-found text; for flag 202 the list is kept and paging
                                    // is marked finished; any other flag leaves the view
                                    // unchanged.
                                    if (flag == 201) {// 查询
                                        adapter.clearData(true);
                                        listView.setVisibility(View.GONE);
                                        stateHelper.showEmpty();
                                        stateHelper.setEmptyText(getString(R.string.not_found_sub_branch));
                                    } else if (flag == 202) {
                                        swipeRefresh.setLoadMoreEnd(true);// 分页结束

                                        ToastUtils.show(context, getString(R.string.request_null));
                                    }
                                }

                                // Runs after every parsed response, empty ones included, and
                                // passes the current row count.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                // A parse or binding exception ends in the generic error view.
                                stateHelper.showError(getString(R.string.request_get_error));
                            }
                        } else {
                            stateHelper.showError(getString(R.string.empty_null));
                        }
                    } else {
                        stateHelper.showError(root.getResultMsg());
                    }
                } else {
                    stateHelper.showError(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public void onNetworkError(Object bean, int flag) {
            // Both failure paths stop the refresh indicator and then show an error; they differ
            // only in the message.
            stopRefresh();
            stateHelper.showError(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object bean, int flag) {
            stopRefresh();
            stateHelper.showError(getString(R.string.request_get_error));
        }
    };

    @Override
    public void initListener() {
        // Applies the same rules as the keyboard search action: an empty keyword only toasts,
        // otherwise a fresh search runs with flag 201.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = searchEdit.getText().toString().trim();

                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show(context, "关键字为空");
                } else {
                    loadPage(0, 201);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        Intent intent = getIntent();
        // When opened without a "bean" extra, or with a null one, nothing loads until the user
        // searches.
        if (intent.hasExtra("bean")) {
            selectedBank = (BankBean) intent.getSerializableExtra("bean");

            if (selectedBank != null) {
                loadPage(0, 201);
            }
        }
    }
}
