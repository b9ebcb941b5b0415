/*
 * Draws a TextView's left drawable and its text shifted right so the pair sits centered in the
 * space between the paddings.
 */
package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 左侧图标与文字作为一个整体水平居中显示的 TextView
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            // Example: width 300 and paddings of 10 leave 280; a 24px icon, 8px gap and 100px of
            // text make 132, so the canvas moves 74px right.
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            // save and restore confine the shift to this draw, so later drawing on the canvas is
            // not moved.
            canvas.save();
            canvas.translate((available - contentWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
