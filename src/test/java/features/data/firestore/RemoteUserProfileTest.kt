/*
 * Tests RemoteUserProfile against a named FirebaseApp, an in-memory AppDatabase, a tracker that
 * records user ids, and a UserDao that overrides nothing. Signing in goes through FirebaseAuth
 * followed by a main-looper drain, and each write is drained again before its effect is read. The
 * tests cover coin and unlocked-song updates, per-level progression, the one-time upload marked by
 * the "Synced" key, and keeping an anonymous user's token.
 */
package features.data.firestore

import analytics.tracking.Tracking
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import app.user.db.UserDao
import app.user.sync.LocalUserProfile
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import errors.types.InsufficientCoinsException
import features.data.database.AppDatabase
import features.data.model.ProgressionLevel
import firebase.FirebaseApps
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RemoteUserProfileTest {
    private val context = RuntimeEnvironment.getApplication()
    private val app = FirebaseApp.initializeApp(
        context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("mep").build(),
        UUID.randomUUID().toString()
    )
    /**
     * In memory, so every test instance starts with empty tables.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val trackedIds = mutableListOf<String>()
    /**
     * Records each id passed to setUserId, in call order.
     */
    private val tracker = object : Tracking.UserTracker {
        override fun setUserId(userId: String) { trackedIds += userId }
    }
    /**
     * LocalUserProfile is built on this test's database, so the profile and the assertions share
     * one store.
     */
    private val profile = RemoteUserProfile(
        context, FirebaseApps(app, app), db.gamesKeyValueDao, Tracking(listOf(tracker)),
        { object : UserDao {} }, { LocalUserProfile { db } }
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun signIn(user: FirebaseUser) {
        FirebaseAuth.getInstance(app).updateCurrentUser(user)
        idle()
    }

    @Test
    fun coinsAndUnlockedSongsGoThroughTheUserDocument() {
        signIn(FirebaseUser("user-1", false, "id-token"))
        // A non-anonymous sign-in reports its uid to the tracker exactly once.
        assertEquals(listOf("user-1"), trackedIds)

        runBlocking { profile.updateCoin { it + 5 } }
        idle()
        runBlocking { profile.addUnlockedSong("song-1", 3) }
        idle()

        // Starting from 0, adding 5 and then unlocking song-1 for 3 leaves 2.
        assertEquals(2, runBlocking { profile.getCoin().first() })
        assertEquals(listOf("song-1"), runBlocking { profile.getUnlockedSongs().first() }.map { it.songId })
        // song-2 also costs 3, but only 2 remain, so the call throws InsufficientCoinsException
        // and the balance stays at 2.
        val error = runCatching { runBlocking { profile.addUnlockedSong("song-2", 3) } }.exceptionOrNull()
        assertSame(InsufficientCoinsException, error)
        idle()
        assertEquals(2, runBlocking { profile.getCoin().first() })
    }

    @Test
    fun progressionKeepsEachLevelsBestScoreAndItsCongratulation() {
        signIn(FirebaseUser("user-2", false, "id-token"))

        profile.updateProgression(2, 50)
        idle()
        profile.markCongratulated(2)
        idle()
        // A lower score of 40 for level 2 must neither replace the best of 50 nor clear the
        // congratulated flag set before it.
        profile.updateProgression(2, 40)
        idle()

        assertEquals(listOf(ProgressionLevel(2, true, 50)), profile.getProgressionLevels().value)
        // With only level 2 recorded, the current level reads 2.
        assertEquals(2, runBlocking { profile.getCurrentLevel().first() })
    }

    @Test
    fun aSignedInUsersLoadedProfileStartsTheOneTimeUpload() {
        signIn(FirebaseUser("user-3", false, "id-token"))
        // The profile observes the activity before setup(), so the activity's lifecycle starts the
        // upload for the signed-in user.
        Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().lifecycle.addObserver(profile) }.setup()

        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds for the upload to write the "Synced" key.
        while (db.gamesKeyValueDao.get("Synced") == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertEquals("YES", db.gamesKeyValueDao.get("Synced"))
        idle()
        // One more drain lets userInfoFlow pick up the synced state.
        assertEquals(true, profile.userInfoFlow.value?.isSynced)
    }

    @Test
    fun anAnonymousUsersTokenIsKeptAsTheAnonymousKey() {
        // The second FirebaseUser argument is true here, so this user is anonymous.
        signIn(FirebaseUser("guest", true, "guest-token"))
        Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().lifecycle.addObserver(profile) }.setup()

        val end = System.currentTimeMillis() + 10_000
        while (db.gamesKeyValueDao.get("dbAnonymousKey") == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        // The anonymous user's ID token becomes the anonymous key, and no id reaches the tracker.
        assertEquals("guest-token", profile.getAnonymousKey())
        assertEquals(emptyList<String>(), trackedIds)
    }
}
