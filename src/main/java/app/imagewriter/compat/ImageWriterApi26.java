package app.imagewriter.compat;

import android.media.ImageWriter;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import util.NonNullChecker;

/**
 * Reflective bridge to the three-argument newInstance on API 26-28.
 */
public final class ImageWriterApi26 {
    /**
     * Set once by the static initializer and stays null if the lookup failed.
     */
    public static Method newInstanceMethod;

    // Looks up newInstance(Surface, int, int) once; stays null when it is missing.
    static {
        try {
            newInstanceMethod =
                    ImageWriter.class.getMethod("newInstance", Surface.class, int.class, int.class);
        } catch (NoSuchMethodException e) {
            // A missing method is only logged so class loading still succeeds; the failure shows
            // up later when the writer is created.
            Log.i("ImageWriterCompatApi26", "Unable to initialize via reflection.", e);
        }
    }

    /** Invokes the reflectively found newInstance; throws when it cannot be invoked. */
    public static ImageWriter newWriterReflective(Surface surface, int maxImages, int imageFormat) {
        // Stays null when the SDK check skips the call, so the thrown exception then has no cause.
        ReflectiveOperationException exception = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The method is static, hence the null receiver; a null result is rejected before
                // the cast.
                return (ImageWriter)
                        NonNullChecker.checkNotNull(
                                newInstanceMethod.invoke(
                                        /*receiver=*/ null, surface, maxImages, imageFormat));
            } catch (IllegalAccessException | InvocationTargetException e) {
                exception = e;
            }
        }

        // Reached after an invoke failure or below API 26; a null method lookup fails inside the
        // try with an unchecked exception instead.
        throw new RuntimeException(
                "Unable to invoke newInstance(Surface, int, int) via reflection.", exception);
    }
}
