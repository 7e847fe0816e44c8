/*
 * Builds and shows a dialog without a title that lists one goods item's specs as radio buttons and
 * reports which one is chosen. The Builder collects the title, goods, preselected index, stock
 * count, image URL and mode. create then fills the layout, adds one button for each spec and wires
 * the OK button to pass the current index to the spec listener. create also shows the dialog, so
 * show and create do the same thing.
 */
package com.velriro.lxq.manager.module.openbill.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

/**
 * 选择商品规格，规格之间以"|;"分隔；确定时回调所选规格的序号，未选为-1
 */
public class SpecSelectDialog extends Dialog {

    public SpecSelectDialog(Activity activity) {
        super(activity, R.style.Dialog_NoTitle);
    }

    public static class Builder {
        private Activity activity;
        public String goodsName;
        public GoodsListBean.CgoodsInfoListBean goods;
        /**
         * A zero-based spec index, where -1 means none is chosen. After create, the group listener
         * below keeps it current, and the OK button reads it from here.
         */
        public int selectedSpec = -1;
        public int stockNum;
        public String goodsPic;
        /**
         * When true, the OK button shows the add label instead of the confirm label.
         */
        public boolean addMode;
        private DialogInterface.OnClickListener specListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String goodsName) {
            this.goodsName = goodsName;
            return this;
        }

        public Builder setGoods(GoodsListBean.CgoodsInfoListBean goods) {
            this.goods = goods;
            return this;
        }

        public Builder setSelected(int selectedSpec) {
            this.selectedSpec = selectedSpec;
            return this;
        }

        public Builder setLefNum(int stockNum) {
            this.stockNum = stockNum;
            return this;
        }

        public Builder setImgUrl(String goodsPic) {
            this.goodsPic = goodsPic;
            return this;
        }

        public Builder setFromScan(boolean fromScan) {
            this.addMode = fromScan;
            return this;
        }

        public Builder setOnSpecClickListener(DialogInterface.OnClickListener listener) {
            this.specListener = listener;
            return this;
        }

        /**
         * This is the same as setOnSpecClickListener, so whichever of the two is called last sets
         * the listener.
         */
        public Builder setOnSpecSelectedListener(DialogInterface.OnClickListener listener) {
            return setOnSpecClickListener(listener);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public SpecSelectDialog create() {
            final SpecSelectDialog dialog = new SpecSelectDialog(activity);
            dialog.setContentView(R.layout.open_bill_dialog_spec_select);
            ((TextView) dialog.findViewById(R.id.tv_name)).setText(goodsName);
            ((TextView) dialog.findViewById(R.id.tv_stock)).setText(activity.getString(R.string.str_bill_dialog_option_stock, stockNum));
            ImageLoader.getInstance().load(activity, goodsPic, (ImageView) dialog.findViewById(R.id.iv_good_head));
            RadioGroup specGroup = (RadioGroup) dialog.findViewById(R.id.rg_spec);
            // goods and its spec must be non-null, or this throws. The pattern matches the two
            // characters |; literally, so "Red|;Blue" gives two specs, and a spec without the
            // separator gives one.
            String[] specs = goods.getSpec().split("\\|;");
            for (int i = 0; i < specs.length; i++) {
                RadioButton button = new RadioButton(activity);
                // Ids start at 1, and the listener subtracts 1 to get the index back. For example,
                // the third button has id 3 and index 2.
                button.setId(i + 1);
                button.setText(specs[i]);
                // Only the button at selectedSpec starts checked. With -1, or an index past the
                // last spec, none does.
                button.setChecked(i == selectedSpec);
                specGroup.addView(button);
            }
            specGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    selectedSpec = checkedId - 1;
                }
            });
            TextView okView = (TextView) dialog.findViewById(R.id.tv_ok);
            okView.setText(addMode ? R.string.str_bill_dialog_option_add : R.string.str_sure);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK does not dismiss the dialog. The listener gets the dialog and the current
                    // index, which is -1 if nothing is checked, and decides whether to close it.
                    if (specListener != null) {
                        specListener.onClick(dialog, selectedSpec);
                    }
                }
            });
            // The dismiss listener may be null and is set before show, so it runs on every later
            // dismiss.
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
            return dialog;
        }

        public SpecSelectDialog show() {
            // Calls create, which also shows the dialog.
            return create();
        }
    }
}
