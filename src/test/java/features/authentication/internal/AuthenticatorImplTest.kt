/*
 * Tests AuthenticatorImpl with a freshly named FirebaseApp, a Retrofit AuthApi aimed at a
 * MockWebServer, and a shared AuthProfile. The tests cover which token the authorization header
 * carries and sign-in from the launched KickoffActivity through onActivityResult to the backend
 * token exchange. They also cover session restore when an activity is created, a restore the
 * backend refuses inside the full app, and cancellation. Sign-in runs in a fragment's
 * lifecycleScope, and the test polls the main looper until the Deferred completes.
 */
package features.authentication.internal

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.AppInitializer
import androidx.lifecycle.lifecycleScope
import com.firebase.ui.auth.KickoffActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.welvolia.mep.initializer.FirebaseAppInitializer
import com.welvolia.mep.presentation.activity.MainActivity
import com.welvolia.mep.presentation.app.GosApplication
import common.error.ActivityResultCancelException
import core.network.RequestHelper
import features.account.AuthProfile
import features.authentication.data.api.AuthApi
import firebase.FirebaseApps
import kotlinx.coroutines.async
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import songserver.SongServer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AuthenticatorImplTest {
    private val server = MockWebServer()
    private val profile = AuthProfile()
    /**
     * A random app name lets each test instance initialize its own FirebaseApp, because
     * initializing a second app under an existing name fails.
     */
    private val app = FirebaseApp.initializeApp(
        RuntimeEnvironment.getApplication(),
        FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("mep").build(),
        UUID.randomUUID().toString()
    )
    private val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
        .create(AuthApi::class.java)
    /**
     * The same app fills both slots of FirebaseApps, and the API, request helper and profile are
     * given as lambdas that return the instances built here.
     */
    private val authenticator = AuthenticatorImpl(FirebaseApps(app, app), { api }, { RequestHelper() }, { profile })

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds a request for the path, lets the authenticator add its header to the builder, and
     * reads back the Authorization value, which is null when no header was added.
     */
    private fun header(path: String) = Request.Builder().url("https://backend.test$path")
        .also { authenticator.addAuthorizationHeader("https://backend.test$path".toHttpUrl(), it) }.build().header("Authorization")

    @Test
    fun linkRequestsCarryTheLinkTokenOthersTheAccessToken() {
        // With no tokens in the profile, no header is added.
        assertNull(header("/v1/songs"))
        profile.update { copy(accessToken = "access", linkToken = "link") }
        // The link path carries the link token, and any other path carries the access token.
        assertEquals("Bearer link", header("/v1/auth/link"))
        assertEquals("Bearer access", header("/v1/songs"))
    }

    /**
     * Hosts a plain Fragment, starts startSignInFacebook in its scope, and asserts that
     * KickoffActivity was launched for a result. runCatching makes the Deferred hold either the
     * sign-in result or the thrown exception, so callers can compare either one.
     */
    private fun startSignIn(): Pair<Fragment, kotlinx.coroutines.Deferred<*>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "signIn").commitNow()
        val result = fragment.lifecycleScope.async { runCatching { authenticator.startSignInFacebook(fragment, 11) }.getOrElse { it } }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(KickoffActivity::class.java.name, started.intent.component?.className)
        return fragment to result
    }

    /**
     * Polls for up to ten seconds, draining the main looper every 10 ms. It returns whether or not
     * done() became true, so callers must assert afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * If the deadline passes first, getCompleted throws and the test fails.
     */
    @Suppress("OPT_IN_USAGE")
    private fun await(result: kotlinx.coroutines.Deferred<*>): Any? = idleUntil { result.isCompleted }.let { result.getCompleted() }

    @Test
    fun signInExchangesTheFirebaseTokenForTheBackendToken() {
        // Queued before sign-in so the exchange request receives this backend token.
        server.enqueue(MockResponse().setBody("""{"data":"backend-token"}"""))
        val (_, result) = startSignIn()
        // The Firebase user must be in place before onActivityResult, because the exchange body is
        // expected to carry this user's ID token.
        FirebaseAuth.getInstance(app).updateCurrentUser(FirebaseUser("user-1", false, "firebase-id-token"))

        // true means the authenticator claimed this result.
        assertTrue(authenticator.onActivityResult(Activity.RESULT_OK, null))
        assertEquals("backend-token", (await(result) as features.account.model.UserProfile).accessToken)
        assertEquals("backend-token", profile.getAccessToken())
        // The exchange body must contain both the Firebase ID token and the provider id.
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("\"idToken\":\"firebase-id-token\"") && body.contains("\"provider\":\"facebook.com\""))
    }

    @Test
    fun eachActivityCreationRestoresTheSignedInUsersSession() {
        server.enqueue(MockResponse().setBody("""{"data":"restored-token"}"""))
        FirebaseAuth.getInstance(app).updateCurrentUser(FirebaseUser("user-1", false, "firebase-id-token"))
        // The authenticator is added as an observer before setup() drives the activity's
        // lifecycle, so it sees creation with a user already signed in.
        Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().lifecycle.addObserver(authenticator) }.setup()

        // The restore completes off the test's call path, so the test polls until the profile
        // holds a token.
        idleUntil { profile.getAccessToken() != null }
        assertEquals("restored-token", profile.getAccessToken())
    }

    @Test
    @Config(application = GosApplication::class)
    fun aSignedInUsersRestoreThatTheBackendRefusesLeavesTheNativeStartRunning() {
        val songServer = SongServer().start()
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Every exception that reaches a default handler is recorded, so a crash from the refused
        // restore fails the final assertion.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            // Uses the app's own FirebaseAppInitializer, so the signed-in user is set on the same
            // Firebase app that MainActivity's start-up uses.
            val apps = AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(FirebaseAppInitializer::class.java)
            FirebaseAuth.getInstance(apps.app).updateCurrentUser(FirebaseUser("user-1", false, "firebase-id-token"))
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // the song server stand-in has no backend sign-in: it answers 404
            idleUntil { "POST /api/v1/auth/signin" in songServer.requests }
            // After the sign-in request arrives, a fixed pause and one more drain give a failure
            // time to surface before the check.
            Thread.sleep(1_000)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            // Restored in finally, so later tests get the original handler even when an assertion
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
            songServer.stop()
        }
    }

    @Test
    fun cancelledSignInEndsWithTheCancelError() {
        val (_, result) = startSignIn()

        assertTrue(authenticator.onActivityResult(Activity.RESULT_CANCELED, null))
        // assertSame holds because the cancel error is a single shared instance.
        assertSame(ActivityResultCancelException, await(result))
        // Once the sign-in has ended, a further result is no longer claimed and returns false.
        assertEquals(false, authenticator.onActivityResult(Activity.RESULT_OK, null))
        assertNull(profile.getAccessToken())
    }
}
