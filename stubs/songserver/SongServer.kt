package songserver

import com.google.flatbuffers.FlatBufferBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welvolia.gameofsongs.AppModule
import com.welvolia.mep.gamesdk.decrypt.VALID_EOF
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Stands in for the song server: the song API (api.SongApi), game-session tokens (api.TokenApi) and the
 * content files their answers point at. A mockwebserver on the loopback address answers from the data
 * files in [dataDir]; [start] points the app's song API setting (AppModule.SONG_API_URL) at it.
 *
 * Data: songs/<id>.json (a song, or {"error":{"code":N}} for a song the server refuses), games/<gameId>.json
 * ({"songs":[ids]}, a game's song list), games/<gameId>/ (the game package, zipped on request),
 * files/<name> (content files). "{base}" in a song stands for the server's URL. Paths:
 * GET api/songs/<id>, GET api/songs?ids=a,b, GET api/songs/<id>/list?game_id=<gameId>, POST api/tokens,
 * POST api/tokens/refresh, GET api/games (gameconfig.json: the games and which ones each lists), POST api/games/<gameId>/scores
 * (a won game's score: recorded in [requests], answered empty),
 * GET api/leaderboards/<gameId>/<boardId>?offset=&limit= (rows of leaderboards/<gameId>/<boardId>.json, in rank order),
 * GET files/<name>, GET enc/<key>/<iv>/<name> (files/<name> in the encrypted
 * format that DecryptMp3 reads), GET games/<gameId>.zip.
 */
class SongServer(private val dataDir: File = File("stubs/songserver/data")) : Dispatcher() {
    private val server = MockWebServer()
    private val refreshTokens = mutableSetOf<String>()

    /** How long the tokens it issues live. */
    @Volatile
    var tokenLifetimeSeconds = 2 * 3600L

    /** "METHOD path" of every request answered, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    fun start(): SongServer {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(AppModule.SONG_API_URL, server.url("/api/").toString())
        return this
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.pathSegments
        requests.add("${request.method} ${request.path}")
        return when {
            request.method == "POST" && path == listOf("api", "tokens") -> issueToken()
            request.method == "POST" && path == listOf("api", "tokens", "refresh") -> {
                val refreshToken = JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("refresh_token")?.asString
                if (synchronized(refreshTokens) { refreshTokens.remove(refreshToken) }) issueToken() else error(401, 1003)
            }
            path == listOf("api", "songs") ->
                list(url.queryParameter("ids").orEmpty().split(",").filter { it.isNotEmpty() })
            path.size == 3 && path[0] == "api" && path[1] == "songs" -> {
                val song = song(path[2]) ?: return error(404, 1001)
                if (song.has("error")) MockResponse().setResponseCode(404).setBody(song.toString()) else json(song)
            }
            path.size == 4 && path[0] == "api" && path[1] == "songs" && path[3] == "list" -> {
                val ids = read("games/${url.queryParameter("game_id")}.json")?.let { JsonParser.parseString(String(it)).asJsonObject }
                    ?.getAsJsonArray("songs")?.map { it.asString } ?: return error(404, 1001)
                list(ids.drop(ids.indexOf(path[2]).coerceAtLeast(0)))
            }
            request.method == "POST" && path.size == 4 && path[1] == "games" && path[3] == "scores" -> MockResponse()
            path == listOf("api", "games") -> read("gameconfig.json")?.let { MockResponse().setBody(String(it)) } ?: error(404, 1001)
            path.size == 4 && path[0] == "api" && path[1] == "leaderboards" -> read("leaderboards/${path[2]}/${path[3]}.json")
                ?.let { JsonParser.parseString(String(it)).asJsonArray.drop(url.queryParameter("offset")!!.toInt()).take(url.queryParameter("limit")!!.toInt()) }
                ?.let { rows -> MockResponse().setBody(com.google.gson.JsonArray().apply { rows.forEach(::add) }.toString()) } ?: error(404, 1001)
            path.size == 2 && path[0] == "files" -> read("files/${path[1]}")?.let(::bytes) ?: error(404, 1001)
            path.size == 4 && path[0] == "enc" -> read("files/${path[3]}")?.let { bytes(encrypt(it, path[1], path[2])) } ?: error(404, 1001)
            path.size == 2 && path[0] == "games" && path[1].endsWith(".zip") ->
                zip(File(dataDir, "games/" + path[1].removeSuffix(".zip")))?.let(::bytes) ?: error(404, 1001)
            else -> error(404, 1000)
        }
    }

    private fun read(name: String): ByteArray? = File(dataDir, name).takeIf { it.isFile }?.readBytes()

    private fun song(id: String): JsonObject? = read("songs/$id.json")
        ?.let { JsonParser.parseString(String(it).replace("{base}", server.url("/").toString())).asJsonObject }

    private fun list(ids: List<String>): MockResponse {
        val songs = ids.mapNotNull(::song).filter { !it.has("error") }
        return json(JsonObject().apply {
            addProperty("total", songs.size)
            add("data", com.google.gson.JsonArray().apply { songs.forEach(::add) })
        })
    }

    /** A JWT-shaped token (base64url parts) whose payload carries "exp", and a one-use refresh token. */
    private fun issueToken(): MockResponse {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val exp = System.currentTimeMillis() / 1000 + tokenLifetimeSeconds
        val payload = b64.encodeToString("""{"exp":$exp,"jti":"${UUID.randomUUID()}"}""".toByteArray())
        val refreshToken = UUID.randomUUID().toString()
        synchronized(refreshTokens) { refreshTokens.add(refreshToken) }
        return json(JsonObject().apply {
            addProperty("token", b64.encodeToString("""{"alg":"none"}""".toByteArray()) + ".$payload.")
            addProperty("refresh_token", refreshToken)
            addProperty("media", server.url("/files/").toString())
        })
    }

    /**
     * The container DecryptMp3 reads: a header line, AES-CBC (PKCS#7 padding; key = [key]'s bytes
     * zero-padded to 16, IV = [iv]'s bytes) of a FlatBuffers AudioPayload holding [mp3] in field 2, then
     * the SHA-256 of the ciphertext in hex (64), its length (8) and "AMANOTESEOF".
     */
    private fun encrypt(mp3: ByteArray, key: String, iv: String): ByteArray {
        val fb = FlatBufferBuilder()
        val version = fb.createString("stub")
        val payload = fb.createByteVector(mp3)
        fb.startTable(3)
        fb.addOffset(0, version, 0)
        fb.addOffset(2, payload, 0)
        fb.finish(fb.endTable())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"), IvParameterSpec(iv.toByteArray()))
        val encrypted = cipher.doFinal(fb.sizedByteArray())
        val digest = MessageDigest.getInstance("SHA-256").digest(encrypted).joinToString("") { "%02x".format(it) }
        return "AMANOTES AES stub\n".toByteArray() + encrypted + digest.toByteArray() +
            ByteBuffer.allocate(8).putLong(encrypted.size.toLong()).array() + VALID_EOF.toByteArray()
    }

    /** The game folder as a zip with that one folder at its root. */
    private fun zip(dir: File): ByteArray? {
        if (!dir.isDirectory) return null
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            dir.walkTopDown().filter { it.isFile }.forEach {
                zip.putNextEntry(ZipEntry(dir.name + "/" + it.relativeTo(dir).invariantSeparatorsPath))
                zip.write(it.readBytes())
                zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    private fun json(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun bytes(data: ByteArray) = MockResponse().setBody(Buffer().write(data))

    private fun error(status: Int, code: Int) = MockResponse().setResponseCode(status).setBody("""{"error":{"code":$code}}""")
}
