// Stand-in for MPAndroidChart's BarChart, written from the app's calls: one bar per entry with its label.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void enableScroll() {
    }

    /**
     * This, setPinchZoom, animateY and setScaleEnabled do nothing here, whereas MPAndroidChart
     * zooms, animates and toggles scaling.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    public void setDescription(String description) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void animateY(int durationMillis) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Only x labels, bars and value labels are drawn; MPAndroidChart also draws axes, grid lines,
     * legend and description.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.xVals.isEmpty()) {
            return;
        }
        BarDataSet set = data.dataSet;
        float text = set.valueTextSize * getResources().getDisplayMetrics().density;
        float slot = getWidth() / (float) data.xVals.size();
        float bar = slot * (1 - set.barSpacePercent / 100);
        float bottom = getHeight() - text * 1.5f;
        float max = 0;
        for (BarEntry e : set.entries) {
            max = Math.max(max, e.val);
        }
        paint.setTextSize(text);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < data.xVals.size(); i++) {
            canvas.drawText(data.xVals.get(i), slot * (i + 0.5f), getHeight() - text / 3, paint);
        }
        for (BarEntry e : set.entries) {
            float x = slot * (e.xIndex + 0.5f);
            float y = max > 0 ? bottom - (bottom - text * 1.5f) * e.val / max : bottom;
            paint.setColor(set.color);
            canvas.drawRect(x - bar / 2, y, x + bar / 2, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(e.val), x, y - text / 3, paint);
        }
    }
}
