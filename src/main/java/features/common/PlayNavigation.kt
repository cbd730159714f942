package features.common

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import com.innovation.gameofsongs.R

/** Opens a level's play screen: the play deep link with the query [query] builds. */
fun NavController.unlockLevel(context: Context, navigationSource: String?, query: Uri.Builder.() -> Unit) {
    navigate(Uri.parse(context.getString(R.string.deeplink_play)).buildUpon().apply(query).build())
}

/** The stamp-book purchase: its screen is not in this build, so there is nothing to open. */
@Suppress("UNUSED_PARAMETER")
fun NavController.gotoBuyStampBook(context: Context, stateArgs: Map<String, Any?>, navigationSource: String?, sessionId: String) {
}
