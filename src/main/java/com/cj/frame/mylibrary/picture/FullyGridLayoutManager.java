/*
 * A grid layout manager that works out its own size from its items, so it can report a size when
 * the parent does not fix one. onMeasure walks every position and calls measureItem, which writes
 * a width and a height, margins included, into the reused itemSize array. Along the scroll axis it
 * adds one item size each time a new row or column of span items starts. Across that axis it uses
 * the first item's size. A dimension whose spec is EXACTLY keeps the parent's size.
 */
package com.cj.frame.mylibrary.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据子项尺寸测量自身大小的GridLayoutManager
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public final RecyclerView.State recyclerState = new RecyclerView.State();
    /**
     * Reused on every measureItem call. When a measurement is skipped or throws, it still holds
     * the values from the previous position.
     */
    private int[] itemSize = new int[2];

    /**
     * Measures the view at position 0 as laid out in this RecyclerView, whatever index is passed.
     * It adds margins, writes the result into size and gives the view back to the recycler. Any
     * exception is printed and swallowed, so size is left unchanged.
     */
    private void measureItem(RecyclerView.Recycler recycler, int index, int widthSpec, int heightSpec, int[] size) {
        if (index < recyclerState.getItemCount()) {
            try {
                View itemView = recycler.getViewForPosition(0);
                if (itemView != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    // Child specs subtract this manager's padding from the given specs and follow
                    // the item's own layout width and height.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                    itemView.measure(childWidthSpec, childHeightSpec);
                    size[0] = itemView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    size[1] = itemView.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    // Returned to the recycler so the normal layout pass can reuse the view.
                    recycler.recycleView(itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);
            if (getOrientation() == HORIZONTAL) {
                // Example: vertical, span 3, seven items 100 px tall. Rows start at i = 0, 3 and
                // 6, so height is 300 and width is the first item's width.
                if (i % span == 0) {
                    width = width + itemSize[0];
                }
                if (i == 0) height = itemSize[1];
            } else {
                if (i % span == 0) {
                    height = height + itemSize[1];
                }
                if (i == 0) width = itemSize[0];
            }
        }
        // AT_MOST and UNSPECIFIED both take the summed size as it stands, with no clamp to the
        // parent's limit.
        setMeasuredDimension(widthMode ==  View.MeasureSpec.EXACTLY ? widthSize : width, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }
}
