package app.imagewriter.compat;

import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

/**
 * Compatibility layer for {@link ImageWriter} with convenience methods for different APIs.
 */
public final class ImageWriterCompat {

    /**
     * Creates a writer through the two-argument newInstance.
     */
    public static ImageWriter newWriter(Surface surface, int maxImages) {
        // Uses the two-argument ImageWriter.newInstance, so the writer takes its image format from
        // the surface.
        return ImageWriterApi23.newWriter(surface, maxImages);
    }

    /**
     * Creates a writer with an explicit image format.
     *
     * <p>On API 29+ it delegates to {@link ImageWriterApi29}, on API 26-28 it uses reflection.
     * Prior to API 26, it throws an exception.
     */
    public static ImageWriter newWriterForApi(Surface surface, int maxImages, int imageFormat) {
        // API 29 and later have the three-argument newInstance as public API, so no reflection is
        // needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ImageWriterApi29.newWriter(surface, maxImages, imageFormat);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26-28 the three-argument overload is reached only through reflection.
            return ImageWriterApi26.newWriterReflective(surface, maxImages, imageFormat);
        } else {
            // Below API 26 no three-argument overload is tried, so the caller gets an unchecked
            // failure instead of a silent fallback.
            throw new RuntimeException(
                    "Unable to call newInstance(Surface, int, int) on API "
                            + Build.VERSION.SDK_INT
                            + ". Version 26 or higher required.");
        }
    }

    /** Queues the given image on the writer. */
    public static void queueInputImage(ImageWriter writer, Image image) {
        ImageWriterApi23.queueImage(writer, image);
    }
}
