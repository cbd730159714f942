@file:JvmName("Extensions")
@file:JvmMultifileClass

package app.util

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController

/** Opens the game screen [destId] with the arguments that [args] puts in. */
fun navigateToGame(navController: NavController, context: Context, destId: Int, args: (Bundle) -> Unit) =
    navController.navigate(destId, Bundle().apply(args))
