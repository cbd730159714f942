package config.flags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's feature flags: the sets added in order; the first set that names a flag decides it. */
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    public static final List<Map<FeatureFlag, Boolean>> sources = new ArrayList<>();

    public static void add(Map<FeatureFlag, Boolean> source) {
        sources.add(source);
    }

    public static boolean isEnabled(FeatureFlag flag) {
        for (Map<FeatureFlag, Boolean> source : sources) {
            Boolean enabled = source.get(flag);
            if (enabled != null) return enabled;
        }
        return false;
    }
}
