// Stand-in for MPAndroidChart's Highlight: which slice was tapped.
package com.github.mikephil.charting.highlight;

public class Highlight {
    final int index;

    public Highlight(int index) {
        this.index = index;
    }
}
