/*
 * Image view that dims its image to alpha 125 while pressed and restores 255 on release or cancel.
 * It has no switch to turn this off, and each event goes on to ImageView's own handling.
 */
package com.cj.frame.mylibrary.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 自定义的ImageView，点击后透明
 */
@SuppressLint("AppCompatCustomView")
public class MyImageView extends ImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read again on each event, so an image set later is faded too.
        Drawable drawable = getDrawable();
        // With no image there is nothing to fade, and the touch goes straight to super.
        if (drawable == null)
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mutate() stops the alpha from reaching other views that share the same image
                // resource.
                drawable.mutate().setAlpha(125);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawable.mutate().setAlpha(255);
                break;
        }
        // Runs for every action, moves included, and hands the same drawable back to the view.
        setImageDrawable(drawable);
        return super.onTouchEvent(event);
    }


}
