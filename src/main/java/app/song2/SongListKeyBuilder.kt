/*
 * Joins ids with dashes into a key, so [a, b] becomes "SongList(a-b)".
 */
package app.song2

object SongListKeyBuilder : (List<String>) -> String {
    override fun invoke(it: List<String>): String {
        return "SongList(${it.joinToString("-")})"
    }
}
