// Stand-in for MPAndroidChart's PieChart (a chart library is a renderer: a plain stand-in). It
// draws each entry as a slice in proportion to its value, in the data set's colours, with the
// hole when enabled, and writes each value as the data's IValueFormatter formats it; a tap on a
// slice calls onValueSelected with that entry. The other setters keep their values only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean drawSliceText = true, drawHole = true;
    private int holeColor = 0xFFFFFFFF;
    private float transparentCircleRadius = 55f, frictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        frictionCoef = coef;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * Only redraws at once; MPAndroidChart animates the slices in over the duration with the
     * easing.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : data.getDataSet().getEntries()) {
            total += entry.getY();
        }
        return total;
    }

    private RectF circle() {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        return new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || total() <= 0) {
            return;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        RectF circle = circle();
        // Slices start at 0 degrees, at the right, and run clockwise; MPAndroidChart starts them
        // at its rotation angle, 270 by default, at the top.
        float radius = circle.width() / 2f, start = 0;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getY() / total();
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(circle, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * 0.5f, paint);
        }
        paint.setTextSize(data.getValueTextSize());
        paint.setColor(data.getValueTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        start = 0;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360f * entry.getY() / total();
            double middle = Math.toRadians(start + sweep / 2);
            float x = circle.centerX() + (float) Math.cos(middle) * radius * 0.75f;
            float y = circle.centerY() + (float) Math.sin(middle) * radius * 0.75f;
            if (data.isDrawValuesEnabled()) {
                String value = data.getValueFormatter() == null ? String.valueOf(entry.getY())
                        : data.getValueFormatter().getFormattedValue(entry.getY(), entry, 0, viewPortHandler);
                canvas.drawText(value, x, y, paint);
            }
            if (drawSliceText && entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            }
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        RectF circle = circle();
        float dx = event.getX() - circle.centerX(), dy = event.getY() - circle.centerY();
        if (data == null || total() <= 0 || Math.hypot(dx, dy) > circle.width() / 2f) {
            listener.onNothingSelected();
            return true;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360), start = 0;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            start += 360f * entries.get(i).getY() / total();
            if (angle < start || i == entries.size() - 1) {
                listener.onValueSelected(entries.get(i), new Highlight(i));
                return true;
            }
        }
        return true;
    }
}
