/*
 * Custom-drawn on/off switch built on CheckBox that keeps its own checked field and paints a
 * background bitmap plus a square thumb bitmap. thumbX runs from minX 0 to maxX, the background
 * width minus the thumb width. A drag moves the thumb and then animates it toward one end; a short
 * tap toggles through performClick. Animation steps move the thumb at a density-scaled speed, and
 * reaching an end posts a delayed setChecked, which snaps the state and notifies both listeners.
 */
package com.hs.business_circle.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.hs.business_circle.R;
import com.hs.business_circle.SwitchButtonStyles;

public class UISwitchButton extends CheckBox {
	boolean animating;
	/**
	 * The default size is in pixels, not dp, and fixes the 82:50 aspect ratio used for custom
	 * sizes.
	 */
	private final int maxAlpha = 255, defaultWidth = 82, defaultHeight = 50;
	private int alpha = maxAlpha, clickTimeout, touchSlop;
	private boolean checked = true, nextChecked, broadcasting;
	private float bitmapWidth, bitmapHeight, thumbWidth, startX, thumbX, speed, velocity, animPos, downX, downY, minX,
			maxX;
	private Bitmap bgOnBitmap, bgOffBitmap, thumbNormal, thumbPressed, thumb, background;
	private Paint paint;
	private RectF rect;
	private final float speedDp = 350F;
	private PerformClickRunnable pressRunnable;
	private OnCheckedChangeListener checkedListener, widgetListener;
	private Handler animHandler = new SwitchAnimHandler(this);

	private void setCheckedDelayed(boolean tf) {
		postDelayed(new SetCheckedRunnable(this, tf), 10L);
	}

	// Advances the thumb by one 16 ms frame and settles at either end
	void stepAnimation() {
		// At speed 700 px/s, each step moves animPos by 700 × 0.016 = 11.2 px. From 0 toward maxX
		// = 32 that gives 11.2, 22.4, 33.6, so the third step clamps and settles on.
		long millis = 16L;
		float time = millis / 1000F;
		animPos += velocity * time;
		if (animPos <= minX) {
			resetAnimating();
			animPos = minX;
			setCheckedDelayed(false);
		} else if (animPos >= maxX) {
			resetAnimating();
			animPos = maxX;
			setCheckedDelayed(true);
		}
		thumbX = animPos;
		invalidate();
	}

	private void resetAnimating() {
		animating = false;
	}

	private void startAnimation(boolean checked) {
		animating = true;
		// The target state sets the direction: positive velocity heads for maxX (on), negative for
		// minX (off), starting from the current thumbX.
		velocity = checked ? speed : -speed;
		animPos = thumbX;
		DelayedCheckRunnable runnable = new DelayedCheckRunnable(this);
		runnable.run();
	}

