/*
 * Content view for marketing dialogs: a vertical stack of a message area inflated from a layout,
 * followed by a positive and a negative button, with 15 dp padding on every side. Each button is
 * inflated from its own layout and its background is recoloured, the positive one with the brand
 * colour given at construction and the negative one with a fixed colour. The owner sets button
 * text and click listeners later through setPositiveButton and setNegativeButton.
 */
package com.ralvevex.app3677.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.ralvevex.app3677.R;

import timber.log.Timber;

public class MarketingDialogView extends LinearLayout {

    private static final int SIDE_PADDING_DP = 15;

    private final int mBrandColor;

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, int brandColor) {
        super(context);
        mBrandColor = brandColor;
        init();
    }

    private void init() {
        Timber.d("init");
        setOrientation(LinearLayout.VERTICAL);
        final int sidePadding = dp2px(SIDE_PADDING_DP);

        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        // Inflating with this view as root attaches the layout here, so the message TextView is
        // found inside it and sits above the buttons added next.
        View view = inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = view.findViewById(R.id.message);

        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);

        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    private TextView createMarketingDialogPositiveButton(Context context, ViewGroup parent, int color) {
        return createMarketingDialogButton(context, parent, color, R.layout.content_marketing_dialog_positive_button);
    }

    private TextView createMarketingDialogNegativeButton(Context context, ViewGroup parent) {
        return createMarketingDialogButton(context, parent, Color.parseColor("#f6f6f6"), R.layout.content_marketing_dialog_negative_button);
    }

    private TextView createMarketingDialogButton(Context context, ViewGroup parent, int color, @LayoutRes int layoutId) {
        // With attachToRoot false, the inflated TextView is returned with the parent's layout
        // params but not added, leaving addView to init.
        TextView button = (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The layout's background must be a GradientDrawable or this cast throws. A zero-width
        // stroke removes any border, leaving only the new fill colour.
        GradientDrawable buttonBackground = (GradientDrawable) button.getBackground();
        buttonBackground.setColor(color);
        buttonBackground.setStroke(0, 0);
        return button;
    }

    public void setMessage(@StringRes int res) {
        mMessageView.setText(res);
    }

    public void setPositiveButton(@StringRes int titleRes, View.OnClickListener listener) {
        mPositiveButton.setText(titleRes);
        mPositiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(@StringRes int titleRes, View.OnClickListener listener) {
        mNegativeButton.setText(titleRes);
        mNegativeButton.setOnClickListener(listener);
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 2.0 gives 30 + 0.5, which truncates to 30; at
     * density 1.5 it gives 22.5 + 0.5 = 23.
     */
    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
