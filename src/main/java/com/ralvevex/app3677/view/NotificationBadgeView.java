/*
 * Badge that shows a numeric count in a single TextView inflated from a layout, with setters for
 * the count, the text colour and the tint of that TextView's background drawable.
 */
package com.ralvevex.app3677.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View contentView = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = contentView.findViewById(R.id.notification_counter_tv);
    }

    public void setNotificationCount(int count) {
        // Shows any int as plain digits, including 0 and negative values; nothing here hides the
        // badge or caps large counts.
        mNotificationBadge.setText(String.valueOf(count));
    }

    public void setBadgeColor(int color) {
        // Tints the TextView's own background drawable, not the container's, so the layout has to
        // give that TextView a background.
        DrawableKt.colorizeDrawable(mNotificationBadge.getBackground(), color);
    }

    public void setTextColor(int color) {
        mNotificationBadge.setTextColor(color);
    }
}
