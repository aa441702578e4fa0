// Stand-in for MPAndroidChart's PieDataSet: the slices and their colours, used in turn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    final List<PieEntry> entries;
    private int[] colors = {0xFF888888};
    private float sliceSpace, selectionShift;

    /**
     * Drops the label; MPAndroidChart keeps it as the set's label.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
