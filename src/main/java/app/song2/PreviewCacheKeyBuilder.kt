/*
 * Builds preview cache keys by prefixing the id, so "abc" becomes "preview:abc".
 */
package app.song2

object PreviewCacheKeyBuilder : (String) -> String {
    override fun invoke(it: String): String {
        return "preview:$it"
    }
}
