/*
 * A ScrollView that lets horizontal drags reach its children: over one gesture it sums the
 * absolute x and y movement seen by onInterceptTouchEvent. While the x total is larger it declines
 * to intercept; otherwise ScrollView makes the choice.
 */
package com.hs.business_circle.togglebtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义scrollView，左右滑动时不拦截触摸事件，防止scrollView一起上下移动
 *
 *
 */
public class MyScrollView extends ScrollView {

    float lastX;
    float lastY;
    float deltaX;
    float deltaY;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float curX;
        float currY;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts the sums at zero, so movement left over from the previous
                // drag cannot tilt the comparison.
                deltaX = 0;
                deltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();

                break;

            case MotionEvent.ACTION_MOVE:
                curX = ev.getX();
                currY = ev.getY();
                // The totals grow by absolute steps, so back-and-forth motion still counts: moves
                // of (+5,+2) then (-4,+1) give deltaX 9 and deltaY 3, and the event is not
                // intercepted.
                deltaX += Math.abs(curX - lastX);
                deltaY += Math.abs(currY - lastY);
                lastX = curX;
                lastY = currY;
                // 横向滑动为主时不拦截，交给子控件处理
                if (deltaX > deltaY) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
