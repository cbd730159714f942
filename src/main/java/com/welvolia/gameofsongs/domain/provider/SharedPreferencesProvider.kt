/*
 * Exposes the "preferences" SharedPreferences file through a ContentProvider, so other components
 * can read and change string entries through URIs. query looks up the key named by the URI's
 * second path segment and returns it in a one-row cursor with a single "value" column. update
 * takes both key and value from the ContentValues, and delete removes the key named in the URI.
 * insert and getType throw UnsupportedOperationException.
 */
package com.welvolia.gameofsongs.domain.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class SharedPreferencesProvider : ContentProvider() {

    companion object {
        private const val PATH_ROOT = "preferences"
        private const val AUTHORITY =
            "com.innovation.gameofsongs.provider.SharedPreferencesProvider"
    }

    val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        // Code 1 matches "preferences/<one segment>" under this authority; "*" does not match
        // across a slash, so deeper paths return NO_MATCH.
        addURI(AUTHORITY, "$PATH_ROOT/*", 1)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("not supported")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        if (uriMatcher.match(uri) == 1) {
            logging.Logger.log("uri: $uri path: ${uri.pathSegments}")
            // For a URI ending in preferences/score, pathSegments is ["preferences", "score"], so
            // the key is "score".
            val key = uri.pathSegments[1]
            // A missing key yields a null cursor rather than an empty one, so callers must check
            // for null.
            val value = sharedPreferences.getString(key, null)
                ?: return null
            return buildCursor(value)
        }
        return null
    }

    private fun buildCursor(value: String): MatrixCursor {
        val cursor = MatrixCursor(arrayOf("value"), 1)
        cursor.newRow().add(value)
        return cursor
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        if (uriMatcher.match(uri) == 1) {
            // The URI segment is not used here; a missing "key" or "value" entry returns 0 without
            // writing.
            val key: String = values?.getAsString("key")
                ?: return 0
            val value: String = values.getAsString("value")
                ?: return 0
            val editor = sharedPreferences.edit()
            editor.putString(key, value)
            // apply() updates memory at once and writes to disk in the background, so update
            // returns before the disk write finishes.
            editor.apply()
        }
        // Always reports 0 rows, whether or not a value was written.
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        if (uriMatcher.match(uri) == 1) {
            val key = uri.pathSegments[1]
            val editor = sharedPreferences.edit()
            editor.remove(key)
            editor.apply()
        }
        return 0
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("not supported")
    }

    /**
     * Created on first access, which happens only after the provider is attached to its context.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context!!.getSharedPreferences(PATH_ROOT, Context.MODE_PRIVATE)
    }
}
