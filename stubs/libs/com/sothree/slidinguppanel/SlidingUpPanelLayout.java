// Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout: the first child fills the layout, the
// second is a panel whose top panelHeight pixels show at the bottom while collapsed. Dragging the
// panel up expands it to fill the layout, dragging it down collapses it again.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Unlike the library, the umano XML attributes are ignored, there is no panel state API or slide
 * listener, and the panel jumps between states without animating.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    private final int touchSlop;
    private int panelHeight;
    private int shadowHeight;
    private boolean expanded;
    private float downY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density);
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    /**
     * Only stored here; nothing draws the shadow that the library paints above the panel.
     */
    public void setShadowHeight(int height) {
        shadowHeight = height;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            int childHeight = i == 0 ? height - panelHeight : height;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childTop = i == 0 || expanded ? 0 : height - panelHeight;
            child.layout(0, childTop, right - left, childTop + child.getMeasuredHeight());
        }
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View panel = panel();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        return panel != null && event.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= panel.getTop()
                && Math.abs(event.getY() - downY) > touchSlop && (event.getY() < downY) != expanded;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) > touchSlop) {
            expanded = event.getY() < downY;
            requestLayout();
        }
        return panel() != null;
    }
}
