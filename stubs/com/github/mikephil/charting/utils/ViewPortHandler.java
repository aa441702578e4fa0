// Stand-in for MPAndroidChart's ViewPortHandler: the chart's drawing area.
package com.github.mikephil.charting.utils;

/**
 * Empty here, unlike MPAndroidChart's chart-bounds tracker.
 */
public class ViewPortHandler {
}
