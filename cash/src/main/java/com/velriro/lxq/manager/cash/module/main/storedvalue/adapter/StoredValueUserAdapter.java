/*
 * Row adapter for OfflineOutletBean items in the coupon_item_receive_member layout. convert casts
 * each item and passes it to bindOutlet.
 */
package com.velriro.lxq.manager.cash.module.main.storedvalue.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.offlineoutlet.OfflineOutletBean;

import java.util.List;

public class StoredValueUserAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // An item of any other type in the list makes this cast throw ClassCastException.
        bindOutlet(helper, (OfflineOutletBean) item);
    }

    public StoredValueUserAdapter(@Nullable List data) {
        super(R.layout.coupon_item_receive_member, data);
    }

    protected void bindOutlet(BaseViewHolder helper, OfflineOutletBean item) {

    }
}
