package app.image.key

import android.content.ContentResolver
import android.net.Uri

import coil.key.Keyer
import coil.request.Options

import app.runtime.ConfigurationKeys

class UriCacheKey : Keyer<Uri> {

    override fun key(uri: Uri, options: Options): String {
        // Every scheme starts from the full URI string; only resource URIs get the configuration
        // key appended after a dash.
        val cacheKey = uri.toString()
        return when (uri.scheme) {
            // Resource URIs resolve differently per configuration, so it is part of the key.
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                val configKey = ConfigurationKeys.configurationKey(options.context.resources.configuration)
                "$cacheKey-$configKey"
            }
            else -> cacheKey
        }
    }
}
