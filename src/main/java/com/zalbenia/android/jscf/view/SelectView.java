/*
 * A circular selection indicator that draws an outline ring and adds a filled inner dot when
 * setSelected(true) is called.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalbenia.android.jscf.utils.UiUtils;
import com.netease.demo.live.R;

/**
 * 自定义选择按钮（登录界面）
 */
public class SelectView extends View {

    private Paint borderPaint;
    private Paint fillPaint;
    private int width;
    private int height;
    private boolean selected;
    /**
     * One dp in pixels, used both as the border stroke width and as the gap between the ring and
     * the dot.
     */
    private int stroke = UiUtils.dip2px(getContext(), 1.0F);

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(context.getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(stroke);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(context.getColor(R.color.ivLoginSelected));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the centre. For a 40px-wide view with a 2px stroke, the ring radius
        // is 18 and the dot radius is 16; only the width sets the radius.
        canvas.translate(width / 2, height / 2);
        canvas.drawCircle(0, 0, width / 2 - stroke, borderPaint);
        if (selected) {
            canvas.drawCircle(0, 0, width / 2 - 2 * stroke, fillPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is cached here because onDraw reads these fields and does not query the view.
        this.width = w;
        this.height = h;

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        // Calling invalidate makes the new state redraw at once.
        invalidate();
    }

}
