package features.data.database;

import android.content.Context;

import h0.y.i;
import h0.y.j;
import h0.y.k;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import w.f.d.e;
import w.f.d.f;

/**
 * Creates, drops and validates six tables, and hands out one DAO of each kind per database
 * instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile w.f.d.a unusedFileDao;
    public volatile w.f.d.c songDao;
    public volatile e gamesKeyValueDao;

    @Override
    public h0.a0.a.c f(h0.y.d configuration) {
        // The first hash passed to k below equals the one the create step stores in
        // room_master_table; keep the two equal when the schema changes.
        k openHelperCallback = new k(configuration, new k.a(4) {
            @Override
            public void a(h0.a0.a.b db) {
                ((h0.a0.a.f.a) db).h.execSQL("CREATE TABLE IF NOT EXISTS `unused_files` (`path` TEXT NOT NULL, PRIMARY KEY(`path`))");
                h0.a0.a.f.a database = (h0.a0.a.f.a) db;
                database.h.execSQL("CREATE TABLE IF NOT EXISTS `GamesKeyValue` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                database.h.execSQL("CREATE TABLE IF NOT EXISTS `favorite_songs` (`song_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`song_id`))");
                database.h.execSQL("CREATE TABLE IF NOT EXISTS `unlocked_songs` (`song_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`song_id`))");
                database.h.execSQL("CREATE TABLE IF NOT EXISTS `song_files` (`song_id` TEXT NOT NULL, `mp3_url` TEXT NOT NULL, `mp3_path` TEXT NOT NULL, `level_url` TEXT NOT NULL, `level_path` TEXT NOT NULL, `beats_per_minute` INTEGER NOT NULL, `duration` TEXT NOT NULL, `song_name` TEXT NOT NULL, `artist` TEXT NOT NULL, `unlock_type` TEXT NOT NULL, PRIMARY KEY(`song_id`))");
                database.h.execSQL("CREATE TABLE IF NOT EXISTS `game_files` (`game_id` TEXT NOT NULL, `game_version` INTEGER NOT NULL, `game_zip_url` TEXT NOT NULL, `game_zip_path` TEXT NOT NULL, `game_path` TEXT NOT NULL, PRIMARY KEY(`game_id`))");
                database.h.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, overwriting any earlier hash.
                database.h.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c227c04fad53caf7316c31c5e9275e36')");
            }

            @Override
            public void b(h0.a0.a.b db) {
                h0.a0.a.f.a database = (h0.a0.a.f.a) db;
                // Drops the six data tables but not room_master_table.
                database.h.execSQL("DROP TABLE IF EXISTS `unused_files`");
                database.h.execSQL("DROP TABLE IF EXISTS `GamesKeyValue`");
                database.h.execSQL("DROP TABLE IF EXISTS `favorite_songs`");
                database.h.execSQL("DROP TABLE IF EXISTS `unlocked_songs`");
                database.h.execSQL("DROP TABLE IF EXISTS `song_files`");
                database.h.execSQL("DROP TABLE IF EXISTS `game_files`");
                // Each registered callback must be non-null; a null entry throws
                // NullPointerException.
                List<j.b> list = AppDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void c(h0.a0.a.b db) {
                List<j.b> list = AppDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void d(h0.a0.a.b db) {
                // The database is stored in a_4 before i(db) and before the callbacks run, so both
                // see it already assigned.
                AppDatabase_Impl.this.a_4 = db;
                AppDatabase_Impl.this.i(db);
                List<j.b> list = AppDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void e(h0.a0.a.b db) {
            }

            @Override
            public void f(h0.a0.a.b db) {
                h0.y.r.b.a(db);
            }

            @Override
            public k.b g(h0.a0.a.b db) {
                // Each table is compared with the shape found on disk; the first mismatch returns
                // false with the expected and found shapes, and true comes only when all six
                // match.
                HashMap hashMap = new HashMap(1);
                // The fourth argument is 1 for the PRIMARY KEY column of each table and 0 for
                // every other column, matching the CREATE statements above.
                hashMap.put("path", new h0.y.r.c.a("path", "TEXT", true, 1, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                h0.y.r.c unusedFilesTable = new h0.y.r.c("unused_files", hashMap, hashSet, hashSet2);
                h0.y.r.c unusedFilesExisting = h0.y.r.c.a(db, "unused_files");
                if (!unusedFilesTable.equals(unusedFilesExisting)) {
                    return new k.b(false, "unused_files(features.data.entity.UnusedFileEntity).\n Expected:\n" + unusedFilesTable + "\n Found:\n" + unusedFilesExisting);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("key", new h0.y.r.c.a("key", "TEXT", true, 1, null, 1));
                hashMap2.put("value", new h0.y.r.c.a("value", "TEXT", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                h0.y.r.c keyValueTable = new h0.y.r.c("GamesKeyValue", hashMap2, hashSet3, hashSet4);
                h0.y.r.c keyValueExisting = h0.y.r.c.a(db, "GamesKeyValue");
                if (!keyValueTable.equals(keyValueExisting)) {
                    return new k.b(false, "GamesKeyValue(features.data.entity.KeyValueEntity).\n Expected:\n" + keyValueTable + "\n Found:\n" + keyValueExisting);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("song_id", new h0.y.r.c.a("song_id", "TEXT", true, 1, null, 1));
                hashMap3.put("timestamp", new h0.y.r.c.a("timestamp", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                h0.y.r.c favoriteSongsTable = new h0.y.r.c("favorite_songs", hashMap3, hashSet5, hashSet6);
                h0.y.r.c favoriteSongsExisting = h0.y.r.c.a(db, "favorite_songs");
                if (!favoriteSongsTable.equals(favoriteSongsExisting)) {
                    return new k.b(false, "favorite_songs(features.data.entity.FavoriteSongEntity).\n Expected:\n" + favoriteSongsTable + "\n Found:\n" + favoriteSongsExisting);
                }
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("song_id", new h0.y.r.c.a("song_id", "TEXT", true, 1, null, 1));
                hashMap4.put("timestamp", new h0.y.r.c.a("timestamp", "INTEGER", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                h0.y.r.c unlockedSongsTable = new h0.y.r.c("unlocked_songs", hashMap4, hashSet7, hashSet8);
                h0.y.r.c unlockedSongsExisting = h0.y.r.c.a(db, "unlocked_songs");
                if (!unlockedSongsTable.equals(unlockedSongsExisting)) {
                    return new k.b(false, "unlocked_songs(features.data.entity.UnlockedSongEntity).\n Expected:\n" + unlockedSongsTable + "\n Found:\n" + unlockedSongsExisting);
                }
                // These ten entries must match the ten columns of the song_files CREATE statement,
                // name for name and type for type.
                HashMap hashMap5 = new HashMap(10);
                hashMap5.put("song_id", new h0.y.r.c.a("song_id", "TEXT", true, 1, null, 1));
                hashMap5.put("mp3_url", new h0.y.r.c.a("mp3_url", "TEXT", true, 0, null, 1));
                hashMap5.put("mp3_path", new h0.y.r.c.a("mp3_path", "TEXT", true, 0, null, 1));
                hashMap5.put("level_url", new h0.y.r.c.a("level_url", "TEXT", true, 0, null, 1));
                hashMap5.put("level_path", new h0.y.r.c.a("level_path", "TEXT", true, 0, null, 1));
                hashMap5.put("beats_per_minute", new h0.y.r.c.a("beats_per_minute", "INTEGER", true, 0, null, 1));
                hashMap5.put("duration", new h0.y.r.c.a("duration", "TEXT", true, 0, null, 1));
                hashMap5.put("song_name", new h0.y.r.c.a("song_name", "TEXT", true, 0, null, 1));
                hashMap5.put("artist", new h0.y.r.c.a("artist", "TEXT", true, 0, null, 1));
                hashMap5.put("unlock_type", new h0.y.r.c.a("unlock_type", "TEXT", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                h0.y.r.c songFilesTable = new h0.y.r.c("song_files", hashMap5, hashSet9, hashSet10);
                h0.y.r.c songFilesExisting = h0.y.r.c.a(db, "song_files");
                if (!songFilesTable.equals(songFilesExisting)) {
                    return new k.b(false, "song_files(features.data.entity.SongFilesEntity).\n Expected:\n" + songFilesTable + "\n Found:\n" + songFilesExisting);
                }
                HashMap hashMap6 = new HashMap(5);
                hashMap6.put("game_id", new h0.y.r.c.a("game_id", "TEXT", true, 1, null, 1));
                hashMap6.put("game_version", new h0.y.r.c.a("game_version", "INTEGER", true, 0, null, 1));
                hashMap6.put("game_zip_url", new h0.y.r.c.a("game_zip_url", "TEXT", true, 0, null, 1));
                hashMap6.put("game_zip_path", new h0.y.r.c.a("game_zip_path", "TEXT", true, 0, null, 1));
                hashMap6.put("game_path", new h0.y.r.c.a("game_path", "TEXT", true, 0, null, 1));
                h0.y.r.c gameFilesTable = new h0.y.r.c("game_files", hashMap6, new HashSet(0), new HashSet(0));
                h0.y.r.c gameFilesExisting = h0.y.r.c.a(db, "game_files");
                if (!gameFilesTable.equals(gameFilesExisting)) {
                    return new k.b(false, "game_files(features.data.entity.GameFilesEntity).\n Expected:\n" + gameFilesTable + "\n Found:\n" + gameFilesExisting);
                }
                return new k.b(true, null);
            }
        }, "c227c04fad53caf7316c31c5e9275e36", "cd8d05cd878c11aab840bc133c521e84");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected with IllegalArgumentException before the open helper
        // configuration is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        h0.a0.a.c.b openHelperConfiguration = new h0.a0.a.c.b(context, name, openHelperCallback, false);
        return configuration.a.a(openHelperConfiguration);
    }

    @Override
    public i e() {
        // This list names the same six tables as the create and drop steps; a table added there
        // must be added here too.
        return new i(this, new HashMap(0), new HashMap(0), new String[]{"unused_files", "GamesKeyValue", "favorite_songs", "unlocked_songs", "song_files", "game_files"});
    }

    @Override
    public w.f.d.a getUnusedFileDao() {
        w.f.d.a dao;
        // Volatile read without the lock for the common case; the second check inside synchronized
        // means only one instance is ever created.
        if (this.unusedFileDao != null) {
            return this.unusedFileDao;
        }
        synchronized (this) {
            if (this.unusedFileDao == null) {
                this.unusedFileDao = new w.f.d.b(this);
            }
            // Read under the lock so the caller returns the instance that was actually stored.
            dao = this.unusedFileDao;
        }
        return dao;
    }

    @Override
    public w.f.d.c getSongDao() {
        w.f.d.c dao;
        // Same double-checked creation as getUnusedFileDao.
        if (this.songDao != null) {
            return this.songDao;
        }
        synchronized (this) {
            if (this.songDao == null) {
                this.songDao = new w.f.d.d(this);
            }
            dao = this.songDao;
        }
        return dao;
    }

    @Override
    public e getGamesKeyValueDao() {
        e dao;
        // Same double-checked creation as getUnusedFileDao.
        if (this.gamesKeyValueDao != null) {
            return this.gamesKeyValueDao;
        }
        synchronized (this) {
            if (this.gamesKeyValueDao == null) {
                this.gamesKeyValueDao = new f(this);
            }
            dao = this.gamesKeyValueDao;
        }
        return dao;
    }
}
