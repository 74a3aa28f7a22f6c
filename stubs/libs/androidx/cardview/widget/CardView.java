// Stand-in for androidx.cardview.widget.CardView: a FrameLayout whose card colour is its background
// (white unless the layout gives one); corners and elevation are not drawn.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) setCardBackgroundColor(Color.WHITE);
    }

    public void setCardBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
