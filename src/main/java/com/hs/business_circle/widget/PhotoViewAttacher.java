package com.hs.business_circle.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user zoom an ImageView's picture: pinch to zoom (1x to 3x), double tap to zoom to 2x
 * and back, drag to move a zoomed picture. At rest the picture fits the view, or, with fitWidth
 * (a narrow long picture), fills its width from the top. While a zoomed picture can still move
 * sideways the parent (a pager) does not take the drag.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final ImageView imageView;
	private final boolean fitWidth;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoViewAttacher(ImageView imageView, boolean fitWidth) {
		this.imageView = imageView;
		this.fitWidth = fitWidth;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						float scale = getScale();
						factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
						zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						apply();
						return true;
					}
				});
		gestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						float scale = getScale();
						float factor = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE / scale : 1f / scale;
						zoomMatrix.postScale(factor, factor, e.getX(), e.getY());
						apply();
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						zoomMatrix.postTranslate(-dx, -dy);
						apply();
						return true;
					}
				});
		updateBaseMatrix();
	}

	/** The zoom over the resting fit, 1 when not zoomed. */
	public float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void updateBaseMatrix() {
		Drawable d = imageView.getDrawable();
		int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		baseMatrix.reset();
		if (fitWidth) {
			float scale = (float) vw / dw;
			baseMatrix.postScale(scale, scale);
		} else {
			float scale = Math.min((float) vw / dw, (float) vh / dh);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
		}
		zoomMatrix.reset();
		apply();
	}

	/** Keeps the picture over the view (centred where smaller) and shows it. */
	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		Drawable d = imageView.getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float vw = imageView.getWidth();
			float vh = imageView.getHeight();
			float dx = 0;
			float dy = 0;
			if (rect.width() <= vw) {
				dx = (vw - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < vw) {
				dx = vw - rect.right;
			}
			if (rect.height() <= vh) {
				dy = fitWidth ? -rect.top : (vh - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < vh) {
				dy = vh - rect.bottom;
			}
			zoomMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		imageView.setImageMatrix(drawMatrix);
	}

	/** True while the picture is wider than the view and not at the left or right edge. */
	private boolean canMoveSideways() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return false;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect.width() > imageView.getWidth() + 1 && rect.left < -1 && rect.right > imageView.getWidth() + 1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || canMoveSideways());
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			updateBaseMatrix();
		}
	}
}
