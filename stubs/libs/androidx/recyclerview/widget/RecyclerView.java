// Stand-in for androidx.recyclerview.widget.RecyclerView: every adapter item gets a bound holder
// whose view is a child (index = adapter position); the layout manager measures them and gives each
// a box along the scroll axis, and scrolling moves the children over the viewport. Notifications
// rebind at once; decorations add their offsets and draw; scroll listeners get real deltas.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final List<Object> NO_PAYLOADS = Collections.emptyList();

    private Adapter mAdapter;
    LayoutManager mLayout;
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final AdapterDataObserver mObserver = new DataObserver();
    private final Rect mTmpRect = new Rect();
    // Null until set, where the library starts with a DefaultItemAnimator; the animator is only
    // stored and no change is ever animated.
    private ItemAnimator mItemAnimator;
    private boolean mHasFixedSize;
    SnapHelper mSnapHelper;
    private int mScrollState = SCROLL_STATE_IDLE;
    // Viewport and content along the scroll axis; mOffset is the distance scrolled from the
    // layout's start edge (the bottom or right edge for a reversed layout).
    private int mSpace;
    private int mContentLength;
    private int mOffset;
    // Sizes the layout manager measures against while filling.
    int mMainSpace;
    int mMainMode;
    int mCrossSpace;
    int mCrossMode;
    int mMaxCross;
    private boolean mLaidOut;
    private boolean mInLayout;
    private boolean mBinding;
    /** Holders being bound in any list: a list nested in a holder updates at its next layout, as it does on a phone. */
    private static int sBindingDepth;
    private boolean mNeedsSync;
    private int mPendingPosition = NO_POSITION;
    private int mFirstVisible = NO_POSITION;
    private int mLastVisible = NO_POSITION;
    private final int mTouchSlop;
    private float mDownPos;
    private float mLastPos;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            removeAllHolders();
            mAdapter.onDetachedFromRecyclerView(this);
        }
        mAdapter = adapter;
        resetScroll();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        // As a RecyclerView does, the new adapter's items are asked for at the next layout.
        mNeedsSync = true;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) return;
        removeAllHolders();
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        resetScroll();
        // The library throws IllegalArgumentException for a manager already attached to another
        // RecyclerView; here it is taken over and the other list keeps its reference to it.
        if (layout != null) layout.mRecyclerView = this;
        // Holders are created and bound here at once, while the library waits for the next layout
        // to ask the adapter for them.
        syncAll();
        requestLayout();
    }

    /** New items start at the top, unplaced until the next layout. */
    private void resetScroll() {
        mOffset = 0;
        mLaidOut = false;
        mFirstVisible = NO_POSITION;
        mLastVisible = NO_POSITION;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Only stored; the library uses it to avoid requesting a layout for item changes, while
        // here every change requests one.
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    public int getChildAdapterPosition(View child) {
        // A view that is not this list's child gets NO_POSITION, or its own list's position, here;
        // the library throws IllegalArgumentException for a view whose parent is another view.
        ViewHolder holder = holderOf(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    // ---- holders ----

    private static ViewHolder holderOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    private void syncAll() {
        if (mAdapter == null || mLayout == null) {
            removeAllHolders();
            return;
        }
        int count = mAdapter.getItemCount();
        for (int p = 0; p < count; p++) {
            int type = mAdapter.getItemViewType(p);
            if (p < mHolders.size() && mHolders.get(p).mItemViewType != type) removeHolder(p);
            if (p >= mHolders.size() || mHolders.get(p).mItemViewType != type) addHolder(p, type);
            bind(mHolders.get(p), p, NO_PAYLOADS);
        }
        while (mHolders.size() > count) removeHolder(mHolders.size() - 1);
    }

    private void syncIfNeeded() {
        if (mNeedsSync || (mAdapter != null && mLayout != null && mHolders.size() != mAdapter.getItemCount())) {
            mNeedsSync = false;
            syncAll();
        }
    }

    private ViewHolder addHolder(int position, int type) {
        ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
        holder.mItemViewType = type;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        LayoutParams params = lp == null ? generateDefaultLayoutParams()
                : lp instanceof LayoutParams ? (LayoutParams) lp : generateLayoutParams(lp);
        params.mViewHolder = holder;
        holder.mOwner = this;
        mHolders.add(position, holder);
        renumber();
        if (mInLayout) addViewInLayout(holder.itemView, position, params, true);
        else addView(holder.itemView, position, params);
        // Called as the holder is added, for every item and whether or not this list is in a
        // window; the library calls it only when the view is attached to a window.
        mAdapter.onViewAttachedToWindow(holder);
        return holder;
    }

    private void removeHolder(int position) {
        ViewHolder holder = mHolders.remove(position);
        mAdapter.onViewDetachedFromWindow(holder);
        if (mInLayout) removeViewInLayout(holder.itemView);
        else removeView(holder.itemView);
        holder.mOwner = null;
        holder.mPosition = NO_POSITION;
        renumber();
        // Holders are recycled here only when their item is removed or the adapter or manager
        // changes, never when scrolled out of view.
        mAdapter.onViewRecycled(holder);
    }

    private void removeAllHolders() {
        while (!mHolders.isEmpty()) removeHolder(mHolders.size() - 1);
    }

    private void renumber() {
        for (int i = 0; i < mHolders.size(); i++) mHolders.get(i).mPosition = i;
    }

    private void bind(ViewHolder holder, int position, List<Object> payloads) {
        holder.mPosition = position;
        mBinding = true;
        sBindingDepth++;
        try {
            mAdapter.onBindViewHolder(holder, position, payloads);
        } finally {
            mBinding = false;
            sBindingDepth--;
        }
    }

    /** Returns false when the change must wait for the next layout (no manager, or mid-bind). */
    private boolean canApply(int start, int end) {
        if (mAdapter == null || mLayout == null) return false;
        // Instead of the library's IllegalStateException for a notification while a layout is
        // being computed, the change here is deferred, and the whole list is resynced at the next
        // layout.
        if (mBinding || sBindingDepth > 0 || start < 0 || end > mHolders.size()) {
            mNeedsSync = true;
            requestLayout();
            return false;
        }
        return true;
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mBinding || sBindingDepth > 0) mNeedsSync = true;
            else syncAll();
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (!canApply(positionStart, positionStart + itemCount)) return;
            for (int p = positionStart; p < positionStart + itemCount; p++) {
                int type = mAdapter.getItemViewType(p);
                if (mHolders.get(p).mItemViewType != type) {
                    removeHolder(p);
                    addHolder(p, type);
                }
                bind(mHolders.get(p), p, payload == null ? NO_PAYLOADS : Collections.singletonList(payload));
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (!canApply(positionStart, positionStart)) return;
            for (int p = positionStart; p < positionStart + itemCount; p++) addHolder(p, mAdapter.getItemViewType(p));
            for (int p = positionStart; p < positionStart + itemCount; p++) bind(mHolders.get(p), p, NO_PAYLOADS);
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (!canApply(positionStart, positionStart + itemCount)) return;
            for (int i = 0; i < itemCount; i++) removeHolder(positionStart);
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves a single holder whatever itemCount says; the library throws
            // IllegalArgumentException when itemCount is not 1.
            if (!canApply(Math.min(fromPosition, toPosition), Math.max(fromPosition, toPosition) + 1)) return;
            ViewHolder holder = mHolders.remove(fromPosition);
            mHolders.add(toPosition, holder);
            renumber();
            detachViewFromParent(holder.itemView);
            attachViewToParent(holder.itemView, toPosition, holder.itemView.getLayoutParams());
            requestLayout();
        }
    }

    // ---- measuring and layout ----

    private static int chooseSize(int spec, int desired) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, desired);
            default:
                return desired;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        if (mLayout == null || (MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY)) {
            // Children are measured in onLayout once the size is final.
            setMeasuredDimension(chooseSize(widthSpec, Math.max(hPad, getSuggestedMinimumWidth())),
                    chooseSize(heightSpec, Math.max(vPad, getSuggestedMinimumHeight())));
            return;
        }
        boolean vertical = mLayout.isVertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainPad = vertical ? vPad : hPad;
        int crossPad = vertical ? hPad : vPad;
        mInLayout = true;
        syncIfNeeded();
        int content = fill(MeasureSpec.getSize(mainSpec) - mainPad, MeasureSpec.getMode(mainSpec),
                MeasureSpec.getSize(crossSpec) - crossPad, MeasureSpec.getMode(crossSpec));
        mInLayout = false;
        int main = chooseSize(mainSpec, content + mainPad);
        int cross = chooseSize(crossSpec, mMaxCross + crossPad);
        setMeasuredDimension(vertical ? cross : main, vertical ? main : cross);
    }

    private int fill(int mainSpace, int mainMode, int crossSpace, int crossMode) {
        mMainSpace = Math.max(0, mainSpace);
        mMainMode = mainMode;
        mCrossSpace = Math.max(0, crossSpace);
        mCrossMode = crossMode;
        mMaxCross = 0;
        mState.mItemCount = mHolders.size();
        for (ViewHolder holder : mHolders) {
            LayoutParams lp = (LayoutParams) holder.itemView.getLayoutParams();
            lp.mDecorInsets.setEmpty();
            for (ItemDecoration decor : mItemDecorations) {
                mTmpRect.setEmpty();
                decor.getItemOffsets(mTmpRect, holder.itemView, this, mState);
                lp.mDecorInsets.left += mTmpRect.left;
                lp.mDecorInsets.top += mTmpRect.top;
                lp.mDecorInsets.right += mTmpRect.right;
                lp.mDecorInsets.bottom += mTmpRect.bottom;
            }
        }
        return mLayout.fill(this, mHolders);
    }

    /**
     * Measures a child against the cross size given and the viewport along the scroll axis (or
     * the forced main size); returns its decorated main and cross sizes, margins included.
     */
    int[] measureChild(View child, int crossSize, int crossMode, int forcedMain) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect in = lp.mDecorInsets;
        int hInsets = in.left + in.right + lp.leftMargin + lp.rightMargin;
        int vInsets = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
        boolean vertical = mLayout.isVertical();
        int mainInsets = vertical ? vInsets : hInsets;
        int crossInsets = vertical ? hInsets : vInsets;
        int crossSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, crossSize), crossMode),
                crossInsets, vertical ? lp.width : lp.height);
        int dimension = vertical ? lp.height : lp.width;
        int mainSpec;
        if (forcedMain >= 0) {
            mainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, forcedMain - mainInsets), MeasureSpec.EXACTLY);
        } else if (dimension >= 0) {
            mainSpec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        } else if (dimension == LayoutParams.MATCH_PARENT && mMainMode != MeasureSpec.UNSPECIFIED) {
            mainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mMainSpace - mainInsets), mMainMode);
        } else {
            mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(vertical ? crossSpec : mainSpec, vertical ? mainSpec : crossSpec);
        int main = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainInsets;
        int cross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossInsets;
        mMaxCross = Math.max(mMaxCross, cross);
        return new int[]{main, cross};
    }

    static LayoutParams setBox(ViewHolder holder, int main, int mainSize, int cross) {
        LayoutParams lp = (LayoutParams) holder.itemView.getLayoutParams();
        lp.mMain = main;
        lp.mMainSize = mainSize;
        lp.mCross = cross;
        return lp;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) return;
        boolean vertical = mLayout.isVertical();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        mInLayout = true;
        syncIfNeeded();
        mContentLength = fill(vertical ? height : width, MeasureSpec.EXACTLY, vertical ? width : height, MeasureSpec.EXACTLY);
        mSpace = mMainSpace;
        boolean first = !mLaidOut;
        mLaidOut = true;
        if (mPendingPosition != NO_POSITION) {
            if (mPendingPosition < mHolders.size()) mOffset = offsetToShow(mPendingPosition, first);
            mPendingPosition = NO_POSITION;
        }
        mOffset = clampOffset(mOffset);
        placeChildren();
        mInLayout = false;
        checkVisibleRange();
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(offset, mContentLength - mSpace));
    }

    private int offsetToShow(int position, boolean alignStart) {
        LayoutParams lp = (LayoutParams) mHolders.get(position).itemView.getLayoutParams();
        int start = lp.mMain;
        int end = start + lp.mMainSize;
        if (alignStart || end - start > mSpace || start < mOffset) return clampOffset(start);
        if (end > mOffset + mSpace) return clampOffset(end - mSpace);
        return mOffset;
    }

    private void placeChildren() {
        boolean vertical = mLayout.isVertical();
        boolean reversed = mLayout.isReversed();
        for (ViewHolder holder : mHolders) {
            View child = holder.itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int main = reversed ? mSpace - lp.mMain - lp.mMainSize + mOffset : lp.mMain - mOffset;
            int x = getPaddingLeft() + (vertical ? lp.mCross : main) + lp.mDecorInsets.left + lp.leftMargin;
            int y = getPaddingTop() + (vertical ? main : lp.mCross) + lp.mDecorInsets.top + lp.topMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    /** After a layout, a changed range of visible items is reported as a scroll by (0, 0). */
    private void checkVisibleRange() {
        int first = findVisible(false, false);
        int last = findVisible(false, true);
        if (first != mFirstVisible || last != mLastVisible) {
            mFirstVisible = first;
            mLastVisible = last;
            dispatchOnScrolled(0, 0);
        }
    }

    boolean isVisible(View child, boolean completely) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        boolean vertical = mLayout.isVertical();
        int start = vertical ? child.getTop() - lp.mDecorInsets.top - lp.topMargin
                : child.getLeft() - lp.mDecorInsets.left - lp.leftMargin;
        int end = start + lp.mMainSize;
        int viewStart = vertical ? getPaddingTop() : getPaddingLeft();
        int viewEnd = viewStart + mSpace;
        return completely ? start >= viewStart && end <= viewEnd : start < viewEnd && end > viewStart;
    }

    /** The lowest (or, with last, highest) adapter position whose item is in the viewport. */
    int findVisible(boolean completely, boolean last) {
        if (mLayout == null || !mLaidOut) return NO_POSITION;
        int n = mHolders.size();
        for (int i = 0; i < n; i++) {
            int p = last ? n - 1 - i : i;
            if (isVisible(mHolders.get(p).itemView, completely)) return p;
        }
        return NO_POSITION;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // parent.getChildCount() counts every item here, on screen or not, so a decoration's
        // onDraw runs over all of them; the library keeps only laid-out items as children.
        for (ItemDecoration decor : mItemDecorations) decor.onDraw(c, this, mState);
    }

    // ---- scrolling ----

    @Override
    public void scrollTo(int x, int y) {
        Log.w("RecyclerView", "RecyclerView does not support scrolling to an absolute position. Use scrollToPosition instead");
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) return;
        boolean vertical = mLayout.isVertical();
        if (vertical ? mLayout.canScrollVertically() : mLayout.canScrollHorizontally()) scrollInternal(vertical ? y : x);
    }

    /** Scrolls by delta pixels along the axis (positive shows what lies further down or right). */
    private void scrollInternal(int delta) {
        if (!mLaidOut) return;
        boolean reversed = mLayout.isReversed();
        int offset = clampOffset(mOffset + (reversed ? -delta : delta));
        int moved = reversed ? mOffset - offset : offset - mOffset;
        if (moved == 0) return;
        mOffset = offset;
        boolean vertical = mLayout.isVertical();
        for (ViewHolder holder : mHolders) {
            if (vertical) holder.itemView.offsetTopAndBottom(-moved);
            else holder.itemView.offsetLeftAndRight(-moved);
        }
        invalidate();
        mFirstVisible = findVisible(false, false);
        mLastVisible = findVisible(false, true);
        dispatchOnScrolled(vertical ? 0 : moved, vertical ? moved : 0);
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) mLayout.scrollToPosition(position);
    }

    void jumpTo(int position) {
        mPendingPosition = position;
        if (!mLaidOut || isLayoutRequested()) {
            requestLayout();
            return;
        }
        mPendingPosition = NO_POSITION;
        if (position < 0 || position >= mHolders.size()) return;
        mOffset = offsetToShow(position, false);
        placeChildren();
        invalidate();
        checkVisibleRange();
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout == null) return;
        if (!mLaidOut || isLayoutRequested() || position < 0 || position >= mHolders.size()) {
            scrollToPosition(position);
            return;
        }
        int change = offsetToShow(position, false) - mOffset;
        if (change == 0) return;
        setScrollState(SCROLL_STATE_SETTLING);
        // The library animates this over several frames; here the whole distance moves in one
        // scroll between SETTLING and IDLE, so listeners get a single onScrolled call.
        scrollInternal(mLayout.isReversed() ? -change : change);
        setScrollState(SCROLL_STATE_IDLE);
    }

    private int scrollValue(boolean vertical, int which) {
        if (mLayout == null || !mLaidOut || mHolders.isEmpty() || mLayout.isVertical() != vertical
                || !(vertical ? mLayout.canScrollVertically() : mLayout.canScrollHorizontally())) {
            return 0;
        }
        if (which == 1) return mContentLength;
        if (which == 2) return Math.min(mSpace, mContentLength);
        return mLayout.isReversed() ? Math.max(0, mContentLength - mSpace) - mOffset : mOffset;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return scrollValue(true, 0);
    }

    @Override
    public int computeVerticalScrollRange() {
        return scrollValue(true, 1);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return scrollValue(true, 2);
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return scrollValue(false, 0);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return scrollValue(false, 1);
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return scrollValue(false, 2);
    }

    private void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) listener.onScrolled(this, dx, dy);
    }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) listener.onScrollStateChanged(this, state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null || !(mLayout.canScrollVertically() || mLayout.canScrollHorizontally())) return false;
        drag(e);
        return true;
    }

    /** A finger drag scrolls the list; on release a snap helper settles it. */
    private boolean drag(MotionEvent e) {
        if (mLayout == null) return false;
        boolean vertical = mLayout.isVertical();
        if (!(vertical ? mLayout.canScrollVertically() : mLayout.canScrollHorizontally())) return false;
        float pos = vertical ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPos = pos;
                mLastPos = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(pos - mDownPos) > mTouchSlop) {
                    mLastPos = pos;
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int delta = (int) (mLastPos - pos);
                    mLastPos -= delta;
                    scrollInternal(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    if (mSnapHelper != null) {
                        setScrollState(SCROLL_STATE_SETTLING);
                        mSnapHelper.snap();
                    }
                    // No fling: the library keeps scrolling with the release velocity, while here
                    // the list stops where the finger left it unless a snap helper settles it.
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    // ---- layout params ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) return new LayoutParams((LayoutParams) p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // The library throws IllegalStateException when this is changed while observers are
            // registered, as they are once the adapter is set on a list; here it is only stored.
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Duplicates are kept and null is accepted here; the library throws
            // IllegalStateException for an observer that is already registered and
            // IllegalArgumentException for null.
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Unregistering an observer that was never registered does nothing here; the library
            // throws IllegalStateException.
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemChanged(position, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The holder's adapter position, or NO_POSITION once it has left its RecyclerView. */
        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        abstract boolean isVertical();

        boolean isReversed() {
            return false;
        }

        /** Measures every holder's view and sets its box; returns the content length. */
        abstract int fill(RecyclerView rv, List<ViewHolder> holders);

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public View findViewByPosition(int position) {
            RecyclerView rv = mRecyclerView;
            if (rv == null || position < 0 || position >= rv.mHolders.size()) return null;
            return rv.mHolders.get(position).itemView;
        }

        public void scrollToPosition(int position) {
            // The library's base LayoutManager ignores scrollToPosition and leaves it to
            // subclasses; here every manager jumps to the position.
            if (mRecyclerView != null) mRecyclerView.jumpTo(position);
        }

        /** The children a recycling list would keep attached: the items in the viewport. */
        public int getChildCount() {
            RecyclerView rv = mRecyclerView;
            if (rv == null || !rv.mLaidOut) return 0;
            int count = 0;
            for (ViewHolder holder : rv.mHolders) if (rv.isVisible(holder.itemView, false)) count++;
            return count;
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return adapter != null ? adapter.getItemCount() : 0;
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        public int getPaddingLeft() {
            return mRecyclerView != null ? mRecyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingTop() {
            return mRecyclerView != null ? mRecyclerView.getPaddingTop() : 0;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        // The item's box in content coordinates: along the scroll axis from the layout's start
        // edge, across it from the padded edge; decorations and margins included.
        int mMain;
        int mMainSize;
        int mCross;
        int mSpan;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((MarginLayoutParams) source);
        }

        public int getViewAdapterPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getAdapterPosition();
        }
    }

    public abstract static class ItemAnimator {
    }
}
