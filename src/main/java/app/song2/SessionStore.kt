/*
 * Keeps session and song counters plus a few flags in the "session" preferences file, reading and
 * writing prefs on every call with nothing held in memory. A song session is active while starts
 * outnumber ends, and clearSession ends it by copying starts into ends. Song starts are counted
 * per song and in one global total. The first-checks compare with one, so they hold only until the
 * next increment.
 */
package app.song2

import android.content.Context
import androidx.core.content.edit
import app.util.getGosPreferences

class SessionStore(
    private val context: Context,
) {

    private val prefs =
        context.getGosPreferences("session")

    /**
     * Reads the stored count, adds one and writes it back through the private setter.
     */
    fun incrementSessionCount() {
        sessionCount++
    }

    fun incrementSongEndSessionCount() {
        songEndSessionCount++
    }

    fun incrementSongStartSessionCount() {
        songStartSessionCount++
    }

    fun enableSwitchGameDialog() {
        prefs.edit {
            putBoolean(KEY_SHOW_SWITCH_GAME_DIALOG, true)
        }
    }

    /**
     * With a null songId this reads the global total, so it asks whether exactly one song start
     * has been recorded.
     */
    fun isFirstSongStart(songId: String? = null): Boolean {
        return getSongStartCount(songId) == 1
    }

    fun isFirstSongEnd(): Boolean {
        return songEndSessionCount == 1
    }

    fun isFirstSession(): Boolean = sessionCount == 1

    /**
     * The game id is counted as a song id, under its own per-song key and in the global total.
     */
    fun onGameShown(gameId: String?) = recordSongStart(gameId)

    /** A song session runs from its start until its end is counted. */
    fun isSessionActive(): Boolean = songStartSessionCount > songEndSessionCount

    /**
     * The start count is left as is, so isSessionActive stays false until the next song start.
     */
    fun clearSession() {
        songEndSessionCount = songStartSessionCount
    }

    /** Play-free mode (ad-free play) as last stored; off until something stores it. */
    fun isPlayFreeEnabled(): Boolean = prefs.getBoolean(KEY_PLAY_FREE_ENABLED, false)

    fun isPlayFreeActive(): Boolean = prefs.getBoolean(KEY_PLAY_FREE_ACTIVE, false)

    fun isPlayFreeExpired(): Boolean = prefs.getBoolean(KEY_PLAY_FREE_EXPIRED, false)

    fun hasNeverStarted(songId: String?): Boolean {
        return getSongStartCount(songId) == 0
    }

    /**
     * Uses the session start counter, not the per-song counters that isFirstSongStart reads.
     */
    fun isFirstSongStartSession(): Boolean {
        return songStartSessionCount == 1
    }

    fun getSongStartCount(songId: String? = null): Int {
        return prefs.getInt(songStartCountKey(songId), 0)
    }

    fun recordSongStart(songId: String?) {
        val key = songStartCountKey(songId)
        // Reads inside the edit block see stored values, not pending puts: for "a" both counters
        // rise by one, and for null both puts write the same key and value, so the total rises by
        // one, not two.
        prefs.edit {
            putInt(key, getSongStartCount(songId) + 1)
            putInt(KEY_SONG_START_COUNT, getSongStartCount() + 1)
        }
    }

    var sessionCount: Int
        get() = prefs.getInt(KEY_SESSION_COUNT, 0)
        private set(value) = prefs.edit {
            putInt(KEY_SESSION_COUNT, value)
        }

    var songEndSessionCount: Int
        get() = prefs.getInt(KEY_SONG_END_SESSION_COUNT, 0)
        private set(value) = prefs.edit {
            putInt(KEY_SONG_END_SESSION_COUNT, value)
        }

    var songStartSessionCount: Int
        get() = prefs.getInt(KEY_SONG_START_SESSION_COUNT, 0)
        private set(value) = prefs.edit {
            putInt(KEY_SONG_START_SESSION_COUNT, value)
        }

    var defaultAdUrl: String
        get() = prefs.getString(KEY_DEFAULT_AD_URL, "") ?: ""
        set(value) = prefs.edit {
            putString(KEY_DEFAULT_AD_URL, value)
        }

    val shouldShowSwitchGameDialog: Boolean
        get() = prefs.getBoolean(KEY_SHOW_SWITCH_GAME_DIALOG, false)

    var isOnboardingFlow: Boolean
        get() = prefs.getBoolean(KEY_IS_ONBOARDING_FLOW, false)
        set(value) = prefs.edit {
            putBoolean(KEY_IS_ONBOARDING_FLOW, value)
        }

    // per-song key, or the global counter key when no song is given
    private fun songStartCountKey(songId: String?): String {
        // Per-song keys always contain a dot and no constant key does, so they never overwrite a
        // constant key; "a" gives "a.song_start_count".
        return songId?.plus(KEY_SONG_START_COUNT_SUFFIX) ?: KEY_SONG_START_COUNT
    }

    companion object {
        /**
         * These strings are the stored names; renaming one leaves values saved under the old name
         * unread.
         */
        private const val KEY_SESSION_COUNT = "session_count"
        private const val KEY_SONG_END_SESSION_COUNT = "song_end_session_count"
        private const val KEY_SONG_START_SESSION_COUNT = "song_start_session_count"
        private const val KEY_SONG_START_COUNT = "song_start_count"
        private const val KEY_SONG_START_COUNT_SUFFIX = ".song_start_count"
        private const val KEY_DEFAULT_AD_URL = "default_ad_url"
        private const val KEY_SHOW_SWITCH_GAME_DIALOG = "show_switch_game_dialog"
        private const val KEY_IS_ONBOARDING_FLOW = "is_onboarding_flow"
        private const val KEY_PLAY_FREE_ENABLED = "play_free_enabled"
        private const val KEY_PLAY_FREE_ACTIVE = "play_free_active"
        private const val KEY_PLAY_FREE_EXPIRED = "play_free_expired"
    }
}
