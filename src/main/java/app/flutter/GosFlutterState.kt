/*
 * Immutable state whose fields all have defaults: null app state and game, false flags, an empty
 * bundle and an empty map.
 */
package app.flutter

import android.os.Bundle

data class GosFlutterState(
    val appState: NavigationEvent? = null,
    val isNoSongList: Boolean = false,
    val gameDataBundle: Bundle = Bundle(),
    val isVipUser: Boolean = false,
    val subscriptionInfo: Map<String, Any?> = emptyMap(),
    val gameId: String? = null,
    val gameUrl: String? = null
)
