package insets

/** How a view follows an inset: UpdateTranslationHalf moves it by half the inset. */
enum class UpdateMode { UpdateTranslationHalf }
