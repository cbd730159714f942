package firebase

import com.google.firebase.FirebaseApp

/**
 * The default Firebase app and the app that signs users in and holds their data ([app]).
 */
class FirebaseApps(val defaultApp: FirebaseApp, val app: FirebaseApp)
