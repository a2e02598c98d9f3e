// Stand-in for MPAndroidChart 3.0 (a chart renderer, not rebuilt here): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;

public class RadarChart extends Chart<RadarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /**
     * These five web setters ignore their values; the library stores them for drawing.
     */
    public void setWebLineWidth(float width) {
    }

    public void setWebLineWidthInner(float width) {
    }

    public void setWebColor(int color) {
    }

    public void setWebColorInner(int color) {
    }

    public void setWebAlpha(int alpha) {
    }
}
