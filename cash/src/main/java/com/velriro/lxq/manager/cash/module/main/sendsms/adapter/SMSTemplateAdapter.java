/*
 * Binds SMS template beans into rows of one list layout, each row showing a type label and the
 * template body. convert passes every row to the protected convertTemplate, so a subclass can
 * change how a row is bound.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.sendsms.bean.SMSTemplateBean;

public class SMSTemplateAdapter extends BaseQuickAdapter<SMSTemplateBean, BaseViewHolder> {
    public SMSTemplateAdapter() {
        super(R.layout.send_sms_item_sms_template);
    }

    @Override
    protected void convert(BaseViewHolder helper, SMSTemplateBean item) {
        convertTemplate(helper, item);
    }

    protected void convertTemplate(BaseViewHolder helper, SMSTemplateBean bean) {
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvContent = helper.getView(R.id.tv_content);

        // only the first item shows the template type header
        tvType.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        // A null or empty name or content becomes "", so a recycled row never keeps the text from
        // its last item.
        tvType.setText(TextUtils.isEmpty(bean.getTemplateName()) ? "" : bean.getTemplateName());
        tvContent.setText(TextUtils.isEmpty(bean.getTemplateContent()) ? "" : bean.getTemplateContent());
    }
}
