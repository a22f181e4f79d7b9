/*
 * Draws a filled circle with a ring just outside it; the full ring background is drawn on every
 * frame and, when progress is above zero, a progress arc from the top plus a centred label of the
 * number followed by 分. readAttributes loads sizes and colours and initPaints then builds the
 * paints from them, so that order is required. setProgress stores the value and calls
 * postInvalidate, which may be called from any thread.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalbenia.android.jscf.R;

public class CompletedView extends View{

    private Paint circlePaint;// 绘制圆形颜色
    private Paint progressPaint;// 绘制当前进度
    private Paint backgroundPaint;// 进度条背景
    private Paint textPaint;// 文字
    /**
     * Each colour falls back to opaque white when its attribute is missing.
     */
    private int circleColor, progressColor, backgroundColor;

    private float radius;// 圆半径
    private float arcRadius;// 进度圆半径
    private float strokeWidth;//进度条宽度
    private int centerX,centerY;// 中心点
    private float textWidth,textHeight;// 字体
    /**
     * Progress is divided by this to get the sweep, and nothing here changes it.
     */
    private int max = 100;// 最大进度
    private int progress;// 当前进度

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        radius = array.getDimension(R.styleable.TasksCompletedView_tcv_radius, 80.0f);
        strokeWidth = array.getDimension(R.styleable.TasksCompletedView_tcv_strokeWidth, 10f);
        circleColor = array.getColor(R.styleable.TasksCompletedView_tcv_circleColor, 0xFFFFFFFF);
        progressColor = array.getColor(R.styleable.TasksCompletedView_tcv_ringColor, 0xFFFFFFFF);
        backgroundColor = array.getColor(R.styleable.TasksCompletedView_tcv_ringBackgroundColor, 0xFFFFFFFF);
        // The stroke is centred on the arc path, so with radius 80 and stroke 10 the arc radius is
        // 85 and the ring covers 80 to 90, touching the circle's edge.
        arcRadius = radius + strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw so the drawing follows the current view size.
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        // 绘制圆形
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // 圆弧
        RectF oval = new RectF();
        oval.left = (centerX - arcRadius);// 左上角x
        oval.top = (centerY - arcRadius);// 左上角y
        // These equal centerX + arcRadius and centerY + arcRadius: with a 200px square view and
        // arcRadius 85 the oval runs from 15 to 185.
        oval.right = arcRadius*2 + (centerX - arcRadius);// 右下角x
        oval.bottom = arcRadius*2 + (centerY - arcRadius);// 右下角y
        // 绘制进度条背景
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        if (progress > 0) {
            // 绘制当前进度
            RectF oval2 = new RectF();
            oval2.left = (centerX - arcRadius);// 左上角x
            oval2.top = (centerY - arcRadius);// 左上角y
            oval2.right = arcRadius*2 + (centerX - arcRadius);// 右下角x
            oval2.bottom = arcRadius*2 + (centerY - arcRadius);// 右下角y
            // The float cast avoids integer division; progress 25 gives 25 / 100 * 360 = 90
            // degrees, drawn from -90 (the top) clockwise to the right side.
            canvas.drawArc(oval2, -90, (float) progress / max * 360, false, progressPaint);
            // 绘制文字
            String text = progress+"分";
            textWidth = textPaint.measureText(text, 0, text.length());
            // 将文字绘制在圆中心
            canvas.drawText(text, centerX-textWidth/2, centerY+textHeight/4, textPaint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // 重新绘制
        postInvalidate();
    }

    /**
     * 初始化画笔
     */
    private void initPaints(){
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);// 消除锯齿
        circlePaint.setColor(circleColor);// 颜色
        circlePaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);// 设置宽度

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);// 设置宽度

        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 消除锯齿
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(progressColor);
        // The label size is half the circle radius, such as 40px for radius 80.
        textPaint.setTextSize(radius/2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 计算文字高度
        textHeight = (int)Math.ceil(fm.descent - fm.ascent);
    }

}
