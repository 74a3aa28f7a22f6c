// Stand-in for SlidingRootNav's SlidingRootNavLayout: the menu lies under the content and is
// hidden while closed; opening slides the content aside to show it. Opening and closing report
// drag start and end to the DragStateListeners; a lock stops only the user's drags.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, the content neither scales nor follows the finger. It jumps on release
 * without animation, and no drag progress is reported.
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();
    private final SlideGravity gravity;
    private final boolean contentClickableWhenMenuOpened;
    private final int touchSlop;
    private View menu;
    private View content;
    private boolean opened;
    private boolean locked;
    private float downX;

    SlidingRootNavLayout(Context context, SlideGravity gravity, boolean contentClickableWhenMenuOpened) {
        super(context);
        this.gravity = gravity;
        this.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setViews(View menu, View content) {
        this.menu = menu;
        this.content = content;
        addView(menu);
        addView(content);
        menu.setVisibility(INVISIBLE);
    }

    public void addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
    }

    @Override
    public boolean isMenuClosed() {
        return !opened;
    }

    @Override
    public boolean isMenuOpened() {
        return opened;
    }

    @Override
    public boolean isMenuLocked() {
        return locked;
    }

    @Override
    public void setMenuLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void openMenu() {
        moveTo(true);
    }

    @Override
    public void closeMenu() {
        moveTo(false);
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    private void moveTo(boolean open) {
        if (opened == open) return;
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) listener.onDragStart();
        opened = open;
        float distance = 180 * getResources().getDisplayMetrics().density;
        content.setTranslationX(open ? (gravity == SlideGravity.LEFT ? distance : -distance) : 0);
        menu.setVisibility(open ? VISIBLE : INVISIBLE);
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) listener.onDragEnd(open);
    }

    private boolean onContent(MotionEvent event) {
        float x = event.getX() - content.getTranslationX();
        return x >= content.getLeft() && x < content.getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        if (opened && !contentClickableWhenMenuOpened && onContent(event)) return true;
        float dx = event.getX() - downX;
        boolean towardsOpen = gravity == SlideGravity.LEFT ? dx > 0 : dx < 0;
        return !locked && event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dx) > touchSlop && towardsOpen != opened;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            boolean towardsOpen = gravity == SlideGravity.LEFT ? dx > 0 : dx < 0;
            if (Math.abs(dx) > touchSlop && !locked) moveTo(towardsOpen);
            else if (opened && onContent(event)) closeMenu();
        }
        return true;
    }
}
