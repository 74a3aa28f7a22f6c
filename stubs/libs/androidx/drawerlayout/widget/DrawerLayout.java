// Stand-in for androidx.drawerlayout.widget.DrawerLayout: content children fill the layout; a child
// with a start/left or end/right layout_gravity is a drawer, kept off-screen (and invisible) until
// opened. Opening and closing happen at once, with the listeners' slide, opened/closed and state
// callbacks; a tap beside an open drawer closes it unless it is locked open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends ViewGroup {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    private static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};

    private final List<DrawerListener> mListeners = new ArrayList<>();
    private final int mMinDrawerMargin;
    private int mLockModeLeft = LOCK_MODE_UNLOCKED;
    private int mLockModeRight = LOCK_MODE_UNLOCKED;
    private int mDrawerState = STATE_IDLE;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMinDrawerMargin = (int) (64 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addDrawerListener(DrawerListener listener) {
        // A null listener is kept here and throws at the next callback, whereas the library
        // ignores null.
        mListeners.add(listener);
    }

    public void setDrawerLockMode(int lockMode) {
        setDrawerLockMode(lockMode, Gravity.LEFT);
        setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        int side = absoluteSide(edgeGravity);
        if (side == Gravity.LEFT) mLockModeLeft = lockMode;
        else if (side == Gravity.RIGHT) mLockModeRight = lockMode;
        View drawer = findDrawerWithGravity(side);
        if (drawer == null) return;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) closeDrawer(drawer);
        else if (lockMode == LOCK_MODE_LOCKED_OPEN) openDrawer(drawer);
    }

    public boolean isDrawerOpen(int drawerGravity) {
        View drawer = findDrawerWithGravity(drawerGravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    /**
     * Any child is taken here; the library throws IllegalArgumentException when the view is not a
     * drawer, as its openDrawer and closeDrawer also do.
     */
    public boolean isDrawerOpen(View drawer) {
        return ((LayoutParams) drawer.getLayoutParams()).mOpen;
    }

    public void openDrawer(int gravity) {
        openDrawer(requireDrawer(gravity));
    }

    public void openDrawer(View drawer) {
        moveDrawer(drawer, true);
    }

    public void closeDrawer(int gravity) {
        closeDrawer(requireDrawer(gravity));
    }

    public void closeDrawer(View drawer) {
        moveDrawer(drawer, false);
    }

    private void moveDrawer(View drawer, boolean open) {
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        if (lp.mOpen == open) return;
        setDrawerState(STATE_SETTLING);
        lp.onScreen = open ? 1f : 0f;
        drawer.setVisibility(open ? VISIBLE : INVISIBLE);
        for (int i = mListeners.size() - 1; i >= 0; i--) mListeners.get(i).onDrawerSlide(drawer, lp.onScreen);
        lp.mOpen = open;
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            if (open) mListeners.get(i).onDrawerOpened(drawer);
            else mListeners.get(i).onDrawerClosed(drawer);
        }
        setDrawerState(STATE_IDLE);
        requestLayout();
    }

    private void setDrawerState(int state) {
        if (state == mDrawerState) return;
        mDrawerState = state;
        for (int i = mListeners.size() - 1; i >= 0; i--) mListeners.get(i).onDrawerStateChanged(state);
    }

    private int absoluteSide(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawerView(View child) {
        int side = absoluteSide(((LayoutParams) child.getLayoutParams()).gravity);
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }

    private View findDrawerWithGravity(int gravity) {
        int side = absoluteSide(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Two drawers on one side are allowed here and the first in child order wins; the
            // library throws IllegalStateException for that while measuring.
            if (isDrawerView(child) && absoluteSide(((LayoutParams) child.getLayoutParams()).gravity) == side) return child;
        }
        return null;
    }

    private View requireDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        return drawer;
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && isDrawerOpen(child)) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any measure spec is taken by its size here; outside edit mode the library throws
        // IllegalArgumentException unless both specs are EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isDrawerView(child)) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, mMinDrawerMargin + lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int left = lp.leftMargin;
            if (isDrawerView(child)) {
                int shown = Math.round(childWidth * lp.onScreen);
                left = absoluteSide(lp.gravity) == Gravity.LEFT ? shown - childWidth : width - shown;
                child.setVisibility(lp.onScreen > 0 ? VISIBLE : INVISIBLE);
            }
            // Drawers are placed at their top margin whatever their vertical gravity, and no scrim
            // is drawn over the content; the library honours bottom and center_vertical gravity
            // and shades the content under an open drawer.
            child.layout(left, lp.topMargin, left + childWidth, lp.topMargin + child.getMeasuredHeight());
        }
    }

    private static boolean isUnder(View view, MotionEvent ev) {
        return ev.getX() >= view.getLeft() && ev.getX() < view.getRight()
                && ev.getY() >= view.getTop() && ev.getY() < view.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View open = findOpenDrawer();
        return open != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isUnder(open, ev);
    }

    /**
     * Touches only close an open drawer here: there is no edge swipe or drag to open one and no
     * back-key closing, both of which the library has.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View open = findOpenDrawer();
        if (open == null) return false;
        int lockMode = absoluteSide(((LayoutParams) open.getLayoutParams()).gravity) == Gravity.LEFT ? mLockModeLeft : mLockModeRight;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isUnder(open, ev) && lockMode != LOCK_MODE_LOCKED_OPEN) {
            closeDrawer(open);
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) return new LayoutParams((LayoutParams) p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        float onScreen;
        boolean mOpen;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            this(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }
}
