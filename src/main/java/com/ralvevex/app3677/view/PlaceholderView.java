/*
 * Scrolling placeholder with three mutually exclusive states: a loading spinner, a no-items text
 * and an empty-search-results block. Each show method makes exactly one of them visible and hides
 * the other two, so the methods can be called in any order. Until one of them is called, the state
 * is whatever the inflated layout defines.
 */
package com.ralvevex.app3677.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app3677.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

public class PlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private TextView mTextView;
    private LinearLayout mEmptySearchResults;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        View root = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = root.findViewById(R.id.progress_view);
        mTextView = root.findViewById(R.id.no_items_holder);
        mEmptySearchResults = root.findViewById(R.id.content_no_results);
        // Lets the content stretch to the viewport height, so short placeholder content still
        // fills the visible area.
        setFillViewport(true);
    }

    /**
     * Tints only the spinner; the text and the empty-results block keep the colours from their
     * layout.
     */
    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mEmptySearchResults.setVisibility(View.GONE);
    }

    public void showLoading() {
        mTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptySearchResults.setVisibility(View.GONE);
    }

    public void showEmptySearchResults() {
        mTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mEmptySearchResults.setVisibility(View.VISIBLE);
    }
}
