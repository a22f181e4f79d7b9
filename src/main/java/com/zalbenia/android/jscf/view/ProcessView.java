/*
 * Draws a horizontal pill-shaped progress bar with a centred label. onSizeChanged stores the view
 * size, and onDraw uses it to stack three round-capped lines: a full-height outline, a thinner
 * track inset by padding, and a progress line of the track's thickness whose length follows
 * process. setProcess and setText only store the value and call invalidate, so changes show on the
 * next draw.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.UiUtils;

public class ProcessView extends View {
    private Paint outlinePaint;  //外边框
    private Paint trackPaint;  //容器 宽度小于边框
    private Paint progressPaint;  //进度条 宽度等于容器

    private Paint textPaint;  //0%的文本Test
    private Rect textBounds;  //文本的边框
    /**
     * Gap between the outline and the track on each side (1 dp in pixels), so the track and
     * progress strokes are 2 * padding thinner than the view height.
     */
    private int padding = UiUtils.dip2px(getContext(), 1);

    private int viewWidth;  //view的宽度
    private int viewHeight;  //view的高度
    private int innerWidth;  //进度的宽度 由内边距产生

    private int process = 30;
    /**
     * Must not be null, because drawText calls text.length().
     */
    private String text = "";

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProcessView);
        float textSize = typedArray.getDimension(R.styleable.ProcessView_pv_textSize, UiUtils.dip2px(context, 10));
        int tracColor = typedArray.getColor(R.styleable.ProcessView_pv_trackColor, context.getColor(R.color.gray_dd));
        int outracColor = typedArray.getColor(R.styleable.ProcessView_pv_outTrackColor, context.getColor(R.color.gray_66));
        int progressColor = typedArray.getColor(R.styleable.ProcessView_pv_progressColor, context.getColor(R.color.blue_3b));
        int textColor = typedArray.getColor(R.styleable.ProcessView_pv_textColor, context.getColor(R.color.gray_66));
        typedArray.recycle();

        //初始化画笔
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(outracColor);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Round caps end each line in a semicircle of half the stroke width, which gives the pill
        // shape; onDraw pulls each line's endpoints in by that half width so the caps stay inside
        // the view.
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(tracColor);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);

        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //设置好每个Paint的宽度   外边框的宽度最宽为整个View的高度
        outlinePaint.setStrokeWidth(viewHeight);
        trackPaint.setStrokeWidth(viewHeight - padding * 2);   //容器的宽度小于边框的宽度
        progressPaint.setStrokeWidth(viewHeight - padding * 2);   //进度条的宽度等于容器的宽度

        // For a 200x20 view with padding 2, the outline runs -90 to 90 with 10 px caps (covering
        // -100 to 100), and the track runs -90 to 90 with 8 px caps (covering -98 to 98).
        canvas.translate(viewWidth / 2, viewHeight / 2);  //将坐标移动到中间

        //绘制外边框
        canvas.drawLine(-viewWidth / 2 + viewHeight / 2, 0, viewWidth / 2 - viewHeight / 2, 0, outlinePaint);

        //绘制容器
        canvas.drawLine(-viewWidth / 2 + (viewHeight - padding * 2) / 2 + padding, 0, viewWidth / 2 - (viewHeight - padding * 2) / 2 - padding, 0, trackPaint);

        //绘制进度条
        drawProgress(canvas);

        //绘制文字
        drawText(canvas);
    }

    //绘制文字
    private void drawText(Canvas canvas) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);  //测量文字的尺寸

        float x = 0;
        // Text bounds are relative to the baseline, so top is negative; this offset centres the
        // glyph box on y = 0. For example, top -14 and bottom 4 give y = 5.
        float y = -(textBounds.top + textBounds.bottom) / 2;
        canvas.drawText(text, x, y, textPaint);  //居中对齐
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        innerWidth = viewWidth - padding * 2;  //进度条的宽度
    }

    //绘制进度条
    private void drawProgress(Canvas canvas) {
        // A value of 5 or less draws no progress line, only the empty track.
        if (process > 5) {
            //根据进度值绘制进度条的长度
            float dx = (innerWidth - (viewHeight - padding * 2)) * process / 100;

            //起点为容器的圆
            int startPoint = -viewWidth / 2 + (viewHeight - padding * 2) / 2 + padding;
            // In the 200x20 example with process 30, dx = (196 - 16) * 30 / 100 = 54 and
            // startPoint = -90, so the line spans -90 to -36. At 100 it ends at 90, matching the
            // track.
            canvas.drawLine(startPoint, 0, startPoint + dx, 0, progressPaint);
        }
    }

    //设置进度值
    public void setProcess(int process) {
        this.process = process; //更新进度值
        invalidate();  //重绘
    }

    //更新文本值
    public void setText(String text) {
        this.text = text;
        invalidate();  //重绘
    }
}
