// Stand-in for CardStackView 1.x: shows the top card of its ArrayAdapter. Dragging the card
// reports the drag; letting go far enough swipes it away (topIndex moves to the next card), else
// it returns to its place; a tap is a card click. Setting an adapter starts again at the first card.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

/**
 * Only one card is drawn here, with no stacked cards behind it, no swipe-out animation and no
 * reverse(), so onCardReversed is never called. XML attributes are ignored.
 */
public class CardStackView extends FrameLayout {
    private final int touchSlop;
    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    private boolean swipeEnabled = true;
    private int topIndex;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTopCard();
        }
    };

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showTopCard();
    }

    public void setCardEventListener(CardEventListener listener) {
        cardEventListener = listener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    private void showTopCard() {
        removeAllViews();
        if (adapter != null && topIndex < adapter.getCount()) {
            View card = adapter.getView(topIndex, null, this);
            card.setOnClickListener(v -> {
                if (cardEventListener != null) cardEventListener.onCardClicked(topIndex);
            });
            addView(card);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = getChildCount() > 0 ? getChildAt(0) : null;
        if (card == null) return false;
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!swipeEnabled || (!dragging && Math.hypot(dx, dy) < touchSlop)) break;
                dragging = true;
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                if (cardEventListener != null) cardEventListener.onCardDragging(dx / getWidth(), dy / getHeight());
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    card.performClick();
                } else if (Math.abs(dx) > getWidth() / 4f) {
                    topIndex++;
                    showTopCard();
                    if (cardEventListener != null) cardEventListener.onCardSwiped(dx < 0 ? SwipeDirection.Left : SwipeDirection.Right);
                } else {
                    card.setTranslationX(0);
                    card.setTranslationY(0);
                    if (cardEventListener != null) cardEventListener.onCardMovedToOrigin();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                card.setTranslationX(0);
                card.setTranslationY(0);
                break;
        }
        return true;
    }
}
