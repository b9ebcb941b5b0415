/*
 * Two visibility checks: one asks whether an adapter position lies between a RecyclerView's first
 * and last visible positions, the other whether a view's top edge is unclipped.
 */
package com.cj.frame.mylibrary.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.cj.frame.mylibrary.utils.log.EliudLog;

public class RecylerViewUtils {
    /**
     * Only linear-style layout managers are read; for any other manager both bounds stay 0, so
     * only position 0 counts as visible. With nothing visible, the library reports
     * RecyclerView.NO_POSITION (-1) for both.
     */
    public static  boolean isVisibleLocal(RecyclerView recyclerView, int attachPositi){
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstItemPosition=0;
        int lastItemPosition =0;

        if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager=(LinearLayoutManager) layoutManager;
            firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        // GridLayoutManager extends LinearLayoutManager, so a grid manager already matched the
        // check above and the same two positions are read again.
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager=(GridLayoutManager) layoutManager;
            firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            lastItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        }


        EliudLog.e("isVisibleLocal",firstItemPosition+"---"+lastItemPosition);
        // Both bounds are inclusive: first 3 and last 7 accept positions 3 through 7.
        if (attachPositi >= firstItemPosition && attachPositi <= lastItemPosition) {
            //判断子项是否在这个位置上
            return true;
        } else return false;
    }

    public  static boolean isVisibleLocal(View view){
        Rect localVisibleRect = new Rect();
        // Fills the rect in the view's own coordinates, so top is 0 only when the upper edge is
        // not cut off; with the top 30 pixels scrolled out of sight, top is 30 and the result is
        // false.
        view.getLocalVisibleRect(localVisibleRect);
        if(localVisibleRect.top==0){
            return true;
        }else {
            return false;
        }
    }


}
