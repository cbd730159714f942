package app.di

/** The server environment the app runs against; CocosBridge tells the game which one. */
enum class Environment {
    Production,
    Staging
}
