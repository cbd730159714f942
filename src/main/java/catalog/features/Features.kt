package catalog.features

/** Features that can be switched on; all are off until enabled. */
enum class Feature { Monstercat }

object Features {
    val enabled = HashSet<Feature>()

    @JvmStatic
    fun isEnabled(feature: Feature) = feature in enabled
}
