// Stand-in for com.google.android.material.appbar.AppBarLayout: a vertical LinearLayout that is
// either expanded (offset 0) or collapsed (offset minus its scroll range, the height its children
// can give up above their minimum heights) and reports offset changes to its listeners, after a
// layout and on setExpanded. It does not follow scrolling content.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final ArrayList<OnOffsetChangedListener> mListeners = new ArrayList<>();
    private boolean mExpanded = true;
    private Integer mLastOffset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            range += getChildAt(i).getHeight() - getChildAt(i).getMinimumHeight();
        }
        return Math.max(0, range);
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        dispatchOffset();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchOffset();
    }

    private void dispatchOffset() {
        int offset = mExpanded ? 0 : -getTotalScrollRange();
        if (mLastOffset != null && mLastOffset == offset) return;
        mLastOffset = offset;
        for (OnOffsetChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }
}
