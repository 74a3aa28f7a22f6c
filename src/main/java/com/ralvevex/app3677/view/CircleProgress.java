/*
 * Custom view that animates one circular arc sweeping from 0 to 360 degrees over half a second,
 * drawn as a thin stroke that starts at the bottom of the view and runs clockwise. The animator
 * produces integer sweep angles, which the update listener copies into mProgress before requesting
 * a redraw. onDraw reads only that value and the arc rectangle that onMeasure computes. A listener
 * can be told when the sweep reaches the full circle, and stopAnimation resets the arc to empty.
 */
package com.ralvevex.app3677.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private static final int ANIMATION_DURATION = 500;
    /**
     * 2dp converted to pixels once, when the class loads, from the system display density; at
     * density 3.0 this gives 6 px.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");
    /**
     * Inset of the arc inside its square, equal to four stroke widths, so at density 3.0 the arc
     * sits 24 px in from each side.
     */
    private static final int PADDING = ARC_WIDTH_PX * 4;

    private static final int START_ANGLE = 90;

    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;

    private RectF mArcRect = new RectF();
    private ValueAnimator mProgressAnimator;
    private float mProgress = 0;

    private Paint mCirclePaint;

    private OnAnimationEndListener mOnAnimationEndListener;

    private static int dpToPx(int sizeInDp) {
        return (int) (sizeInDp * Resources.getSystem().getDisplayMetrics().density);
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        // Only the left padding is subtracted from the smaller side, giving the side of a square
        // centred in the view; with a 300x200 view and no padding the side is 200, top is 0 and
        // left is 50.
        int rectDiameter = min - getPaddingLeft();

        // Both halvings are integer divisions, so odd sizes round down before the result becomes a
        // float.
        float top = height / 2 - (rectDiameter / 2);
        float left = width / 2 - (rectDiameter / 2);

        mArcRect.set(left + PADDING, top + PADDING, left + rectDiameter - PADDING, top + rectDiameter - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sweeps mProgress degrees from START_ANGLE without lines to the centre, so 0 draws
        // nothing and 360 draws a full ring.
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    public void startAnimation() {
        // Removes earlier listeners so that repeated starts do not stack duplicate callbacks and
        // redraws.
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Integer) animation.getAnimatedValue();
                // The end callback fires only on a frame whose value is exactly 360, which the
                // animator delivers on its final frame when it runs to completion.
                if (mOnAnimationEndListener != null && mProgress == END_VALUE) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }
                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        // Resets the sweep before cancelling, so the ring disappears on the next draw.
        mProgress = 0;
        invalidate();
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }

    /**
     * Implemented by callers that need to know when the arc has completed a full circle.
     */
    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }
}
