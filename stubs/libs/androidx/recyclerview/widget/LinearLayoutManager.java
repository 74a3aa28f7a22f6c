// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: items one after another along the
// orientation, from the top (or left), or from the bottom (or right) with reverseLayout.
package androidx.recyclerview.widget;

import android.content.Context;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int mOrientation;
    private boolean mReverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // No check: the library throws IllegalArgumentException for an orientation other than
        // HORIZONTAL or VERTICAL, while here such a value lays out horizontally and cannot scroll
        // either way.
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
        requestLayout();
    }

    @Override
    boolean isVertical() {
        return mOrientation == VERTICAL;
    }

    @Override
    boolean isReversed() {
        return mReverseLayout;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    int fill(RecyclerView rv, List<RecyclerView.ViewHolder> holders) {
        int position = 0;
        for (RecyclerView.ViewHolder holder : holders) {
            int size = rv.measureChild(holder.itemView, rv.mCrossSpace, rv.mCrossMode, -1)[0];
            RecyclerView.setBox(holder, position, size, 0);
            position += size;
        }
        return position;
    }

    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findVisible(false, false);
    }

    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findVisible(false, true);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findVisible(true, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findVisible(true, true);
    }
}
