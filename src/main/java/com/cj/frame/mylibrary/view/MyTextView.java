/*
 * Text view that lowers the alpha of its text colour while pressed and restores the colour
 * captured at the press on release or cancel, only while the view is enabled. Every event then
 * continues to TextView's own handling.
 */
package com.cj.frame.mylibrary.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {

    public int drawable = getDrawingCacheBackgroundColor();
    /**
     * Refreshed on each down; before any press it holds the colour read during construction.
     */
    public int color = getCurrentTextColor();

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    color = getCurrentTextColor();
                    // Adds 0x7F to the alpha byte with int wrap-around: an opaque 0xFF333333
                    // becomes 0x7E333333, which draws the text at about half opacity.
                    int alphaOffset = 0x7F000000;
                    int textc = color + alphaOffset;
                    setTextColor(textc);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Restores the colour captured when the press began.
                    setTextColor(color);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

}
