/*
 * Gives DataStore a JSON codec for UserInfo, creating a fresh Gson for each read and write.
 */
package app.user.serialization

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.user.info.UserInfo
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.InputStream
import java.io.OutputStream

/**
 * Stores [UserInfo] as JSON; unreadable data is a [CorruptionException].
 */
object UserInfoSerializer : Serializer<UserInfo> {
    override val defaultValue = UserInfo()

    override suspend fun readFrom(input: InputStream): UserInfo = try {
        // An empty stream makes Gson return null, which becomes the empty default.
        Gson().fromJson(input.reader(), UserInfo::class.java) ?: defaultValue
    } catch (e: JsonParseException) {
        // Only JSON parse errors become CorruptionException; I/O errors pass through unchanged.
        throw CorruptionException("user info unreadable", e)
    }

    /**
     * The JSON is written as UTF-8 bytes, matching the reader's default charset.
     */
    override suspend fun writeTo(t: UserInfo, output: OutputStream) = output.write(Gson().toJson(t).toByteArray())
}
