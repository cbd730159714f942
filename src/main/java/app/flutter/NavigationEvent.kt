/*
 * The four values that GosFlutterState.appState can hold besides null.
 */
package app.flutter

enum class NavigationEvent {
    DownloadGameSuccess,
    DownloadGameFail,
    SplashMiniAppFinish,
    DefaultState
}
