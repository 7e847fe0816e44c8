/*
 * Describes one grid entry: a display name, an icon resource, and optional title and target class
 * fields.
 */
package com.velriro.lxq.manager.module.home;

public class FunctionItem {
    public String name;
    public String title;
    public int iconResId;
    public Class<?> targetClass;

    /**
     * title and targetClass are left null here and must be assigned directly if they are needed.
     */
    public FunctionItem(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }
}
