/*
 * Draws a crop overlay: it darkens everything outside a box that is inset 25 px from the left and
 * right edges and centred vertically, then outlines the box in white. The default flag of -1 makes
 * the box twice as wide as it is tall; any other flag value makes it square. The header value is
 * only stored and returned, and drawing does not use it.
 */
package com.hs.business_circle.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MeipuImageClipView extends View {

	public int header;
	/**
	 * Switches the box shape: -1 gives a 2:1 box and any other value a square one; onDraw reads it
	 * on each redraw.
	 */
	public int flag = -1;

	/**
	 * Horizontal insets in pixels of the box from the left (SX) and right (EX) edges; box width is
	 * w - SX - EX.
	 */
	public final static int SX = 25;
	public final static int EX = 25;

	public MeipuImageClipView(Context context) {
		super(context);
	}

	public MeipuImageClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MeipuImageClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int sx = SX;
		int ex = EX;
		int w = getWidth();
		int h = getHeight();
		Paint paint = new Paint();
		// Alpha 0xAA (170 of 255) gives about two-thirds-opaque black over the area outside the
		// box.
		paint.setColor(0xAA000000);

		// Top of the 2:1 box. For a 720x1280 view the box is 670 wide and 335 tall, so sy = (1280
		// - 335) / 2 = 472 and the box spans y 472 to 807.
		int sy = (h - (w - sx - ex) / 2) / 2;

		if (flag == -1) {
			// 这段代码是用黑色区域去覆盖多余区域
			// 上矩形
			canvas.drawRect(0, 0, w, sy, paint);
			// 左矩形
			canvas.drawRect(0, sy, sx, sy + (w - sx - ex) / 2, paint);
			// 右矩形
			canvas.drawRect(w - ex, sy, w, sy + (w - sx - ex) / 2, paint);
			// 下矩形
			canvas.drawRect(0, sy + (w - sx - ex) / 2, w, h, paint);

			/************************ 画截图框 ************************/
			Paint brushPaint = new Paint();
			brushPaint.setColor(0xFFFFFFFF);
			// STROKE makes the paint draw outlines only; the lines below trace the four edges of
			// the box.
			brushPaint.setStyle(Paint.Style.STROKE);
			brushPaint.setAntiAlias(true);

			canvas.drawLine(sx, sy, w - ex, sy, brushPaint);
			canvas.drawLine(sx, sy, sx, sy + (w - sx - ex) / 2, brushPaint);
			canvas.drawLine(sx, sy + (w - sx - ex) / 2, w - ex, sy
					+ (w - sx - ex) / 2, brushPaint);
			canvas.drawLine(w - ex, sy, w - ex, sy + (w - sx - ex) / 2,
					brushPaint);
			
		} else {
			// 上矩形
			canvas.drawRect(0, 0, w, (h - (w - sx - ex)) / 2, paint);
			// 左矩形
			canvas.drawRect(0, (h - (w - sx - ex)) / 2, sx, (h - (w - sx - ex))
					/ 2 + (w - sx - ex), paint);
			// 右矩形
			canvas.drawRect(w - ex, (h - (w - sx - ex)) / 2, w, (h - (w - sx
					- ex))
					/ 2 + (w - sx - ex), paint);
			// 下矩形
			canvas
					.drawRect(0, (h - (w - sx - ex)) / 2 + (w - sx - ex), w, h,
							paint);

			/************************ 画截图框 ************************/
			Paint brushPaint = new Paint();
			brushPaint.setColor(0xFFFFFFFF);
			brushPaint.setStyle(Paint.Style.STROKE);
			brushPaint.setAntiAlias(true);

			// In square mode the box is as tall as it is wide. For 720x1280 the top is (1280 -
			// 670) / 2 = 305 and the bottom is 975.
			canvas.drawLine(sx, (h - (w - sx - ex)) / 2, w - ex, (h - (w - sx
					- ex))
					/ 2, brushPaint);
			canvas.drawLine(sx, (h - (w - sx - ex)) / 2, sx, (h - (w - sx - ex))
					/ 2 + (w - sx - ex), brushPaint);
			canvas.drawLine(sx, (h - (w - sx - ex)) / 2 + (w - sx - ex)
					, w - ex, (h - (w - sx - ex)) / 2 + (w - sx
							- ex), brushPaint);
			canvas.drawLine(w - ex, (h - (w - sx - ex)) / 2
					, w - ex, (h - (w - sx - ex)) / 2 + (w - sx
							- ex), brushPaint);
		}

	}

	public int getHeader() {
		return header;
	}

	public void setHeader(int header) {
		this.header = header;
	}

}
