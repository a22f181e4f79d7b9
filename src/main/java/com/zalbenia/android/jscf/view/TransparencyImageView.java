/*
 * An image view that turns down touches landing on pixels whose value is 0, or outside its bounds,
 * so those touches are not handled by this view.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class TransparencyImageView extends AppCompatImageView {

    private Bitmap bitmap;
    private int viewWidth = -1;
    private int viewHeight = -1;

    public TransparencyImageView(Context context) {
        super(context);
    }

    public TransparencyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if(action == MotionEvent.ACTION_DOWN) {
            int rawX = (int)event.getX();
            int rawY = (int)event.getY();

			// The drawable's bitmap and the view size are captured once, on the first ACTION_DOWN,
			// and later size changes are not picked up; the drawable must be a BitmapDrawable.
			if (viewWidth == -1 || viewHeight == -1) {
				BitmapDrawable d = (BitmapDrawable)getDrawable();
				Bitmap b = d.getBitmap();
				if (b != null) {
				    bitmap = b;
				}
				viewWidth  = getWidth();
				viewHeight = getHeight();
			}

            if(bitmap != null && rawX >= 0 &&rawY >= 0 && rawX < viewWidth && rawY < viewHeight) {
                // Maps view coordinates to bitmap coordinates in proportion: in a 200px-wide view
                // showing a 100px-wide bitmap, a touch at x 150 tests bitmap x 75.
                int x = bitmap.getWidth() * rawX / viewWidth;
                int y = bitmap.getHeight() * rawY / viewHeight;

                int pixel = bitmap.getPixel(x, y);
                // Returning false on ACTION_DOWN means this view receives none of the rest of that
                // gesture.
                if (pixel == 0) {
                    return false;
                }
            }else{
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

	/**
	 * Sets the bitmap used to test touches for transparent pixels.
	 */
	public void setBitmap(Bitmap aBitmap){
		// A bitmap set here before the first touch is replaced on that touch if the drawable has a
		// bitmap.
		bitmap = aBitmap;
	}
}
