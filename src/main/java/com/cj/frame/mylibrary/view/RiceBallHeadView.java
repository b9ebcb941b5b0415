/*
 * Draws a ring progress indicator: a full background circle with a coloured arc on top that starts
 * at the top and sweeps clockwise. setStartAnim animates the sweep linearly from 0 to progress
 * over total times 360 degrees in 1.2 seconds. Each frame stores the angle, reports it as a
 * percentage string to the listener if one is set, and redraws. Radius, stroke width and both
 * colours come from XML attributes read in the constructor before the paints are built, and
 * detaching the view cancels any running animation.
 */
package com.cj.frame.mylibrary.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cj.frame.mylibrary.R;

public class RiceBallHeadView extends View {

    private Paint mCirclePaint;

    /**
     * Falls back to 130 px when the attribute is absent; it sets the ring radius.
     */
    private float mRadius;//半径
    private float mStrokeWidth;//画笔宽度
    private int mRingColor;//圆环颜色
    private int mBgRingColor;//背景圆环颜色
    private int mTotalProgress; //总进度

    private Paint mRingPaint;//圆环画笔

    private int mXCenter;
    private int mYCenter;
    private float mScale;
    private ProgressListener listener;
    private float mRingRadius;

    private ValueAnimator valueAnimator;
    private Paint mBgRingPaint;
    /**
     * Current sweep in whole degrees, from 0 up to the animation's target angle.
     */
    private int mProgress = 0;

    public RiceBallHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read first because initVariable copies the colours and stroke width into
        // the paints.
        initAttrs(context, attrs);
        initVariable();
    }

    private void updateProgress(ValueAnimator valueAnimator) {
        // Example: an animated value of 180.6 stores a sweep of 180 and reports (int) 50.17, so
        // the listener gets 50%.
        float value = (float) valueAnimator.getAnimatedValue();
        mProgress = (int) value;
        if (listener != null) {
            int percent = (int) ((value / 360) * 100);
            listener.onProgress(percent + "%");
        }
        invalidate();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RiceBallHeadView, 0,
                0);

        mRadius = typedArray.getDimension(R.styleable.RiceBallHeadView_radius, 130f);
        mStrokeWidth = typedArray.getDimension(R.styleable.RiceBallHeadView_strokeWidth, 10);
        mRingColor = typedArray.getColor(R.styleable.RiceBallHeadView_ringColor, -0x626E1);
        mBgRingColor = typedArray.getColor(R.styleable.RiceBallHeadView_ringColorO, -0x626E1);
        mRingRadius = mRadius;
        // Returns the array to the theme's pool; all reads have to come before this.
        typedArray.recycle();
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);

        mBgRingPaint = new Paint();
        mBgRingPaint.setAntiAlias(true);
        mBgRingPaint.setColor(mBgRingColor);
        mBgRingPaint.setStyle(Paint.Style.STROKE);
        mBgRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgRingPaint.setStrokeWidth(mStrokeWidth);


        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * Cancelling stops the update callbacks from invalidating a view that has left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Taken again on every draw, so the ring stays centred after size changes.
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;

        if (mProgress >= 0) {
            RectF oval = new RectF();
            oval.left = mXCenter - mRingRadius;
            oval.top = mYCenter - mRingRadius;
            // Works out to centre plus radius; for a centre of 200 and a radius of 130 the oval
            // spans 70 to 330.
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            canvas.drawArc(oval, 0, 360, false, mBgRingPaint);
            // Drawn after the full circle so the arc sits on top; 270 degrees is twelve o'clock,
            // and positive sweeps go clockwise.
            canvas.drawArc(oval, 270, mProgress, false, mRingPaint);
        }

    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setStartAnim(float progress, float total) {
        //创建从0到目标角度的进度动画
        float targetAngle = (progress / total) * 360;
        // Stops any earlier animation, so only one animator writes mProgress.
        if (valueAnimator != null) valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofFloat(0f, targetAngle);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener((ValueAnimator animation) -> {
            updateProgress(animation);
        });
        valueAnimator.setDuration(1200);
        valueAnimator.start();
    }

    public interface ProgressListener {
        void onProgress(String progress);
    }
}
