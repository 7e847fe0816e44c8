/*
 * Binds AddressInfoBean items into address book rows. Each row shows the name and phone, the
 * company only when present, and one address string built from the region parts. It also has a
 * set-default control whose icon and enabled state follow isHadPick. Taps on set default, edit and
 * delete are registered with BaseQuickAdapter, so the owner handles them through the adapter's
 * child-click listener. For the "addressee" type the set-default control is hidden.
 */
package com.velriro.lxq.manager.module.jdlogistics.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.bean.AddressInfoBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter {

    /**
     * Compared against "addressee" on every bind; equals is called on it, so it must not be null.
     */
    private String addressType;

    public AddressAdapter(@Nullable List<AddressInfoBean> data, String addressType) {
        super(R.layout.jdlogsitics_item_address_book, data);
        this.addressType = addressType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // The raw BaseQuickAdapter passes items as Object, so the list must hold only
        // AddressInfoBean.
        AddressInfoBean bean = (AddressInfoBean) item;

        TextView name = helper.getView(R.id.tv_name);
        TextView phone = helper.getView(R.id.tv_phone);
        TextView company = helper.getView(R.id.tv_company);
        TextView defaultCheck = helper.getView(R.id.tv_default);
        TextView address = helper.getView(R.id.tv_address);
        TextView setDefault = helper.getView(R.id.tv_set_default);
        TextView edit = helper.getView(R.id.tv_edit);
        TextView delete = helper.getView(R.id.tv_delete);

        name.setText(bean.getName());
        phone.setText(bean.getTelephone());

        String companyStr = bean.getCompanyName();
        // An empty company hides the view and also clears its text, so a recycled row does not
        // keep the old name.
        int showCompany = TextUtils.isEmpty(companyStr) ? View.GONE : View.VISIBLE;
        company.setText(TextUtils.isEmpty(companyStr) ? "" : companyStr);
        company.setVisibility(showCompany);

        //拼装地址
        String province = TextUtils.isEmpty(bean.getProvinceName()) ? "" : bean.getProvinceName();
        String city = TextUtils.isEmpty(bean.getCityName()) ? "" : bean.getCityName();
        String district = TextUtils.isEmpty(bean.getCountyName()) ? "" : bean.getCountyName();
        String town = TextUtils.isEmpty(bean.getTownName()) ? "" : bean.getTownName();
        String detailAddress = TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress();
        // Parts are joined with no separator, and missing parts become "": province "A", city "B",
        // empty district and town, and address "C" give "ABC".
        String sb = province + city + district + town + detailAddress;
        if (!TextUtils.isEmpty(sb)) {
            address.setText(sb);
        } else {
            address.setText("");
        }

        //是否是默认地址
        Drawable drawable;
        // A row flagged by isHadPick gets the check icon and a disabled button, so it cannot be
        // set as default again; the other rows stay tappable.
        if (bean.isHadPick()) {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_check_new);
            setDefault.setEnabled(false);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.jdlogistics_address_default);
            setDefault.setEnabled(true);
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
        // applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setDefault.setCompoundDrawables(drawable, null, null, null);

        helper.addOnClickListener(R.id.tv_set_default);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);

        // For "addressee" the control is hidden and its icon removed after the click ids are
        // registered; the type is fixed per adapter, so every row is treated the same way.
        if (addressType.equals("addressee")) {
            setDefault.setVisibility(View.GONE);
            setDefault.setCompoundDrawables(null, null, null, null);
        }
    }
}
