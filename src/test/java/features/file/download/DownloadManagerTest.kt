package features.file.download

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.data.remote.api.ApiService
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    @Test
    fun workerDownloadsTheUrlToTheOutputPath() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("x".repeat(20_000))) }
        val api = Retrofit.Builder().baseUrl(server.url("/")).build().create(ApiService::class.java)
        val context = RuntimeEnvironment.getApplication()
        WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(c: Context, name: String, params: WorkerParameters): ListenableWorker =
                DownloadManager.ProgressWorker(c, params, api)
        }).build())
        val output = File(context.cacheDir, "song.mp3")
        val request = OneTimeWorkRequestBuilder<DownloadManager.ProgressWorker>()
            .setInputData(workDataOf("url" to server.url("/files/song.mp3").toString(), "outputPath" to output.path)).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val end = System.currentTimeMillis() + 10_000
        while (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get().state)
        assertEquals("/files/song.mp3", server.takeRequest().path)
        assertEquals(20_000L, output.length())
        server.shutdown()
    }
}
