/*
 * Revive offer arguments round-tripped through a Bundle; fromBundle never throws, because missing
 * keys read back as 0 and false.
 */
package revive

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

data class ReviveState(val reviveCount: Int, val canContinue: Boolean) : NavArgs {
    fun toBundle(): Bundle = bundleOf("reviveCount" to reviveCount, "canContinue" to canContinue)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReviveState(bundle.getInt("reviveCount"), bundle.getBoolean("canContinue"))
    }
}
