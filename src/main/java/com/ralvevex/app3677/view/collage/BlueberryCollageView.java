/*
 * Lays out a list of two or more server attachments as a collage of up to four tiles inside this
 * LinearLayout. setAttachments picks the arrangement from the list size. createTile builds each
 * tile as either a plain image or a video thumbnail with a centred play icon. Every tile loads its
 * picture through the MenuController's image downloader and, when tapped, opens the full-screen
 * gallery at its own index. Because tiles are built during setAttachments, setMenuController must
 * be called before it.
 */
package com.ralvevex.app3677.view.collage;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.activity.menu.MenuController;
import com.ralvevex.app3677.model.adapter.ToGeekFileConverter;
import com.ralvevex.app3677.model.file.ServerAttachmentType;
import com.ralvevex.app3677.model.serverattachment.ServerAttachment;
import com.ralvevex.app3677.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

    private MenuController mMenuController;
    /**
     * Kept so click handlers can convert the whole list, not just the tile's own item, when the
     * gallery opens.
     */
    private List<ServerAttachment> mAttachments;
    /**
     * One weight-1, MATCH_PARENT params object is shared by every tile and row, so siblings split
     * the parent's space equally along its orientation.
     */
    private LinearLayout.LayoutParams mLayoutParams;

    public BlueberryCollageView(Context context) {
        super(context);

        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    /**
     * The image is centre-cropped to fill its slot, and position is captured so a tap opens the
     * gallery at this attachment's index.
     */
    private ImageView createImage(final int position, String filePath) {
        final ImageView image = new ImageView(getContext());
        image.setLayoutParams(mLayoutParams);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mMenuController.getImageDownloader().downloadArtyGeekImage(image, filePath,
                R.drawable.image_placeholder, null, null);
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The conversion runs on every tap, over the list as it stands at that moment.
                mMenuController.getNavigationController().goFullScreenGallery(image,
                        new ToGeekFileConverter().convert(mAttachments), position);
            }
        });

        return image;
    }

    /**
     * The thumbnail image keeps the gallery click from createImage, and a 48 dp play icon is
     * centred above it in the FrameLayout.
     */
    private FrameLayout createVideo(final int position, String thumbnailPath) {
        FrameLayout video = new FrameLayout(getContext());
        video.setLayoutParams(mLayoutParams);
        video.addView(createImage(position, thumbnailPath));

        ImageView imageView = new ImageView(getContext());
        Resources res = getResources();
        imageView.setLayoutParams(new FrameLayout.LayoutParams(MeasureUtilsKt.dp2px(res, 48),
                MeasureUtilsKt.dp2px(res, 48), Gravity.CENTER));

        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_play_video));

        video.addView(imageView);

        return video;
    }

    private View createTile(final int position) {
        ServerAttachment attachment = mAttachments.get(position);
        // VIDEO and YOUTUBE attachments become video tiles built from their thumbnail; every other
        // type is loaded as an image from its file name.
        if (attachment.getType() != ServerAttachmentType.VIDEO
                && attachment.getType() != ServerAttachmentType.YOUTUBE) {
            return createImage(position, attachment.getFileName());
        } else return createVideo(position, attachment.getThumbnail());
    }

    private LinearLayout createHorizontalLinearLayout() {
        LinearLayout collageLine = new LinearLayout(getContext());
        collageLine.setOrientation(HORIZONTAL);
        collageLine.setLayoutParams(mLayoutParams);

        return collageLine;
    }

    @Override
    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    @Override
    public void setAttachments(List<ServerAttachment> serverAttachments) {
        // Null, empty and single-item lists are rejected before any field or child view changes.
        if (serverAttachments == null || serverAttachments.size() <= 1) {
            throw new IllegalArgumentException("images must be not null and more than 1");
        }

        mAttachments = serverAttachments;

        // Clearing first makes repeated calls rebuild the collage instead of appending to the old
        // tiles.
        removeAllViews();
        switch (serverAttachments.size()) {
            // Two items sit side by side, each taking half the width.
            case 2:
                super.setOrientation(HORIZONTAL);
                addView(createTile(0));
                addView(createTile(1));
                break;
            // Three items: the first tile fills the top half, and the second and third share the
            // row below.
            case 3:
                super.setOrientation(VERTICAL);
                addView(createTile(0));

                LinearLayout collageLine = createHorizontalLinearLayout();
                collageLine.addView(createTile(1));
                collageLine.addView(createTile(2));
                addView(collageLine);
                break;
            // Four or more items: the first tile is on top and the next three share a row beneath,
            // so anything from index 4 onward gets no tile. For example, six attachments give four
            // tiles, but tapping any of them opens the gallery over all six.
            default:
                super.setOrientation(VERTICAL);
                addView(createTile(0));

                LinearLayout currentCollageLine = createHorizontalLinearLayout();
                currentCollageLine.addView(createTile(1));
                currentCollageLine.addView(createTile(2));
                currentCollageLine.addView(createTile(3));
                addView(currentCollageLine);
                break;
        }
    }
}
