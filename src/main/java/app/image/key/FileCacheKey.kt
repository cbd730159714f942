package app.image.key

import java.io.File

import coil.key.Keyer
import coil.request.Options

/**
 * The key is the path alone unless timestamps are enabled, so a changed file keeps its key only in
 * that mode.
 */
class FileCacheKey(private val includeLastModified: Boolean) : Keyer<File> {

    // The modification time is appended so that a changed file gets a new key.
    override fun key(file: File, options: Options): String = when (includeLastModified) {
        true -> "${file.path}:${file.lastModified()}"
        false -> file.path
    }
}
