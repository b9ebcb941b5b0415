/*
 * Relative layout that dims its background to alpha 125 while pressed and restores 255 on release
 * or cancel, if isTouch is set and a background existed at construction. RelativeLayout's own
 * touch handling always runs afterwards.
 */
package com.cj.frame.mylibrary.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 自定义的相对布局，点击后透明
 */
public class MyRelativeLayout extends RelativeLayout {


    /**
     * Taken once, after the super constructor has applied the XML background; a background swapped
     * in later is not faded.
     */
    public Drawable drawable = getBackground();
    private boolean isTouch = true;

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no background was captured, nothing is faded and the event passes on.
        if (isTouch && drawable != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mutate() gives this view its own drawable state, so the alpha does not reach
                    // other views using the same resource.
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
        // Keeps the enabled state in step with the flag: false disables the layout, and true
        // enables it.
        if (!touch) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
        this.isTouch = touch;
    }


}
