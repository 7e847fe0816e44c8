// Stand-in for Android-PickerView 3.2's OptionsPickerView: one wheel of options; returnData hands the chosen index to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;
import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final Builder builder;
    private final WheelView wheel;
    private final AbstractWheelTextAdapter adapter;
    private List<T> items = Collections.emptyList();

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.isDialog);
        this.builder = builder;
        wheel = new WheelView(context);
        wheel.setLineSpacing(builder.lineSpacingMultiplier);
        adapter = new AbstractWheelTextAdapter(context) {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                T item = items.get(index);
                return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
        };
        wheel.setViewAdapter(adapter);
        setContent(builder.layoutRes, builder.customListener, "optionspicker", wheel);
    }

    public void setPicker(List<T> options) {
        items = options == null ? Collections.<T>emptyList() : options;
        adapter.notifyDataChangedEvent();
        wheel.setCurrentItem(builder.selectOption);
    }

    public void returnData() {
        if (builder.listener != null) {
            // The second and third indexes are always 0 and the view always null in this stub,
            // unlike the library, which reports its linked second and third wheels too.
            builder.listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, null);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes, selectOption;
        private CustomListener customListener;
        private float lineSpacingMultiplier = 1.6f;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            selectOption = option1;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            lineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
