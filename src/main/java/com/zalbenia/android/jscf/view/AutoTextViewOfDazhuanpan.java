/*
 * A TextSwitcher that builds its child views in makeView as single-line, horizontally centred
 * TextViews in the theme's text colour, and flips them vertically in 3D on each text change. The
 * constructor reads the text size, then init registers the factory and installs the in and out
 * animations. The incoming view turns from -90 to 0 degrees and the outgoing one from 0 to 90,
 * each over 800 ms with acceleration. The inner animation takes its camera and pivot in
 * initialize, which runs before any applyTransformation call.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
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
 *大转盘界面转动文本3D切换
 *
 */
public class AutoTextViewOfDazhuanpan extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private Flip3DAnimation inAnimation;
	private Flip3DAnimation outAnimation;
	private Context context;
	private float textSize;

	public AutoTextViewOfDazhuanpan(Context context) {
		this(context, null);
	}

	public AutoTextViewOfDazhuanpan(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 of auto3d is the text size in pixels; the fallback is 14sp converted to pixels.
		TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.auto3d);
		textSize = array.getDimension(R.styleable.auto3d_auto3d_textSize,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14,
				context.getResources().getDisplayMetrics()));
		array.recycle();
		// context and textSize must both be assigned before init, since setFactory calls makeView
		// at once to create the child views.
		this.context = context;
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
		// No text colour is set, so the label uses the default TextView colour from the theme.
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tv.setMaxLines(1);
		return tv;
	}

	private Flip3DAnimation createAnimation(float start, float end, boolean turnIn, boolean turnUp) {
		Flip3DAnimation flip = new Flip3DAnimation(start, end, turnIn, turnUp);
		// Each flip runs for 800 ms, starts slowly and speeds up, and leaves no transform behind
		// once it ends.
		flip.setDuration(800);
		flip.setFillAfter(false);
		flip.setInterpolator(new AccelerateInterpolator());
		return flip;
	}

	/**
	 * Rotates the view about its horizontal axis and shifts it vertically by up to half its
	 * height; reverse picks whether the shift shrinks to zero or grows from zero, and positive
	 * picks its sign.
	 */
	class Flip3DAnimation extends Animation {

		private Camera camera;
		private final float fromDegrees;
		private final float toDegrees;
		private float pivotX;
		private float pivotY;
		private final boolean reverse;
		private final boolean positive;

		public Flip3DAnimation(float fromDegrees, float toDegrees, boolean reverse, boolean positive) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			this.reverse = reverse;
			this.positive = positive;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			float fromDegrees = this.fromDegrees;
			// For the outgoing flip (0 to 90) at interpolatedTime 0.25 the angle is 0 + 90 * 0.25
			// = 22.5 degrees.
			final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
			final float pivotX = this.pivotX;
			final float pivotY = this.pivotY;
			final Camera camera = this.camera;
			final int dir = this.positive ? 1 : -1;
			final Matrix matrix = t.getMatrix();

			camera.save();
			// With pivotY 30, the reverse case shifts from -30 at the start to 0 at the end, and
			// the other case from 0 to 30.
			if (this.reverse) {
				camera.translate(0.0f, dir * this.pivotY * (interpolatedTime - 1.0f), 0.0f);
			} else {
				camera.translate(0.0f, dir * this.pivotY * (interpolatedTime), 0.0f);
			}
			camera.rotateX(degrees);
			camera.getMatrix(matrix);
			// save and restore bracket the shift and rotation so each frame starts from a fresh
			// camera, after getMatrix has written the result into the transformation.
			camera.restore();

			// Moving the centre to the origin before applying the camera matrix and back
			// afterwards makes the rotation turn about the view's centre.
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.camera = new Camera();
			// getHeight and getWidth are the enclosing switcher's, since Animation lacks them, and
			// the integer division rounds down, so a 51px height gives a pivotY of 25.
			this.pivotY = getHeight() / 2;
			this.pivotX = getWidth() / 2;
		}
	}

}
