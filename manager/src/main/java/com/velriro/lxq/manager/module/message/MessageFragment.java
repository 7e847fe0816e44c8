/*
 * Shows a paged, pull-to-refresh list of order push messages. loadPage asks the server for 20
 * items per page. requestCallback parses each page into a MessageBean, keeps only message types 7,
 * 11 and 15 in msgList, and hands that accumulated list to the adapter, whose convert binds time,
 * text and amount. Tapping a row opens a payment record detail or the takeout order screen,
 * depending on the message type. The fragment registers with EventBus in onCreate and unregisters
 * in onDestroy, and a type 1 MessageEvent calls setRefreshEnabled(true).
 */
package com.velriro.lxq.manager.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshFragment;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.OrderPushBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.event.MessageEvent;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.PaymentRecord;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.T1_PaymentRecordInfoActivity;
import com.velriro.lxq.manager.module.takeoutsettings.TakeOutOrderActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends AbsSwipeRefreshFragment {
    AbsCommonAdapter<OrderPushBean> adapter;
    PageStateHelper placeholder;
    /**
     * Filtered messages from every page loaded since the last refresh; it is cleared on flag 201
     * and given to the adapter whole after each page.
     */
    private List<OrderPushBean> msgList = new ArrayList<>();
    private ListView listView;


    /**
     * Builds the fragment with an empty argument bundle; nothing in this class reads the
     * arguments.
     */
    public static Fragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so event() receives MessageEvent posts for the whole
        // fragment lifetime; EventBus throws if the same object registers twice, so this must stay
        // paired with the unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public final void loadPage(int pageIndex, int flag) {
        //pageIndex当前要加载的页
        //flag 201:刷新 202:加载更多
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // pageIndex comes from the base class paging; the page size of 20 here must match the "<
        // 20" check in requestCallback that decides there are no more pages.
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageIndex)));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        // The response is read as ResponseRoot and delivered to requestCallback together with
        // flag, which tells it whether to clear the list or append to it.
        getModelWithFlag("https://shopapi.merchant.example/v1/msgpush/order-msg-push?", params, ResponseRoot.class, requestCallback, this, flag);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.common_swipe_refreshlayout_listview;
    }

    @Override
    public final void initData() {
        if (swipeRefresh != null) {
            // The state helper wraps the parent of the list content, so loading, empty and error
            // messages can take its place.
            placeholder = new PageStateHelper((View) swipeRefresh.contentView.getParent(), getActivity());
            placeholder.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        // Tapping the empty text shows the loading state and makes the same
                        // setRefreshEnabled(false) call as initEvent.
                        case R.id.tv_empty:
                            setRefreshEnabled(false);
                            placeholder.showLoading();
                            break;
                    }
                }
            });
        }

        float mLeftAndRightDistance = ScreenUtils.dpToPx(appContext, 10.0F);
        listView = (ListView) rootView.findViewById(R.id.mListView);
        //设置线条间距
        listView.setDivider(null);
        listView.setClipToPadding(false);
        adapter = new AbsCommonAdapter<OrderPushBean>(hostActivity, R.layout.message_systempush_item) {
            @Override
            public void convert(ViewHolder holder, OrderPushBean item, int position) {
                OrderPushBean pushBean = item;
                //推送
                TextView tv_remind = (TextView) holder.getView(R.id.tv_remind, null);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money, null);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content, null);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time, null);

                //时间
                String dates = DateUtils.formatTime(DateUtils.DEFAULT_FORMAT, pushBean.getSendTime());
                tv_time.setText(dates);
                tv_remind.setText(TextUtils.isEmpty(pushBean.getContent()) ? "" : pushBean.getContent());

                PaymentRecord paymentRecord = pushBean.getIncomeDetailVO();
                OrderPushBean.orderInfoDTOBean orderBean = pushBean.getOrderInfoDTO();

                // Amount and description come from the income detail when it is present, otherwise
                // from the order info; for example, a tradeFee of 30 shows as ¥30.
                if (paymentRecord != null) {
                    tv_money.setText("¥" + paymentRecord.getTradeFee());
                    tv_content.setText(TextUtils.isEmpty(paymentRecord.getQcodeName()) ? "" : paymentRecord.getQcodeName());
                } else if (orderBean != null) {
                    tv_money.setText("¥" + orderBean.getPayPrice());
                    tv_content.setText(TextUtils.isEmpty(orderBean.getGoodsDesp()) ? "" : orderBean.getGoodsDesp());
                }

                // Every row gets dp15 on the left, right and bottom, but only the first row
                // (position 0) gets dp15 on top, so rows are separated by a single dp15 gap rather
                // than two.
                int topAndBottomDistanceFirst = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
                holder.itemView.setPadding(topAndBottomDistanceFirst, position == 0 ?
                        topAndBottomDistanceFirst : 0, topAndBottomDistanceFirst, topAndBottomDistanceFirst);
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Type 7 opens the detail by the income detail record id and type 11 by the
                // scan-code order record id, while type 15 opens the takeout order screen; any
                // other type does nothing, though requestCallback only keeps these three.
                OrderPushBean pushBean = adapter.getItem(i);
                if (pushBean != null) {
                    int type = pushBean.getMsgType();
                    if (type == 7) {
                        PaymentRecord paymentRecord = pushBean.getIncomeDetailVO();
                        if (paymentRecord != null) {
                            Intent intent = new Intent(appContext, T1_PaymentRecordInfoActivity.class);
                            // The id is concatenated into a String, so the detail screen receives
                            // a string extra named id.
                            intent.putExtra("id", "" + paymentRecord.getId());
                            startActivity(intent);
                        }
                    } else if (type == 11) {
                        PaymentRecord paymentRecord = pushBean.getQcodeOrderVO();
                        if (paymentRecord != null) {
                            Intent intent = new Intent(appContext, T1_PaymentRecordInfoActivity.class);
                            intent.putExtra("id", "" + paymentRecord.getId());
                            startActivity(intent);
                        }

                    } else if (type == 15) {
                        //跳转外卖订单
                        openActivity(TakeOutOrderActivity.class);
                    }

                }
            }
        });


    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {
        setRefreshEnabled(false);
    }


    /**
     * Handles each page response; flag 201 (refresh) clears msgList first, while 202 (load more)
     * appends to it. A null response returns without stopping the refresh indicator. Result code 1
     * means success; any other code shows the server's resultMsg in the placeholder.
     */
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, int flag) {
            if (response != null) {
                ResponseRoot responseBean = (ResponseRoot) response;
                // 停止刷新
                stopRefresh();
                if (responseBean != null) {
                    if (responseBean.getResultCode() == 1) {

                        String responseStr = responseBean.getResultObj();
                        if (!TextUtils.isEmpty(responseStr)) {
                            try {

                                // resultObj is a JSON string of its own and is parsed again into
                                // MessageBean; any exception thrown while parsing or binding lands
                                // in the catch below and shows the get-error message.
                                MessageBean sysMsgList = JsonUtils.parse(responseStr,
                                        MessageBean.class);
                                List<OrderPushBean> list = sysMsgList.getOrderMsgPushs();
                                if (flag == 201) {
                                    msgList.clear();
                                }

                                //7 收银记录 11扫码订单 15外卖提醒
                                for (int i = 0; list != null && i < list.size(); i++) {

                                    // Only cash register records (7), scan-code orders (11) and
                                    // takeout reminders (15) are kept; for example, a page of 20
                                    // with 5 messages of other types adds 15 rows.
                                    if (list.get(i).getMsgType() == 7 ||
                                            list.get(i).getMsgType() == 11 ||
                                            list.get(i).getMsgType() == 15
                                            ) {
                                        msgList.add(list.get(i));
                                    }

                                }

                                msgList = msgList;
                                // Paging decisions use the size of the raw page, not the filtered
                                // count. In the example above, the 20 raw items still hide the
                                // placeholder, advance pageIndex and leave loading more open,
                                // while a raw page of 12 shows the no-more footer.
                                if (list != null && list.size() > 0) {
                                    placeholder.hide();
                                    listView.setVisibility(View.VISIBLE);
                                    // Replaces the adapter data with all filtered messages so far.
                                    adapter.addData(msgList, false);
                                    adapter.notifyDataSetChanged();
                                    pageIndex++;
                                    if (list.size() < 20) {
                                        swipeRefresh.footer.showNoMore();
                                    }
                                } else if (flag == 201) {
                                    // An empty first page hides the list and shows the empty text;
                                    // an empty load-more page instead marks no more data and shows
                                    // a toast, leaving the existing rows in place.
                                    placeholder.show();
                                    listView.setVisibility(View.GONE);
                                    placeholder.showMessage(getString(R.string.empty_null));
                                } else if (flag == 202) {
                                    swipeRefresh.setNoMoreData(true);
                                    ToastUtils.show(appContext, getString(R.string.request_null));
                                }

                                // The base class gets the current row count after every parsed
                                // page, whether it was empty or not.
                                setRefreshPosition(adapter.getCount());

                            } catch (Exception exception) {
                                placeholder.show();
                                placeholder.showMessage(getString(R.string.request_get_error));
                            }
                        } else {
                            placeholder.show();
                            placeholder.showMessage(getString(R.string.empty_null));
                        }
                    } else {
                        placeholder.show();
                        placeholder.showMessage(responseBean.getResultMsg());
                    }
                } else {
                    placeholder.show();
                    placeholder.showMessage(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public void onFailure(Object response, int flag) {
            // Network failure and request error both stop the refresh indicator and change only
            // the placeholder message.
            stopRefresh();
            placeholder.showMessage(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object response, int flag) {
            stopRefresh();
            placeholder.showMessage(getString(R.string.request_get_error));
        }
    };

    @Subscribe
    public void event(MessageEvent messageEvent) {
        // Only type 1 is handled; this fragment ignores other event types.
        switch (messageEvent.type) {
            case 1:
                setRefreshEnabled(true);
                break;
        }
    }

}
