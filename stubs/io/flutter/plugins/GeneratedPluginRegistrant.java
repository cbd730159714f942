// Stand-in for the Flutter tool's generated plugin registrant (io.flutter is not served here): the home UI
// uses no plugins with native parts here, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
