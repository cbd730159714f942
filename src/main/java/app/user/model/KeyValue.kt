package app.user.model

/**
 * A row of the GamesKeyValue table.
 */
data class KeyValue(val key: String, val value: String)
