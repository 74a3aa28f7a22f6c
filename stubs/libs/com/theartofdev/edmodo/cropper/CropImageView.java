// Stand-in for Android-Image-Cropper's CropImageView: loads the image from its Uri in the
// background and shows it. There is no crop window, so the "cropped" result is the whole image;
// it is delivered to the OnCropImageCompleteListener posted on the main looper.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends FrameLayout {
    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCropImageCompleteListener listener;
    private Bitmap bitmap;
    private Uri imageUri;

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri originalUri;

        CropResult(Bitmap bitmap, Uri originalUri) {
            this.bitmap = bitmap;
            this.originalUri = originalUri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        bitmap = null;
        Context context = getContext();
        new Thread(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // Decodes the image at full size; the library samples large images down.
                Bitmap loaded = BitmapFactory.decodeStream(in);
                mainHandler.post(() -> {
                    if (uri != imageUri) return;
                    bitmap = loaded;
                    imageView.setImageBitmap(loaded);
                });
            } catch (Exception e) {
                // Load failures are only logged here; the library reports them to an
                // OnSetImageUriCompleteListener, which this stub lacks.
                Log.e("CropImageView", "Failed to load " + uri, e);
            }
        }, "CropImageView").start();
    }

    public void getCroppedImageAsync() {
        Bitmap cropped = bitmap;
        if (cropped == null) return;
        Uri original = imageUri;
        mainHandler.post(() -> {
            if (listener != null) listener.onCropImageComplete(this, new CropResult(cropped, original));
        });
    }
}
