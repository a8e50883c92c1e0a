/*
 * Supplies the loader that ImageLoaderHolder adopts when the application context implements this.
 */
package imageloading

interface ImageLoaderProvider {

    val imageLoader: ImageLoader
}
