/*
 * Shows the details of one refund record. It loads the record by the order id passed in the
 * intent, fills the text views and a goods list, and offers navigation to the related order and
 * Bluetooth printing of the refund. initData builds the goods adapter and then calls loadDetail,
 * whose success callback hands the record to fillDetail. fillDetail stores the record in
 * refundDetail for the click handlers and the print dialog. The screen subscribes to EventBus from
 * onCreate to onDestroy so it can show print messages as toasts.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.billflow.adapter.GoodsAdapter;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordRefundDetailBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.RotateUtils;
import com.velriro.lxq.manager.cash.util.printer.PrinterSetActivity;
import com.velriro.lxq.manager.cash.util.printer.bt.PrintMsgEvent;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;
import com.velriro.lxq.manager.cash.util.printer.service.BtService;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillDetailRefundActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.iv_show_good)
  ImageView mIvShowGood;
  @BindView(R.id.tv_bottom_left)
  TextView mTvRefund;
  @BindView(R.id.tv_bottom_right)
  TextView mTvPrint;

  @BindView(R.id.tv_money)
  TextView mTvMoney;

  @BindView(R.id.tv_refund_type)
  TextView mTvRefundType;
  @BindView(R.id.tv_refundtime)
  TextView mTvRefundtime;
  @BindView(R.id.tv_refund_person)
  TextView mTvRefundPerson;
  @BindView(R.id.tv_relation_number)
  TextView mTvRelationNumber;
  @BindView(R.id.tv_cashier)
  TextView mTvCashier;
  @BindView(R.id.tv_num)
  TextView mTvNum;

  /**
   * Mirrors whether the goods list is visible; each toggle recomputes it from the RecyclerView
   * rather than trusting the value from the last click.
   */
  private boolean showGoods = false;
  /**
   * Order id from the intent extra "id"; it stays null when that extra is missing.
   */
  private String orderId;

  /**
   * Kept so onDestroy can dismiss a dialog that is still on screen.
   */
  private SimpleAlertDialog printDialog;
  private GoodsAdapter goodsAdapter;
  /**
   * Null until the detail request succeeds; the bottom-left click checks it before use.
   */
  private BillRecordRefundDetailBean refundDetail;

  @Override
  public void initView() {
    mTvTitle.setText(R.string.str_bill_detail_activity_title);
    mTvRefund.setText(R.string.str_bill_detail_refund_activity_relation_bill);
    mTvPrint.setText(R.string.str_bill_detail_refund_activity_print);
  }

  @Override
  public void initData() {
    // The adapter must exist before loadDetail, because the success callback appends the goods to
    // it.
    goodsAdapter = new GoodsAdapter(R.layout.bill_flow_layout_bill_detail_good_item);
    LinearLayoutManager manager = new LinearLayoutManager(mContext);
    manager.setOrientation(OrientationHelper.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.setAdapter(goodsAdapter);
    if (getIntent() != null && getIntent().hasExtra("id")) {
      orderId = getIntent().getStringExtra("id");
    }
    loadDetail();
  }

  @OnClick({R.id.iv_back, R.id.ll_good, R.id.tv_bottom_left, R.id.tv_bottom_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.ll_good:
        // Example: if the list is visible, showGoods becomes false after the toggle and the list
        // is hidden; a hidden list becomes visible.
        showGoods = mRecyclerView.getVisibility() == View.VISIBLE;
        showGoods = !showGoods;
        RotateUtils.rotateArrow(mIvShowGood,!showGoods);
        if (showGoods){
          mRecyclerView.setVisibility(View.VISIBLE);
        }else{
          mRecyclerView.setVisibility(View.GONE);
        }
        break;
      case R.id.tv_bottom_left:
        // Ignore the click until a detail has loaded, since the order number comes from it.
        if (refundDetail == null) {
          break;
        }
        // Opens the order detail for the related order number and closes this screen, so pressing
        // back does not return here.
        goActivity(BillDetailActivity.class,new NameValue("id",refundDetail.getOrderNumber()));
        finish();
        break;
      case R.id.tv_bottom_right:
        showPrintDialog();
        break;
    }
  }

  private void loadDetail() {
    OkGo.<ResponseRoot<BillRecordRefundDetailBean>>get("https://shopapi.example/v2/pay/refund-detail")
        .params("payOrderNumber", orderId)
        .execute(new DialogCallback<ResponseRoot<BillRecordRefundDetailBean>>(this) {
          @Override
          public void onError(Response<ResponseRoot<BillRecordRefundDetailBean>> response) {
            // After the callback's own error handling, the screen closes because it has nothing to
            // show.
            super.onError(response);
            finish();
          }

          @Override
          public void onSuccess(Response<ResponseRoot<BillRecordRefundDetailBean>> response) {
            // An empty body or a missing resultObj leaves the fields blank without closing the
            // screen.
            if (response.body() != null && response.body().resultObj != null) {
              fillDetail(response.body().resultObj);
            }
          }
        });
  }

  private void fillDetail(BillRecordRefundDetailBean refundDetail) {
    this.refundDetail = refundDetail;
    // The amount is shown with two decimals, for example 12.5 becomes ¥12.50.
    mTvMoney.setText("¥"+String.format(String.format("%.2f",this.refundDetail.getRefundAmount())));
    mTvRefundType.setText(refundDetail.getPayTypeStr()+" 原路返回");
    // An empty refund time shows nothing; otherwise the value is reformatted through DateUtils.
    mTvRefundtime.setText(TextUtils.isEmpty(this.refundDetail.getRefundTime()) ? "" : DateUtils.getData(DateUtils.mDateFormat_yMd_Hms, this.refundDetail.getRefundTime()));
    mTvRelationNumber.setText(this.refundDetail.getOrderNumber());
    mTvRefundPerson.setText(TextUtils.isEmpty(this.refundDetail.getRefunderDesp()) ? "" : this.refundDetail.getRefunderDesp());
    // An empty cashier name is shown as "--".
    mTvCashier.setText(TextUtils.isEmpty(this.refundDetail.getCashierAccountRealName()) ? "--" : this.refundDetail.getCashierAccountRealName());
    // The item count is the list size, for example three goods show "3"; a null list shows "0".
    mTvNum.setText(refundDetail.getOrderGoodsInfoVOList()==null?"0":(""+refundDetail.getOrderGoodsInfoVOList().size()));
    // addData appends, so each call adds to whatever the list already holds; here it runs once per
    // successful load.
    goodsAdapter.addData(refundDetail.getOrderGoodsInfoVOList());
  }

  /**
   * 事件分发主线程
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PrintMsgEvent event) {
    // Only events whose type is 2 produce a toast; all others are ignored here.
    if (event.type == 2) {
      ToastUtils.showShort(event.msg);
    }
  }


  /**
   * 显示是否设置打印机，或者是否打印
   */
  private void showPrintDialog() {
    // Printing needs a saved default device address, Bluetooth switched on and a bonded printer.
    // The checks run left to right and stop at the first that fails, and if any fails the user is
    // offered printer setup instead.
    if (!TextUtils.isEmpty(PrintUtil.getDefaultBluethoothDeviceAddress(this)) &&
        BluetoothAdapter.getDefaultAdapter().isEnabled() &&
        PrintUtil.isBondPrinter(mContext,BluetoothAdapter.getDefaultAdapter())) {
      // 直接打印
      printDialog = new SimpleAlertDialog.Builder(this)
          .setMessage("是否确认打印该订单")
          .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // 启动蓝牙打印机服务
              Intent intent = new Intent(getApplicationContext(), BtService.class);
              intent.setAction("action_print_payment_order");
              Bundle bundle = new Bundle();
              bundle.putSerializable("data", refundDetail);
              intent.putExtras(bundle);
              intent.putExtra("type", -1);
              startService(intent);
            }
          }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).show();
    } else {
      // 设置打印机
      printDialog = new SimpleAlertDialog.Builder(this)
          .setMessage("是否设置打印机")
          .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // Opens the printer settings screen, with this screen still open underneath.
              goActivity(PrinterSetActivity.class);
            }
          }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).show();
    }

  }


  @Override
  public int getContextResourceId() {
    // This layout must contain every view id bound for this activity, or binding fails.
    return R.layout.bill_flow_activity_bill_detail_refund;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // EventBus registration follows super, so onEventMainThread receives print messages on the
    // main thread while the activity lives.
    super.onCreate(savedInstanceState);
    // 注册事件分发
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    // A dialog still showing when the activity is destroyed is dismissed first, so its window does
    // not outlive the activity.
    if (printDialog!=null && printDialog.isShowing()){
      printDialog.dismiss();
    }
    // Unregistering pairs with the registration in onCreate, so events stop reaching this screen.
    super.onDestroy();
    // 注销事件分发
    EventBus.getDefault().unregister(this);
  }
}
