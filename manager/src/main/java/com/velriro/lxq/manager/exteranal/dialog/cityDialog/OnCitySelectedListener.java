/*
 * Callback that receives the region the user picked, as a BaseBean.
 */
package com.velriro.lxq.manager.exteranal.dialog.cityDialog;

import com.velriro.lxq.manager.bean.BaseBean;

public interface OnCitySelectedListener {

    void onCitySelected(BaseBean result);
}
