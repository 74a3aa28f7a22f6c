/*
 * Callback interface that hands a single Uri to its receiver through one method.
 */
package com.ralvevex.app3677.util.picker;

import android.net.Uri;

public interface ResourceUriListener {
    void onUriReceived(Uri uri);
}
