package features.play.presentation.game

import android.content.Context
import android.content.res.AssetManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.SongApi
import app.core.subscription.SubscriptionRepository
import app.main.data.api.GameApi
import app.presentation.features.data.UserRepository
import app.util.logError
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import features.data.model.GameInfo
import features.data.model.GameScorePayload
import features.data.model.ProgressionConfig
import features.data.model.ProgressionItem
import gamesdk.GameParams
import gamesdk.model.GameResult
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import ui.live.event.LiveEvent

/**
 * The play screen's game: its version from the games API and its song's data from the song API (the load
 * parameters), the states the screen shows, the result saved (best score) and, on a win, submitted; the
 * next progression level from assets/configs/progression.json.
 */
@HiltViewModel
class SinglePlayViewModel @Inject constructor(
    retrofit: Retrofit,
    private val subscriptions: SubscriptionRepository,
) : ViewModel() {
    private val gameApi = retrofit.create(GameApi::class.java)
    private val songApi = retrofit.create(SongApi::class.java)
    private lateinit var args: SinglePlayFragmentArgs
    private lateinit var assets: AssetManager
    private var gameInfo: GameInfo? = null

    val gameLoaded = MutableLiveData<Boolean>()
    val paramsApplied = MutableLiveData<Boolean>()
    val gameStarted = MutableLiveData<Boolean>()
    val gameFinished = MutableLiveData<Boolean>()
    val gamePaused = MutableLiveData<Boolean>()
    val gameState = MutableLiveData<GameState?>()
    val gameParams = MutableLiveData<GameParams>()
    val networkAvailable = MutableLiveData<Boolean>()
    /** Nothing in this build asks for a rewarded ad, so no ad event comes. */
    val adEvents: LiveData<AdEvent> = LiveEvent()
    val sessionId = UUID.randomUUID().toString()
    var isPremiumUser = false
        private set
    var stateArgs: Map<String, Any?>? = null
        private set
    var lastScore = 0
    /** The game that could not be loaded, for when the network is back. */
    var pendingArgs: SinglePlayFragmentArgs? = null
    val isProgressionGame get() = args.entryPoint == "progression"

    fun isNativeGame(gameId: String) = gameInfo?.takeIf { it.gameId == gameId }?.engine == "native"

    /** Loads the game's parameters; without the server, the game is to be loaded offline. */
    fun loadGame(context: Context, args: SinglePlayFragmentArgs) {
        this.args = args
        assets = context.applicationContext.assets
        gameState.value = GameState.LOADING
        viewModelScope.launch {
            try {
                isPremiumUser = subscriptions.isSubscribed().first()
                gameInfo = gameApi.getGameConfig().gameInfos?.firstOrNull { it.gameId == args.gameId }
                val song = songApi.fetchSong(args.songId)
                val contents = song.contents.orEmpty().map { mapOf("type" to it.fileType, "url" to it.contentUrl) }
                val version = args.gameVersion.takeIf { it > 0 } ?: gameInfo?.version ?: 0
                gameParams.value = GameParams(args.gameId, version, args.songId, mapOf("songId" to song.id, "songName" to song.name, "contents" to contents))
            } catch (e: Exception) {
                logError(e)
                pendingArgs = args
                networkAvailable.value = false
            }
            gameState.value = GameState.CONTENT
        }
    }

    suspend fun saveResult(result: GameResult) {
        UserRepository.recordScore(args.gameId, result.score)
        stateArgs = mapOf("starPlus" to result.stars, "score" to result.score)
        gameFinished.value = true
        gameState.value = GameState.DIALOG
    }

    suspend fun submitScore(score: Int) {
        runCatching { gameApi.submitScore(args.gameId, GameScorePayload(args.songId, score.toString())) }.onFailure(::logError)
    }

    suspend fun loadNextProgression(): Pair<ProgressionItem, GameInfo>? = withContext(Dispatchers.IO) {
        val next = assets.open("configs/progression.json").reader().use { Gson().fromJson(it, ProgressionConfig::class.java) }
            .flatMap { it.items }.firstOrNull { it.level == args.progressionLevel + 1 } ?: return@withContext null
        gameApi.getGameConfig().gameInfos?.firstOrNull { it.gameId == next.gameId }?.let { next to it }
    }

    /** Debug: the game is won with three stars. */
    fun cheatWin() {
        stateArgs = mapOf("starPlus" to 3, "score" to lastScore)
        gameState.value = GameState.DIALOG
    }
}
