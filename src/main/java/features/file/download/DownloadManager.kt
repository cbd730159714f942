/*
 * Runs a file download as a WorkManager CoroutineWorker: url and outputPath come from the input
 * data, the ApiService response is saved via saveToFile, and each value that flow emits is
 * published as progress before the worker reports success.
 */
package features.file.download

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.await
import androidx.work.workDataOf
import app.data.remote.api.ApiService
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.collect
import app.util.saveToFile

class DownloadManager(context: Context, private val api: ApiService) {

    init {
        LinkedHashMap<String, Double>()
    }

    class ProgressWorker(context: Context, parameters: WorkerParameters, private val api: ApiService) :
        CoroutineWorker(context, parameters) {

        /**
         * A missing url or outputPath key throws here, when the worker is created.
         */
        private val url = inputData.getString("url")!!
        private val outputPath = inputData.getString("outputPath")!!

        override suspend fun doWork(): Result {
            api.downloadFile(url).saveToFile(outputPath)
                .collect {
                    // Publish each progress value as work progress
                    setProgressAsync(workDataOf("progress" to it)).await()
                }
            return Result.success()
        }
    }
}
