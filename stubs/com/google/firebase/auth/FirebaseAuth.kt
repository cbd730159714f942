// Stands in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth, not served here): one instance per
// FirebaseApp, nobody signed in; only updateCurrentUser (a test's own call) signs a user in. Listeners hear each change,
// and once when added, on the main thread as the SDK's do. Nothing reaches a network.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    var currentUser: FirebaseUser? = null
        private set
    private val listeners = mutableListOf<AuthStateListener>()
    private val main = Handler(Looper.getMainLooper())

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        main.post { listener.onAuthStateChanged(this) }
    }

    fun updateCurrentUser(user: FirebaseUser): Task<Void?> {
        currentUser = user
        listeners.toList().forEach { main.post { it.onAuthStateChanged(this) } }
        return Tasks.forResult(null)
    }

    companion object {
        private val instances = mutableMapOf<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = synchronized(instances) { instances.getOrPut(app.name) { FirebaseAuth() } }
    }
}
