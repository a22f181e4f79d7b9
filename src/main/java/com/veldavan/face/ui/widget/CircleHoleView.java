/*
 * Draws the mask as one path, a rectangle over the whole view plus a circle, filled with the
 * even-odd rule so the circle's area stays unpainted. The hole's radius and centre are worked out
 * from the view's current size on every onDraw, so values set after layout show on the next
 * redraw.
 */
package com.veldavan.face.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.veldavan.face.verify.R;

/**
 * A mask in one colour over the camera preview with a round hole the face shows through. The hole
 * is centred across; its top is holeMarginTop (or centred down with holeVCenter).
 */
public class CircleHoleView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public int maskColor = Color.WHITE;
    public int holeWidth;
    /**
     * Hole diameter in pixels; 0 or less means the smaller side of the view.
     */
    public float holeSize;
    public int holeMarginTop;
    /**
     * Centred down by default; setHoleMarginTop switches this off.
     */
    public boolean holeVCenter = true;

    public CircleHoleView(Context context) {
        this(context, null);
    }

    public CircleHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DtfCircleHoleView);
            // XML values are read only when useXml is true; otherwise the defaults stay: hole as
            // large as the smaller side, centred.
            if (a.getBoolean(R.styleable.DtfCircleHoleView_useXml, false)) {
                holeWidth = a.getDimensionPixelSize(R.styleable.DtfCircleHoleView_holeWidth, 0);
                holeSize = holeWidth;
                holeMarginTop = a.getDimensionPixelSize(R.styleable.DtfCircleHoleView_holeTop, 0);
                holeVCenter = a.getBoolean(R.styleable.DtfCircleHoleView_holeVCenter, true);
            }
            a.recycle();
        }
        paint.setStyle(Paint.Style.FILL);
    }

    public void setHoleWidth(int holeWidth) {
        this.holeWidth = holeWidth;
    }

    public void setHoleSize(float holeSize) {
        this.holeSize = holeSize;
    }

    public void setHoleMarginTop(int holeMarginTop) {
        this.holeMarginTop = holeMarginTop;
        // A top margin switches off vertical centring, since onDraw ignores the margin while the
        // hole is centred.
        this.holeVCenter = false;
    }

    public void setMaskColor(int color) {
        this.maskColor = color;
        // Only the colour setter calls invalidate; the hole setters take effect on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float size = holeSize > 0 ? holeSize : Math.min(width, height);
        // The diameter is capped at the smaller side: a 1080x1920 view with holeSize 0 gives
        // radius 540 and, centred, a centre of (540, 960); holeSize 1200 still gives radius 540.
        float radius = Math.min(size, Math.min(width, height)) / 2f;
        float cx = width / 2f;
        // Off-centre, holeMarginTop is the circle's top edge, so the centre is the margin plus the
        // radius: margin 200 and radius 300 give cy 500.
        float cy = holeVCenter ? height / 2f : holeMarginTop + radius;
        path.reset();
        // With even-odd filling, the area inside both the rectangle and the circle counts twice
        // and is left unfilled, which cuts the hole.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, width, height, Path.Direction.CW);
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        paint.setColor(maskColor);
        canvas.drawPath(path, paint);
    }
}
