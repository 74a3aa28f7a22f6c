// Stand-in for androidx.recyclerview.widget.SnapHelper: when a finger drag of the attached list ends,
// the list scrolls by calculateDistanceToFinalSnap for the view findSnapView picks.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class SnapHelper {
    RecyclerView mRecyclerView;

    /**
     * Unlike the library, which throws IllegalStateException when the list already has a fling
     * listener and snaps once on attach, this stub only swaps the list's helper link.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView != null) mRecyclerView.mSnapHelper = null;
        mRecyclerView = recyclerView;
        if (recyclerView != null) recyclerView.mSnapHelper = this;
    }

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    void snap() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View view = layoutManager == null ? null : findSnapView(layoutManager);
        if (view == null) return;
        int[] distance = calculateDistanceToFinalSnap(layoutManager, view);
        // Jumps at once; the library's SnapHelper scrolls there with smoothScrollBy instead.
        mRecyclerView.scrollBy(distance[0], distance[1]);
    }

    /** The child whose centre is nearest the centre of the list's padded area. */
    static View findCenterView(RecyclerView.LayoutManager layoutManager) {
        RecyclerView rv = layoutManager.mRecyclerView;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int distance = Math.abs(centerDistance(layoutManager, child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    static int centerDistance(RecyclerView.LayoutManager layoutManager, View child) {
        RecyclerView rv = layoutManager.mRecyclerView;
        if (layoutManager.canScrollVertically()) {
            int center = rv.getPaddingTop() + (rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()) / 2;
            return child.getTop() + child.getHeight() / 2 - center;
        }
        int center = rv.getPaddingLeft() + (rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()) / 2;
        return child.getLeft() + child.getWidth() / 2 - center;
    }

    static int[] centerSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int distance = centerDistance(layoutManager, targetView);
        return layoutManager.canScrollVertically() ? new int[]{0, distance} : new int[]{distance, 0};
    }
}
