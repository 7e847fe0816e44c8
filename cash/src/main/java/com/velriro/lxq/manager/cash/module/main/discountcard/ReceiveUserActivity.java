/*
 * Lists the members who received a given card or ticket, one page at a time, and opens a member's
 * detail screen when a row is tapped. initData reads the kind and number from the intent and calls
 * onRefresh, which resets pageIndex to 0 and calls loadMembers. onLoadMore calls loadMembers again
 * with the current pageIndex. loadMembers picks the endpoint and query key from type; its callback
 * either replaces or appends the adapter data, advances pageIndex only after a full page, and ends
 * paging on a short or empty page. The swipe layout is disabled while a load-more runs and is
 * enabled again when a response arrives.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.discountcard.adapter.ReceiveUserAdapter;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.GetMemberBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * <p>Title:ReceiveUserActivity </p>
 * <p>Description: 优惠卡领取人</p>
 */
public class ReceiveUserActivity extends RefreshActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.root)
    FrameLayout root;
    @Override
    public int getContextResourceId() {
        return R.layout.discount_card_activity_receive_user;
    }

    @Override
    public void initView() {

        tvTitle.setText(R.string.str_discount_card_detail_activity_receive_user_title);


        initRefreshView(recyclerView, swipeLayout);
        initAdapter();
    }

    /**
     * Created in initAdapter from initView; onRefresh and the response callbacks use it, so they
     * can only run after initAdapter.
     */
    private ReceiveUserAdapter adapter;
    /**
     * Holds the last page received; each successful response replaces it.
     */
    private List<GetMemberBean> members;
    private void initAdapter() {
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //创建并设置Adapter
        adapter = new ReceiveUserAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Makes this activity's onLoadMore fire when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, MemberDetailActivity.class);
                // The member code is passed under the key "type"; a null item gives an empty
                // string.
                intent.putExtra("type", ReceiveUserActivity.this.adapter.getItem(position) == null?"":""+ReceiveUserActivity.this.adapter.getItem(position).getMemCode());
                // If this request (code 210) comes back with result 311, onActivityResult reloads
                // the list from page 0.
                goActivityForResult(intent, 210);
            }
        });

    }
    /**
     * type selects the endpoint in loadMembers and cardNo is sent as its query value; initData
     * reads both from the intent.
     */
    private String type;
    private String cardNo;

    private void loadMembers(){
        String url = "" ;
        HttpParams params = new HttpParams();
        // Example: type "discount" with cardNo "D1" requests the discount member list with
        // discountCardNo=D1 plus pageNo; for "stored_value", only pageNo is sent.
        switch(type){
            case "coupon":
                url = "https://shopapi.example/v1/ticket/list-ticket-member" ;
                params.put("ticketNumber" , cardNo);
                break;
            case "discount":
                url = "https://shopapi.example/api/card/discount/list-discount-member" ;
                params.put("discountCardNo" , cardNo);
                break;
            case "counting":
                url = "https://shopapi.example/api/card/count/list-count-member" ;
                params.put("countCardNo" , cardNo);
                break;
            case "stored_value":
                url = "https://shopapi.example/api/card/store/store-member-list" ;
                break;
            case "gift":
                url = "https://shopapi.example/v1/ticket/gift/list-gift-member" ;
                params.put("giftNumber" , cardNo);
                break;
        }
        params.put("pageNo", pageIndex);
        // tag(this) groups the request under this activity, so requests can be cancelled by that
        // tag.
        OkGo.<ResponseRoot<List<GetMemberBean>>>get(url)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<ResponseRoot<List<GetMemberBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<GetMemberBean>>> response) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        members = response.body().getResultObj();
                        if(members!=null && members.size()>0){
                            // A page with fewer than 20 items counts as the last one: for example,
                            // 7 members on page 0 replace the list, loadMoreEnd stops further
                            // load-more calls, and pageIndex stays at 0.
                            if (members.size() < 20) {
                                if (pageIndex == 0) {
                                    adapter.setNewData(members);
                                } else {
                                    adapter.addData(members);
                                }
                                adapter.loadMoreEnd();
                            } else {
                                //正常加载
                                if (pageIndex == 0) {
                                    adapter.setNewData(members);
                                } else {
                                    adapter.addData(members);
                                }
                                // Only a full page advances pageIndex: page 0 with 20 items leads
                                // the next onLoadMore to request pageNo 1.
                                pageIndex++;
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }
                        }else{
                            // A null or empty result on the first page shows emptyView; on a later
                            // page it only ends load-more.
                            if(pageIndex==0){
                                adapter.setEmptyView(emptyView);
                            }else{
                                adapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<GetMemberBean>>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // The error view is set on every failure; on a later page, loadMoreFail
                        // lets the user retry the same page, because pageIndex was not advanced.
                        adapter.setEmptyView(errorView);
                        if (pageIndex != 0) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        cardNo = getIntent().getStringExtra("bean");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // Load-more is turned off so onLoadMore cannot fire while page 0 loads; only a full first
        // page turns it back on in the callback.
        adapter.setEnableLoadMore(false);
        pageIndex = 0;
        loadMembers();
    }

    @Override
    public void onLoadMore() {
        // The pull gesture is disabled during a load-more so a refresh cannot reset pageIndex
        // mid-request; both callbacks enable it again.
        swipeLayout.setEnabled(false);
        swipeLayout.setRefreshing(false);
        loadMembers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 0 only when the detail screen opened from an item click returns result
        // 311.
        if(requestCode == 210 && resultCode == 311){
            onRefresh();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
