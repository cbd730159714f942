// Stand-in for the Flutter embedding's host activity (io.flutter is not served here): it hands the cached
// engine to configureFlutterEngine and shows no Flutter view.
package io.flutter.embedding.android;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getCachedEngineId();
        FlutterEngine engine = engineId != null ? FlutterEngineCache.getInstance().get(engineId) : null;
        configureFlutterEngine(engine != null ? engine : new FlutterEngine(this));
    }

    @Override
    protected void onDestroy() {
        String engineId = getCachedEngineId();
        if (shouldDestroyEngineWithHost() && engineId != null) {
            FlutterEngineCache.getInstance().remove(engineId);
        }
        super.onDestroy();
    }

    public String getCachedEngineId() {
        return null;
    }

    public boolean shouldDestroyEngineWithHost() {
        return getCachedEngineId() == null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
