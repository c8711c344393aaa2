// Stand-in for MPAndroidChart's Legend, written from the app's calls.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
