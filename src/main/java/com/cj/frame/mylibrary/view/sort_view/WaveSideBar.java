/*
 * Vertical index bar of 27 labels that reports which label a finger is over. onTouchEvent maps the
 * touch y to a row, stores it in mChoose, and calls the listener only when the row changes. onDraw
 * reads mChoose to colour and embolden the chosen label and to shift it and its neighbours left.
 * Lifting or cancelling the touch sets mChoose back to -1 and redraws with nothing chosen, without
 * a callback.
 */
package com.cj.frame.mylibrary.view.sort_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 竖排的 A-Z、# 字母索引条；手指按下或滑过某个字母时回调该字母，当前字母高亮并向左凸出
 */
public class WaveSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8dp in pixels: the largest left shift, given only to the chosen label.
     */
    private final float mWaveOffset;
    private OnTouchLetterChangeListener mListener;
    /**
     * -1 means no label is chosen; otherwise this is an index into LETTERS.
     */
    private int mChoose = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mWaveOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All rows share the padded height equally: 540 px with no padding gives 20 px per label.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of ascent plus descent moves the baseline so the middle of the
            // glyphs sits on the row's centre line.
            float baseline = getPaddingTop() + itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? Color.parseColor("#FF3F87FF") : Color.parseColor("#FF666666"));
            mPaint.setFakeBoldText(chosen);
            // 选中的字母与相邻字母依次向左凸出，形成波浪
            int distance = mChoose < 0 ? Integer.MAX_VALUE : Math.abs(i - mChoose);
            // Distances 0, 1 and 2 get all, 2/3 and 1/3 of mWaveOffset. A distance of 3 or more
            // gets nothing, and so does every label when nothing is chosen (distance MAX_VALUE).
            float offset = distance <= 2 ? mWaveOffset * (3 - distance) / 3f : 0f;
            canvas.drawText(LETTERS[i], centerX - offset, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // With 20 px rows, y = 105 gives index 5, "F". The clamp below maps touches above the
        // first row or below the last to "A" or "#".
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A move within the same row neither calls the listener nor redraws.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on DOWN keeps the gesture's later MOVE, UP and CANCEL events
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
