/*
 * A closed set of ad outcomes; only a failed show carries data, which is the SDK's error.
 */
package features.ads

import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * How an ad request ended.
 */
sealed class AdResult {
    object Success : AdResult()

    object Skipped : AdResult()

    object Timeout : AdResult()

    object Dismissed : AdResult()

    data class ShowFailed(val error: IronSourceError) : AdResult()
}
