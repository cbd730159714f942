package app.user.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.user.model.KeyValue

/**
 * Runs the key-value statements on the database's open helper; a later insert of a key replaces the row.
 */
class KeyValueDao_Impl(private val db: RoomDatabase) : KeyValueDao {
    override fun get(key: String): String? =
        db.query(SimpleSQLiteQuery("SELECT `value` FROM `GamesKeyValue` WHERE `key` = ?", arrayOf(key))).use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    override fun insert(keyValue: KeyValue) {
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO `GamesKeyValue` (`key`,`value`) VALUES (?,?)",
            arrayOf(keyValue.key, keyValue.value)
        )
    }
}
