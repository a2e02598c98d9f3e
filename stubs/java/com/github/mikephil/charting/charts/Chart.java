// Stand-in for MPAndroidChart 3.0 (a chart renderer, not rebuilt here): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData> extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private T data;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Drops the marker, whereas the library keeps it on the chart for highlighted values.
     */
    public void setMarker(MarkerView marker) {
    }

    public void animateY(int durationMillis) {
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
    }
}
