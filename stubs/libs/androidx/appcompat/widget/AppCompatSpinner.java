// Stand-in for androidx.appcompat.widget.AppCompatSpinner: the framework Spinner.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class AppCompatSpinner extends Spinner {
    /**
     * Only the inflation constructor exists, unlike the library's several.
     */
    public AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
