/*
 * Draws letter group titles for a RecyclerView whose rows map to the SortModel entries in mData,
 * after mHeaderNum leading rows. getItemOffsets reserves mTitleHeight pixels above each row that
 * starts a letter group, and onDraw paints a title into that gap. onDrawOver paints the current
 * group's title pinned at the top, and pushes it up as the next group's first row arrives. All
 * three steps use isGroupFirst, so rows of one letter must sit next to each other in mData.
 */
package com.cj.frame.mylibrary.view.sort_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 按首字母分组的列表：每组第一项上方画字母标题，并把当前组的标题悬停在顶部
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TITLE_BG = Color.parseColor("#FFF2F2F2");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#FF999999");

    /**
     * This is the caller's list itself, not a copy. It is read on every layout and draw, so it
     * must match the adapter's data in order and size.
     */
    private final List<SortModel> mData;
    private final Paint mPaint;
    /**
     * Reused by drawTitle to measure the letter on every draw without allocating a new Rect.
     */
    private final Rect mBounds = new Rect();
    private final int mTitleTextPadding;
    private int mTitleHeight;
    /** 列表头部的条数，数据下标 = 适配器位置 - mHeaderNum */
    private int mHeaderNum;

    public TitleItemDecoration(Context context, List<SortModel> data) {
        mData = data;
        // 30dp converted to pixels; at density 2 this is 60 px.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTitleTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * Takes pixels, not dp. getItemOffsets and both draw passes read it, so gaps already laid out
     * keep their old size until the next layout.
     */
    public void setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }

    public void setHeaderNum(int headerNum) {
        mHeaderNum = headerNum;
    }

    private String letterAt(int index) {
        return mData.get(index).getLetters();
    }

    /** 是否为所在字母组的第一项 */
    private boolean isGroupFirst(int index) {
        // Compares only with the previous entry: letters A, A, B give group starts at 0 and 2.
        // Letters must be non-null, since equals is called on them.
        return index == 0 || !letterAt(index).equals(letterAt(index - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed; like header
        // rows, that gives a negative index and no gap. Rows past the end of mData fail the upper
        // bound.
        int index = parent.getChildAdapterPosition(view) - mHeaderNum;
        if (index >= 0 && index < mData.size() && isGroupFirst(index)) {
            // Only the top offset is set; rows in the middle of a group keep a zero rectangle.
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - mHeaderNum;
            if (index >= 0 && index < mData.size() && isGroupFirst(index)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The gap from getItemOffsets lies above the child's top margin, so the title ends
                // there and starts mTitleHeight higher.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, letterAt(index));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first attached child is taken as the topmost visible row, so its letter names the
        // pinned title.
        View first = parent.getChildAt(0);
        int index = parent.getChildAdapterPosition(first) - mHeaderNum;
        if (index < 0 || index >= mData.size()) {
            return;
        }
        String letter = letterAt(index);
        int top = parent.getPaddingTop();
        boolean translated = false;
        // 下一组的标题顶上来时，把当前悬停的标题推出去
        if (index + 1 < mData.size() && !letter.equals(letterAt(index + 1))
                && first.getBottom() < top + mTitleHeight) {
            // save and restore keep the translate from affecting anything drawn on the canvas
            // afterwards.
            c.save();
            // The shift is the negative overlap. With a 60 px title, top padding 0 and the group's
            // last row ending at 40 px, the shift is 40 - 0 - 60 = -20, so the title is drawn 20
            // px higher.
            c.translate(0, first.getBottom() - top - mTitleHeight);
            translated = true;
        }
        // Drawn in onDrawOver so it covers the rows scrolling beneath it.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, letter);
        if (translated) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, String letter) {
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
        // The baseline is top + (height + text height) / 2. With a 60 px title and 20 px text
        // bounds that is top + 40, which puts the glyphs roughly in the middle of the title.
        c.drawText(letter, left + mTitleTextPadding, top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }
}
