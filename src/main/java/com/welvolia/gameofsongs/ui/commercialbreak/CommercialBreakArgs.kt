/*
 * Reads the commercial break's placement from navigation arguments; fromBundle throws when no
 * placement string is present.
 */
package com.welvolia.gameofsongs.ui.commercialbreak

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommercialBreakArgs(val placement: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CommercialBreakArgs(requireNotNull(bundle.getString("placement")))
    }
}
