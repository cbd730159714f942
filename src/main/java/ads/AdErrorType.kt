package ads

/**
 * Why an ad could not be shown.
 */
enum class AdErrorType {
    DisplayError
}
