/*
 * Loads song timing configs from a bundled JSON asset into a map keyed by content type, game id
 * and song id, and answers auto and manual lookups against it. The loader is built lazily on first
 * use through configsLazy, pages hands that loader out, and both public getters call it on the IO
 * dispatcher. Auto lookups try a game-specific key first and then a key with an empty game id,
 * while manual lookups use only the game-specific key.
 */
package app.song2

import android.content.Context
import app.song.ManualSongConfig
import app.util.asIterable
import app.util.fallback
import app.util.interceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ManualSongConfigManager(private val context: Context) {

    companion object

    /**
     * The primary branch throws NullPointerException while cache is null; the wrapper around the
     * asset parse stores each parsed map into cache.
     */
    private val configsLazy: Lazy<suspend (Unit) -> Map<String, ManualSongConfig>> = lazy {
        var cache: Map<String, ManualSongConfig>? = null
        fallback(
            primary = { _: Unit -> cache!! },
            fallback = interceptor({ _: Unit ->
                withContext(Dispatchers.IO) {
                    parseConfigs(
                        context.assets.open("configs/manual_content_5240.json")
                            .use { it.bufferedReader().readText() }
                    )
                }
            }) { input: Unit, block: suspend (Unit) -> Map<String, ManualSongConfig> ->
                // Keep the loaded configs for later lookups.
                block(input).also { cache = it }
            }
        )
    }

    /**
     * Every access returns the same lazily built loader, so all lookups share one cache variable.
     */
    private val pages: suspend (Unit) -> Map<String, ManualSongConfig>
        get() = configsLazy.value

    suspend fun getAutoContentConfig(
        gameId: String,
        songId: String
    ): ManualSongConfig? = withContext(Dispatchers.IO) {
        val configs = pages(Unit)
        // For gameId "g1" and songId "s1", this tries "Type:auto_GameId:g1_SongId:s1" first, then
        // "Type:auto_GameId:_SongId:s1".
        configs[configKey(true, songId, gameId)] ?: configs[configKey(true, songId)]
    }

    suspend fun getManualSongConfig(
        gameId: String,
        songId: String
    ): ManualSongConfig? = withContext(Dispatchers.IO) {
        pages(Unit)[configKey(false, songId, gameId)]
    }

    /**
     * The default empty gameId yields the game-agnostic key that auto lookups fall back to.
     */
    private fun configKey(isAuto: Boolean, songId: String, gameId: String = ""): String {
        val type = if (isAuto) "auto" else "manual"
        return "Type:${type}_GameId:${gameId}_SongId:${songId}"
    }

    private fun parseConfigs(json: String): Map<String, ManualSongConfig> {
        val arr = JSONArray(json)
        // If two entries share a key, toMap keeps the later one.
        return arr.asIterable<JSONObject>().map { obj ->
            val gameId = obj.optString("game_id")
            val songId = obj.optString("song_id") ?: ""
            val startTime = obj.optString("start_time")
            val endTime = obj.optString("end_time")
            val levelUrl = obj.optString("level_url") ?: ""
            val extraParam = obj.optString("extra_param") ?: ""
            val extraParam2 = obj.optString("extra_param2") ?: ""
            val startTime2 = obj.optString("start_time2")
            val endTime2 = obj.optString("end_time2")
            val levelUrl2 = obj.optString("level_url2") ?: ""
            val isAutoContent = obj.optString("is_auto_content") ?: ""
            // Only the exact string "true" marks auto content; any other value files the entry
            // under the manual key.
            val isAuto = isAutoContent == "true"
            val key = configKey(isAuto, songId, gameId)
            key to ManualSongConfig(
                startTime = startTime.toFloatOrDefault(),
                endTime = endTime.toFloatOrDefault(),
                leveUrl = levelUrl,
                extraParams = extraParam,
                extraParams2 = extraParam2,
                startTime2 = startTime2.toFloatOrDefault(),
                endTime2 = endTime2.toFloatOrDefault(),
                levelUrl2 = levelUrl2,
                isAutoContent = isAuto
            )
        }.toMap()
    }

    /**
     * Returns -1 for null or unparsable text, so "1.5" gives 1.5f while "" or "abc" gives -1f.
     */
    private fun String?.toFloatOrDefault(): Float {
        var value = -1f
        if (this != null) {
            try {
                value = toFloat()
            } catch (e: Exception) {
            }
        }
        return value
    }
}
