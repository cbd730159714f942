/*
 * Defines the fixed set of video ad events as singleton objects. Each one has a constant name and
 * the default empty params map.
 */
package ads

import app.events.Event

/** Video ads view events */
sealed class VideoAdsEvent(override val name: String, override val params: Map<String, Any> = mapOf()): Event {

    object VideoAdsRequest : VideoAdsEvent("videoads_request")

    object VideoAdsShowReady : VideoAdsEvent("videoads_show_ready")

    object VideoAdsShowNotReady : VideoAdsEvent("videoads_show_notready")

    object VideoAdsShow : VideoAdsEvent("videoads_show")

    object VideoAdsShowFailed : VideoAdsEvent("videoads_show_failed")

    object VideoAdsFinish : VideoAdsEvent("videoads_finish")

    object VideoAdsClick : VideoAdsEvent("videoads_click")

}
