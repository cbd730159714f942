/*
 * Navigation arguments holding a thumbnail URL and premium flag, round-tripped through a Bundle
 * under fixed string keys.
 */
package globalnavigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

data class NavigationState(val thumbnailUrl: String, val isPremiumUser: Boolean) : NavArgs {
    fun toBundle(): Bundle = bundleOf("thumbnailUrl" to thumbnailUrl, "isPremiumUser" to isPremiumUser)

    companion object {
        // A missing thumbnailUrl makes requireNotNull throw, while a missing isPremiumUser reads
        // back as false.
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            NavigationState(requireNotNull(bundle.getString("thumbnailUrl")), bundle.getBoolean("isPremiumUser"))
    }
}
