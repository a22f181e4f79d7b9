/*
 * Image view whose measured height follows its width and the drawable's aspect ratio. It clips
 * drawing to a rounded rectangle with a fixed 40 px corner radius. A touch-down on a fully
 * transparent pixel of its bitmap is not consumed, so it can reach views underneath.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按宽度等比缩放的图片
 * 自动实现圆角
 */
public class ResizableImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Taken from the BitmapDrawable on the first ACTION_DOWN and used only for the transparency
     * hit test.
     */
    private Bitmap bitmap;
    /**
     * -1 until the first layout or touch; onDraw skips the clip then, since -1 is below
     * cornerRadius.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    /*如果要修改圆角，那么在这里就可以很方便的进行修改*/
    private int cornerRadius = 40;

    public ResizableImageView(Context context) {
        // Each constructor in the chain calls init with the same arguments, so the result matches
        // a single call.
        this(context, null);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        /**
         * API 18 以下使用软件层绘制，以便截取圆角
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below API 18, clipPath is not supported on hardware-accelerated canvases, so this
            // view draws in a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth >= cornerRadius && viewHeight > cornerRadius) {
            //仅仅切割图片
            Path path = new Path();
            //上
            path.moveTo(cornerRadius, 0);  //移动到起点
            path.lineTo(viewWidth - cornerRadius, 0);   //直线连接，到上部右点的水平坐标
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius);  //贝塞尔曲线，控制点(viewWidth, 0)；终点(viewWidth, cornerRadius)
            //右
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            //下
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            //左
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            //切割
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();  //获取View的宽度
        viewHeight = getHeight();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            //根据设置的宽度, 计算高度
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());  //获取图片的固定高
            //按比例缩放
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /*将每个点拆为一个一个像素来判断是触发效果还是拦截*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is filtered, because a view that refuses the down event receives no
        // further events of that gesture.
        if (event.getAction() != MotionEvent.ACTION_DOWN) { return super.onTouchEvent(event); }

        int x = (int) event.getX();
        int y = (int) event.getY();
        // Fills the cache when the bitmap is missing and the drawable is a BitmapDrawable, or when
        // the size is not known yet.
        if ((bitmap == null && this.getDrawable() instanceof BitmapDrawable) || viewWidth == -1 || viewHeight == -1) {
            Bitmap tempBitmap = ((BitmapDrawable) this.getDrawable()).getBitmap();
            if (tempBitmap != null) {
                bitmap = tempBitmap;
            }
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
        }
        if (null != bitmap) {
            if (x < 0 || y < 0 || x >= viewWidth || y >= viewHeight) {
                return false;
            }
            //这里判断到当前像素点为透明的点时对touch事件进行过滤
            if (bitmap.getPixel(x * bitmap.getWidth() / viewWidth, y * bitmap.getHeight() / viewHeight) == 0) {
                return false;
            } else {
                return super.onTouchEvent(event);
            }
        }

        // Without a bitmap the down event is never consumed, so there is no click handling for
        // other drawables.
        return false;
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
