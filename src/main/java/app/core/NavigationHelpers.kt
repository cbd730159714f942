@file:JvmName("NavigationHelpers")

package app.core

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import app.flutter.FlutterBridge
import com.innovation.gameofsongs.R
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FlutterBridgeEntryPoint {
    fun flutterBridge(): FlutterBridge
}

/** The subscription offer is the home UI's popup, as the program shows it. */
fun navigateToSubscription(navController: NavController, context: Context) =
    EntryPointAccessors.fromApplication(context, FlutterBridgeEntryPoint::class.java).flutterBridge()
        .showSubscriptionPopup({}, "game_list")

/** Opens the chosen game's songs. */
fun navigateToGame(navController: NavController, context: Context, gameId: String, position: Int, title: String) =
    navController.navigate(R.id.navGameSongs, bundleOf("gameId" to gameId, "gameName" to title, "position" to position))

/** Opens the deep link of destination [destId] whose query [query] fills in. */
fun navigateWithDeepLink(navController: NavController, context: Context, destId: Int, query: (Uri.Builder) -> Unit) {
    val uri = Uri.Builder().scheme("gos").authority(context.resources.getResourceEntryName(destId)).apply(query).build()
    navController.navigate(NavDeepLinkRequest.Builder.fromUri(uri).build())
}
