// Stands in for Amazon Publisher Services' AdRegistration (not served here): registering keeps the app id.
package com.amazon.device.ads

import android.content.Context

object AdRegistration {
    private var appId = ""

    fun getInstance(appId: String, context: Context): AdRegistration = apply { this.appId = appId }
}
