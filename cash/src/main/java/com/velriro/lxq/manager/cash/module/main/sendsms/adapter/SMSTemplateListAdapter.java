/*
 * Binds each SMS template bean into a list row that shows only its category name, and shows ""
 * when the name is null or empty. convert passes each row to the protected convertTemplateCate.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.sendsms.bean.SMSTemplateBean;

public class SMSTemplateListAdapter extends BaseQuickAdapter<SMSTemplateBean, BaseViewHolder> {
    public SMSTemplateListAdapter() {
        super(R.layout.send_sms_item_sms_template_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SMSTemplateBean item) {
        convertTemplateCate(helper, item);
    }

    protected void convertTemplateCate(BaseViewHolder helper, SMSTemplateBean bean) {
        TextView tvName = helper.getView(R.id.tv_name);

        // The name is set on every bind, even to "", because rows are recycled and would otherwise
        // show a stale category.
        tvName.setText(TextUtils.isEmpty(bean.getCateName()) ? "" : bean.getCateName());
    }
}
