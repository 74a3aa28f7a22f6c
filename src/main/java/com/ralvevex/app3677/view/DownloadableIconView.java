/*
 * Icon tile that plays a Lottie animation while a download runs, looping the middle part of the
 * animation until the download is marked complete and then letting it play to the end. The view
 * listens to its own animator updates: while mIsDownloading is set, reaching progress 0.82 jumps
 * back to 0.18, and once progress hits 1 the animation layer is hidden and the stored end callback
 * runs. Calls are expected in the order startDownloading, then completeDownloading or
 * cancelDownloading.
 */
package com.ralvevex.app3677.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app3677.R;

public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Loop bounds, expressed as fractions of the Lottie progress range from 0 to 1.
     */
    private static final float DOWNLOADING_START_VALUE = 0.18f;
    private static final float DOWNLOADING_END_VALUE = 0.82f;

    private ImageView mIconView;
    private LottieAnimationView mAnimationView;

    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;

    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);
        mIconView = findViewById(R.id.icon);
        mAnimationView = findViewById(R.id.animation_view);
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    public void startDownloading() {
        // Ignores repeated starts and starts on an icon that is already downloaded, so a running
        // loop is not restarted.
        if (mIsDownloading || mIsDownloaded) return;

        mIsDownloading = true;
        mAnimationView.playAnimation();
    }

    /**
     * Only clears the looping flag; a running animation then passes 0.82 and plays to 1, where the
     * stored callback runs.
     */
    public void completeDownloading(Runnable onAnimationEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        mOnAnimationEnd = onAnimationEnd;
    }

    public void cancelDownloading() {
        mIsDownloaded = false;
        mIsDownloading = false;
        mAnimationView.cancelAnimation();
        mAnimationView.setProgress(0);
    }

    /**
     * Hides the animation layer for downloaded icons, without changing the downloading flag or a
     * playing animation.
     */
    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        mAnimationView.setVisibility(mIsDownloaded ? View.GONE : View.VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = (float) animation.getAnimatedValue();
        // In the loop, a frame at 0.83 resets progress to 0.18, so the end at 1 is never reached
        // while downloading.
        if (mIsDownloading && currentValue >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }

        // mOnAnimationEnd stays set after it runs, so any later playthrough to the end calls it
        // again.
        if (currentValue >= 1f) {
            mAnimationView.setVisibility(View.GONE);

            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
