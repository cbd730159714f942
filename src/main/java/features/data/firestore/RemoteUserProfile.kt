/*
 * Keeps the signed-in user's profile in step with Firestore and exposes it as flows and write
 * methods. An auth-state listener registered in init publishes the current user and ID token.
 * Whenever the uid changes, it closes the old snapshot listeners and registers two new ones: one
 * on the user's profile document and one on its property-events collection, which share loaded
 * flags and latest snapshots through a SnapshotMerger. Read methods map userInfoFlow into songs,
 * coins and level. Writes are merge sets on the same document or per-level event documents, with
 * failures reported. On ON_CREATE, jobs start that upload local data once syncing is signalled and
 * that persist an anonymous user's token.
 */
package features.data.firestore

import analytics.tracking.Tracking
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.user.ProgressionRepository
import app.user.UserProfileRepository
import app.user.db.KeyValueDao
import app.user.db.UserDao
import app.user.info.UserInfo
import app.user.model.FavoriteSong
import app.user.model.KeyValue
import app.user.model.UnlockedSong
import app.user.serialization.UserInfoSerializer
import app.user.sync.DocumentSnapshotListener
import app.user.sync.EventsSnapshotListener
import app.user.sync.ListenerRegistrations
import app.user.sync.LocalProfileSync
import app.user.sync.LocalUserProfile
import app.user.sync.ProfileLoadCallback
import app.user.sync.SnapshotMerger
import app.user.sync.UserInfoCorruptionFallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import common.normalizeKey
import errors.types.InsufficientCoinsException
import errors.types.NotSignedInException
import extensions.addTo
import extensions.isValid
import extensions.reportException
import features.data.model.ProgressionLevel
import features.data.model.UserProfileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dagger.Lazy
import firebase.FirebaseApps
import java.io.Closeable
import kotlin.jvm.internal.Ref

/**
 * Serves four repository interfaces from one shared Firestore state; the dagger Lazy wrappers
 * delay obtaining UserDao and LocalUserProfile until get() is first called.
 */
