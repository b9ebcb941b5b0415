/*
 * Linear layout that fades its background to alpha 125 while pressed and restores 255 on release
 * or cancel, while isTouch is true. The background is captured once, at construction, and the
 * event always goes on to LinearLayout's own touch handling afterwards.
 */
package com.cj.frame.mylibrary.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义的线性布局，点击后透明
 */
public class MyLinearLayout extends LinearLayout {


    /**
     * Filled in after the super constructor has applied any XML background; later setBackground
     * calls do not update it.
     */
    public Drawable drawable = getBackground();
    private boolean isTouch = true;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A layout without a background skips the fade entirely.
        if (isTouch && drawable != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mutate() keeps this alpha to this view instead of sharing it with the same
                    // resource elsewhere.
                    drawable.mutate().setAlpha(125);
                    setBackground(drawable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    drawable.mutate().setAlpha(255);
                    setBackground(drawable);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * 设置是否要切换点击色，例如颜色透明度
     *
     * @param touch
     */
    public void setTouch(boolean touch) {
        // false both disables the layout and stops the fade; true reverses both.
        if (!touch) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
        this.isTouch = touch;
    }


}
