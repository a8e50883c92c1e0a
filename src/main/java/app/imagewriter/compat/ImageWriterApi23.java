/*
 * Static wrappers that create an ImageWriter for a Surface with the two-argument factory and queue
 * an input Image on it.
 */
package app.imagewriter.compat;

import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

public final class ImageWriterApi23 {

    public static ImageWriter newWriter(Surface surface, int maxImages) {
        return ImageWriter.newInstance(surface, maxImages);
    }

    public static void queueImage(ImageWriter writer, Image image) {
        writer.queueInputImage(image);
    }
}
