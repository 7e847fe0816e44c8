/*
 * Shows the members holding one shop card as a paged list with avatar, name, spending and payment
 * count, and opens a member's details on tap. The card number comes from the "shopCardNo" extra.
 * loadPage requests 20 rows per page for it, and memberCallback fills the adapter, advances
 * pageIndex and switches the page-state view between content, loading and messages.
 * Pull-to-refresh is turned off both through isRefreshEnabled and in initEvent.
 */
package com.velriro.lxq.manager.module.membercard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsSwipeRefreshAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.member.MemberBean;
import com.velriro.lxq.manager.module.member.MemberInfoActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.PageStateHelper;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
* 会员卡的用户列表
* */
public class MemberCardPersonActivity extends AbsSwipeRefreshAppCompatActivity {


    private ListView listView;
    AbsCommonAdapter<MemberBean.PageListBean> adapter = null;
    PageStateHelper loadingLayout;
    private List<MemberBean.PageListBean> memberList;
    private String shopCardNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_card_member;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "会员");
    }

    @Override
    public void initData() {
        loadingLayout = new PageStateHelper((View) swipeRefresh.contentView.getParent(), context);
        // The retry listener reacts only to clicks on tv_empty, turning refresh off and showing
        // the loading state; it does not request a page itself.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_empty) {
                    setRefreshEnabled(false);
                    loadingLayout.showLoading();
                }
            }
        });
        listView = (ListView) findViewById(R.id.mListView);
        // One 50 dp square LayoutParams object is created here and passed for the avatar of every
        // row.
        int size = ScreenUtils.dpToPx(this.context, 50.0f);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        adapter = new AbsCommonAdapter<MemberBean.PageListBean>(this, R.layout.listview_member) {
            @Override
            public void convert(ViewHolder holder, MemberBean.PageListBean bean, int tag) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_pic, params);//图片
                TextView tv_name = (TextView) holder.getView(R.id.tv_name, null);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money, null);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time, null);
                String headPic = bean.getHeadPic();
                // An empty head picture URL falls back to the grey avatar drawable; otherwise
                // AppTools loads the URL into the view.
                if (TextUtils.isEmpty(headPic))
                    iv.setImageResource(R.drawable.ic_avatar_gray);
                else
                    AppTools.tools.setHeadPic(headPic, iv);

                // Name fallback order is nickname, real name, then member code prefixed with "编号".
                // When all three are empty, the name text is cleared.
                if (!TextUtils.isEmpty(bean.getNickName()))
                    tv_name.setText(bean.getNickName());
                else if (!TextUtils.isEmpty(bean.getRealName()))
                    tv_name.setText(bean.getRealName());
                else if (!TextUtils.isEmpty(bean.getMemnCode()))
                    tv_name.setText("编号" + bean.getMemnCode());
                else
                    tv_name.setText("");
                // Empty spending and payment count values clear the text, so a reused row view
                // does not keep another member's numbers.
                if (!TextUtils.isEmpty(bean.getConsumeSum()))
                    tv_money.setText(bean.getConsumeSum());
                else
                    tv_money.setText("");
                if (!TextUtils.isEmpty(bean.getPayNum()))
                    tv_time.setText(bean.getPayNum());
                else
                    tv_time.setText("");
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MemberCardPersonActivity.this, MemberInfoActivity.class);
                // The bean comes from the adapter's current data at the clicked position; the cast
                // selects the Serializable overload of putExtra.
                intent.putExtra("info", (Serializable) adapter.getDatas().get(position));
                launch(intent);
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initEvent() {
        String shopCardNo = getIntent().getStringExtra("shopCardNo");
        // A missing or empty card number becomes "", so the request always sends a non-null
        // shopCardNo value.
        this.shopCardNo = TextUtils.isEmpty(shopCardNo) ? "" : shopCardNo;
        setRefreshEnabled(false);
    }

    @Override
    public boolean isRefreshEnabled() {
        // Always false, matching the setRefreshEnabled(false) calls; nothing in this class turns
        // refresh back on.
        return false;
    }

    @Override
    public void loadPage(int pageIndex, int requestCode) {
        // pageNo is the given index and pageSize is fixed at 20, the same full-page size
        // memberCallback checks. requestCode is passed through so the callback knows which kind of
        // load it answers.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("pageNo", String.valueOf(pageIndex)));
        params.add(new OkHttpUtils.Param("pageSize", "20"));
        params.add(new OkHttpUtils.Param("shopCardNo", shopCardNo));
        getModelWithFlag("https://shopapi.example/v1/membard/mem-list?", params, ResponseRoot.class, memberCallback, this, requestCode);
    }

    protected ResponseCallback memberCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int requestCode) {
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                // stopRefresh runs first on every non-null response, and each failure branch below
                // hides the loading state before showing its message.
                stopRefresh();
                if (root != null) {
                    if (root.getResultCode() == 1) {//success
                        String homeInfo = root.getResultObj();
                        if (!TextUtils.isEmpty(homeInfo)) {
                            try {
                                // Any exception while parsing or updating the list lands in the
                                // catch below and shows the generic get-error message.
                                memberList = JsonUtils.parseList(homeInfo, MemberBean.PageListBean.class);
                                if (memberList != null && memberList.size() > 0) {
                                    loadingLayout.showContent();
                                    // 201: refresh, 202: load more
                                    adapter.addData(memberList, (requestCode == 201) ? false : true);
                                    adapter.notifyDataSetChanged();
                                    // pageIndex advances only after a non-empty page. A page of 13
                                    // rows is under 20, so the footer shows no more. A full page
                                    // of 20 leaves loading open, and if the next page comes back
                                    // empty the 202 branch re-enables load-more and shows a toast.
                                    pageIndex++;
                                    if (memberList.size() < 20) {
                                        swipeRefresh.footer.showNoMore();
                                    }
                                } else {
                                    if (requestCode == 201) {
                                        loadingLayout.showMessage(getString(R.string.empty_null));
                                    } else if (requestCode == 202) {
                                        swipeRefresh.setLoadMoreEnabled(true);
                                        ToastUtils.show(context, getString(R.string.request_null));
                                    }
                                }
                                // Runs after both the filled and the empty case, passing the
                                // adapter's total row count.
                                setRefreshPosition(adapter.getCount());
                            } catch (Exception e) {
                                loadingLayout.hideLoading();
                                loadingLayout.showMessage(getString(R.string.request_get_error));
                            }
                        } else {
                            loadingLayout.hideLoading();
                            loadingLayout.showMessage(getString(R.string.empty_null));
                        }
                    } else {
                        loadingLayout.hideLoading();
                        loadingLayout.showMessage(root.getResultMsg());
                    }
                } else {
                    loadingLayout.hideLoading();
                    loadingLayout.showMessage(getString(R.string.request_net_error));
                }
            }
        }

        @Override
        public void onNetError(Object response, int requestCode) {
            // Network and other errors only stop the refresh and show a message, without calling
            // hideLoading first.
            stopRefresh();
            loadingLayout.showMessage(getString(R.string.request_net_error));
        }

        @Override
        public void onError(Object response, int requestCode) {
            stopRefresh();
            loadingLayout.showMessage(getString(R.string.request_get_error));
        }
    };
}
