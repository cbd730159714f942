package com.welvolia.mep.presentation.app;

import android.os.StrictMode;

import h0.i0.b;

import java.util.Objects;

import library.superpowered.NativeUtil;

import q.c.a.c.a;
import q.c.a.d.b.g;
import q.e.q0.h;

import r0.u.c.j;

import s0.a.c;

public final class GosApplication extends g implements b.b_2 {
    public a appConfigsInitializer;
    public q.c.a.c.b featureFlagInitializer;
    public h0.o.b.a workerFactory;

    @Override
    public b a() {
        b.a builder = new b.a();
        h0.o.b.a workerFactory = this.workerFactory;
        if (workerFactory != null) {
            builder.a = workerFactory;
            b configuration = new b(builder);
            j.d(configuration, "Configuration.Builder()\n…erFactory)\n      .build()");
            return configuration;
        }
        // workerFactory must be assigned before this call; while it is null the method never
        // returns normally.
        j.k("workerFactory");
        throw null;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            v.b.g("[GosApplication][loadSoFiles] SoLoader.init, start");
            boolean soLoaderFlag = q.e.q0.j.a_4;
            Class<q.e.q0.n.a> nativeLoaderClass = q.e.q0.n.a.class;
            // Disk writes are allowed for the loader setup; the finally block restores the
            // previous policy even if setup throws.
            StrictMode.ThreadPolicy prevStrictPolicy = StrictMode.allowThreadDiskWrites();
            try {
                boolean appIsDebuggableFlag = false;
                boolean nativeLoaderInitialized;
                // 129 is FLAG_SYSTEM (1) plus FLAG_UPDATED_SYSTEM_APP (128), so the flag is true
                // only for system or updated system apps.
                if ((getApplicationInfo().flags & 129) != 0) {
                    appIsDebuggableFlag = true;
                }
                q.e.q0.j.l_2 = appIsDebuggableFlag;
                q.e.q0.j.b(null);
                q.e.q0.j.c(this, 0);
                synchronized (nativeLoaderClass) {
                    nativeLoaderInitialized = q.e.q0.n.a.a != null;
                }
                if (!nativeLoaderInitialized) {
                    h nativeLoaderDelegate = new h();
                    // Checked again under the lock: if another thread set the delegate in between,
                    // this throws IllegalStateException instead of overwriting it.
                    synchronized (nativeLoaderClass) {
                        if (q.e.q0.n.a.a != null) {
                            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
                        }
                        q.e.q0.n.a.a = nativeLoaderDelegate;
                    }
                }
            } finally {
                StrictMode.setThreadPolicy(prevStrictPolicy);
            }
            v.b.g("[GosApplication][loadSoFiles] SoLoader.init, end");
            // A failure in either native load is passed to v.b.D and startup continues with the
            // next step.
            try {
                NativeUtil.reloadNativeLibrary();
                v.b.g("[GosApplication][loadSoFiles] loaded audio");
            } catch (Throwable e) {
                v.b.D(e);
            }
            try {
                mep.game.sdk.util.NativeUtil.INSTANCE.reloadNativeLib();
                v.b.g("[GosApplication][loadSoFiles] loaded game-sdk");
            } catch (Throwable e) {
                v.b.D(e);
            }

            q.c.a.c.b featureFlagInitializer = this.featureFlagInitializer;
            if (featureFlagInitializer == null) {
                j.k("featureFlagInitializer");
                throw null;
            }
            Objects.requireNonNull(featureFlagInitializer);
            s0.b.g featureFlags = s0.b.g.b;
            // Cleared first, so the flags hold only what this branch adds.
            s0.b.g.a.clear();
            if (j.a("prod", "prod")) {
                s0.b.g.a(featureFlagInitializer.b);
                s0.b.g.a(featureFlagInitializer.c);
            } else {
                s0.b.g.a(featureFlagInitializer.a);
                if (s0.b.g.b(s0.b.h.UseRemoteConfig)) {
                    s0.b.g.a(featureFlagInitializer.c);
                }
            }
            // Feature flags are loaded first because the branch below reads UseRemoteConfig from
            // them.
            a appConfigsInitializer = this.appConfigsInitializer;
            if (appConfigsInitializer == null) {
                j.k("appConfigsInitializer");
                throw null;
            }
            Objects.requireNonNull(appConfigsInitializer);
            c appConfigs = c.b;
            c.a.clear();
            // Outside this branch only b is added; inside it, a is added, then b only when
            // UseRemoteConfig is set.
            if (!j.a("prod", "prod")) {
                c.a(appConfigsInitializer.a);
                if (!s0.b.g.b(s0.b.h.UseRemoteConfig)) {
                    return;
                }
            }
            c.a(appConfigsInitializer.b);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
