/*
 * Shows a bottom-anchored picker for choosing a province, city and area, then reports the choice
 * to a listener. Callers fill a CityPickerOptions through Builder and pass it to newInstance.
 * onCreateDialog applies the option texts and colours to the toolbar, then hands the inflated view
 * and the options to CityWheelViews. When the confirm text is tapped, onClick reads the current
 * index of each wheel, maps it to the matching list held by CityWheelViews, and sends a ResultCity
 * to options.listener before dismissing. The options live only in a field, not in the fragment
 * arguments.
 */
package com.velriro.lxq.manager.exteranal.dialog.cityDialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class CitySelectDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only by newInstance and read by onCreateDialog and onClick; stays null when the config
     * passed in is not a CityPickerOptions.
     */
    CityPickerOptions options;
    /**
     * Created in onCreateDialog; onClick reads its wheels and lists, so a tap can only be handled
     * once the dialog view exists.
     */
    CityWheelViews wheels;

    /**
     * Any other PickerConfig is ignored and options stays null, so onCreate dismisses the dialog
     * straight away.
     */
    public static CitySelectDialog newInstance(com.jzxiang.pickerview.config.PickerConfig options) {
        CitySelectDialog dialog = new CitySelectDialog();
        if (options instanceof CityPickerOptions) {
            dialog.options = (CityPickerOptions) options;
        }
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A copy the system recreates (configuration change, process restore) has no options,
        // which cannot be saved, so it removes itself before onCreateDialog would need them.
        if (options == null) dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window size is applied here, after onCreateDialog has built the dialog, so getDialog()
        // has a window: full width, picker_height tall, pinned to the bottom edge.
        int height = getResources().getDimensionPixelSize(R.dimen.picker_height);
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tapping outside or pressing back cancels without calling the listener, the same as the
        // cancel text.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.timepicker_layout, null);
        LinearLayout linear_wheel = view.findViewById(R.id.linear_wheel);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        TextView tv_title = view.findViewById(R.id.tv_title);
        View toolbar = view.findViewById(R.id.toolbar);
        // Dividers are drawn only between wheels, not before the first or after the last.
        linear_wheel.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable drawable = null;
        // Both branches load the same divider resource; only the API used to fetch it differs by
        // platform level.
        if (AppContext.isLollipopOrLater()) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        } else {
            drawable = getResources().getDrawable(R.drawable.divider);
        }
        linear_wheel.setDividerDrawable(drawable);
        tv_title.setText(options.title);
        tv_cancel.setText(options.cancelText);
        tv_sure.setText(options.sureText);

        tv_title.setTextColor(options.textColor);
        tv_cancel.setTextColor(options.textColor);
        tv_sure.setTextColor(options.textColor);
        toolbar.setBackgroundColor(options.toolbarColor);

        // Built last, after the toolbar is styled; it receives the whole layout and the options,
        // including the data and defaults set through Builder.
        wheels = new CityWheelViews(view, options);

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Each setter writes one field of the public options object and returns the builder for
     * chaining.
     */
    public final static class Builder {
        public CityPickerOptions options = new CityPickerOptions();


        public final Builder setItemColor(int color) {
            options.itemColor = color;
            return this;
        }

        public final Builder setTextColor(int color) {
            options.textColor = color;
            return this;
        }

        public final Builder setToolbarColor(int color) {
            options.toolbarColor = color;
            return this;
        }

        public final Builder setCancelText(String cancelText) {
            options.cancelText = cancelText;
            return this;
        }

        public final Builder setSureText(String sureText) {
            options.sureText = sureText;
            return this;
        }

        public final Builder setTitle(String title) {
            options.title = title;
            return this;
        }

        public final Builder setVisibleItemCount(int count) {
            options.visibleItemCount = count;
            return this;
        }

        public final Builder setLineSpacing(int lineSpacing) {
            options.lineSpacing = lineSpacing;
            return this;
        }

        /**
         * Takes no argument and always sets the centre text size to 16.
         */
        public final Builder setCenterTextSize() {
            options.centerTextSize = 16;
            return this;
        }

        public final Builder setItemTextSize(int itemTextSize) {
            options.itemTextSize = itemTextSize;
            return this;
        }

        /**
         * This setter can only turn cycling off; Builder offers no way to turn it back on.
         */
        public final Builder setNotCyclic() {
            options.cyclic = false;
            return this;
        }

        public final Builder setListener(OnCitySelectedListener listener) {
            options.listener = listener;
            return this;
        }


        /**
         * The list is stored as the same reference the caller passed, not a copy.
         */
        public final Builder setData(List<? extends BaseBean> data) {
            options.data = data;
            return this;
        }

        public final Builder setProvinceHint(String provinceHint) {
            options.provinceHint = provinceHint;
            return this;
        }

        public final Builder setCityHint(String cityHint) {
            options.cityHint = cityHint;
            return this;
        }

        public final Builder setAreaHint(String areaHint) {
            options.areaHint = areaHint;
            return this;
        }

        public final Builder setBackgroundColor(int color) {
            options.mWheelBgColor = color;
            return this;
        }

        public final Builder setType(com.jzxiang.pickerview.data.Type type) {
            options.mType = type;
            return this;
        }

        public final Builder setNormalTextColor(int color) {
            options.mWheelTVNormalColor = color;
            return this;
        }

        public final Builder setSelectedTextColor(int color) {
            options.mWheelTVSelectorColor = color;
            return this;
        }

        /**
         * Returns this same builder, not a dialog; the filled options are read from the public
         * options field and given to newInstance.
         */
        public final Builder build() {
            return this;
        }

        public final Builder setDefaultProvince(String province) {
            options.defaultProvince = province;
            return this;
        }

        public final Builder setDefaultCity(String city) {
            options.defaultCity = city;
            return this;
        }

        public final Builder setDefaultArea(String area) {
            options.defaultArea = area;
            return this;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // With no listener, the confirm text just closes the dialog.
                if (options.listener != null) {
                    ResultCity addressResult = new ResultCity();
                    // Each index is range-checked against its list, so an empty list or an index
                    // of -1 gives null instead of an exception; with 34 provinces, an index of 34
                    // yields a null province.
                    int provinceIndex = wheels.provinceWheel.getCurrentItem();
                    addressResult.setProvince(provinceIndex >= 0 && provinceIndex < wheels.provinces.size()
                            ? wheels.provinces.get(provinceIndex) : null);
                    // hidden city/area wheels yield no selection
                    CityBean city = null;
                    // Only GONE is treated as hidden; a city wheel set to INVISIBLE is still read.
                    if (wheels.cityWheel.getVisibility() != View.GONE) {
                        int cityIndex = wheels.cityWheel.getCurrentItem();
                        if (cityIndex >= 0 && cityIndex < wheels.cities.size()) {
                            city = wheels.cities.get(cityIndex);
                        }
                    }
                    addressResult.setCity(city);
                    CityBean area = null;
                    // The area check is independent of the city wheel, so a visible area wheel is
                    // read even when the city came out null.
                    if (wheels.areaWheel.getVisibility() != View.GONE) {
                        int areaIndex = wheels.areaWheel.getCurrentItem();
                        if (areaIndex >= 0 && areaIndex < wheels.areas.size()) {
                            area = wheels.areas.get(areaIndex);
                        }
                    }
                    addressResult.setArea(area);
                    // The listener runs before dismiss, while the wheels still hold their
                    // positions.
                    options.listener.onCitySelected(addressResult);
                }
                dismiss();
                break;
        }
    }


}
