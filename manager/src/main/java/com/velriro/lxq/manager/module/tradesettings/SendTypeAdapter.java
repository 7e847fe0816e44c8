/*
 * Binds SendTypeBean items into a grid cell that shows the type name only for selected items. The
 * list is raw-typed, so every item must be a SendTypeBean or convert throws ClassCastException.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;

import java.util.List;

public class SendTypeAdapter extends BaseQuickAdapter {
	public SendTypeAdapter(@Nullable List data) {
		super(R.layout.gridview_sendtype, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		SendTypeBean entity = (SendTypeBean) item;
		TextView tv = (TextView) helper.getView(R.id.tv_type);
		tv.setText(entity.getSendTypeName());
		// Unselected entries keep their cell but the name is GONE, so only selected types show
		// text.
		if (entity.isSelected()) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
	}
}
