/*
 * Carries the revive count to the VIP revive screen in a Bundle; a missing key reads back as 0.
 */
package reviveui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

data class ReviveVipFragmentArgs(val reviveCount: Int) : NavArgs {
    fun toBundle(): Bundle = bundleOf("reviveCount" to reviveCount)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReviveVipFragmentArgs(bundle.getInt("reviveCount"))
    }
}
