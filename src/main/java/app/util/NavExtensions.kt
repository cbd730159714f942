@file:JvmName("Extensions")
@file:JvmMultifileClass

package app.util

import androidx.navigation.NavController

/** How many back stack entries have a destination id that the predicate accepts. */
fun countBackStackEntries(controller: NavController, predicate: (Int) -> Boolean): Int =
    controller.backStack.count { predicate(it.destination.id) }
