/*
 * Frame layout that dims its background to alpha 125 while pressed and restores 255 on release or
 * cancel, as long as isTouch is set. The background is captured once when the view is built, and
 * every event still reaches FrameLayout's own handling.
 */
package com.cj.frame.mylibrary.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 自定义的帧布局，点击后透明
 */
public class MyFrameLayout extends FrameLayout {


    /**
     * Captured by the field initializer, which runs after the super constructor has applied the
     * XML background; a background set later is not seen here.
     */
    public Drawable drawable = getBackground();
    private boolean isTouch = true;

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no background captured, touches go straight to the layout's own handling.
        if (isTouch && drawable != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mutate() keeps the alpha change from reaching other views that share this
                    // background's state.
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
        // Turning the effect off also disables the layout, and turning it on enables it again.
        if (!touch) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
        this.isTouch = touch;
    }


}
