package features.data.database;

import h0.y.j;

import w.f.d.e;

/**
 * Each accessor in AppDatabase_Impl returns one lazily created instance per database.
 */
public abstract class AppDatabase extends j {
    public abstract w.f.d.a getUnusedFileDao();

    public abstract e getGamesKeyValueDao();

    public abstract w.f.d.c getSongDao();
}
