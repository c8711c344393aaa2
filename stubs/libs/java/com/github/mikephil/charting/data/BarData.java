// Stand-in for MPAndroidChart's BarData, written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    public final List<String> xVals;
    public final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public void setValueTextSize(float size) {
        dataSet.setValueTextSize(size);
    }

    /**
     * Ignored; MPAndroidChart applies it to every data set.
     */
    public void setHighlightEnabled(boolean enabled) {
    }
}
