/*
 * Dialog that lists the specs of one multi-spec goods and reports which one the user checked. The
 * Builder puts a single-choice ListView in the dialog, fills it with one label per spec, and
 * stores the listener for the positive button. After the dialog is shown, show() replaces that
 * button's click handling, so a tap does not close the dialog by itself. The caller's listener
 * receives the checked row, or -1 when none is checked, and must dismiss the dialog itself.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多规格商品选择规格。确定按钮把选中的规格下标（未选为-1）交给监听，由监听决定是否关闭
 */
public class GoodOptionsDialog extends AlertDialog {

    private ListView listView;
    /**
     * Receives the checked list position in place of the usual button id.
     */
    private OnClickListener positiveListener;

    protected GoodOptionsDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // The button exists only after super.show. The handler replaced here is the one that would
        // close the dialog, so this is what keeps it open for a rejected choice. setPositiveButton
        // must have been called before show.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveListener.onClick(GoodOptionsDialog.this, listView.getCheckedItemPosition());
            }
        });
    }

    public static class Builder {
        private final GoodOptionsDialog dialog;

        public Builder(Activity activity) {
            dialog = new GoodOptionsDialog(activity);
            dialog.listView = new ListView(activity);
            dialog.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            dialog.setView(dialog.listView);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setGoods(GoodsListBean.CgoodsInfoListBean goods) {
            List<String> specs = new ArrayList<>();
            for (GoodsListBean.CGoodsSpecBean spec : goods.getSpecList()) {
                // A label is the spec name, two spaces, then ¥ and the price. The special price is
                // shown when the goods has an activity price, otherwise the sale price.
                // getSpecList must not be null.
                specs.add(spec.getSpec() + "  ¥" + (goods.isHadActivityPrice() ? spec.getSpecialPrice() : spec.getSalePrice()));
            }
            dialog.listView.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_single_choice, specs));
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            dialog.positiveListener = listener;
            // A null listener only creates the button. Its real click handling is attached in
            // show.
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(textId), (OnClickListener) null);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public GoodOptionsDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
