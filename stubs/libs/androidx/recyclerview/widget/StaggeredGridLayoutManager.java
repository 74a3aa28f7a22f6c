// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager: spanCount equal columns (or
// rows); each item goes to the one that is shortest so far.
package androidx.recyclerview.widget;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mSpanCount;
    private final int mOrientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = spanCount;
        mOrientation = orientation;
    }

    @Override
    boolean isVertical() {
        return mOrientation == VERTICAL;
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
        int[] ends = new int[mSpanCount];
        int longest = 0;
        for (RecyclerView.ViewHolder holder : holders) {
            int span = 0;
            for (int s = 1; s < mSpanCount; s++) if (ends[s] < ends[span]) span = s;
            int cellStart = span * rv.mCrossSpace / mSpanCount;
            int cellSize = (span + 1) * rv.mCrossSpace / mSpanCount - cellStart;
            int size = rv.measureChild(holder.itemView, cellSize, View.MeasureSpec.EXACTLY, -1)[0];
            RecyclerView.setBox(holder, ends[span], size, cellStart).mSpan = span;
            ends[span] += size;
            longest = Math.max(longest, ends[span]);
        }
        return longest;
    }

    /** For each span, the last adapter position shown in the viewport, or NO_POSITION. */
    public int[] findLastVisibleItemPositions(int[] into) {
        // The real method throws IllegalArgumentException when into is shorter than the span
        // count. This stub does no such check, so a short array fails with
        // ArrayIndexOutOfBoundsException only when a visible item lies in a span past its end.
        if (into == null) into = new int[mSpanCount];
        Arrays.fill(into, RecyclerView.NO_POSITION);
        RecyclerView rv = mRecyclerView;
        if (rv == null || rv.findVisible(false, false) == RecyclerView.NO_POSITION) return into;
        for (RecyclerView.ViewHolder holder : rv.mHolders) {
            if (rv.isVisible(holder.itemView, false)) {
                into[((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).mSpan] = holder.getAdapterPosition();
            }
        }
        return into;
    }
}
