/*
 * Row for one entry in a list of likes, showing a round avatar, a name and a view-profile button
 * laid out horizontally, 60dp high with 15dp side padding. setData fills the row from a LikeModel
 * through extension helpers. It wires profile clicks only for client entries and clears them
 * otherwise, so calling setData again on the same row never leaves an old click listener in place.
 * The avatar loads through an ImageDownloader that must be supplied with setImageDownloader before
 * setData.
 */
package com.ralvevex.app3677.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.component.network.ImageDownloader;
import com.ralvevex.app3677.model.feed.LikeModel;
import com.ralvevex.app3677.util.Utils;
import com.ralvevex.app3677.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int SIDE_PADDINGS_DP = 15;
    private static final int HEIGHT_DP = 60;


    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel model);
    }

    private ImageDownloader mImageDownloader;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);
        int height = dp2px(HEIGHT_DP);
        // These params apply when the row is added to a parent without explicit layout params.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

        View root = inflate(getContext(), R.layout.liker_layout, this);

        mUserLogoView = root.findViewById(R.id.user_logo);
        mUserNameView = root.findViewById(R.id.user_name);
        mViewProfileButton = root.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(final LikeModel model, final OnProfileClickedListener onProfileClickedListener) {
        // A missing image name shows the local user placeholder; if a name exists but no
        // downloader was set, the avatar is left unchanged.
        if (Utils.isEmptyOrNullString(LikeModelXKt.ownerImageName(model))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(mUserLogoView, LikeModelXKt.ownerImageName(model),
                    R.drawable.image_placeholder, null, null);
        }

        // A null or empty owner name shows the literal text Unknown.
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.ownerName(model)) ? "Unknown" : LikeModelXKt.ownerName(model));
        mViewProfileButton.setVisibility(LikeModelXKt.isClient(model) ? VISIBLE : GONE);

        // Non-client entries get no click targets, and listeners from an earlier setData call are
        // cleared as well.
        if (!LikeModelXKt.isClient(model)) {
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
            mViewProfileButton.setOnClickListener(null);
            return;
        }

        // One shared listener makes the avatar, the name and the button all open the same profile;
        // it captures this call's model, so each setData binds the latest data.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileClickedListener.onProfileClicked(model);
            }
        };

        mUserLogoView.setOnClickListener(clickListener);
        mUserNameView.setOnClickListener(clickListener);
        mViewProfileButton.setOnClickListener(clickListener);
    }

    private int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 15dp at density 1.5 is
        // 22.5, which gives 23 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
