/*
 * Shows phone contacts with a check mark and keeps the chosen ones in its own list, separate from
 * the rows' data. A row is checked when a chosen entry has an equal phone and an equal name;
 * toggleContact flips that state and redraws every row. getContacts returns the live list itself,
 * so edits made through it appear only after the next refresh.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 */
public class SelectContactsAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    /**
     * Matched by value, not identity: a new object with the same name and phone counts as the same
     * contact.
     */
    private List<ContactBean> contacts = new ArrayList<>();

    public SelectContactsAdapter() {
        super(R.layout.member_manage_fragment_select_contacts_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        bindContact(helper, item);
    }

    /**
     * 绑定联系人
     */
    protected void bindContact(BaseViewHolder helper, ContactBean contactBean) {
        ImageView iv_check = helper.getView(R.id.iv_check);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);

        tv_name.setText(TextUtils.isEmpty(contactBean.getName()) ? "" : contactBean.getName());
        tv_phone.setText(TextUtils.isEmpty(contactBean.getPhone()) ? "" : contactBean.getPhone());

        // Linear scan on every bind; TextUtils.equals treats two nulls as equal, so contacts with
        // no phone match on name alone.
        boolean isChecked = false;
        for (int i = 0; i < contacts.size(); i++) {
            ContactBean bean = contacts.get(i);
            if (TextUtils.equals(bean.getPhone(), contactBean.getPhone()) && TextUtils.equals(bean.getName(), contactBean.getName())) {
                isChecked = true;
            }
        }

        iv_check.setImageResource(isChecked ? R.drawable.ic_check : R.drawable.ic_unchecked);
    }

    public List<ContactBean> getContacts() {
        return contacts;
    }

    public void toggleContact(ContactBean contactBean) {
        if (contactBean == null) {
            return;
        }
        // Removes only the first match and stops; with no match the contact is appended, and a
        // null argument changes nothing.
        boolean isChecked = false;
        for (int i = 0; i < contacts.size(); i++) {
            ContactBean bean = contacts.get(i);
            if (TextUtils.equals(bean.getPhone(), contactBean.getPhone()) && TextUtils.equals(bean.getName(), contactBean.getName())) {
                contacts.remove(i);
                isChecked = true;
                break;
            }
        }
        if (!isChecked) {
            contacts.add(contactBean);
        }
        notifyDataSetChanged();
    }
}
