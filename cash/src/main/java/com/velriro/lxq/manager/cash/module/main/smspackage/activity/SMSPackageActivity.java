/*
 * Shows the SMS package screen: a page loaded into the WebView, the shop's name and logo, and the
 * remaining SMS count. It also lets the user pick a package to buy. initData loads the page and
 * starts two independent requests, one for the package list and one for the balance. Tapping the
 * buy button opens a bottom dialog built from the cached list. If that list is not loaded yet, the
 * tap sets pendingShowDialog and requests the list again, so the dialog opens when the response
 * arrives. Choosing a package starts SMSPackageOrderConfirmActivity with its product code. A
 * "sms_package_status" event received over EventBus reloads the balance.
 */
package com.velriro.lxq.manager.cash.module.main.smspackage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.sendsms.bean.SMSNumberBalanceBean;
import com.velriro.lxq.manager.cash.module.main.smspackage.SMSPackageAdapter;
import com.velriro.lxq.manager.cash.module.main.smspackage.SMSPackageBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.ShapeImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SMSPackageActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.tv_ok)
	TextView tvOpen;
	@BindView(R.id.web_view)
	WebView webView;
	@BindView(R.id.iv_pic)
	ShapeImageView ivPic;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_sms_number)
	TextView tvSmsNumber;
	private ProgressBar progressBar;
	private WebSettings webSettings;
	/**
	 * Set by loadPackageList. It stays null until the first response arrives and is replaced on
	 * each later response, even by a null or empty result.
	 */
	private List<SMSPackageBean> packageList;
	/**
	 * Set when the buy button is tapped before a non-empty list is loaded. Nothing in this class
	 * clears it once set, so each later list response opens the dialog when it has items, or shows
	 * a toast when it is null or empty.
	 */
	private boolean pendingShowDialog;

	@Override
	public int getContextResourceId() {
		return R.layout.sms_package_activity_main;
	}

	@Override
	public void initView() {
		tvTitle.setText(R.string.sms_package_title);
		tvOpen.setText(R.string.sms_package_buy);
	}

	@Override
	public void initData() {
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		String smsPackageIntroduce = StringBuilderUtils.getSMSPackageIntroduce();
		webView.loadUrl(smsPackageIntroduce);
		// Routes link taps, page start and page finish through PackageWebViewClient, which shows
		// and hides the progress bar.
		webView.setWebViewClient(new PackageWebViewClient());

		// Kept so that onPageFinished can turn network image loading back on.
		webSettings = webView.getSettings();

		tvName.setText(ShopManager.getInstance().getShopName());

		String shopLogoPicBuffer = StringBuilderUtils.getShopLogoPicBuffer();
		// The logo path is built from a base prefix and the shop's stored logo value, and Glide
		// then shows it with the shop-logo options.
		String path = StringBuilderUtils.getPicPath(shopLogoPicBuffer, ShopManager.getInstance().getShopLogo());
		GlideImageHelp.getInstance().display(this, path, ivPic, GlideImageHelp.optionsShopLogo);

		// The two requests run independently, and neither waits for the other to finish.
		loadPackageList();
		loadSmsBalance();
	}

	/**
	 * Fetches the SMS account and shows its remaining count, formatted by PriceUtils, in
	 * tvSmsNumber. It runs at startup and again on each sms_package_status event.
	 */
	private void loadSmsBalance() {
		OkGo.<ResponseRoot<SMSNumberBalanceBean>>get("https://api.shop.example/api/product/sms/get-sms-account").execute(new JsonCallback<ResponseRoot<SMSNumberBalanceBean>>() {
			@Override
			public void onSuccess(Response<ResponseRoot<SMSNumberBalanceBean>> response) {
				SMSNumberBalanceBean resultObj = response.body().getResultObj();
				tvSmsNumber.setText(getString(R.string.sms_package_num, PriceUtils.formatPrice(resultObj.getLeftNum())));
			}
		});
	}

	/**
	 * The request is tagged with this activity. On success it stores the list, and it opens the
	 * dialog or shows a toast only when a buy tap is pending.
	 */
	private void loadPackageList() {
		((GetRequest) OkGo.get("https://api.shop.example/api/product/sms/sms-pack-list").tag(this)).
				execute(new JsonCallback<ResponseRoot<List<SMSPackageBean>>>() {
					@Override
					public void onSuccess(Response<ResponseRoot<List<SMSPackageBean>>> response) {
						packageList = response.body().getResultObj();
						if (pendingShowDialog) {
							if (packageList != null && packageList.size() > 0) {
								showPackageDialog();
							} else {
								ToastUtils.showShort(R.string.empty_error_data);
							}
						}
					}
				});
	}

	/**
	 * The back button closes the screen. The buy button uses the cached list when it has at least
	 * one item. Otherwise it marks the dialog as pending and requests the list again, so the
	 * dialog appears after the response.
	 */
	@OnClick({R.id.iv_back, R.id.tv_ok})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_ok:
				if (packageList != null && packageList.size() > 0) {
					showPackageDialog();
				} else {
					pendingShowDialog = true;
					loadPackageList();
				}
				break;
		}
	}

	/**
	 * Builds a bottom-anchored dialog that lists packageList. Inside a row, only a tap on its buy
	 * button has an effect; plain row taps do nothing.
	 */
	private void showPackageDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
		View view = getLayoutInflater().inflate(R.layout.goods_manage_dialog_move_category, null);
		dialog.setView(view);
		TextView tvCategoryName = view.findViewById(R.id.tv_title);
		tvCategoryName.setText(R.string.shop_serve_select_serve);
		RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		SMSPackageAdapter adapter = new SMSPackageAdapter(packageList);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

			}
		});
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId() == R.id.tv_buy) {
					// Reads the package from the adapter's own data at the tapped position. It
					// then starts the confirm screen with request code 210 and passes the product
					// code as the "productCode" extra, which SMSPackageOrderConfirmActivity reads.
					SMSPackageBean packageBean = (SMSPackageBean) adapter.getData().get(position);
					goActivityForResult(SMSPackageOrderConfirmActivity.class, 210,
							new NameValue("productCode", packageBean.getProductCode()));
					dialog.dismiss();
				}
			}
		});
		dialog.show();
		Window window = dialog.getWindow();
		// The list is measured first so that the extent read on the next line reflects its
		// content.
		DisplayUtil.measureView(recyclerView);
		int contentHeight = recyclerView.computeVerticalScrollExtent();
		DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(mContext);
		// Example: on a 2000-pixel-tall screen the cap is 1400. A 900-pixel list gets -2
		// (WRAP_CONTENT), while a 1600-pixel list gets 1400 and scrolls.
		int dialogHeight = (int) (displayMetrics.heightPixels * 0.7);
		// Wrap the content unless it exceeds 70% of the screen height
		if (contentHeight <= dialogHeight) {
			dialogHeight = -2;
		}
		// -1 is MATCH_PARENT, so the dialog spans the full width, sits at the bottom and uses the
		// PopAnimStyleBottom window animation.
		window.setLayout(-1, dialogHeight);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PopAnimStyleBottom);
	}

	/**
	 * Keeps every link inside this WebView except tel: links, which go to the system as an
	 * ACTION_VIEW intent. Returning true tells the WebView that the app handled the URL.
	 */
	private class PackageWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Adds the progress bar at each page start and enables JavaScript for the page.
			showLoading();
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (webSettings != null) {
				// Lets images from the network load once the page has finished.
				webSettings.setBlockNetworkImage(false);
			}
			hideLoading();
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Adds one centred ProgressBar to the root RelativeLayout. The null check stops repeated page
	 * starts from stacking several bars.
	 */
	private void showLoading() {
		if (progressBar == null) {
			progressBar = new ProgressBar(mContext);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout frameLayout = findViewById(R.id.root);
			frameLayout.addView(progressBar, lp);
		}
	}

	/**
	 * Removes the bar and clears the field so that the next page start can add a fresh one.
	 */
	private void hideLoading() {
		if (progressBar != null) {
			RelativeLayout frameLayout = findViewById(R.id.root);
			frameLayout.removeView(progressBar);
			progressBar = null;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering lets event() receive the broadcast that SMSPackageOrderConfirmActivity posts
		// after a successful Alipay payment.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(TaggedValue value) {
		// Only the "sms_package_status" tag is handled here. It refreshes the remaining count
		// after a purchase.
		if ("sms_package_status".equals(value.getName())) {
			loadSmsBalance();
		}
	}
}
