package app.song2

import game.analytics.ExitCode
import game.analytics.TrackingEvent
import music.api.model.SongResponse
import app.events.EventBus
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import log.Logger2
import app.song.SongModel
import util.retry
import util.sharedExecution
import java.io.IOException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.measureTime

/**
 * 音频管理类
 * 负责音频的下载与加载
 */
class SongManager {

    suspend fun load(
        songId: String,
        gameId: String,
        isSupportAutoContent: Boolean
    ): SongModel = coroutineScope {
        sharedExecution("SongManager.load($songId, $gameId, $isSupportAutoContent)") {
            val loadOnce: suspend (Unit) -> SongModel = {
                loadPlayableSong(songId, gameId, isSupportAutoContent)
            }
            loadOnce.retry(1)(Unit)
        }!!
    }

    private suspend fun loadPlayableSong(
        songId: String,
        gameId: String,
        isSupportAutoContent: Boolean
    ): SongModel {
        EventBus.post(TrackingEvent.LoadAudioStart)
        // Existence is checked first because creating a directory that already exists reports
        // false.
        if (!songPaths.exists() && !songPaths.mkdirs())
            throw IOException("can not create ${songPaths.absolutePath}")

        // 1. 下载歌曲内容
        val response: SongResponse = downloadSongContentsBlock(songId)!!

        // Computed before the try so the success and the failure events both carry the same flag.
        val isSynthesized = response.findVariant("92c293ac-317e-4982-9f3f-d62b3344d256") != null

        return try {
            // 2. 生成 SongModel 并准备歌曲资源
            songModelOf(Triple(response, gameId, isSupportAutoContent)).also {
                // Asset download runs inside the try, so a failure here is reported as Code501
                // even though the model was already built.
                downloadSongAssetsBlock(response)
                EventBus.post(TrackingEvent.LoadAudioEnd(ExitCode.Success, isSynthesized))
            }
        } catch (throwable: Throwable) {
            EventBus.post(
                TrackingEvent.LoadAudioEnd(
                    ExitCode.Code501,
                    isSynthesized,
                    throwable.message ?: ""
                )
            )
            // The error is rethrown after reporting, so the caller still sees it and cancellation
            // is not swallowed.
            activeDeferreds.remove(songId)
            throw throwable
        }
    }

    /** 预加载歌曲音频与资源 - 忽略异常 */
    private suspend fun preLoadSong(response: SongResponse) {
        runCatching {
            sharedExecution(response.id) {
                val variant = response.findVariant("92c293ac-317e-4982-9f3f-d62b3344d256")
                // A matching variant's contentUrl wins; otherwise the slot is looked up, then any
                // MP3 entry.
                val audioUrl = if (variant == null) {
                    response.resolveAssetPath("92c293ac-317e-4982-9f3f-d62b3344d256", "MP3")
                } else {
                    variant.contentUrl!!
                }
                audioUrl.let { url ->
                    fileLoader.fetch(url)
                }
                downloadSongAssetsBlock(response)
            }
        }.onFailure { Logger2.e(it, "Failed to pre-load ${response.id}") }
    }

    /** 预加载歌曲 - 忽略异常 */
    private suspend fun preLoadSongAsset(gameId: String, isSupportAutoContent: Boolean, songId: String) {
        runCatching {
            load(songId, gameId, isSupportAutoContent)
        }.onFailure { Logger2.e(it, "Failed to pre-load $it") }
    }

    private suspend fun preLoadAll(
        gameId: String,
        isSupportAutoContent: Boolean,
        songIds: List<String>
    ): Duration = coroutineScope {
        Logger2.d("preLoad() gameId=$gameId, isSupportAutoContent=$isSupportAutoContent, songIds=$songIds")
        val duration = measureTime {
            // Every song starts at once, and preLoadSongAsset swallows failures, so awaitAll never
            // throws and the measured time is that of the slowest song.
            val jobs = songIds.map { songId ->
                async(dispatcher) { preLoadSongAsset(gameId, isSupportAutoContent, songId) }
            }
            jobs.awaitAll()
        }
        Logger2.d("preLoad() success duration ${duration.toString(DurationUnit.MILLISECONDS)}")
        duration
    }
}
