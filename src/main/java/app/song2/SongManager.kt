/*
 * Loads songs for playback and preloading. A SongResponse comes from cachedSongByIdLoader, its
 * audio and level assets are picked from the contents list by slot id or file type, and
 * SongContentsFetcher turns them into a SongModel. Successful responses are written to a disk
 * cache keyed by song id. cachedSongByIdLoader hands the cached fetcher to fallback ahead of the
 * API fetcher. Manual song configs, auto-content configs and the session's first-start flag choose
 * the level path, time window and extra parameters. Preloading runs on an IO dispatcher limited to
 * two parallel tasks and returns the elapsed time.
 */
package app.song2

import android.app.Application
import app.events.EventBus
import app.song.SongModel
import com.google.gson.Gson
import api.SongApi
import diskcache.DiskCache
import diskcache.DiskCacheImpl
import game.analytics.ExitCode
import game.analytics.TrackingEvent
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration
import kotlin.time.measureTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import music.api.model.ContentResponse
import music.api.model.SongResponse
import app.util.fallback
import app.util.interceptor
import app.util.retry
import app.util.sharedExecution
import java.io.IOException

/**
 * 管理歌曲数据：API 响应缓存、歌曲内容下载与预加载。
 */
class SongManager(
    internal val fileManager: FileManager,
    internal val bcsApi: SongApi,
    private val configManager: ManualSongConfigManager,
    private val sessionManager: SessionStore,
    internal val application: Application,
    internal val gson:Gson
){
    // API 响应的磁盘缓存
    val apiCache: DiskCache by lazy {
        // externalCacheDir is null when external storage is unavailable, so the internal cacheDir
        // is used instead.
        val cacheRootDir = application.externalCacheDir ?: application.cacheDir
        val apiCacheDir = cacheRootDir.resolve("api_caches")
        // The size limit is computed as a Long, 10 * 1024 * 1024 = 10,485,760 bytes, and is passed
        // along with a 36-hour duration.
        DiskCacheImpl(
            apiCacheDir,
            10L * 1024 * 1024,
            36.toDuration(DurationUnit.HOURS)
        )
    }

    /**
     * Any Exception from the write is logged and swallowed, so a failed cache write never fails a
     * load or preload whose download already succeeded.
     */
    private val cacheSongResponseBlock: suspend (SongResponse)->Unit={ songResponse: SongResponse ->
        try {
            apiCache.write(songResponse.id, SongJsonSink(this,songResponse))
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Throws when no entry exists for the id, so the caller gets a failure rather than null.
     */
    private val cachedSongByIdFetcher:suspend (String)->SongResponse={ id->
        apiCache.read(id,SongJsonReader(this)) ?: throw Exception("no cache found for $id")
    }

    /**
     * The loader is lazy, so apiCache and the API fetcher are built only on the first song lookup;
     * the API fetcher is wrapped with songFetchErrorHandler through interceptor.
     */
    val cachedSongByIdLoader by lazy { fallback(cachedSongByIdFetcher, interceptor(songApiFetcher(this), songFetchErrorHandler())) }

    /**
     * 根据 SongResponse 下载歌曲内容并创建 SongModel。
     *
     * @param songResponse 从 bcsApi 或缓存获取的 SongResponse 对象。
     * @param cfId 用于读取手动歌曲配置的 ID。
     * @param checkFirstStart 没有手动配置时是否改用缓存的手动配置。
     * @return 一个 SongModel 实例。
     */
    private val downloadSongContentsBlock:suspend (Triple<SongResponse,String,Boolean>)->SongModel={(songResponse, cfId, checkFirstStart) ->
        if (!songsDir.exists()) {
            // mkdirs returns false when it fails, and the IOException stops the block before any
            // config is read or file fetched.
            if (!songsDir.mkdirs()) {
                throw IOException("can not create ${songsDir.absolutePath}")
            }
        }
        val songId = songResponse.id
        val fullContentSlotId = "92c293ac-317e-4982-9f3f-d62b3344d256";
        val fullContent = findVariant(songResponse, fullContentSlotId)
        val decryptKey = fullContent?.decryptKey
        val decryptIv = fullContent?.decryptIv
        val mp3FilePath=if (fullContent == null) {
            // With no variant carrying both key and IV, the audio path is the slot's contentUrl,
            // else the first MP3 entry's, else an empty string.
            songResponse.resolveAssetPath(fullContentSlotId, "MP3")
        } else {
            fullContent.contentUrl!!
        }

        val artist =  songResponse.artists?.mapNotNull { it?.name }?.joinToString()?:""
        val manualSongConfig=configManager.getManualSongConfig(cfId,songId)
        val hasManualConfig = manualSongConfig != null
        val cacheConfig=if(manualSongConfig==null && checkFirstStart){
            // The auto-content config is read only when no manual config exists and
            // checkFirstStart is true; otherwise config is null and the defaults below apply.
            configManager.getAutoContentConfig(cfId,songId)
        }else null

        val config=manualSongConfig ?: cacheConfig

        val extraId="4cb83fd1-64fd-4be5-865d-7d6b16b72645"
        // 关卡路径，下载任务会读取它
        val levelPathRef = Ref.ObjectRef<String>()
        val levelUrl = config?.leveUrl
        levelPathRef.element = if (levelUrl.isNullOrBlank()) {
            // With no config or a blank leveUrl, the level path comes from the extraId slot, else
            // the first AMABP4 entry.
            songResponse.resolveAssetPath(extraId, "AMABP4")
        } else {
            levelUrl
        }
        var startTime=config?.startTime ?: -1F
        var endTime=config?.endTime ?: -1F
        val configExtraParam=config?.extraParams ?: ""
        var extraParam=configExtraParam
        val firstStartLevelUrl = manualSongConfig?.levelUrl2 ?: ""

        // 首次开始且手动配置提供了首次关卡时，改用首次开始的参数
        if (hasManualConfig && sessionManager.isFirstSongStart(cfId) && firstStartLevelUrl.isNotEmpty()) {
            // The download is awaited while levelPathRef still holds the config or asset
            // path. The first-start URL replaces that path only after the task returns.
            SongFileDownloader(this, levelPathRef).fetch()
            levelPathRef.element = firstStartLevelUrl
            val firstStartTime = manualSongConfig?.startTime2 ?: -1F
            val firstEndTime = manualSongConfig?.endTime2 ?: -1F
            extraParam = manualSongConfig?.extraParams2 ?: ""
            // The first-start window replaces the config window only when it is valid. For
            // example, startTime2 10 and endTime2 40 are used, but startTime2 10 with endTime2 5,
            // or the -1 defaults, keep the config times.
            if (firstStartTime >= 0F && firstEndTime > firstStartTime) {
                startTime = firstStartTime
                endTime = firstEndTime
            }
            // An empty extraParams2 falls back to the config's extra params, so first start keeps
            // them.
            if (extraParam.isEmpty()) {
                extraParam = configExtraParam
            }
        }

        val (playingSongFile, levelPath) =
            SongContentsFetcher(songId, this, mp3FilePath, fullContent, decryptKey, decryptIv, hasManualConfig, levelPathRef).fetch()
        SongModel(playingSongFile.absolutePath,levelPath,manualSongConfig==null,
            songResponse.id,
            songResponse.name,artist,
            songResponse.resolveAssetPath("43dcf053-b6c5-4076-bd23-0f26c432bd14", "JPG"),
            startTime,endTime,extraParam,null,null)
    }

    /**
     * The song-list cache loader keyed by SongListKeyBuilder goes to fallback first. The API call,
     * wrapped by the preload interceptor, goes second.
     */
    private val songListLoader by lazy { fallback(songListCacheLoader(SongListKeyBuilder,this), interceptor(PreloadSongsApiCall(this)::invoke, PreloadSongsWithInterceptor(this,SongListKeyBuilder)::invoke))  }

    /**
     * A fallback of the preview cache and previewSongFinder, both paired with
     * PreviewCacheKeyBuilder, is wrapped by songPreviewBytesLoader.
     */
    private val songBytesLoader by lazy { songPreviewBytesLoader(fallback(songPreviewCacheLoader(this,PreviewCacheKeyBuilder), previewSongFinder(this)), this, PreviewCacheKeyBuilder) }

    /**
     * Downloaded songs go under filesDir, apart from the cache directory that apiCache uses.
     */
    internal val songsDir by lazy {
        application.filesDir.resolve("songs")
    }

    /**
     * At most two preload tasks run at once, in both preLoad and preLoadAll.
     */
    private val scope= Dispatchers.IO.limitedParallelism(2)

    /**
     * 预加载指定的歌曲，返回耗时。
     */
    suspend fun preLoad(songIds:List<String>):Duration= coroutineScope{
        val mark=TimeSource.Monotonic.markNow()
        // If the loader returns null, no jobs are launched and the elapsed time is still returned.
        val response= songListLoader(songIds)
        // Each job is a child of coroutineScope, so preLoad returns only after all finish.
        // preLoadSong catches its own errors, so one failing song does not cancel the others.
        val jobs=response?.map{ songResponse ->
            launch(scope) { preLoadSong(songResponse) }
        }
        jobs?.joinAll()

        val duration=mark.elapsedNow()
        Logger.debug("preLoad() success duration $duration")
        return@coroutineScope duration

    }



    /** 预加载歌曲音频与资源 - 忽略异常 */
    private suspend fun preLoadSong(response: SongResponse) {
        runCatching {
            // The key is the song id alone, unlike loadPlayableSong, whose key also includes the
            // game id and flag.
            sharedExecution(response.id) {
                val variant = findVariant(response, "92c293ac-317e-4982-9f3f-d62b3344d256")
                val audioUrl = if (variant == null) {
                    response.resolveAssetPath("92c293ac-317e-4982-9f3f-d62b3344d256", "MP3")
                } else {
                    variant.contentUrl!!
                }
                // The audio is fetched before the response is cached, so a failed download leaves
                // the response uncached.
                audioUrl.let { url ->
                    fileManager.fetch(url)
                }
                cacheSongResponseBlock(response)
            }
        }.onFailure { Logger.e(it, "Failed to pre-load ${response.id}") }
    }

    /** 预加载歌曲 - 忽略异常 */
    private suspend fun preLoadSongAsset(gameId: String, isSupportAutoContent: Boolean, songId: String) {
        // Errors are caught and logged here, so awaitAll in preLoadAll does not throw because one
        // song failed.
        runCatching {
            loadPlayableSong(songId, gameId, isSupportAutoContent)
        }.onFailure { Logger.e(it, "Failed to pre-load $it") }
    }

    suspend fun preLoadAll(
        gameId: String,
        isSupportAutoContent: Boolean,
        songIds: List<String>
    ): Duration = coroutineScope {
        Logger.d("preLoad() gameId=$gameId, isSupportAutoContent=$isSupportAutoContent, songIds=$songIds")
        val duration = measureTime {
            val jobs = songIds.map { songId ->
                async(scope) { preLoadSongAsset(gameId, isSupportAutoContent, songId) }
            }
            jobs.awaitAll()
        }
        // The duration is logged in milliseconds, while preLoad logs the default Duration format.
        Logger.d("preLoad() success duration ${duration.toString(DurationUnit.MILLISECONDS)}")
        duration
    }


    /**
     * 获取歌曲文件的原始字节，失败时返回 null。
     */
    suspend fun getSongBytes(songId: String): List<Byte>?{
        // Runs on the IO dispatcher; any Exception is logged and turned into null.
        return withContext(Dispatchers.IO){
            try {
                songBytesLoader(songId).toList()
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        }
    }


    /**
     * Only a non-null entry for the slot with both decryptKey and decryptIv counts; the first such
     * entry is returned.
     */
    fun findVariant(songResponse: SongResponse, slotId: String): ContentResponse? {
        return songResponse.contents?.filterNotNull()?.firstOrNull {
            it.slotId == slotId && it.decryptKey != null && it.decryptIv != null
        }
    }


    /**
     * Checks only the response cache, not whether the song files exist on disk.
     */
    fun isSongCached(songId: String): Boolean {
        return apiCache.contains(songId)
    }

    /**
     * 加载一个可播放的歌曲。
     */
    suspend fun loadPlayableSong(songId: String, gameId: String, isSupportAutoContent: Boolean): SongModel =
        withContext(Dispatchers.IO) {
            // The key includes all three arguments, so loads that differ in game id or flag use
            // distinct keys.
            sharedExecution("SongManager.load($songId, $gameId, $isSupportAutoContent)") {
                // loadOnce adapts the loadSong call to a one-argument suspend function for retry,
                // which is invoked at once with Unit.
                val loadOnce: suspend (Unit) -> SongModel = {
                    loadSong(songId, gameId, isSupportAutoContent)
                }
                retry(loadOnce, 1)(Unit)
            }
        }

    private suspend fun loadSong(
        songId: String,
        gameId: String,
        isSupportAutoContent: Boolean
    ): SongModel {
        // If directory creation or the response lookup throws, the exception propagates without a
        // matching LoadAudioEnd event.
        EventBus.post(TrackingEvent.LoadAudioStart)
        if (!songsDir.exists() && !songsDir.mkdirs())
            throw IOException("can not create ${songsDir.absolutePath}")

        // 1. 下载歌曲内容
        val response: SongResponse = cachedSongByIdLoader(songId)

        // isSynthesized is true when the slot has a variant with key and IV, and it is reported in
        // both end events.
        val isSynthesized = findVariant(response, "92c293ac-317e-4982-9f3f-d62b3344d256") != null

        return try {
            // 2. 生成 SongModel 并准备歌曲资源
            downloadSongContentsBlock(Triple(response, gameId, isSupportAutoContent)).also {
                // The response is cached only after the contents are downloaded.
                cacheSongResponseBlock(response)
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
            // The error is rethrown after tracking, so the retry in loadPlayableSong and its
            // callers see the original failure.
            throw throwable
        }
    }

    companion object{
        /**
         * This fixed map goes from song ids to mp3 paths relative to the songs directory.
         */
        internal val songPaths= mapOf(
            "8b0789d5-9c33-413f-8f94-effa6f6a6a0a" to "songs/06fae81a-8131-436b-9d4b-c3592d3c06f5.mp3",
            "29c8cfda-bfc7-4a93-ac9c-991b17502871" to "songs/1a1bd37b-0d54-4730-b176-5547dfaf87ee.mp3"
        )

    }

}
