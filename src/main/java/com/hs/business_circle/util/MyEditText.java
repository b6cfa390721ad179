/*
 * An EditText that decides whether a drag belongs to itself or to its parent, judging by how far
 * the finger has moved along each axis. ACTION_DOWN resets the totals. Each ACTION_MOVE stops the
 * parent from intercepting and adds up the travel; once horizontal travel exceeds vertical, the
 * field stops consuming the event. ACTION_UP lets the parent intercept again.
 */
package com.hs.business_circle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyEditText(Context context) {
		super(context);
		
	}
	/**
	 * Last touch point and total absolute travel on each axis since the latest ACTION_DOWN; kept
	 * across calls.
	 */
	float xLast , yLast , xDistance, yDistance ;
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false ;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN: 
			xDistance =yDistance  = 0f;
			xLast = event.getX();
			yLast = event.getY();
			break ;
		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			float curX = event.getX() ;
			float curY = event.getY() ;
			
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX ;
			yLast  = curY ;
			
			//如果x轴滑动large y轴 ，不屏蔽事件
			if(xDistance> yDistance) {
				// Returning false skips super.onTouchEvent. For example, steps of (5,2) then (4,1)
				// give xDistance 9 and yDistance 3, so the field no longer consumes this gesture.
				return false ;
			}
			
			break ;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break ;
		}
		flag = super.onTouchEvent(event);
		
		return flag;
	}
}
