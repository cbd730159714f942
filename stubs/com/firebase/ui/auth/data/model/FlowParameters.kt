// Stands in for FirebaseUI-Auth's FlowParameters (firebase-ui-auth is unusable here): the sign-in flow's settings, of
// which the stand-in sign-in screen reads the app and the providers.
package com.firebase.ui.auth.data.model

import com.firebase.ui.auth.AuthUI

class FlowParameters(
    val appName: String, val providers: List<AuthUI.IdpConfig>, defaultProvider: AuthUI.IdpConfig?, themeId: Int,
    logoId: Int, termsOfServiceUrl: String?, privacyPolicyUrl: String?, enableCredentials: Boolean, enableHints: Boolean,
    enableAnonymousUpgrade: Boolean, alwaysShowProviderChoice: Boolean, lockOrientation: Boolean, emailLink: String?,
    passwordResetSettings: Any?, authMethodPickerLayout: Any?
)
