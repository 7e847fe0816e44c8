/*
 * Settings for a three-level region picker, added to the library's picker config: the texts,
 * colors and sizes, the region tree, the default names and the listener for the result.
 */
package com.velriro.lxq.manager.exteranal.dialog.cityDialog;

import com.jzxiang.pickerview.config.PickerConfig;
import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class CityPickerOptions extends PickerConfig {

    public String title, cancelText, sureText;
    public int textColor, toolbarColor, itemColor;
    public int visibleItemCount, lineSpacing, centerTextSize, itemTextSize;
    public OnCitySelectedListener listener;
    public List<? extends BaseBean> data;
    public String provinceHint, cityHint, areaHint;
    /**
     * Default names are matched as prefixes of entry names, and a name with no match falls back to
     * the first entry.
     */
    public String defaultProvince, defaultCity, defaultArea;
}
