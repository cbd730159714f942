package app.flutter

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

private const val ENGINE_ID = "gos_flutter_engine"

/** The id under which the home UI's engine is cached. */
fun getEngineId(): String = ENGINE_ID

/** The cached home UI engine, created and cached on first use so that it outlives its activity. */
fun getFlutterEngine(context: Context): FlutterEngine {
    val cache = FlutterEngineCache.getInstance()
    return cache.get(ENGINE_ID) ?: FlutterEngine(context.applicationContext).also { cache.put(ENGINE_ID, it) }
}
