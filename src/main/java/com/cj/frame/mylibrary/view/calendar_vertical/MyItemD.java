/*
 * Paints a sticky month band over the top of the calendar list after the children are drawn. Each
 * pass reads the month of the first visible child and finds the first visible month header row. If
 * that header belongs to a later month and has risen into the band, the band shifts up by the
 * overlap, so the new header pushes the old label out. The band is filled light grey and the month
 * text is centered in it.
 */
package com.cj.frame.mylibrary.view.calendar_vertical;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.utils.DensityUtils;

public class MyItemD extends RecyclerView.ItemDecoration {
    public Paint paint = new Paint();
    public Paint colorPaint = new Paint();
    public Paint linePaint = new Paint();

    public MyItemD() {
        paint.setColor(Color.parseColor("#F2F2F2"));
        paint.setStyle(Paint.Style.FILL);
        colorPaint.setColor(Color.parseColor("#666666"));
        colorPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#FF7748"));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Nothing to draw without children, and getChildAt(0) below needs one.
        if (parent.getChildCount() <= 0) return;//返回
        // Band height is 30 dp rounded to pixels, e.g. 60 px at density 2.0.
        int itemDecorationHeight = (int) (30 * parent.getContext().getResources().getDisplayMetrics().density + 0.5f);
        // The cast requires the parent's adapter to be a CalendarAdapter.
        CalendarVerticalView.CalendarAdapter calendarAdapter = (CalendarVerticalView.CalendarAdapter) parent.getAdapter();
        View view = parent.getChildAt(0);//第一个view
        //第一次加入的就是第一个month数据
        String topMonth = calendarAdapter.data.get(parent.getChildAdapterPosition(view)).getMonthStr();
        String monthSuspension = "";
        //-------------------
        // 假如手指向上拖动 月份顶部itemview慢慢上移到 有一个item慢慢出现
        // 页面上有多个dateitem 显示月份的 就一个 只有一个 之间有2个item 当最下面一个itemview Top<itemDecorationHeight;则view慢慢上移 用向上移的view套model得到 执行矩形的top left right buttom
        //-------------------
        int top = 0;
        // Finds the first month header among visible children; when it is the top child itself,
        // its month equals topMonth and the band is not shifted.
        for (int a = 0; a < parent.getChildCount(); a++) {
            View itemView = parent.getChildAt(a);
            if (DateBean.item_type_month == parent.getChildViewHolder(itemView).getItemViewType()) {
                monthSuspension = calendarAdapter.data.get(parent.getChildAdapterPosition(itemView)).getMonthStr();
                top = itemView.getTop();
                break;
            }
        }
        int topOffset = 0;
        //第一个view的month != 有month属性的itemview 且 在移动的过程中的getTop()到了month的高度后上移
        if (!monthSuspension.isEmpty() && !monthSuspension.equals(topMonth) && (top < itemDecorationHeight)) {
            // E.g. with a 60 px band and the next header's top at 20, the offset is -40, so the
            // band spans -40 to 20 and ends where the header begins.
            topOffset -= itemDecorationHeight - top;
        }
        c.drawRect(parent.getLeft(), topOffset, parent.getRight(), topOffset + itemDecorationHeight, paint);//开始绘制 向下
        colorPaint.setTextAlign(Paint.Align.CENTER);
        colorPaint.setTextSize(DensityUtils.sp2px(parent.getContext(), 14));
        // The baseline sits at half of band height plus 0.9 of the text size, which roughly
        // centers the glyphs; e.g. a 60 px band with 40 px text puts it at 48.
        c.drawText(topMonth, parent.getRight() / 2, (float) (topOffset + (itemDecorationHeight + colorPaint.getTextSize() * 0.9) / 2.0), colorPaint);
    }
}
