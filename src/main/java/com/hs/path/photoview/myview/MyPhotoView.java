package com.hs.path.photoview.myview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for the image viewer: the photo is fitted to the view, can be zoomed between 1x
 * and 3x (pinch, double tap, or a(scale, animate)) and dragged while zoomed, and a single tap on
 * the photo goes to the OnPhotoTapListener.
 */
public class MyPhotoView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	/** Fits the drawable into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and drag, on top of the fit. */
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF shown = new RectF();
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;
	private OnPhotoTapListener tapListener;
	private ValueAnimator animator;

	public MyPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null && getDrawable() != null && shownRect().contains(e.getX(), e.getY())) {
					tapListener.onPhotoTap(MyPhotoView.this, (e.getX() - shown.left) / shown.width(),
							(e.getY() - shown.top) / shown.height());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				a(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > MIN_SCALE) {
					zoomMatrix.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		tapListener = listener;
	}

	/**
	 * Zooms to scale (1 = fitted) about the view's centre, over a short animation when animate is
	 * true.
	 */
	public void a(float scale, boolean animate) {
		final float target = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
		if (animator != null) {
			animator.cancel();
		}
		if (!animate) {
			zoomTo(target);
			return;
		}
		animator = ValueAnimator.ofFloat(getScale(), target);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				zoomTo((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void zoomTo(float scale) {
		float factor = scale / getScale();
		zoomMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
		apply();
	}

	private float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While zoomed, a drag moves the photo instead of turning the page.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		scaler.onTouchEvent(event);
		gestures.onTouchEvent(event);
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Fits the drawable to the view (centred, aspect kept) and drops any zoom. */
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || baseMatrix == null) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		baseMatrix.reset();
		if (dw > 0 && dh > 0 && getWidth() > 0 && getHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, getWidth(), getHeight()),
					Matrix.ScaleToFit.CENTER);
		}
		zoomMatrix.reset();
		apply();
	}

	private RectF shownRect() {
		Drawable d = getDrawable();
		shown.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(shown);
		return shown;
	}

	/** Keeps the zoomed photo over the view's edges (or centred where smaller), then shows it. */
	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		if (getDrawable() != null) {
			RectF r = shownRect();
			float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
					: r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
			float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
					: r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
			zoomMatrix.postTranslate(dx, dy);
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(zoomMatrix);
		}
		setImageMatrix(drawMatrix);
	}
}
