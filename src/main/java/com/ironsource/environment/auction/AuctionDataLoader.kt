/*
 * Builds the auction payload: dataReader turns the copied auction key list into a JSON object,
 * whose "md" entry is then replaced by b_2.a's result when that result is not null.
 */
package com.ironsource.environment.auction

import com.ironsource.environment.auction.a_2
import com.ironsource.environment.c.b_2
import com.ironsource.mediationsdk.m_2
import org.json.JSONObject

class AuctionDataLoader {

    @JvmField
    val auctionKeys = ArrayList(a_2().a)

    @JvmField
    val dataReader = m_2()

    fun getAuctionData(): JSONObject {

        val globalDataMap = dataReader.a(auctionKeys)

        // enrich with MD
        val metaData = globalDataMap.optJSONObject("md")
        // optJSONObject gives null when "md" is absent or not an object, and a null result from
        // b_2.a leaves the original entry in place.
        b_2.a(metaData)?.let {
            globalDataMap.put("md", it)
        }
        return globalDataMap
    }

}
