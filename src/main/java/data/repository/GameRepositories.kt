package data.repository

import app.main.data.api.GameApi
import com.google.gson.Gson
import features.data.model.Game
import features.data.model.GameConfig
import java.io.File

interface ConfigsRepository {
    suspend fun getConfig(): GameConfig
}

interface SearchRepository {
    /** The games from the server (kept in the cache too), or null if it gave none. */
    suspend fun fetchItems(): List<Game>?

    /** The games last fetched, from the cache. */
    suspend fun fetchCachedItems(): List<Game>
}

class ConfigsRepositoryImpl(private val api: GameApi) : ConfigsRepository {
    override suspend fun getConfig() = api.getGameConfig()
}

class SearchRepositoryImpl(private val api: GameApi, private val cache: File, private val gson: Gson) : SearchRepository {
    override suspend fun fetchItems() = api.getGameConfig().gameInfos?.also { cache.writeText(gson.toJson(it)) }

    override suspend fun fetchCachedItems(): List<Game> =
        if (cache.isFile) gson.fromJson(cache.readText(), Array<Game>::class.java).toList() else emptyList()
}
