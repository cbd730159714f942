package features.data.database;

/**
 * Access to the unused_files table; nothing in the program queries it yet.
 */
public interface UnusedFileDao {
}
