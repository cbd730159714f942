package app.image.key

import android.content.ContentResolver
import android.net.Uri

import coil.key.Keyer as CacheKey
import coil.request.Options as RequestOptions

import app.runtime.DecodeState

class UriCacheKey : CacheKey<Uri> {

    override fun key(uri: Uri, context: RequestOptions): String {
        // Every scheme starts from the full URI string; only resource URIs get the configuration
        // key appended after a dash.
        val cacheKey = uri.toString()
        return when (uri.scheme) {
            // Resource URIs resolve differently per configuration, so it is part of the key.
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                val configKey = DecodeState.configurationKey(context.context.resources.configuration)
                "$cacheKey-$configKey"
            }
            else -> cacheKey
        }
    }
}
