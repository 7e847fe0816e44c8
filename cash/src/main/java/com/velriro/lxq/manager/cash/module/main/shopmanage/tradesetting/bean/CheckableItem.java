/*
 * Holds a row's label, fixed at construction, and a mutable checked flag that RepeatAdapter flips
 * and reads when drawing the check icon.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean;

public class CheckableItem{

    private String name;
    private boolean checked;

    public CheckableItem(String name, boolean checked){
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