	public UISwitchButton(Context context) {
		this(context, null);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context, attrs);
	}

	public boolean isChecked() {
		return checked;
	}

	private void initResources(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		Resources res = context.getResources();
		// Indexes 0 and 1 of the SwitchButton styleable are read as width and height in pixels;
		// missing or non-positive values fall back to the defaults.
		TypedArray styles = context.obtainStyledAttributes(attrs, SwitchButtonStyles.SwitchButton);
		int width = styles.getDimensionPixelSize(0, 0);
		int height = styles.getDimensionPixelSize(1, 0);
		styles.recycle();
		if (!(width > 0 && height > 0)) {
			width = defaultWidth;
			height = defaultHeight;
		} else {
			// A size off the 82:50 ratio is cut down on its longer side: 200×100 (ratio 2.0)
			// becomes 164×100, and 100×100 becomes 100×60.
			float scale = 82F / 50F;
			float actualScale = (float) width / (float) height;
			if (actualScale > scale)
				width = (int) ((float) height * scale);
			else if (actualScale < scale)
				height = (int) ((float) width / scale);
		}
		// A release counts as a tap only within this time and within touchSlop on both axes.
		clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		bgOnBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_bg_green);
		bgOffBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_bg_white);
		thumbNormal = BitmapFactory.decodeResource(res, R.drawable.switch_btn_normal);
		thumbPressed = BitmapFactory.decodeResource(res, R.drawable.switch_btn_pressed);
		bgOnBitmap = Bitmap.createScaledBitmap(bgOnBitmap, width, height, true);
		bgOffBitmap = Bitmap.createScaledBitmap(bgOffBitmap, width, height, true);
		// The thumb is scaled to a height×height square, so with the default 82×50 size maxX is 82
		// − 50 = 32.
		thumbNormal = Bitmap.createScaledBitmap(thumbNormal, height, height, true);
		thumbPressed = Bitmap.createScaledBitmap(thumbPressed, height, height, true);
		thumb = thumbNormal;
		background = checked ? bgOnBitmap : bgOffBitmap;
		bitmapWidth = bgOnBitmap.getWidth();
		bitmapHeight = bgOnBitmap.getHeight();
		thumbWidth = thumbNormal.getWidth();
		minX = 0.0F;
		maxX = bitmapWidth - thumbWidth;
		thumbX = checked ? maxX : minX;
		speed = (int) (350F * res.getDisplayMetrics().density + 0.5F);
		rect = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
	}

	protected void onDraw(Canvas canvas) {
		// alpha is 255 when enabled and 85 when disabled, so a disabled switch draws at a third of
		// full opacity.
		canvas.saveLayerAlpha(rect, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawBitmap(background, 0.0F, 0.0F, paint);
		canvas.drawBitmap(thumb, thumbX, 0.0F, paint);
		canvas.restore();
	}

	protected void onMeasure(int w, int h) {
		setMeasuredDimension((int) bitmapWidth, (int) bitmapHeight);
	}

	public boolean onTouchEvent(MotionEvent event) // Handle touch events
	{
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		float diffX = Math.abs(x - downX);
		float diffY = Math.abs(y - downY);
		switch (action) {
		case MotionEvent.ACTION_DOWN: // Press
			ViewParent parent = getParent();
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
			downX = x;
			downY = y;
			thumb = thumbPressed;
			startX = checked ? maxX : minX;
			break;
		case MotionEvent.ACTION_MOVE: // Move
			long distance = event.getEventTime() - event.getDownTime(); // Motion
																		// time
			thumbX = startX + event.getX() - downX;
			if (thumbX >= maxX)
				thumbX = maxX;
			if (thumbX <= minX)
				thumbX = minX;
			// The switch aims for on once the thumb passes the centre: with 82×50 that is thumbX >
			// 41 − 25 = 16, half of maxX.
			nextChecked = thumbX > (bitmapWidth / 2.0F - thumbWidth / 2);
			break;
		case MotionEvent.ACTION_UP: // Release
			thumb = thumbNormal;
			long duration = event.getEventTime() - event.getDownTime(); // Press
																		// time
			if (diffY < touchSlop && diffX < touchSlop && duration < clickTimeout) {
				if (pressRunnable == null)
					pressRunnable = new PerformClickRunnable(this);
				if (!post(pressRunnable))
					performClick();
			} else {
				// A drag or long press animates toward nextChecked as left by the last move; a
				// press with no move events reuses the previous value.
				startAnimation(nextChecked);
			}
			break;
		}
		invalidate();
		return isEnabled();
	}

	/**
	 * Does not call super.performClick, so no OnClickListener is invoked; the toggle goes through
	 * the animation.
	 */
	public boolean performClick() {
		boolean checked = !this.checked;
		startAnimation(checked);
		return true;
	}

	public void setChecked(boolean tf) {
		if (checked != tf) {
			checked = tf;
			thumbX = checked ? maxX : minX;
			background = checked ? bgOnBitmap : bgOffBitmap;
			invalidate();
			// The broadcasting guard stops a listener that calls setChecked from causing nested
			// notifications; the nested change is applied but not announced.
			if (!broadcasting) {
				broadcasting = true;
				if (checkedListener != null)
					checkedListener.onCheckedChanged(this, checked);
				if (widgetListener != null)
					widgetListener.onCheckedChanged(this, checked);
				broadcasting = false;
			}
		}
	}

	public void setEnabled(boolean enabled) {
		alpha = enabled ? maxAlpha : maxAlpha / 3;
		super.setEnabled(enabled);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		checkedListener = listener;
	}

	void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
		widgetListener = listener;
	}

	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Queues the runnable as message 1000 on animHandler, one 16 ms frame later.
	 */
	public void postAnimation(Runnable runnable) {
		Message message = new Message();
		message.what = 1000;
		message.obj = runnable;
		animHandler.sendMessageDelayed(message, 16L);
	}
}
