/*
 * Button that fades its background to alpha 125 while pressed and brings it back to 255 on release
 * or cancel, unless setTouch(false) has turned this off. It reads the background again on each
 * touch, and every event still goes on to Button's own handling, so clicks work as usual.
 */
package com.cj.frame.mylibrary.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 自定义的Button,可设置
 * 是否点击后透明
 * isTouch
 * 是否点击后有背景色
 * drawable
 */
@SuppressLint("AppCompatCustomView")
public class MyButton extends Button {


    /**
     * Replaced with the current background on each touch, so it follows backgrounds set after
     * construction.
     */
    public Drawable drawable = getBackground();
    private boolean isTouch = true;

    public MyButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouch) {
            drawable = getBackground();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mutate() gives this view its own drawable state, so the alpha does not leak
                    // into other views that share the same background resource.
                    drawable.mutate().setAlpha(125);
                    setBackground(drawable);
                    break;
                // Moves and other actions leave the alpha as it is.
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
        // The flag and the enabled state change together: false disables the button, and true
        // enables it again.
        if (!touch) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
        this.isTouch = touch;
    }


}
