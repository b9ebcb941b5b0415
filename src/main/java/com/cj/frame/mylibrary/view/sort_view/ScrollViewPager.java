/*
 * A ViewPager that records where each touch went down and measures the move against it in both
 * touch callbacks. Moves of more than 50 px vertically or leftward go to ViewPager unchanged. A
 * rightward move of more than 50 px is refused while isCanScroll is false. Every setCurrentItem
 * call is animated.
 */
package com.cj.frame.mylibrary.view.sort_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cj.frame.mylibrary.utils.log.EliudLog;

public class ScrollViewPager extends ViewPager {

    /**
     * x1, y1 hold the down position and x2, y2 the latest move; both touch callbacks share them.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    /**
     * When false, rightward drags past the threshold are declined; set through setScanScroll.
     */
    private boolean isCanScroll = true;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = ev.getX();
            y1 = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            x2 = ev.getX();
            y2 = ev.getY();

            // Vertical and leftward checks come first, so the right-drag block only applies to
            // mostly horizontal moves. Example: down at (100,100), move to (200,40): y1 - y2 = 60,
            // so the move goes to ViewPager.
            if (y1 - y2 > 50) {
                return super.onInterceptTouchEvent(ev);
            } else if (y2 - y1 > 50) {
                return super.onInterceptTouchEvent(ev);
            } else if (x1 - x2 > 50) {
                return super.onInterceptTouchEvent(ev);
            } else if (x2 - x1 > 50) {
                if (isCanScroll) {
                    return super.onInterceptTouchEvent(ev);
                } else {
                    EliudLog.v("onInterceptTouchEvent:", "~~~~~~~~~~2");
                    // Returning false keeps ViewPager from intercepting, so the move stays with
                    // the child view.
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = ev.getX();
            y1 = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            x2 = ev.getX();
            y2 = ev.getY();

            if (y1 - y2 > 50) {
                return super.onTouchEvent(ev);
            } else if (y2 - y1 > 50) {
                return super.onTouchEvent(ev);
            } else if (x1 - x2 > 50) {
                return super.onTouchEvent(ev);
            } else if (x2 - x1 > 50) {
                if (isCanScroll) {
                    return super.onTouchEvent(ev);
                } else {
                    EliudLog.v("onInterceptTouchEvent:", "~~~~~~~~~~1");
                    // Skipping super means ViewPager never handles this move, so it does not drag.
                    return false;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // 始终以平滑滚动切换
        super.setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item) {
        // Same as the two-argument form: the switch is always animated.
        super.setCurrentItem(item, true);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
