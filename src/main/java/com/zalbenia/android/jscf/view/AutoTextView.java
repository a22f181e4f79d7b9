/*
 * A TextSwitcher that builds its child views in makeView as single-line, left-aligned yellow
 * TextViews and plays a vertical 3D flip whenever the text changes. The constructor reads a pixel
 * text size, then init registers the factory and installs two Flip3DAnimation instances. The
 * incoming view turns from -90 to 0 degrees about its horizontal axis while the outgoing one turns
 * from 0 to 90, both over 800 ms with acceleration. Each animation gets its camera and pivot in
 * initialize, which the framework calls before applyTransformation.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbenia.android.jscf.R;

/**
 *文本3D切换
 *
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private Flip3DAnimation inAnimation;
	private Flip3DAnimation outAnimation;
	private Context context;
	private float textSize;

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 of the auto3d styleable is the text size; when it is absent the default of 14sp is
		// used, converted to pixels.
		TypedArray array=context.obtainStyledAttributes(attrs,R.styleable.auto3d);
		// makeView passes this to setTextSize as a pixel value, so a dimension of 42px at 3x
		// density shows as 14sp.
		textSize=array.getDimension(R.styleable.auto3d_auto3d_textSize,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14,
				context.getResources().getDisplayMetrics()));
		array.recycle();
		// Both context and textSize must be set before init, because setFactory asks makeView for
		// the switcher's child views straight away.
		this.context=context;
		init();
	}

	private void init() {
		setFactory(this);
		inAnimation = createAnimation(-90f, 0f, true, true);
		outAnimation = createAnimation(0f, 90f, false, true);
		createAnimation(90f, 0f, true, false);
		createAnimation(0f, -90f, false, false);
		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);
	}

	@Override
	public View makeView() {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.LEFT);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tv.setTextColor(Color.parseColor("#FBF50B"));
		tv.setMaxLines(1);
		return tv;
	}

	private Flip3DAnimation createAnimation(float start, float end,
			boolean turnIn, boolean turnUp) {
		Flip3DAnimation flip = new Flip3DAnimation(start, end, turnIn,
				turnUp);
		// Each flip lasts 800 ms and drops its transform once it ends; the accelerate interpolator
		// makes the turn start slowly and speed up.
		flip.setDuration(800);
		flip.setFillAfter(false);
		flip.setInterpolator(new AccelerateInterpolator());
		return flip;
	}

	/**
	 * Turns the view about its horizontal centre line while shifting it vertically by up to half
	 * its height; reverse chooses whether the shift shrinks to zero or grows from zero, and
	 * positive sets its sign.
	 */
	class Flip3DAnimation extends Animation {

		private Camera camera;
		private final float fromDegrees;
		private final float toDegrees;
		private float pivotX;
		private float pivotY;
		private final boolean reverse;
		private final boolean positive;

		public Flip3DAnimation(float fromDegrees, float toDegrees,
				boolean reverse, boolean positive) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			this.reverse = reverse;
			this.positive = positive;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			float fromDegrees = this.fromDegrees;
			// For the incoming flip (-90 to 0) at interpolatedTime 0.5 the angle is -90 + 90 * 0.5
			// = -45 degrees.
			final float degrees = fromDegrees
					+ (toDegrees - fromDegrees) * interpolatedTime;
			final float pivotX = this.pivotX;
			final float pivotY = this.pivotY;
			final Camera camera = this.camera;
			final int d半段动画 = this.positive ? 1 : -1;
			final Matrix matrix = t.getMatrix();

			camera.save();
			// For a 40px high switcher pivotY is 20, so with reverse the shift runs from -20 at
			// the start to 0 at the end; without it, it runs from 0 to 20.
			if (this.reverse) {
				camera.translate(0.0f, d半段动画 * this.pivotY
						* (interpolatedTime - 1.0f), 0.0f);
			} else {
				camera.translate(0.0f, d半段动画 * this.pivotY * (interpolatedTime),
						0.0f);
			}
			camera.rotateX(degrees);
			// getMatrix copies the combined shift and rotation into the transformation, and
			// restore undoes both so the camera state does not build up from frame to frame.
			camera.getMatrix(matrix);
			camera.restore();

			// The camera turns about the origin, so the view's centre is moved to the origin first
			// and back afterwards, which makes the flip turn about the centre.
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.camera = new Camera();
			// getHeight and getWidth resolve to the enclosing AutoTextView, because Animation has
			// no such methods, so the pivot comes from the switcher's size and not from the
			// arguments; the integer division makes a 41px height give 20.
			this.pivotY = getHeight() / 2;
			this.pivotX = getWidth() / 2;
		}
	}

}
