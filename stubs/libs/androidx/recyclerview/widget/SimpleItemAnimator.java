// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (a type only: items are not animated).
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
}
