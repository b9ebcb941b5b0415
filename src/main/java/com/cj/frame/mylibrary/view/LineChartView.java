/*
 * Draws a seven-point line chart with three horizontal gridlines, Y labels for zero, mid and full
 * scale, and day labels under the columns, and reveals the line with a dash animation. setValue
 * parses the amounts into one, sets the scale and starts an ObjectAnimator on the phase property.
 * Each onDraw recomputes the layout from the measured size, lets drawXtext fill onePoint with the
 * node positions, and then strokes a path through them. setPhase turns the phase into a dash
 * effect on mLinePaint and redraws. Once the phase reaches 1, value texts and node circles appear
 * too.
 */
package com.cj.frame.mylibrary.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.cj.frame.mylibrary.bean.LineChartValueBean;
import com.cj.frame.mylibrary.utils.ArithUtils;
import com.cj.frame.mylibrary.utils.DensityUtils;

import java.util.Arrays;
import java.util.List;

public class LineChartView extends View {
    private float mTextSize;
    public Paint mPaint;
    public Paint mLinePaint;
    /**
     * Rows given to setValue; drawing reads only getTime from them, one bottom label per column
     * with a 日 suffix.
     */
    private List<LineChartValueBean> card_data;
    public int width;
    public int height;

    /**
     * Length of the polyline measured in the latest onDraw; setPhase sizes the dash pattern from
     * it so that the reveal spans the whole line.
     */
    public float length;
    public float toLeftX;
    public float toRightX;
    /**
     * Pixel y of the baseline at 5/6 of the height, where a value of 0 is plotted.
     */
    public float y;
    /**
     * Set when the phase reaches 1 and cleared by setValue; while false only the line is drawn,
     * without value texts or node circles.
     */
    private boolean animalEnd;
    private float indicatorX = -10;
    private float indicatorY = -10;

    private String cValue = "";

    /**
     * Dash on and off are both the full length, and the offset moves from L to 0. For L = 300:
     * phase 0 gives offset 300, which starts inside the gap, so nothing shows; phase 0.5 shows the
     * first 150 px; phase 1 shows the whole line.
     */
    private static PathEffect createPathEffect(float pathLength,
                                               float phase) {
        return new DashPathEffect(new float[]{pathLength, pathLength},
                pathLength - phase * pathLength);
    }

