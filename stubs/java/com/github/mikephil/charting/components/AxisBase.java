// Stand-in for MPAndroidChart 3.0 (a chart renderer, not rebuilt here): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Stores the count unclamped; the library limits it to 2–25.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    /**
     * Drops force, which the library records.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
