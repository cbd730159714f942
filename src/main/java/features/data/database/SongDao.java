package features.data.database;

/**
 * Access to the song tables (favorite_songs, unlocked_songs, song_files); nothing in the program queries them yet.
 */
public interface SongDao {
}
