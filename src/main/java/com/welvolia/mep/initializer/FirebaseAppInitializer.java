/*
 * Startup initializer that brings up two Firebase apps, one after the other: the default app from
 * initializeApp(context), then a second app named "authApp" whose options are built field by field
 * from string resources. It declares no dependencies, so the startup library need not order it
 * after any other initializer. Both apps are then fetched back by name and returned together in
 * one FirebaseApps holder.
 */
package com.welvolia.mep.initializer;

import android.content.Context;

import com.innovation.gameofsongs.R;

import androidx.startup.Initializer;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import firebase.FirebaseApps;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseAppInitializer implements Initializer<FirebaseApps> {
    public FirebaseAppInitializer() {
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList();
    }

    @Override
    public FirebaseApps create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseApp.initializeApp(context);
        String storageBucket = context.getString(R.string.auth_google_storage_bucket);
        String projectId = context.getString(R.string.auth_project_id);
        String gcmSenderId = context.getString(R.string.auth_gcm_defaultSenderId);
        String databaseUrl = context.getString(R.string.auth_firebase_database_url);
        String googleAppId = context.getString(R.string.auth_google_app_id);
        // Application id and API key are checked before the builder runs, so an empty resource
        // string fails here with its own message.
        Preconditions.checkNotEmpty(googleAppId, "ApplicationId must be set.");
        String apiKey = context.getString(R.string.auth_google_api_key);
        Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
        FirebaseOptions authOptions = new FirebaseOptions.Builder().setApplicationId(googleAppId).setApiKey(apiKey)
            .setDatabaseUrl(databaseUrl).setGcmSenderId(gcmSenderId).setStorageBucket(storageBucket).setProjectId(projectId).build();
        // The name must match the one read back below; initializing a name that already exists
        // throws, so a second create in the same process would fail here.
        FirebaseApp.initializeApp(context, authOptions, "authApp");
        FirebaseApp defaultApp = FirebaseApp.getInstance();
        FirebaseApp authApp = FirebaseApp.getInstance("authApp");
        return new FirebaseApps(defaultApp, authApp);
    }
}
