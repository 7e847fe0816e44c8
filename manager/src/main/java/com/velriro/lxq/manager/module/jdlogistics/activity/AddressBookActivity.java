/*
 * Shows a pull-to-refresh, paged list of either sender or receiver addresses, picked by the "type"
 * extra. Pages of 20 are fetched by GET, and the response callback decides whether to replace or
 * append and whether more pages remain. Row buttons set a default address, open AddSenderActivity
 * for editing, or delete after a confirm dialog. Every successful change reloads from page 0. When
 * opened with fromType "mail", tapping a row returns that address to the caller, and an EventBus
 * message tagged "address_book" also forces a reload.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.jdlogistics.adapter.AddressAdapter;
import com.velriro.lxq.manager.module.jdlogistics.bean.AddressInfoBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressBookActivity extends BaseV2Activity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Both views are inflated once in onCreate and handed to the adapter when a load comes back
     * empty or fails, and tapping either one refreshes.
     */
    private View emptyView, errorView;

    AddressAdapter adapter;
    /**
     * The page that the next request will ask for; it is reset to 0 by onRefresh and advanced only
     * after a full page of 20 arrives.
     */
    private int pageNo = 0;
    private List<AddressInfoBean> addressList = new ArrayList<>();
    /**
     * Only the exact value "addressee" selects receiver addresses, and any other type uses the
     * sender endpoints; fromType "mail" is the only value that makes row taps return a result.
     */
    String type="sender",fromType = "account";
    /**
     * Set on every row-button tap and read later by the delete dialog's confirm listener, so it
     * holds the id of the most recently tapped row.
     */
    String addressId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogsitics_activity_address_book);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so event() only receives messages while
        // the activity exists.
        EventBus.getDefault().register(this);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.app_theme_txt_color));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setProgressViewEndTarget(false, 200);
        String tempType = getIntent().getStringExtra("type");
        // A missing or empty extra keeps the default "sender".
        type = TextUtils.isEmpty(tempType)?type:tempType;
        String title,tips;
        if ("addressee".equals(type)){
            title = this.getResources().getString(R.string.jdlogistics_addressee_title);
            tips = getResources().getString(R.string.jdlogistics_add_addressee);
        }else {
            title = this.getResources().getString(R.string.jdlogistics_sender_title);
            tips = getResources().getString(R.string.jdlogistics_add_sender);
        }
        if (getIntent().hasExtra("fromType"))
            fromType = getIntent().getStringExtra("fromType");
        tvTitle.setText(title);
        tvAdd.setText(tips);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with the empty addressList; later responses hand it new lists through
        // setNewData or addData.
        adapter = new AddressAdapter(addressList,type);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("mail".equals(fromType)){
                    // The item is cast to Serializable to be placed in the Intent under "bean", so
                    // AddressInfoBean must be Serializable or this cast throws.
                    setResult(0,new Intent().putExtra("bean", (Serializable) adapter.getItem(position)));
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read from the adapter's current data at the tapped position before the
                // switch, so every branch, including the dialog confirmation, acts on that row.
                addressId = "" + ((AddressInfoBean) AddressBookActivity.this.adapter.getData().get(position)).getId();
                switch (view.getId()) {
                    case R.id.tv_set_default:
                        showLoading(null);
                        List<OkHttpUtils.Param> params = new ArrayList<>();
                        params.add(new OkHttpUtils.Param("addressId", addressId));
                        // Set-default always posts to the sender endpoint whatever type is, and it
                        // reuses deleteListener so that success reloads the list.
                        requestPost("https://shopapi.example/api/courier/address/send-address-pick?",params, ResponseRoot.class,deleteListener,AddressBookActivity.this);
                        break;
                    case R.id.tv_edit:
                        Intent intent = new Intent(context,AddSenderActivity.class);
                        // Edit mode passes the row id along with an "edit_" type, while add mode
                        // in onViewClicked passes no id.
                        intent.putExtra("type","addressee".equals(type)?"edit_addressee":"edit_sender");
                        intent.putExtra("fromType","account");
                        intent.putExtra("addressId",addressId);
                        launch(intent);
                        break;
                    case R.id.tv_delete:
                        final AlertDialog dialog = new AlertDialog.Builder(AddressBookActivity.this, R.style.AlertDialog).create();
                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_btn_2, null);
                        dialog.setView(dialogView);
                        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(R.string.jdlogistics_delete_address);
                        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The endpoint is chosen when the user confirms, from the type of
                                // this screen.
                                String url = "addressee".equals(type)?"https://shopapi.example/api/courier/address/receive-address-delete?":"https://shopapi.example/api/courier/address/send-address-delete?";
                                showLoading(null);
                                List<OkHttpUtils.Param> params = new ArrayList<>();
                                params.add(new OkHttpUtils.Param("addressId", addressId));
                                requestPost(url,params, ResponseRoot.class,deleteListener,AddressBookActivity.this);
                                dialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        // The size is set after show() so it applies to the window being shown;
                        // for example, a 1080-pixel-wide screen gives a dialog 864 pixels wide,
                        // with height fitted to content.
                        dialog.getWindow().setLayout((int) (ScreenUtils.getDisplayMetrics(context).widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                        break;
                }
            }
        });
        // The parent is passed so that layout params resolve, but with false the view is not
        // attached; the adapter places it.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();

            }
        });
        // Loads page 0 as soon as the screen is built.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage message) {
        // Messages with any other tag are ignored.
        if ("address_book".equals(message.tag)) {
            onRefresh();
        }
    }

    /**
     * Sends the current pageNo, and the page size of 20 must match the threshold of 20 in
     * responseListener, which decides when the last page has been reached.
     */
    private void loadAddresses(){
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", "" + pageNo));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        String url = "addressee".equals(type)? "https://shopapi.example/api/courier/address/list-receive-address?":"https://shopapi.example/api/courier/address/list-send-address?";
        requestGet(url,params, ResponseRoot.class, responseListener,this);
    }

    private ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object obj, int id) {
            super.onSuccess(obj, id);
            dismissDialog();
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            if (obj != null) {
                ResponseRoot root = (ResponseRoot) obj;
                if (root.getResultCode() == 1) {
                    // Each response replaces addressList with that page alone, so addData receives
                    // only the new rows.
                    addressList=JsonUtils.parseList(root.getResultObj(),AddressInfoBean.class);
                    if (null != addressList && addressList.size()>0) {
                        // For example, 20 rows on page 0 are set, pageNo becomes 1 and load-more
                        // stays on; if page 1 then returns 7 rows, they are appended, load-more
                        // ends and pageNo stays 1.
                        if (addressList.size() < 20) {// 返回数据小于20条，说明这是最后一页
                            if (pageNo == 0) {
                                adapter.setNewData(addressList);
                            } else {
                                adapter.addData(addressList);
                            }
                            adapter.loadMoreEnd();
                        } else {
                            if (pageNo == 0) {
                                adapter.setNewData(addressList);
                            } else {
                                adapter.addData(addressList);
                            }
                            pageNo++;
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty page 0 clears the list and shows emptyView. An empty later page
                        // happens when the previous page held exactly 20 rows, and it simply ends
                        // load-more.
                        if (pageNo == 0) {
                            adapter.setNewData(addressList);
                            adapter.setEmptyView(emptyView);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // A result code other than 1 only shows the server message, and the list and
                    // pageNo are left unchanged.
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }

        @Override
        public void onError(Object obj, int id) {
            super.onError(obj, id);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            adapter.setEmptyView(errorView);
            adapter.loadMoreFail();
        }

        @Override
        public void onFailure(Object obj, int id) {
            super.onFailure(obj, id);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            adapter.setEmptyView(errorView);
            adapter.loadMoreFail();
        }
    };

    /**
     * Shared by set-default and delete; either success reloads from page 0, and a rejection shows
     * the server message.
     */
    ResponseCallback deleteListener = new ResponseCallback() {
        @Override
        public void onSuccess(Object obj, int id) {
            super.onSuccess(obj, id);
            dismissDialog();
            if (obj != null) {
                ResponseRoot root = (ResponseRoot) obj;
                if (root.getResultCode() == 1) {
                    onRefresh();
                } else
                    ToastUtils.show(context, root.getResultMsg());
            }
        }
    };
    @OnClick({R.id.tv_left, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(context,AddSenderActivity.class);
                intent.putExtra("type","addressee".equals(type)?"add_addressee":"add_sender");
                intent.putExtra("fromType","account");
                launch(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 0 is fetched so that a load-more request cannot run
        // alongside the refresh. It is switched on again only when a full page arrives.
        adapter.setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageNo = 0;
        loadAddresses();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during a load-more so that it cannot reset pageNo
        // mid-request. Every response callback turns it back on.
        swipeLayout.setEnabled(false);
        swipeLayout.setRefreshing(false);
        loadAddresses();
    }
}
