// Stand-in for MPAndroidChart's BarDataSet, written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

    public final List<BarEntry> entries;
    public float barSpacePercent;
    public float valueTextSize;
    public int color;

    /**
     * Label is dropped; MPAndroidChart shows it in the legend.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
