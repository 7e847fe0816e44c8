/*
 * Renders selectable record-type labels: convert casts each item to BonusRecordTypeBean, and
 * bindRecordType shows its name and styles it by the bean's selected flag. The highlight follows
 * only the bean's state, so changing a selection means updating the beans and refreshing the
 * adapter.
 */
package com.velriro.lxq.manager.cash.module.main.bonus;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.BonusRecordTypeBean;

import java.util.List;

public class BonusRecordTypeAdapter extends BaseQuickAdapter {

    public BonusRecordTypeAdapter(@Nullable List data) {
        super(R.layout.bonus_item_bonus_record_type, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, Object item) {

        bindRecordType( helper, (BonusRecordTypeBean) item );
    }

    protected void bindRecordType( final BaseViewHolder helper, final BonusRecordTypeBean item ){
        TextView tv_type = helper.getView(R.id.tv_type );
        tv_type.setText( item.getName() );
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // other state's look.
        if( item.isSelected() ){
            tv_type.setBackground( mContext.getResources().getDrawable( R.drawable.red_corners_label ) );
            tv_type.setTextColor( mContext.getResources().getColor( R.color.theme ) );
        }else{
            tv_type.setBackground( mContext.getResources().getDrawable( R.drawable.white_corners_grad ) );
            tv_type.setTextColor( mContext.getResources().getColor( R.color.text_content ) );
        }
    }
}
