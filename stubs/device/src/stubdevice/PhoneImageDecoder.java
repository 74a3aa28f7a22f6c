/*
 * Device stand-in: the phone's image decoder for a file or content Uri (ImageView.setImageURI).
 * Robolectric's ImageDecoder shadow decodes streams but no file descriptor (and has no entry for
 * the call of Android 15, which also passes the length); this one reads the file through a stream.
 * robolectric.properties names it.
 */
package stubdevice;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class PhoneImageDecoder extends ShadowImageDecoder {
    @Implementation(minSdk = 35)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
