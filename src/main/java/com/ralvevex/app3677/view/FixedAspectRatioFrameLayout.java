/*
 * The ratio comes from the XML attributes, which default to 4:3, or from setAspectRatio. onMeasure
 * fits the largest box of that ratio inside the offered size and measures the children with exact
 * specs.
 */
package com.ralvevex.app3677.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralvevex.app3677.R;

/**
 * A FrameLayout that sizes itself to a desired aspect ratio.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        mAspectRatioWidth = a.getInt(R.styleable.FixedAspectRatioFrameLayout_aspect_ratio_width, 4);
        mAspectRatioHeight = a.getInt(R.styleable.FixedAspectRatioFrameLayout_aspect_ratio_height, 3);
        // Recycling hands the TypedArray back, so both values have to be read before this call.
        a.recycle();
    }

    public void setAspectRatio(int width, int height) {
        mAspectRatioWidth = width;
        mAspectRatioHeight = height;
        // Starts a new measure pass so that the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only the spec sizes are used, not their modes, and integer math truncates: width 1000 at
        // 4:3 gives 750. A ratio width of 0 makes this division throw ArithmeticException.
        int calculatedHeight = width * mAspectRatioHeight / mAspectRatioWidth;

        // When the derived height does not fit, the width shrinks instead: 1000x600 at 4:3 gives
        // 750, which is more than 600, so the width becomes 800 and the height stays 600.
        if (calculatedHeight > height) {
            width = mAspectRatioWidth * height / mAspectRatioHeight;
        } else {
            height = calculatedHeight;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
