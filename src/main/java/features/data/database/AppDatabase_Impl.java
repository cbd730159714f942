/*
 * Room database implementation for schema version 4 with six tables. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops and validates the tables and forwards lifecycle
 * events to registered callbacks, then asks the configured factory for the SQLite helper. The
 * invalidation tracker watches the same six tables, clearAllTables empties them in one
 * transaction, and each DAO getter builds its DAO once using double-checked locking on the
 * database instance.
 */
package features.data.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.user.db.KeyValueDao;
import app.user.db.KeyValueDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked first read in each getter sees a DAO fully published by another
     * thread.
     */
    public volatile UnusedFileDao unusedFileDao;
    public volatile SongDao songDao;
    public volatile KeyValueDao gamesKeyValueDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version; RoomOpenHelper compares the hash strings passed after the
        // delegate with the one stored in room_master_table to decide whether an existing file
        // matches this schema.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every table has a single TEXT primary key (path, key, song_id or game_id); IF
                // NOT EXISTS lets the script run on a file that already holds some of the tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `unused_files` (`path` TEXT NOT NULL, PRIMARY KEY(`path`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `GamesKeyValue` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_songs` (`song_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`song_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `unlocked_songs` (`song_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`song_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `song_files` (`song_id` TEXT NOT NULL, `mp3_url` TEXT NOT NULL, `mp3_path` TEXT NOT NULL, `level_url` TEXT NOT NULL, `level_path` TEXT NOT NULL, `beats_per_minute` INTEGER NOT NULL, `duration` TEXT NOT NULL, `song_name` TEXT NOT NULL, `artist` TEXT NOT NULL, `unlock_type` TEXT NOT NULL, PRIMARY KEY(`song_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `game_files` (`game_id` TEXT NOT NULL, `game_version` INTEGER NOT NULL, `game_zip_url` TEXT NOT NULL, `game_zip_path` TEXT NOT NULL, `game_path` TEXT NOT NULL, PRIMARY KEY(`game_id`))");
                // The row with id 42 holds the identity hash checked on later opens; INSERT OR
                // REPLACE keeps a single such row even if this runs again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c227c04fad53caf7316c31c5e9275e36')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets the drops succeed on a partly created schema; room_master_table
                // is left in place.
                db.execSQL("DROP TABLE IF EXISTS `unused_files`");
                db.execSQL("DROP TABLE IF EXISTS `GamesKeyValue`");
                db.execSQL("DROP TABLE IF EXISTS `favorite_songs`");
                db.execSQL("DROP TABLE IF EXISTS `unlocked_songs`");
                db.execSQL("DROP TABLE IF EXISTS `song_files`");
                db.execSQL("DROP TABLE IF EXISTS `game_files`");
                // Each registered callback hears of the destructive migration.
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs for a newly created file after the tables exist; callbacks hear of it in
                // registration order.
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored in mDatabase before the invalidation tracker starts and before
                // the callbacks run, so both see it already assigned.
                AppDatabase_Impl.this.mDatabase = db;
                // Starting the tracker here, before the callbacks, means a callback that queries
                // the database already has change tracking in place.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // FTS sync triggers are dropped before any migration step runs; onPostMigrate does
                // nothing afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table is checked in turn: an expected TableInfo is built from column
                // definitions, compared with what TableInfo.read finds in the file, and the first
                // mismatch returns failure with both descriptions in the message; for example path
                // is TEXT, not null, first primary-key column, no default.
                HashMap hashMap = new HashMap(1);
                hashMap.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected for this
                // table.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo unusedFilesTable = new TableInfo("unused_files", hashMap, hashSet, hashSet2);
                TableInfo unusedFilesExisting = TableInfo.read(db, "unused_files");
                // A missing or extra column, or a changed type, nullability or key position, makes
                // the two TableInfo values unequal and stops validation here.
                if (!unusedFilesTable.equals(unusedFilesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "unused_files(features.data.entity.UnusedFileEntity).\n Expected:\n" + unusedFilesTable + "\n Found:\n" + unusedFilesExisting);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                // value has key position 0, so it is not part of the primary key, while key at
                // position 1 is the whole key.
                hashMap2.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo keyValueTable = new TableInfo("GamesKeyValue", hashMap2, hashSet3, hashSet4);
                TableInfo keyValueExisting = TableInfo.read(db, "GamesKeyValue");
                if (!keyValueTable.equals(keyValueExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "GamesKeyValue(features.data.entity.KeyValueEntity).\n Expected:\n" + keyValueTable + "\n Found:\n" + keyValueExisting);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 1, null, 1));
                hashMap3.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo favoriteSongsTable = new TableInfo("favorite_songs", hashMap3, hashSet5, hashSet6);
                TableInfo favoriteSongsExisting = TableInfo.read(db, "favorite_songs");
                if (!favoriteSongsTable.equals(favoriteSongsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "favorite_songs(features.data.entity.FavoriteSongEntity).\n Expected:\n" + favoriteSongsTable + "\n Found:\n" + favoriteSongsExisting);
                }
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 1, null, 1));
                hashMap4.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo unlockedSongsTable = new TableInfo("unlocked_songs", hashMap4, hashSet7, hashSet8);
                TableInfo unlockedSongsExisting = TableInfo.read(db, "unlocked_songs");
                if (!unlockedSongsTable.equals(unlockedSongsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "unlocked_songs(features.data.entity.UnlockedSongEntity).\n Expected:\n" + unlockedSongsTable + "\n Found:\n" + unlockedSongsExisting);
                }
                // The capacity of 10 matches the ten song_files columns put below.
                HashMap hashMap5 = new HashMap(10);
                hashMap5.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 1, null, 1));
                hashMap5.put("mp3_url", new TableInfo.Column("mp3_url", "TEXT", true, 0, null, 1));
                hashMap5.put("mp3_path", new TableInfo.Column("mp3_path", "TEXT", true, 0, null, 1));
                hashMap5.put("level_url", new TableInfo.Column("level_url", "TEXT", true, 0, null, 1));
                hashMap5.put("level_path", new TableInfo.Column("level_path", "TEXT", true, 0, null, 1));
                hashMap5.put("beats_per_minute", new TableInfo.Column("beats_per_minute", "INTEGER", true, 0, null, 1));
                hashMap5.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
                hashMap5.put("song_name", new TableInfo.Column("song_name", "TEXT", true, 0, null, 1));
                hashMap5.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, 1));
                hashMap5.put("unlock_type", new TableInfo.Column("unlock_type", "TEXT", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo songFilesTable = new TableInfo("song_files", hashMap5, hashSet9, hashSet10);
                TableInfo songFilesExisting = TableInfo.read(db, "song_files");
                if (!songFilesTable.equals(songFilesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "song_files(features.data.entity.SongFilesEntity).\n Expected:\n" + songFilesTable + "\n Found:\n" + songFilesExisting);
                }
                HashMap hashMap6 = new HashMap(5);
                hashMap6.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 1, null, 1));
                hashMap6.put("game_version", new TableInfo.Column("game_version", "INTEGER", true, 0, null, 1));
                hashMap6.put("game_zip_url", new TableInfo.Column("game_zip_url", "TEXT", true, 0, null, 1));
                hashMap6.put("game_zip_path", new TableInfo.Column("game_zip_path", "TEXT", true, 0, null, 1));
                hashMap6.put("game_path", new TableInfo.Column("game_path", "TEXT", true, 0, null, 1));
                // The empty foreign-key and index sets are passed inline here, with the same
                // meaning as for the other tables.
                TableInfo gameFilesTable = new TableInfo("game_files", hashMap6, new HashSet(0), new HashSet(0));
                TableInfo gameFilesExisting = TableInfo.read(db, "game_files");
                if (!gameFilesTable.equals(gameFilesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "game_files(features.data.entity.GameFilesEntity).\n Expected:\n" + gameFilesTable + "\n Found:\n" + gameFilesExisting);
                }
                // Reached only when all six tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c227c04fad53caf7316c31c5e9275e36", "cd8d05cd878c11aab840bc133c521e84");
        // A null context is rejected before the helper configuration is built; a null name is
        // passed through, which SQLite helpers treat as an in-memory database.
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelperCallback, false, false);
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are mapped; change notifications cover
        // just the six tables listed.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"unused_files", "GamesKeyValue", "favorite_songs", "unlocked_songs", "song_files", "game_files"});
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes below run synchronously.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All six deletes share one transaction: if any statement throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every delete already done.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `unused_files`");
            db.execSQL("DELETE FROM `GamesKeyValue`");
            db.execSQL("DELETE FROM `favorite_songs`");
            db.execSQL("DELETE FROM `unlocked_songs`");
            db.execSQL("DELETE FROM `song_files`");
            db.execSQL("DELETE FROM `game_files`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public UnusedFileDao getUnusedFileDao() {
        UnusedFileDao dao;
        // The fast path returns without locking once the DAO exists; the second check under the
        // lock keeps two threads that both saw null from building two DAOs.
        if (this.unusedFileDao != null) {
            return this.unusedFileDao;
        }
        synchronized (this) {
            if (this.unusedFileDao == null) {
                this.unusedFileDao = new UnusedFileDao() {};
            }
            // Read inside the lock so the caller gets the instance that was stored, whichever
            // thread created it.
            dao = this.unusedFileDao;
        }
        return dao;
    }

    @Override
    public SongDao getSongDao() {
        SongDao dao;
        // Same double-checked pattern as getUnusedFileDao, guarding songDao with the same lock.
        if (this.songDao != null) {
            return this.songDao;
        }
        synchronized (this) {
            if (this.songDao == null) {
                this.songDao = new SongDao() {};
            }
            dao = this.songDao;
        }
        return dao;
    }

    @Override
    public KeyValueDao getGamesKeyValueDao() {
        KeyValueDao dao;
        if (this.gamesKeyValueDao != null) {
            return this.gamesKeyValueDao;
        }
        synchronized (this) {
            if (this.gamesKeyValueDao == null) {
                // KeyValueDao_Impl receives this database instance, and the same DAO object is
                // returned on every later call.
                this.gamesKeyValueDao = new KeyValueDao_Impl(this);
            }
            dao = this.gamesKeyValueDao;
        }
        return dao;
    }
}
