/*
 * Draws a translucent dark overlay with a clear window outlined in white. The window leaves 50 px
 * on each side, is half the remaining width tall, is centred vertically on the screen size taken
 * from BCApplication, and is shifted up by header. Four filled rectangles cover the areas above,
 * left of, right of and below it, then a stroked white rectangle outlines it. E.g. with a
 * 1080x1920 screen and header 0, the window is (1080−100)/2 = 490 tall, its top is (1920−490)/2 =
 * 715, so it spans x 50–1030 and y 715–1205.
 */
package com.hs.business_circle.meipu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hs.business_circle.BCApplication;

public class MeipuPaintView extends View {
     /**
      * Pixels subtracted from every y coordinate in onDraw, moving the window and shading upward.
      */
     public int header;
	public MeipuPaintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MeipuPaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeipuPaintView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int headerVar=getHeader();
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#aa000000"));
		int screenWidth=BCApplication.getInstance().screenWidth;
		int screenHeight=BCApplication.getInstance().screenHeight;
		canvas.drawRect(0, 0, screenWidth, (screenHeight-(screenWidth-100)/2)/2-headerVar, paint);
		canvas.drawRect(0, (screenHeight-(screenWidth-100)/2)/2-headerVar, 50, (screenHeight-(screenWidth-100)/2)/2+(screenWidth-100)/2-headerVar, paint);
		canvas.drawRect(screenWidth-50, (screenHeight-(screenWidth-100)/2)/2-headerVar, screenWidth, (screenHeight-(screenWidth-100)/2)/2+(screenWidth-100)/2-headerVar, paint);
		canvas.drawRect(0, (screenHeight-(screenWidth-100)/2)/2+(screenWidth-100)/2-headerVar, screenWidth,screenHeight-headerVar, paint);
		Paint paint2 = new Paint();
		paint2.setColor(Color.WHITE);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setAntiAlias(true);
		canvas.drawRect(50, (screenHeight-(screenWidth-100)/2)/2-headerVar, screenWidth-50, (screenHeight-(screenWidth-100)/2)/2+(screenWidth-100)/2-headerVar, paint2);
	}

	public int getHeader() {
		return header;
	}

	public void setHeader(int header) {
		this.header = header;
	}
	
}