    /**
     * Value at the top gridline; nodes are scaled against it.
     */
    private double maxYheight = 10;
    private double minYheight = 5;
    /**
     * The seven plotted values; slots past the end of the data stay 0 after setValue.
     */
    private double[] one = {0, 0, 0, 0, 0, 0, 0};//一号值
    private double[] two = {0, 0, 0, 0, 0, 0, 0};//二号值
    private double[] three = {0, 0, 0, 0, 0, 0, 0};//三号值
    /**
     * Row 0 holds the x and row 1 the y of each node; drawXtext rewrites them on every draw.
     */
    private double[][] onePoint = new double[2][7];
    private double[][] twoPoint = new double[2][7];
    private double[][] threePoint = new double[2][7];


    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Builds each paint only once: mPaint fills text, circles and gridlines, and mLinePaint
     * strokes the polyline 4 dp wide with round joins.
     */
    private void initPaint(Context context) {
        mTextSize = DensityUtils.piWPx(getContext(), 24);
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setDither(true);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setTextSize(mTextSize);
        }
        if (mLinePaint == null) {
            mLinePaint = new Paint();
            mLinePaint.setDither(true);
            mLinePaint.setAntiAlias(true);
            mLinePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 4));
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeJoin(Paint.Join.ROUND);
            mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        }

    }

    public void StartDrawColumn() {
        // ObjectAnimator turns the property name phase into calls to setPhase, from 0 to 1 over
        // two seconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        animator.setDuration(2000L);
        animator.start();
    }


    /*** 绘制曲线并启动动画 */
    public void drawColumn(Canvas canvas, Paint paint) {
        // Builds the same path through onePoint that onDraw builds, draws it, and starts a
        // three-second phase animation.
        Path path = new Path();
        mLinePaint.setColor(Color.parseColor("#66FF7748"));
        path.moveTo((float) onePoint[0][0], (float) onePoint[1][0]);
        for (int i = 1; i < 7; i++) {
            path.lineTo((float) onePoint[0][i], (float) onePoint[1][i]);
        }
        PathMeasure pathMeasure = new PathMeasure(path, false);
        length = pathMeasure.getLength();
        canvas.drawPath(path, mLinePaint);

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        animator.setDuration(3000L);
        animator.start();

    }

    /**
     * 绘制当前选中值的指示圆点和文字
     */
    private void drawIndicator(Canvas canvas, Paint paint) {
        // Draws nothing while cValue is empty; otherwise a filled dot with the text centred above
        // it.
        if (!TextUtils.isEmpty(cValue)) {
            paint.setColor(Color.parseColor("#DD870D"));
            canvas.drawCircle(indicatorX, indicatorY, DensityUtils.dp2px(getContext(), 8), paint);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(cValue, indicatorX, indicatorY - DensityUtils.piWPx(getContext(), 25), paint);
        }
    }

    /**
     * 绘制X底部坐标轴
     */
    private void drawXAxis(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#F2F2F2"));
        paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));
        paint.setAntiAlias(true);
        // Integer division places the lines; for a height of 601 they fall at 500, 300 and 100,
        // level with the three Y labels.
        canvas.drawLine(toLeftX, height * 5 / 6, toRightX, height * 5 / 6, paint);
        canvas.drawLine(toLeftX, height * 3 / 6, toRightX, height * 3 / 6, paint);
        canvas.drawLine(toLeftX, height * 1 / 6, toRightX, height * 1 / 6, paint);
    }

    /**
     * 绘制X底部坐标文字
     */
    private void drawXtext(Canvas canvas, Paint paint) {

        // The space left for the nodes; six gaps separate seven nodes. If it comes to 600, each
        // gap is 100 and the nodes sit 0 to 600 px right of the first x.
        float mTextSizeW = width - DensityUtils.piWPx(getContext(), 198);
        float distanceW = mTextSizeW / 6;
        //计算各节点坐标
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 7; i++) {
            onePoint[0][i] = DensityUtils.piWPx(getContext(), 125) + distanceW * i;
            // Example: height 600 gives y = 500; with a max of 10, a value of 5 lands at 500 - 0.5
            // * 400 = 300, the middle gridline, and 10 lands on the top line at 100.
            onePoint[1][i] = y - (one[i] / maxYheight) * height * 4 / 6;
            if (animalEnd) {
                //出现数字
                paint.setColor(Color.parseColor("#FF7748"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                canvas.drawText("" + one[i], (float) onePoint[0][i], (float) onePoint[1][i] - DensityUtils.dp2px(getContext(), 10), paint);
                paint.setTypeface(Typeface.DEFAULT);
                //出现节点圆圈
                canvas.drawCircle((float) onePoint[0][i], (float) onePoint[1][i], DensityUtils.dp2px(getContext(), 4), paint);
            }
        }


        paint.setColor(Color.parseColor("#999999"));
        //绘制底部文字
        if (card_data != null && card_data.size() > 0) {
            for (int i = 0; i < card_data.size(); i++) {
                float[] points = new float[2];
                points[0] = DensityUtils.piWPx(getContext(), 125) + distanceW * i;
                // height / 12 is half of the bottom sixth, so the labels sit centred in the band
                // under the baseline.
                points[1] = height * 5 / 6 + height / 12 + paint.getTextSize() / 2;
                canvas.drawText(card_data.get(i).getTime() + "日", points[0], points[1], paint);
            }
        }

    }

    /**
     * 绘制Y坐标文字
     */
    private void drawYTextValue(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#999999"));
        // Right alignment ends each label at a fixed gap left of the gridlines; the doubles print
        // with a decimal, so 10 reads 10.0.
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(maxYheight + "", toLeftX - DensityUtils.piWPx(getContext(), 24), height * 1 / 6, paint);
        canvas.drawText(minYheight + "", toLeftX - DensityUtils.piWPx(getContext(), 24), height * 3 / 6, paint);
        canvas.drawText("0", toLeftX - DensityUtils.piWPx(getContext(), 24), height * 5 / 6, paint);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Read on every frame, so the layout follows size changes.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        //绘制底部直线
        toLeftX = DensityUtils.piWPx(getContext(), 98);
        toRightX = width - DensityUtils.piWPx(getContext(), 50);
        y = height * 5 / 6;

        // mPaint is shared, so every helper sets its own colour and alignment. drawXtext has to
        // run before the path is built, because it fills onePoint for the current size and values.
        drawXAxis(canvas, mPaint);
        //绘制底部文字
        drawXtext(canvas, mPaint);
        //绘制y坐标文字
        drawYTextValue(canvas, mPaint);

//        绘制连线
        Path path = new Path();
        mLinePaint.setColor(Color.parseColor("#66FF7748"));
        path.moveTo((float) onePoint[0][0], (float) onePoint[1][0]);
        for (int i = 1; i < 7; i++) {
            path.lineTo((float) onePoint[0][i], (float) onePoint[1][i]);
        }
        PathMeasure pathMeasure = new PathMeasure(path, false);
        length = pathMeasure.getLength();
        // How much of this path shows depends on the dash effect that setPhase last set on
        // mLinePaint.
        canvas.drawPath(path, mLinePaint);


    }

    //    属性动画 phase 使用的setter函数
    public void setPhase(float phase) {
        Log.d("pathview", "setPhase called with:" + phase + "--->" + length);
        mLinePaint.setPathEffect(createPathEffect(length, phase));
        // The animator's final value is exactly 1.0f, so this marks the end of the animation.
        if (phase == 1) {
            animalEnd = true;
        }
        invalidate();
    }

    public void setValue(List<LineChartValueBean> data, int max) {
        this.card_data = data;
        maxYheight = max;
        minYheight = ArithUtils.div(maxYheight, 2);
        Arrays.fill(one, 0);
        for (int i = 0; i < data.size(); i++) {
            String money = data.get(i).getMoney();
            // Thousands separators are removed before parsing, so 1,234.50 becomes 1234.5.
            if (money.contains(","))
                money = money.replaceAll(",", "");
            one[i] = Double.parseDouble(money);
        }
        // Hides the value labels again and replays the reveal for the new data.
        animalEnd = false;
        StartDrawColumn();
    }


}
