package app.image.key

import android.content.ContentResolver
import android.net.Uri

import app.image.request.RequestOptions

import app.runtime.DecodeState

class UriCacheKey : CacheKey<Uri> {

    override fun cacheKey(uri: Uri, context: RequestOptions): String {
        // Every scheme starts from the full URI string; only resource URIs get the configuration
        // key appended after a dash.
        val cacheKey = uri.toString()
        return when (uri.scheme) {
            // Resource URIs resolve differently per configuration, so it is part of the key.
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                val configKey = DecodeState.configurationKey(context.getContext().resources.configuration)
                "$cacheKey-$configKey"
            }
            else -> cacheKey
        }
    }
}
