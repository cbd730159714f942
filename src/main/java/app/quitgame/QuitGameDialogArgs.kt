/*
 * Holds the one required gameName navigation argument and rebuilds it from a Bundle, throwing
 * IllegalArgumentException when the key is absent or maps to null.
 */
package app.quitgame

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuitGameDialogArgs(
        val gameName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): app.quitgame.QuitGameDialogArgs {
            // Gives the bundle this class's loader before any value is read from it.
            bundle.classLoader = app.quitgame.QuitGameDialogArgs::class.java.classLoader
            val __gameName : String
            if (bundle.containsKey("gameName")) {
                // A present key holding null fails with its own message.
                __gameName = bundle.getString("gameName") ?: throw IllegalArgumentException("Argument \"gameName\" is marked as non-null but was passed a null value.")
            } else {
              throw IllegalArgumentException("Required argument \"gameName\" is missing and does not have an android:defaultValue")
            }
            return app.quitgame.QuitGameDialogArgs(__gameName)
        }
    }
}
