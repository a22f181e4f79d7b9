/*
 * Draws the bitmap of a BitmapDrawable through a clamped BitmapShader, scaled by one factor on
 * both axes so that it covers the view, and shapes it with drawRoundRect over the view's bounds.
 * The paint, matrix and rectangle are reused on every draw; only the shader is rebuilt. Other
 * drawables, a missing bitmap or an unmeasured view fall back to ImageView's own drawing.
 */
package com.netease.demo.live.nim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image view that paints its bitmap through a BitmapShader into a rectangle with rounded
 * corners (radius 5dp), scaled to fill the view. Pictures that are not bitmaps are drawn as usual.
 */
public class RoundImageViewByBitmapShader extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundImageViewByBitmapShader(Context context) {
        this(context, null);
    }

    public RoundImageViewByBitmapShader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is 5dp converted to pixels for this display; setRadius takes pixels
        // directly.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    public void setRadius(float radiusPx) {
        radius = radiusPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null
                || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the scaled bitmap at least as big as the view on both sides. A
        // 100x50 bitmap in a 200x200 view scales by 4 to 400x200, and the part past the right edge
        // is not drawn.
        float scale = Math.max(getWidth() * 1f / bitmap.getWidth(), getHeight() * 1f / bitmap.getHeight());
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
