package common

/**
 * A stored key, or null when none is stored (an empty value counts as none).
 */
fun normalizeKey(key: String?): String? = key?.takeIf { it.isNotBlank() }
