/*
 * Keys URIs by their string form, extending android.resource URIs with a part derived from the
 * context's current resource configuration.
 */
package cache.key

import android.content.ContentResolver
import android.net.Uri

import e9.Options

import j9.ShopListState

class UriKeyer : CacheKeyer<Uri> {

    override fun cacheKey(data: Uri, options: Options): String? {
        // Resource URIs can resolve to different content per configuration, so their key varies
        // with it.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${ShopListState.configurationKey(options.context.resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
