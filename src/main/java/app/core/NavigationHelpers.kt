@file:JvmName("NavigationHelpers")

package app.core

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import app.common.openSubscription
import com.innovation.gameofsongs.R

/** Opens the subscription screen, as the profile's offer does. */
fun navigateToSubscription(navController: NavController, context: Context) = openSubscription(navController, context)

/** Opens the chosen game's songs. */
fun navigateToGame(navController: NavController, context: Context, gameId: String, gameVersion: Int, position: Int, title: String) =
    navController.navigate(R.id.navGameSongs, bundleOf("gameId" to gameId, "gameVersion" to gameVersion, "gameName" to title, "position" to position))

/** Opens the deep link of destination [destId] whose query [query] fills in. */
fun navigateWithDeepLink(navController: NavController, context: Context, destId: Int, query: (Uri.Builder) -> Unit) {
    val uri = Uri.Builder().scheme("gos").authority(context.resources.getResourceEntryName(destId)).apply(query).build()
    navController.navigate(NavDeepLinkRequest.Builder.fromUri(uri).build())
}
