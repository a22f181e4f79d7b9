/*
 * A horizontal progress bar: a dashed track, a solid segment up to the current percentage, an icon
 * at the head of the segment and a second icon at the far end. Colours and the starting value come
 * from XML attributes. onSizeChanged derives the track length and bar thickness from the view
 * size, and onDraw reads them.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalbenia.android.jscf.R;

public class UAVProcessView extends View {

    private int barHeight;
    private int trackLength;

    private Paint trackPaint;
    private Paint progressPaint;

    private Paint iconPaint;

    //进度图标与终点图标
    private Bitmap progressIcon;
    private Bitmap endIcon;


    /**
     * The default of 30 is overwritten in the constructor by the uav_process attribute, which
     * itself defaults to 0.
     */
    private int process = 30;


    public UAVProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context c, AttributeSet attrs) {


        TypedArray ta = c.obtainStyledAttributes(attrs,
                R.styleable.UAVProcessView);


        int trackColor = ta.getColor(R.styleable.UAVProcessView_uav_trackColor,
                c.getColor(R.color.statusGreyUnselect));

        int progressColor = ta.getColor(R.styleable.UAVProcessView_uav_progressColor,
                c.getColor(R.color.statusRunning));

        // This local variable hides the field and reaches the field only through setProcess.
        int process = ta.getInt(R.styleable.UAVProcessView_uav_process, 0);

        ta.recycle();

        //画笔
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // Each dash is 10px drawn followed by a 20px gap.
        float[] dashes = {10, 20};
        DashPathEffect dashEffect =
                new DashPathEffect(dashes, 0);
        trackPaint.setPathEffect(dashEffect);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        progressIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_safe_back);
        endIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_next_waypoint);


        setProcess(process);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stroke widths are applied on each draw because barHeight is known only after
        // onSizeChanged.
        trackPaint.setStrokeWidth(barHeight);
        progressPaint.setStrokeWidth(barHeight);

        //画轨道长
        canvas.translate(trackLength / 2, 2 * barHeight);
        canvas.drawLine(barHeight - trackLength / 2, 2 * barHeight, trackLength / 2, 2 * barHeight, trackPaint);
        //画进度条
        drawProgress(canvas);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens first: w 701 gives 100 * 6 = 600.
        trackLength = w / 7 * 6;
        barHeight = h / 8;
    }

    /**
     * p is read as a percentage of the track and is not clamped to 0–100.
     */
    public void setProcess(int p) {
        process = p;
        invalidate();
    }


    private void drawProgress(Canvas canvas) {
        // At 5 or below, only the end icon is drawn.
        if (process > 5) {
            // The product is computed in int before it becomes a float: process 50 with
            // trackLength 600 gives 300, so the segment ends at local x 0.
            float endX = process * trackLength / 100;
            canvas.drawLine(-trackLength / 2 + barHeight, 2 * barHeight, -trackLength / 2 + endX, 2 * barHeight, progressPaint);
            // The icon's left edge sits 10px before the head of the segment, and its top sits at
            // local y -2 * barHeight, which is the top of the view.
            canvas.drawBitmap(progressIcon, -trackLength / 2 + endX - 10f, -2 * barHeight, iconPaint);
        }
        // The end icon's left edge sits at the right end of the track.
        canvas.drawBitmap(endIcon, trackLength / 2, -2 * barHeight, iconPaint);
    }

}
