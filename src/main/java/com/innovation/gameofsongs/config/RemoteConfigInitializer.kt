package com.innovation.gameofsongs.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import firebase.FirebaseApps
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

/**
 * Activates the remote config values kept on the device, for config.remote.RemoteConfig to read
 * (keys it lacks read their defaults). Nothing is fetched: there is no config server here.
 */
class RemoteConfigInitializer @Inject constructor(private val apps: FirebaseApps) {
    suspend fun initialize() {
        FirebaseRemoteConfig.getInstance(apps.defaultApp).activate().await()
    }
}
