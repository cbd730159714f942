package app.util

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

/**
 * Writes the body to [path], emitting the share written so far (0.0 to 1.0) after each chunk; the body is closed at the
 * end. An unknown length gives 1.0 once done.
 */
fun ResponseBody.saveToFile(path: String): Flow<Double> = flow {
    use { body ->
        val length = body.contentLength()
        var written = 0L
        File(path).outputStream().use { out ->
            val input = body.byteStream()
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val count = input.read(buffer).takeIf { it >= 0 } ?: break
                out.write(buffer, 0, count)
                written += count
                if (length > 0) emit(written.toDouble() / length)
            }
        }
        if (length <= 0) emit(1.0)
    }
}.flowOn(Dispatchers.IO)
