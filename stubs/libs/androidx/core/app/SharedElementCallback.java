// Stand-in for androidx.core.app.SharedElementCallback: the callback type a fragment keeps for its
// shared-element transition.
package androidx.core.app;

import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class SharedElementCallback {
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
    }
}
