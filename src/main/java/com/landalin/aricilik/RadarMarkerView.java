package com.landalin.aricilik;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The radar chart's marker, drawn from the given layout.
 */
public class RadarMarkerView extends MarkerView {

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
