/*
 * Binds each bank card entry to a card-style row showing bank, holder, account number, branch and
 * channel description, with fallback text for missing values. convert hands each row to
 * bindBankCardItem, which reads fallback strings through the base adapter's mContext. When an
 * entry has a channel code, a background image is picked by the row's position and stretched to
 * the measured height of the row layout. Entries without a code skip that image step entirely.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.MyBankCardBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.widget.ShapeImageView;

import java.util.List;

public class MyBankCardAdapter extends BaseQuickAdapter<MyBankCardBean.BankCarListBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, MyBankCardBean.BankCarListBean item) {
        // Binding is kept in a protected method so a subclass can override it.
        bindBankCardItem(helper, item);
    }

    /**
     * 我的银行卡
     */
    public MyBankCardAdapter(@Nullable List data) {
        // The list is a raw type, so the compiler does not check that its elements are
        // BankCarListBean; a wrong element type fails only when convert casts it.
        super(R.layout.channel_item_my_bank_card, data);
    }

    /**
     * 我的银行卡条目绑定接口
     *
     * @param holder
     * @param item
     */
    protected void bindBankCardItem(BaseViewHolder holder, MyBankCardBean.BankCarListBean item) {
        TextView bankName = holder.getView(R.id.tv_bank_name);
        TextView userName = holder.getView(R.id.tv_user_name);
        TextView bankNum = holder.getView(R.id.tv_bank_num);
        TextView branchBank = holder.getView(R.id.tv_branch_bank);
        TextView channelView = holder.getView(R.id.tv_channel);
        ShapeImageView iv_pic = holder.getView(R.id.iv_pic);
        RelativeLayout layout = holder.getView(R.id.layout);

        String type = item.getChunnelCode();
        // With a null or empty channel code, the image and its size are left as the recycled view
        // already had them.
        if (!TextUtils.isEmpty(type)) {
            // The image is chosen by list position, not by channel code: even positions show
            // passageway1, odd ones passageway2. NO_POSITION (-1) leaves the image unchanged.
            switch (holder.getAdapterPosition() % 2) {
                case 0:
                    iv_pic.setImageResource(R.drawable.channel_bank_passageway1);
                    break;
                case 1:
                    iv_pic.setImageResource(R.drawable.channel_bank_passageway2);
                    break;
            }
            iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);
            // The row is measured before it is laid out so its height is known now. The image then
            // gets full parent width and that height, so it covers the card as a background; the
            // measured width is not applied.
            DisplayUtil.measureView(layout);
            int heith = layout.getMeasuredHeight();
            int width = layout.getMeasuredWidth();
            iv_pic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heith));
        }

        String chunnelName = item.getCardChunnelDesp();
        // Set without a fallback; a null description leaves the view blank.
        channelView.setText(chunnelName);

        String bankNameStr = item.getBankName();
        // A missing bank name or holder name falls back to a string resource, not blank text.
        bankName.setText(TextUtils.isEmpty(bankNameStr) ? mContext.getString(R.string.channel_unknown_bank) : bankNameStr);

        String userNameStr = item.getAcctName();
        userName.setText(TextUtils.isEmpty(userNameStr)? mContext.getString(R.string.channel_unknown_name) : userNameStr);

        String accountStr = item.getAccount();
        if (TextUtils.isEmpty(accountStr)) {
            // An empty account shows a fixed grouped placeholder so the number line keeps its
            // layout.
            bankNum.setText("0000 0000 0000 0000");
        } else {
            // The account is shown exactly as received, with no grouping or masking applied here.
            bankNum.setText(accountStr);
        }

        String branchBankStr = item.getBranchBankName();
        // A missing branch name is shown as blank text.
        branchBank.setText(TextUtils.isEmpty(branchBankStr) ? "" : branchBankStr);
    }
}
