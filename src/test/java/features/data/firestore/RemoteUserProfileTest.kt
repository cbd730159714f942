package features.data.firestore

import analytics.tracking.Tracking
import android.os.Looper
import androidx.room.Room
import app.user.db.UserDao
import app.user.sync.LocalUserProfile
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import errors.types.InsufficientCoinsException
import features.data.database.AppDatabase
import firebase.FirebaseApps
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RemoteUserProfileTest {
    @Test
    fun coinsAndUnlockedSongsGoThroughTheUserDocument() {
        val context = RuntimeEnvironment.getApplication()
        val app = FirebaseApp.initializeApp(
            context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("mep").build(),
            UUID.randomUUID().toString()
        )
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val trackedIds = mutableListOf<String>()
        val tracker = object : Tracking.UserTracker {
            override fun setUserId(userId: String) { trackedIds += userId }
        }
        val profile = RemoteUserProfile(
            context, FirebaseApps(app, app), db.gamesKeyValueDao, Tracking(listOf(tracker)),
            { object : UserDao {} }, { LocalUserProfile { db } }
        )
        FirebaseAuth.getInstance(app).updateCurrentUser(FirebaseUser("user-1", false, "id-token"))
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        assertEquals(listOf("user-1"), trackedIds)

        runBlocking { profile.updateCoin { it + 5 } }
        idle()
        runBlocking { profile.addUnlockedSong("song-1", 3) }
        idle()

        assertEquals(2, runBlocking { profile.getCoin().first() })
        assertEquals(listOf("song-1"), runBlocking { profile.getUnlockedSongs().first() }.map { it.songId })
        val error = runCatching { runBlocking { profile.addUnlockedSong("song-2", 3) } }.exceptionOrNull()
        assertSame(InsufficientCoinsException, error)
        idle()
        assertEquals(2, runBlocking { profile.getCoin().first() })
    }
}
