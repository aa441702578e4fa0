// Stand-in for MPAndroidChart's Easing (a chart library is a renderer: a plain stand-in).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutCubic
    }
}
