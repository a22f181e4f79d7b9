/*
 * Image view that clips its drawing to a rounded rectangle with a separate radius per corner, read
 * from RadiusImageView attributes with defaultRadius as the fallback. onLayout stores the size,
 * and onDraw builds a clockwise path from the top edge, clips to it, fills white and then draws
 * the image. If the view is smaller than the radii need, no clip or fill is applied.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.zalbenia.android.jscf.R;

/**
 * 四个角可分别设置圆角半径的图片
 */
public class RadiusImageView extends androidx.appcompat.widget.AppCompatImageView {
    private float viewWidth;
    private float viewHeight;

    private Paint borderPaint;
    private int defaultRadius;

    //四个角的半径
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    public RadiusImageView(Context context) {
        // Each constructor in the chain calls init with the same arguments, so the result matches
        // a single call.
        this(context, null);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);  //描边
        borderPaint.setStrokeWidth(1);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);   //获取属性设置值
        // With null attrs every attribute takes its default, so all radii are 0;
        // getDimensionPixelOffset truncates to whole pixels.
        defaultRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiusImageView_defaultRadius, 0);
        topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiusImageView_top_left_radius, defaultRadius);
        topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiusImageView_top_right_radius, defaultRadius);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiusImageView_bottom_left_radius, defaultRadius);
        bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiusImageView_bottom_right_radius, defaultRadius);
        typedArray.recycle();
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    //实现圆角
    @Override
    protected void onDraw(Canvas canvas) {
        //实现圆角
        int minWidth, minHeight;
        if (0 != defaultRadius) {
            // A nonzero defaultRadius sets the minimum size even when individual corners override
            // it.
            minWidth = defaultRadius * 2;
            minHeight = defaultRadius * 2;
        } else {
            // Uses the larger radius on each side. For example, top-left 10, bottom-left 20,
            // top-right 30 and bottom-right 5 give minWidth 20 + 30 = 50 and minHeight 30 + 20 =
            // 50.
            minWidth = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
            minHeight = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);
        }

        // The width test allows equality but the height test does not. Before the first layout the
        // size is 0, so no clip is applied.
        if (viewWidth >= minWidth && viewHeight > minHeight) {
            //切割图片
            Path path = new Path();
            //上
            path.moveTo(topLeftRadius, 0);  //移动到起点
            // Each corner is a quadratic curve with the corner point as its control point, which
            // gives a rounded curve rather than an exact circular arc.
            path.lineTo(viewWidth - topRightRadius, 0);   //直线连接，到上部右点的水平坐标
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);  //贝塞尔曲线，控制点(viewWidth, 0)；终点(viewWidth, topRightRadius)
            //右
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            //下
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            //左
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            //切割
            canvas.clipPath(path);

            // Fills the clipped area white before the image, so transparent parts of the image
            // show white inside the rounded shape.
            canvas.drawColor(getResources().getColor(R.color.white));
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored as floats for the path coordinates in onDraw.
        viewWidth = getWidth();  //获取View的宽度
        viewHeight = getHeight();

    }
}
