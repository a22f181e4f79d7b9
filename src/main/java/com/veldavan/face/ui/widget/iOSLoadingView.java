/*
 * Draws a twelve-spoke spinner that animates itself. Each onDraw fades every spoke by how far it
 * trails the bright one, advances step, and schedules the next frame 80 ms later while the view is
 * visible.
 */
package com.veldavan.face.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinner of twelve spokes, the brightest one moving round while the view is shown.
 */
public class iOSLoadingView extends View {
    public static final int SPOKES = 12;
    public static final long STEP_MS = 80;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int step;

    public iOSLoadingView(Context context) {
        this(context, null);
    }

    public iOSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        paint.setStrokeWidth(radius / 6f);
        for (int i = 0; i < SPOKES; i++) {
            // age counts how many steps a spoke trails the current one. Example: with step 3,
            // spoke 2 gives (2-3+12)%12 = 11 and alpha 255-2200/12 = 72, while spoke 3 gives age 0
            // and alpha 255.
            int age = (i - step + SPOKES) % SPOKES;
            paint.setAlpha(255 - age * 200 / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            canvas.drawLine(cx, cy - radius * 0.5f, cx, cy - radius * 0.95f, paint);
            canvas.restore();
        }
        // Once the view is hidden no further frame is scheduled, and a later redraw while visible
        // starts the loop again.
        if (getVisibility() == VISIBLE) {
            step = (step + 1) % SPOKES;
            postInvalidateDelayed(STEP_MS);
        }
    }
}
