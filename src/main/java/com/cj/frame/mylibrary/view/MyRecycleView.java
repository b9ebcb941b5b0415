/*
 * RecyclerView that remembers the y coordinate, relative to itself, of the latest finger-down,
 * which callers read through getTouchPointY. It records the coordinate in onInterceptTouchEvent,
 * which sees the down before any child does, and returns the super result unchanged, so scrolling
 * and child touches behave as usual.
 */
package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义的RecycleView，记录按下时的Y坐标
 */
public class MyRecycleView extends RecyclerView {

    /**
     * Truncated to int, so 123.7 is stored as 123; it stays 0 until the first down.
     */
    private int mFirstY;

    public int getTouchPointY() {
        return mFirstY;
    }

    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mFirstY = (int) e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }
}
