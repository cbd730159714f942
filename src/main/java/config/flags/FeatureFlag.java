package config.flags;

/** The switches the native build's start reads. */
public enum FeatureFlag {
    UseRemoteConfig
}