class RemoteUserProfile(
    context: Context,
    apps: FirebaseApps,
    private val dbDao: KeyValueDao,
    private val tracking: Tracking,
    private val userDao: Lazy<UserDao>,
    private val local: Lazy<LocalUserProfile>
) : UserProfileRepository, LifecycleEventObserver, ProgressionRepository, app.profile.UserProfile {
    /**
     * Built on first access; a corrupt user_info.db is replaced with UserInfoCorruptionFallback's
     * value instead of making reads fail.
     */
    private val userInfoStore: DataStore<UserInfo> by lazy {
        DataStoreFactory.create(
            serializer = UserInfoSerializer,
            corruptionHandler = ReplaceFileCorruptionHandler(UserInfoCorruptionFallback)
        ) { context.dataStoreFile("user_info.db") }
    }
    /**
     * Bound to apps.app rather than the default Firebase app, so every document path below
     * resolves in that project.
     */
    val firestore: FirebaseFirestore by lazy {
        FirebaseFirestore.getInstance(apps.app)
    }
    private val auth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance(apps.app)
    }
    /**
     * Null until a profile value is set; the getters below turn null into empty lists and zero.
     */
    val userInfoFlow: MutableStateFlow<UserProfileModel?> by lazy {
        MutableStateFlow(null)
    }
    val userFlow: MutableStateFlow<FirebaseUser?> by lazy {
        MutableStateFlow(null)
    }
    // Holds the current user's ID token
    private val idTokenFlow: MutableStateFlow<String?> by lazy {
        MutableStateFlow(null)
    }
    /**
     * Null means no levels are known, so markCongratulated writes nothing and updateProgression
     * treats every stage as having highest core 0.
     */
    private val progressionLevelsFlow: MutableStateFlow<List<ProgressionLevel>?> by lazy {
        MutableStateFlow(null)
    }

    /**
     * Removed from mainHandler on every restart, so a callback queued for the previous user cannot
     * run after a user switch.
     */
    private var pendingCallback: Runnable? = null
    /**
     * Holds both Firestore registrations together, so one close() detaches the document and the
     * events listener.
     */
    private var listenerRegistration: Closeable? = null

    /**
     * Cache of the last anonymous token; getAnonymousKey overwrites it from dbDao on every call.
     */
    private var anonymousKey: String? = null
    private var stateJob: Job? = null
    private var syncJob: Job? = null

    init {
        // Captured by the listener so listeners restart only on a uid change; a repeat callback
        // for the same uid does not rebuild them, while a change from "abc" to null restarts with
        // null and just closes the old listeners.
        var lastEmitted: String? = null
        auth.addAuthStateListener { firebaseAuth ->
            val user = firebaseAuth.currentUser
            userFlow.value = user
            if (user != null) {
                // false returns the cached token unless it has expired; completion runs on the IO
                // dispatcher rather than the main thread.
                user.getIdToken(false).addOnCompleteListener(Dispatchers.IO.asExecutor()) {
                    if (it.isSuccessful) {
                        idTokenFlow.value = it.result?.token
                    } else {
                        // Clearing the token on failure stops consumers from keeping the previous
                        // token.
                        it.exception?.let { exception -> reportException(exception) }
                        idTokenFlow.value = null
                    }
                }
            } else {
                idTokenFlow.value = null
            }

            if (user?.uid != lastEmitted) {
                lastEmitted = user?.uid
                restartListeners(lastEmitted, user?.isAnonymous == true)
            }
        }
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Stays false until set elsewhere; the ON_CREATE job waits for its first true value.
     */
    internal val syncedFlow: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }

    /**
     * Synchronized so two auth callbacks cannot interleave close and register and leave two live
     * listener pairs. Old listeners are always closed first, and no new ones are attached for a
     * null or anonymous user.
     */
    private fun restartListeners(userId: String?, isAnonymous: Boolean) {
        synchronized(this) {
            listenerRegistration?.close()
            listenerRegistration = null
            pendingCallback?.let { mainHandler.removeCallbacks(it) }
            pendingCallback = null
            if (userId != null && !isAnonymous) {
                FirebaseCrashlytics.getInstance().setUserId(userId)
                tracking.trackers.forEach { it.setUserId(userId) }
                // For uid "abc" this gives "/mep/userdata/data/abc" and
                // "/mep/userdata/data/abc/property-events".
                val documentPath = String.format(MEP_USER_PATH, userId)
                val collectionPath = String.format(MEP_USERDATA_PATH, userId)
                val onLoaded = ProfileLoadCallback(this, userId, isAnonymous)
                // State shared between the profile document and property-event listeners
                val documentLoaded = Ref.BooleanRef()
                val latestDocument = Ref.ObjectRef<DocumentSnapshot?>()
                val eventsLoaded = Ref.BooleanRef()
                val latestEvents = Ref.ObjectRef<QuerySnapshot?>()
                // The Ref boxes are shared by reference, so the merger and both listeners see each
                // other's flags and snapshots, whichever listener fires first.
                val merger = SnapshotMerger(this, eventsLoaded, documentLoaded, latestDocument, latestEvents)
                // INCLUDE makes the listener fire on metadata-only changes as well, such as a
                // local pending write being confirmed by the server.
                val documentRegistration = firestore.document(documentPath).addSnapshotListener(
                    MetadataChanges.INCLUDE,
                    DocumentSnapshotListener(onLoaded, documentLoaded, latestDocument, merger)
                )
                val eventsRegistration = firestore.collection(collectionPath).addSnapshotListener(
                    MetadataChanges.INCLUDE,
                    EventsSnapshotListener(this, onLoaded, eventsLoaded, latestEvents, merger)
                )
                listenerRegistration = ListenerRegistrations(documentRegistration, eventsRegistration)
            }
        }
    }

    /**
     * Only ON_CREATE is handled. Both jobs live in the owner's lifecycleScope, and earlier jobs
     * are cancelled first so a second ON_CREATE does not leave duplicates running.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            stateJob?.cancel()
            stateJob = source.lifecycleScope.launch(Dispatchers.IO) {
                syncedFlow.distinctUntilChanged { old, new -> old == new }
                    .filter { it }
                    .collect {
                        // Upload local data once, then remember that it was done
                        if (local.get().database.get().gamesKeyValueDao.get(KEY_SYNCED) != "YES") {
                            // coroutineScope suspends until LocalProfileSync and its children
                            // finish, so the flag is written only after the upload completes; if
                            // the upload throws, the flag is not stored.
                            coroutineScope(LocalProfileSync(this@RemoteUserProfile))
                            local.get().database.get().gamesKeyValueDao.insert(KeyValue(KEY_SYNCED, "YES"))
                        }
                        // Cancels its own job after the first true value, so later sync signals
                        // are ignored.
                        stateJob?.cancel()
                    }
            }

            syncJob?.cancel()
            syncJob = source.lifecycleScope.launch(Dispatchers.IO) {
                // Both inputs are StateFlows with initial values, so combine emits at once and
                // again whenever either the user or the token changes.
                combine(userFlow, idTokenFlow) { user, token -> Pair(user, token) }.collect { (user, token) ->
                    if (user != null && user.isAnonymous && token != null && token != getAnonymousKey()) {
                        anonymousKey = token
                        dbDao.insert(KeyValue(KEY_DB_ANONYMOUS_KEY, anonymousKey ?: ""))
                    }
                }
            }
        }
    }

    /**
     * A stored UserInfo that fails isValid is emitted as null.
     */
    override fun getUserInfo(): Flow<UserInfo?> = userInfoStore.data.map { if (isValid(it)) it else null }

    override fun getUserId(): String? {
        return userFlow.value?.uid
    }

    override fun getIdToken(): String? {
        return idTokenFlow.value
    }

    override fun isAnonymousUser(): Boolean {
        val user = userFlow.value
        // Having no user at all counts as anonymous.
        return user == null || user.isAnonymous
    }

    fun isAnonymous(): Flow<Boolean> = userFlow.map { it == null || it.isAnonymous }

    override fun getUnlockedSongs(): Flow<List<UnlockedSong>> = userInfoFlow.map { model ->
        val unlockedSongs = ArrayList<UnlockedSong>()
        model?.unlockedSong?.forEach { (songId, timestamp) ->
            unlockedSongs.add(UnlockedSong(songId, (timestamp * 1_000).toLong()))
        }
        unlockedSongs
    }

    override fun getFavoriteSongs(): Flow<List<FavoriteSong>> = userInfoFlow.map { model ->
        val favoriteSongs = ArrayList<FavoriteSong>()
        model?.favoriteSongs?.forEach { (songId, timestamp) ->
            favoriteSongs.add(FavoriteSong(songId, (timestamp * 1_000).toLong()))
        }
        favoriteSongs
    }

    override fun getCoin(): Flow<Int> = userInfoFlow.map { it?.coin ?: 0 }

    override fun coinsFlow() = getCoin()

    override fun getCurrentLevel(): Flow<Int> = userInfoFlow.map { it?.currentLevel ?: 0 }

    /**
     * Returns the mutable flow itself, so callers can assign its value directly.
     */
    override fun getProgressionLevels(): MutableStateFlow<List<ProgressionLevel>?> = progressionLevelsFlow

    /**
     * DataStore applies updateData transforms one at a time and returns the stored result.
     */
    override suspend fun updateUserInfo(transform: suspend (UserInfo) -> UserInfo): UserInfo = coroutineScope {
        userInfoStore.updateData(transform)
    }

    override suspend fun updateCoin(transform: (Int) -> Int) {
        coroutineScope {
            val document = getUserDocument()
            // Writes an absolute value computed from the current flow value: coin 50 with { it -
            // 20 } writes 30. Merge keeps the document's other fields, and the method returns
            // without waiting for the write.
            val data = mapOf(FIELD_COIN to transform(getCoin().first()))
            document.set(data, SetOptions.merge()).addOnCompleteListener {
                it.exception?.let { exception -> reportException(exception) }
            }
        }
    }

    override suspend fun addUnlockedSong(songId: String, cost: Int) {
        coroutineScope {
            // An equal balance is enough: 20 coins with cost 20 passes, while cost 30 throws
            // before anything is written.
            if (getCoin().first() < cost) {
                throw InsufficientCoinsException
            }

            // The coin deduction and the unlock are two independent writes.
            updateCoin { it - cost }
            unlockSong(songId)
        }
    }

    /**
     * If no known level matches levelUpTo, the chain short-circuits and nothing is written, so
     * NotSignedInException is thrown only when a level was found.
     */
    override fun markCongratulated(levelUpTo: Int) {
        getProgressionLevels().value?.firstOrNull { it.level == levelUpTo }?.let {
            it.copy(congratulated = true)
        }?.let(Gson()::toJson)?.let {
            // Base64.DEFAULT wraps output lines and ends with a newline; the encoded JSON is
            // stored under "data".
            Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
        }?.let {
            mapOf(
                "data" to it,
                "type" to "progression"
            )
        }?.let { data ->
            firestore.collection(String.format(MEP_USERDATA_PATH, getUserId() ?: throw NotSignedInException))
                .document(levelUpTo.toString()).set(data).addTo()
        }
    }

    override fun updateProgression(stage: Int, core: Int) {
        val currentLevel = userInfoFlow.value?.currentLevel ?: 0
        val progressionLevel = getProgressionLevels().value?.firstOrNull { it.level == stage }

        // A missing level counts as highest core 0. With highestCore 5, core 7 writes an event
        // with highestCore 7 and keeps congratulated, while core 5 writes nothing.
        if (progressionLevel?.highestCore ?: 0 < core) {
            ProgressionLevel(
                level = stage,
                congratulated = progressionLevel?.congratulated ?: false,
                highestCore = core
            ).let(Gson()::toJson).let {
                Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
            }.let {
                mapOf(
                    "data" to it,
                    "type" to "progression"
                )
            }.let { data ->
                firestore.collection(String.format(MEP_USERDATA_PATH, getUserId() ?: throw NotSignedInException))
                    .document(stage.toString()).set(data).addTo()
            }
        }

        // Only raises the level: currentLevel 3 and stage 4 writes 4, while stage 2 writes
        // nothing.
        if (currentLevel < stage) {
            getUserDocument().set(mapOf(FIELD_CURRENT_LEVEL to stage), SetOptions.merge()).addTo()
        }
    }

    override fun removeFavoriteSong(songId: String) {
        // FieldPath.of treats songId as one key even if it contains dots; update fails and is
        // reported if the document does not exist yet.
        getUserDocument()
            .update(FieldPath.of(FIELD_FAVORITE_SONGS, songId), FieldValue.delete())
            .addOnCompleteListener {
                it.exception?.let { exception -> reportException(exception) }
            }
    }

    override fun addFavoriteSong(songId: String) {
        // Seconds as a Double with millisecond fraction: 1234 ms becomes 1.234.
        val currentTimeSeconds = System.currentTimeMillis() / 1_000.0
        getUserDocument().run {
            addFavoriteSong(this, songId, currentTimeSeconds)
        }
    }

    override fun getAnonymousKey(): String? {
        // Reads the persisted value on every call, so a token saved by the sync job is picked up
        // here.
        anonymousKey = normalizeKey(dbDao.get(KEY_DB_ANONYMOUS_KEY))
        return anonymousKey
    }

    override fun unlockSong(songId: String) {
        val currentTimeSeconds = System.currentTimeMillis() / 1_000.0
        getUserDocument().run {
            addUnlockedSong(this, songId, currentTimeSeconds)
        }
    }

    fun addFavoriteSong(document: DocumentReference, songId: String, time: Double) {
        // With merge, the nested map adds or replaces only this song's entry and leaves other
        // favorites intact.
        val data = mapOf(FIELD_FAVORITE_SONGS to mapOf(songId to time))
        document.set(data, SetOptions.merge()).addOnCompleteListener {
            it.exception?.let { exception -> reportException(exception) }
        }
    }

    fun addUnlockedSong(document: DocumentReference, songId: String, time: Double) {
        val data = mapOf(FIELD_UNLOCKED_SONG to mapOf(songId to time))
        document.set(data, SetOptions.merge()).addOnCompleteListener {
            it.exception?.let { exception -> reportException(exception) }
        }
    }

    /**
     * Throws NotSignedInException when there is no user; anonymous users still get a document
     * path.
     */
    fun getUserDocument(): DocumentReference = firestore.document(
        String.format(MEP_USER_PATH, getUserId() ?: throw NotSignedInException)
    )

    private companion object {

        private const val MEP_USERDATA_PATH = "/mep/userdata/data/%s/property-events"

        private const val MEP_USER_PATH = "/mep/userdata/data/%s"

        private const val KEY_DB_ANONYMOUS_KEY = "dbAnonymousKey"

        // Stored through gamesKeyValueDao, separate from dbDao, which holds the anonymous key.
        private const val KEY_SYNCED = "Synced"

        private const val FIELD_COIN = "coin"

        private const val FIELD_CURRENT_LEVEL = "currentLevel"

        private const val FIELD_FAVORITE_SONGS = "favorite_songs"

        private const val FIELD_UNLOCKED_SONG = "unlocked_song"
    }
}
