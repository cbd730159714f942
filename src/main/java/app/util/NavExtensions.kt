@file:JvmName("Extensions")
@file:JvmMultifileClass

package app.util

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController

/** How many back stack entries have a destination id that the predicate accepts. */
fun countBackStackEntries(controller: NavController, predicate: (Int) -> Boolean): Int =
    controller.backStack.count { predicate(it.destination.id) }

/** Opens [destId] with the arguments that [args] puts in. */
fun navigate(controller: NavController, context: Context, destId: Int, args: (Bundle) -> Unit) =
    controller.navigate(destId, Bundle().apply(args))
