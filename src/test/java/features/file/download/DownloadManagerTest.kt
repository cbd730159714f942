/*
 * Runs DownloadManager.ProgressWorker through WorkManager under GosApplication and checks that it
 * fetches the given URL into the given output path. A MockWebServer serves a 20,000-byte body, and
 * its base URL is published through the AppModule.SONG_API_URL system property. The test polls the
 * work state for up to ten seconds, then checks the requested path and the written file's size.
 */
package features.file.download

import android.os.Looper
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.welvolia.gameofsongs.AppModule
import com.welvolia.mep.presentation.app.GosApplication
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = GosApplication::class)
class DownloadManagerTest {
    @Test
    fun workerDownloadsTheUrlToTheOutputPath() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("x".repeat(20_000))) }
        // Set before any work is enqueued, so anything that reads this property during the run
        // sees the mock server's base URL.
        System.setProperty(AppModule.SONG_API_URL, server.url("/").toString())
        val context = RuntimeEnvironment.getApplication()
        val output = File(context.cacheDir, "song.mp3")
        // The worker takes its input only from the "url" and "outputPath" data keys.
        val request = OneTimeWorkRequestBuilder<DownloadManager.ProgressWorker>()
            .setInputData(workDataOf("url" to server.url("/files/song.mp3").toString(), "outputPath" to output.path)).build()
        // WorkManager starts on demand with the application's configuration, whose factory makes the worker
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val end = System.currentTimeMillis() + 10_000
        // isFinished is true for succeeded, failed and cancelled, so the loop stops at any end
        // state and the next assertion says which one.
        while (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get().state)
        assertEquals("/files/song.mp3", server.takeRequest().path)
        // 20,000 single-byte "x" characters make exactly 20,000 bytes, so a short or padded write
        // fails here.
        assertEquals(20_000L, output.length())
        server.shutdown()
        System.clearProperty(AppModule.SONG_API_URL)
    }
}
