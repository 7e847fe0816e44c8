/*
 * Builds three wheels side by side for province, city and area from the options' region tree and
 * keeps them chained. The province wheel lists the top-level CityBean entries, and each lower
 * wheel lists the children of the item selected in the wheel above it. When a wheel moves, the
 * lists below it are refilled in place, their adapters are notified, and those wheels go back to
 * their first item. Default names are applied from the top down during construction, before the
 * change listeners are attached.
 */
package com.velriro.lxq.manager.exteranal.dialog.cityDialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.wheel.WheelView;
import com.velriro.lxq.manager.R;

import java.util.ArrayList;
import java.util.List;

public class CityWheelViews {

    final CityPickerOptions options;
    WheelView provinceWheel, cityWheel, areaWheel;
    /**
     * Only the CityBean entries of options.data are kept, so entries of any other BaseBean type
     * never appear.
     */
    List<CityBean> provinces = new ArrayList<>();
    /**
     * The city and area lists are the same objects their adapters hold, so fill must clear and
     * refill them rather than replace them.
     */
    List<CityBean> cities = new ArrayList<>();
    List<CityBean> areas = new ArrayList<>();
    private final CityAdapter cityAdapter, areaAdapter;

    public CityWheelViews(View root, CityPickerOptions options) {
        this.options = options;
        LinearLayout container = root.findViewById(R.id.linear_wheel);
        container.setBackgroundColor(options.mWheelBgColor);
        Context context = root.getContext();
        for (Object bean : options.data) {
            if (bean instanceof CityBean) {
                provinces.add((CityBean) bean);
            }
        }
        provinceWheel = addWheel(container, new CityAdapter(context, provinces));
        cityAdapter = new CityAdapter(context, cities);
        cityWheel = addWheel(container, cityAdapter);
        areaAdapter = new CityAdapter(context, areas);
        areaWheel = addWheel(container, areaAdapter);
        // The area wheel is shown only for the YEAR_MONTH_DAY type, although its list is still
        // filled.
        areaWheel.setVisibility(options.mType == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        // The order matters here. Each default indexes into a list that the step before it has
        // just filled, and onProvinceChanged resets the city wheel to 0 before the default city is
        // set.
        provinceWheel.setCurrentItem(indexOf(provinces, options.defaultProvince));
        onProvinceChanged();
        cityWheel.setCurrentItem(indexOf(cities, options.defaultCity));
        onCityChanged();
        areaWheel.setCurrentItem(indexOf(areas, options.defaultArea));
        provinceWheel.setOnChangedListener(new Runnable() {
            @Override
            public void run() {
                onProvinceChanged();
            }
        });
        cityWheel.setOnChangedListener(new Runnable() {
            @Override
            public void run() {
                onCityChanged();
            }
        });
    }

    private WheelView addWheel(LinearLayout container, CityAdapter adapter) {
        WheelView wheel = new WheelView(container.getContext());
        wheel.setCyclic(options.cyclic);
        wheel.setViewAdapter(adapter);
        // Zero width with weight 1 gives every visible wheel an equal share of the row.
        container.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static int indexOf(List<CityBean> list, String name) {
        // A null name skips the loop and gives 0, and the first entry whose name starts with the
        // given text wins. For example, "Zhe" picks "Zhejiang".
        for (int i = 0; name != null && i < list.size(); i++) {
            String areaName = list.get(i).getAreaName();
            if (areaName != null && areaName.startsWith(name)) {
                return i;
            }
        }
        return 0;
    }

    private static void fill(List<CityBean> target, List<CityBean> source, int index) {
        target.clear();
        // An index out of range, or an entry with no children, leaves the target empty, so the
        // wheel below shows no items.
        if (index >= 0 && index < source.size() && source.get(index).getChildren() != null) {
            target.addAll(source.get(index).getChildren());
        }
    }

    void onProvinceChanged() {
        fill(cities, provinces, provinceWheel.getCurrentItem());
        cityAdapter.notifyDataChangedEvent();
        cityWheel.setCurrentItem(0);
        onCityChanged();
    }

    void onCityChanged() {
        fill(areas, cities, cityWheel.getCurrentItem());
        areaAdapter.notifyDataChangedEvent();
        areaWheel.setCurrentItem(0);
    }

    private final class CityAdapter extends AbstractWheelTextAdapter {
        private final List<CityBean> items;

        CityAdapter(Context context, List<CityBean> items) {
            super(context);
            this.items = items;
            setConfig(options);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Returns null for an index outside the list, since the wheel may ask for an index the
            // shrunken list no longer has.
            return index >= 0 && index < items.size() ? items.get(index).getAreaName() : null;
        }
    }
}
