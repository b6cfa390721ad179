/*
 * Shows a bitmap fitted centred in the view, with a crop frame kept as a rectangle in view
 * coordinates. The frame is rebuilt from the image bounds whenever the bitmap, the aspect settings
 * or the layout change. Before the first layout it is empty, and touches and cropping do nothing.
 * Touches pick a drag mode on down, then move or resize the frame by the distance from the last
 * point. getCroppedImage scales the frame back into bitmap pixels.
 */
package com.hs.business_circle.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging near a corner resizes it (keeping the aspect ratio when it is fixed); the frame
 * stays on the picture. getCroppedImage cuts the framed part out of the bitmap at full size.
 */
public class CropImageView extends ImageView {
	/**
	 * Distance in dp around each frame edge that still counts as grabbing a corner; scaled by
	 * density in hit.
	 */
	private static final float TOUCH_SLOP_DP = 24f;
	/**
	 * Smallest frame side in dp that resize allows, even when the picture is narrower.
	 */
	private static final float MIN_SIDE_DP = 40f;

	private Bitmap bitmap;
	private final RectF frame = new RectF();
	private boolean fixedAspectRatio;
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;
	/** 0 moves the frame, 1..4 are the corners (top-left, top-right, bottom-left, bottom-right). */
	private int dragMode = -1;
	/**
	 * Previous touch point, so each move applies only the distance since the last event.
	 */
	private float lastX;
	private float lastY;
	private final Paint dimPaint = new Paint();
	private final Paint borderPaint = new Paint();

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		dimPaint.setColor(0xAA000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		borderPaint.setAntiAlias(true);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
		resetFrame();
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
		resetFrame();
	}

	public void setAspectRatio(int x, int y) {
		if (x > 0 && y > 0) {
			aspectRatioX = x;
			aspectRatioY = y;
			resetFrame();
		}
	}

	/** The framed part of the bitmap, or null when there is no bitmap or no layout yet. */
	public Bitmap getCroppedImage() {
		RectF image = imageBounds();
		if (bitmap == null || image == null || frame.isEmpty()) {
			return null;
		}
		// Bitmap pixels per view pixel. FIT_CENTER scales both axes alike, so one factor serves x
		// and y. For example, a 1000px-wide bitmap shown 500px wide gives 2, so a frame starting
		// 50px right of the image starts at bitmap x 100.
		float scale = bitmap.getWidth() / image.width();
		int x = Math.max(0, Math.round((frame.left - image.left) * scale));
		int y = Math.max(0, Math.round((frame.top - image.top) * scale));
		// Width and height are cut to what is left of the bitmap, so rounding cannot run past its
		// edge.
		int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * scale));
		int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * scale));
		if (w <= 0 || h <= 0) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	/** Where the fitted bitmap lies in view coordinates. */
	private RectF imageBounds() {
		if (bitmap == null || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		// The image matrix places the drawable inside the padding, so the padding offset is added
		// to get view coordinates.
		RectF r = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		Matrix m = new Matrix(getImageMatrix());
		m.postTranslate(getPaddingLeft(), getPaddingTop());
		m.mapRect(r);
		return r;
	}

	/** The largest frame of the ratio (any shape when not fixed) at 80% of the picture, centred. */
	private void resetFrame() {
		RectF image = imageBounds();
		if (image == null) {
			frame.setEmpty();
			return;
		}
		float w = image.width() * 0.8f;
		float h = image.height() * 0.8f;
		if (fixedAspectRatio) {
			float ratio = (float) aspectRatioX / aspectRatioY;
			// For example, a 500x300 image gives 400x240 at 80%; with ratio 1, 400/240 is above 1,
			// so the width shrinks to 240 and the frame is 240x240.
			if (w / h > ratio) {
				w = h * ratio;
			} else {
				h = w / ratio;
			}
		}
		frame.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2,
				image.centerY() + h / 2);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The frame is in view coordinates, so a layout change replaces any frame the user has
		// set.
		if (changed || frame.isEmpty()) {
			resetFrame();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (frame.isEmpty()) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		// Four strips dim everything outside the frame before the border is drawn.
		canvas.drawRect(0, 0, w, frame.top, dimPaint);
		canvas.drawRect(0, frame.bottom, w, h, dimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, dimPaint);
		canvas.drawRect(frame, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		RectF image = imageBounds();
		if (image == null || frame.isEmpty()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragMode = hit(x, y);
			lastX = x;
			lastY = y;
			// Returning false for a touch outside the frame means this view gets no further events
			// of that gesture.
			return dragMode >= 0;
		case MotionEvent.ACTION_MOVE:
			if (dragMode == 0) {
				// The shift is clamped so the frame stops at the image edges rather than leaving
				// the picture.
				float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, x - lastX));
				float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, y - lastY));
				frame.offset(dx, dy);
			} else if (dragMode > 0) {
				resize(image, x, y);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return dragMode >= 0;
		default:
			// Up, cancel and any other action end the drag.
			dragMode = -1;
			return true;
		}
	}

	private int hit(float x, float y) {
		float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density;
		boolean left = Math.abs(x - frame.left) < slop;
		boolean right = Math.abs(x - frame.right) < slop;
		boolean top = Math.abs(y - frame.top) < slop;
		boolean bottom = Math.abs(y - frame.bottom) < slop;
		// Corners are tested before the inside, so a touch near a corner resizes rather than
		// moves.
		if (top && left) {
			return 1;
		} else if (top && right) {
			return 2;
		} else if (bottom && left) {
			return 3;
		} else if (bottom && right) {
			return 4;
		}
		return frame.contains(x, y) ? 0 : -1;
	}

	/** Moves the dragged corner to (x, y) within the picture; the opposite corner stays. */
	private void resize(RectF image, float x, float y) {
		float min = MIN_SIDE_DP * getResources().getDisplayMetrics().density;
		boolean isLeft = dragMode == 1 || dragMode == 3;
		boolean isTop = dragMode == 1 || dragMode == 2;
		float anchorX = isLeft ? frame.right : frame.left;
		float anchorY = isTop ? frame.bottom : frame.top;
		float maxW = isLeft ? anchorX - image.left : image.right - anchorX;
		float maxH = isTop ? anchorY - image.top : image.bottom - anchorY;
		// The minimum is applied last, so it wins even when the picture leaves less room than
		// that.
		float w = Math.max(min, Math.min(maxW, Math.abs(x - anchorX)));
		float h = Math.max(min, Math.min(maxH, Math.abs(y - anchorY)));
		if (fixedAspectRatio) {
			float ratio = (float) aspectRatioX / aspectRatioY;
			// The height follows from the width. If it no longer fits, the width follows from the
			// capped height: at ratio 2, a width of 300 wants a height of 150, so with maxH 100
			// the frame becomes 200x100.
			h = w / ratio;
			if (h > maxH) {
				h = maxH;
				w = h * ratio;
			}
		}
		// The corner opposite the dragged one stays fixed as the anchor.
		frame.set(isLeft ? anchorX - w : anchorX, isTop ? anchorY - h : anchorY, isLeft ? anchorX
				: anchorX + w, isTop ? anchorY : anchorY + h);
	}
}
