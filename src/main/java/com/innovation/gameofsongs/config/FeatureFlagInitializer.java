/*
 * Holds the local, prod and remote flag maps handed over together; the final fields keep the maps
 * as passed, each mapping a FeatureFlag to whether it is on.
 */
package com.innovation.gameofsongs.config;

import java.util.Map;

import config.flags.FeatureFlag;

/** The flag sets GosApplication loads: local (non-prod builds), prod and remote. */
public final class FeatureFlagInitializer {
    public final Map<FeatureFlag, Boolean> local;
    public final Map<FeatureFlag, Boolean> prod;
    public final Map<FeatureFlag, Boolean> remote;

    public FeatureFlagInitializer(Map<FeatureFlag, Boolean> local, Map<FeatureFlag, Boolean> prod,
                                  Map<FeatureFlag, Boolean> remote) {
        this.local = local;
        this.prod = prod;
        this.remote = remote;
    }
}
