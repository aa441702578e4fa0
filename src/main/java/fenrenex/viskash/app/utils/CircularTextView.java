package fenrenex.viskash.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text on a filled circle, as the dashboard tiles' count badge.
 */
public class CircularTextView extends TextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side so the circle fits. For example, a 40×30 px view
        // gets a radius of 15.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // The circle is drawn before super so that the text lands on top of it.
        super.onDraw(canvas);
    }
}
