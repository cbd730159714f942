package config.app;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's settings: the sets added in order, read first to last. */
public final class AppConfigs {
    public static final AppConfigs INSTANCE = new AppConfigs();
    public static final List<Map<String, Object>> sources = new ArrayList<>();

    public static void add(Map<String, Object> source) {
        sources.add(source);
    }
}
