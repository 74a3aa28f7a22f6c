// Stand-in for androidx.appcompat.widget.AppCompatRadioButton: the framework RadioButton.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class AppCompatRadioButton extends RadioButton {
    /**
     * Only the inflation constructor exists, unlike the library's three.
     */
    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
