// Stand-in for MPAndroidChart 3.0 (a chart renderer, not rebuilt here): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
