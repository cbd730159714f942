package app.user.db

import app.user.model.KeyValue

/**
 * Key-value rows of the GamesKeyValue table (AppDatabase.getGamesKeyValueDao).
 */
interface KeyValueDao {
    fun get(key: String): String?

    fun insert(keyValue: KeyValue)
}
