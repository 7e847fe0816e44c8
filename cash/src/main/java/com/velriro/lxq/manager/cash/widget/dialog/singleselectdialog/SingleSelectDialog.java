/*
 * Bottom-anchored single-choice picker dialog. Builder fills one SingleSelectConfig and hands it
 * to newInstance. onCreateDialog inflates the layout, applies the configured strings and creates a
 * SingleSelectPresenter that drives the wheel. Confirm passes the presenter's current bean to the
 * callback and dismisses; cancel only dismisses.
 */
package com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.jzxiang.pickerview.config.PickerConfig;

import java.util.List;

public class SingleSelectDialog extends DialogFragment implements View.OnClickListener {
    private SingleSelectConfig mConfig;
    private SingleSelectPresenter mPresenter;

    /**
     * initView dereferences mConfig, so the config passed here must be a SingleSelectConfig; any
     * other type leaves the field unset.
     */
    private static SingleSelectDialog newInstance(PickerConfig config) {
        SingleSelectDialog dialog = new SingleSelectDialog();
        dialog.initialize(config);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the host activity's soft keyboard while the picker is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss lets the dialog be shown after the activity has saved its
        // state without an IllegalStateException, at the cost that this add may not survive a
        // state restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is done here because the dialog's window exists by now: full width, height from
        // picker_height, pinned to the bottom edge.
        int pickerHeight = getResources().getDimensionPixelSize(R.dimen.picker_height);
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, pickerHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    private void initialize(PickerConfig config) {
        if (config instanceof SingleSelectConfig) {
            this.mConfig = (SingleSelectConfig) config;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and a touch outside both close the dialog without calling the callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(initView());
        return dialog;
    }

    View initView() {
        // The view is inflated with no parent, so the window size comes only from onResume.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.picker_dialog, null);

        LinearLayout wheelLayout = (LinearLayout) view.findViewById(R.id.linear_wheel);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.tv_title);

        view.findViewById(R.id.toolbar);

        wheelLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // The title and button texts come from the config's inherited string fields, set through
        // the Builder.
        title.setText(mConfig.mTitleString);
        tvCancel.setText(mConfig.mCancelString);
        tvSure.setText(mConfig.mSureString);

        // The presenter reads the position and list from mConfig and owns the wheel; it must exist
        // before sureClicked calls getCurrentItem.
        mPresenter = new SingleSelectPresenter(view, mConfig);
        return view;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();

        } else if (i == R.id.tv_sure) {
            sureClicked(v);

        }

    }

    /**
     * The bean handed to the callback can be null when the wheel position has no matching item.
     * The dialog is dismissed whether or not a callback was set.
     */
    void sureClicked(View v) {
        if (mConfig.mCallback != null) {
            mConfig.mCallback.onDialogClickListener(SingleSelectDialog.this, v, mPresenter
                    .getCurrentItem());
        }
        dismiss();
    }

    /**
     * Every setter writes into the same config and returns this for chaining. build passes that
     * same object to the dialog, so setters called after build still change that dialog's config.
     */
    public static class Builder {
        SingleSelectConfig mConfig;

        public Builder() {
            this.mConfig = new SingleSelectConfig();
        }


        public Builder setThemeColor(int themeColor) {
            mConfig.mThemeColor = themeColor;
            return this;
        }

        public Builder setToolbarColor(int color) {
            mConfig.mToolbarColor = color;
            return this;
        }

        /**
         * Stores the given text directly as the cancel label.
         */
        public Builder setCancelStringId(String txt) {
            mConfig.mCancelString = txt;
            return this;
        }

        public Builder setSureStringId(String txt) {
            mConfig.mSureString = txt;
            return this;
        }

        public Builder setTitleStringId(String txt) {
            mConfig.mTitleString = txt;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            mConfig.mToolBarTVColor = color;
            return this;
        }

        // wheel
        public Builder setWheelItemTextNormalColor(int color) {
            mConfig.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mConfig.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int textSize) {
            mConfig.mWheelTVSize = textSize;
            return this;
        }

        public Builder setWheelBgColor(int color) {
            mConfig.mWheelBgColor = color;
            return this;
        }


        /**
         * Applied to the wheel by the presenter through setCyclic.
         */
        public Builder setCyclic(boolean cyclic) {
            mConfig.cyclic = cyclic;
            return this;
        }

        public Builder setCallBack(onDialogClickListener l) {
            mConfig.mCallback = l;
            return this;
        }

        /**
         * The adapter copies this list, while the presenter keeps the reference to map the wheel
         * position back to a bean.
         */
        public Builder setData(List<? extends SerializableBean> data) {
            mConfig.mData = data;
            return this;
        }

        public Builder setDefaultItemTxt(String txt) {
            mConfig.mBank = txt;
            return this;
        }

        /**
         * Becomes the wheel's initial current item, e.g. 2 selects the third bean.
         */
        public Builder setDefaultPos(int pos) {
            mConfig.mPos = pos;
            return this;
        }

        public SingleSelectDialog build() {
            return SingleSelectDialog.newInstance(mConfig);
        }
    }
}
