/*
 * Application class that builds its Hilt singleton component, injects its own fields and then
 * prepares native code and configuration sources in a fixed order inside onCreate. Native setup
 * configures SoLoader and installs a NativeLoader delegate, then loads two native libraries whose
 * failures are only logged. Afterwards FeatureFlags and AppConfigs have their source lists rebuilt
 * from the injected initializers, and WorkManager receives the injected WorkerFactory. Injection
 * has to come first, since every later step reads injected fields.
 */
package com.welvolia.mep.presentation.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import androidx.work.Configuration;
import androidx.work.WorkerFactory;

import com.facebook.soloader.NativeLoaderToSoLoaderDelegate;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.innovation.gameofsongs.config.AppConfigsInitializer;
import com.innovation.gameofsongs.config.FeatureFlagInitializer;
import com.welvolia.gameofsongs.DaggerGosApp_HiltComponents_SingletonC;

import config.app.AppConfigs;
import config.flags.FeatureFlag;
import config.flags.FeatureFlags;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import hiltsupport.ComponentProvider;

import java.util.Objects;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import library.superpowered.NativeUtil;

import logging.Logger;

public final class GosApplication extends Application implements Configuration.Provider, ComponentProvider {
    @Inject public AppConfigsInitializer appConfigsInitializer;
    @Inject public FeatureFlagInitializer featureFlagInitializer;
    @Inject public WorkerFactory workerFactory;
    /** GosApp's singleton component, built for this application as Hilt_GosApp builds it. */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(() ->
        DaggerGosApp_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(this)).build());

    @Override
    public Object generatedComponent() {
        // The manager calls the supplier above to build the component from a module wrapping this
        // application.
        return componentManager.generatedComponent();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // workerFactory is set only by injection in onCreate, so a call that arrives before
        // injection throws UninitializedPropertyAccessException instead of building a
        // configuration.
        Configuration.Builder builder = new Configuration.Builder();
        WorkerFactory workerFactory = this.workerFactory;
        if (workerFactory != null) {
            builder.setWorkerFactory(workerFactory);
            return builder.build();
        }
        Intrinsics.throwUninitializedPropertyAccessException("workerFactory");
        throw null;
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate and before any field is read; the cast relies on
        // the built component implementing GosApplicationInjector.
        try {
            ((GosApplicationInjector) generatedComponent()).inject(this);
            super.onCreate();
            Logger.INSTANCE.log("[GosApplication][loadSoFiles] SoLoader.init, start");
            Class<NativeLoader> nativeLoaderClass = NativeLoader.class;
            // Disk writes are allowed on this thread while SoLoader is set up, and the finally
            // block restores the previous policy even when setup throws.
            StrictMode.ThreadPolicy prevStrictPolicy = StrictMode.allowThreadDiskWrites();
            try {
                boolean isSystemApp = false;
                boolean nativeLoaderInitialized;
                // Example: a preinstalled app has FLAG_SYSTEM, an updated preinstalled app has
                // FLAG_UPDATED_SYSTEM_APP; either bit makes isSystemApp true, while an ordinary
                // install leaves both clear and it stays false.
                if ((getApplicationInfo().flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                    isSystemApp = true;
                }
                // The flag is written before initSoSources runs, so that call sees the value for
                // this app.
                SoLoader.isSystemApp = isSystemApp;
                SoLoader.initSoLoader(null);
                SoLoader.initSoSources(this, 0);
                // The delegate is checked under the class lock and checked again under the same
                // lock before assignment, so a delegate installed by another thread between the
                // two blocks causes IllegalStateException rather than being overwritten.
                synchronized (nativeLoaderClass) {
                    nativeLoaderInitialized = NativeLoader.sDelegate != null;
                }
                if (!nativeLoaderInitialized) {
                    NativeLoaderToSoLoaderDelegate nativeLoaderDelegate = new NativeLoaderToSoLoaderDelegate();
                    synchronized (nativeLoaderClass) {
                        if (NativeLoader.sDelegate != null) {
                            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
                        }
                        NativeLoader.sDelegate = nativeLoaderDelegate;
                    }
                }
            } finally {
                StrictMode.setThreadPolicy(prevStrictPolicy);
            }
            Logger.INSTANCE.log("[GosApplication][loadSoFiles] SoLoader.init, end");
            // A failure in either native load is logged as an error and startup continues with the
            // next step.
            try {
                NativeUtil.reloadNativeLibrary();
                Logger.INSTANCE.log("[GosApplication][loadSoFiles] loaded audio");
            } catch (Throwable e) {
                Logger.INSTANCE.error(e, null);
            }
            try {
                mep.game.sdk.util.NativeUtil.INSTANCE.reloadNativeLib();
                Logger.INSTANCE.log("[GosApplication][loadSoFiles] loaded game-sdk");
            } catch (Throwable e) {
                Logger.INSTANCE.error(e, null);
            }

            FeatureFlagInitializer featureFlagInitializer = this.featureFlagInitializer;
            if (featureFlagInitializer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("featureFlagInitializer");
                throw null;
            }
            Objects.requireNonNull(featureFlagInitializer);
            // The list is cleared first so the adds below define the whole set of flag sources.
            FeatureFlags.sources.clear();
            // The two constants compare equal, so this branch runs: the prod flag source is added
            // first, then remote.
            if (Intrinsics.areEqual("prod", "prod")) {
                FeatureFlags.add(featureFlagInitializer.prod);
                FeatureFlags.add(featureFlagInitializer.remote);
            } else {
                FeatureFlags.add(featureFlagInitializer.local);
                if (FeatureFlags.isEnabled(FeatureFlag.UseRemoteConfig)) {
                    FeatureFlags.add(featureFlagInitializer.remote);
                }
            }
            // App configs are set up after feature flags because the non-prod branch below queries
            // FeatureFlags.isEnabled.
            AppConfigsInitializer appConfigsInitializer = this.appConfigsInitializer;
            if (appConfigsInitializer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appConfigsInitializer");
                throw null;
            }
            Objects.requireNonNull(appConfigsInitializer);
            // Cleared for the same reason as the flag sources, so only the adds below remain.
            AppConfigs.sources.clear();
            // Outside this branch only remote is added; inside it, local is added, then remote only when
            // UseRemoteConfig is set.
            if (!Intrinsics.areEqual("prod", "prod")) {
                AppConfigs.add(appConfigsInitializer.local);
                if (!FeatureFlags.isEnabled(FeatureFlag.UseRemoteConfig)) {
                    // Returning here skips only the remote add, which is the last step of
                    // onCreate.
                    return;
                }
            }
            AppConfigs.add(appConfigsInitializer.remote);
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword lets this path end without a return value.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the erased cast checks nothing,
        // so a checked exception passes through with its own type.
        throw (T) thrown;
    }
}
