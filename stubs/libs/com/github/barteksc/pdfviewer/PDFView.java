// Stand-in for AndroidPdfViewer's PDFView (a renderer, not rebuilt): reads the file, counts its
// pages (the page objects, /Type /Page) and shows a scrolling column of blank A4-shaped pages,
// each labelled with its number.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            removeAllViews();
            ScrollView scroll = new ScrollView(getContext());
            LinearLayout pages = new LinearLayout(getContext());
            pages.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(pages);
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
            // Reads and scans the whole file on the calling thread, while the real view decodes
            // the document in a background task. Page objects kept in compressed object streams
            // are not counted, so such a file shows fewer pages or none.
            try {
                String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!pdf.startsWith("%PDF-")) throw new IOException("not a PDF file: " + file);
                int count = 0;
                for (Matcher m = PAGE.matcher(pdf); m.find(); ) count++;
                for (int i = 1; i <= count; i++) {
                    TextView page = new TextView(getContext());
                    page.setText("Page " + i + " / " + count);
                    page.setTextColor(Color.BLACK);
                    page.setBackgroundColor(Color.WHITE);
                    page.setGravity(Gravity.CENTER);
                    pages.addView(page, new LinearLayout.LayoutParams(width, width * 297 / 210));
                }
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
            }
        }
    }
}
