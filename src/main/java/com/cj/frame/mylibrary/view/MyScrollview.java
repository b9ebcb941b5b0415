/*
 * ScrollView that takes a gesture away from its children once the finger has moved vertically more
 * than the system touch slop from where it went down. It uses raw screen coordinates, so the
 * scroll offset does not affect the check. Smaller moves fall through to ScrollView's own
 * interception.
 */
package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * scrllview中不响应子控件的事件
 */
public class MyScrollview extends ScrollView {

    /**
     * Set by every constructor from ViewConfiguration, in pixels for this display.
     */
    private int mTouchSlop;
    private int downX;
    private int downY;

    public MyScrollview(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Example: with a slop of 8 and a down at raw y 400, a move to 409 gives 9 > 8 and
                // returns true, so later events go to this ScrollView and the child receives a
                // cancel.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
