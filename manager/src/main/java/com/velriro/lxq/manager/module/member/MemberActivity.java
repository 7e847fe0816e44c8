/*
 * Shows the current shop's members in a paged list of 20 rows per request, with a header of
 * today's and total counts, a sort popup and a keyword search. loadPage sends page number, page
 * size, keyword, sort field, sort direction and shop id to the member list endpoint, and
 * requestCallback parses the reply into MemberBean, fills the adapter and switches the page-state
 * view between content, empty and retry. The fields orderType, sortType, searchName, searchMode
 * and sortIndex are shared by the request, the sort popup and both search entry points, and each
 * handler resets the other's fields before clearing the adapter. The callback and loadPage rely on
 * the adapter, list view, search box and page-state helper that initData creates.
 */
package com.velriro.lxq.manager.module.member;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ClearEditText;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends AbsSwipeRefreshAppCompatActivity {
    PageStateHelper loadingLayout;
    /**
     * Holds the member rows. Its positions are one lower than list positions once the statistics
     * header is added.
     */
    AbsCommonAdapter<MemberBean.PageListBean> adapter = null;
    private ListView listView;
    private List<MemberBean.PageListBean> pageList;
    private MemberBean memberData;
    //member statistics header added
    private boolean headerAdded;
    /**
     * Sent to the server exactly as stored. Empty until a sort entry is picked, and emptied again
     * when a search starts.
     */
    String orderType = "";
    String sortType = "";
    String searchName = "";
    /**
     * Set by either search entry. Read by loadPage on a 201 load and by the callback on an empty
     * first page. Only a search that finds nothing clears it.
     */
    private boolean searchMode;
    private View sortAnchorView;
    /**
     * Position of the chosen entry in the six-entry sort menu, or -1 when none is chosen. A new
     * search resets it to -1.
     */
    int sortIndex = -1;
    ClearEditText searchEdit;

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Builds the request for one page. As the callback shows, flag 201 is a first-page load whose
     * rows replace the adapter's, and 202 is a follow-up page. Outside search mode, a 201 load
     * empties the keyword and the search box, so a plain reload is not filtered by leftover text.
     */
    @Override
    public void loadPage(int pageIndex, final int requestFlag) {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        String pageNo = String.valueOf(pageIndex);
        params.add(new OkHttpUtils.Param("pageNo", pageNo));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        if (!searchMode && requestFlag == 201) {
            searchName = "";
            searchEdit.setText(searchName);
        }
        params.add(new OkHttpUtils.Param("searchName", searchName));
        String orderType = this.orderType;
        params.add(new OkHttpUtils.Param("orderType", orderType));
        String sortType = this.sortType;
        params.add(new OkHttpUtils.Param("sortType", sortType));
        AccountHelper.getInstance();
        // Appending to an empty string turns the shop id into the text form the Param needs.
        String shopIdStr = AccountHelper.getShopId(this) + "";
        params.add(new OkHttpUtils.Param("shopId", shopIdStr));
        String url = "https://api.shop.example/v1/member/shop-mem-relation-list?";
        getModelWithFlag(url, params, ResponseRoot.class,
                requestCallback, this, requestFlag);
    }

    /**
     * Only a non-null object with resultCode 1, a non-empty resultObj and parsable JSON reaches
     * the list. Each other branch puts a message into the empty state, and the ones that call
     * enableRetry also make it tappable. A null object leaves the screen unchanged.
     */
    protected ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int requestFalg) {
            if (object != null) {
                ResponseRoot result = (ResponseRoot) object;
                stopRefresh();
                if (result != null) {
                    if (result.getResultCode() == 1) {
                        String resultObj = result.getResultObj();
                        if (!TextUtils.isEmpty(resultObj)) {
                            try {
                                // A parse failure or a null MemberBean lands in the catch below,
                                // which shows request_get_error with retry.
                                memberData = JsonUtils.fromJson(resultObj, MemberBean.class);
                                pageList = memberData.getPageList();
                                if (pageList != null && pageList.size() > 0) {
                                    loadingLayout.showContent();
                                    //头部统计数据
                                    if (!headerAdded) {
                                        // The header is inflated and added once. headerAdded keeps
                                        // later pages and reloads from adding another, so the
                                        // counts shown come from the first non-empty page. As a
                                        // list header it takes list position 0.
                                        View headView = getLayoutInflater().inflate(R.layout.listview_top_member, null);
                                        TextView tv_new = (TextView) headView.findViewById(R.id.tv_new);
                                        TextView tv_total = (TextView) headView.findViewById(R.id.tv_total);
                                        headerAdded = true;
                                        if (memberData != null) {
                                            tv_new.setText(memberData.getTodayCount() + "");
                                            tv_total.setText(memberData.getTotalCount() + "");
                                        }
                                        listView.addHeaderView(headView);
                                    }
                                    // Rows are appended for any flag other than 201. On 201 they
                                    // replace what the adapter held.
                                    adapter.addData(pageList, requestFalg != 201);
                                    adapter.notifyDataSetChanged();
                                    // pageIndex advances only when a page brought rows, so an
                                    // empty follow-up page does not skip an index.
                                    pageIndex++;
                                    //加载完成
                                    if (pageList.size() < 20) {
                                        // A short page means there is nothing further. With
                                        // pageSize 20, a page of 13 rows ends load-more. A page of
                                        // exactly 20 keeps it on, and if the next request comes
                                        // back empty it is handled as flag 202 below.
                                        swipeRefresh.loadMoreHelper.loadComplete();
                                    }
                                } else {
                                    // An empty first page has two outcomes. After a search it
                                    // shows the not-found dialog, leaves search mode, hides the
                                    // load-more footer and offers a tap-to-refresh empty state.
                                    // Otherwise it shows a plain empty message.
                                    if (requestFalg == 201) {
                                        if (searchMode) {
                                            final AlertDialog dialog = new AlertDialog.Builder(MemberActivity.this).create();
                                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_member_unfund, null);
                                            dialog.setView(dialogView);
                                            dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                            // With searchMode false, the next 201 load in loadPage
                                            // empties the keyword and requests the unfiltered
                                            // list.
                                            searchMode = false;
                                            loadingLayout.enableRetry();
                                            swipeRefresh.loadMoreHelper.footerView.hide();
                                            loadingLayout.showEmpty(getString(R.string.empty_onclick_refresh));
                                        } else {
                                            loadingLayout.showEmpty(getString(R.string.empty_null));
                                        }
                                    } else if (requestFalg == 202) {
                                        // An empty follow-up page ends load-more and tells the
                                        // user with a toast. The rows already shown stay.
                                        swipeRefresh.setLoadMoreEnd(true);
                                        ToastUtils.show(context, getString(R.string.request_null));
                                    }
                                }
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                loadingLayout.enableRetry();
                                loadingLayout.showEmpty(getString(R.string.request_get_error));
                            }
                        } else {
                            loadingLayout.enableRetry();
                            loadingLayout.showEmpty(getString(R.string.empty_null));
                        }
                    } else {
                        // Any resultCode other than 1 shows the server's own message as the empty
                        // text.
                        loadingLayout.enableRetry();
                        loadingLayout.showEmpty(result.getResultMsg());
                    }
                } else {
                    loadingLayout.enableRetry();
                    loadingLayout.showEmpty(getString(R.string.request_net_error));
                }
            }
        }

        // Transport failure and error responses both stop the refresh indicator and show a
        // message. Neither branch calls enableRetry.
        @Override
        public void onFailure(Object response, int errCode) {
            stopRefresh();
            loadingLayout.showEmpty(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object response, int errCode) {
            stopRefresh();
            loadingLayout.showEmpty(getString(R.string.request_get_error));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    /**
     * The title bar's right view opens the sort popup. Each tap builds a new PopupWindow, list and
     * adapter, so nothing from an earlier popup is reused.
     */
    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "会员");
        sortAnchorView = externalHelper.getRightView();
        sortAnchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View layout = LayoutInflater.from(context).inflate(R.layout.listview_excute1, null);
                // The popup is 180dp wide, wraps its height and is focusable, so it takes touches
                // while shown.
                final PopupWindow menuWindow = new PopupWindow(layout,
                        ScreenUtils.dp2px(context, 180), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // animation
                menuWindow.setAnimationStyle(R.style.Animations_PopUpMenu_TOP_Right);
                menuWindow.setOutsideTouchable(true);
                // A background drawable is set so that, together with setOutsideTouchable, touches
                // outside close the popup on older platform versions.
                menuWindow.setBackgroundDrawable(new BitmapDrawable());
                menuWindow.setContentView(layout);
                ListView listView = (ListView) layout.findViewById(R.id.listView);
                menuWindow.setFocusable(true);
                // The popup is shifted 80dp left and 50px up from the anchor's lower-left corner,
                // so it opens under the right edge of the title bar.
                int xOff = ScreenUtils.dp2px(context, 80);
                // There are six entries: each field appears twice, with direction 0 and then 1.
                // Position = 2 × field index + direction, with the fields in the order add_time,
                // pay_num, consume_sum.
                final List<SortBean> sortList = new ArrayList<>();
                sortList.add(new SortBean("add_time", 0));
                sortList.add(new SortBean("add_time", 1));
                sortList.add(new SortBean("pay_num", 0));
                sortList.add(new SortBean("pay_num", 1));
                sortList.add(new SortBean("consume_sum", 0));
                sortList.add(new SortBean("consume_sum", 1));
                // SortAdapter receives sortIndex, the position chosen last time, or -1 after a
                // search.
                final SortAdapter sortAdapter = new SortAdapter(MemberActivity.this, sortList, sortIndex);
                listView.setAdapter(sortAdapter);
                menuWindow.showAsDropDown(sortAnchorView, -xOff, -50);
                menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the popup always resets the window alpha to fully opaque, 1.0f.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For example, tapping position 3 stores orderType "pay_num" and sortType
                        // "1". Picking a sort also empties the keyword, clears the adapter,
                        // remembers the position and closes the popup. It does not change
                        // searchMode.
                        orderType = sortList.get(position).getOrderType();
                        sortType = sortList.get(position).getSortType() + "";
                        searchName = "";
                        searchEdit.setText("");
                        adapter.clearData(true);
                        setRefreshEnabled(true);
                        sortIndex = position;
                        sortAdapter.notifyDataSetChanged();
                        menuWindow.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        //空布局
        loadingLayout = new PageStateHelper((View) swipeRefresh.contentView.getParent(), context);
        // The page-state helper wraps the parent of the swipe container's content view. A tap on
        // its empty text turns refresh off, as initEvent does, and shows the loading state.
        loadingLayout.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    loadingLayout.showLoading();
                }
            }
        });
        listView = (ListView) findViewById(R.id.mListView);
        // A 50dp square is built once and passed with each avatar lookup, so every row's image
        // uses the same size.
        int viewLen = ScreenUtils.dp2px(context, 50);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewLen, viewLen);
        adapter = new AbsCommonAdapter<MemberBean.PageListBean>(this, R.layout.listview_member) {
            @Override
            public void convert(ViewHolder helper, MemberBean.PageListBean item, int position) {
                MemberBean.PageListBean info = item;
                ImageView iv_pic = (ImageView) helper.getView(R.id.iv_pic, params);
                TextView tv_name = (TextView) helper.getView(R.id.tv_name, null);
                TextView tv_money = (TextView) helper.getView(R.id.tv_money, null);
                TextView tv_time = (TextView) helper.getView(R.id.tv_time, null);
                String headUrl = info.getHeadPic();
                // An empty avatar URL falls back to the grey avatar drawable. Otherwise AppTools
                // loads the image.
                if (TextUtils.isEmpty(headUrl)) {
                    iv_pic.setImageResource(R.drawable.ic_avatar_gray);
                } else {
                    AppTools.tools.setHeadPic(headUrl, iv_pic);
                }
                // The first non-empty value among nickname, real name and member code is shown.
                // For example, with no nickname, no real name and code "A12", the text is "编号A12".
                // If all three are empty, the text is blank.
                if (!TextUtils.isEmpty(info.getNickName())) {
                    tv_name.setText(info.getNickName());
                } else if (!TextUtils.isEmpty(info.getRealName())) {
                    tv_name.setText(info.getRealName());
                } else if (!TextUtils.isEmpty(info.getMemnCode())) {
                    tv_name.setText("编号" + info.getMemnCode());
                } else {
                    tv_name.setText("");
                }
                // Consume sum and pay count are shown as the server's strings, with "0" when a
                // value is empty or null.
                if (!TextUtils.isEmpty(info.getConsumeSum())) {
                    tv_money.setText(info.getConsumeSum());
                } else {
                    tv_money.setText("0");
                }
                if (!TextUtils.isEmpty(info.getPayNum())) {
                    tv_time.setText(info.getPayNum());
                } else {
                    tv_time.setText("0");
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the statistics header, so it is skipped. Position 1 maps to
                // adapter item 0, which is passed as the "info" extra.
                if (position != 0) {
                    Intent intent = new Intent(MemberActivity.this, MemberInfoActivity.class);
                    intent.putExtra("info", (Serializable) adapter.getDatas().get(position - 1));
                    launch(intent);
                }
            }
        });
        //搜索
        searchEdit = (ClearEditText) findViewById(R.id.edt_search);
        TextView tvSearchGo = (TextView) findViewById(R.id.tv_search_go);
        // The keyboard action does the same as the search button below. An empty keyword gives a
        // toast. Otherwise it clears the sort fields and sortIndex, enters search mode, toggles
        // the soft keyboard away and clears both the adapter and pageList before refresh is turned
        // on.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboard actions arrive without a KeyEvent; for hardware keys only the
                // key-down is handled.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchName = searchEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(searchName)) {
                            ToastUtils.show(context, "关键字为空");
                        } else {
                            orderType = "";
                            sortType = "";
                            sortIndex = -1;
                            searchMode = true;
                            //隐藏软键盘
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            //刷新
                            adapter.clearData(true);
                            // pageList is dropped together with the adapter rows, so no rows from
                            // the unfiltered list remain before the search results arrive.
                            MemberActivity.this.pageList = null;
                            setRefreshEnabled(true);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after a search starts.
                return false;
            }
        });
        //提交查询
        tvSearchGo.setOnClickListener(new View.OnClickListener() {
            // The keyword is trimmed first, so input made only of spaces counts as empty and is
            // rejected with a toast.
            @Override
            public void onClick(View v) {
                searchName = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(searchName)) {
                    ToastUtils.show(context, "关键字为空");
                } else {
                    orderType = "";
                    sortType = "";
                    sortIndex = -1;
                    searchMode = true;
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    //刷新

                    adapter.clearData(true);
                    MemberActivity.this.pageList = null;
                    setRefreshEnabled(true);
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        // Refresh starts switched off. This is the same call the empty-state tap makes before
        // showing the loading view.
        setRefreshEnabled(false);
    }
}
