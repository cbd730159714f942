package com.innovation.gameofsongs.config;

import java.util.Map;

/** The settings sets GosApplication loads: local (non-prod builds) and remote. */
public final class AppConfigsInitializer {
    public final Map<String, Object> local;
    public final Map<String, Object> remote;

    public AppConfigsInitializer(Map<String, Object> local, Map<String, Object> remote) {
        this.local = local;
        this.remote = remote;
    }
}
