/*
 * Binds each bonus ledger entry to one list row: convert casts the item to BonusRecordBean and
 * hands it to bindRecord, which picks icon, label, amount sign and colours from the record type.
 * Withdrawals (CASH) fill the status slot with a label taken from the withdrawal status. The other
 * known types put the pay money figure in that slot instead. Every row, whatever its type, ends
 * with the formatted add time.
 */
package com.velriro.lxq.manager.cash.module.main.bonus;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.bonus.bean.BonusRecordBean;
import com.velriro.lxq.manager.cash.util.DateUtils;

import java.util.List;

public class BonusRecordAdapter extends BaseQuickAdapter {

    @Override
    protected void convert( BaseViewHolder helper, Object item) {
        // The list must hold only BonusRecordBean items, or this cast throws ClassCastException.
        bindRecord(helper, (BonusRecordBean) item );
    }

    public BonusRecordAdapter( @Nullable List data) {
        super(R.layout.bonus_item_record_list, data);
    }

    protected void bindRecord( final BaseViewHolder helper, final BonusRecordBean item ){
        ImageView iv_pic = helper.getView(R.id.iv_pic );
        TextView tv_type = helper.getView(R.id.tv_type );
        TextView tv_date = helper.getView(R.id.tv_date );
        TextView tv_money  = helper.getView(R.id.tv_money );
        TextView tv_status  = helper.getView(R.id.tv_status );

        String recordType = item.getRecordType();

        //提现记录
        if( "CASH".equals(recordType) ){
            iv_pic.setImageResource(R.drawable.bonus_withdraw_item );
            tv_type.setText( R.string.bonus_withdraw );
            tv_money.setTextColor( mContext.getResources().getColor( R.color.theme ) );
            // The amount is made positive and the minus sign is added by hand, so -12.5 and 12.5
            // both show as "- ¥12.50".
            tv_money.setText("- ¥"+String.format("%.2f", (Math.abs (item.getMoney() ))));
            String status = item.getStatus();
            String mStatus = "";
            // Yellow is the default colour, and only FAIL changes it.
            int mColorId = R.color.yellow;
            // A switch on a String throws NullPointerException when status is null, so withdrawal
            // records need a status.
            switch ( status ){
                case "PROCESSING":
                    mStatus = mContext.getString( R.string.bonus_withdrawing );
                    break;
                case "PENDING":
                    mStatus = mContext.getString( R.string.bonus_withdraw_pending );
                    break;
                case "FAIL":
                    mStatus = mContext.getString( R.string.bonus_withdraw_fail );
                    mColorId = R.color.theme;
                    break;
                // SUCCESS, and any status not listed, keeps the empty text and the yellow colour.
                case "SUCCESS":

                    break;
            }
            tv_status.setText( mStatus  );
            tv_status.setTextColor( mContext.getResources().getColor( mColorId ) );

        }else{
            // This icon is the default for every non-withdrawal type; the TICKET and TICKETDEDUCT
            // branches replace it.
            iv_pic.setImageResource(R.drawable.bonus_bonus_item );
            // All non-withdrawal types share this status colour, because their status slot shows
            // an amount rather than a state.
            tv_status.setTextColor( mContext.getResources().getColor( R.color.text_content ) );
            //赏钱赠送
            if( "BOUNTY".equals(recordType)){
                tv_type.setText( R.string.bonus_bonus );
                tv_money.setTextColor( mContext.getResources().getColor( R.color.black ) );
                tv_money.setText("¥ "+String.format("%.2f", (Math.abs(item.getMoney()))));
                // getPayMoney is formatted to two decimals as is, with no sign or currency added.
                tv_status.setText( String.format("%.2f", item.getPayMoney()) );
                //赏钱退款
            }else if( "BOUNTYDEDUCT".equals(recordType)){
                tv_type.setText( R.string.bonus_bonus_deduct );
                tv_money.setTextColor( mContext.getResources().getColor( R.color.theme ) );
                tv_money.setText("- ¥"+String.format("%.2f", (Math.abs(item.getMoney()))));
                tv_status.setText( String.format("%.2f", item.getPayMoney()) );
                //红包赠送
            }else if( "TICKET".equals(recordType)){
                iv_pic.setImageResource(R.drawable.bonus_coupon_item );
                tv_type.setText( R.string.bonus_coupon );
                tv_money.setTextColor( mContext.getResources().getColor( R.color.black ) );
                // Coupon grants are the only type that shows an explicit plus sign.
                tv_money.setText("+ ¥"+String.format("%.2f", (Math.abs(item.getMoney()))));
                tv_status.setText( String.format("%.2f", item.getPayMoney()) );
                //红包退款
            }else if( "TICKETDEDUCT".equals(recordType)){
                iv_pic.setImageResource(R.drawable.bonus_coupon_deduct_item );
                tv_type.setText( R.string.bonus_coupon_deduct );
                tv_money.setTextColor( mContext.getResources().getColor( R.color.theme ) );
                tv_money.setText("- ¥"+String.format("%.2f", (Math.abs(item.getMoney()))));
                tv_status.setText( String.format("%.2f", item.getPayMoney()) );
            }else {
                tv_type.setText( "" );
                tv_money.setText( "" );
                tv_status.setText( "" );
            }

        }
        // The date is set after the type branches, so every record type shows its add time.
        tv_date.setText(  DateUtils.getData(DateUtils.mDateFormat_yMd_Hm ,item.getAddTime() ));

    }
}
