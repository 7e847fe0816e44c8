/*
 * Callback that reports a selected item as a key and value pair.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.area;

public interface ItemSelectListener {

    public void onItemSelected(String key, String value);

}
