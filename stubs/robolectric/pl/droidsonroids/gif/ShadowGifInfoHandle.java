/*
 * Host stand-in (Robolectric shadow, test classpath only) for android-gif-drawable's native GIF decoder, which is an
 * Android-only native library and cannot load under Robolectric. The library is not loaded, and opening a GIF from a
 * resource or file fails as the decoder fails on data it can't read (GifIOException, OPEN_FAILED); GifImageView then
 * falls back to a plain drawable of the same resource, as the library itself does. Named in robolectric.properties.
 */
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw new GifIOException(101, "no native GIF decoder in this host");
    }
}
