/*
 * Defines the fixed set of full-screen ad events as singleton objects. Each one has a fixed name
 * string and an empty params map, so every occurrence of a given event is identical and can be
 * compared by reference.
 */
package ads

import app.events.Event

/** Full ads view events */
sealed class FullAdsEvent(override val name: String, override val params: Map<String, Any> = mapOf()): Event {

    object FullAdsRequest : FullAdsEvent("fullads_request")

    object FullAdsRequestSuccess : FullAdsEvent("fullads_request_success")

    object FullAdsRequestFailed : FullAdsEvent("fullads_request_failed")

    object FullAdsShowReady : FullAdsEvent("fullads_show_ready")

    object FullAdsShow : FullAdsEvent("fullads_show")

    object FullAdsShowFailed : FullAdsEvent("fullads_show_failed")

    object FullAdsShowNotReady : FullAdsEvent("fullads_show_notready")

    object FullAdsFinish : FullAdsEvent("fullads_finish")

    object FullAdsClick : FullAdsEvent("fullads_click")

}
