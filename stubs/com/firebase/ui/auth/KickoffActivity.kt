// Stands in for FirebaseUI-Auth's sign-in screen (firebase-ui-auth is unusable here): it signs nobody in and ends
// cancelled; a caller's result comes only from whoever delivers it (a test).
package com.firebase.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.firebase.ui.auth.data.model.FlowParameters

class KickoffActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, flowParams: FlowParameters): Intent = Intent(context, KickoffActivity::class.java)
            .putExtra("appName", flowParams.appName)
            .putExtra("providers", flowParams.providers.map { it.providerId }.toTypedArray())
    }
}
