/*
 * Checks three things about AppDatabase's key-value table in the on-disk games.db. Rows survive
 * closing and reopening the database. Inserting the same key twice leaves the later value.
 * clearAllTables empties the table.
 */
package features.data.database

import androidx.room.Room
import app.user.model.KeyValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Main-thread queries are allowed so the test can call the DAO directly.
     */
    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "games.db")
        .allowMainThreadQueries().build()

    @Test
    fun keyValuesOutliveReopeningAndClearAllTablesEmptiesThem() {
        open().apply {
            gamesKeyValueDao.insert(KeyValue("Synced", "NO"))
            gamesKeyValueDao.insert(KeyValue("Synced", "YES"))
            close()
        }
        val db = open()
        // "YES" shows the second insert for "Synced" replaced the first.
        assertEquals("YES", db.gamesKeyValueDao.get("Synced"))
        // A key that was never written reads as null.
        assertNull(db.gamesKeyValueDao.get("dbAnonymousKey"))
        db.clearAllTables()
        assertNull(db.gamesKeyValueDao.get("Synced"))
    }
}
