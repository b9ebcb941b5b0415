/*
 * A RecyclerView with nested scrolling turned off, so it does not hand scroll events on to a
 * scrolling parent.
 */
package com.cj.frame.mylibrary.view.recylerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在另一个列表（头部）里的 RecyclerView：不参与嵌套滑动，由外层列表滚动
 */
public class CofferRecycleView extends RecyclerView {

    public CofferRecycleView(Context context) {
        this(context, null);
    }

    public CofferRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CofferRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so nested scrolling is off however the view is created.
        setNestedScrollingEnabled(false);
    }
}
