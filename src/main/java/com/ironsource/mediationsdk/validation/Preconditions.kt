/*
 * Null-check helpers. firstNonNull returns second only when first is null, and checkNotNull logs
 * errorMessage through IronLog.API and returns false instead of throwing.
 */
package com.ironsource.mediationsdk.validation

import com.ironsource.mediationsdk.logger.IronLog

object Preconditions {

    /**
     * Returns `first` if it is not `null`, otherwise `second`.
     */
    @JvmStatic
    fun <T> firstNonNull(first: T?, second: T?): T? {
        return first ?: second
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, errorMessage: String): Boolean {
        if(reference == null) {
            IronLog.API.error(errorMessage)
            return false
        }
        return true
    }

}
