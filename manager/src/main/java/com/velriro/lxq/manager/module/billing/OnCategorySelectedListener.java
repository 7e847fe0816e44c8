/*
 * Receives the integer that GoodsAdapter parses from a tapped title row's tag.
 */
package com.velriro.lxq.manager.module.billing;

public interface OnCategorySelectedListener {

    void onCategorySelected(int position);
}
