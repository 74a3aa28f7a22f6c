// Stand-in for K4LVideoTrimmer: shows the chosen video's name with Cancel and Save. Nothing is
// decoded, so Save cannot cut the video to the maximum duration: it copies the whole file into the
// destination folder (MP4_<time>.mp4) and reports the copy through OnTrimVideoListener.getResult.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class K4LVideoTrimmer extends LinearLayout {
    private final TextView videoName;
    private OnTrimVideoListener listener;
    private String destinationPath;
    private Uri videoUri;
    private int maxDurationSeconds;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoName = new TextView(context);
        addView(videoName);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.cancelAction();
        });
        addView(cancel);
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        addView(save);
    }

    public void setMaxDuration(int seconds) {
        maxDurationSeconds = seconds;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoName.setText(uri.getLastPathSegment());
    }

    /**
     * Only the listener is dropped: a Save already copying keeps its own reference in target and
     * still reports to the old listener, whereas the library's destroy cancels its pending
     * background and UI tasks.
     */
    public void destroy() {
        listener = null;
    }

    private void save() {
        OnTrimVideoListener target = listener;
        if (target == null) return;
        target.onTrimStarted();
        Context context = getContext();
        Uri source = videoUri;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File folder = new File(destinationPath);
                folder.mkdirs();
                File copy = new File(folder, "MP4_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
                try (InputStream in = source.getScheme() == null
                        ? Files.newInputStream(new File(source.getPath()).toPath())
                        : context.getContentResolver().openInputStream(source);
                     OutputStream out = Files.newOutputStream(copy.toPath())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                main.post(() -> target.getResult(Uri.fromFile(copy)));
            } catch (Exception e) {
                main.post(() -> target.onError(e.toString()));
            }
        }, "K4LVideoTrimmer").start();
    }
}
