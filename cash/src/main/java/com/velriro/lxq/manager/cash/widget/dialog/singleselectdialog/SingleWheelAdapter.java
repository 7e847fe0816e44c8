/*
 * Supplies wheel row labels from a private copy of a bean list, choosing the text by each item's
 * concrete type. The wheel asks getItemsCount for the row count and getItemText for each row.
 * setData replaces or appends items and tells the wheel to refresh.
 */
package com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog;

import android.content.Context;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.module.main.chartbill.bean.ChartBillCashierBean;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.AddLimitBean;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.DictionariesBean;
import com.velriro.lxq.manager.cash.module.main.midautumn.bean.AddTimesBean;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.BankBean;
import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingleWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not alter the rows.
     * The raw List parameters mean elements are not type-checked when added.
     */
    private List<? extends SerializableBean> mData = new ArrayList<>();

    public SingleWheelAdapter(Context context, List list) {
        super(context);
        if (list != null) {
            mData.addAll(list);
        }
    }

    /**
     * With clear false the items are appended. Null data leaves the list as it is but still fires
     * the change event.
     */
    public void setData(List data, boolean clear) {
        if (data != null) {
            if (clear) {
                mData.clear();
            }
            mData.addAll(data);
        }
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0 to count minus one yields no label.
        if (index >= 0 && index < getItemsCount() && mData != null) {
            SerializableBean item = mData.get(index);
            if (item != null && item instanceof BankBean) {
                return ((BankBean)item).getBankName();
            } else if (item != null && item instanceof AddLimitBean) {
                return ((AddLimitBean)item).getLimitName();
            } else if (item != null && item instanceof DictionariesBean) {
                return ((DictionariesBean)item).getValue();
            } else if (item != null && item instanceof ChartBillCashierBean) {
                ChartBillCashierBean cashierBean = (ChartBillCashierBean) item;
                // A cashier with a null or empty real name is labelled by phone number instead.
                return TextUtils.isEmpty(cashierBean.getRealName()) ? cashierBean.getPhone()
                        : cashierBean.getRealName();
            } else if (item != null && item instanceof AddTimesBean) {
                return ((AddTimesBean) item).getLimitName();
            }
        }
        // Null elements and beans of any unlisted type get a null label.
        return null;
    }

    @Override
    public int getItemsCount() {
        return mData != null ? mData.size() : 0;
    }
}
