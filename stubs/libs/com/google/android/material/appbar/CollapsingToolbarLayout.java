// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout: a FrameLayout that keeps
// a title and, while the title is enabled, draws it at its bottom start in the expanded typeface.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mTitle;
    private boolean mTitleEnabled = true;
    private Typeface mCollapsedTypeface;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitlePaint.setColor(Color.WHITE);
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
    }

    public CharSequence getTitle() {
        return mTitleEnabled ? mTitle : null;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        invalidate();
    }

    public void setTitleEnabled(boolean enabled) {
        mTitleEnabled = enabled;
        invalidate();
    }

    public void setCollapsedTitleTypeface(Typeface typeface) {
        mCollapsedTypeface = typeface;
    }

    public void setExpandedTitleTypeface(Typeface typeface) {
        mTitlePaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTitleEnabled && mTitle != null) {
            float margin = mTitlePaint.getTextSize();
            canvas.drawText(mTitle, 0, mTitle.length(), margin, getHeight() - margin, mTitlePaint);
        }
    }
}
