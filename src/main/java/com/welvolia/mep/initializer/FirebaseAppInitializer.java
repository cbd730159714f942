package com.welvolia.mep.initializer;

import android.content.Context;

import com.innovation.gameofsongs.R;

import h0.b0.b;

import java.util.ArrayList;
import java.util.List;

import o0.a;

import q.f.a.a.h;
import q.g.d.d;
import q.g.d.l;

import r0.u.c.j;

/**
 * A fresh empty list is returned on each call.
 */
public final class FirebaseAppInitializer implements b {
    public FirebaseAppInitializer() {
    }

    @Override
    public List<Class<? extends b<?>>> a() {
        return new ArrayList();
    }

    @Override
    public Object b(Context context) {
        j.e(context, "context");
        d.g(context);
        String storageBucket = context.getString(R.string.auth_google_storage_bucket);
        String projectId = context.getString(R.string.auth_project_id);
        String gcmSenderId = context.getString(R.string.auth_gcm_defaultSenderId);
        String databaseUrl = context.getString(R.string.auth_firebase_database_url);
        String googleAppId = context.getString(R.string.auth_google_app_id);
        // Only the app id and API key go through this check; the other five strings are passed on
        // as read.
        h.o(googleAppId, "ApplicationId must be set.");
        String apiKey = context.getString(R.string.auth_google_api_key);
        h.o(apiKey, "ApiKey must be set.");
        l authOptions = new l(googleAppId, apiKey, databaseUrl, (String) null, gcmSenderId, storageBucket, projectId);
        j.d(authOptions, "FirebaseOptions\n      .B…_api_key))\n      .build()");
        // The app is registered as "authApp" here, so the lookup by that same name below must come
        // after this call.
        d.h(context, authOptions, "authApp");
        d defaultApp = d.c();
        j.d(defaultApp, "FirebaseApp.getInstance()");
        d authApp = d.d("authApp");
        j.d(authApp, "FirebaseApp.getInstance(NAME)");
        return new a(defaultApp, authApp);
    }
}
