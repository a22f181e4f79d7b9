/*
 * Draws a circular progress ring. It first draws a full background ring in roundColor, then an arc
 * for progress/max that starts at startAngle and is shaded by a SweepGradient from startColor to
 * gradientColor. Colours, width, start angle and max come from XML attributes, with the field
 * values as defaults. The setters post a redraw, so they can be called from any thread. The
 * progress setters and getters are synchronized, while onDraw reads the fields directly on the UI
 * thread.
 */
package com.veldavan.face.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.veldavan.face.verify.R;

/**
 * The ring round the face: a background ring and, over it, the part done (progress of max),
 * shaded from the start colour to the gradient colour.
 */
public class RoundProgressBar extends View {
    /**
     * One paint is shared by both arcs, so onDraw resets its shader and colour before the
     * background ring to keep the last gradient from tinting it.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public int roundColor = Color.LTGRAY;
    public int startColor = Color.parseColor("#1677FF");
    public int gradientColor = Color.parseColor("#1677FF");
    public float roundWidth = 8f;
    /**
     * -90 degrees puts the start at twelve o'clock, since canvas angles count clockwise from three
     * o'clock.
     */
    public int startAngle = -90;
    public int max = 100;
    public int progress;
    public boolean running = true;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.dtf_face_round_progressBar);
            roundColor = a.getColor(R.styleable.dtf_face_round_progressBar_dtf_face_round_color, roundColor);
            startColor = a.getColor(R.styleable.dtf_face_round_progressBar_dtf_face_gradient_color_start, startColor);
            gradientColor = a.getColor(R.styleable.dtf_face_round_progressBar_dtf_face_gradient_color_end, gradientColor);
            // getDimension converts the dp or sp value to pixels.
            roundWidth = a.getDimension(R.styleable.dtf_face_round_progressBar_dtf_face_round_width, roundWidth);
            startAngle = a.getInt(R.styleable.dtf_face_round_progressBar_dtf_face_start_angle, startAngle);
            max = a.getInt(R.styleable.dtf_face_round_progressBar_dtf_face_max, max);
            // recycle returns the TypedArray to the shared pool, so it must not be read after
            // this.
            a.recycle();
        }
        // STROKE draws only the outline, so the arcs render as a ring roundWidth thick instead of
        // filled pie slices, and ROUND caps give the progress arc rounded ends.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public synchronized void setMax(int max) {
        // This setter never stores zero or less, since onDraw divides progress by max.
        if (max > 0) {
            this.max = max;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /** Kept between 0 and max. */
    public synchronized void setProgress(int progress) {
        // Example: with max 100, setProgress(150) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        running = true;
        // postInvalidate is used rather than invalidate, so the call works from a background
        // thread.
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** Freezes the ring where it is until the next setProgress. */
    public synchronized void stopProgress() {
        running = false;
    }

    public void setGradientColor(int color) {
        gradientColor = color;
        postInvalidate();
    }

    public void setStartColor(int color) {
        startColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke width
        // on every side to keep the whole ring inside the view.
        float half = roundWidth / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(roundWidth);
        paint.setShader(null);
        paint.setColor(roundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        if (progress > 0) {
            // The gradient is centred on the view and sweeps clockwise from three o'clock,
            // independent of startAngle.
            paint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, startColor, gradientColor));
            // The sweep is the share done, in degrees: progress 25 of max 100 gives 360*25/100 =
            // 90, a quarter ring from startAngle; the 360f literal makes the division floating
            // point.
            canvas.drawArc(oval, startAngle, 360f * progress / max, false, paint);
            paint.setShader(null);
        }
    }
}
