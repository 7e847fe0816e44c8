/*
 * Pairs a display name with a type code; toString returns only the name, so anything that renders
 * the item through toString shows the name.
 */
package com.velriro.lxq.manager.module.tradesettings.bean;

public class DistributionAreaItem {
    public final String name;
    public final String type;

    public DistributionAreaItem(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }
}
