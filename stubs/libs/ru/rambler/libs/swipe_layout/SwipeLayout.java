// Stand-in for Rambler's SwipeLayout: the child without a horizontal android:layout_gravity fills
// the layout; a child with layout_gravity left (start) or right (end) waits just outside that edge.
// Dragging the row sideways past half a side view's width opens that side (all children slide),
// otherwise the row springs back; reset() closes it.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private float offset;
    private float downX;
    private float downOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void reset() {
        setOffset(0);
    }

    public boolean isSwipeEnabled() {
        return leftSwipeEnabled || rightSwipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
        rightSwipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return Gravity.NO_GRAVITY;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View sideView(int side) {
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == side && getChildAt(i).getVisibility() != GONE) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            if (side(child) == Gravity.LEFT) child.layout(-width, child.getTop(), 0, child.getBottom());
            else if (side(child) == Gravity.RIGHT) child.layout(right - left, child.getTop(), right - left + width, child.getBottom());
            else child.layout(0, child.getTop(), right - left, child.getBottom());
        }
    }

    private void setOffset(float value) {
        View left = leftSwipeEnabled ? sideView(Gravity.LEFT) : null;
        View right = rightSwipeEnabled ? sideView(Gravity.RIGHT) : null;
        offset = Math.max(right == null ? 0 : -right.getWidth(), Math.min(left == null ? 0 : left.getWidth(), value));
        // Children move by translationX here, so their left and right bounds stay where onLayout
        // put them; the public library shifts the views' positions instead.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationX(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downOffset = offset;
        }
        return isSwipeEnabled() && event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return isSwipeEnabled();
            case MotionEvent.ACTION_MOVE:
                // the list keeps a vertical drag until the finger has moved sideways
                if (Math.abs(event.getX() - downX) <= touchSlop && offset == downOffset) return true;
                getParent().requestDisallowInterceptTouchEvent(true);
                setOffset(downOffset + event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View left = sideView(Gravity.LEFT);
                View right = sideView(Gravity.RIGHT);
                // On release the row jumps straight to its open or closed place here, while the
                // public library animates it there.
                if (offset > 0 && left != null && offset > left.getWidth() / 2f) setOffset(left.getWidth());
                else if (offset < 0 && right != null && -offset > right.getWidth() / 2f) setOffset(-right.getWidth());
                else setOffset(0);
                return true;
        }
        return false;
    }
}
