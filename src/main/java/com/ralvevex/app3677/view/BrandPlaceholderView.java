/*
 * Scrolling placeholder that shows a circular progress spinner until showBrand swaps it for a
 * block of brand information: a placeholder image, a logo and a line of text. init inflates the
 * layout into the view itself and caches the children, so every setter only works on those cached
 * views. The logo comes either from a drawable resource or, through the passed ImageDownloader,
 * from a file, with a white placeholder image shown while it loads.
 */
package com.ralvevex.app3677.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private ImageView mBrandLogo;
    private TextView mBrandHolderText;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Timber.d("init");
        // Stretches the inflated content to the viewport height so the placeholder fills the
        // visible area even when its content is shorter.
        setFillViewport(true);
        View root = inflate(getContext(), R.layout.brand_placeholder_layout, this);

        mProgressBar = root.findViewById(R.id.progress_view);
        mBrandInfo = root.findViewById(R.id.brand_info);
        mBrandPlaceholder = root.findViewById(R.id.brand_placeholder);
        mBrandHolderText = root.findViewById(R.id.brand_holder_text);
        mBrandLogo = root.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setLogoFile(File logoFile, ImageDownloader imageDownloader) {
        imageDownloader.downloadArtyGeekImage(logoFile, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int drawable) {
        mBrandLogo.setImageResource(drawable);
    }

    public void setText(int stringRes) {
        mBrandHolderText.setText(stringRes);
    }

    /**
     * Nothing in this class makes the spinner visible again, so after this call the brand block
     * stays shown.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }

}
