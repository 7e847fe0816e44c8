// Stand-in for MPAndroidChart 3.0 Legend: its placement settings (the charts here draw no legend when it is disabled).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendOrientation { VERTICAL }

    /**
     * These placement values are only stored; no getter reads them back.
     */
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendVerticalAlignment verticalAlignment;
    private LegendOrientation orientation;
    private boolean drawInside;

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }
}
