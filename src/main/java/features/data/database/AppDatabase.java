/*
 * Room database contract exposing three DAOs, for unused files, game key-value pairs and songs;
 * AppDatabase_Impl supplies each of them.
 */
package features.data.database;

import androidx.room.RoomDatabase;

import app.user.db.KeyValueDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract UnusedFileDao getUnusedFileDao();

    public abstract KeyValueDao getGamesKeyValueDao();

    public abstract SongDao getSongDao();
}
