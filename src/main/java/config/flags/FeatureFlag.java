package config.flags;

/** The switches the native build's start and its ironSource manager read. */
public enum FeatureFlag {
    UseRemoteConfig,
    VipFreeRevise
}
