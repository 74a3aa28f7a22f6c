// Stand-in for androidx.recyclerview.widget.GridLayoutManager: rows (or columns) of spanCount equal
// cells; an item takes as many cells as its SpanSizeLookup says and starts a new row when the rest
// of the row is too short; every item in a row gets the row's size. A list whose cross size follows
// its content (wrap_content) gives each cell the size of the largest item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;
    private int mCellSize;
    private SpanSizeLookup mSpanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
        requestLayout();
    }

    @Override
    int fill(RecyclerView rv, List<RecyclerView.ViewHolder> holders) {
        int n = holders.size();
        mCellSize = 0;
        if (rv.mCrossMode != View.MeasureSpec.EXACTLY) {
            for (int i = 0; i < n; i++) {
                // A span size above spanCount is cut to spanCount here; the library throws
                // IllegalArgumentException for an item that needs more spans than the grid has.
                int span = Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(i));
                mCellSize = Math.max(mCellSize, rv.measureChild(holders.get(i).itemView, 0, View.MeasureSpec.UNSPECIFIED, -1)[1] / span);
            }
        }
        int[] spans = new int[n];
        int position = 0;
        for (int first = 0; first < n; ) {
            int end = first;
            int used = 0;
            while (end < n) {
                int span = Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(end));
                if (used + span > mSpanCount) break;
                spans[end++] = span;
                used += span;
            }
            int rowSize = 0;
            int column = 0;
            for (int i = first; i < end; i++) {
                View child = holders.get(i).itemView;
                int cellStart = border(rv, column);
                int cellSize = border(rv, column + spans[i]) - cellStart;
                rowSize = Math.max(rowSize, rv.measureChild(child, cellSize, View.MeasureSpec.EXACTLY, -1)[0]);
                RecyclerView.setBox(holders.get(i), position, 0, cellStart);
                column += spans[i];
            }
            column = 0;
            for (int i = first; i < end; i++) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holders.get(i).itemView.getLayoutParams();
                int cellSize = border(rv, column + spans[i]) - border(rv, column);
                rv.measureChild(holders.get(i).itemView, cellSize, View.MeasureSpec.EXACTLY, rowSize);
                lp.mMainSize = rowSize;
                column += spans[i];
            }
            position += rowSize;
            first = end;
        }
        if (rv.mCrossMode != View.MeasureSpec.EXACTLY) rv.mMaxCross = border(rv, mSpanCount);
        return position;
    }

    private int border(RecyclerView rv, int column) {
        return rv.mCrossMode != View.MeasureSpec.EXACTLY ? column * mCellSize : column * rv.mCrossSpace / mSpanCount;
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
