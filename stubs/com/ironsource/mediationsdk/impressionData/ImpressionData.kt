// Stands in for the ironSource mediation SDK's impression data: the fields read from its JSON, and its listener.
package com.ironsource.mediationsdk.impressionData

import org.json.JSONObject

class ImpressionData(val allData: JSONObject) {
    val adNetwork: String get() = allData.optString("adNetwork")
    val adUnit: String get() = allData.optString("adUnit")
    val instanceName: String get() = allData.optString("instanceName")
    val revenue: Double get() = allData.optDouble("revenue")
}

interface ImpressionDataListener {
    fun onImpressionSuccess(data: ImpressionData)
}
