// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout: a FrameLayout that keeps
// a title and, while the title is enabled, shows it at its bottom start in the expanded typeface.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The collapsed typeface is only stored and the title never shrinks, unlike the material layout,
 * which animates it between expanded and collapsed styles as the app bar scrolls.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    private final TextView mTitleView;
    private CharSequence mTitle;
    private boolean mTitleEnabled = true;
    private Typeface mCollapsedTypeface;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mTitleView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // added last, so that it shows over the layout's own children
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public CharSequence getTitle() {
        return mTitleEnabled ? mTitle : null;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        updateTitleView();
    }

    public void setTitleEnabled(boolean enabled) {
        mTitleEnabled = enabled;
        updateTitleView();
    }

    private void updateTitleView() {
        mTitleView.setText(mTitle);
        mTitleView.setVisibility(mTitleEnabled && mTitle != null && mTitle.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setCollapsedTitleTypeface(Typeface typeface) {
        mCollapsedTypeface = typeface;
    }

    public void setExpandedTitleTypeface(Typeface typeface) {
        mTitleView.setTypeface(typeface);
    }
}
